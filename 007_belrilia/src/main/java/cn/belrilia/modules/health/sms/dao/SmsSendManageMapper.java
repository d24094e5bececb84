/*
 * Mapper for sms_send_manage, the settings rows read by apply system.
 */
package cn.belrilia.modules.health.sms.dao;

import org.apache.ibatis.annotations.Select;

import org.apache.ibatis.annotations.Update;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.sms.entity.SmsSendManage;
import cn.belrilia.modules.health.sms.param.SmsSendManageParam;
import cn.belrilia.modules.health.sms.vo.SmsSendManageVo;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface SmsSendManageMapper extends HSEMapper<SmsSendManage> {

    /**
     * Writes the given value into max_num on every valid row at once, whatever the apply system.
     */
    @Update("<script>UPDATE sms_send_manage SET max_num = #{sendDetailId} WHERE is_valid = 1</script>")
    int updateManag(String sendDetailId);

    /**
     * LIMIT 1 yields at most one row. The result is null when no valid row matches.
     */
    @Select("<script>SELECT id, apply_system, max_num, to_user_type FROM sms_send_manage WHERE is_valid = 1<if test='param.applySystem != null'> AND apply_system = #{param.applySystem}</if> LIMIT 1</script>")
    SmsSendManageVo selectSmsSendManageByParam(@Param("param") SmsSendManageParam param);

}
