/*
 * Stores alarm-threshold rows for monitored hazard factors and builds the home-page and
 * per-company monitoring views from them. assertAndInsert creates threshold rows from remote limit
 * values, with early-warning and alarm values chosen by device type. Other methods reorder, pin
 * and restandardise existing rows, and a Caffeine cache serves each device's valid rows.
 * getMonitorDetails runs five lookups on a thread pool, each filling its own fields of one shared
 * MonitorCompanyVo, and waits on a latch before returning. Capture helpers turn comma-separated
 * file ids into OSS URLs and copy the Redis time point written by putTimePoint onto the results.
 */
package cn.belrilia.modules.health.onlineMonitoring.service.impl.device;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.text.CharSequenceUtil;
import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.MD5Utils;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.bx.entity.BxReformAccept;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.modules.health.entity.work.reform.param.RiskResolveResSearch;
import cn.belrilia.modules.health.entity.work.reform.vo.CompanyRiskCompletion;
import cn.belrilia.modules.health.enums.hccheckplan.OccTypeEnum;
import cn.belrilia.modules.health.enums.reform.AcceptanceResultEnum;
import cn.belrilia.modules.health.enums.reform.ReformAcceptanceRecordStatusEnum;
import cn.belrilia.modules.health.onlineMonitoring.entity.device.OnlineMonitorDeviceFactor;
import cn.belrilia.modules.health.onlineMonitoring.entity.device.OnlineMonitorWarning;
import cn.belrilia.modules.health.onlineMonitoring.mapper.device.OnlineMonitorWarningMapper;
import cn.belrilia.modules.health.onlineMonitoring.service.device.IOnlineMonitorDeviceFactorService;
import cn.belrilia.modules.health.onlineMonitoring.service.device.IOnlineMonitorWarningService;
import cn.belrilia.modules.health.service.work.reform.ICompanyRiskCompletionService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.supervise.dao.occriskfactor.OccupationalRiskFactorsMapper;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDevice;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineMonitoringBigDataCountVo;
import cn.belrilia.modules.health.supervise.enums.onlinedevice.DataTypeEnum;
import cn.belrilia.modules.health.supervise.enums.onlinedevice.DeviceTypeEnum;
import cn.belrilia.modules.health.supervise.enums.onlinedevice.RiskwarringTypeEnum;
import cn.belrilia.modules.health.supervise.model.OnlineDeviceParam;
import cn.belrilia.modules.health.supervise.model.home.v3223.onlineMonitoring.MonitorCompanyVo;
import cn.belrilia.modules.health.supervise.model.home.v3223.onlineMonitoring.MonitorDataVo;
import cn.belrilia.modules.health.supervise.model.home.v3223.onlineMonitoring.WarnCaptureVo;
import cn.belrilia.modules.health.supervise.model.onlinemonitor.OnlineDeviceAiwarningCollectModel;
import cn.belrilia.modules.health.supervise.model.onlinemonitor.OnlineMonitoringDeviceModel;
import cn.belrilia.modules.health.supervise.service.keyFactory.IKeyFactoryService;
import cn.belrilia.modules.health.supervise.service.occriskfactor.IOccupationalRiskFactorsService;
import cn.belrilia.modules.health.supervise.service.onlineMonitoring.IOnlineDeviceService;
import cn.belrilia.modules.health.supervise.service.onlineMonitoring.syncdata.OnlineRealDataAlarmServiceImpl;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.MonitoringSearchVo;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.OnlineMonitoringSearchVo;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.device.OnlineDeviceBindVo;
import cn.belrilia.modules.health.vo.base.company.gradev3.CompanyGradeVoV314;
import cn.belrilia.modules.health.vo.base.company.gradev3.GradeSearchV314;
import cn.belrilia.modules.health.vo.riskResolve.RiskResolveResInfoVo;
import cn.belrilia.modules.health.vo.work.HomeIndexSearchVo;
import cn.belrilia.services.hfi.api.service.IFactorLimitValueService;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.belrilia.exception.ServiceException;

import lombok.RequiredArgsConstructor;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * <p> 告警阈值配置 服务实现类
 */
@DubboService
@Component
@RequiredArgsConstructor
public class OnlineMonitorWarningServiceImpl extends BaseServiceImpl<OnlineMonitorWarningMapper, OnlineMonitorWarning> implements IOnlineMonitorWarningService {

    private final IKeyFactoryService keyFactoryService;

    /**
     * Remote service that gives the per-company completion flags counted by the second task of
     * getMonitorDetails.
     */
    @DubboReference
    private ICompanyRiskCompletionService riskCompletionService;

    /**
     * Remote service that gives the reform records read by the third task of getMonitorDetails.
     */
    @DubboReference
    private IReformItemBasicService reformItemBasicService;

    /**
     * Injected lazily, so the proxy resolves the bean on first use; it supplies device lists,
     * camera bindings, device details and the distribution counts used by fillDistribution.
     */
    @Lazy
    @Autowired
    private IOnlineDeviceService onlineDeviceService;

    /**
     * Gives the factor entity whose Chinese name becomes the base name of each new threshold row.
     */
    private final IOccupationalRiskFactorsService occupationalRiskFactorsService;

    /**
     * Returns, for each factor id, a map from limit keys such as stel, mac and twa (optionally
     * suffixed _total or _respirabel) to their values as strings; setAramData reads this map.
     */
    @DubboReference
    private IFactorLimitValueService factorLimitValueService;

    /**
     * Source of per-device warning settings in showByGroup; its cache is cleared whenever the
     * standard of all rows changes.
     */
    private final IOnlineMonitorDeviceFactorService onlineMonitorDeviceFactorService;

    /**
     * Looks up risk factors in one query from a comma-joined id string.
     */
    private final OccupationalRiskFactorsMapper riskFactorsMapper;

    /**
     * Turns a stored OSS path into the full URL placed on capture file models.
     */
    private final OssClientBean ossBean;

    /**
     * Shared pool that runs the five lookup tasks of getMonitorDetails; each task must count the
     * latch down or the caller waits forever.
     */
    private final ThreadPoolExecutor threadPoolExecutor;

    /**
     * Supplies the over-limit text shown as the alarm value of each monitored device.
     */
    private final OnlineRealDataAlarmServiceImpl dataAlarmService;

    /**
     * Holds the time point under ONLINE_MONITOR_TIME_POINT, written by putTimePoint and read while
     * building captures and device views.
     */
    @Autowired
    private RedisClient redisClient;

    /**
     * Passed as queryLimit to every distribution query in fillDistribution.
     */
    private static final Integer QUERY_LIMIT = 60;

    private static final Integer QUERY_HOUR = 2;

    /**
     * Redis key shared by putTimePoint (writer) and convertFileById and showByGroup (readers).
     */
    private static final String ONLINE_MONITOR_TIME_POINT = "OnlineMonitorTimePoint";

    /**
     * Per-device cache of valid threshold rows; entries expire two hours after they are loaded,
     * and the size cap of Integer.MAX_VALUE leaves the entry count effectively unbounded. No
     * method in this class evicts entries, so edits made here show up in cached reads only after
     * expiry.
     */
    private Cache<Long,List<OnlineMonitorWarning>> alarmSettingCache = Caffeine.newBuilder().expireAfterWrite(2, TimeUnit.HOURS)
            .maximumSize(Integer.MAX_VALUE).build();

