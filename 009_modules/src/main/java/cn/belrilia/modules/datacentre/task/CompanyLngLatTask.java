/*
 * Refreshes stored company longitude and latitude from an external gateway in batches. This only
 * happens when an active profile is pro or prod. The job reads companies through a cursor id and
 * decides from each company's latest change record whether a refresh is due. For each company that
 * needs one, it calls the gateway with the company's unified social credit code and writes back
 * non-blank coordinates. Gateway calls need a request secret, which is kept in a static cache for
 * ten minutes and renewed when it expires or when the gateway reports code "11". A log row with
 * the id range and update count closes each run.
 */
package cn.belrilia.modules.datacentre.task;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.json.JSONUtil;
import cn.belrilia.common.framework.log.DebugUtils;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.datacentre.bootstrap.properties.ZwddProperties;
import cn.belrilia.modules.datacentre.dao.CompanyLngLatMapper;
import cn.belrilia.modules.datacentre.entity.CompanyLngLat;
import cn.belrilia.modules.datacentre.entity.CompanyLngLatChangeInfo;
import cn.belrilia.modules.datacentre.model.lnglat.SecretData;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sztech.gateway.shared.core.TypeRef;
import com.sztech.gateway.shared.jackson.JacksonUtil;
import com.sztech.gateway.shared.service.core.OpenServiceClient;
import com.sztech.gateway.shared.service.info.GatewayRequest;
import com.sztech.gateway.shared.service.info.GatewayResult;
import com.sztech.gateway.shared.service.info.RefreshSecretResponse;
import com.xxl.job.core.handler.annotation.XxlJob;

import jakarta.annotation.Resource;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.belrilia.exception.ServiceException;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 定时任务::定时更新企业经纬度信息
 *
 */
@Component
@Slf4j
@RequiredArgsConstructor
public class CompanyLngLatTask {
    @Resource
    private ZwddProperties zwddProperties;
    @Resource
    private CompanyLngLatMapper companyLngLatMapper;
    @Autowired
    private OpenServiceClient openServiceClient;

    /**
     * The secret is static, so every instance shares it. Only a successful
     * refreshTokenByKeyWithSdk sets it, and invokeIRSLngLatWithSdk reads it.
     */
    private static SecretData secretCache = null;

    private final ObjectMapper objectMapper = JacksonUtil.MAPPER;

    /**
     * This is the batch size given to each getCompanyList call.
     */
    private static final int limit = 1000;
    private static final int day_limit = 10000;

    @Value("${spring.profiles.active}")
    private String active;
    @Value("${x.security.check.type}")
    private String xSecurityCheckType;
    @Value("${x.security.user.id}")
    private String xSecurityUserId;
    @Value("${x.security.user.ip}")
    private String xSecurityUserIp;

    /**
     * The gateway resource code sent as resourceCode in every coordinate request.
     */
    private final static String LNG_LAT_RESOURCE_CODE = "x83e086N0Z41FHh0";

    /**
     * These counters only number log lines. They are never reset, so they count across every run
     * since the bean was created.
     */
    private final AtomicInteger refreshTokenCount = new AtomicInteger(0);
    private final AtomicInteger callIrsDataCount = new AtomicInteger(0);

