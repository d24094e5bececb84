package cn.belrilia.modules.health.dao.archive;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.archive.ArchiveFiles;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 档案文件存储根目录(图片上传各个根目录) Mapper 接口
 */
public interface ArchiveFilesMapper extends HSEMapper<ArchiveFiles> {

    /**
     * File ids are strings, passed as fileIds, which the SQL mapping must use.
     */
    List<ArchiveFiles> selectListById(@Param("fileIds") List<String> fileIds);

    /**
     * Lists the files of one archive within one company.
     */
    List<ArchiveFiles> selectListByArchiveId(@Param("cid") Long cid, @Param("archiveId") Long archiveId);

}
