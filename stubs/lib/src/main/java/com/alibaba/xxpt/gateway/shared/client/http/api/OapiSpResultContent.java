package com.alibaba.xxpt.gateway.shared.client.http.api;

import lombok.Data;

/** Stand-in for an outside library that no registry serves: only the members the project calls. */
@Data
public class OapiSpResultContent {
    private Boolean success = Boolean.FALSE;
    private String data;
}
