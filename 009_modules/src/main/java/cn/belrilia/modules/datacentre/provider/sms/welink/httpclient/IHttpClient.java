/*
 * Contract for a client that turns an HttpRequest into an HttpResponse and releases its resources
 * on close.
 */
package cn.belrilia.modules.datacentre.provider.sms.welink.httpclient;

import java.io.IOException;
import java.net.URISyntaxException;

public interface IHttpClient {
    public HttpResponse fetch(HttpRequest request) throws IOException, URISyntaxException;
    public void close();
}
