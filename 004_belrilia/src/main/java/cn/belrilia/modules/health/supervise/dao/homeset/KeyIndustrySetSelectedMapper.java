package cn.belrilia.modules.health.supervise.dao.homeset;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.homeset.KeyIndustrySetSelected;

import org.apache.ibatis.annotations.Param;

public interface KeyIndustrySetSelectedMapper extends HSEMapper<KeyIndustrySetSelected> {
    /**
     * The argument is bound under the name setSelected, so the SQL must address its fields as
     * setSelected.x.
     */
    void insertWhithValid(@Param("setSelected") KeyIndustrySetSelected keyIndustrySetSelected);
}
