package cn.belrilia.modules.health.dao.archive;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.archive.view.ArchiveView;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 健康档案主表,文件清单数据 业务处理Mapper 接口
 */
public interface ArchiveViewMapper extends HSEMapper<ArchiveView> {

    /**
     * 查询文档List
     */
    List<ArchiveView> selectDoc1(@Param("cid") Long cid, @Param("keyword") String keyword);

}
