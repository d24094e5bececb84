/*
 * Returns one notice's attached file references joined into a single comma-separated string in row
 * id order, or null when the notice has no file rows.
 */
package cn.belrilia.modules.health.thirdOrganization.dao.notice;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.thirdOrganization.entity.notice.ThirdOrgNoticeFile;

import org.apache.ibatis.annotations.Param;

public interface ThirdOrgNoticeFileMapper extends HSEMapper<ThirdOrgNoticeFile> {

    @Select("SELECT GROUP_CONCAT(file_oss ORDER BY id SEPARATOR ',') FROM third_org_notice_file WHERE notice_id = #{noticeId}")
    String getFileIdsByNoticeId(@Param("noticeId") Long id);

}
