package cn.belrilia.modules.health.dao.sys.legal;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.legal.SysLegalUploadFile;

import org.apache.ibatis.annotations.Param;

/**
 * selectExists returns primitive boolean, so its query must always yield a value. A null result
 * makes MyBatis throw.
 */
public interface SysLegalUploadFileMapper extends HSEMapper<SysLegalUploadFile> {

    /**
     * 用户是否拥有法律法规-附件权限
     *
     * @param cid    用户id
     * @param id
     * @param fileId 附件id
     * @return
     */
    boolean selectExists(@Param("cid") Long cid, @Param("id") Long id, @Param("fileId") Long fileId);


}
