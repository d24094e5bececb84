package cn.belrilia.modules.health.sms.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.sms.entity.SmsSendManage;
import cn.belrilia.modules.health.sms.param.SmsSendManageParam;
import cn.belrilia.modules.health.sms.vo.SmsSendManageVo;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * selectSmsSendManageByParam binds its argument as param, while the single argument of updateManag
 * has no name.
 */
@Mapper
public interface SmsSendManageMapper extends HSEMapper<SmsSendManage> {

    int updateManag(String sendDetailId);

    SmsSendManageVo selectSmsSendManageByParam(@Param("param") SmsSendManageParam param);

}
