/*
 * Reads and updates company_victims_info records keyed by cid. Each read keeps is_valid = 1 rows.
 * Both the batch update and the single update leave a column unchanged when its field is null.
 * updateIdentifyRealNumSetNull instead clears the real number and time outright.
 */
package cn.belrilia.modules.datacentre.dao;

import cn.belrilia.modules.datacentre.model.supervise.CompanyVictimsInfo;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.MapKey;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Select;

public interface CompanyVictimsInfoMapper extends ZYJMapper<CompanyVictimsInfo> {
    @MapKey("cid")
    @Select("<script>SELECT * FROM company_victims_info WHERE is_valid = 1 AND cid IN <foreach collection='cidList' item='c' open='(' separator=',' close=')'>#{c}</foreach> ORDER BY id</script>")
    Map<Long, CompanyVictimsInfo> getCompanyVictimsInfoMap(@Param("cidList") List<Long> cidList);

    /**
     * A null or empty cidList returns every valid record.
     */
    @Select("<script>SELECT * FROM company_victims_info WHERE is_valid = 1<if test='cidList != null and cidList.size > 0'> AND cid IN <foreach collection='cidList' item='c' open='(' separator=',' close=')'>#{c}</foreach></if> ORDER BY id</script>")
    List<CompanyVictimsInfo> listCompanyVictimsInfo(@Param("cidList") List<Long> cidList);

    /**
     * The statement text is split mid-word across the concatenated pieces, so edit the joined
     * string, not the pieces. Each column gets its own CASE id, with IFNULL so a null field keeps
     * its value. update_date comes from the argument, not NOW(), so a null date leaves the old
     * one. Rows whose ids are not listed are untouched.
     */
    @Update("<script>UPDATE company_victims_info SET victims_identify = CASE id <foreach collection='infos' item='i'>WHEN #{i.id} THEN IFNULL(#{i.victimsIdentify}, victims_identify) </foreach>END, identify_time = CASE id <foreach collection='i"
            + "nfos' item='i'>WHEN #{i.id} THEN IFNULL(#{i.identifyTime}, identify_time) </foreach>END, identify_invalid_time = CASE id <foreach collection='infos' item='i'>WHEN #{i.id} THEN IFNULL(#{i.ide"
            + "ntifyInvalidTime}, identify_invalid_time) </foreach>END, identify_real_num = CASE id <foreach collection='infos' item='i'>WHEN #{i.id} THEN IFNULL(#{i.identifyRealNum}, identify_real_num) </"
            + "foreach>END, identify_real_time = CASE id <foreach collection='infos' item='i'>WHEN #{i.id} THEN IFNULL(#{i.identifyRealTime}, identify_real_time) </foreach>END, pickup_count = CASE id <fore"
            + "ach collection='infos' item='i'>WHEN #{i.id} THEN IFNULL(#{i.pickupCount}, pickup_count) </foreach>END, pickup_count_source = CASE id <foreach collection='infos' item='i'>WHEN #{i.id} THEN I"
            + "FNULL(#{i.pickupCountSource}, pickup_count_source) </foreach>END, update_by = CASE id <foreach collection='infos' item='i'>WHEN #{i.id} THEN IFNULL(#{i.updateBy}, update_by) </foreach>END, u"
            + "pdate_date = CASE id <foreach collection='infos' item='i'>WHEN #{i.id} THEN IFNULL(#{i.updateDate}, update_date) </foreach>END"
            + " WHERE id IN <foreach collection='infos' item='i' open='(' separator=',' close=')'>#{i.id}</foreach></script>")
    void updateVictimsIdentifyNum(@Param("infos") List<CompanyVictimsInfo> infos);

    /**
     * Matches by cid, so every valid record of that company changes, whereas
     * updateVictimsIdentifyNum targets record ids. Fields are read straight from the single
     * unnamed argument.
     */
    @Update("UPDATE company_victims_info SET victims_identify = IFNULL(#{victimsIdentify}, victims_identify), identify_time = IFNULL(#{identifyTime}, identify_time), identify_invalid_time = IFNULL(#{identifyInvalidTime}, identify_invalid_time), identify_real_num = IFNULL(#{identifyRealNum}, identify_real_num), identify_real_time = IFNULL(#{identifyRealTime}, identify_real_time), pickup_count = IFNULL(#{pickupCount}, pickup_count), pickup_count_source = IFNULL(#{pickupCountSource}, pickup_count_source), update_by = IFNULL(#{updateBy}, update_by), update_date = IFNULL(#{updateDate}, update_date) WHERE cid = #{cid} AND is_valid = 1")
    void updateVictimsIdentifyNumBase(CompanyVictimsInfo companyVictimsInfo);

    /**
     * Picks the newest valid record by id, or null when the company has none.
     */
    @Select("SELECT * FROM company_victims_info WHERE cid = #{cid} AND is_valid = 1 ORDER BY id DESC LIMIT 1")
    CompanyVictimsInfo getCompanyVictimsInfo(Long cid);

    /**
     * MyBatis exposes a single unnamed List argument as "list", which is why the foreach uses that
     * name. The values are company ids, and invalid records are cleared as well.
     */
    @Update("<script>UPDATE company_victims_info SET identify_real_num = NULL, identify_real_time = NULL, update_date = NOW() WHERE cid IN <foreach collection='list' item='c' open='(' separator=',' close=')'>#{c}</foreach></script>")
    void updateIdentifyRealNumSetNull(List<Long> idList);

    /**
     * Returns only the real-number columns with id and cid, in no set order.
     */
    @Select("<script>SELECT id, cid, identify_real_num, identify_real_time FROM company_victims_info WHERE is_valid = 1 AND cid IN <foreach collection='cidList' item='c' open='(' separator=',' close=')'>#{c}</foreach></script>")
    List<CompanyVictimsInfo> selectIdentifyRealNumListByCids(@Param("cidList") List<Long> cidList);

}
