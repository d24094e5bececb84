package com.alibaba.xxpt.gateway.shared.client.http;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.http.HttpRequest;
import com.alibaba.fastjson.JSON;
import com.alibaba.xxpt.gateway.shared.api.request.OapiMoziEmployeeGetByMobileRequest;
import com.alibaba.xxpt.gateway.shared.api.response.OapiMoziEmployeeGetByMobileResponse;

/** Stand-in for an outside library that no registry serves: only the members the project calls. */
public class IntelligentGetClient {
    private final ExecutableClient client;
    private final String api;

    IntelligentGetClient(ExecutableClient client, String api) {
        this.client = client;
        this.api = api;
    }

    /** GET of the api path under the client's base address, the request's fields as query parameters; the JSON answer read back. */
    public OapiMoziEmployeeGetByMobileResponse get(OapiMoziEmployeeGetByMobileRequest request) {
        String body = HttpRequest.get(client.getBaseUrl() + api).form(BeanUtil.beanToMap(request, false, true))
                .header("apiKey", client.getAccessKey()).execute().body();
        return JSON.parseObject(body, OapiMoziEmployeeGetByMobileResponse.class);
    }
}
