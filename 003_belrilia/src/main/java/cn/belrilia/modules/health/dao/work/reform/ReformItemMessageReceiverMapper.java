package cn.belrilia.modules.health.dao.work.reform;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.reform.ReformItemMessageReceiver;

/**
 * <p>
 * 职业病危害因素随访信息推送接收人表 Mapper 接口
 * </p>
 *
 */
public interface ReformItemMessageReceiverMapper extends HSEMapper<ReformItemMessageReceiver> {

}
