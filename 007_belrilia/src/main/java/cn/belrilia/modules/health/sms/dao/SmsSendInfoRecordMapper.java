/*
 * Reads the field-change history (field, old value, new value) from sms_send_info_record. Each
 * filter is added only when its param property is non-null, and with all of them null the 1 = 1
 * base returns every row. Results come newest first, with id breaking ties on equal create_date.
 */
package cn.belrilia.modules.health.sms.dao;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.sms.entity.SmsSendInfoRecord;
import cn.belrilia.modules.health.sms.param.SmsSendInfoRecordParam;
import cn.belrilia.modules.health.sms.vo.SmsSendInfoRecordVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface SmsSendInfoRecordMapper extends HSEMapper<SmsSendInfoRecord> {

    @Select("<script>SELECT field, old_value, new_value FROM sms_send_info_record WHERE 1 = 1<if test='param.businessId != null'> AND business_id = #{param.businessId}</if><if test='param.type != null'> AND type = #{param.type}</if><if test='param.applySystem != null'> AND apply_system = #{param.applySystem}</if><if test='param.regionId != null'> AND region_id = #{param.regionId}</if> ORDER BY create_date DESC, id DESC</script>")
    List<SmsSendInfoRecordVo> selectSmsSendInfoRecordListByParam(@Param("param") SmsSendInfoRecordParam smsSendInfoRecordParam);
}
