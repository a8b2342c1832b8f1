package com.calnelor.xplat.bill.model;

import lombok.Data;

/**
* 系统资源信息
*/
@Data
public class ResourceModel {

    private Long recordId;
    /**
     * 资源编码
     */
    private String resourceCode;
    /**
     * 资源名称
     */
    private String resourceName;
    /**
     * 资源图标
     */
    private String resourceIcon;
    /**
     * 资源顺序
     */
    private Integer resourceSeq;
    /**
     * 资源平台 1 前台 2 后台
     */
    private Integer resourcePlatform;
    /**
     * 资源类型 1 管理资源树 2 页面按钮资源树
     */
    private Integer resourceType;

    /**
     * Records form the trees named under resourceType through parentId. This class sets no value
     * for a root's parent.
     */
    private Long parentId;
    /**
     * 状态 1 启用 2 禁用
     */
    private Integer status;
    /**
     * 是否服务包 1 是 2 否
     */
    private Integer isServicePackage;

}
