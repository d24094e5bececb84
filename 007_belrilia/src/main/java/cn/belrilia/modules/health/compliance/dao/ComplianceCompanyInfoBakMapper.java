package cn.belrilia.modules.health.compliance.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyInfo;
import cn.belrilia.modules.health.compliance.model.ComplianceCompanyQueryParam;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyCountVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Maps the same ComplianceCompanyInfo entity as ComplianceCompanyInfoMapper. Its suffixed methods
 * mirror listCountByArea, listThisLevelCountByArea and countAndCompanyNumByArea there, and take
 * the same query parameter bound as param.
 */
public interface ComplianceCompanyInfoBakMapper  extends HSEMapper<ComplianceCompanyInfo> {

    /**
     * 统计区域只统计当前区域的合规统计（本地和增值）
     * @param param
     * @return
     */
    List<ComplianceCompanyCountVo> listThisLevelCountByArea2024(@Param("param") ComplianceCompanyQueryParam param);

    /**
     *  统计合规统计（本地和增值）
     * @param param
     * @return
     */
    List<ComplianceCompanyCountVo> listCountByArea2024(@Param("param") ComplianceCompanyQueryParam param);

    /**
     * 区域只统计本级查询的总数（增值+本地）
     * @param param
     * @return
     */
    Long listThisLevelCountByAreaCount2024(@Param("param") ComplianceCompanyQueryParam param);

    /**
     * 统计合规统计总数（增值+本地）
     * @param param
     * @return
     */
    Long listCountByAreaCount2024(@Param("param") ComplianceCompanyQueryParam param);

    /**
     *  根据地区列出公司数量和本地公司数量，按等级统计（只统计在此级别的数）
     * @param param
     * @return
     */
    ComplianceCompanyCountVo countAndCompanyNumByArea2024(@Param("param") ComplianceCompanyQueryParam param);
}
