/*
 * Sends SMS by posting to a norsubmit endpoint and stores one record row for each recipient.
 * sendSms and sendMoreSms both go through submit, which signs the request with an MD5 mac,
 * Base64-encodes the JSON body and posts it; record then parses the reply and inserts the rows.
 * sendOrDelaySms sends each entry at once inside the allowed window, and on a workday when that is
 * required, and otherwise stores a DelayedSms row. The deprecated sendDelayedMoreSms puts whole
 * maps on a named delayed queue, and processSmsTasks consumes that queue on a background thread
 * and passes each map to sendMoreSms.
 */
package cn.belrilia.modules.datacentre.provider.sms;

import cn.hutool.core.codec.Base64;
import cn.hutool.core.map.MapUtil;
import cn.hutool.crypto.digest.MD5;
import cn.hutool.http.HttpUtil;
import cn.belrilia.common.util.date.TimeUtil;
import cn.belrilia.modules.datacentre.bootstrap.properties.MasSmsProperties;
import cn.belrilia.modules.datacentre.dao.system.DelayedSmsMapper;
import cn.belrilia.modules.datacentre.dao.system.MasSmsRecordMapper;
import cn.belrilia.modules.datacentre.model.sms.DelayedSms;
import cn.belrilia.modules.datacentre.model.sms.MasSmsRecord;
import cn.belrilia.modules.datacentre.util.QueueUtils;
import cn.belrilia.modules.sys.utils.HolidayUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.google.gson.Gson;

import jakarta.annotation.PostConstruct;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import javax.belrilia.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.DependsOn;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@DubboService
// processSmsTasks' thread reaches Redisson through SpringContextHolder (registered by @Import under its class name)
@DependsOn("cn.belrilia.common.util.SpringContextHolder")
public class SmsProvideMasServiceImpl implements ISMSProvideMasService {

    @Autowired
    private MasSmsProperties masSmsProperties;

    @Autowired
    private MasSmsRecordMapper recordMapper;

    @Autowired
    private DelayedSmsMapper delayedSmsMapper;

    /**
     * One Gson instance both writes the local blank-input reply and parses the gateway replies.
     */
    private final Gson gson = new Gson();

    /**
     * This name links the producer sendDelayedMoreSms to the consumer started in processSmsTasks,
     * so both must use the same value.
     */
    private final String queueName = "sendDelayedMoreSms";

    @Deprecated
    @PostConstruct
    public void processSmsTasks() {

        // Runs once after injection. The subscription runs on its own single thread, so bean
        // initialisation returns without waiting on it.
        log.info("queueName: {} 监听中......", queueName);
        // 使用 Executors 创建一个单线程池
        Executors.newSingleThreadExecutor().execute(() -> {
            // 订阅阻塞队列
            QueueUtils.subscribeBlockingQueue(queueName, consumer -> {
                log.info("queueName: {}, 收到数据: {}", queueName, consumer);
                // Each received map is sent on the common async pool, so the consumer moves on at
                // once. Failures are only logged by exceptionally, and the map is not queued
                // again.
                CompletableFuture.runAsync(() -> {
                    log.info("短信发送数据: {}", consumer);
                    sendMoreSms(consumer);
                }).exceptionally(e -> {
                    log.error("短信发送失败: {}", consumer, e);
                    return null;
                });
            }, true);

        });
    }

    /**
     * 短信发送接口
     *
     * @param mobiles 多个用","分隔
     * @param content 短信内容
     * @return 短信平台响应数据
     */
    @Override
    public String sendSms(String mobiles, String content) {
        // Blank input gets a failure JSON built here, with the message in rspcod. The gateway is
        // not called and nothing is recorded.
        if (StringUtils.isBlank(mobiles) || StringUtils.isBlank(content)) {
            Map<String, Object> stringObjectMap = new HashMap<>();
            stringObjectMap.put("rspcod", "手机号或短信内容为空");
            stringObjectMap.put("success", false);
            return gson.toJson(stringObjectMap);
        }
        String[] mobileArr = StringUtils.splitByWholeSeparator(mobiles, ",");
        // This counts the comma-separated pieces, so exactly 5000 numbers is already rejected, and
        // the check runs before anything is sent.
        if (mobileArr.length >= 5000) {
            throw new ServiceException("一次性不能超过5000个");
        }
        // The record is written whatever the reply says, and record catches its own errors, so the
        // response is still returned.
        String response = submit(mobiles, content);

        log.warn("短信接口响应结果：{}", response);
        // 保存短信记录
        record(mobiles, content, response);

        return response;
    }

