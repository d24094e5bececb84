/*
 * Service contract for the on-site and technical service guidance records in
 * NewComplianceGuideConstruction. Area queries return either detail rows, filtered by the
 * current-month and create-date flags, or a single count summary as a Vo. listData pages rows for
 * a grid. countGuide takes no arguments and returns nothing.
 */
package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceGuideConstruction;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceGuideConstructioParam;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceGuideConstructionVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 新安全达标 -> 进场服务与技术服务
 */
public interface INewComplianceGuideConstructionService extends IBaseService<NewComplianceGuideConstruction> {

    /**
     *
     * @param areaId
     * @param thisMonth  true 当月
     */
    List<NewComplianceGuideConstruction> getDetailByAreaId(Long areaId, Boolean thisMonth, Boolean createDate);

    /**
     * Takes the same NewComplianceGuideConstructioParam as countByAreaId, but returns grid-driven
     * pages in PageHelper's PageInfo instead of one aggregate Vo.
     */
    PageInfo<NewComplianceGuideConstructionVo> listData(JqGridParam jqGridParam,
                                                               NewComplianceGuideConstructioParam model);

    /**
     *
     * @param model
     * @return
     */
    NewComplianceGuideConstructionVo countByAreaId(NewComplianceGuideConstructioParam model);

    /**
     * 获取 进场服务与技术服务指导 table 数据，图文与项目名称job
     */
    void countGuide();
}
