/*
 * Uploads employee occupational-health training records to the provincial endpoint under the
 * service name Worker_Train_Info, then stores the request and the raw response as an ApiLog row.
 * The flow matches the archive upload exactly; only the service value, the payload and the log
 * name differ.
 */
package cn.belrilia.modules.health.service.out;

import cn.belrilia.modules.health.entity.out.ApiLog;
import cn.belrilia.modules.health.vo.work.train.OutTrainInfoVo;
import cn.belrilia.util.common.http.HttpUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 浙江省 职业健康培训
 **/
@Slf4j
@Service
public class ZjTrainServiceImp extends ZjBaseService implements IZjTrainService {

    @Autowired
    private IApiLogService apiLogService;

    @Override
    public void updateTrainInfo(List<OutTrainInfoVo> info) {
        JSONObject jsonObject = createPublicParam("Worker_Train_Info");
        // The whole list becomes a JSON array under data, so an empty list is still posted as an
        // empty array.
        jsonObject.put("data",info);
        String body = JSONObject.toJSONString(jsonObject);
        log.info("请求：用人单位劳动者职业健康培训信息，参数{}",body);
        // Uses the same URL field as the archive upload; only the signed service value tells the
        // two requests apart in the body.
        String response = HttpUtil.doPostString(LITE_ARCHIVE_STATUS_UPDATE_URL,body,null,"utf-8");

        // 记录日志
        ApiLog log = createEmptyApiLog();
        log.setApiName("用人单位劳动者职业健康培训信息");
        log.setApiUrl(LITE_ARCHIVE_STATUS_UPDATE_URL);
        log.setRequestParam(body);
        log.setResponse(response);
        // Saved after the post returns; an exception from the post skips this log row.
        apiLogService.add(log);
    }
}
