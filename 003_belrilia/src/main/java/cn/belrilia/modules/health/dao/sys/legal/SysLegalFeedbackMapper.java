package cn.belrilia.modules.health.dao.sys.legal;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.legal.SysLegalFeedback;

/**
 * 法律法规反馈Mapper接口
 */
public interface SysLegalFeedbackMapper extends HSEMapper<SysLegalFeedback> {
}
