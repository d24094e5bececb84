/*
 * Reads and updates the filled-in data values of compliance records, keyed by item code.
 * listItemDataByCid reads values for many companies, from either the formal or the trial record
 * table. It tags each value with its record, sub-item and item ids. listItemDataScoreModel pairs
 * one record's values with the item score and sub-item lost score. The other queries read
 * objections per item code and counts of in-date staff certificates per company. updateItemdata
 * writes selected fields back.
 */
package cn.belrilia.modules.health.compliance.dao;

import org.apache.ibatis.annotations.Update;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItemdata;
import cn.belrilia.modules.health.compliance.model.ComplianceCompanyDataModel;
import cn.belrilia.modules.health.compliance.model.ComplianceCompanyDataScoreModel;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyObjectionApplyVo;
import cn.belrilia.modules.health.compliance.vo.HealthTrainCertStaffInfo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 *  Mapper 接口
 * </p>
 *
 */
public interface ComplianceCompanyItemdataMapper extends HSEMapper<ComplianceCompanyItemdata> {

    /**
     * 列出要求的数据
     * @param code
     * @param complianceId
     * @return
     */
    @Select("SELECT d.* FROM compliance_company_itemdata d JOIN compliance_company_itemcode ic ON ic.id = d.itemcode_id WHERE d.compliance_id = #{complianceId} AND d.is_valid = 1 AND ic.code = #{code} ORDER BY d.itemcode_id, d.id")
    List<ComplianceCompanyItemdata> listItemDataByCode(@Param("code") String code, @Param("complianceId") Long complianceId);

    /**
     * With several arguments, each must keep its Param name or the SQL cannot reference it.
     * isTrytool and codeId are boxed, so either may reach the SQL as null.
     * One row per item data, with the first valid sub-item of its item code and the first valid item of its code.
     */
    @Select("<script>SELECT ic.code, d.id AS data_id, i.cid, d.format, d.data_type, d.field_name, d.result_data, i.id AS info_id, d.itemcode_id AS code_id, (SELECT MIN(s.id) FROM compliance_company_subitem s WHERE s.compliance_id = i.id AND s.itemcode_id = d.itemcode_id AND s.is_valid = 1) AS sub_id, (SELECT MIN(t.id) FROM compliance_company_item t WHERE t.compliance_id = i.id AND t.itemcode_code = ic.code AND t.is_valid = 1) AS item_id FROM <choose><when test='isTrytool != null and isTrytool'>compliance_try_company_info i</when><otherwise>compliance_company_info i</otherwise></choose> JOIN compliance_company_itemdata d ON d.compliance_id = i.id AND d.is_valid = 1 JOIN compliance_company_itemcode ic ON ic.id = d.itemcode_id WHERE i.is_valid = 1<if test='isTrytool == null or !isTrytool'> AND i.is_out = 0</if> AND i.cid IN <foreach collection='cids' item='c' open='(' separator=',' close=')'>#{c}</foreach> <if test='codes != null and codes.size() > 0'> AND ic.code IN <foreach collection='codes' item='code' open='(' separator=',' close=')'>#{code}</foreach></if><if test='codeId != null'> AND d.itemcode_id = #{codeId}</if> ORDER BY i.cid, d.itemcode_id, d.id</script>")
    List<ComplianceCompanyDataModel> listItemDataByCid(@Param("cids") List<Long> cids, @Param("codes") List<String> codes, @Param("codeId") Long codeId, @Param("isTrytool") Boolean isTrytool);

