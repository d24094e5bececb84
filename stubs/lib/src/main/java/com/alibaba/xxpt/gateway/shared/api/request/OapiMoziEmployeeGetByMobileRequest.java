package com.alibaba.xxpt.gateway.shared.api.request;

import lombok.Data;

/** Stand-in for an outside library that no registry serves: only the members the project calls. */
@Data
public class OapiMoziEmployeeGetByMobileRequest {
    private String areaCode;
    private Long tenantId;
    private String namespace;
    private String mobile;
}
