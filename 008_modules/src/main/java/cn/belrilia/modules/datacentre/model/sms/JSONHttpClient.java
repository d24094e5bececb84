/*
 * Builds a JSON body from the account, the MD5 of the password, phones, content, sign and subcode,
 * then posts it and returns the raw reply text. The url is fixed at construction, and
 * setRetryCount may be called before sendSms to allow more attempts after runtime failures.
 */
package cn.belrilia.modules.datacentre.model.sms;

import cn.hutool.crypto.SecureUtil;
import cn.hutool.http.HttpRequest;

import com.alibaba.fastjson.JSONObject;

/**
 * 大汉三通短信 JSON 接口客户端：向 url + /json/sms/Submit 提交短信，返回平台的应答 JSON
 */
public class JSONHttpClient {

    private static final String SUBMIT_PATH = "/json/sms/Submit";

    private final String url;

    /**
     * 提交失败时最多尝试的次数
     */
    private int retryCount = 1;

    public JSONHttpClient(String url) {
        this.url = url;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * 密码以 32 位小写 MD5 提交；phones 为逗号分隔的手机号
     */
    public String sendSms(String account, String password, String phones, String content, String sign, String subcode) {
        JSONObject body = new JSONObject();
        body.put("account", account);
        body.put("password", SecureUtil.md5(password));
        body.put("phones", phones);
        body.put("content", content);
        body.put("sign", sign);
        body.put("subcode", subcode);
        RuntimeException last = null;
        // Math.max ensures at least one attempt even when retryCount is 0 or negative; with
        // retryCount 3, three failures end the loop.
        for (int i = 0; i < Math.max(retryCount, 1); i++) {
            try {
                // Each attempt has a 30000 ms timeout; the first attempt that completes returns
                // the body text, and the code does not check the HTTP status.
                return HttpRequest.post(url + SUBMIT_PATH).body(body.toJSONString()).timeout(30000).execute().body();
            } catch (RuntimeException e) {
                last = e;
            }
        }
        // Rethrows the last failure once every attempt has failed; last cannot be null here
        // because the loop runs at least once.
        throw last;
    }
}
