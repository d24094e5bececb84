package cn.belrilia.modules.health.supervise.dao.legal;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.legal.SysLegalUploadFile;

public interface SysLegalUploadFileMapper extends HSEMapper<SysLegalUploadFile> {

    boolean selectExists(Long uploadUserId, Long legalId, Long fileId);

}