    /**
     * 定时任务::定时更新企业经纬度信息, 仅在正式环境(pro/prod)执行
     */
    @XxlJob("CompanyLngLatTask-updateCompanyLngLat")
    public void updateCompanyLngLat() throws InterruptedException {
        DebugUtils.error("日志打印::IRS[企业经纬度更新]::进入定时任务::当前环境[{}]", active);
        // The job continues only when the profile matches pro or prod, ignoring case. For example,
        // "prod" passes, and "dev, prod" passes because a trimmed comma-separated part matches.
        // "dev" or a null profile returns at once.
        if (Objects.isNull(active)
                || !("pro".equalsIgnoreCase(active) || "prod".equalsIgnoreCase(active)
                || !Arrays.stream(active.split(",")).map(String::trim).noneMatch(s -> "pro".equalsIgnoreCase(s) || "prod".equalsIgnoreCase(s)))) {
            return;
        }

        DebugUtils.error("日志打印::IRS[企业经纬度更新]::start");

        //初始化IRS经纬度表
        companyLngLatMapper.initCompanyLngLat();
        DebugUtils.error("日志打印::IRS[企业经纬度更新]::initCompanyLngLat::end");
        //firstId为循环中第一个处理的企业id(限制1k) ，lastId为循环中最后一个处理的企业id(限制1k)
        Long firstId = null, lastId = companyLngLatMapper.getLastId();
        List<CompanyLngLat> companyList;
        //当前任务总更新数据
        int updateNum = 0;
        // The job runs at most 10 batches of up to 1000 companies, so at most 10,000 per run. The
        // cursor moves to the last id of each non-empty batch.
        for (int i = 0; i < 10; i++) {
            //一次查询1k条数据
            companyList = companyLngLatMapper.getCompanyList(limit, lastId);

            DebugUtils.error("日志打印::IRS[企业经纬度更新]::一次查询1k条数据::第[{}]批企业总数[{}]", i + 1, companyList.size());

            if (CollUtil.isEmpty(companyList)) {
                // After an empty batch the cursor is null, and the next getCompanyList call
                // receives null.
                lastId = null;
            } else {
                // firstId comes from the first non-empty batch only, so the task log spans the
                // whole run.
                firstId = firstId == null ? companyList.get(0).getId() : firstId;
                lastId = companyList.get(companyList.size() - 1).getId();
                // One query per batch fetches the change records for all ids in the batch, keyed
                // by cid.
                Map<Long, CompanyLngLatChangeInfo> lastLngLatChangeMap = getLastLngLatChangeMap(companyList.stream().map(CompanyLngLat::getId).collect(Collectors.toList()));
                for (CompanyLngLat company : companyList) {
                    Long cid = company.getId();
                    boolean needUpdateLngLat = isNeedUpdateLngLat(lastLngLatChangeMap.get(cid));
                    DebugUtils.error("日志打印::IRS[企业经纬度更新]::cid[{}]是否需要更新[{}]", cid, needUpdateLngLat);
                    if (needUpdateLngLat) {
                        //SDK方式
                        CompanyLngLat irsLngLat = invokeIRSLngLatWithSdk(company.getUnifiedSocialCc());
                        // A null result or a blank coordinate leaves the company untouched and
                        // uncounted.
                        if (Objects.nonNull(irsLngLat)) {
                            String irsLng = irsLngLat.getIrsLng();
                            String irsLat = irsLngLat.getIrsLat();
                            if (CharSequenceUtil.isNotBlank(irsLng) && CharSequenceUtil.isNotBlank(irsLat)) {
                                // Both mapper writes use the same cid and values. updateNum counts
                                // a company only after both have run.
                                companyLngLatMapper.updateLngLat(cid, irsLng, irsLat);
                                companyLngLatMapper.updateCompanyLngLat(cid, irsLng, irsLat);
                                ++updateNum;
                            }
                        }
                    }

                    // The pause follows every company, whether or not the gateway was called. A
                    // full run of 10,000 companies therefore sleeps at least 40,000 seconds.
                    Thread.sleep(4000);
                }
            }
            DebugUtils.info("定时任务::企业经纬度更新::index[{}]::firstId[{}]::lastId[{}]::updateNum[{}]::end", i, firstId, lastId, updateNum);
        }
        // This runs once after the loop. A ServiceException thrown by a gateway call leaves the
        // method before it, so no log row is written.
        companyLngLatMapper.addCompanyLngLatTaskLog(firstId, lastId, updateNum);
        DebugUtils.info("定时任务::企业经纬度更新::addCompanyLngLatTaskLog::firstId[{}]::lastId[{}]::updateNum[{}]::end", firstId, lastId, updateNum);
        DebugUtils.info("定时任务::企业经纬度更新::end");

    }

