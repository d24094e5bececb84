/*
 * Builds micro-company evaluations on EvaluateBase. Pages are ordered newest first, and the
 * decision carries only the level name. The completeness flag is -1 for an evaluation that is
 * missing or belongs to another company, and 3 when unset.
 */
package cn.belrilia.stubs.provider.hfi;

import cn.belrilia.services.hfi.api.entity.riskev.MicroCompanyRiskExposeEvaluate;
import cn.belrilia.services.hfi.api.model.riskev.MicroCompanyEvQueryParam;
import cn.belrilia.services.hfi.api.pojo.vo.riskev.MicroCompanyRiskDecisionVo;
import cn.belrilia.services.hfi.api.pojo.vo.riskev.MicroCompanyRiskExposeEvaluateVo;
import cn.belrilia.services.hfi.api.service.riskev.IMicroCompanyRiskExposeEvaluateService;
import cn.belrilia.stubs.provider.Store;
import com.alibaba.fastjson2.JSONObject;
import com.github.pagehelper.PageInfo;
import org.apache.dubbo.config.annotation.DubboService;

import static cn.belrilia.stubs.provider.Store.*;

/**
 * Stand-in for the micro-company exposure evaluations of the maker's harmful-factor check program
 * ("MicroCompanyRiskExposeEvaluate" records, see {@link EvaluateBase}, plus fangSheRiskInfoComplete).
 */
@DubboService
public class MicroCompanyRiskExposeEvaluateServiceImpl extends EvaluateBase<MicroCompanyRiskExposeEvaluate> implements IMicroCompanyRiskExposeEvaluateService {
    public MicroCompanyRiskExposeEvaluateServiceImpl(Store store) {
        super(store, "MicroCompanyRiskExposeEvaluate", MicroCompanyRiskExposeEvaluate.class);
    }

    @Override
    public PageInfo<MicroCompanyRiskExposeEvaluateVo> queryPage(MicroCompanyEvQueryParam p) {
        return page(list(find(p.getCid(), null, null, p.getReportStatusList(), p.getSourceIdList(), null, null).sorted(byDate(D).reversed()),
                MicroCompanyRiskExposeEvaluateVo.class), p.getPage(), p.getRows());
    }

    @Override
    public MicroCompanyRiskDecisionVo queryTouchNumAndLevel(Long id) {
        if (store.rec(k, id) == null) return null;
        MicroCompanyRiskDecisionVo v = new MicroCompanyRiskDecisionVo();
        v.setRiskLevel(levelName(id));
        return v;
    }

    /** -1 when the company has no such evaluation, else its fangSheRiskInfoComplete (3, complete, when unset). */
    @Override
    public Integer getIsFangSheRiskInfoComplete(Long id, Long cid) {
        JSONObject r = store.rec(k, id);
        if (r == null || !eq(cid, r.get("cid"))) return -1;
        Integer v = r.getInteger("fangSheRiskInfoComplete");
        return v == null ? 3 : v;
    }
}
