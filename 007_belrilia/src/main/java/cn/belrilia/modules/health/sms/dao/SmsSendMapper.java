/*
 * Mapper for send batches and the yearly per-company send totals. The list query and the keyword
 * lookup work together: ids found by keyword go into sendIdList.
 */
package cn.belrilia.modules.health.sms.dao;

import org.apache.ibatis.annotations.Insert;

import org.apache.ibatis.annotations.Delete;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.sms.entity.SmsSend;
import cn.belrilia.modules.health.sms.param.SmsSendParam;
import cn.belrilia.modules.health.sms.vo.SmsSendVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface SmsSendMapper extends HSEMapper<SmsSend> {

    /**
     * sendIdList null means no id filter, and an empty list adds 1 = 0 so nothing is returned.
     * Region and time filters need at least one valid detail row whose company's area or an
     * ancestor matches regionId and whose create_date lies in the range.
     */
    @Select("<script>SELECT s.id, t.type, s.status FROM sms_send s LEFT JOIN sms_send_template t ON t.id = s.template_id WHERE s.is_valid = 1<if test='param.sendIdList != null'> AND <choose><when test='param.sendIdList.size() &gt; 0'>s.id IN <foreach collection='param.sendIdList' item='i' open='(' separator=',' close=')'>#{i}</foreach></when><otherwise>1 = 0</otherwise></choose></if><if test='(param.regionId != null and param.regionId != 0) or param.fromTime != null or param.toTime != null'> AND EXISTS (SELECT 1 FROM sms_send_detail d JOIN company c ON c.id = d.cid LEFT JOIN sys_area a ON a.id = c.area_id WHERE d.send_id = s.id AND d.is_valid = 1<if test='param.regionId != null and param.regionId != 0'> AND #{param.regionId} IN (a.id, a.province_id, a.city_id, a.area_id, a.street_id)</if><if test='param.fromTime != null'> AND d.create_date &gt;= #{param.fromTime}</if><if test='param.toTime != null'> AND d.create_date &lt;= #{param.toTime}</if>)</if> ORDER BY s.id DESC</script>")
    List<SmsSendVo> selectSmsSendListByParam(@Param("param") SmsSendParam smsSendParam);

    /**
     * Null when the id is absent or the row is not valid.
     */
    @Select("<script>SELECT s.id, t.type, s.status FROM sms_send s LEFT JOIN sms_send_template t ON t.id = s.template_id WHERE s.id = #{id} AND s.is_valid = 1</script>")
    SmsSendVo selectSmsSendById(@Param("id") Long sendId);

    /**
     * Each batch id appears once, in ascending order.
     */
    @Select("<script>SELECT DISTINCT d.send_id FROM sms_send_detail d JOIN company c ON c.id = d.cid WHERE d.is_valid = 1 AND (c.name LIKE CONCAT('%', #{keyword}, '%') OR c.unified_social_cc = #{keyword}) ORDER BY d.send_id</script>")
    List<Long> getSendIdListByKeyword(@Param("keyword") String keyword);

    /**
     * Empties the whole table with DELETE.
     */
    @Delete("<script>DELETE FROM sms_send_year_num_table</script>")
    void truncateSmsSendYearNumTable();

    /**
     * Sums success_count per company over valid detail rows created this calendar year. Run it
     * after truncateSmsSendYearNumTable so each company gets one fresh total; selectChooseCompany
     * reads send_num for its maxNum filter.
     */
    @Insert("<script>INSERT INTO sms_send_year_num_table (cid, year, send_num) SELECT d.cid, YEAR(NOW()), SUM(IFNULL(d.success_count, 0)) FROM sms_send_detail d WHERE d.is_valid = 1 AND d.cid IS NOT NULL AND YEAR(d.create_date) = YEAR(NOW()) GROUP BY d.cid</script>")
    void insertSmsSendYearNumTable();
}
