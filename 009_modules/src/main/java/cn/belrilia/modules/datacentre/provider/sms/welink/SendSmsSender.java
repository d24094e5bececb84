/*
 * Sends one message text to one or more phone numbers through the inherited `send` flow and logs
 * one database record per number. `requestBody` builds a signed body whose product id depends on
 * how many numbers are targeted. `addLogProcess` runs after `send` has finished, whether it
 * succeeded or failed. It turns the content, the shared OutId and the result into records that it
 * inserts in one batch.
 */
package cn.belrilia.modules.datacentre.provider.sms.welink;

import cn.belrilia.modules.datacentre.dao.system.MasSmsRecordMapper;
import cn.belrilia.modules.datacentre.model.sms.MasSmsRecord;
import cn.belrilia.modules.datacentre.model.sms.WelinkSMSContent;
import cn.belrilia.modules.datacentre.provider.sms.welink.httpclient.HttpException;
import cn.belrilia.modules.datacentre.provider.sms.welink.utils.SmsSenderUtil;

import com.alibaba.fastjson2.JSONException;

import java.io.IOException;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 发送短信
 */
@Component
public class SendSmsSender extends BaseSendSmsSender {

    @Autowired
    private MasSmsRecordMapper recordMapper;

    /**
     * Fields are still wired by Spring; the superclass constructor runs implicitly and creates the
     * HTTP client.
     */
    public SendSmsSender() {
    }

    @Override
    public String smsUrlMethod() {
        return "EncryptionSubmit/SendSms.ashx";
    }

    @Override
    public Map<String, Object> requestBody(String ExtendNo, List<String> PhoneNos, String Content, String OutId) throws HttpException, JSONException, IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        long Random = SmsSenderUtil.getRandom();
        long Timestamp = SmsSenderUtil.getCurrentTime();
        body.put("AccountId", welinkProperties.getAccountId());
        body.put("ExtendNo", SmsSenderUtil.isNotEmpty(ExtendNo) ? ExtendNo : "");
        // More than one number selects the multi product id, so ["A","B"] uses MutilProductId
        // while ["A"] uses ProductId. A null or empty configured value becomes "".
        if (PhoneNos.size() > 1) {
            body.put("ProductId", SmsSenderUtil.isNotEmpty(welinkProperties.getMutilProductId()) ? welinkProperties.getMutilProductId() : "");
        } else {
            body.put("ProductId", SmsSenderUtil.isNotEmpty(welinkProperties.getProductId()) ? welinkProperties.getProductId() : "");
        }
        // Numbers are sent as one comma-joined string, e.g. ["A","B"] becomes "A,B".
        body.put("PhoneNos", String.join(",", PhoneNos));
        body.put("Content", SmsSenderUtil.isNotEmpty(Content) ? Content : "");
        // The signature uses only the first phone number; the inherited send returns early on an
        // empty list, so index 0 exists on that path.
        body.put("AccessKey", SmsSenderUtil.calcSendSmsSign(welinkProperties.getAccountId(), PhoneNos.get(0), welinkProperties.getAccessKey(), Random, Timestamp));
        body.put("Timestamp", Timestamp);
        body.put("Random", Random);
        body.put("OutId", SmsSenderUtil.isNotEmpty(OutId) ? OutId : "");
        // SendTime is always sent empty.
        body.put("SendTime", "");
        return body;
    }

    @Override
    public void addLogProcess(WelinkSMSContent welinkSMSContent, String OutId, SendSmsResult sendSmsResult) {
        // Builds one record per phone number, and all of them share the OutId, content, BussId and
        // result. For example, three numbers produce three rows with distinct ids but the same
        // MsgId and success flag.
        List<MasSmsRecord> masSmsRecordStream = welinkSMSContent.getPhoneNos().stream().map(mobile -> {
            MasSmsRecord record = new MasSmsRecord();
            record.setCreateDate(new Date());
            record.setUpdateDate(new Date());
            record.setContent(welinkSMSContent.getMsgContent());
            record.setIsValid(true);
            // 发送失败时结果可能为空
            record.setIsSucceed(sendSmsResult != null && "succ".equals(sendSmsResult.getResult()));
            record.setRecords(sendSmsResult != null ? sendSmsResult.getReason() : null);
            record.setMobile(mobile);
            record.setId(idWorker.nextId());
            record.setSmsType(2);
            record.setOutId(OutId);
            record.setMsgId(sendSmsResult != null ? sendSmsResult.getMsgId() : null);
            record.setBussId(welinkSMSContent.getBussId());
            return record;
        }).collect(Collectors.toList());

        // All records are inserted in one batch call.
        recordMapper.insertList2(masSmsRecordStream);
    }
}
