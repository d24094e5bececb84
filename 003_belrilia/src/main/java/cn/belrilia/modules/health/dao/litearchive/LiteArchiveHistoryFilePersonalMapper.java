package cn.belrilia.modules.health.dao.litearchive;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveHistoryFilePersonal;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface LiteArchiveHistoryFilePersonalMapper extends HSEMapper<LiteArchiveHistoryFilePersonal> {

    /**
     * The fpId argument is exposed to the SQL as personId.
     */
    List<LiteArchiveHistoryFilePersonal> queryPersonalHistoryDataByPersonId(@Param("personId") Long fpId);

}
