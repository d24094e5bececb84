package cn.belrilia.modules.datacentre.dao.apps.chemicalsAttr;

import cn.belrilia.modules.datacentre.entity.apps.chemicalsAttr.ChemicalsAttr;
import cn.belrilia.modules.datacentre.model.apps.ChemicalsAttrModel;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ChemicalsAttrMapper extends ZYJMapper<ChemicalsAttr> {

    List<ChemicalsAttrModel> selectListByKeyword(@Param("keyword")String keyword,@Param("initials")String initials,@Param("type")String type);
}
