package cn.belrilia.modules.health.compliance.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceGuideConstruction;
import cn.belrilia.modules.health.compliance.model.ComplianceGuideConstructioParam;
import cn.belrilia.modules.health.compliance.vo.ComplianceGuideConstructionVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 合规引导取通知书开始计算分数 Mapper 接口
 * </p>
 *
 */
public interface ComplianceGuideConstructionMapper extends HSEMapper<ComplianceGuideConstruction> {

    /**
     * These take the param object unannotated, so the SQL reads its fields with no prefix.
     */
    List<ComplianceGuideConstructionVo> listDataByCity(ComplianceGuideConstructioParam param);

    List<ComplianceGuideConstructionVo> listDataByArea(ComplianceGuideConstructioParam param);

    ComplianceGuideConstructionVo countByArea(ComplianceGuideConstructioParam param);

    /**
     * The Java argument id binds in the SQL as areaId.
     */
    List<ComplianceGuideConstruction> getDetailByAreaId(@Param("areaId") Long id, @Param("areaLevel") Byte areaLevel, @Param("thisLevel") Boolean thisLevel);
}
