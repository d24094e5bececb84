package cn.belrilia.services.hfi.api.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.services.hfi.api.entity.CheckResult;
import cn.belrilia.services.hfi.api.pojo.bo.ChemicalCheckResultBo;
import cn.belrilia.services.hfi.api.pojo.bo.DustCheckResultBo;
import cn.belrilia.services.hfi.api.pojo.vo.CheckOverPointVo;
import cn.belrilia.services.hfi.api.pojo.vo.HarmFactorCheckResultVo;
import cn.belrilia.services.hfi.api.pojo.vo.SelectPointVo;
import com.github.pagehelper.PageInfo;

import java.time.LocalDateTime;
import java.util.List;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
public interface ICheckResultService {
    CheckResult getLatest(Long checkPlanId, Long itemId);
    List<CheckOverPointVo> queryCheckOverPointVo(Long checkPlanId);
    List<ChemicalCheckResultBo> queryChemicalFactorResultGroupByFactor(LocalDateTime start, LocalDateTime end);
    List<DustCheckResultBo> queryDustFactorResultGroupByFactor(LocalDateTime start, LocalDateTime end);
    List<HarmFactorCheckResultVo> queryHarmFactorByCheckAndHarms(Long checkPlanId, List<Long> harmIds, List<String> sources);
    List<HarmFactorCheckResultVo> queryHarmFactorByResultNo(String resultNo);
    List<HarmFactorCheckResultVo> queryHarmFactorLatestCheckResult(Long cid, Long harmId, List<Long> checkPlanIds);
    PageInfo<SelectPointVo> querySelectPointVosGroupByCheckPoint(JqGridParam jqGridParam, Long checkPlanId, Object null1);
}
