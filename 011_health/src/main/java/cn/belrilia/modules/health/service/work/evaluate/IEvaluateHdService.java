/*
 * Declares two EvaluateHd operations beyond IBaseService: a jqGrid-paged listing and a
 * save-or-update driven by an EvaluateHdUpdable with company and user ids.
 */
package cn.belrilia.modules.health.service.work.evaluate;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.evaluate.EvaluateHd;
import cn.belrilia.modules.health.entity.work.evaluate.EvaluateHdUpdable;

import com.github.pagehelper.PageInfo;

public interface IEvaluateHdService extends IBaseService<EvaluateHd> {

    /**
     * Paging and filtering come only from the JqGridParam; no company id is passed.
     */
    PageInfo<EvaluateHd> pageEvaluateHd(JqGridParam param);

    /**
     * 补充保存更新热力图
     * @param param
     * @param companyId
     * @param userId
     * @return
     * @throws Exception
     */
    EvaluateHd saveOrUpdateEvaluateHd(EvaluateHdUpdable param, Long companyId, Long userId)throws Exception;
}
