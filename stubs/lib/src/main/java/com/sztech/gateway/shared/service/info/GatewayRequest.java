package com.sztech.gateway.shared.service.info;

import java.util.Map;

import lombok.Builder;
import lombok.Data;

/** Stand-in for an outside library that no registry serves: only the members the project calls. */
@Data
@Builder
public class GatewayRequest<T> {
    private String resourceCode;
    private String requestSecret;
    private String contentType;
    private String method;
    private Map<String, String> headers;
    private T body;
}
