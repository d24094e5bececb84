/*
 * Lists the HTTP verbs that a request can name.
 */
package cn.belrilia.modules.datacentre.provider.sms.welink.httpclient;

public enum HttpMethod {
    GET,POST,HEAD,PATCH,PUT,DLETE,OPTIONS;
}