    /**
     * Returns the valid threshold rows for one device, loading them from the database on a cache
     * miss.
     */
    public List<OnlineMonitorWarning> getCacheOnlineMonitorWarning(Long deviceId){
        // Caffeine runs the loader once per missing key and stores the result, including an empty
        // list, for the next two hours.
        return alarmSettingCache.get(deviceId, key -> {
            Example e = new Example(OnlineMonitorWarning.class);
            // Only rows flagged valid for this device id are loaded, so invalidated rows never
            // reach callers through the cache.
            e.createCriteria().andEqualTo("deviceId",deviceId).andEqualTo("isValid",true);
            return getListByExample(e);
        });
    }



    /**
     * 新增，如果没有
     * @param ids    factorId，多个以逗号分隔
     * @param deviceType
     */
    @Override
    @Transactional(readOnly = false)
    public void assertAndInsert(String ids, Integer deviceType) {
        // Ids are split on commas without trimming, so an id such as " 12" or an empty input makes
        // Long.parseLong below throw NumberFormatException.
        String[] split = ids.split(",");
        List<String> factorIds = new ArrayList<>(Arrays.asList(split));

        // One remote call fetches the limit maps for all factors, keyed by the factor id string
        // exactly as it was split.
        Map<String, Map<String, String>> map = factorLimitValueService.queryLimitValues(factorIds);

        for (String factorId : factorIds) {
            // Rows are created only for factors with no valid threshold row at all, whatever the
            // device type or data type, so calling again for a configured factor changes nothing.
            List<OnlineMonitorWarning> onlineMonitorWarnings = getByFactorId(Long.parseLong(factorId));
            if (onlineMonitorWarnings.isEmpty()) {
                // The factor entity supplies the Chinese name that is used as the row name and as
                // the prefix of the dust row names.
                OccupationalRiskFactors factors = occupationalRiskFactorsService.getById(Long.parseLong(factorId));

                OnlineMonitorWarning warning = new OnlineMonitorWarning();
                warning.setDeviceType(deviceType);
                // Id, base name, sort, standard, pin flag and creation date are set first; the
                // branches below add the data type and threshold values.
                setWarningInfo(factorId, factors, warning);
                // 粉尘
                if (deviceType == 1) {
                    // The keys present in this factor's limit map decide how many dust rows are
                    // created and which suffix their thresholds use.
                    Set<String> strings = map.get(factorId).keySet();
                    // With both total and respirable TWA limits, two rows are saved: first the
                    // total-dust row, then the same warning with its name, data type and
                    // thresholds overwritten for respirable dust.
                    if (strings.contains("twa_total") && strings.contains("twa_respirabel")) {
                        warning.setFactorName(factors.getNameCh() + "-总尘");
                        warning.setDataType(DataTypeEnum.TOTAL_DUST.getCode());
                        // Thresholds come from the _total keys, for example stel_total, mac_total
                        // or twa_total, in that order of preference.
                        setAramData(map, factorId, warning, DataTypeEnum.TOTAL_DUST.getCode());
                        add(warning);

                        warning.setFactorName(factors.getNameCh() + "-呼尘");
                        setAramData(map, factorId, warning, DataTypeEnum.EXHALE_DUST.getCode());
                        warning.setDataType(DataTypeEnum.EXHALE_DUST.getCode());
                        add(warning);
                    } else if (strings.contains("twa_total")) {
                        warning.setFactorName(factors.getNameCh() + "-总尘");
                        warning.setDataType(DataTypeEnum.TOTAL_DUST.getCode());
                        setAramData(map, factorId, warning, DataTypeEnum.TOTAL_DUST.getCode());
                        add(warning);
                    } else {
                        // 默认呼尘
                        warning.setFactorName(factors.getNameCh() + "-呼尘");
                        // The respirable row is the fallback for every other key set; if no
                        // _respirabel key exists, the early-warning and alarm values stay unset.
                        setAramData(map, factorId, warning, DataTypeEnum.EXHALE_DUST.getCode());
                        warning.setDataType(DataTypeEnum.EXHALE_DUST.getCode());
                        add(warning);
                    }
                } else if (deviceType == 3) {
                    // 噪声
                    warning.setDataType(DataTypeEnum.NOISE_INTENSITY.getCode());
                    // Noise and temperature use a fixed alarm value rather than the limit map.
                    warning.setAlarmVdata("85");
                    // Noise rows keep the early-warning value unset; only the data type and the
                    // alarm value are filled.
                    add(warning);
                } else if (deviceType == 4) {
                    // 温度
                    warning.setDataType(DataTypeEnum.TEMPERATURE.getCode());
                    // Temperature rows likewise get a data type and an alarm value but no
                    // early-warning value.
                    warning.setAlarmVdata("35");
                    add(warning);
                } else if (deviceType == 2) {
                    // 可燃有毒含氧
                    warning.setDataType(DataTypeEnum.CHEMICAL_POISON.getCode());
                    // A null data type selects the unsuffixed keys stel, mac and twa in
                    // setAramData.
                    setAramData(map, factorId, warning, null);
                    add(warning);
                } else {
                    // Any other device type gets only the base fields from setWarningInfo, with no
                    // data type and no threshold values.
                    add(warning);
                }
            }
        }

    }
    /**
     * Fills the fields shared by every new threshold row; the factor id string must parse as a
     * long and factors must be non-null.
     */
    private void setWarningInfo(String factorId, OccupationalRiskFactors factors, OnlineMonitorWarning warning) {
        warning.setFactorId(Long.parseLong(factorId));
        warning.setFactorName(factors.getNameCh());
        // Sort is one past the number of configured rows. Every configured row is loaded so that
        // the new row sorts after all existing ones.
        List<OnlineMonitorWarning> list = this.list(null);
        // Example: with 4 rows already configured, the new row gets sort 5.
        warning.setSort(list.size() + 1);
        warning.setIsTop(0);
        // The standard is copied from the first row returned by list(null), so new rows follow
        // whatever standard batchEditStandard last applied; with no rows, or a null standard on
        // that row, it defaults to 1.
        if (CollectionUtils.isEmpty(list)) {
            warning.setStandard(1);
        } else {
            warning.setStandard(Objects.isNull(list.get(0).getStandard()) ? 1 : list.get(0).getStandard());
        }
        warning.setCreateDate(new Date());

    }
    /**
     * Derives the early-warning and alarm values from one factor's limit map, choosing the key
     * suffix from the data type.
     */
    private void setAramData(Map<String, Map<String, String>> map, String factorId, OnlineMonitorWarning warning,Integer dataType){
        Map<String, String> thisMap = map.get(factorId);
        Set<String> strings = thisMap.keySet();
        String suffix = "";
        // Case 1002 selects the _total suffix and case 1003 the _respirabel suffix; any other
        // code, or null, uses the bare keys.
        if(dataType != null){
            switch (dataType){
                // 总尘
                case 1002:
                    suffix = "_total";
                    break;
                // 呼尘
                case 1003:
                    suffix = "_respirabel";
                    break;
                default:
                    suffix = "";
            }
        }
        // The order of preference is short-term exposure (stel), then maximum concentration (mac),
        // then time-weighted average (twa); only the first key present is used.
        if(strings.contains("stel"+suffix)){
            // 短时间接触
            String stel = thisMap.get("stel"+suffix);
            if (stel != null) {
                // 预警值为限值的一半
                double stelVal = Double.parseDouble(stel);
                // Example: stel "10" gives early warning "5.0" and alarm "10.0", because a double
                // concatenated with a string keeps its decimal point.
                warning.setEarlyWarning(stelVal / 2+"");
                // 告警值为限值
                warning.setAlarmVdata(stelVal + "");
            }
            // High warning is cleared in every branch, so rows created here never carry one.
            warning.setHighWarning(null);
        }else if(strings.contains("mac"+suffix)){
            // 最高限值
            String mac = thisMap.get("mac"+suffix);
            // A key present with a null value leaves the early-warning and alarm values untouched.
            if (mac != null) {
                // 预警值为限值的一半
                double macVal = Double.parseDouble(mac);
                warning.setEarlyWarning(macVal / 2+"");
                // 告警值为限值
                warning.setAlarmVdata(macVal + "");
            }
            warning.setHighWarning(null);
        }else{
            // 时间加权平均值
            String twa = thisMap.get("twa"+suffix);
            if (twa != null) {
                // 预警值为限值的2.5倍
                double twaVal = Double.parseDouble(twa);
                // Example: twa "4" gives early warning "10.0" (2.5 times the limit) and alarm
                // "20.0" (5 times the limit).
                warning.setEarlyWarning(twaVal * 2.5 + "");
                // 告警值为限值的5倍
                warning.setAlarmVdata(twaVal * 5 + "");
            }
            // When the twa key is also missing, only the high warning is cleared and the row keeps
            // no thresholds.
            warning.setHighWarning(null);
        }
    }
    /**
     * 根据因素ID获取告警配置
     * @param factorId
     * @return
     */
    public List<OnlineMonitorWarning> getByFactorId(Long factorId){
        // 筛选类型
        Example example = new Example(OnlineMonitorWarning.class);
        // Matches every valid row for the factor, whatever its device or data type;
        // assertAndInsert relies on this to skip factors that are already configured.
        example.createCriteria().andEqualTo("isValid", true).andEqualTo("factorId", factorId);
        return this.getListByExample(example);
    }

