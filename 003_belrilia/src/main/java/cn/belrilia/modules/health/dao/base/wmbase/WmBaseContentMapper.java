package cn.belrilia.modules.health.dao.base.wmbase;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.wmbase.WmBaseContent;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WmBaseContentMapper extends HSEMapper<WmBaseContent> {
    /**
     * The single unannotated id can be named freely in the statement.
     */
    List<WmBaseContent> selectListByWmBaseId(Long wmBaseId);
    /**
     * Bound as wmbaseId, with a lowercase b, unlike the parameter above.
     */
    List<WmBaseContent> selectByWmBaseId(@Param("wmbaseId") Long wmbaseId,@Param("typeId") Long typeId);
}
