package cn.belrilia.stubs.provider.bx;

import cn.belrilia.modules.health.bx.model.BxZybDetailVo;
import cn.belrilia.modules.health.bx.model.BxZybVo;
import cn.belrilia.modules.health.bx.model.ZybCountUpdateVo;
import cn.belrilia.modules.health.bx.param.BxZybAppendParam;
import cn.belrilia.modules.health.bx.service.IBxZybService;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyExitItem;
import cn.belrilia.modules.health.compliance.enums.ComplianceExitTypeEnum;
import cn.belrilia.modules.health.entity.base.staff.StaffInfoSearchParam;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyExitItem;
import cn.belrilia.modules.health.newcompliance.enums.NewComplianceExitTypeEnum;
import cn.belrilia.modules.health.param.FcythSearchParam;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.model.home.v3223.onlineMonitoring.PneumocoPieChartData;
import cn.belrilia.modules.health.vo.work.check.OccPatientVo;
import cn.belrilia.stubs.provider.Store;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.StrUtil;
import com.alibaba.fastjson2.JSONObject;
import com.github.pagehelper.PageInfo;
import org.apache.dubbo.config.annotation.DubboService;

import java.util.*;
import java.util.function.Function;
import java.util.stream.Collectors;

import static cn.belrilia.stubs.provider.Store.*;

/**
 * Stand-in for the occupational-disease patients of the maker's insurance data program. "BxZyb" records: the
 * BxZybVo fields plus cid, the employer's company id (employersCreditCode is its credit code). "ZybCountUpdate"
 * records: the ZybCountUpdateVo fields, per company its patient count among its staff and when that count changed.
 * The members that no program calls throw.
 */
@DubboService
public class BxZybServiceImpl implements IBxZybService {
    static final String K = "BxZyb", C = "ZybCountUpdate", D = "diagnosisDate";
    private final Store store;

    public BxZybServiceImpl(Store store) {
        this.store = store;
    }

    /** The credit codes of the patients' employers (of the given companies, all when null). */
    @Override
    public List<String> getAllZybPatientUnifiedSocialCc(List<String> cids) {
        return store.all(K).filter(r -> cids == null || sin(cids, r.get("cid"))).map(r -> r.getString("employersCreditCode"))
                .filter(StrUtil::isNotBlank).distinct().collect(Collectors.toList());
    }

    /** Patients by employer (credit code or company id) and id card, newest diagnosis first, paged; isHealth is no filter here. */
    @Override
    public PageInfo<BxZybVo> getZybPatientList(FcythSearchParam p, Integer isHealth) {
        List<BxZybVo> all = list(store.all(K).filter(r -> (p.getUnifiedSocialCcList() == null || sin(p.getUnifiedSocialCcList(), r.get("employersCreditCode")))
                && eq(p.getUnifiedSocialCc(), r.get("employersCreditCode")) && eq(p.getCid(), r.get("cid"))
                && (p.getCidList() == null || sin(p.getCidList(), r.get("cid"))) && eq(p.getIdcard(), r.get("idcard")))
                .sorted(byDate(D).reversed()), BxZybVo.class);
        return page(all, p.getPage(), p.getRows());
    }

    @Override
    public List<ZybCountUpdateVo> getZybCountUpdateLog(FcythSearchParam p) {
        return list(store.all(C).filter(r -> eq(p.getCid(), r.get("cid")) && (p.getCidList() == null || sin(p.getCidList(), r.get("cid")))), ZybCountUpdateVo.class);
    }

    @Override
    public void addOrUpdZybCountUpdate(List<ZybCountUpdateVo> param) {
        param.forEach(v -> store.put(C, v));
    }

    /** The companies left out of a full refresh (cids: those refreshed) have no patient any more: their count becomes 0. */
    @Override
    public void setResetAndNumberUpdate(List<Long> cids) {
        store.all(C).filter(r -> !sin(cids, r.get("cid")) && r.getIntValue("currentZybNumber") != 0).collect(Collectors.toList())
                .forEach(r -> store.put(C, JSONObject.of("id", r.get("id"), "currentZybNumber", 0, "currentZybNumberUpdate", now(), "updateDate", now())));
    }

    /** Per company, how many of the given id cards are its patients. */
    @Override
    public List<ZybCountUpdateVo> getZybStaffCount(StaffInfoSearchParam p) {
        return store.all(K).filter(r -> sin(p.getCidList(), r.get("cid")) && sin(p.getIdCardList(), r.get("idcard")))
                .collect(Collectors.groupingBy(r -> r.getLong("cid"), TreeMap::new, Collectors.mapping(r -> r.getString("idcard"), Collectors.toSet())))
                .entrySet().stream().map(e -> {
                    ZybCountUpdateVo v = new ZybCountUpdateVo();
                    v.setCid(e.getKey());
                    v.setCurrentZybNumber(e.getValue().size());
                    return v;
                }).collect(Collectors.toList());
    }

    /** One exit item per company with patients: its type by the patient count (1-2, 3-4, 5 or more), dated by the newest diagnosis. */
    @Override
    public List<ComplianceCompanyExitItem> countComplianceZybNum(List<Long> cids) {
        return exitItems(cids, n -> n <= 2 ? ComplianceExitTypeEnum.OCCUPATIONAL_DISEASE_1_2.getKey()
                : n <= 4 ? ComplianceExitTypeEnum.OCCUPATIONAL_DISEASE_3_4.getKey() : ComplianceExitTypeEnum.OCCUPATIONAL_DISEASE_5.getKey(), ComplianceCompanyExitItem.class);
    }

    /** As countComplianceZybNum, with the new rules' counts (1-4, 5 or more). */
    @Override
    public List<NewComplianceCompanyExitItem> countNewComplianceZybNum(List<Long> cids) {
        return exitItems(cids, n -> n <= 4 ? NewComplianceExitTypeEnum.OCCUPATIONAL_DISEASE_1_4.getKey() : NewComplianceExitTypeEnum.OCCUPATIONAL_DISEASE_5.getKey(),
                NewComplianceCompanyExitItem.class);
    }

    private <T> List<T> exitItems(List<Long> cids, Function<Integer, Integer> type, Class<T> c) {
        return store.all(K).filter(r -> sin(cids, r.get("cid"))).collect(Collectors.groupingBy(r -> r.getLong("cid"), TreeMap::new, Collectors.toList()))
                .entrySet().stream().map(e -> JSONObject.of("cid", e.getKey(), "type", type.apply(e.getValue().size()), "status", 1,
                        "date", latest(e.getValue().stream(), D).map(r -> Convert.toDate(r.get(D))).orElse(null)).to(c)).collect(Collectors.toList());
    }

    @Override
    public List<Long> appendData(List<BxZybAppendParam> list) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Integer getCfbNum(SearchParam searchVo) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<PneumocoPieChartData> pneumoconiosisPieChartData(SearchParam searchParam) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Integer countZybNum(String creditCode) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, Long> getCidCreditCodeMap(List<Long> cids) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PageInfo<OccPatientVo> getPatientList(FcythSearchParam searchParam) {
        throw new UnsupportedOperationException();
    }

    @Override
    public BxZybDetailVo getZybPatientDetailById(FcythSearchParam searchParam) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void bxZybDiagnosisYearGroupTableRefresh() {
        throw new UnsupportedOperationException();
    }

    @Override
    public PageInfo<BxZybVo> getStatisticZybPatientPage(FcythSearchParam searchParam) {
        throw new UnsupportedOperationException();
    }

    @Override
    public BxZybDetailVo getStatisticZybDetailsById(FcythSearchParam searchParam) {
        throw new UnsupportedOperationException();
    }
}
