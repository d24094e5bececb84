/*
 * Manages item rows, one per item code, under a compliance record. It reports open objections and
 * applications per code, writes recalculated scores, tests for promise-data clashes and
 * soft-deletes items.
 */
package cn.belrilia.modules.health.compliance.dao;

import org.apache.ibatis.annotations.Update;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItem;
import cn.belrilia.modules.health.compliance.vo.ComplianceItemCollectInfo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 *  Mapper 接口
 * </p>
 *
 */
public interface ComplianceCompanyItemMapper extends HSEMapper<ComplianceCompanyItem> {


    /**
     * 判断详情里面是否有异议或者申请
     * @param complianceId
     * @return
     */
    @Select("SELECT ic.code, MAX(o.type = 1) AS has_objection, MAX(o.type = 2) AS has_appeal FROM compliance_company_objection_apply o JOIN compliance_company_itemcode ic ON ic.id = o.itemcode_id WHERE o.compliance_id = #{complianceId} AND o.is_valid = 1 AND o.status = 1 GROUP BY ic.code")
    List<ComplianceItemCollectInfo> judgeComplianceItemHasObjectionOrAppeal(@Param("complianceId") Long complianceId);

    /**
     * Always writes score, total_lose_score, promise_data_clash and update_date, even when they
     * are null. status, is_valid and update_by are written only when set. The item is the sole
     * parameter, so its properties bind directly.
     */
    @Update("<script>UPDATE compliance_company_item SET score = #{score}, total_lose_score = #{totalLoseScore}, promise_data_clash = #{promiseDataClash}<if test='status != null'>, status = #{status}</if><if test='isValid != null'>, is_valid = #{isValid}</if><if test='updateBy != null'>, update_by = #{updateBy}</if>, update_date = #{updateDate} WHERE id = #{id}</script>")
    int updateComplianceItemByCaclScore(ComplianceCompanyItem item);

    /**
     * True if any valid item of the record has promise_data_clash = 1. This is the same subquery
     * hasProgressOrPromise uses.
     */
    @Select("SELECT COUNT(*) > 0 FROM compliance_company_item t WHERE t.compliance_id = #{complianceId} AND t.is_valid = 1 AND t.promise_data_clash = 1")
    Boolean hasPromisedataclash(Long complianceId);

    /**
     * Marks items invalid by matching (compliance id, itemcode code) pairs joined with OR; rows
     * already invalid are left alone. The list needs at least one entry, or the parentheses
     * enclose nothing.
     */
    @Update("<script>UPDATE compliance_company_item SET is_valid = 0, update_date = NOW() WHERE is_valid = 1 AND (<foreach collection='delitemList' item='d' separator=' OR '>(compliance_id = #{d.complianceId} AND itemcode_code = #{d.itemcodeCode})</foreach>)</script>")
    void delInvalid(@Param("delitemList") List<ComplianceCompanyItem> delitemList);
}