    /**
     * 根据因素ID和数据类型获取告警配置
     * @param factorId
     * @return
     */
    @Override
    public List<OnlineMonitorWarning> getByFactorIdDataType(Long factorId, Integer dataType){
        // 筛选类型
        Example example = new Example(OnlineMonitorWarning.class);
        Example.Criteria criteria = example.createCriteria().andEqualTo("isValid", true).andEqualTo("factorId", factorId);
        // A null data type drops this filter and returns all valid rows for the factor.
        if(dataType != null){
            criteria.andEqualTo("dataType", dataType);
        }
        return this.getListByExample(example);
    }

    /**
     * Delegates to the mapper; the keyword filter and the row order are decided in its query, and
     * upOrDown and setWarningInfo depend on that order.
     */
    @Override
    public List<OnlineMonitorWarning> list(String keyword) {
        return dao.list(keyword);
    }

    /**
     * Pinning is done entirely by the mapper update for this id.
     */
    @Override
    @Transactional(readOnly = false)
    public void top(Long id) {
        dao.top(id);
    }

    /**
     * Swaps the sort value of the row with the given id and its neighbour in list order; type 2
     * reverses the list, so the neighbour becomes the row before it.
     */
    @Override
    @Transactional(readOnly = false)
    public void upOrDown(Long id, Integer type) {
        List<OnlineMonitorWarning> list = list(null);
        // Example: rows with sorts 1, 2, 3 and the id of the sort-2 row; type 1 swaps it with the
        // sort-3 row, and type 2 swaps it with the sort-1 row.
        if(type==2){
            Collections.reverse(list);
        }
        // The loop stops one short of the end because each step reads i+1, so moving the last row
        // in the chosen direction does nothing.
        for(int i=0;i<list.size()-1;i++){
            if(list.get(i).getId().equals(id)){
                OnlineMonitorWarning now = list.get(i);
                OnlineMonitorWarning next = list.get(i+1);
                Integer sort = now.getSort();
                now.setSort(next.getSort());
                next.setSort(sort);
                // Both swapped rows are saved in the same transaction, so a failure rolls back
                // both sort values together.
                update(now);
                update(next);
            }
        }
    }

    @Override
    @Transactional(readOnly = false)
    public void batchEditStandard(Integer standard) {
        // The standard of every threshold row is changed in one mapper update.
        dao.batchEditStandard(standard);
        // The device-factor service cache is cleared after the update so its next reads load the
        // new standard instead of cached values.
        onlineMonitorDeviceFactorService.clearCache();
    }

    /**
     * 获取首页智能告警信息
     *
     * @param searchVo 搜索对象
     * @return 智能告警信息
     */
    @Override
    public List<OnlineDeviceAiwarningCollectModel> getSmartWarnInfo(HomeIndexSearchVo searchVo) {

        // Returns one count row per smart-warning code for the search; an empty result
        // short-circuits to an empty list.
        List<OnlineDeviceAiwarningCollectModel> warnList = dao.collectAiwarning(searchVo);
        if (warnList == null || warnList.isEmpty()) {
            return Collections.emptyList();
        }

        // 有几种智能预警则初始化该预警为0
        IntStream.of(1, 2, 3).forEach(code -> {
            // Codes 1, 2 and 3 that have no count row are added with a count of zero and a fixed
            // display name, so the page always shows all three.
            if (warnList.stream().noneMatch(w -> Objects.equals(w.getCode(), code))) {
                OnlineDeviceAiwarningCollectModel o = new OnlineDeviceAiwarningCollectModel();
                o.setCode(code);
                String codeName = "";
                if (code == 1) {
                    codeName = "防尘口罩不规范";
                }
                if (code == 2) {
                    codeName = "耳罩不规范";
                }
                if (code == 3) {
                    codeName = "防毒面具不规范";
                }
                o.setName(codeName);
                o.setNum(0L);
                warnList.add(o);
            }
        });

        warnList.forEach(warn -> {
            // The description of every row is filled from the enum by its code, including the rows
            // that were added with zero counts.
            warn.setDesc(RiskwarringTypeEnum.getNameByCode(warn.getCode()));
        });
        // 排序
        warnList.sort(Comparator.comparing(OnlineDeviceAiwarningCollectModel::getCode));
        // After sorting by code, the list is returned as the second, first and third entries; when
        // only codes 1 to 3 are present, the order is code 2, code 1, code 3.
        return Arrays.asList(warnList.get(1), warnList.get(0), warnList.get(2));
    }

    /**
     * 获取首页代表性告警照片信息
     *
     * @param searchVo 搜索对象
     * @return 预警信息
     */
    @Override
    public List<WarnCaptureVo> getWarnPhotoInfo(HomeIndexSearchVo searchVo) {

        // Loads capture records for the search, sets each record's monitoring unit from its factor
        // type, and resolves background-image ids into image URLs. It then keeps the two records
        // with the latest find time; records with a blank find time are dropped, and times are
        // compared as strings.
        List<WarnCaptureVo> warnCaptureList = dao.getWarnCaptureInfoByParam(searchVo);
        if (warnCaptureList == null || warnCaptureList.isEmpty()) {
            return Collections.emptyList();
        }
        // 关联因素的属性
        processHazardFactorUnit(warnCaptureList);
        // 获取预警照片url
        processBxCaptureImg(warnCaptureList, null);
        // 数据默认查询两条，按抓拍的生成时间倒序
        return limitWarnCaptureList(warnCaptureList, 2);
    }

