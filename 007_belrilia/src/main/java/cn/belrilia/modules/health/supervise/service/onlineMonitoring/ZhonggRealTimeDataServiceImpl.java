/*
 * Logs in to a remote online-monitoring platform with each configured account:password pair and
 * caches the resulting account/token list for 60 minutes. For each account, it then posts that
 * account's configured data points to a latest-data endpoint and maps the returned values into
 * OnlineDeviceRealData records. getRealTimeDataList drives the flow: it loads tokens through the
 * cache, calling doLogin on a miss, keeps only database device entries with apiSource "2", groups
 * them by belongAccount, and calls doRealTimeDataList once per account. All accounts share one
 * cache key, so every token is refreshed together when that entry expires.
 */
package cn.belrilia.modules.health.supervise.service.onlineMonitoring;

import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceApi;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceRealData;
import cn.belrilia.modules.health.supervise.enums.onlinedevice.DeviceTypeDataTypeEnum;
import cn.belrilia.modules.health.supervise.service.onlineMonitoring.vo.ZhonggangRealDataVo;
import cn.belrilia.util.common.http.HttpsUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 中钢在线监测设备采集接口实现
 *
 */
@Service
public class ZhonggRealTimeDataServiceImpl implements IRealTimeDataService {

    /**
     * Base URL that "/user/login" and "/vn/ucloudSdk/getLastDataHistory" are appended to.
     */
    @Value("${zhongg_online_monitor_url}")
    private String onlineMonitorUrl;

    /**
     * Comma-separated account:password pairs; for example, "a:1,b:2" produces two login requests,
     * one for account a and one for account b.
     */
    @Value("${zhongg_online_monitor_user_pwd}")
    private String onlineMonitorUserPwd;

    /**
     * Empty by default; the value is copied into the seq field of every record built in
     * doRealTimeDataList.
     */
    @Value("${cron.onlineMonitorTask.seq:}")
    private String onlineMonitorTaskSeq;


    /**
     * Supplies the cached device configuration rows that decide which data points are requested
     * and how response rows are mapped back.
     */
    @Autowired
    IOnlineDeviceApiService onlineDeviceApiService;

    @Autowired
    private IOnlineDeviceService onlineDeviceService;

    /**
     * token 缓存
     */
    private Cache<String, String> tokenCache = Caffeine.newBuilder().expireAfterWrite(60, TimeUnit.MINUTES).maximumSize(Integer.MAX_VALUE).build();

    /**
     * token str key
     */
    private static final String ZHONGG_TOKEN_STR = "zhongg_token_key";

    private Logger logger = LoggerFactory.getLogger(ZhonggRealTimeDataServiceImpl.class);

    /**
     * 登录
     *
     * @return
     */
    public String doLogin() {
        String loginUrl = this.onlineMonitorUrl + "/user/login";
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json;charset=UTF-8");


        // When no credentials are configured this returns null, and the cache does not store a
        // null result, so login is retried on the next call.
        if (StringUtils.isNotEmpty(this.onlineMonitorUserPwd)) {
            String[] userPwdArr = StringUtils.splitByWholeSeparatorPreserveAllTokens(this.onlineMonitorUserPwd, ",");
            if (ArrayUtils.isNotEmpty(userPwdArr)) {
                List<Map<String, String>> tokenList = new ArrayList<>();
                if (ArrayUtils.isNotEmpty(userPwdArr)) {
                    for (String userPwdStr : userPwdArr) {
                        // Splitting with preserved tokens keeps empty parts, so "a:" gives account
                        // "a" with an empty password.
                        String[] userPwd = StringUtils.splitByWholeSeparatorPreserveAllTokens(userPwdStr, ":");
                        HashMap<String, Object> param = new HashMap<>();
                        param.put("account", userPwd[0]);
                        param.put("password", userPwd[1]);
                        // One login POST is sent per pair; a pair whose response lacks data.token
                        // is skipped, so the list can be shorter than the configured pairs.
                        String responseStr = HttpsUtil.doPost(loginUrl, JSON.toJSONString(param), "utf-8", headers);
                        JSONObject jsonObject = JSONObject.parseObject(responseStr);
                        if (jsonObject != null && jsonObject.containsKey("data")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            if (data != null && data.containsKey("token")) {
                                String token = data.getString("token");
                                Map<String, String> userTokenMap = new HashMap<>();
                                userTokenMap.put("account", userPwd[0]);
                                userTokenMap.put("token", token);
                                tokenList.add(userTokenMap);
                            }
                        }
                    }
                }


                // The cache holds strings, so the list is stored as a JSON array of {account,
                // token} objects; if every login fails this is "[]", which is non-null and stays
                // cached for the full 60 minutes.
                return JSON.toJSONString(tokenList);
            }
        } else {
            logger.warn("在线监测采集用户名密码未配置");
        }
        return null;
    }

