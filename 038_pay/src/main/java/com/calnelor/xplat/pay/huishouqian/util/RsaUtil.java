/*
 * Encrypts text with the merchant private key read from a PKCS12 file, and decrypts gateway text
 * with the public key of an X.509 certificate file, carrying ciphertext as Base64. Both paths read
 * their key file on every call and share doCipher. doCipher cuts the bytes into fixed-size chunks
 * and concatenates the output for each chunk. Any failure is rethrown as IllegalStateException
 * with the cause attached.
 */
package com.calnelor.xplat.pay.huishouqian.util;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.Key;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.CertificateFactory;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * RSA 工具：商户私钥(pfx)分段加密，网关公钥证书(cer)分段解密，密文为BASE64
 */
public final class RsaUtil {

    /**
     * Every text-to-bytes conversion uses the charset named by RsaConst.ENCODE, so both sides must
     * use the same one.
     */
    private static final Charset CHARSET = Charset.forName(RsaConst.ENCODE);

    private RsaUtil() {
    }

    /**
     * Plain Base64 of the text's bytes, with no RSA step.
     */
    public static String base64Encode(String src) {
        return Base64.getEncoder().encodeToString(src.getBytes(CHARSET));
    }

    public static String base64Decode(String src) {
        return new String(Base64.getDecoder().decode(src), CHARSET);
    }

    /**
     * 用pfx文件中的私钥加密
     */
    public static String encryptByPriPfxFile(String src, String pfxPath, String password) {
        // A null password is treated as empty so the keystore can still be loaded.
        char[] pwd = password == null ? new char[0] : password.toCharArray();
        try (InputStream in = new FileInputStream(pfxPath)) {
            KeyStore keyStore = KeyStore.getInstance(RsaConst.KEY_PKCS12);
            keyStore.load(in, pwd);
            // Uses the key under the first alias. An empty keystore makes nextElement throw
            // NoSuchElementException, which the catch below wraps.
            PrivateKey privateKey = (PrivateKey) keyStore.getKey(keyStore.aliases().nextElement(), pwd);
            // Plaintext is split into ENCRYPT_KEYSIZE-byte chunks, since one RSA operation can
            // handle only a bounded number of bytes.
            byte[] data = doCipher(Cipher.ENCRYPT_MODE, privateKey, src.getBytes(CHARSET), RsaConst.ENCRYPT_KEYSIZE);
            return Base64.getEncoder().encodeToString(data);
        } catch (Exception e) {
            throw new IllegalStateException("私钥加密失败：" + e.getMessage(), e);
        }
    }

    /**
     * 用cer证书中的公钥解密
     */
    public static String decryptByPubCerFile(String src, String cerPath) {
        try (InputStream in = new FileInputStream(cerPath)) {
            Key publicKey = CertificateFactory.getInstance("X.509").generateCertificate(in).getPublicKey();
            // The ciphertext is Base64-decoded first, then cut into DECRYPT_KEYSIZE-byte blocks.
            // That size must match each encrypted block for the chunks to line up.
            byte[] data = doCipher(Cipher.DECRYPT_MODE, publicKey, Base64.getDecoder().decode(src), RsaConst.DECRYPT_KEYSIZE);
            return new String(data, CHARSET);
        } catch (Exception e) {
            throw new IllegalStateException("公钥解密失败：" + e.getMessage(), e);
        }
    }

    private static byte[] doCipher(int mode, Key key, byte[] data, int blockSize) throws Exception {
        Cipher cipher = Cipher.getInstance(RsaConst.RSA_CHIPER);
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each chunk gets its own doFinal call, and the last may be shorter; 250 bytes with a
        // block size of 100 give chunks of 100, 100 and 50. Empty input gives empty output.
        for (int offset = 0; offset < data.length; offset += blockSize) {
            out.write(cipher.doFinal(data, offset, Math.min(blockSize, data.length - offset)));
        }
        return out.toByteArray();
    }
}