    /**
     * Returns one row per valid data value of the record. The value is LEFT JOINed to its valid
     * sub-item and valid item, so it still appears with those columns null when either is missing.
     * If several valid sub-items or items match, the value repeats once per match. code and
     * codeIds narrow the rows only when non-empty; with both empty, every value of the record
     * returns. Rows are ordered by itemcode id, then data id.
     */
    @Select("<script>SELECT t.score, s.lose_score, s.promise_data_clash_fieldname, d.itemcode_id, s.update_date AS sub_update, d.field_name, d.format, d.result_data FROM compliance_company_itemdata d JOIN compliance_company_itemcode ic ON ic.id = d.itemcode_id LEFT JOIN compliance_company_subitem s ON s.compliance_id = d.compliance_id AND s.itemcode_id = d.itemcode_id AND s.is_valid = 1 LEFT JOIN compliance_company_item t ON t.compliance_id = d.compliance_id AND t.itemcode_code = ic.code AND t.is_valid = 1 WHERE d.compliance_id = #{complianceId} AND d.is_valid = 1<if test='code != null and code != \"\"'> AND ic.code = #{code}</if> <if test='codeIds != null and codeIds.size() > 0'> AND d.itemcode_id IN <foreach collection='codeIds' item='x' open='(' separator=',' close=')'>#{x}</foreach></if> ORDER BY d.itemcode_id, d.id</script>")
    List<ComplianceCompanyDataScoreModel> listItemDataScoreModel(@Param("complianceId") Long complianceId, @Param("code") String code, @Param("codeIds")List<Long> codeIds);

    /**
     * Counts, for each listed company, valid certificate rows still in force. A null validity_date
     * counts as never expiring, and a date equal to today still counts because the test is >=
     * CURDATE(). Companies with no such rows are absent rather than returned with 0. &gt; is the
     * escape needed inside the script XML.
     */
    @Select("<script>SELECT d.cid, COUNT(*) AS cert_count FROM certificate_staff_detail d WHERE d.is_valid = 1 AND (d.validity_date IS NULL OR d.validity_date &gt;= CURDATE()) AND d.cid IN <foreach collection='cidList' item='c' open='(' separator=',' close=')'>#{c}</foreach> GROUP BY d.cid</script>")
    List<HealthTrainCertStaffInfo> getHealthTrainCertStaffInfo(@Param("cidList") List<Long> cidList);

    /**
     * 查询对应小项的异议信息
     * @param complianceId 合规id
     * @param itemCode 小项代码
     */
    @Select("SELECT o.cid, c.name AS cname, o.compliance_id, o.create_by AS sid, o.itemcode_id, ic.code AS itemcode_key, o.status AS objection_type, o.compliance_data AS objection_data, DATE_FORMAT(o.create_date, '%Y-%m-%d %H:%i:%s') AS objection_time FROM compliance_company_objection_apply o JOIN compliance_company_itemcode ic ON ic.id = o.itemcode_id LEFT JOIN company c ON c.id = o.cid WHERE o.compliance_id = #{complianceId} AND o.is_valid = 1 AND o.type = 1 AND ic.code = #{itemCode} ORDER BY o.create_date, o.id")
    List<ComplianceCompanyObjectionApplyVo> querySubItemObjectionInfo(@Param("complianceId") Long complianceId,@Param("itemCode") String itemCode);

    /**
     * Writes only non-null fields, with one exception: result_data is also written when isValid is
     * null or true. A null resultData therefore clears the stored value unless the update sets
     * isValid false. Example: {id, isValid=false} sets only is_valid, while {id, resultData=null}
     * sets result_data to NULL. The SET clause is therefore never empty. The method returns the
     * number of rows changed, which is 0 for an unknown id.
     */
    @Update("<script>UPDATE compliance_company_itemdata <set><if test='cid != null'>cid = #{cid},</if><if test='fieldName != null'>field_name = #{fieldName},</if><if test='resultData != null or isValid == null or isValid'>result_data = #{resultData},</if><if test='complianceId != null'>compliance_id = #{complianceId},</if><if test='itemcodeId != null'>itemcode_id = #{itemcodeId},</if><if test='dataType != null'>data_type = #{dataType},</if><if test='format != null'>format = #{format},</if><if test='fileNameId != null'>file_name_id = #{fileNameId},</if><if test='fileIds != null'>file_ids = #{fileIds},</if><if test='updateBy != null'>update_by = #{updateBy},</if><if test='updateDate != null'>update_date = #{updateDate},</if><if test='isValid != null'>is_valid = #{isValid},</if></set> WHERE id = #{id}</script>")
    int updateItemdata(ComplianceCompanyItemdata itemdata);
}
