/*
 * Contract for turning a service name into candidate Server instances.
 */
package com.calnelor.xplat.epcp.sdk.infrastructure.discovery;

import java.util.List;

public interface ServiceLocator {
    List<Server> resolve(String service);
}
