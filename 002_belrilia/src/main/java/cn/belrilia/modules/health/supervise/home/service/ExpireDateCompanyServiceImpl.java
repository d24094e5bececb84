/*
 * Serves the home page's figures on expired and soon-to-expire companies for seven work types,
 * either as paged company lists or as per-type counts. Lists are chosen by the model's type and
 * paged through PageHelper. Counts are seven-element arrays indexed by type code, held in two
 * caches keyed by the query arguments. statisticExpireComNum rebuilds the expiry table from the
 * database views in one write transaction, empties both caches and then refills them for the given
 * areas. copySuperviseParamsFromSupervise also empties the caches, so any later count is read
 * again from the database.
 */
package cn.belrilia.modules.health.supervise.home.service;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.entity.sys.SysArea;
import cn.belrilia.modules.health.supervise.entity.company.ComExpire;
import cn.belrilia.modules.health.supervise.home.cache.ExpireComNumCache;
import cn.belrilia.modules.health.supervise.home.cache.WillExpireComNumCache;
import cn.belrilia.modules.health.supervise.home.dao.ExpireDateCompanyMapper;
import cn.belrilia.modules.health.supervise.home.entity.ComExpireDate;
import cn.belrilia.modules.health.supervise.home.entity.ExpireDateCompany;
import cn.belrilia.modules.health.supervise.home.model.ExpireComQueryModel;
import cn.belrilia.modules.health.supervise.home.model.ExpireWorkNumComNum;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 企业到期（已过期、即将过期）数据 业务实现类
 * <p>
 * 工作类型代码（数组下标同此）：0 职业病危害项目申报，1 职业病危害定期检测，2 职业病危害现状评价，
 * 3 主要负责人培训，4 职业卫生管理人员培训，5 职业健康检查，6 自我判定。
 */