    /**
     * 获取实时监测数据
     *
     * @return
     */
    @Override
    public List<OnlineDeviceRealData> getRealTimeDataList() {
        // On a miss the loader runs doLogin under the single constant key; a null result is not
        // stored.
        String tokenListJson = tokenCache.get(ZHONGG_TOKEN_STR, key -> {
            return doLogin();
        });
        // A blank value only occurs when credentials are unset, and then the result is null rather
        // than an empty list.
        if (StringUtils.isBlank(tokenListJson)) {
            return null;
        }
        List<Map> tokenList = JSON.parseArray(tokenListJson, Map.class);
        if (CollectionUtils.isEmpty(tokenList)) {
            logger.error("未获取到中钢Token数据");
        }
        // 查询出数据库的设备配置信息
        List<OnlineDeviceApi> dbOnlineDeviceApiList = onlineDeviceApiService.getCacheOnlineDeviceApiList(null);
        if (CollectionUtils.isEmpty(dbOnlineDeviceApiList)) {
            return null;
        }
        // Only entries with apiSource "2" belong to this platform; other sources are left to other
        // implementations.
        List<OnlineDeviceApi> zgDeviceList = dbOnlineDeviceApiList.stream().filter(d -> d.getApiSource() != null && "2".equals(d.getApiSource())).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(zgDeviceList)) {
            logger.debug("没有配置中钢的设备数据");
        }

        //将数据库实时监测配置设备数据转换为Map
        Map<String, OnlineDeviceApi> dbOnlineDeviceApiMap = zgDeviceList.stream().collect(Collectors.toMap(k -> k.getDeviceNo(), v -> v, (v1, v2) -> v2));

