/*
 * Data-access mapper for SysNoticeFiles that adds a query joining a notice's file ids into one
 * string.
 */
package cn.belrilia.modules.health.supervise.dao.sys;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.sys.SysNoticeFiles;

public interface SysNoticeFilesMapper extends HSEMapper<SysNoticeFiles>{

    /**
     * Returns the valid notice_file_id values for a notice as one comma-separated string in row-id
     * order, or null when there are none.
     */
    @Select("SELECT GROUP_CONCAT(notice_file_id ORDER BY id) FROM sys_notice_files WHERE notice_id = #{noticeId} AND is_valid = 1")
    String getFileIdsByNoticeId(Long noticeId);
}
