/*
 * Queries the SMS send log kept in mas_sms_record.
 */
package cn.belrilia.modules.datacentre.dao.system;

import cn.belrilia.modules.datacentre.model.sms.MasSmsRecord;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import java.time.LocalDate;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface MasSmsRecordMapper extends ZYJMapper<MasSmsRecord> {
    /**
     * Counts one mobile's valid records from midnight of date up to, but not including, the next
     * midnight.
     */
    @Select("SELECT COUNT(*) FROM mas_sms_record WHERE mobile = #{mobile} AND is_valid = 1 AND create_date >= #{date} AND create_date < DATE_ADD(#{date}, INTERVAL 1 DAY)")
    Long countOnedaySmsByMobile(@Param("mobile")String mobile,@Param("date") LocalDate date);

    /**
     * Returns is_succeed of the newest record whose buss_id equals smsSource, with id breaking
     * create_date ties. Returns null when no record exists.
     */
    @Select("SELECT is_succeed FROM mas_sms_record WHERE buss_id = #{smsSource} ORDER BY create_date DESC, id DESC LIMIT 1")
    Byte getByPhoneAndTemplate(Long smsSource);
}
