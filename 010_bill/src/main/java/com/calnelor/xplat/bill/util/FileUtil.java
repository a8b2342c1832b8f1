/*
 * Decides whether an uploaded file is an Excel workbook from its leading magic bytes, not its
 * name, and accepts both the OOXML and the older OLE2 formats.
 */
package com.calnelor.xplat.bill.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

import org.apache.poi.poifs.filesystem.FileMagic;
import org.springframework.web.multipart.MultipartFile;

public class FileUtil {
	public static Boolean isExcelFile(MultipartFile file){
		try (InputStream inputStream = file.getInputStream()) {
			final FileMagic fileMagic = FileMagic.valueOf(FileMagic.prepareToCheckMagic(inputStream));
			if (Objects.equals(fileMagic, FileMagic.OOXML) || Objects.equals(fileMagic, FileMagic.OLE2)) {
				return true;
			} else {
				return false;
			}
		} catch (IOException e) {
			// A stream that cannot be read is reported as not Excel.
			return false;
		}
	}
}
