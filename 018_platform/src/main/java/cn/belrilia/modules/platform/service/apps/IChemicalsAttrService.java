/*
 * Deprecated service contract for ChemicalsAttr records: the inherited base operations plus one
 * keyword search.
 */
package cn.belrilia.modules.platform.service.apps;

import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.entity.apps.ChemicalsAttr;
import cn.belrilia.modules.platform.model.apps.ChemicalsAttrModel;
import cn.belrilia.modules.platform.model.apps.HarmSeachModel;

import com.github.pagehelper.PageInfo;

@Deprecated
public interface IChemicalsAttrService extends IBaseService<ChemicalsAttr> {
    /**
     * Criteria come from a HarmSeachModel, and results come back as a PageInfo page of
     * ChemicalsAttrModel.
     */
    PageInfo<ChemicalsAttrModel> getListByKeyword(HarmSeachModel searchModel);
}