    //判断IRS经纬度变更信息中是否需要更新经纬度
    private boolean isNeedUpdateLngLat(CompanyLngLatChangeInfo companyLngLatChangeInfo) {
        // With no change record, the company is treated as never refreshed.
        if (companyLngLatChangeInfo == null) {
            return true;
        }
        if (companyLngLatChangeInfo.getCreateDate() == null) {
            //创建时间为空，不更新
            return false;
        }
        // A refresh is due only after a full year since createDate. A record created 13 months ago
        // gives true, and one created 11 months ago gives false.
        return DateUtils.addYear(companyLngLatChangeInfo.getCreateDate(), 1).before(new Date());
    }

    private Map<Long, CompanyLngLatChangeInfo> getLastLngLatChangeMap(List<Long> cidList) {
        List<CompanyLngLatChangeInfo> lastLngLatChangeList = companyLngLatMapper.getLastCompanyLngLatChangeInfoList(cidList);
        // An empty map makes every lookup null, so every company in the batch counts as needing a
        // refresh.
        if (CollUtil.isEmpty(lastLngLatChangeList)) {
            return new HashMap<>();
        }
        // 根据id去重,取最后一个
        return lastLngLatChangeList.stream().collect(Collectors.toMap(CompanyLngLatChangeInfo::getCid, Function.identity(), (l1, l2) -> l2));
    }

    /**
     * Returns null for a blank code, a missing secret, an empty response or a non-"00" code. It
     * returns an object without coordinates when datas is blank or "[]". Otherwise the coordinates
     * come from the first data element.
     */
    public CompanyLngLat invokeIRSLngLatWithSdk(String unifiedSocialCc) {

        if (CharSequenceUtil.isBlank(unifiedSocialCc)) {
            return null;
        }

        // Access-Secret-Key
        String appSecret = zwddProperties.getDataSharing().getJwd().getAppSecret();

        // 优先使用缓存中的密钥,过期则重新刷新
        SecretData secretData;
        // The cached secret is reused while the current time is before its end time. That end time
        // is set locally at refresh to ten minutes later.
        if (Objects.nonNull(secretCache) && System.currentTimeMillis() < secretCache.getRequestSecretEndTime()) {
            secretData = secretCache;
            DebugUtils.error("日志打印::IRS[经纬度信息]::获取到缓存中密钥，过期时间[{}]。", secretCache.getRequestSecretEndTime());
        } else {
            secretData = refreshTokenByKeyWithSdk(appSecret);
            DebugUtils.error("日志打印::IRS[经纬度信息]::获取到SDK刷新密钥。");
        }

        if (Objects.isNull(secretData)) {
            DebugUtils.error("日志打印::IRS[经纬度信息]::获取Secret出错。");
            return null;
        }

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("X-SECURITY-CHECK-TYPE", xSecurityCheckType);
        headerMap.put("X-SECURITY-USER-ID", xSecurityUserId);
        headerMap.put("X-SECURITY-USER-IP", xSecurityUserIp);

        // The same code goes into both the "unicode" header and the body field.
        headerMap.put("unicode", unifiedSocialCc);

        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("unicode", unifiedSocialCc);

        GatewayRequest<Map<String, Object>> request = GatewayRequest
                .<Map<String, Object>>builder()
                .resourceCode(LNG_LAT_RESOURCE_CODE)
                .requestSecret(secretData.getRequestSecret())
                .contentType("json")
                .method("POST")
                .headers(headerMap)
                .body(bodyMap)
                .build();

        int count = callIrsDataCount.incrementAndGet();
        DebugUtils.error("日志打印::IRS[经纬度信息]::开始第{}次调用数据。", count);

        GatewayResult<Object> ret = openServiceClient.callGatewayService(request, new TypeRef<GatewayResult<Object>>() {
        });

        DebugUtils.error("日志打印::IRS[经纬度信息]::请求第一响应结果打印::{}", ret);

        String retString;
        try {
            // The result is written to JSON with Jackson and then read back with fastjson, so its
            // fields can be read by name. A serialization failure throws ServiceException to the
            // caller.
            retString = objectMapper.writeValueAsString(ret);
        } catch (Exception e) {
            throw new ServiceException("程序异常::IRS[经纬度信息]::结果解析失败::{}", e);
        }

        CompanyLngLat companyLngLat = new CompanyLngLat();
        companyLngLat.setUnifiedSocialCc(unifiedSocialCc);

        JSONObject retJson = JSONObject.parseObject(retString);

        if (retJson == null) {
            DebugUtils.error("日志打印::IRS[经纬度信息]::结果为空::{}", retString);
            return null;
        }

        // 状态码
        String code = retJson.getString("code");
        if (!"00".equalsIgnoreCase(code)) {
            // token过期,重新获取
            if ("11".equalsIgnoreCase(code)) {

                DebugUtils.error("日志打印::IRS[经纬度信息]::Token已过期/过期时间[{}]::本地时间[{}]::即将重新刷新密钥", DateUtil.getDateStringByMil(secretData.getRequestSecretEndTime()), DateUtil.getDateStringByMil(System.currentTimeMillis()));
                refreshTokenByKeyWithSdk(appSecret);
            }
            if ("14".equalsIgnoreCase(code)) {
                DebugUtils.error("日志打印::IRS[经纬度信息]::签名错误，sign值有误，请检查！");
            }

            DebugUtils.error("日志打印::IRS[经纬度信息]::数据请求出错/状态码[{}]::结果值[{}]", code, retJson);
            return null;
        }
        // 返回成功,则读取"datas"的值
        String datasString = retJson.getString("datas");
        // A blank or "[]" datas counts as no data, and the caller skips the returned object
        // because its coordinates are blank.
        boolean hasData = CharSequenceUtil.isNotBlank(datasString) && !"[]".equalsIgnoreCase(datasString);
        if (hasData) {
            JSONArray jsonArray = JSONArray.parseArray(datasString);
            // Any elements after the first are ignored.
            JSONObject jsonObject = (JSONObject) jsonArray.get(0);
            DebugUtils.error("日志打印::IRS[经纬度信息]::请求成功/响应结果[{}]", retJson);
            companyLngLat.setIrsLat(jsonObject.getString("latitude"));
            companyLngLat.setIrsLng(jsonObject.getString("longitude"));
        } else {
            DebugUtils.error("日志打印::IRS[经纬度信息]::请求成功/响应结果为空[{}]", retJson);
            return companyLngLat;
        }

        return companyLngLat;
    }


