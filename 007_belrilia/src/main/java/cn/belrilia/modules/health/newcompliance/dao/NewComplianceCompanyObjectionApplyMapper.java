package cn.belrilia.modules.health.newcompliance.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyObjectionApply;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceCompanyObjectionApplyParam;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyObjectionApplyVo;
import cn.belrilia.modules.health.newcompliance.vo.NewCompliantItemcodeTypeVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 安全诚信异议申请 Mapper 接口
 * </p>
 *
 */
public interface NewComplianceCompanyObjectionApplyMapper extends HSEMapper<NewComplianceCompanyObjectionApply> {

    List<NewCompliantItemcodeTypeVo> getItemcodeTypeList(@Param("complianceItemType") String complianceItemType);

    /**
     * This takes the same parameter type as getApplyPage, bound as "obj" here and "apy" there, so
     * the two statements are not interchangeable.
     */
    List<NewComplianceCompanyObjectionApplyVo> getObjectionPage(@Param("obj")NewComplianceCompanyObjectionApplyParam pageQuery);

    List<NewComplianceCompanyObjectionApplyVo> getApplyPage(@Param("apy")NewComplianceCompanyObjectionApplyParam pageQuery);

    List<Byte> getUnprocessedNosBycomplianceId(@Param("complianceId") Long complianceId,@Param("type") Byte type);

    /**
     * Null, not false, when the query yields no row.
     */
    Boolean getUnprocessedBycomplianceId(@Param("complianceId") Long complianceId, @Param("type") Byte type);

    /**
     * Unannotated, and null rather than false when no row comes back.
     */
    Boolean hasApplyOrObjection(Long complianceId);
}
