package com.sztech.gateway.shared.service.core;

import cn.hutool.core.lang.Dict;
import cn.hutool.http.HttpRequest;
import cn.hutool.http.Method;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.sztech.gateway.shared.core.TypeRef;
import com.sztech.gateway.shared.jackson.JacksonUtil;
import com.sztech.gateway.shared.service.info.GatewayRequest;
import com.sztech.gateway.shared.service.info.GatewayResult;
import com.sztech.gateway.shared.service.info.RefreshSecretResponse;

/** Stand-in for an outside library that no registry serves: only the members the project calls. */
public class OpenServiceClient {
    private final String url;
    private final String appKey;

    /** url: the gateway address; appKey: this application's key, sent with every call. */
    public OpenServiceClient(String url, String appKey) {
        this.url = url;
        this.appKey = appKey;
    }

    /** Calls the resource {url}/{resourceCode} with the request's method, headers and body; the JSON answer read as the given type. */
    public <T, R> R callGatewayService(GatewayRequest<T> request, TypeRef<R> type) {
        HttpRequest http = HttpRequest.of(url + "/" + request.getResourceCode()).method(Method.valueOf(request.getMethod()))
                .header("appKey", appKey).header("requestSecret", request.getRequestSecret());
        if (request.getHeaders() != null) {
            request.getHeaders().forEach(http::header);
        }
        if (request.getBody() != null) {
            http.body(write(request.getBody()), "json".equalsIgnoreCase(request.getContentType()) ? "application/json" : request.getContentType());
        }
        return read(http.execute().body(), JacksonUtil.MAPPER.constructType(type.getType()));
    }

    /** Asks {url}/refreshSecretByKey for a new request secret with the application's key and secret. */
    public GatewayResult<RefreshSecretResponse> refreshSecretByKey(String appSecret) {
        String body = HttpRequest.post(url + "/refreshSecretByKey").body(write(Dict.create().set("appKey", appKey).set("appSecret", appSecret)), "application/json").execute().body();
        return read(body, JacksonUtil.MAPPER.getTypeFactory().constructParametricType(GatewayResult.class, RefreshSecretResponse.class));
    }

    private static String write(Object value) {
        try {
            return JacksonUtil.MAPPER.writeValueAsString(value);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static <R> R read(String body, JavaType type) {
        try {
            return JacksonUtil.MAPPER.readValue(body, type);
        } catch (JsonProcessingException e) {
            throw new IllegalStateException(e);
        }
    }
}
