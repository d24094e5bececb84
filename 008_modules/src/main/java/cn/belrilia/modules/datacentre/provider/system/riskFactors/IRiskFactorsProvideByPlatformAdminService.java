/*
 * Declares the admin-side operations on OccupationalRiskFactorsModel: a plain list and a
 * PageHelper PageInfo page built from the same RiskFactorSearchModel, a fetch by id, and add,
 * save, delete and visibility changes. Add, save, delete and show/hide each take the acting user's
 * id, while updatePy takes only the model.
 */
package cn.belrilia.modules.datacentre.provider.system.riskFactors;

import cn.belrilia.modules.datacentre.model.platformAdmin.search.RiskFactorSearchModel;
import cn.belrilia.modules.datacentre.model.system.riskFactors.OccupationalRiskFactorsModel;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface IRiskFactorsProvideByPlatformAdminService {

    List<OccupationalRiskFactorsModel> getRiskFactorsList(RiskFactorSearchModel searchModel);

    PageInfo<OccupationalRiskFactorsModel> getRiskFactorsListData(RiskFactorSearchModel searchModel);

    OccupationalRiskFactorsModel getRiskFactors(Long id);

    void addRiskFactors(OccupationalRiskFactorsModel model, Long loginUserId);

    void saveRiskFactors(OccupationalRiskFactorsModel model, Long loginUserId);

    void delRiskFactors(Long id, Long loginUserId);

    /**
     * isShow is a boxed Boolean, so null can reach the implementation.
     */
    void saveIsShowRiskFactors(Long id, Boolean isShow, Long loginUserId);

    void updatePy(OccupationalRiskFactorsModel model);
}
