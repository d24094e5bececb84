/*
 * Reads acceptance records of reform items and maintains the measure rows in reform_check_measure,
 * which link a reform, a check and an acceptance record. The id-set lookup uses AND 1 = 0 when the
 * set is null or empty, so it returns nothing rather than every row. The batch update builds one
 * CASE per column from entries whose field is non-null, so a null field keeps the stored value.
 * Every entry needs an id, and the list must not be empty. In the measure search, situation 4
 * stands for situations 2 or 3, and isOld splits rows without and with check_id. Deleting a
 * measure removes the row outright.
 */
package cn.belrilia.modules.health.dao.work.reform;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.reform.ReformCheckMeasure;
import cn.belrilia.modules.health.entity.work.reform.ReformItemAcceptanceRecord;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Select;

/**
 * <p/>
 * 控制措施验收记录Mapper
 * </p>
 */
public interface ReformItemAcceptanceRecordMapper extends HSEMapper<ReformItemAcceptanceRecord> {

    /**
     * 根据{@code reformItemIds}列表获取企业对应的控制措施验收结果
     *
     * @param reformItemIds 控制措施id列表
     * @return 企业对应的控制措施验收结果
     */
    @Select("<script>SELECT * FROM reform_item_acceptance_record WHERE is_valid = 1 <choose><when test=\"idSet != null and idSet.size() > 0\">AND reform_item_id IN <foreach collection=\"idSet\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose> ORDER BY reform_item_id, create_date, id</script>")
    List<ReformItemAcceptanceRecord> getListByReformItemIds(@Param("idSet") Set<Long> reformItemIds);

    /**
     * 修改验收场所信息
     *
     * @param list
     * @return
     */
    @Update("<script>UPDATE reform_check_measure SET cid = CASE WHEN 1 = 0 THEN cid <foreach collection=\"list\" item=\"i\"><if test=\"i.cid != null\">WHEN id = #{i.id} THEN #{i.cid} </if></foreach>ELSE cid END, check_id = CASE WHEN 1 = 0 THEN check_id <foreach collection=\"list\" item=\"i\"><if test=\"i.checkId != null\">WHEN id = #{i.id} THEN #{i.checkId} </if></foreach>ELSE check_id END, change_time = CASE WHEN 1 = 0 THEN change_time <foreach collection=\"list\" item=\"i\"><if test=\"i.changeTime != null\">WHEN id = #{i.id} THEN #{i.changeTime} </if></foreach>ELSE change_time END, reform_id = CASE WHEN 1 = 0 THEN reform_id <foreach collection=\"list\" item=\"i\"><if test=\"i.reformId != null\">WHEN id = #{i.id} THEN #{i.reformId} </if></foreach>ELSE reform_id END, accept_record_id = CASE WHEN 1 = 0 THEN accept_record_id <foreach collection=\"list\" item=\"i\"><if test=\"i.acceptRecordId != null\">WHEN id = #{i.id} THEN #{i.acceptRecordId} </if></foreach>ELSE accept_record_id END, factory_name = CASE WHEN 1 = 0 THEN factory_name <foreach collection=\"list\" item=\"i\"><if test=\"i.factoryName != null\">WHEN id = #{i.id} THEN #{i.factoryName} </if></foreach>ELSE factory_name END, point_name = CASE WHEN 1 = 0 THEN point_name <foreach collection=\"list\" item=\"i\"><if test=\"i.pointName != null\">WHEN id = #{i.id} THEN #{i.pointName} </if></foreach>ELSE point_name END, type = CASE WHEN 1 = 0 THEN type <foreach collection=\"list\" item=\"i\"><if test=\"i.type != null\">WHEN id = #{i.id} THEN #{i.type} </if></foreach>ELSE type END, content = CASE WHEN 1 = 0 THEN content <foreach collection=\"list\" item=\"i\"><if test=\"i.content != null\">WHEN id = #{i.id} THEN #{i.content} </if></foreach>ELSE content END, file_ids = CASE WHEN 1 = 0 THEN file_ids <foreach collection=\"list\" item=\"i\"><if test=\"i.fileIds != null\">WHEN id = #{i.id} THEN #{i.fileIds} </if></foreach>ELSE file_ids END, situation = CASE WHEN 1 = 0 THEN situation <foreach collection=\"list\" item=\"i\"><if test=\"i.situation != null\">WHEN id = #{i.id} THEN #{i.situation} </if></foreach>ELSE situation END, create_by = CASE WHEN 1 = 0 THEN create_by <foreach collection=\"list\" item=\"i\"><if test=\"i.createBy != null\">WHEN id = #{i.id} THEN #{i.createBy} </if></foreach>ELSE create_by END, create_date = CASE WHEN 1 = 0 THEN create_date <foreach collection=\"list\" item=\"i\"><if test=\"i.createDate != null\">WHEN id = #{i.id} THEN #{i.createDate} </if></foreach>ELSE create_date END, update_by = CASE WHEN 1 = 0 THEN update_by <foreach collection=\"list\" item=\"i\"><if test=\"i.updateBy != null\">WHEN id = #{i.id} THEN #{i.updateBy} </if></foreach>ELSE update_by END, update_date = CASE WHEN 1 = 0 THEN update_date <foreach collection=\"list\" item=\"i\"><if test=\"i.updateDate != null\">WHEN id = #{i.id} THEN #{i.updateDate} </if></foreach>ELSE update_date END, is_valid = CASE WHEN 1 = 0 THEN is_valid <foreach collection=\"list\" item=\"i\"><if test=\"i.isValid != null\">WHEN id = #{i.id} THEN #{i.isValid} </if></foreach>ELSE is_valid END WHERE id IN <foreach collection=\"list\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i.id}</foreach></script>")
    Integer updateReformCheckMeasure(@Param("list") List<ReformCheckMeasure> list);

