/*
 * Data holder with one address field and Lombok-generated accessors.
 */
package com.calnelor.xplat.epcp.sdk.infrastructure.discovery;

import lombok.Data;

/**
 * 服务实例地址
 */
@Data
public class Server {
    private String address;
}