@Service
@DubboService
@Transactional(readOnly = true)
public class ExpireDateCompanyServiceImpl extends BaseServiceImpl<ExpireDateCompanyMapper, ExpireDateCompany>
        implements IExpireDateCompanyService {

    /**
     * Number of work type codes (0 to 6); type() treats anything outside 0..TYPE_NUM-1 as all
     * types, and each count array has this many entries.
     */
    private static final int TYPE_NUM = 7;

    /**
     * Holds expired counts under the keys built in getExpireComNum; a null from get is taken as a
     * miss.
     */
    @Autowired
    private ExpireComNumCache expireComNumCache;

    /**
     * Holds soon-to-expire counts; its keys add the days argument, so different day windows are
     * cached apart.
     */
    @Autowired
    private WillExpireComNumCache willExpireComNumCache;

    /** 从监管端复制过来的参数 */
    private final Map<String, String> superviseParams = new ConcurrentHashMap<>();

    @Override
    public PageInfo<ExpireDateCompany> getExpireComPageByType(ExpireComQueryModel model) {
        // PageHelper pages the next query run on this thread, so startPage must come right before
        // the dao call chosen below; without a jqGrid param the whole list is returned.
        startPage(model);
        List<ExpireDateCompany> list;
        // type() folds a null or out-of-range type into -1, which falls to the default query over
        // all types; e.g. type 7 gives -1 and so getExpireComList.
        switch (type(model)) {
            case 0: list = dao.getDeclareExpireComList(model); break;
            case 1: list = dao.getHcCheckExpireComList(model); break;
            case 2: list = dao.getEvaluateExpireComList(model); break;
            case 3: list = dao.getPrincipalTrainExpireComList(model); break;
            case 4: list = dao.getManagerTrainExpireComList(model); break;
            case 5: list = dao.getPhysicalCheckExpireComList(model); break;
            case 6: list = dao.getSelfJudgeExpireComList(model); break;
            default: list = dao.getExpireComList(model);
        }
        return new PageInfo<>(list);
    }

    @Override
    public List<ExpireWorkNumComNum> getExpireComNumByType(ExpireComQueryModel model) {
        return dao.getExpireComNumByType(model);
    }

    @Override
    public PageInfo<ExpireDateCompany> getWillExpireComPage(ExpireComQueryModel model) {
        // Same paging rule as above, with no type filter.
        startPage(model);
        return new PageInfo<>(dao.getWillExpireComList(model));
    }

    @Override
    public PageInfo<ExpireDateCompany> getWillExpireComPageByType(ExpireComQueryModel model) {
        // Mirrors getExpireComPageByType type for type, but runs the will-expire queries.
        startPage(model);
        List<ExpireDateCompany> list;
        switch (type(model)) {
            case 0: list = dao.getDeclareWillExpireComList(model); break;
            case 1: list = dao.getHcCheckWillExpireComList(model); break;
            case 2: list = dao.getEvaluateWillExpireComList(model); break;
            case 3: list = dao.getPrincipalTrainWillExpireComList(model); break;
            case 4: list = dao.getManagerTrainWillExpireComList(model); break;
            case 5: list = dao.getPhysicalCheckWillExpireComList(model); break;
            case 6: list = dao.getSelfJudgeWillExpireComList(model); break;
            default: list = dao.getWillExpireComList(model);
        }
        return new PageInfo<>(list);
    }

    /**
     * 各类工作已过期的企业数，按工作类型代码排列；code 为区域级别，province 为是否只统计本级。结果缓存 30 分钟。
     */
    @Override
    public Long[] getExpireComNum(Long areaId, Integer code, Byte province) {
        // String concatenation turns null arguments into the text null, e.g. area 5, level 2 and
        // no province flag give 5_2_null, so null and non-null flags are cached apart.
        String key = areaId + "_" + code + "_" + province;
        Long[] nums = expireComNumCache.get(key);
        // On a miss all seven counts are queried together and the whole array is cached, so a
        // cached entry is never partial.
        if (nums == null) {
            nums = countExpire(queryModel(areaId, code, province, null));
            expireComNumCache.put(key, nums);
        }
        return nums;
    }

    @Override
    public Long[] getWillExpireComNum(Long areaId, Integer code, Byte province) {
        // Delegates with days null, which keys as ..._null, so this overload shares its cache
        // entry with a four-argument call that passes null days.
        return getWillExpireComNum(areaId, code, province, null);
    }

    /**
     * 各类工作即将过期的企业数，days 为即将过期的天数（为空时按查询自身的默认）。结果缓存 30 分钟。
     */
    @Override
    public Long[] getWillExpireComNum(Long areaId, Integer code, Byte province, Integer days) {
        // Example: area 5, level 2, province null and days 30 give the key 5_2_null_30.
        String key = areaId + "_" + code + "_" + province + "_" + days;
        Long[] nums = willExpireComNumCache.get(key);
        if (nums == null) {
            nums = countWillExpire(queryModel(areaId, code, province, days));
            willExpireComNumCache.put(key, nums);
        }
        return nums;
    }

    /**
     * 由各到期视图重建企业到期时间表，再重新统计所给区域的已过期、即将过期企业数。
     */
    @Override
    @Transactional(readOnly = false)
    public void statisticExpireComNum(List<SysArea> areas) {
        // Holds one entity per company id, collected across all eight view results; LinkedHashMap
        // keeps the order in which ids were first seen, and that is the insert order.
        Map<Long, ExpireDateCompany> map = new LinkedHashMap<>();
        // Each merge sets only its own date field on the shared entity, so a company found in
        // several views ends up with all those dates on one row; the order of these calls only
        // decides row order.
        merge(map, dao.getSelfJudgeExpireComFromView(), ExpireDateCompany::setSelfJudgeExpireDate);
        merge(map, dao.getExpireMainTrainComFromView(), ExpireDateCompany::setPrincipalTrainExpireDate);
        merge(map, dao.getManagerTrainExpireFromView(), ExpireDateCompany::setManagerTrainExpireDate);
        merge(map, dao.physicalCheckExpireComFromView(), ExpireDateCompany::setPhysicalCheckExpireDate);
        merge(map, dao.getExpireDeclareComFromView(), ExpireDateCompany::setDeclareExpireDate);
        merge(map, dao.getEvaluateExpireComFromView(), ExpireDateCompany::setEvaluateExpireDate);
        merge(map, dao.getHcCheckExpireComFromView(), ExpireDateCompany::setHcCheckPlanExpireDate);
        merge(map, dao.getHcCheckExpireZheJiangComFromView(), ExpireDateCompany::setHcCheckPlanExpireDateZhejiang);
        // The table is emptied and refilled inside this method's write transaction, so the delete
        // and the insert commit together; with no view rows nothing is inserted and the table
        // stays empty.
        dao.deleteAll();
        if (!map.isEmpty()) {
            dao.insertBatch(new ArrayList<>(map.values()));
        }
        // Caches are cleared after the rebuild so that counts computed from the old table are not
        // served.
        expireComNumCache.clear();
        willExpireComNumCache.clear();
        if (areas != null) {
            // Each area is counted once with province null and days null, which warms only keys of
            // the form id_level_null and id_level_null_null; any other flag or day combination is
            // computed on first request.
            for (SysArea area : areas) {
                // A null level is passed on as a null code instead of failing on intValue.
                Integer level = area.getLevel() == null ? null : area.getLevel().intValue();
                getExpireComNum(area.getId(), level, null);
                getWillExpireComNum(area.getId(), level, null);
            }
        }
    }

    @Override
    public List<ComExpireDate> getComExpireDate() {
        return dao.getComExpireDate();
    }

    /**
     * 各企业已过期的工作类型代码
     */
    @Override
    public Map<Long, List<Integer>> expireComProject(List<Long> companyIds) {
        Map<Long, List<Integer>> result = new HashMap<>();
        // Null or empty ids return an empty map without querying.
        if (companyIds == null || companyIds.isEmpty()) {
            return result;
        }
        Example example = new Example(ExpireDateCompany.class);
        example.createCriteria().andIn("cid", companyIds);
        // One instant is used for all rows, so every company is judged against the same now.
        Date now = new Date();
        for (ExpireDateCompany com : dao.selectByExample(example)) {
            // Array positions follow the type codes, so the index i added below is the code; e.g.
            // a declare date of yesterday and a self-judge date of tomorrow give [0].
            Date[] dates = {com.getDeclareExpireDate(), com.getHcCheckPlanExpireDate(), com.getEvaluateExpireDate(),
                    com.getPrincipalTrainExpireDate(), com.getManagerTrainExpireDate(),
                    com.getPhysicalCheckExpireDate(), com.getSelfJudgeExpireDate()};
            // Every company found gets an entry, even one with nothing expired (an empty list);
            // ids without a row are absent.
            List<Integer> types = result.computeIfAbsent(com.getCid(), k -> new ArrayList<>());
            for (int i = 0; i < dates.length; i++) {
                // Only dates strictly before now count; the contains check keeps codes unique when
                // a company has more than one row.
                if (dates[i] != null && dates[i].before(now) && !types.contains(i)) {
                    types.add(i);
                }
            }
        }
        return result;
    }

    /**
     * 保存监管端的参数，并清空按旧参数统计的缓存数量
     */
    @Override
    public void copySuperviseParamsFromSupervise(Map<String, String> params) {
        // The stored parameters are replaced, not merged; null keys or values are skipped, since
        // ConcurrentHashMap would reject them with an exception.
        superviseParams.clear();
        if (params != null) {
            params.forEach((k, v) -> {
                if (k != null && v != null) {
                    superviseParams.put(k, v);
                }
            });
        }
        expireComNumCache.clear();
        willExpireComNumCache.clear();
    }

    /**
     * Element order must match the type codes: declaration, periodic check, evaluation, principal
     * training, manager training, health examination, self-judgement.
     */
    private Long[] countExpire(ExpireComQueryModel model) {
        return new Long[]{dao.getExpireDeclareCompNum(model), dao.getHcCheckExpireCompanyCount(model),
                dao.countOverdueEvaluate(model), dao.getExpireMainTrainComNum(model), dao.getExpireHseTrainComNum(model),
                dao.physicalCheckExpireCount(model), dao.countJudgeOutDateComNum(model)};
    }

    /**
     * Same element order as countExpire, built from the will-expire counts.
     */
    private Long[] countWillExpire(ExpireComQueryModel model) {
        return new Long[]{dao.getExpireDeclareCompNumWill(model), dao.getHcCheckExpireCompanyCountWill(model),
                dao.countOverdueEvaluateWill(model), dao.getExpireMainTrainComNumWill(model),
                dao.getExpireHseTrainComNumWill(model), dao.physicalCheckExpireCountWill(model),
                dao.countJudgeOutDateComNumWill(model)};
    }

    private static ExpireComQueryModel queryModel(Long areaId, Integer code, Byte province, Integer days) {
        ExpireComQueryModel model = new ExpireComQueryModel();
        model.setAreaId(areaId);
        // byteValue keeps only the low eight bits, so level codes are expected to fit a byte; e.g.
        // 2 stays 2.
        model.setLevel(code == null ? null : code.byteValue());
        model.setOwnLevel(province);
        model.setDays(days);
        return model;
    }

    private static int type(ExpireComQueryModel model) {
        return model.getType() == null || model.getType() < 0 || model.getType() >= TYPE_NUM ? -1 : model.getType();
    }

    private static void startPage(ExpireComQueryModel model) {
        if (model.getJqGridParam() != null) {
            PageHelper.startPage(model.getJqGridParam().getPage(), model.getJqGridParam().getRows());
        }
    }

    private static void merge(Map<Long, ExpireDateCompany> map, List<ComExpire> list, BiConsumer<ExpireDateCompany, Date> setter) {
        // A null list counts as empty, and rows without a company id are skipped because they have
        // no key.
        for (ComExpire e : list == null ? Collections.<ComExpire>emptyList() : list) {
            if (e.getCid() != null) {
                // The first view that names a company creates its entity, stamped with the current
                // time and marked valid; later views reuse it. The date is set as given, including
                // null.
                setter.accept(map.computeIfAbsent(e.getCid(), cid -> {
                    ExpireDateCompany com = new ExpireDateCompany();
                    com.setCid(cid);
                    com.setCreateDate(new Date());
                    com.setIsValid(true);
                    return com;
                }), e.getExpireDate());
            }
        }
    }
}