    /**
     * 批量插入验收场所信息
     *
     * @param reformCheckMeasures
     * @return
     */
    @Insert("<script>INSERT INTO reform_check_measure (id, cid, check_id, change_time, reform_id, accept_record_id, factory_name, point_name, type, content, file_ids, situation, create_by, create_date, update_by, update_date, is_valid) VALUES <foreach collection=\"list\" item=\"i\" separator=\",\">(#{i.id}, #{i.cid}, #{i.checkId}, #{i.changeTime}, #{i.reformId}, #{i.acceptRecordId}, #{i.factoryName}, #{i.pointName}, #{i.type}, #{i.content}, #{i.fileIds}, #{i.situation}, #{i.createBy}, #{i.createDate}, #{i.updateBy}, #{i.updateDate}, COALESCE(#{i.isValid}, 1))</foreach></script>")
    Integer insertReformCheckMeasureList(@Param("list") List<ReformCheckMeasure> reformCheckMeasures);

    /**
     * 通过验收id获取场所
     *
     * @param record
     * @return
     */
    @Select("<script>SELECT * FROM reform_check_measure WHERE IFNULL(is_valid, 1) = 1 <if test=\"id != null\">AND id = #{id}</if> <if test=\"ids != null and ids.size() > 0\">AND id IN <foreach collection=\"ids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"cid != null\">AND cid = #{cid}</if> <if test=\"checkId != null\">AND check_id = #{checkId}</if> <if test=\"checkIds != null and checkIds.size() > 0\">AND check_id IN <foreach collection=\"checkIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"reformId != null\">AND reform_id = #{reformId}</if> <if test=\"reformIds != null and reformIds.size() > 0\">AND reform_id IN <foreach collection=\"reformIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"acceptRecordId != null\">AND accept_record_id = #{acceptRecordId}</if> <if test=\"acceptRecordIds != null and acceptRecordIds.size() > 0\">AND accept_record_id IN <foreach collection=\"acceptRecordIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"factoryName != null and factoryName != ''\">AND factory_name LIKE CONCAT('%', #{factoryName}, '%')</if> <if test=\"pointName != null and pointName != ''\">AND point_name = #{pointName}</if> <if test=\"type != null\">AND type = #{type}</if> <if test=\"situation != null and situation != 4\">AND situation = #{situation}</if> <if test=\"situation != null and situation == 4\">AND situation IN (2, 3)</if> <if test=\"isOld != null and isOld\">AND check_id IS NULL</if> <if test=\"isOld != null and !isOld\">AND check_id IS NOT NULL</if> ORDER BY point_name, factory_name, id</script>")
    List<ReformCheckMeasure> getReformCheckMeasureListByAcceptId(ReformCheckMeasure record);

    /**
     * 删除验收安全措施
     *
     * @param checkMeasureId
     * @return
     */
    @Delete("DELETE FROM reform_check_measure WHERE id = #{checkMeasureId}")
    Integer deleteReformCheckMeasure(@Param("checkMeasureId") Long checkMeasureId);

    /**
     * 是否存在超标项
     * @param reformCheckMeasure
     * @return
     */
    @Select("<script>SELECT check_id FROM reform_check_measure WHERE IFNULL(is_valid, 1) = 1 AND check_id IS NOT NULL AND (factory_name LIKE '%(呼尘)%' OR factory_name LIKE '%(总尘)%') <if test=\"checkId != null\">AND check_id = #{checkId}</if> <if test=\"reformId != null\">AND reform_id = #{reformId}</if> <if test=\"acceptRecordId != null\">AND accept_record_id = #{acceptRecordId}</if> ORDER BY id LIMIT 1</script>")
    Long getIsHaveSpecialDust( ReformCheckMeasure reformCheckMeasure);


    List<String> getDustIsOverSourceId(@Param("factorsIdList") List<String> factorsIdList, @Param("attrName") String specialTag);

}
