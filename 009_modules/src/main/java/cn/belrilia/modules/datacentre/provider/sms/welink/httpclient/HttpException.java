/*
 * Checked exception carrying an HTTP status code with its message; for status 404 and message Not
 * Found, toString gives HttpException{statusCode=404, message=Not Found}.
 */
package cn.belrilia.modules.datacentre.provider.sms.welink.httpclient;

/**
 * 非2xx的HTTP响应
 */
public class HttpException extends Exception {

    private final int statusCode;

    public HttpException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public String toString() {
        return "HttpException{statusCode=" + statusCode + ", message=" + getMessage() + "}";
    }
}
