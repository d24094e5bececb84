/*
 * Reads harm names per check plan and bulk-inserts check-point result statistics.
 */
package cn.belrilia.modules.health.supervise.dao.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.stat.HcCheckPlanCheckPointResultStat;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface HcCheckPlanCheckPointResultStatMapper extends HSEMapper<HcCheckPlanCheckPointResultStat> {

    /**
     * Returns one row per plan and company, with distinct factor names comma-joined in ascending
     * factor id order. Only numeric checkproj values that match a harm_factor row are included.
     */
    @Select("SELECT d.hc_id, d.cid, GROUP_CONCAT(DISTINCT h.name_ch ORDER BY h.id) harm_names FROM third_org_hc_check_result_collect_data d JOIN ${dcschema}harm_factor h ON h.id = d.data_value WHERE d.is_valid = 1 AND d.data_key = 'checkproj' AND d.data_value REGEXP '^[0-9]+$' GROUP BY d.hc_id, d.cid")
    List<HcCheckPlanCheckPointResultStat> getHarmNamesGroupByHcIdAndCid();

    /**
     * Writes all records in one multi-row INSERT, generating each id with uuid_short(). Pass at
     * least one record, since the VALUES tuples come only from the list.
     */
    @Insert({
            "<script> insert into hc_check_plan_check_point_result_stat (id,cid,hc_id,check_point_count,qualified_point_count,not_standard_point_count,harm_names,create_date)" +
                    "values" +
                    "<foreach collection = 'list' item='record' separator=',' > " +
                    " ( uuid_short(),  #{record.cid}, #{record.hcId}, #{record.checkPointCount}, #{record.qualifiedPointCount},  #{record.notStandardPointCount},  #{record.harmNames},  #{record.createDate}) " +
                    "</foreach> " +
                    "</script>"
    })
    void batchInsertHcCheckPlanCheckPointResultStats(@Param("list") List<HcCheckPlanCheckPointResultStat> records);
}
