/*
 * Declares the platform-side HarmModel queries: a PageInfo page filtered by a HarmSeachModel;
 * lists by type, by initials with type and keyword, and by gbz with type; a single model by id;
 * and a HarmInfoModel fetched through a HarmInfoSeachModel. Only getHazardListByHXFC returns a
 * paged result.
 */
package cn.belrilia.modules.datacentre.provider.system.riskFactors;

import cn.belrilia.modules.datacentre.model.platform.riskFactors.HarmModel;
import cn.belrilia.modules.datacentre.model.apps.HarmSeachModel;
import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmInfoModel;
import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmInfoSeachModel;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface IRiskFactorsProvideByPlatformService {
    PageInfo<HarmModel> getHazardListByHXFC(HarmSeachModel harmSeachModel);

    List<HarmModel> getListByType(String type);

    List<HarmModel> getListByInitials(String initials, String type, String keyword);

    HarmModel getModelById(Long id);

    HarmInfoModel getHarmInfoById(HarmInfoSeachModel harmInfoSearchModel);

    List<HarmModel> getListByGBZ(String gbz, String type);
}
