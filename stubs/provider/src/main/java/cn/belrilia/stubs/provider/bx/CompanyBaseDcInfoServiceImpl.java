package cn.belrilia.stubs.provider.bx;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;
import cn.belrilia.modules.health.bx.model.CompanyRefVo;
import cn.belrilia.modules.health.dataservice.entity.CompanyBaseDcInfo;
import cn.belrilia.modules.health.dataservice.entity.CompanyBaseDcInfoVo;
import cn.belrilia.modules.health.dataservice.service.ICompanyBaseDcInfoService;
import cn.belrilia.modules.health.entity.base.selfjudge.CompanyHsePreventionControlSelfJudge;
import cn.belrilia.stubs.provider.Store;
import cn.hutool.core.util.StrUtil;
import com.alibaba.fastjson2.JSONObject;
import com.github.pagehelper.PageInfo;
import org.apache.dubbo.config.annotation.DubboService;

import java.util.List;
import java.util.Objects;

import static cn.belrilia.stubs.provider.Store.*;

/**
 * Stand-in for the company data service of the maker's data program, which pushes company records on to a
 * province platform. "CompanyBaseDcInfo" records: the CompanyBaseDcInfo fields plus cid, one per company (by
 * unifiedSocialCc or cid), isPush 0 while a push waits. "SelfJudge" records: the company self-inspection reports
 * (CompanyHsePreventionControlSelfJudge fields; status 4: passed). The members that no program calls throw.
 */
@DubboService
public class CompanyBaseDcInfoServiceImpl implements ICompanyBaseDcInfoService {
    static final String K = "CompanyBaseDcInfo";
    private final Store store;

    public CompanyBaseDcInfoServiceImpl(Store store) {
        this.store = store;
    }

    /** Marks the company with this credit code to be pushed again; returns how many records that marks (0 for no code). */
    @Override
    public Integer updateChuangdePushInfo(String uniqueCode) {
        return StrUtil.isBlank(uniqueCode) ? 0 : mark("unifiedSocialCc", uniqueCode);
    }

    /** Marks the companies to be pushed again; returns how many records that marks. */
    @Override
    public Integer updateChuangdePushInfoByCid(List<Long> cids) {
        return cids.stream().filter(Objects::nonNull).distinct().mapToInt(c -> mark("cid", c)).sum();
    }

    private int mark(String key, Object value) {
        Object id = store.all(K).filter(r -> eq(value, r.get(key))).map(r -> r.get("id")).findFirst().orElse(null);
        store.put(K, JSONObject.of("id", id, key, value, "isPush", 0, "isValid", true, "updateDate", now()));
        return 1;
    }

    /** The passed self-inspection reports of the companies. */
    @Override
    public List<CompanyHsePreventionControlSelfJudge> getSelfReportPassByCids(List<Long> cids) {
        return list(store.all("SelfJudge").filter(r -> sin(cids, r.get("cid")) && eq(4, r.get("status"))).sorted(byDate("reportDate").reversed()),
                CompanyHsePreventionControlSelfJudge.class);
    }

    @Override
    public void regularlyUpdateData() {
        throw new UnsupportedOperationException();
    }

    @Override
    public PageInfo<CompanyBaseDcInfo> getCompanyBaseDcInfoServicePage(Integer pageNum, Integer pageSize, String name, Long cid, String registrationNumber, String reportStatus) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PageInfo<CompanyRefVo> listBxCompany(Integer pageNum, Integer pageSize, String name, Long cid, String registrationNumber, String reportStatus) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PageInfo<CompanyBaseDcInfoVo> getCompanyBaseInfoPushList(CompanySuperviseSearchModel searchModel, JqGridParam jqGridParam) {
        throw new UnsupportedOperationException();
    }
}
