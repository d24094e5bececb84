package cn.belrilia.modules.health.newcompliance.dao;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceGuideConstruction;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceGuideConstructioParam;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceGuideConstructionDto;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceGuideConstructionVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * Mapper 接口
 * </p>
 *
 */
public interface NewComplianceGuideConstructionMapper extends HSEMapper<NewComplianceGuideConstruction> {

    List<NewComplianceGuideConstructionVo> listDataByCity(NewComplianceGuideConstructioParam queryParam);

    List<NewComplianceGuideConstructionVo> listDataByArea(NewComplianceGuideConstructioParam queryParam);

    /**
     * MyBatis throws if more than one row matches.
     */
    NewComplianceGuideConstructionVo countByArea(NewComplianceGuideConstructioParam queryParam);

    /**
     * All four arguments are bound by name; thisLevel and thisYear are wrappers, so null reaches
     * the SQL as null.
     */
    List<NewComplianceGuideConstruction> getDetailByAreaId(@Param("areaId") Long areaId,@Param("areaLevel") Byte areaLevel,@Param("thisLevel") Boolean thisLevel,@Param("thisYear") Boolean thisYear);

    @Select("SELECT t.id, t.id AS category_type_id, t.important_type_name AS guide_name, t.supervision_unit AS unit, t.supervision_time AS zd_time, (SELECT GROUP_CONCAT(DISTINCT c.industry_category_id) FROM important_industry_category c WHERE c.category_type_id = t.id AND c.is_valid = 1) AS industry_ids FROM important_industry_category_type t WHERE t.is_valid = 1 ORDER BY t.id")
    List<NewComplianceGuideConstructionDto> selectALLImportantType();

    List<NewComplianceGuideConstructionDto> selectUnitAreaInfo(@Param("unitIds")List<String> unitIds);
}