    /**
     * Converts the gateway reply the same way as invokeIRSLngLatWithSdk. An empty reply or a
     * non-"00" code returns null and leaves secretCache as it was. A non-blank datas is mapped to
     * SecretData and cached.
     */
    public SecretData refreshTokenByKeyWithSdk(String appSecret) {

        // 使用OpenService的Java客户端, 根据密钥刷新secret

        int count = refreshTokenCount.incrementAndGet();
        DebugUtils.error("日志打印::IRS[经纬度信息]::开始第{}次刷新密钥。", count);

        GatewayResult<RefreshSecretResponse> secret = openServiceClient.refreshSecretByKey(appSecret);

        String secretString;
        try {
            secretString = objectMapper.writeValueAsString(secret);
        } catch (Exception e) {
            throw new ServiceException("程序异常::secret密钥解析失败::{}", e);
        }

        JSONObject secretJson = JSONObject.parseObject(secretString);
        // 结果为空
        if (Objects.isNull(secretJson)) {
            DebugUtils.error("日志打印::SDK方式::根据appSecret刷新密钥::密钥结果为空::{}", secretString);
            return null;
        }

        // 状态码
        if (!"00".equalsIgnoreCase(secretJson.getString("code"))) {
            DebugUtils.error("日志打印::SDK方式::根据appSecret刷新密钥::请求出错(code!=00)::{}", secretString);
            return null;
        }

        // 返回成功,则读取"datas"的值
        SecretData secretData = null;
        String datasString = secretJson.getString("datas");
        if (CharSequenceUtil.isNotBlank(datasString)) {
            secretData = JSONUtil.toBean(datasString, SecretData.class);
        }
        if (!Objects.isNull(secretData)) {
            // 缓存时间
            secretData.setCacheTime(LocalDateTime.now());
            // 本地缓存10分钟后过期
            secretData.setRequestSecretEndTime(System.currentTimeMillis() + (10 * 60 * 1000L));

            secretCache = secretData;
        }
        return secretData;
    }


}
