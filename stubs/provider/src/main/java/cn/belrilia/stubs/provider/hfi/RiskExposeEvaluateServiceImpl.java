package cn.belrilia.stubs.provider.hfi;

import cn.belrilia.modules.health.supervise.enums.HarmTypeEnum;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluate;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluateData;
import cn.belrilia.services.hfi.api.model.grade.CompanyOccTypeVo;
import cn.belrilia.services.hfi.api.model.grade.GradeSearchBaseModel;
import cn.belrilia.services.hfi.api.model.riskev.EvQueryParam;
import cn.belrilia.services.hfi.api.pojo.vo.riskev.RiskDecisionVo;
import cn.belrilia.services.hfi.api.pojo.vo.riskev.RiskExposeEvaluateVo;
import cn.belrilia.services.hfi.api.service.riskev.IRiskExposeEvaluateService;
import cn.belrilia.stubs.provider.Store;
import cn.hutool.core.convert.Convert;
import com.alibaba.fastjson2.JSONObject;
import com.github.pagehelper.PageInfo;
import org.apache.dubbo.config.annotation.DubboService;

import java.util.*;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static cn.belrilia.stubs.provider.Store.*;

/**
 * Stand-in for the exposure-evaluation service of the maker's harmful-factor check program ("RiskExposeEvaluate"
 * records, see {@link EvaluateBase}; data rows "RiskExposeEvaluateData" with workshop, workName, workNum,
 * checkPoint, factorId, factorName, factorNature (2: serious), touchLevel, checkTouchLevel (1: over the limit),
 * harmType (HarmTypeEnum value)). The risk level of an evaluation is the highest touchLevel of its rows (1 to 3).
 */
@DubboService
public class RiskExposeEvaluateServiceImpl extends EvaluateBase<RiskExposeEvaluate> implements IRiskExposeEvaluateService {
    public RiskExposeEvaluateServiceImpl(Store store) {
        super(store, "RiskExposeEvaluate", RiskExposeEvaluate.class);
    }

    private Stream<JSONObject> find(EvQueryParam p) {
        return find(p.getCid(), p.getCidList(), p.getCheckTypeList(), p.getReportStatusList(), p.getSourceIdList(), p.getStartTime(), p.getIsIgnore());
    }

    private RiskExposeEvaluate withData(JSONObject r, Boolean withData) {
        RiskExposeEvaluate e = r.to(RiskExposeEvaluate.class);
        if (Boolean.TRUE.equals(withData)) e.setDataList(list(data(r.get("id")), RiskExposeEvaluateData.class));
        return e;
    }

    /** The newest matching evaluation of each company. */
    @Override
    public List<RiskExposeEvaluate> getLastEv(EvQueryParam param) {
        return latestPerCid(find(param), D).stream().map(r -> withData(r, param.getIsQueryRiskData())).collect(Collectors.toList());
    }

    @Override
    public List<RiskExposeEvaluate> getListByParam(EvQueryParam param, Object null1) {
        return find(param).sorted(byDate(D).reversed()).map(r -> withData(r, param.getIsQueryRiskData())).collect(Collectors.toList());
    }

    /** The newest evaluation of each company, with its exposed staff count (workNum) and date (lastDate). */
    @Override
    public List<RiskExposeEvaluate> getTouchHarmPeopleNumber(List<Long> cids) {
        return latestPerCid(store.all(k).filter(r -> sin(cids, r.get("cid"))), D).stream().map(r -> {
            RiskExposeEvaluate e = r.to(RiskExposeEvaluate.class);
            if (e.getLastDate() == null) e.setLastDate(t(r, D));
            return e;
        }).collect(Collectors.toList());
    }

    /** Newest first; evaluations listed as merged into others (sourceIdList) are left out. */
    @Override
    public PageInfo<RiskExposeEvaluateVo> queryPage(EvQueryParam param) {
        return page(list(find(param).sorted(byDate(D).reversed()), RiskExposeEvaluateVo.class), param.getPage(), param.getRows());
    }

    @Override
    public RiskDecisionVo queryTouchNumAndLevel(Long id) {
        if (store.rec(k, id) == null) return null;
        RiskDecisionVo v = new RiskDecisionVo();
        v.setRiskLevel(levelName(id));
        return v;
    }

