package cn.belrilia.modules.datacentre.provider.apps.chemicalsAttr;

import cn.belrilia.modules.datacentre.model.apps.ChemicalsAttrModel;
import cn.belrilia.modules.datacentre.model.apps.HarmSeachModel;

import com.github.pagehelper.PageInfo;

/**
 * @Description 职业病危害因素的化学品毒性分级
 */
public interface IChemicalsAttrProviderService {

    /**
     * 根据中英文名称模糊查询safebiz_jbhwyys_hxptxfj
     *
     * @param keyword
     * @return
     */
    PageInfo<ChemicalsAttrModel> getListByKeyword(HarmSeachModel keyword);

}
