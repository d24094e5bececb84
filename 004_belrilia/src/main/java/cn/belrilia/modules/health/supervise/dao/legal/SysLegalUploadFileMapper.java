/*
 * Data-access mapper for SysLegalUploadFile that adds an existence check to the inherited
 * HSEMapper operations.
 */
package cn.belrilia.modules.health.supervise.dao.legal;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.legal.SysLegalUploadFile;

public interface SysLegalUploadFileMapper extends HSEMapper<SysLegalUploadFile> {

    /**
     * param1 is checked against both cid and org_id, so a match through either column counts.
     * COUNT(*) > 0 yields 1 or 0, which maps to true or false.
     */
    @Select("SELECT COUNT(*) > 0 FROM sys_legal_upload_file WHERE is_valid = 1 AND (cid = #{param1} OR org_id = #{param1}) AND legal_id = #{param2} AND file_id = #{param3}")
    boolean selectExists(Long uploadUserId, Long legalId, Long fileId);

}
