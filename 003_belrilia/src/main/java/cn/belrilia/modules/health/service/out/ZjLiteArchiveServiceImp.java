/*
 * Uploads the archive-building status to the provincial endpoint under the service name
 * Health_Record, then records the request and the raw response as one ApiLog row. Signing and log
 * setup come from ZjBaseService.
 */
package cn.belrilia.modules.health.service.out;

import cn.belrilia.modules.health.entity.out.ApiLog;
import cn.belrilia.modules.health.pojo.ZjLiteArchiveParam;
import cn.belrilia.util.common.http.HttpUtil;

import com.alibaba.fastjson.JSONObject;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 浙江省 轻档案
 **/
@Slf4j
@Service
public class ZjLiteArchiveServiceImp extends ZjBaseService implements IZjLiteArchiveService {

    @Autowired
    private IApiLogService apiLogService;


    @Override
    public void updateLiteArchiveStatus(ZjLiteArchiveParam param) {
        // The param object goes under data and is serialized by fastjson together with appKey,
        // requestTime, service and sign.
        JSONObject jsonObject = createPublicParam("Health_Record");
        jsonObject.put("data",param);
        String body = JSONObject.toJSONString(jsonObject);
        log.info("请求：职业卫生健康档案建档情况接口，参数{}",body);
        // Posts the JSON as UTF-8 with no extra headers; the response text is stored as returned
        // and is not parsed or checked.
        String response = HttpUtil.doPostString(LITE_ARCHIVE_STATUS_UPDATE_URL,body,null,"utf-8");

        // 记录日志
        ApiLog log = createEmptyApiLog();
        // From the line above, log names the ApiLog row and no longer the Lombok logger.
        log.setApiName("职业卫生健康档案建档情况");
        log.setApiUrl(LITE_ARCHIVE_STATUS_UPDATE_URL);
        log.setRequestParam(body);
        log.setResponse(response);
        // The row is saved after the post, so if doPostString throws, this add is never reached
        // and no log is written.
        apiLogService.add(log);
    }

}
