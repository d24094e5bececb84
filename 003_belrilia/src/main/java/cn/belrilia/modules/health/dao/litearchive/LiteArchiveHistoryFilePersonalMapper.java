/*
 * Returns every history row for one personal record, matched on file_personal_id, newest id first.
 * No is_valid filter is applied, so invalidated history rows appear too.
 */
package cn.belrilia.modules.health.dao.litearchive;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveHistoryFilePersonal;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface LiteArchiveHistoryFilePersonalMapper extends HSEMapper<LiteArchiveHistoryFilePersonal> {

    @Select("SELECT * FROM lite_archive_history_file_personal WHERE file_personal_id = #{personId} ORDER BY id DESC")
    List<LiteArchiveHistoryFilePersonal> queryPersonalHistoryDataByPersonId(@Param("personId") Long fpId);

}