    /**
     * Unlike sendSms, this does no blank or 5000 check. Each entry is submitted and recorded in
     * turn, and a null or empty map does nothing.
     */
    public void sendMoreSms(Map<String, String> contentMap) {
        if (MapUtil.isEmpty(contentMap)) {
            return;
        }

        // norsubmit sends one text to all the mobiles of a request, so each mobile is sent its own
        // text in a request of its own.
        for (Map.Entry<String, String> entry : contentMap.entrySet()) {
            String mobiles = entry.getKey();
            String content = entry.getValue();
            // The key goes to submit unchanged, so one key may hold several comma-separated
            // mobiles that all get that entry's text.
            String response = submit(mobiles, content);

            log.warn("多对多短信接口响应结果：{}", response);
            // 保存短信记录
            record(mobiles, content, response);
        }
    }

    /**
     * Posts one text to the mobiles (comma-separated) through norsubmit and returns the platform's reply.
     */
    private String submit(String mobiles, String content) {
        // netAddr is the base address; "/norsubmit" is appended to it when posting.
        String netAddr = masSmsProperties.getNetAddr();
        // 端口号，默认传空
        String addSerial = "";
        // 集团客户标识
        String ecName = masSmsProperties.getEcName();

        // 用户 id
        String apId = masSmsProperties.getAppId();

        // 接口认证密钥
        String appSecret = masSmsProperties.getAppSecret();

        // 签名
        String sign = masSmsProperties.getSign();


        // The mac is the MD5 hex of ecName, apId, appSecret, mobiles, content, sign and addSerial,
        // joined in that order with no separators. appSecret goes only into the mac and is never
        // put into the params below.
        StringBuilder tempSb = new StringBuilder("");
        // 组装mac未加密前的字符
        tempSb.append(ecName).append(apId).append(appSecret).append(mobiles).append(content).append(sign).append(addSerial);
        //MD5摘要
        String mac = MD5.create().digestHex(tempSb.toString(), "UTF-8");
        // 组装请求参数
        JSONObject params = new JSONObject();
        params.put("ecName", ecName);
        params.put("apId", apId);
        params.put("mobiles", mobiles);
        params.put("content", content);
        params.put("sign", sign);
        params.put("addSerial", addSerial);
        params.put("mac", mac);

        // The whole JSON text is Base64-encoded and sent as the raw POST body.
        String jsonlString = JSON.toJSONString(params);
        // Base64编码
        String encode = Base64.encode(jsonlString);
        // 发送POST请求。
        String response = HttpUtil.post(netAddr + "/norsubmit", encode);
        return response;
    }


    /**
     * 保存短信发送记录
     *
     * @param mobiles  接收短信的手机号
     * @param content  发送短信的内容
     * @param response 短信平台响应数据
     */
    @Transactional
    public void record(String mobiles, String content, String response) {
        try {
            String[] mobileArr = StringUtils.splitByWholeSeparator(mobiles, ",");
            // If the reply is not JSON, or is null, this line or the next one throws, and the
            // catch below logs it, so no rows are written.
            Response responseData = gson.fromJson(response, Response.class);

            boolean success = responseData.isSuccess();
            // One timestamp serves as both create and update date for every row of this call.
            Date now = new Date();
            // 使用 Stream 处理数组并创建唯一的记录
            Set<MasSmsRecord> uniqueRecords = new HashSet<>(
                    Arrays.stream(mobileArr)
                            .map(mobile -> createMasSmsRecord(mobile, content, success, responseData.getRspcod(), now))
                            .collect(Collectors.toSet()) // 使用 Set 进行去重
            );

            // The list comes from a HashSet, so rows do not keep the order of the mobiles.
            // Duplicate removal depends on MasSmsRecord's equals and hashCode.
            recordMapper.insertList2(new ArrayList<>(uniqueRecords));
        } catch (Exception e) {
            // The error is logged with the mobiles and the raw reply and is not rethrown, so a
            // failed record never fails the send.
            log.error("手机号码：{}, 发送日志：{}", mobiles, response, e);
        }
    }

    // 辅助方法：用于创建 MasSmsRecord 实例
    private MasSmsRecord createMasSmsRecord(String mobile, String content, boolean success, String rspCod, Date now) {
        MasSmsRecord record = new MasSmsRecord();
        record.setCreateDate(now);
        record.setUpdateDate(now);
        record.setContent(content);
        record.setIsValid(true);
        record.setIsSucceed(success);
        record.setRecords(rspCod);
        record.setMobile(mobile);
        // Every row gets a fresh IdWorker id, even when mobile and content repeat.
        record.setId(IdWorker.getId());
        return record;
    }


