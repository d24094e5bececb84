package cn.belrilia.modules.health.dao.archive;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.archive.Archive;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 健康档案主表 Mapper 接口
 */
public interface ArchiveMapper extends HSEMapper<Archive> {

    /**
     * 关键字检索档案列表
     */
    List<Archive> selectListByKeyword(@Param("cid") Long cid, @Param("docType") Byte docType,
                                      @Param("keyword") String keyword);

}
