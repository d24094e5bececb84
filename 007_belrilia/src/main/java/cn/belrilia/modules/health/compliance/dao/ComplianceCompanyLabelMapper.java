/*
 * Reads and soft-deletes the label codes attached to compliance records.
 */
package cn.belrilia.modules.health.compliance.dao;

import org.apache.ibatis.annotations.Update;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyLabel;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyLabelVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 *  Mapper 接口
 * </p>
 *
 */

public interface ComplianceCompanyLabelMapper extends HSEMapper<ComplianceCompanyLabel> {


    /**
     * 批量删除标签
     */
    @Update("<script>UPDATE compliance_company_label SET is_valid = 0, update_date = NOW() WHERE is_valid = 1 AND (<foreach collection='list' item='l' separator=' OR '>(compliance_id = #{l.complianceId} AND label = #{l.label})</foreach>)</script>")
    void delLabels(List<ComplianceCompanyLabel> labels);

    /**
     * Always returns one row, because the aggregate has no GROUP BY. Each flag is 1 when a valid
     * label with that code exists: 1 for exit items, 2 for objection, 3 for appeal, 4 for promise
     * data clash. IFNULL makes a flag 0 when no labels match. Passing label limits the scan to
     * that code, so only its flag can be 1.
     */
    @Select("<script>SELECT #{complianceId} AS compliance_id, IFNULL(MAX(l.label = 1), 0) AS has_exit_items, IFNULL(MAX(l.label = 2), 0) AS has_objection, IFNULL(MAX(l.label = 3), 0) AS has_appeal, IFNULL(MAX(l.label = 4), 0) AS promise_data_clash FROM compliance_company_label l WHERE l.compliance_id = #{complianceId} AND l.is_valid = 1<if test='label != null'> AND l.label = #{label}</if></script>")
    ComplianceCompanyLabelVo selectLabelByComplianceId(@Param("complianceId") Long complianceId, @Param("label") Integer label);
}