    /**
     * Gson target for the gateway reply: only rspcod and success are read, and other fields in the
     * JSON are ignored.
     */
    static class Response {
        private String rspcod;

        private Boolean success;

        public String getRspcod() {
            return rspcod;
        }

        /**
         * Unboxes success, so a reply without that field throws NullPointerException, which record
         * catches.
         */
        public boolean isSuccess() {
            return success;
        }

    }


    /**
     * The whole map is queued as one item, delayed by calculateDelay, and later sent by
     * sendMoreSms on the consumer thread.
     */
    @Deprecated
    @Override
    public void sendDelayedMoreSms(Map<String, String> contentMap, LocalTime start, LocalTime end) {
        if (MapUtil.isEmpty(contentMap)) {
            return;
        }

        // Inside the window this is 0, so the map is queued with no delay.
        long delay = calculateDelay(start, end);

        QueueUtils.addDelayedQueueObject(queueName, contentMap, delay);
    }

    @Override
    public void sendOrDelaySms(Map<String, String> contentMap, LocalTime start, LocalTime end, Byte workdayOnly) {
        for (Map.Entry<String, String> entry : contentMap.entrySet()) {
            String mobile = entry.getKey();
            String content = entry.getValue();
            // Each entry has its own try, so a failed send or insert is logged and the remaining
            // entries still run.
            try {
                // The time window is checked again for each entry; a workdayOnly = 1 message on a
                // non-workday is delayed too, as the resend handler holds it back.
                if (TimeUtil.isWithinAllowedTime(start, end)
                        && (workdayOnly == null || workdayOnly != (byte) 1 || HolidayUtils.isWeekday(LocalDate.now()))) {
                    log.info("短信立即发送 -> 手机号：{}，内容：{}", mobile, content);
                    // sendSms applies the blank and 5000 checks and writes the record. If it
                    // throws, the catch below logs the error and the entry is not stored as
                    // delayed.
                    sendSms(mobile, content);
                } else {
                    // Outside the window, or on a non-workday when workdayOnly is 1, the entry is
                    // saved with status 0 and smsType 1. The window is stored as LocalTime strings
                    // such as "08:30", and workdayOnly is copied as given.
                    DelayedSms delayedSms = new DelayedSms();
                    delayedSms.setMobile(mobile);
                    delayedSms.setContent(content);
                    delayedSms.setStatus(0);
                    delayedSms.setCreateDate(LocalDateTime.now());
                    delayedSms.setAllowedStartTime(start.toString());
                    delayedSms.setAllowedEndTime(end.toString());
                    delayedSms.setSmsType((byte) 1);
                    delayedSms.setWorkdayOnly(workdayOnly);
                    delayedSmsMapper.insert(delayedSms);
                    log.info("短信延迟入库 -> 手机号：{}，内容：{}", mobile, content);
                }
            } catch (Exception e) {
                log.error("添加延迟短信失败, mobile={}, error={}", mobile, e.getMessage(), e);
            }
        }


    }

    private long calculateDelay(LocalTime startOfBusiness, LocalTime endOfBusiness) {
        // The JVM default zone is used for both now and the target, so the delay follows the local
        // clock.
        ZonedDateTime now = ZonedDateTime.now(ZoneId.systemDefault());

        // Both bounds are exclusive, so a time exactly at start or end counts as outside the
        // window.
        if (now.toLocalTime().isAfter(startOfBusiness) && now.toLocalTime().isBefore(endOfBusiness)) {
            // 当前时间在营业时间内，不需要延迟
            return 0;
        }

        // 获取第二天的 9:00 时间
        ZonedDateTime nextDayStartOfBusiness = now.toLocalDate().plusDays(1).atStartOfDay(ZoneId.systemDefault()).plusHours(9);
        // At exactly start this branch picks today's start itself, so the delay comes out as 0
        // even though the window check above failed.
        if (!now.toLocalTime().isAfter(startOfBusiness)) {
            // 当天开始时间之前，延迟到当天的开始时间
            nextDayStartOfBusiness = now.toLocalDate().atTime(startOfBusiness).atZone(ZoneId.systemDefault());
        }


        // 计算 delay
        Duration delay = Duration.between(now, nextDayStartOfBusiness);
        // Up to start, the wait ends at today's start. Any later time outside the window waits
        // until 9:00 the next day. For example, 22:30 gives 37,800,000 ms.
        return delay.toMillis();
    }

}
