/*
 * Reads and updates the per-item rows of a compliance record. It covers pending objection and
 * appeal flags per item code, score write-back, a conflict check and batch soft deletion.
 */
package cn.belrilia.modules.health.newcompliance.dao;

import org.apache.ibatis.annotations.Update;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItem;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceItemCollectInfo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 安全诚信每个检查项信息 Mapper 接口
 * </p>
 *
 */
public interface NewComplianceCompanyItemMapper extends HSEMapper<NewComplianceCompanyItem> {

    /**
     * Only item codes with at least one valid status-1 apply row appear. has_objection is 1 when
     * any of them has type 1, and has_appeal when any has type 2.
     */
    @Select("SELECT ic.code, MAX(o.type = 1) AS has_objection, MAX(o.type = 2) AS has_appeal FROM new_compliance_company_objection_apply o JOIN new_compliance_company_itemcode ic ON ic.id = o.itemcode_id WHERE o.compliance_id = #{complianceId} AND o.is_valid = 1 AND o.status = 1 GROUP BY ic.code")
    List<NewComplianceItemCollectInfo> judgeComplianceItemHasObjectionOrAppeal(@Param("complianceId") Long complianceId);

    /**
     * score, total_lose_score and promise_data_clash are written even when null. status, is_valid
     * and update_by keep their stored values when the matching properties are null. Returns the
     * affected row count.
     */
    @Update("<script>UPDATE new_compliance_company_item SET score = #{score}, total_lose_score = #{totalLoseScore}, promise_data_clash = #{promiseDataClash}<if test='status != null'>, status = #{status}</if><if test='isValid != null'>, is_valid = #{isValid}</if><if test='updateBy != null'>, update_by = #{updateBy}</if>, update_date = #{updateDate} WHERE id = #{id}</script>")
    int updateComplianceItemByCaclScore(NewComplianceCompanyItem item);

    /**
     * True when any valid item of the record has promise_data_clash set to 1.
     */
    @Select("SELECT COUNT(*) > 0 FROM new_compliance_company_item t WHERE t.compliance_id = #{complianceId} AND t.is_valid = 1 AND t.promise_data_clash = 1")
    Boolean hasPromisedataclash(Long complianceId);

    /**
     * Each element adds one (compliance_id, itemcode_code) pair joined by OR, and matching rows
     * are flagged invalid with update_date set to now. The list must be non-empty, since an empty
     * one leaves "AND ()".
     */
    @Update("<script>UPDATE new_compliance_company_item SET is_valid = 0, update_date = NOW() WHERE is_valid = 1 AND (<foreach collection='delitemList' item='d' separator=' OR '>(compliance_id = #{d.complianceId} AND itemcode_code = #{d.itemcodeCode})</foreach>)</script>")
    void delInvalid(@Param("delitemList") List<NewComplianceCompanyItem> delitemList);
}