    @Override
    public MonitorCompanyVo getMonitorDetails(Long cid) {
        // A null company id, or a company that is not found, returns null before any task is
        // submitted to the pool.
        if (cid == null){
            return null;
        }
        // Fixed area id, area level and belong type that scope every search made by the tasks
        // below.
        final Long areaId = 330000000000L;
        final Byte areaLevel = 1;
        final Integer belongType = 1;
        // 分页对象
        JqGridParam param = new JqGridParam();
        param.setPage(1);
        // One page of up to 100 rows is requested by the second, third and fifth tasks.
        param.setRows(100);
        // 8项体系的数量固定为8项
        int completionRiskNum = 8;
        // 返回对象
        MonitorCompanyVo resultVo = new MonitorCompanyVo();
        // 查企业
        Company company = dao.getCompanyInfoByCid(cid);
        if (company == null) {
            return null;
        }
        // 企业名称
        String cname = company.getName();
        // 统一社会信用代码
        String ucc = company.getUnifiedSocialCc();
        // 企业地址
        String address = company.getRegisterAddress();
        // 企业联系人
        String contact = company.getMainLeaderName();
        // 企业联系人电话
        String contactPhone = company.getMainLeaderTel();
        // 封装基础数据
        resultVo.setCid(cid);
        resultVo.setCname(cname);
        resultVo.setCAddress(address);
        // Blank contact name or phone is shown as "-".
        resultVo.setContact(StringUtils.isBlank(contact) ? "-" : contact);
        resultVo.setContactPhone(StringUtils.isBlank(contactPhone) ? "-" : contactPhone);
        // 使用多线程组装数据
        CountDownLatch latch = new CountDownLatch(5);
        // 1、 查询企业评级
        threadPoolExecutor.execute(() -> {
            // First task: the company's rating, taken from the first row of the database grade
            // query for this company.
            try {
                GradeSearchV314 gradeSearch = new GradeSearchV314();
                gradeSearch.setGradeYear(DateUtils.getGradeYear());
                /* 展示区域 */
                gradeSearch.setAreaId(areaId);
                gradeSearch.setAreaLevel(areaLevel);
                /* 企业所在机构 */
                gradeSearch.setOrgAreaId(areaId);
                gradeSearch.setOrgAreaLevel(areaLevel);
                /*计算范围 */
                gradeSearch.setCalcBelongType(belongType);
                gradeSearch.setDataRange((byte) 1);
                /* 企业名称 */
                gradeSearch.setCompanyName(cname);
                /* 评级来源：自定义规则(include) 2 + 行业(include) 1 */
                gradeSearch.setGradeSource("2,1");
                // Only the company id is passed to this query, and the first row returned is the
                // one used.
                List<CompanyGradeVoV314> gradeList = dao.queryCompanyDatabaseGrade(cid);
                if (gradeList == null || gradeList.isEmpty()) {
                    return;
                }
                CompanyGradeVoV314 grade = gradeList.get(0);
                Integer gradeCode = grade.getGrade();
                String gradeName = grade.getGradeName();
                // 封装数据
                resultVo.setIndustryCategory(Long.valueOf(gradeCode));
                // The grade code is stored as the industry category and the grade name as its
                // display name.
                resultVo.setIndustryCategoryName(gradeName);
            }finally {
                // Every task counts down in finally, so the latch is released even when a task
                // returns early or throws.
                latch.countDown();
            }
        });

        // 2、获取隐患整改情况
        threadPoolExecutor.execute(() -> {
            // Second task: counts the company's completed items of the fixed eight-item system and
            // combines them with construction-project reform records into a resolution rate and a
            // remaining-hazard count.
            try {
                // 隐患整改情况
                String riskResolutionSituation = null;
                // 剩余隐患项
                String residualRiskNum = null;

                // 计算8项体系数量
                CompanyRiskCompletion riskSearch = new CompanyRiskCompletion();
                riskSearch.setId(cid);
                // 区域
                riskSearch.setSearchAreaId(areaId);
                riskSearch.setSearchAreaLevel(areaLevel);
                riskSearch.setBelongType(belongType);
                // 搜索值
                riskSearch.setKeyWord(cname);
                PageInfo<CompanyRiskCompletion> riskPage = riskCompletionService.getPageCompanyRiskCompletionBySearchModel(param, riskSearch);
                List<CompanyRiskCompletion> riskList = riskPage.getList();
                // Each true completion flag on the first matching row adds one, so riskNum ranges
                // from 0 to 8.
                int riskNum = 0;
                if (riskList != null && !riskList.isEmpty()) {
                    CompanyRiskCompletion risk = riskList.get(0);
                    if (risk.getDeclare()) {
                        riskNum += 1;
                    }
                    if (risk.getPhysicalExamination()) {
                        riskNum += 1;
                    }
                    if (risk.getCheck()) {
                        riskNum += 1;
                    }
                    if (risk.getTraining()) {
                        riskNum += 1;
                    }
                    if (risk.getThreeSimultaneous()) {
                        riskNum += 1;
                    }
                    if (risk.getProtectEquip()) {
                        riskNum += 1;
                    }
                    if (risk.getWarnSignManage()) {
                        riskNum += 1;
                    }
                    if (risk.getHealthManageFiles()) {
                        riskNum += 1;
                    }
                }

                // 统计建设项目中已验收完成的整改隐患
                List<BxReformAccept> bxRiskList = this.dao.getCompanyBxRiskList(cid);
                if (bxRiskList != null && !bxRiskList.isEmpty()) {
                    // A project reform counts as resolved only when it has an acceptance date, an
                    // accepted-complete result, and a status of either WXZG or WC.
                    long bxNum = bxRiskList.stream().filter(r -> r.getAcceptanceDate() != null
                            && r.getAcceptanceResult().intValue() == AcceptanceResultEnum.complete.getValue().intValue()
                            && (r.getStatus().intValue() == ReformAcceptanceRecordStatusEnum.WXZG.getValue().intValue()
                            || r.getStatus().intValue() == ReformAcceptanceRecordStatusEnum.WC.getValue().intValue())).count();
                    long resolveNum = riskNum + bxNum;
                    // Example: 5 of 8 items done and 4 project reforms with 3 resolved give
                    // resolveNum 8, total 12 and remaining (8-5)+4-3 = 4; 8/12 rounds HALF_UP to
                    // 0.67, shown as "67.00%".
                    long nowRiskNum = (completionRiskNum - riskNum) + bxRiskList.size() - bxNum;
                    // 隐患总数
                    int totalNum = bxRiskList.size() + completionRiskNum;
                    // 计算风险治理项目分析
                    riskResolutionSituation = new BigDecimal(resolveNum).divide(new BigDecimal(totalNum),2, RoundingMode.HALF_UP)
                            .multiply(new BigDecimal(100)) + "%";
                    residualRiskNum = String.valueOf(nowRiskNum);
                }else{
                    // Without project reforms the rate uses only the eight items; example: 5/8 =
                    // 0.625 rounds to 0.63, shown as "63.00%", with 3 items remaining.
                    riskResolutionSituation = new BigDecimal(riskNum).divide(new BigDecimal(completionRiskNum),2, RoundingMode.HALF_UP)
                            .multiply(new BigDecimal(100)) + "%";
                    residualRiskNum = String.valueOf(completionRiskNum - riskNum);
                }

                // 隐患整改情况
                resultVo.setRiskResolutionStatus(riskResolutionSituation);
                // 剩余隐患项
                resultVo.setResidualRiskNum(residualRiskNum);
            }finally {
                latch.countDown();
            }
        });

        // 3、 查询整改情况
        threadPoolExecutor.execute(() -> {
            // Third task: searches reform records by the company's credit code and shows the
            // warning status of the one found earliest.
            try {
                RiskResolveResSearch searchVo = new RiskResolveResSearch();
                searchVo.setPage(param.getPage());
                searchVo.setRows(param.getRows());
                searchVo.setAreaId(areaId);
                searchVo.setAreaLevel(areaLevel);
                searchVo.setSearchType(0);
                searchVo.setKeyWord(ucc);

                PageInfo<RiskResolveResInfoVo> resultPage = reformItemBasicService.getReformRiskResolveResList(searchVo);
                List<RiskResolveResInfoVo> resultPageList = resultPage.getList();
                if (resultPageList == null || resultPageList.isEmpty()) {
                    return;
                }
                //依据时间正序
                resultPageList = Optional.of(resultPageList).orElse(new ArrayList<>()).stream()
                        .filter(v -> v!= null && v.getFindTime() != null)
                        .sorted(Comparator.comparing(RiskResolveResInfoVo::getFindTime)).collect(Collectors.toList());
                // 取发现时间最早的一项
                RiskResolveResInfoVo first = resultPageList.get(0);
                Byte warningStatus = first.getWarningStatus();
                // The status name comes from the result object's own lookup, so the status must be
                // set before the name is read.
                resultVo.setWarningStatus(warningStatus);
                resultVo.setWarningStatusName(resultVo.getWarnTypeName(resultVo.getWarningStatus()));
            } finally {
                latch.countDown();
            }
        });

        // 4、查询职业病人和疑似职业病人
        threadPoolExecutor.execute(() -> {
            // Fourth task: counts distinct ID-card numbers of occupational-disease patients and
            // suspected patients; the sets remove people listed by more than one source.
            try {
                Set<String> zybIdcardSet = new HashSet<>();
                Set<String> ysZybIdcardSet = new HashSet<>();
                // 查健康总览导入的疑似职业病人，需要根据企业的信用代码查找
                if (StringUtils.isNotBlank(ucc)) {
                    // The suspected-patient import is keyed by credit code, so it is skipped when
                    // the code is blank.
                    Set<String> idcardSet = this.dao.getCompanyJkzxYsZybList(ucc);
                    if (idcardSet != null) {
                        ysZybIdcardSet.addAll(idcardSet);
                    }
                }

                // 获取企业建设项目的职业病人
                Set<String> companyBxZybSet = this.dao.getCompanyBxZybSet(ucc);
                // The two construction-project queries below run with the credit code even when it
                // is blank; null or empty results add nothing.
                if (companyBxZybSet != null && !companyBxZybSet.isEmpty()) {
                    zybIdcardSet.addAll(companyBxZybSet);
                }

                // 获取企业建设项目的疑似职业病人
                Set<String> companyBxYsZybSet = this.dao.getCompanyBxYsZybSet(ucc);
                if (companyBxYsZybSet != null && !companyBxYsZybSet.isEmpty()) {
                    ysZybIdcardSet.addAll(companyBxYsZybSet);
                }
                // 封装数据
                resultVo.setZybNum(zybIdcardSet.size());
                resultVo.setYszybNum(ysZybIdcardSet.size());
            }finally {
                latch.countDown();
            }
        });

        // 5、监测情况
        threadPoolExecutor.execute(() -> {
            // Fifth task: builds the per-device monitoring cards and the camera-to-device bindings
            // from one page of the company's devices.
            try {
                // 查询设备监控信息
                MonitoringSearchVo monitoringSearchVo = new MonitoringSearchVo();
                monitoringSearchVo.setAreaId(areaId);
                monitoringSearchVo.setAreaLevel(areaLevel);
                monitoringSearchVo.setCid(cid);
                /* 搜索条件 */
                monitoringSearchVo.setKeyword(cname);
                PageInfo<OnlineMonitoringDeviceModel> monitorPage = onlineDeviceService.getOnlineMonitoringDeviceList(param, monitoringSearchVo);
                List<OnlineMonitoringDeviceModel> monitorList = monitorPage.getList();
                // Groups the device rows into one card per device and type, then fills thresholds,
                // distributions, captures and live addresses.
                showByGroup(resultVo, monitorList);
                // 设备对应的摄像头展示
                List<OnlineDeviceBindVo> deviceBindVos = onlineDeviceService.getDevicesByCid(cid);
                // Binds devices to cameras from the same device rows; the binding list is changed
                // in place before it is stored on the result.
                showByCameraId(resultVo, deviceBindVos, monitorList);
            }finally {
                latch.countDown();
            }
        });

        // 阻塞线程
        try {
            // Blocks the calling thread until all five tasks have counted down.
            latch.await();
        } catch (InterruptedException e) {
            // On interrupt, the interrupt flag is set again and the result is returned with only
            // the fields that finished tasks have filled.
            Thread.currentThread().interrupt();
        }

        return resultVo;
    }

