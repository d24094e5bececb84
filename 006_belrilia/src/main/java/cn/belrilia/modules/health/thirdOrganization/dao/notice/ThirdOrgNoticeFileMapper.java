package cn.belrilia.modules.health.thirdOrganization.dao.notice;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.thirdOrganization.entity.notice.ThirdOrgNoticeFile;

import org.apache.ibatis.annotations.Param;

public interface ThirdOrgNoticeFileMapper extends HSEMapper<ThirdOrgNoticeFile> {

    /**
     * Returns one string per notice, not a list; the id is bound as noticeId.
     */
    String getFileIdsByNoticeId(@Param("noticeId") Long id);

}
