package com.alibaba.xxpt.gateway.shared.client.http;

import lombok.Getter;
import lombok.Setter;

/** Stand-in for an outside library that no registry serves: only the members the project calls. */
@Getter
@Setter
public class ExecutableClient {
    private static final ExecutableClient INSTANCE = new ExecutableClient();
    private String domainName;
    private String protocal;
    private String accessKey;
    private String secretKey;
    private String baseUrl;

    public static ExecutableClient getInstance() {
        return INSTANCE;
    }

    /** Fixes the base address from the protocol and domain set before. */
    public void init() {
        baseUrl = (protocal == null ? "https" : protocal) + "://" + domainName;
    }

    public IntelligentGetClient newIntelligentGetClient(String api) {
        return new IntelligentGetClient(this, api);
    }
}