    @Override
    public void putTimePoint(String timePoint) {
        // A blank time point is rejected with a service exception; otherwise it overwrites the
        // shared Redis value, which is then copied onto every capture and device card.
        if(StringUtils.isBlank(timePoint)){
            throw new ServiceException("请传入时间点！");
        }
        redisClient.set(ONLINE_MONITOR_TIME_POINT,timePoint);
    }

    /**
     * 处理危害因素的监测单位
     *
     * @param warnCaptureList 需要处理的抓拍对象
     */
    private void processHazardFactorUnit(List<WarnCaptureVo> warnCaptureList) {
        // Sets each capture's monitoring unit from the type of its hazard factor: mg/m^3 for dust
        // and chemical factors, dB(A) for physical factors, and "-" otherwise.
        List<Long> factorIdList = warnCaptureList.stream().map(WarnCaptureVo::getFactorId).collect(Collectors.toList());
        String factorIds = CharSequenceUtil.join(",", factorIdList);
        List<OccupationalRiskFactors> riskFactorList;
        // With no factor ids the lookup is skipped; when no factors are found, the units are left
        // as they were rather than set to "-".
        if (StringUtils.isBlank(factorIds)) {
            riskFactorList = Collections.emptyList();
        } else {
            riskFactorList = riskFactorsMapper.selectByIds(factorIds);
        }

        if (CollUtil.isNotEmpty(riskFactorList)) {
            // Factors are indexed by id, and when an id appears twice the later entity wins.
            Map<Long, OccupationalRiskFactors> riskFactorMap = riskFactorList.stream().collect(
                    Collectors.toMap(OccupationalRiskFactors::getId, Function.identity(), (v1, v2) -> v2));
            for (WarnCaptureVo warnCapture : warnCaptureList) {
                Long factorId = warnCapture.getFactorId();
                OccupationalRiskFactors riskFactor = riskFactorMap.get(factorId);
                String typeName = riskFactor == null ? null : riskFactor.getType();
                if (StringUtils.isNotBlank(typeName)) {
                    // 危害因素的种类
                    OccTypeEnum typeEnum = OccTypeEnum.getThisEnumByName(typeName);
                    if (typeEnum != null) {
                        switch (typeEnum) {
                            case DUSTTYPE:
                            case CHEMICALTYPE:
                                warnCapture.setMonitorUnit("mg/m^3");
                                break;
                            case PHYSICALTYPE:
                                warnCapture.setMonitorUnit("dB(A)");
                                break;
                            default:
                                warnCapture.setMonitorUnit("-");
                        }
                        continue;
                    }
                }
                // Reached when the factor is missing, its type is blank, or the type name matches
                // no enum value.
                warnCapture.setMonitorUnit("-");
            }
        }
    }

    /**
     * 处理异常抓拍对象的图片URL
     *
     * @param warnCaptureList 需要处理的抓拍对象
     */
    private void processCaptureImg(List<WarnCaptureVo> warnCaptureList, MonitorDataVo vo) {
        // Resolves each capture's own warnCapture id string into image URLs.
        for (WarnCaptureVo warn : warnCaptureList) {
            String warnCapture = warn.getWarnCapture();
            convertFileById(vo, warn, warnCapture, Boolean.TRUE);
        }
    }

