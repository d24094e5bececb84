/*
 * Data-access mapper for KeyIndustrySetSelected rows that adds one insert to the inherited
 * HSEMapper operations.
 */
package cn.belrilia.modules.health.supervise.dao.homeset;

import org.apache.ibatis.annotations.Insert;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.homeset.KeyIndustrySetSelected;

import org.apache.ibatis.annotations.Param;

public interface KeyIndustrySetSelectedMapper extends HSEMapper<KeyIndustrySetSelected> {
    /**
     * Writes only industry_set_id, user_id and is_valid, and leaves every other column to the
     * table defaults. A null isValid is stored as 1 through IFNULL, so a caller that leaves the
     * flag unset still creates a valid row.
     */
    @Insert("INSERT INTO key_industry_set_selected (industry_set_id, user_id, is_valid) VALUES (#{setSelected.industrySetId}, #{setSelected.userId}, IFNULL(#{setSelected.isValid}, 1))")
    void insertWhithValid(@Param("setSelected") KeyIndustrySetSelected keyIndustrySetSelected);
}
