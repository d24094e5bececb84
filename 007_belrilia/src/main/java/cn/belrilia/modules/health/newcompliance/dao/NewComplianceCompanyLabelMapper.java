/*
 * Soft-deletes label rows and folds a record's labels into one row of flags.
 */
package cn.belrilia.modules.health.newcompliance.dao;

import org.apache.ibatis.annotations.Update;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyLabel;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyLabelVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 企业安全诚信合规标签 Mapper 接口
 * </p>
 *
 */
public interface NewComplianceCompanyLabelMapper extends HSEMapper<NewComplianceCompanyLabel> {

    /**
     * The lone list argument is bound as list. Each label becomes a (compliance_id, label) pair
     * joined by OR, and the list must be non-empty.
     */
    @Update("<script>UPDATE new_compliance_company_label SET is_valid = 0, update_date = NOW() WHERE is_valid = 1 AND (<foreach collection='list' item='l' separator=' OR '>(compliance_id = #{l.complianceId} AND label = #{l.label})</foreach>)</script>")
    void delLabels(List<NewComplianceCompanyLabel> labels);

    /**
     * An aggregate without GROUP BY returns one row even when nothing matches, and IFNULL turns
     * that empty case into 0. Labels 1 to 4 map to the four flags. Passing label = 2 narrows the
     * scan so that only has_objection can be 1.
     */
    @Select("<script>SELECT #{complianceId} AS compliance_id, IFNULL(MAX(l.label = 1), 0) AS has_exit_items, IFNULL(MAX(l.label = 2), 0) AS has_objection, IFNULL(MAX(l.label = 3), 0) AS has_appeal, IFNULL(MAX(l.label = 4), 0) AS promise_data_clash FROM new_compliance_company_label l WHERE l.compliance_id = #{complianceId} AND l.is_valid = 1<if test='label != null'> AND l.label = #{label}</if></script>")
    NewComplianceCompanyLabelVo selectLabelByComplianceId(@Param("complianceId") Long complianceId,@Param("label") Integer label);
}