    /**
     * 处理建设项目的抓拍照片URL
     *
     * @param warnCaptureList 需要处理的抓拍对象
     */
    private void processBxCaptureImg(List<WarnCaptureVo> warnCaptureList, MonitorDataVo vo) {
        for (WarnCaptureVo warn : warnCaptureList) {
            // Resolves each capture's background id as images; Hutool's Convert.toStr turns a null
            // id into null, which convertFileById skips.
            convertFileById(vo, warn, Convert.toStr(warn.getBackgroundId()), Boolean.TRUE);
        }
    }

    /**
     * 处理建设项目的抓拍视频URL
     *
     * @param warnCaptureList 需要处理的抓拍对象
     */
    private void processBxCaptureMv(List<WarnCaptureVo> warnCaptureList, MonitorDataVo vo) {
        for (WarnCaptureVo warn : warnCaptureList) {
            // Resolves each capture's view-record id as videos; the optional card receives
            // nothing, since convertFileById copies only images onto it.
            convertFileById(vo, warn, Convert.toStr(warn.getViewRecordId()), Boolean.FALSE);
        }
    }

    /**
     * 根据文件ID转换为url列表，并把元素封装到抓拍VO对象上
     *
     * @param vo       监测数据VO对象，可为空
     * @param warn     非空的抓拍VO对象
     * @param fileIds  文件ID，多个之间以逗号分隔
     * @param isImg    true-图片，false-视频
     */
    private void convertFileById(MonitorDataVo vo, WarnCaptureVo warn, String fileIds, Boolean isImg) {
        // A blank id string leaves the capture and the card unchanged, including the time point.
        if (StringUtils.isNotBlank(fileIds)) {
            // Every comma-separated part must parse as a long, otherwise NumberFormatException is
            // thrown; duplicates are kept.
            List<Long> fileIdList = Arrays.stream(fileIds.split(",")).map(Long::parseLong).collect(Collectors.toList());
            // 根据文件ID批量查询文件列表
            List<SysFileModel> fileModelList = fileIdList.isEmpty() ? Collections.emptyList() :
                    dao.selectFileInfoBatch(fileIdList);

            // 批量获取文件名和完整的url
            Map<Long, String[]> nameUrlMap = fileModelList.stream().collect(Collectors
                    .toMap(SysFileModel::getId,
                            img -> new String[]{String.valueOf(img.getFileName()), String.valueOf(ossBean.getUrl(img.getOssUrl()))},
                            (a, b) -> b));
            // The models are rebuilt in the order of the requested ids, and ids with no stored
            // file become null entries that are removed below.
            List<SysFileModel> fileBeanList = fileIdList.stream().map(i -> {
                String[] nameUrl = nameUrlMap.get(i);
                if (nameUrl != null) {
                    SysFileModel file = new SysFileModel();
                    file.setId(i);
                    file.setFileName(nameUrl[0]);
                    file.setOssUrl(nameUrl[1]);
                    return file;
                } else {
                    return null;
                }
            }).collect(Collectors.toList());
            // 根据文件名过滤
            Predicate<SysFileModel> filterPredicate;
            // Only .jpg and .png files count as images and only .mp4 and .mkv files as videos; the
            // match is case-sensitive, and a null file name has become the text "null", so it
            // never matches.
            if (isImg) {
                // 文件过滤条件
                filterPredicate = file -> file.getFileName().endsWith(".jpg") || file.getFileName().endsWith(".png");
            } else {
                // 视频过滤条件
                filterPredicate = file -> file.getFileName().endsWith(".mp4") || file.getFileName().endsWith(".mkv");
            }

            fileBeanList = fileBeanList.stream().filter(Objects::nonNull).filter(filterPredicate).collect(Collectors.toList());
            List<String> fileUrlList = fileBeanList.stream().map(SysFileModel::getOssUrl).collect(Collectors.toList());
            if (isImg) {
                // The raw id string is stored even when some ids were filtered out, so the id list
                // and the URL list can differ in length.
                warn.setWarnCapture(fileIds);
                warn.setWarnCaptureUrlList(fileUrlList);
                warn.setWarnCaptureBeanList(fileBeanList);
            } else {
                warn.setWarnVideoCapture(fileIds);
                warn.setWarnVideoCaptureUrlList(fileUrlList);
                warn.setWarnVideoCaptureBeanList(fileBeanList);
            }
            // Only images are copied onto the card, and each capture overwrites the previous one,
            // so the card keeps the values of the last capture that had files.
            if (vo != null && isImg) {
                vo.setWarnCapture(fileIds);
                vo.setWarnCaptureUrlList(fileUrlList);
                vo.setWarnCaptureBeanList(fileBeanList);
            }

            // The time point is copied only when the Redis key exists.
            if (redisClient.hasKey(ONLINE_MONITOR_TIME_POINT)) {
                warn.setTimePoint((String)redisClient.get(ONLINE_MONITOR_TIME_POINT));
            }

        }
    }

    /**
     * 照片数据根据时间降序排序并且只取前 limit 项
     * @param warnCaptureList 需要排序的数据
     * @param limit 取的条数
     * @return 排序后的数据
     */
    private static List<WarnCaptureVo> limitWarnCaptureList(List<WarnCaptureVo> warnCaptureList, Integer limit) {
        // 根据时间降序并取前 limit 项
        return warnCaptureList.stream().filter(warn -> StringUtils.isNotBlank(warn.getFindTime()))
                .sorted((w1, w2) -> w2.getFindTime().compareTo(w1.getFindTime())).limit(limit).collect(Collectors.toList());
    }

