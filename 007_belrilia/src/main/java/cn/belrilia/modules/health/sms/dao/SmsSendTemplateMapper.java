/*
 * Mapper that lists SMS templates with optional filters.
 */
package cn.belrilia.modules.health.sms.dao;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.sms.entity.SmsSendTemplate;
import cn.belrilia.modules.health.sms.param.SmsSendTemplateParam;
import cn.belrilia.modules.health.sms.vo.SmsSendTemplateVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface SmsSendTemplateMapper extends HSEMapper<SmsSendTemplate> {

    /**
     * isValid false selects rows with is_valid = 0; anything else selects 1, and a null column
     * counts as 1. FIND_IN_SET matches applySystem as one item of the comma-separated
     * apply_system. type is returned twice, as the raw value template_type and as the string type.
     */
    @Select("<script>SELECT id, type template_type, CAST(type AS CHAR) type, apply_system FROM sms_send_template WHERE IFNULL(is_valid, 1) = <choose><when test='param.isValid != null and !param.isValid'>0</when><otherwise>1</otherwise></choose><if test='param.id != null'> AND id = #{param.id}</if><if test='param.type != null'> AND type = #{param.type}</if><if test='param.applySystem != null and param.applySystem != \"\"'> AND FIND_IN_SET(#{param.applySystem}, apply_system)</if><if test='param.template != null and param.template != \"\"'> AND template LIKE CONCAT('%', #{param.template}, '%')</if> ORDER BY type, id</script>")
    List<SmsSendTemplateVo> selectSmsSendTemplateListByParam(@Param("param") SmsSendTemplateParam smsSendTemplateParam);
}
