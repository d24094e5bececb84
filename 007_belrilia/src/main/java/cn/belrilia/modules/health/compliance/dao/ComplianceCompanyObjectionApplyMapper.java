package cn.belrilia.modules.health.compliance.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyObjectionApply;
import cn.belrilia.modules.health.compliance.model.ComplianceCompanyObjectionApplyParam;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyObjectionApplyVo;
import cn.belrilia.modules.health.compliance.vo.CompliantItemcodeTypeVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 合规类型异议与申请处理表 Mapper 接口
 * </p>
 *
 */
public interface ComplianceCompanyObjectionApplyMapper extends HSEMapper<ComplianceCompanyObjectionApply> {

    /**
     * 根据type获取不同的小项
     * @param complianceItemType
     * @return
     */
    List<CompliantItemcodeTypeVo> getItemcodeTypeList(@Param("complianceItemType") String complianceItemType);


    /**
     * 获取异议处置分页列表
     * @param obj
     * @return
     */
    List<ComplianceCompanyObjectionApplyVo> getObjectionPage(@Param("obj") ComplianceCompanyObjectionApplyParam obj);

    /**
     * 申请处置分页数据
     * @param apy
     * @return
     */
    List<ComplianceCompanyObjectionApplyVo> getApplyPage(@Param("apy") ComplianceCompanyObjectionApplyParam apy);

    /***
     * 获取未处理数据
     * @param complianceId
     * @return
     */
    List<Byte> getUnprocessedNosBycomplianceId(@Param("complianceId") Long complianceId, @Param("type") Byte type);

    /**
     * Same parameters as getUnprocessedNosBycomplianceId, but returns one Boolean. A statement
     * that returns no row gives null, so check the result before unboxing it.
     */
    Boolean getUnprocessedBycomplianceId(@Param("complianceId") Long complianceId, @Param("type") Byte type);

    /**
     * Single unannotated argument; it binds under any name the SQL uses, and the Boolean may be
     * null.
     */
    Boolean hasApplyOrObjection(Long complianceId);

}
