package cn.belrilia.modules.health.dao.information;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.information.InformationKeyword;

import org.apache.ibatis.annotations.Param;

/***
 * 信息关键词
 */
public interface InformationKeywordMapper extends HSEMapper<InformationKeyword> {


    /**
     * Takes the owning information id, bound as informationId, not a keyword id.
     */
    void removeByInformationId(@Param("informationId") Long informationId);
}