    /** The rows of the company's newest evaluation, one per workshop and work ("workshop-workName"). */
    @Override
    public Map<String, RiskExposeEvaluateData> getComConcatWorkAndDept(Long cid) {
        Map<String, RiskExposeEvaluateData> m = new LinkedHashMap<>();
        latest(ofCid(cid), D).ifPresent(ev -> data(ev.get("id")).sorted(byDate("createDate"))
                .forEach(d -> m.putIfAbsent(d.getString("workshop") + "-" + d.getString("workName"), d.to(RiskExposeEvaluateData.class))));
        return m;
    }

    /** From each company's newest evaluation: occType 0 (serious) with a serious factor (factorNature 2), else 1. */
    @Override
    public Map<Long, CompanyOccTypeVo> getCompanyOccTypeMap(List<Long> cids, Object null1, Object null2, Object null3) {
        Map<Long, CompanyOccTypeVo> m = new LinkedHashMap<>();
        latestPerCid(store.all(k).filter(r -> cids == null || sin(cids, r.get("cid"))), D).forEach(r -> {
            CompanyOccTypeVo v = new CompanyOccTypeVo();
            v.setCid(r.getLong("cid"));
            v.setOccType(data(r.get("id")).anyMatch(d -> eq(2, d.get("factorNature"))) ? 0 : 1);
            v.setCheckType(r.getInteger("checkType"));
            v.setUpdateDate(Convert.toDate(t(r, "updateDate", "dataUpdateDate", "createDate")));
            m.put(v.getCid(), v);
        });
        return m;
    }

    /** Exposed staff of the area's companies (newest evaluation each) per harm type name, e.g. "粉尘". */
    @Override
    public Map<String, Integer> getContactHarmTypeStaffNumByArea(GradeSearchBaseModel param) {
        Map<String, Integer> m = new HashMap<>();
        latestPerCid(store.all(k).filter(r -> eq(param.getCid(), r.get("cid")) && inArea(r, param.getAreaId(), param.getAreaLevel(), null)
                && eq(param.getIsFcImportanceCompany(), r.get("isFcImportanceCompany"))), D).forEach(r -> data(r.get("id")).forEach(d -> {
            HarmTypeEnum type = Arrays.stream(HarmTypeEnum.values()).filter(h -> eq(h.getTypeVal(), d.get("harmType"))).findFirst().orElse(null);
            if (type != null) m.merge(type.getHarmTypeName(), d.getIntValue("workNum"), Integer::sum);
        }));
        return m;
    }

    /** Saves the evaluations; the rows of a dataList are saved as its data rows. */
    @Override
    public void saveBatch(List<RiskExposeEvaluate> list) {
        for (RiskExposeEvaluate e : list) {
            JSONObject r = Store.json(e);
            r.remove("dataList");
            Long id = store.put(k, r).getLong("id");
            if (e.getDataList() != null) e.getDataList().forEach(d -> store.put(dk, Store.json(d).fluentPut("riskExposeEvaluateId", id)));
        }
    }

    @Override
    public List<RiskExposeEvaluate> updateRiskLevelNew(List<RiskExposeEvaluate> list) {
        return list == null ? null : list.stream().map(e -> store.rec(k, e.getId())).filter(Objects::nonNull).map(this::level).collect(Collectors.toList());
    }

    /** Computes the level of a page of the evaluations that have none yet. */
    @Override
    public List<RiskExposeEvaluate> updateRiskLevelAndLog(Integer page, Integer size) {
        List<JSONObject> todo = store.all(k).filter(r -> r.get("riskLevel") == null).sorted(byDate()).collect(Collectors.toList());
        return page(todo, page, size).getList().stream().map(this::level).collect(Collectors.toList());
    }

    private RiskExposeEvaluate level(JSONObject r) {
        int max = data(r.get("id")).map(d -> d.getInteger("touchLevel")).filter(Objects::nonNull).max(Integer::compare).orElse(1);
        return store.put(k, JSONObject.of("id", r.get("id"), "riskLevel", Math.max(1, Math.min(3, max)), "updateDate", now())).to(RiskExposeEvaluate.class);
    }
}
