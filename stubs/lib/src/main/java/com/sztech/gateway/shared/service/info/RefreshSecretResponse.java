package com.sztech.gateway.shared.service.info;

import lombok.Data;

/** Stand-in for an outside library that no registry serves: only the members the project calls. */
@Data
public class RefreshSecretResponse {
    private String refreshSecret;
    private Long refreshSecretEndTime;
    private String requestSecret;
    private Long requestSecretEndTime;
}
