/*
 * Turns strings into compact Base64 text and back: compress deflates the UTF-8 bytes, encode
 * Base64-encodes that result, and decode reverses both steps through uncompress. Deflater and
 * InflaterInputStream both use the zlib wrapper by default, so the output of encode feeds straight
 * into decode.
 */
package com.calnelor.xplat.bill.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.Deflater;
import java.util.zip.InflaterInputStream;

import org.springframework.util.Base64Utils;

public class CompressionUtils {
    /**
     * Size of each chunk per deflate or read call; it does not cap output, as both loops run until
     * the data ends.
     */
    private static final int BUFFER_SIZE = 1024;
    private static final int EOF = -1;

    /**
     * compress string to byte
     * @param value
     * @param level
     * @return
     */
    public static byte[] compress(String value, int level) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        Deflater deflater = new Deflater(level);
        try {
            deflater.setInput(value.getBytes(StandardCharsets.UTF_8));
            // finish marks the input complete so finished() can become true; without it the loop
            // below would never end.
            deflater.finish();
            byte[] buf = new byte[BUFFER_SIZE];
            while (!deflater.finished()) {
                int count = deflater.deflate(buf);
                bos.write(buf, 0, count);
            }
        } finally {
            // end frees the native zlib memory even when deflating throws.
            deflater.end();
        }
        return bos.toByteArray();
    }

    /**
     * uncompress byte array
     * @param value
     * @return
     * @throws IOException
     */
    public static byte[] uncompress(byte[] value) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ByteArrayInputStream bais = new ByteArrayInputStream(value);
        try (InflaterInputStream iis = new InflaterInputStream(bais)) {
            byte[] buf = new byte[BUFFER_SIZE];
            while (true) {
                int c = iis.read(buf);
                if (c == EOF) {
                    break;
                }
                baos.write(buf, 0, c);
            }
        }
        baos.flush();
        return baos.toByteArray();
    }

    /**
     * compress(level=1) json string and encode to Base64
     * @param json
     * @return
     */
    public static String encode(String json) {
        // BEST_SPEED is level 1, favouring speed over output size.
        final String base64 = encode(json, Deflater.BEST_SPEED);
        return base64;
    }

    /**
     * compress(level=value) json string and encode to Base64
     * @param json
     * @param level
     * @return
     */
    public static String encode(String json, int level) {
        // level must lie in -1 to 9, else the Deflater constructor throws
        // IllegalArgumentException.
        final String base64 = Base64Utils.encodeToString(compress(json, level));
        return base64;
    }

    /**
     * decode Base64 String and uncompress to String
     * @param base64
     * @return
     */
    public static String decode(String base64) {
        // Malformed Base64 throws here, outside the try, so only a failure inside uncompress, such
        // as a corrupt zlib stream, yields null.
        final byte[] compressed = Base64Utils.decodeFromString(base64);
        try {
            final byte[] uncompressed = uncompress(compressed);
            return new String(uncompressed, StandardCharsets.UTF_8);
        } catch (Exception e) {
        }
        return null;
    }
}
