package cn.belrilia.modules.health.dao.litearchive;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileItemChild;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Children are fetched by item id: the argument named cidItemId is bound as itemId in the SQL.
 */
public interface LiteArchiveFileItemChildMapper extends HSEMapper<LiteArchiveFileItemChild> {
    /**
     * 获取子集数据
     * @param cidItemId
     * @return
     */
    List<LiteArchiveFileItemChild> getLiteArchiveFileItemChildren(@Param("itemId") Long cidItemId);
}
