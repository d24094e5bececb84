/*
 * Sends many SMS messages in one request and records each of them in the database. `mutilSend`
 * checks the batch size and drops incomplete entries. It gives every remaining entry its own OutId
 * and embeds the whole list as a JSON string in the Content field of a signed body. It then posts
 * the body through the inherited client and URL logic. `postSendProcess` writes one record per
 * entry from the single batch response. The inherited single-message `send` is disabled.
 */
package cn.belrilia.modules.datacentre.provider.sms.welink;

import cn.belrilia.modules.datacentre.dao.system.MasSmsRecordMapper;
import cn.belrilia.modules.datacentre.model.sms.MasSmsRecord;
import cn.belrilia.modules.datacentre.model.sms.WelinkSMSContent;
import cn.belrilia.modules.datacentre.provider.sms.welink.httpclient.HttpException;
import cn.belrilia.modules.datacentre.provider.sms.welink.httpclient.HttpMethod;
import cn.belrilia.modules.datacentre.provider.sms.welink.httpclient.HttpRequest;
import cn.belrilia.modules.datacentre.provider.sms.welink.httpclient.HttpResponse;
import cn.belrilia.modules.datacentre.provider.sms.welink.utils.SmsSenderUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson2.JSONException;

import io.micrometer.common.util.StringUtils;

import java.io.IOException;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.belrilia.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 批量发送
 */
@Component
@Slf4j
public class SendMultiSmsSender extends BaseSendSmsSender {

    @Autowired
    private MasSmsRecordMapper recordMapper;


    @Override
    protected String smsUrlMethod() {
        return "EncryptionSubmit/SendSpecialSms.ashx";
    }

    @Override
    protected Map<String, Object> requestBody(String ExtendNo, List<String> PhoneNos, String Content, String OutId) throws HttpException, JSONException, IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        long random = SmsSenderUtil.getRandom();
        long timestamp = SmsSenderUtil.getCurrentTime();
        body.put("AccountId", welinkProperties.getAccountId());
        // The batch endpoint uses its own signature, computed from account id, access key, random
        // value and timestamp; the same random and timestamp are put in the body below.
        body.put("AccessKey", SmsSenderUtil.calcMutilSmsSign(welinkProperties.getAccountId(), welinkProperties.getAccessKey(), random, timestamp));
        body.put("Timestamp", timestamp);
        body.put("Random", random);
        // A null or empty configured ProductId is sent as an empty string.
        body.put("ProductId", SmsSenderUtil.isNotEmpty(welinkProperties.getProductId()) ? welinkProperties.getProductId() : "");
        // The top-level OutId stays empty because every item inside Content carries its own OutId.
        body.put("OutId", "");

        // Content 为 List<WeLinkMutilSmsContent> 的 JSON 字符串
        body.put("Content", Content);

        return body;
    }

    @Override
    public SendSmsResult send(WelinkSMSContent welinkSMSContent) {
        // Single-message sending is blocked here, so callers must use mutilSend.
        throw new ServiceException("暂不支持操作");
    }

    public SendSmsResult mutilSend(List<WelinkSMSContent> mutilContent1) {
        // A null or empty list returns null with nothing posted or recorded.
        if (CollectionUtils.isEmpty(mutilContent1)) {
            return null;
        }

        // The 9999 limit is checked on the raw list before filtering, so 10000 entries throw even
        // if some would later be dropped.
        if (mutilContent1.size() > 9999) {
            throw new ServiceException("短信条数超限");
        }

        // Entries with blank text or no phone numbers are dropped. Each survivor has its matching
        // properties copied by name and gets a fresh OutId from idWorker.
        List<WeLinkMutilSmsContent> mutilContent = mutilContent1.stream()
                .filter(f -> StringUtils.isNotBlank(f.getMsgContent()) && CollectionUtils.isNotEmpty(f.getPhoneNos()))
                .map(mobile -> {
                    WeLinkMutilSmsContent content = new WeLinkMutilSmsContent();
                    BeanUtils.copyProperties(mobile, content);
                    content.setOutId(String.valueOf(idWorker.nextId()));
                    return content;
                })
                .collect(Collectors.toList());

        Map<String, Object> body = null;
        try {
            // The item list becomes a JSON string placed in Content, then the body is serialized
            // again, so Content is posted as a string, not an array. If every entry was filtered
            // out, Content is "[]" and the request is still posted.
            body = requestBody(null, null, JSON.toJSONString(mutilContent), null);
        } catch (Exception e) {
            log.error("构建短信内容出错:", e);
            // A build failure still records every surviving item, all marked as not succeeded.
            postSendProcess(mutilContent, null);
            return null;
        }

        HttpRequest request = new HttpRequest(HttpMethod.POST, getUrl())
                .addHeader("Content-Type", "application/json")
                .setConnectTimeout(60000)
                .setRequestTimeout(60000)
                .setBody(JSON.toJSONString(body));

        SendSmsResult sendSmsResult = null;
        try {
            // Transport, non-2xx and parse errors are all caught below and leave the result null.
            HttpResponse response = httpClient.fetch(request);

            handleError(response);

            sendSmsResult = new SendSmsResult().parseFromHttpResponse(response);
        } catch (Exception e) {
            log.error("发送短信出错:", e);
        }

        // Runs after success or failure; with a null result every record is stored with IsSucceed
        // false and null Reason and MsgId.
        postSendProcess(mutilContent, sendSmsResult);
        return sendSmsResult;
    }

    public void postSendProcess(List<WeLinkMutilSmsContent> mutilContent, SendSmsResult sendSmsResult) {
        // Builds one record per surviving item. The single batch response gives every record the
        // same success flag, Reason and MsgId, while each record keeps its own OutId and gets a
        // new id.
        List<MasSmsRecord> masSmsRecordStream = mutilContent.stream().map(mobile -> {
            MasSmsRecord record = new MasSmsRecord();
            record.setCreateDate(new Date());
            record.setUpdateDate(new Date());
            record.setContent(mobile.getMsgContent());
            record.setIsValid(true);
            // 发送失败时结果可能为空
            record.setIsSucceed(sendSmsResult != null && "succ".equals(sendSmsResult.getResult()));
            record.setRecords(sendSmsResult != null ? sendSmsResult.getReason() : null);
            // Only the first phone number of each item is stored, even when an item lists several.
            record.setMobile(mobile.getPhoneNos().get(0));
            record.setId(idWorker.nextId());
            record.setSmsType(2);
            record.setOutId(mobile.getOutId());
            record.setMsgId(sendSmsResult != null ? sendSmsResult.getMsgId() : null);
            return record;
        }).collect(Collectors.toList());

        // All records are inserted in one batch call after the list is fully built.
        recordMapper.insertList2(masSmsRecordStream);
    }
}
