/*
 * Hand-written bean that returns an uploaded file's id, URL and name to clients as JSON. Because
 * of JsonInclude NON_NULL, fields left null are dropped from the JSON output. An instance built
 * with the two-argument constructor therefore serializes without a fileName key.
 */
package com.calnelor.xplat.bill.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 文件上传返回信息
 **/
@ApiModel("文件上传信息")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class FileDto {

    /**
     * 文件上传针对的唯一id
     *
     */
    @JsonProperty("fileId")
    private Long fileId;
    /**
     * 文件上传成功后的文件路径
     *
     */
    @JsonProperty("url")
    private String url;

    /**
     * 文件名
     */
    @JsonProperty("fileName")
    private String fileName;

    /**
     * Jackson needs this no-argument constructor to create instances when reading JSON, since no
     * JsonCreator is declared.
     */
    public FileDto() {
    }

    public FileDto(Long fileId, String url) {
        this.fileId = fileId;
        this.url = url;
    }
    public FileDto(Long fileId, String url,String fileName) {
        this.fileId = fileId;
        this.url = url;
        this.fileName = fileName;
    }

    /**
     * The Swagger descriptions sit on the getters rather than on the fields, so Swagger reads them
     * from the accessor properties.
     */
    @ApiModelProperty(value = "文件上传唯一id")
    public Long getFileId() {
        return fileId;
    }

    public void setFileId(Long fileId) {
        this.fileId = fileId;
    }

    @ApiModelProperty(value = "文件路径")
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @ApiModelProperty(value = "文件名")
    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
