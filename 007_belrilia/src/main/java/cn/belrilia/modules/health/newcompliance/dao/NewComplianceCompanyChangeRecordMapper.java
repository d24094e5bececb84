/*
 * Builds the change-history timeline of a compliance record from several sources: manual change
 * rows, objection and appeal submissions with their process steps, score change records and
 * current item data. It also offers a batch file lookup and a hard delete of change rows. Each
 * timeline query tags its rows with a numeric record_key and source. Callers pick which keys to
 * see through a comma-separated recordKeys string that FIND_IN_SET tests.
 */
package cn.belrilia.modules.health.newcompliance.dao;

import org.apache.ibatis.annotations.Select;

import org.apache.ibatis.annotations.Delete;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyChangeRecord;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItemdata;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceCompanyRecordParam;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyRecordVo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceScoreChangeRecordVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 *  变更记录 Mapper 接口
 * </p>
 *
 */
public interface NewComplianceCompanyChangeRecordMapper extends HSEMapper<NewComplianceCompanyChangeRecord> {
    /**
     * Every row carries record_key 6, so a non-empty recordKeys keeps or drops the whole list at
     * once: "1,6" returns the rows and "1,2" returns none. A null or empty recordKeys skips that
     * test. cid and itemcodeId are optional filters, while complianceId is always applied. The
     * company name comes from a LEFT JOIN, so it is null when the company row is missing.
     */
    @Select("<script>SELECT r.id, r.cid, c.name AS cname, r.compliance_id, r.itemcode_id, r.original_data AS before_data, r.final_data AS after_data, r.change_score, 6 AS record_key, r.change_reason AS comment, r.source, r.create_by AS recorder_id, r.create_date AS record_time FROM new_compliance_company_change_record r LEFT JOIN company c ON c.id = r.cid WHERE r.compliance_id = #{rec.complianceId}<if test='rec.cid != null'> AND r.cid = #{rec.cid}</if><if test='rec.itemcodeId != null'> AND r.itemcode_id = #{rec.itemcodeId}</if> <if test='rec.recordKeys != null and rec.recordKeys != \"\"'> AND FIND_IN_SET(6, #{rec.recordKeys})</if> ORDER BY r.create_date DESC, r.id DESC</script>")
    List<NewComplianceCompanyRecordVo> getRecordList(@Param("rec")NewComplianceCompanyRecordParam pageQuery);

    /**
     * Merges the valid type-1 objection submissions with every process record of type-1 objections
     * on the same compliance id and item code. Submissions get record_key 1 and carry the
     * submitted data as before_data; process rows get record_key equal to their status and a null
     * before_data. The outer FIND_IN_SET is not optional: "1,3" keeps submissions and status-3
     * steps, and a null recordKeys returns nothing. Rows come newest first.
     */
    @Select("SELECT * FROM (SELECT a.id, a.cid, c.name AS cname, a.compliance_id, a.id AS objection_apply_id, a.itemcode_id, a.production_time, a.compliance_data AS before_data, 1 AS record_key, 2 AS source, a.create_by AS recorder_id, a.create_date AS record_time FROM new_compliance_company_objection_apply a LEFT JOIN company c ON c.id = a.cid WHERE a.type = 1 AND a.is_valid = 1 AND a.compliance_id = #{obj.complianceId} AND a.itemcode_id = #{obj.itemcodeId} UNION ALL SELECT p.id, a.cid, c.name AS cname, a.compliance_id, a.id AS objection_apply_id, a.itemcode_id, a.production_time, NULL AS before_data, p.status AS record_key, 2 AS source, p.create_by AS recorder_id, p.create_date AS record_time FROM new_compliance_company_process_record p JOIN new_compliance_company_objection_apply a ON a.id = p.objection_apply_id LEFT JOIN company c ON c.id = a.cid WHERE a.type = 1 AND a.compliance_id = #{obj.complianceId} AND a.itemcode_id = #{obj.itemcodeId}) t WHERE FIND_IN_SET(t.record_key, #{obj.recordKeys}) ORDER BY t.record_time DESC, t.id DESC")
    List<NewComplianceCompanyRecordVo> getObjectionProcessList(@Param("obj") NewComplianceCompanyRecordParam pageQuery);

    /**
     * Same merge for type-2 applications, except that the submission rows use record_key 5 and
     * source 1 instead of 1 and 2; process rows still use their status as record_key.
     */
    @Select("SELECT * FROM (SELECT a.id, a.cid, c.name AS cname, a.compliance_id, a.id AS objection_apply_id, a.itemcode_id, a.production_time, a.compliance_data AS before_data, 5 AS record_key, 1 AS source, a.create_by AS recorder_id, a.create_date AS record_time FROM new_compliance_company_objection_apply a LEFT JOIN company c ON c.id = a.cid WHERE a.type = 2 AND a.is_valid = 1 AND a.compliance_id = #{apy.complianceId} AND a.itemcode_id = #{apy.itemcodeId} UNION ALL SELECT p.id, a.cid, c.name AS cname, a.compliance_id, a.id AS objection_apply_id, a.itemcode_id, a.production_time, NULL AS before_data, p.status AS record_key, 2 AS source, p.create_by AS recorder_id, p.create_date AS record_time FROM new_compliance_company_process_record p JOIN new_compliance_company_objection_apply a ON a.id = p.objection_apply_id LEFT JOIN company c ON c.id = a.cid WHERE a.type = 2 AND a.compliance_id = #{apy.complianceId} AND a.itemcode_id = #{apy.itemcodeId}) t WHERE FIND_IN_SET(t.record_key, #{apy.recordKeys}) ORDER BY t.record_time DESC, t.id DESC")
    List<NewComplianceCompanyRecordVo> getApplyProcessList(@Param("apy") NewComplianceCompanyRecordParam pageQuery);

    /**
     * ${dcschema} is pasted in as raw text directly before the table name rather than bound as a
     * parameter, while the ids are bound. The id list must be non-empty, because an empty foreach
     * leaves "IN ()".
     */
    @Select("<script>SELECT f.* FROM ${dcschema}sys_file f WHERE f.id IN <foreach collection='fileIdList' item='x' open='(' separator=',' close=')'>#{x}</foreach></script>")
    List<SysFileModel> selectFileInfoBatch(@Param("fileIdList") List<Long> fileIdList);

    /**
     * All score change rows of the compliance record, newest first by update_date and then id.
     */
    @Select("SELECT r.compliance_score, r.status, r.update_date FROM new_compliance_score_change_record r WHERE r.compliance_id = #{complianceId} ORDER BY r.update_date DESC, r.id DESC")
    List<NewComplianceScoreChangeRecordVo> getComplianceScoreChangeRecord(@Param("complianceId") Long complianceId);

    /**
     * Returns every valid data row for the compliance record and item code, newest first, so the
     * latest edit is the first element. The Java argument itemcode is bound as itemcodeId.
     */
    @Select("SELECT d.* FROM new_compliance_company_itemdata d WHERE d.compliance_id = #{complianceId} AND d.itemcode_id = #{itemcodeId} AND d.is_valid = 1 ORDER BY d.update_date DESC, d.id DESC")
    List<NewComplianceCompanyItemdata> queryCompanyLatestEditData(@Param("complianceId") Long complianceId, @Param("itemcodeId") Long itemcode);

    /**
     * Physically deletes all change rows of the compliance record.
     */
    @Delete("DELETE FROM new_compliance_company_change_record WHERE compliance_id = #{complianceId}")
    void cleanTableByComplianceId(Long complianceId);
}
