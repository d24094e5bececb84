/*
 * Declares the service for PreventionExpend entities. It offers two paged queries filtered by an
 * example entity and add and update methods that also take attachment file ids. It also offers a
 * per-organisation, per-year statistics lookup keyed by expense type.
 */
package cn.belrilia.modules.health.service.work.planyear;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.planyear.PreventionExpend;
import cn.belrilia.modules.health.entity.work.planyear.vo.PlanExpendStaticVo;
import cn.belrilia.modules.health.enums.planyear.PlanYearExpendTypeEnum;

import com.github.pagehelper.PageInfo;

import java.util.Map;

/**
 * 计划与经费表
 */
public interface IPreventionExpendService extends IBaseService<PreventionExpend>{

    /**
     * Both list methods take the same pair of arguments, a JqGridParam for paging and a
     * PreventionExpend whose fields act as filters.
     */
    PageInfo<PreventionExpend> getListPageByParam(JqGridParam paramObject, PreventionExpend preventionExpend);

    PageInfo<PreventionExpend> getListPage(JqGridParam paramObject, PreventionExpend preventionExpend);

    /**
     * The fileIds array is passed with the entity, so the record and its attachments are saved in
     * one call.
     */
    PreventionExpend addWithFile(PreventionExpend preventionExpend, Long cid, Long userId, Long[] fileIds);

    PreventionExpend updateWithFile(PreventionExpend preventionExpend, Long cid, Long userId, Long[] fileIds);

    /**
     * Returns one PlanExpendStaticVo per PlanYearExpendTypeEnum key for the given organisation and
     * year.
     */
    Map<PlanYearExpendTypeEnum, PlanExpendStaticVo> getPlanExpendStaticVoByOrgAndYear(Long orgId, Integer year);
}
