package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.compliance.entity.ComplianceGuideConstruction;
import cn.belrilia.modules.health.compliance.model.ComplianceGuideConstructioParam;
import cn.belrilia.modules.health.compliance.vo.ComplianceGuideConstructionVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * <p>
 * 合规指导建筑化信息表 服务类
 * </p>
 *
 */
public interface IComplianceGuideConstructionService extends IBaseService<ComplianceGuideConstruction> {

    /**
     *  根据areaId查询建筑化信息
     */
    List<ComplianceGuideConstruction> getDetailByAreaId(Long areaId,Boolean flag);


    /**
     * 项目列表
     */
    PageInfo<ComplianceGuideConstructionVo> listData(JqGridParam param, ComplianceGuideConstructioParam searchModel);

    /**
     * 根据areaId统计面积等数据,并保存当前请求参数
     * @param searchModel 查询条件
     */
    ComplianceGuideConstructionVo countByAreaId(ComplianceGuideConstructioParam searchModel);
}
