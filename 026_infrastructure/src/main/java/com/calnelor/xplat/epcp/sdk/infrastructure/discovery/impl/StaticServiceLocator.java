/*
 * Resolves every service name to the same single server, ignoring the name argument.
 */
package com.calnelor.xplat.epcp.sdk.infrastructure.discovery.impl;

import com.calnelor.xplat.epcp.sdk.infrastructure.discovery.Server;
import com.calnelor.xplat.epcp.sdk.infrastructure.discovery.ServiceLocator;

import java.util.Arrays;
import java.util.List;

public class StaticServiceLocator implements ServiceLocator {
    @Override
    public List<Server> resolve(String service) {
        Server server = new Server();
        server.setAddress("http://localhost:8080");
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove servers.
        return Arrays.asList(server);
    }
}
