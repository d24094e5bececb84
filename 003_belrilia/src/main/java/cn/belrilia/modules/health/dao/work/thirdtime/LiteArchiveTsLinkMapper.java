/*
 * Stores links between an archive, a project (ts_id) and an evaluate id. getEvaluateIdsByArchiveId
 * joins an archive's valid, non-null evaluate ids with commas and returns null when there are
 * none.
 */
package cn.belrilia.modules.health.dao.work.thirdtime;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.thirdtime.LiteArchiveTsLink;

import org.apache.ibatis.annotations.Param;

/**
 * @describe 率即存档与技术服务过程表关联mapper
 */
public interface LiteArchiveTsLinkMapper extends HSEMapper<LiteArchiveTsLink> {
    /**
     * 率即存档关联表获取技术服务过程Ids
     * @param archiveId
     * @return
     */
    @Select("SELECT GROUP_CONCAT(evaluate_id) FROM lite_archive_ts_link WHERE lite_archive_id = #{archiveId} AND is_valid = 1 AND evaluate_id IS NOT NULL")
    String getEvaluateIdsByArchiveId(@Param("archiveId") Long archiveId);

    /**
     * The caller supplies id, and a null isValid is stored as 1, so a new link is active by
     * default.
     */
    @Insert("INSERT INTO lite_archive_ts_link (id, ts_id, lite_archive_id, evaluate_id, is_valid, update_by, update_date) VALUES (#{data.id}, #{data.tsId}, #{data.liteArchiveId}, #{data.evaluateId}, IFNULL(#{data.isValid}, 1), #{data.updateBy}, #{data.updateDate})")
    int insertDb(@Param("data") LiteArchiveTsLink linkDb);
}
