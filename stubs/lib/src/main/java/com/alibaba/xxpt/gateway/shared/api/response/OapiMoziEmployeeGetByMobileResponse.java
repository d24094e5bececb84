package com.alibaba.xxpt.gateway.shared.api.response;

import com.alibaba.xxpt.gateway.shared.client.http.api.OapiSpResultContent;

import lombok.Data;

/** Stand-in for an outside library that no registry serves: only the members the project calls. */
@Data
public class OapiMoziEmployeeGetByMobileResponse {
    private OapiSpResultContent content;
}
