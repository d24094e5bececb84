package cn.belrilia.modules.health.dao.work.thirdtime;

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
    String getEvaluateIdsByArchiveId(@Param("archiveId") Long archiveId);

    int insertDb(@Param("data") LiteArchiveTsLink linkDb);
}
