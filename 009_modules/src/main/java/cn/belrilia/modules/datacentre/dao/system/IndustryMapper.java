package cn.belrilia.modules.datacentre.dao.system;

import cn.belrilia.modules.datacentre.entity.system.Industry;
import cn.belrilia.modules.datacentre.model.system.IndustryModel;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface IndustryMapper extends ZYJMapper<Industry> {

    List<IndustryModel> selectIndustryList(@Param("keyword")String keyword, @Param("code")String code);

    /**
     * The list is bound as industryList. Because the method returns void, the number of rows
     * written is hidden.
     */
    void importIndustryList(@Param("industryList") List<IndustryModel> industryList);
}
