/*
 * Soft-deletes all keyword rows attached to one information record in a single statement.
 */
package cn.belrilia.modules.health.dao.information;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.information.InformationKeyword;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;

/***
 * 信息关键词
 */
public interface InformationKeywordMapper extends HSEMapper<InformationKeyword> {


    /**
     * Only rows still at is_valid 1 change, so a repeated call touches nothing and keeps their
     * earlier update_date.
     */
    @Update("UPDATE information_keyword SET is_valid = 0, update_date = NOW() WHERE information_id = #{informationId} AND is_valid = 1")
    void removeByInformationId(@Param("informationId") Long informationId);
}
