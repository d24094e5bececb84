package cn.belrilia.stubs.provider.other;

import cn.belrilia.stubs.provider.Store;
import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.sun.net.httpserver.HttpServer;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the province platform's transport interface, to which 003 posts lite-archive states and training
 * records (003's setting zj.transport-url points here). An HTTP receiver on this machine (stubs.transport-port):
 * a POST to /transport of {appKey, requestTime, service, sign, data} is kept as a "ZjTransport" record (those
 * fields, count: the number of data items, receiveDate) and answered {"code":200,"msg":"success","data":{"id","count"}};
 * a body that is no JSON object or lacks service or data is answered with code 400 and kept nowhere.
 */
@Slf4j
@Component
public class TransportReceiver implements DisposableBean {
    private final HttpServer server;

    public TransportReceiver(Store store, @Value("${stubs.transport-port}") int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/transport", ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Object v = JSON.isValidObject(body) ? JSON.parseObject(body) : null;
            JSONObject answer;
            if (v instanceof JSONObject r && r.get("service") != null && r.get("data") != null) {
                r.put("count", r.get("data") instanceof JSONArray a ? a.size() : 1);
                r.put("receiveDate", Store.now());
                JSONObject saved = store.put("ZjTransport", r);
                answer = JSONObject.of("code", 200, "msg", "success", "data", JSONObject.of("id", saved.get("id"), "count", r.get("count")));
            } else {
                answer = JSONObject.of("code", 400, "msg", "a JSON object with service and data is needed");
            }
            log.info("transport {} {}: {}", ex.getRequestMethod(), v instanceof JSONObject r ? r.get("service") : "?", answer);
            byte[] out = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "application/json;charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream o = ex.getResponseBody()) {
                o.write(out);
            }
        });
        server.start();
    }

    @Override
    public void destroy() {
        server.stop(0);
    }
}
