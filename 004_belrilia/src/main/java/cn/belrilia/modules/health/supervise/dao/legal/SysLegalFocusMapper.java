package cn.belrilia.modules.health.supervise.dao.legal;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.legal.SysLegalFocus;

public interface SysLegalFocusMapper extends HSEMapper<SysLegalFocus> {

    void deleteByLegalId(Long legalId, Long userId);

}
