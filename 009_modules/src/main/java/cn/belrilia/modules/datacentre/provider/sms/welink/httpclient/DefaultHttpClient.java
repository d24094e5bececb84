/*
 * Sends one HttpRequest over a fresh HttpURLConnection and returns the status, reason, UTF-8 body
 * and headers as an HttpResponse. Error statuses come back as ordinary responses, not exceptions,
 * so callers must check statusCode. Once opened, the connection is disconnected in finally, also
 * when the exchange fails.
 */
package cn.belrilia.modules.datacentre.provider.sms.welink.httpclient;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;

/**
 * 基于HttpURLConnection的HTTP客户端
 */
public class DefaultHttpClient implements IHttpClient {

    @Override
    public HttpResponse fetch(HttpRequest request) throws IOException, URISyntaxException {
        HttpURLConnection conn = (HttpURLConnection) new URI(request.url).toURL().openConnection();
        try {
            conn.setRequestMethod(request.method.name());
            // Both timeouts are in milliseconds; HttpRequest leaves them at 0 unless set, and
            // HttpURLConnection treats 0 as no timeout.
            conn.setConnectTimeout(request.connectTimeout);
            conn.setReadTimeout(request.requestTimeout);
            request.headers.forEach(conn::setRequestProperty);
            if (request.body != null) {
                // setDoOutput must come before getOutputStream; a null body means nothing is
                // written.
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(request.body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int statusCode = conn.getResponseCode();
            // From status 400 up getInputStream throws, so the error stream is read instead; it
            // may be null, which leaves body empty.
            InputStream in = statusCode < 400 ? conn.getInputStream() : conn.getErrorStream();
            String body = "";
            if (in != null) {
                try (InputStream is = in) {
                    body = new String(is.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
            return new HttpResponse(request, statusCode, conn.getResponseMessage(), body, conn.getHeaderFields());
        } finally {
            conn.disconnect();
        }
    }

    @Override
    public void close() {
    }
}
