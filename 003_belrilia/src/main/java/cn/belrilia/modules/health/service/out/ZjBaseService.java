/*
 * Shared base for the provincial upload services: it holds the endpoint URL read from the setting
 * zj.transport-url, the app key and the secret, plus two helpers. A subclass calls
 * createPublicParam to build the signed envelope, puts its payload under data, and posts it. It
 * then fills an ApiLog started by createEmptyApiLog and saves it. The @Value field is injected
 * only because the subclasses are Spring beans; this class itself has no bean annotation.
 */
package cn.belrilia.modules.health.service.out;

import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.framework.encrypt.MD5;
import cn.belrilia.modules.health.entity.out.ApiLog;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;

import org.springframework.beans.factory.annotation.Value;

/**
 * @description: 浙江省接口公用服务
 **/
public class ZjBaseService {

    // 浙江省-建档进度状态上传接口 url (setting zj.transport-url; the address below when it is not set)
    @Value("${zj.transport-url:http://203.0.113.10:9995/transport}")
    protected String LITE_ARCHIVE_STATUS_UPDATE_URL;
    // 接口密钥
    protected static final String ZJ_APP_KEY = "YOUR_APP_KEY";
    protected static final String ZJ_APP_SECRET = "YOUR_APP_SECRET";

    /**
     * Starts a log row with creator and updater set to 0, both dates set to now, and the row
     * marked valid; the caller fills in the API name, URL, request and response.
     */
    protected ApiLog createEmptyApiLog() {
        ApiLog apiLog = new ApiLog();
        apiLog.setUpdateBy(0L);
        apiLog.setCreateBy(0L);
        apiLog.setUpdateDate(new Date());
        apiLog.setCreateDate(new Date());
        apiLog.setIsValid(true);
        return apiLog;
    }

    protected JSONObject createPublicParam(String service) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("appKey",ZJ_APP_KEY);
        String requestTime = DateUtil.getNowDateString();
        jsonObject.put("requestTime",requestTime);
        jsonObject.put("service",service);
        // The sign is the MD5 of service, requestTime and secret joined in that order, then
        // lowercased; requestTime is read once so the body and the hash use the same string.
        String md5 = MD5.MD5Encode(service + requestTime + ZJ_APP_SECRET);
        jsonObject.put("sign",md5.toLowerCase());

        return jsonObject;
    }

}
