package com.sztech.gateway.shared.service.info;

import lombok.Data;

/** Stand-in for an outside library that no registry serves: only the members the project calls. */
@Data
public class GatewayResult<T> {
    private String code;
    private T datas;
}
