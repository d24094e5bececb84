/*
 * Loads the valid child rows of one file item, newest year first and, within a year, by ascending
 * id.
 */
package cn.belrilia.modules.health.dao.litearchive;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileItemChild;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface LiteArchiveFileItemChildMapper extends HSEMapper<LiteArchiveFileItemChild> {
    /**
     * 获取子集数据
     * @param cidItemId
     * @return
     */
    @Select("SELECT * FROM lite_archive_file_item_child WHERE item_id = #{itemId} AND is_valid = 1 ORDER BY year DESC, id")
    List<LiteArchiveFileItemChild> getLiteArchiveFileItemChildren(@Param("itemId") Long cidItemId);
}