        if (CollectionUtils.isEmpty(zgDeviceList)) {
            return null;
        }
        List<OnlineDeviceRealData> result = new ArrayList<>();
        for (Map tokenMap : tokenList) {
            String account = (String) tokenMap.get("account");
            String token = (String) tokenMap.get("token");
            // A device is requested only under the account named in its belongAccount, so devices
            // with no matching token are never queried.
            Set<OnlineDeviceApi> accountDeviceSet = zgDeviceList.stream().filter(f -> {
                return account.equals(f.getBelongAccount());
            }).collect(Collectors.toSet());
            if (CollectionUtils.isEmpty(accountDeviceSet)) {
                continue;
            }
            List<Map<String, Object>> devDatapoints = new ArrayList<>();
            for (OnlineDeviceApi onlineDevice : accountDeviceSet) {
                String deviceNo = onlineDevice.getDeviceNo();
                String groupNo = onlineDevice.getGroupNo();
                Byte type = onlineDevice.getType();
                Map<String, Object> devDatapoint = new HashMap<>();
                // The field names are swapped on purpose: the platform's "deviceNo" gets the
                // configured groupNo, while its "dataPointId" gets the configured deviceNo.
                devDatapoint.put("deviceNo", groupNo);
                devDatapoint.put("dataPointId", deviceNo);
                devDatapoint.put("slaveIndex", onlineDevice.getSlaveIndex());
                devDatapoint.put("type", type);
                devDatapoints.add(devDatapoint);
            }
            //处理设备数据
            List<OnlineDeviceRealData> onlineMonitorDeviceData = doRealTimeDataList(token, devDatapoints, dbOnlineDeviceApiMap);

            logger.debug("处理账号：{} 的设备数据， 采集数据{}", account, JSON.toJSONString(onlineMonitorDeviceData));
            if (CollectionUtils.isNotEmpty(onlineMonitorDeviceData)) {
                result.addAll(onlineMonitorDeviceData);
            }
        }
        // Can be an empty list when no account owns any configured device.
        return result;
    }

    /**
     * 获取设备状态
     *
     * @param token
     */
    public void getDeviceStatus(String token) {
        String url = this.onlineMonitorUrl + "/dev/getDevice";
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("token", token);
    }

    /**
     * 处理设备实时监测数据
     *
     * @param token
     * @return
     */
    public List<OnlineDeviceRealData> doRealTimeDataList(String token, List<Map<String, Object>> devDatapoints, Map<String, OnlineDeviceApi> dbOnlineDeviceApiMap) {
        String url = this.onlineMonitorUrl + "/vn/ucloudSdk/getLastDataHistory";
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        // The token obtained for this account is sent as a plain "token" header, not as an
        // Authorization header.
        headers.put("token", token);
        HashMap<String, Object> param = new HashMap<>();
        // Request body shape: {"devDatapoints":[{deviceNo, dataPointId, slaveIndex, type}, ...]}.
        param.put("devDatapoints", devDatapoints);
        String responseStr = HttpsUtil.doPost(url, JSON.toJSONString(param), "utf-8", headers);
        logger.debug("中钢实时监测数据接口响应：" + responseStr);
        JSONObject jsonObject = JSONObject.parseObject(responseStr);
        if (jsonObject == null) {
            return null;
        }
        // Only a response shaped like {"data":{"list":[...]}} yields records; any other shape
        // returns null.
        if (jsonObject.containsKey("data")) {
            JSONObject data = jsonObject.getJSONObject("data");
            if (data != null && data.containsKey("list")) {
                List<ZhonggangRealDataVo> zhonggangRealDataVoList = JSONArray.parseArray(data.getString("list"), ZhonggangRealDataVo.class);
                if (CollectionUtils.isNotEmpty(zhonggangRealDataVoList)) {
                    return zhonggangRealDataVoList.stream().filter(f -> {
                        // Rows whose dataPointId matches no configured device are logged and
                        // dropped, and so are rows without a value.
                        OnlineDeviceApi api = dbOnlineDeviceApiMap.get(f.getDataPointId().toString());
                        if (api == null) {
                            logger.error("中钢数据接口返回的数据，在数据库中不存在，deviceNo:{}", f.getDataPointId());
                        }
                        return f.getValue() != null && api != null;
                    }).map(z -> {
                        OnlineDeviceRealData realData = new OnlineDeviceRealData();
                        realData.setVData(z.getValue().toString());
                        if (z.getTime() != null) {
                            // The time is read as epoch milliseconds; if it is missing,
                            // monitorTime stays unset.
                            realData.setMonitorTime(new Date(z.getTime().longValue()));
                        }
                        OnlineDeviceApi api = dbOnlineDeviceApiMap.get(z.getDataPointId().toString());
                        // Device and factor ids come from the database configuration, not from the
                        // response.
                        realData.setDeviceId(api.getDeviceId());
                        realData.setFactorId(api.getFactorId());
                        realData.setSeq(this.onlineMonitorTaskSeq);
                        realData.setDataSource(1);
                        // The data type is looked up from the configured device type, and only the
                        // first mapped value is used; it stays unset when the lookup returns an
                        // empty array.
                        Integer[] dataType = DeviceTypeDataTypeEnum.getDataType(api.getType().intValue());
                        if (ArrayUtils.isNotEmpty(dataType)) {
                            realData.setDataType(dataType[0]);
                        }
                        return realData;
                    }).collect(Collectors.toList());
                }
            }
        }
        return null;
    }



}
