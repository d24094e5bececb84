/*
 * Checks whether a user holds a valid upload-file record for a given legal item and attachment.
 */
package cn.belrilia.modules.health.dao.sys.legal;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.legal.SysLegalUploadFile;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * COUNT(*) > 0 yields 1 or 0, which MyBatis maps to the boolean. cid, id and fileId must all match
 * one valid row.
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
    @Select("SELECT COUNT(*) > 0 FROM sys_legal_upload_file WHERE is_valid = 1 AND cid = #{cid} AND legal_id = #{id} AND file_id = #{fileId}")
    boolean selectExists(@Param("cid") Long cid, @Param("id") Long id, @Param("fileId") Long fileId);


}
