package cn.belrilia.modules.health.sms.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.sms.entity.SmsSendTemplate;
import cn.belrilia.modules.health.sms.param.SmsSendTemplateParam;
import cn.belrilia.modules.health.sms.vo.SmsSendTemplateVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * The search object is bound as param, so statements read its fields as param.*.
 */
@Mapper
public interface SmsSendTemplateMapper extends HSEMapper<SmsSendTemplate> {

    List<SmsSendTemplateVo> selectSmsSendTemplateListByParam(@Param("param") SmsSendTemplateParam smsSendTemplateParam);
}