    /**
     * Builds one card per distinct device id and type, filling thresholds, distributions, the
     * alarm limit, captures and the live address. A null or empty list leaves the result without
     * cards.
     */
    private void showByGroup(MonitorCompanyVo resultVo, List<OnlineMonitoringDeviceModel> monitorList) {
        if(monitorList != null && !monitorList.isEmpty()) {
            // The group key joins id and type with "_", and the loop below splits the key again to
            // recover both parts.
            Map<String, List<OnlineMonitoringDeviceModel>> deviceTypeMap = monitorList.stream().collect(Collectors.groupingBy(v -> v.getId() + "_" + v.getType()));
            List<MonitorDataVo> monitorDataList = new ArrayList<>();
            for (Map.Entry<String, List<OnlineMonitoringDeviceModel>> deviceTypeEntry : deviceTypeMap.entrySet()) {
                String deviceType = deviceTypeEntry.getKey();
                List<OnlineMonitoringDeviceModel> modelList = deviceTypeEntry.getValue();
                String[] split = deviceType.split("_");
                Long id = Long.valueOf(split[0]);
                String type = split[1];
                MonitorDataVo vo = new MonitorDataVo();
                boolean isJk = Objects.equals(String.valueOf(DeviceTypeEnum.JK.getValue()), type);
                // For surveillance (JK) devices, a signed live-stream address is built from the
                // device's stored record.
                if (isJk) {
                    OnlineDeviceParam deviceParam = new OnlineDeviceParam();
                    deviceParam.setId(id);
                    OnlineDevice info = onlineDeviceService.getDeviceInfoByParam(deviceParam);
                    if (info != null) {
                        vo.setLiveAddress(concatLive(info));
                    }
                }

                // 阈值
                String totalDustStr = "/";
                // "/" marks a threshold that no row of this device supplies.
                String breathDustStr = "/";
                String fcMonitorObject = "";
                String noiseStr = "/";
                String toxicStr = "/";
                // 赋值
                for (OnlineMonitoringDeviceModel model : modelList) {
                    vo.setConstructionUnitName(model.getConstructionUnitName());
                    // Data types are compared as strings with the enum codes, and a row may match
                    // more than one flag; when a device has several rows, the last matching row
                    // sets the value.
                    boolean totalDust = Objects.equals(model.getDataType(), DataTypeEnum.TOTAL_DUST.getCode().toString());
                    boolean exhaleDust = Objects.equals(model.getDataType(), DataTypeEnum.EXHALE_DUST.getCode().toString());
                    boolean noise = Objects.equals(model.getDataType(), DataTypeEnum.NOISE_INTENSITY.getCode().toString());
                    boolean toxic = Objects.equals(model.getDataType(), DataTypeEnum.CHEMICAL_POISON.getCode().toString());
                    if (totalDust) {
                        totalDustStr = model.getEarlyWarning() == null ? "/" : model.getEarlyWarning();
                        // The dust monitoring object is the factor name with the total-dust or
                        // respirable-dust suffix removed, which undoes the names given in
                        // assertAndInsert.
                        fcMonitorObject = model.getFactorName().replace("-总尘", "");
                        // 总尘分布
                        fillDistribution(vo, model, DataTypeEnum.TOTAL_DUST);
                    }
                    if (exhaleDust) {
                        breathDustStr = model.getEarlyWarning() == null ? "/" : model.getEarlyWarning();
                        fcMonitorObject = model.getFactorName().replace("-呼尘", "");
                        // 呼尘分布
                        fillDistribution(vo, model, DataTypeEnum.EXHALE_DUST);
                    }
                    if (noise) {
                        noiseStr = model.getEarlyWarning() == null ? "/" : model.getEarlyWarning();
                        // 噪声分布
                        fillDistribution(vo, model, DataTypeEnum.NOISE_INTENSITY);
                    }
                    if (toxic) {
                        toxicStr = model.getEarlyWarning() == null ? "/" : model.getEarlyWarning();
                        // 毒物分布
                        fillDistribution(vo, model, DataTypeEnum.CHEMICAL_POISON);
                    }
                    // 默认
                    if ((vo.getTotalDistribution() == null || vo.getTotalDistribution().isEmpty())
                            && (vo.getBreathDistribution() == null || vo.getBreathDistribution().isEmpty())){
                        // 分布
                        fillDistribution(vo, model, null);
                    }
                }

                // Numeric thresholds are shown with two decimals; example: "12.5" becomes "12.50",
                // while "/" is left as it is.
                if(isNumeric(totalDustStr)){
                    double numericValue = Double.parseDouble(totalDustStr);
                    // 使用String.format方法来格式化数字
                    String formattedValue = String.format("%.2f", numericValue);
                    // 输出规则变成保留两位小数。
                    vo.setTotalDust(formattedValue);
                }else {
                    vo.setTotalDust(totalDustStr);
                }
                if(isNumeric(breathDustStr)){
                    double numericValue = Double.parseDouble(breathDustStr);
                    // 使用String.format方法来格式化数字
                    String formattedValue = String.format("%.2f", numericValue);
                    // 输出规则变成保留两位小数。
                    vo.setBreathDust(formattedValue);
                }else {
                    vo.setBreathDust(breathDustStr);
                }
                if(isNumeric(noiseStr)){
                    double numericValue = Double.parseDouble(noiseStr);
                    // 使用String.format方法来格式化数字
                    String formattedValue = String.format("%.2f", numericValue);
                    // 输出规则变成保留两位小数。
                    vo.setNoise(formattedValue);
                }else {
                    vo.setNoise(noiseStr);
                }
                if(isNumeric(toxicStr)){
                    double numericValue = Double.parseDouble(toxicStr);
                    // 使用String.format方法来格式化数字
                    String formattedValue = String.format("%.2f", numericValue);
                    // 输出规则变成保留两位小数。
                    vo.setToxic(formattedValue);
                }else {
                    vo.setToxic(toxicStr);
                }
                vo.setDeviceId(id);
                // Factor id, name, status and position come from the first row of the group, so
                // devices with several factors show the first one returned.
                vo.setFactorId(modelList.get(0).getFactorId());
                vo.setDeviceName(modelList.get(0).getDeviceName());
                // 设备状态
                vo.setDeviceStatus(modelList.get(0).getStatus().intValue());
                // The status name is derived by the card's own lookup from the status just set.
                vo.setDeviceStatusName(vo.getDeviceStatusName(vo.getDeviceStatus()));
                // 设备类型
                vo.setDeviceType(Integer.valueOf(type));
                vo.setDeviceTypeName(vo.getDeviceTypeName(vo.getDeviceType()));
                // Flags for dust (FC), chemical (HXDW) and CS devices, used for the monitoring
                // object and for capture loading.
                boolean isFc = Objects.equals(String.valueOf(DeviceTypeEnum.FC.getValue()), type);
                boolean isDw = Objects.equals(String.valueOf(DeviceTypeEnum.HXDW.getValue()), type);
                boolean isZs = Objects.equals(String.valueOf(DeviceTypeEnum.CS.getValue()), type);
                // 监测对象：粉尘类去掉总尘/呼尘后缀，其余使用首条记录的因素名称
                vo.setMonitorObject(isFc ? fcMonitorObject : modelList.get(0).getFactorName());

                // 获取当前监测因素对应的超限阈值
                OnlineDeviceParam onlineDeviceParam = new OnlineDeviceParam();
                // The device's warning settings for its first row's factor and data type pick the
                // data type used in the over-limit lookup; with no settings, the alarm value stays
                // unset.
                onlineDeviceParam.setId(vo.getDeviceId());
                onlineDeviceParam.setFactorId(vo.getFactorId());
                onlineDeviceParam.setDataType(Convert.toInt(modelList.get(0).getDataType()));
                OnlineMonitorDeviceFactor deviceFactor = onlineMonitorDeviceFactorService.getWarnInfoByParam(onlineDeviceParam);
                if (deviceFactor != null) {
                    Integer dataType = deviceFactor.getDataType();
                    String overLimit = dataAlarmService.getOverLimitByFactorId(vo.getFactorId(), dataType);
                    vo.setAlarmData(overLimit);
                }
                // 安装位置
                vo.setInstallPosition(modelList.get(0).getPosition());

                // For these device types, every capture of the company is loaded, not only those
                // of this device, and is attached to the card.
                if (isJk || isFc || isDw || isZs) {
                    // 获取需显示的图片
                    OnlineDevice deviceParam = new OnlineDevice();
                    deviceParam.setType(String.valueOf(DeviceTypeEnum.FC.getValue()));
                    // 封装数据
                    HomeIndexSearchVo searchVo = new HomeIndexSearchVo();
                    searchVo.setCid(resultVo.getCid());
                    // 获取预警对象列表
                    List<WarnCaptureVo> warnCaptureList = dao.getWarnCaptureInfoByParam(searchVo);
                    // Units and image URLs are resolved before the list is attached, and image
                    // resolution also overwrites the card's own capture fields.
                    processHazardFactorUnit(warnCaptureList);
                    processBxCaptureImg(warnCaptureList, vo);
                    // 处理视频
                    processBxCaptureMv(warnCaptureList, vo);
                    // 必须放到最后，上面把数据赋值到vo对象上
                    vo.setWarnCaptureList(warnCaptureList);
                }

                // The Redis time point is copied onto each card when it exists.
                if (redisClient.hasKey(ONLINE_MONITOR_TIME_POINT)) {
                    vo.setTimePoint((String) redisClient.get(ONLINE_MONITOR_TIME_POINT));
                }

                monitorDataList.add(vo);
            }
            // The list of cards is set only when there were device rows.
            resultVo.setMonitorDataVoList(monitorDataList);
        }
    }

