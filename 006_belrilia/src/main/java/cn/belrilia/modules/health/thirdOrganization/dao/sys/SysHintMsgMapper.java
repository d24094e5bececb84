package cn.belrilia.modules.health.thirdOrganization.dao.sys;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.thirdOrganization.entity.sys.SysHintMsg;

/**
 * 系统消息提示管理DAO接口
 *
 */
public interface SysHintMsgMapper extends HSEMapper<SysHintMsg> {
	
}
