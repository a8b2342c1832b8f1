/*
 * Uploads Excel content to the configured OSS bucket and returns a download link, and reads stored
 * objects back as streams. Each upload overload stores the object under objKey with an Excel
 * content type, then calls generateUrl, which signs a URL for the same bucket and key that expires
 * one day after the call. The workbook overload first writes to a local file and delegates to the
 * File overload, and readFileFromOss turns OSS errors into BillServiceException.
 */
package com.calnelor.xplat.bill.service.common;

import com.aliyun.oss.OSS;
import com.aliyun.oss.OSSException;
import com.aliyun.oss.model.OSSObject;
import com.aliyun.oss.model.ObjectMetadata;
import com.calnelor.xplat.bill.config.OssConfig;
import com.calnelor.xplat.bill.exception.BillServiceException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class OssHelper {

    @Autowired
    private OssConfig ossConfig;

    @Autowired
    private OSS ossClient;


    public String upload2Oss(String objKey, InputStream inputStream) throws IOException {
        // 上传文件流。
        ObjectMetadata meta = new ObjectMetadata();
        meta.setContentType("application/vnd.ms-excel;charset=utf-8");
        ossClient.putObject(ossConfig.getBucketName(), objKey, inputStream, meta);
        // Closes the caller's stream once putObject has returned, so callers must not read from it
        // afterwards.
        inputStream.close();

        return generateUrl(objKey);
    }

    public String upload2Oss(String objKey, File file) {
        // 上传文件。
        ObjectMetadata meta = new ObjectMetadata();
        meta.setContentType("application/vnd.ms-excel;charset=utf-8");
        ossClient.putObject(ossConfig.getBucketName(), objKey, file, meta);

        return generateUrl(objKey);
    }

    /**
     * Writes the workbook to a temporary file named objKey in the working directory and uploads it;
     * the file is deleted once the upload ends, whether or not it succeeds.
     */
    public String upload2Oss(String objKey, HSSFWorkbook workbook) throws IOException {
        File tempFile = new File(objKey);
        try {
            workbook.write(tempFile);
            return upload2Oss(objKey, tempFile);
        } finally {
            tempFile.delete();
        }
    }

    /**
     * 生成url
     */
    private String generateUrl(String objectName) {
        // Expiry is now plus one day in the server's default zone, so a link generated at 10:00
        // stops working at 10:00 the next day.
        URL url = ossClient.generatePresignedUrl(ossConfig.getBucketName(), objectName, Date.from(LocalDateTime.now().plusDays(1).atZone(ZoneId.systemDefault()).toInstant()));
        return url.toString();
    }

    public InputStream readFileFromOss(String objectKey) {
        try {
            OSSObject ossObject = ossClient.getObject(ossConfig.getBucketName(), objectKey);
            // A missing object and an OSSException both surface as BillServiceException with code
            // 400, with different messages.
            if (ossObject == null) {
                throw new BillServiceException("400", "指定文件不存在");
            }
            return ossObject.getObjectContent();
        } catch (OSSException e) {
            throw new BillServiceException("400", "读取文件失败");
        }

    }
}
