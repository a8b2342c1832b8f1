package com.calnelor.tenant.security.client.service;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the maker's sign-in library (tenant security): the app token this application
 * sends to the user center, taken from the setting tenant.security.client.token; no sign-in
 * service is called.
 */
@Component
public class ClientService {

    @Value("${tenant.security.client.token:}")
    private String token;

    public String token() {
        return token;
    }
}