    /**
     * Works out which camera shows which devices: type "3" rows are cameras, and all other rows
     * are devices.
     */
    private void showByCameraId(MonitorCompanyVo resultVo, List<OnlineDeviceBindVo> deviceBindVos, List<OnlineMonitoringDeviceModel> monitorList) {
        List<Long> deviceIds = monitorList.stream().filter(e -> !"3".equals(e.getType())).map(OnlineMonitoringDeviceModel::getId).distinct()
                .collect(Collectors.toList());
        List<Long> cameraIds = monitorList.stream().filter(e -> "3".equals(e.getType())).map(OnlineMonitoringDeviceModel::getId).distinct()
                .collect(Collectors.toList());
        // With existing bindings, every device not bound to any camera is appended to every
        // binding, and each camera not yet bound gets a new binding that lists those devices.
        if (CollectionUtils.isNotEmpty(deviceBindVos)) {
            if (CollectionUtils.isNotEmpty(deviceIds)) {
                for (OnlineDeviceBindVo deviceBindVo : deviceBindVos) {
                    // Removing bound ids leaves deviceIds holding only unbound devices, which the
                    // steps below reuse.
                    List<Long> longs = cn.belrilia.common.util.StringUtils.parseToLongList(deviceBindVo.getDeviceIds(), ",");
                    //deviceIds 是查询到的设备，需要去掉已绑定的，取未绑定的设备
                    deviceIds.removeAll(longs);
                }
            }
            // Example: devices 11, 12, 13, cameras 7 and 8, and one binding of camera 7 to "11";
            // camera 7 becomes "11,12,13" and camera 8 is added with "12,13".
            if (CollectionUtils.isNotEmpty(deviceIds)) {
                // 剩余所有设备都归属
                deviceBindVos.forEach(e -> e.setDeviceIds(e.getDeviceIds() + "," + cn.belrilia.common.util.StringUtils.join(deviceIds, ",")));
            }
            //摄像头信息
            List<Long> bindCameraIds = deviceBindVos.stream().map(e -> Long.valueOf(e.getCameraId())).collect(Collectors.toList());
            //找到新增设备的摄像头id
            if (CollectionUtils.isNotEmpty(cameraIds)) {
                // Cameras that already have a binding are dropped, leaving only cameras that need
                // a new entry.
                cameraIds.removeAll(bindCameraIds);
            }
            if (CollectionUtils.isNotEmpty(cameraIds)) {
                for (Long cameraId : cameraIds) {
                    OnlineDeviceBindVo bindVo = new OnlineDeviceBindVo();
                    bindVo.setCameraId(String.valueOf(cameraId));
                    // 把未绑定摄像头的设备放到新增的摄像头上
                    if (CollectionUtils.isNotEmpty(deviceIds)) {
                        bindVo.setDeviceIds(cn.belrilia.common.util.StringUtils.join(deviceIds, ","));
                    }
                    deviceBindVos.add(bindVo);
                }
            }
        } else {
            // With no bindings at all, each camera gets a new binding that lists every non-camera
            // device.
            if (CollectionUtils.isNotEmpty(cameraIds)) {
                cameraIds.forEach(e -> {
                    OnlineDeviceBindVo bindVo = new OnlineDeviceBindVo();
                    bindVo.setCameraId(String.valueOf(e));
                    if (CollectionUtils.isNotEmpty(deviceIds)) {
                        bindVo.setDeviceIds(cn.belrilia.common.util.StringUtils.join(deviceIds, ","));
                    }
                    deviceBindVos.add(bindVo);
                });
            }
        }

        // The list is changed in place and then stored on the result.
        resultVo.setDeviceBindVoList(deviceBindVos);
    }

    /**
     * Fetches the value distribution for one device and factor, adds each bucket's percentage, and
     * stores it on the card field that matches the data type.
     */
    private void fillDistribution(MonitorDataVo vo, OnlineMonitoringDeviceModel model, DataTypeEnum dataTypeEnum){
        OnlineMonitoringSearchVo bigDataParam = new OnlineMonitoringSearchVo();
        bigDataParam.setDeviceId(model.getId());
        bigDataParam.setFactorId(model.getFactorId());
        bigDataParam.setQueryLimit(QUERY_LIMIT);
        if (dataTypeEnum != null) {
            // With a null type the query has no data-type filter.
            bigDataParam.setDataType(dataTypeEnum.getCode());
        }
        List<OnlineMonitoringBigDataCountVo> distribution = onlineDeviceService.getDeviceBigMoreDateCountV317(bigDataParam);
        if (distribution != null && !distribution.isEmpty()) {
            // The percentages use the sum of all bucket counts as the denominator.
            Integer sum = distribution.stream().map(OnlineMonitoringBigDataCountVo::getNum).reduce(Integer::sum).orElse(-1);
            for (OnlineMonitoringBigDataCountVo o : distribution) {
                Integer num = o.getNum();
                // Example: counts 3 and 1 give a sum of 4 and rates "75.00" and "25.00", rounded
                // HALF_UP to two places.
                String percent = String.valueOf(new BigDecimal(String.valueOf(num)).multiply(new BigDecimal("100")).divide(new BigDecimal(String.valueOf(sum)),2, RoundingMode.HALF_UP));
                o.setRate(percent);
            }
            if (Objects.equals(dataTypeEnum, DataTypeEnum.TOTAL_DUST)) {
                // 分布
                vo.setTotalDistribution(distribution);
            }
            if (Objects.equals(dataTypeEnum, DataTypeEnum.EXHALE_DUST)) {
                // 分布
                vo.setBreathDistribution(distribution);
            }
            if (Objects.equals(dataTypeEnum, DataTypeEnum.NOISE_INTENSITY)) {
                // 分布
                vo.setNoiseDistribution(distribution);
            }
            if (Objects.equals(dataTypeEnum, DataTypeEnum.CHEMICAL_POISON)) {
                // 分布
                vo.setToxicDistribution(distribution);
            }
            // A null type stores the same distribution on all four fields; showByGroup uses this
            // when no dust distribution has been filled.
            if (dataTypeEnum == null) {
                // 分布
                vo.setTotalDistribution(distribution);
                // 分布
                vo.setBreathDistribution(distribution);
                // 分布
                vo.setNoiseDistribution(distribution);
                // 分布
                vo.setToxicDistribution(distribution);
            }
        }
    }


    /**
     * Builds the live-stream URL for a device: the current time is formatted once and used both in
     * the signed string and in the URL.
     */
    private String concatLive(OnlineDevice device) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dataStr = sdf.format(new Date());
        // The signature is the MD5 of appId, appSecret, deviceNo, online=1 and requestTime in this
        // fixed order; the URL carries the same values except appSecret, plus the signature.
        String signCheck = MD5Utils.getMD5String("appId=" + device.getAppId() + "&appSecret=" + device.getAppSecret() + "&deviceNo="
                + device.getDeviceNo() + "&online=1&requestTime=" + dataStr);
        return device.getVideoAddress() + "?appId=" + device.getAppId() + "&sign=" + signCheck + "&deviceNo="+device.getDeviceNo()+"&online=1"
                + "&requestTime=" + dataStr;
    }
    /**
     * Returns true when Double.parseDouble accepts the text, which includes forms such as "1e3"
     * and "NaN"; showByGroup never passes null because its values default to "/".
     */
    private static boolean isNumeric(String str) {
        try {
            // 尝试将字符串转换为double类型
            Double.parseDouble(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
