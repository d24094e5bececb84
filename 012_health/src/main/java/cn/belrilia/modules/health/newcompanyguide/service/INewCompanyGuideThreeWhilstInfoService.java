/*
 * Declares the service contract for NewCompanyGuideThreeWhilstInfo records, layered on
 * IBaseService. Company base info is read and saved as a CompanyBaseInfoModel, the three-whilst
 * record is read and saved by id, and the history survey arrives as an occupational hazard model
 * together with the acting user's id.
 */
package cn.belrilia.modules.health.newcompanyguide.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideThreeWhilstInfo;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideOccupationalHazardInfoModel;

public interface INewCompanyGuideThreeWhilstInfoService extends IBaseService<NewCompanyGuideThreeWhilstInfo> {
    // 获取第一步需要编辑的基本信息
    CompanyBaseInfoModel getCompanyInfo(Long id);

    /****
     * 保存第一步基本信息
     * @param companyBaseInfoModel
     * @param id
     * @return
     */
    Long saveCompany(CompanyBaseInfoModel companyBaseInfoModel, Long id) throws Exception;

    NewCompanyGuideThreeWhilstInfo getThreeWhilstInfoByCid(Long id);

    Long saveThreeWhilstInfo(NewCompanyGuideThreeWhilstInfo threeWhilstInfo, Long id);

    // 第二步的 企业历史情况调查保存
    void saveEvaluationInfo(NewCompanyGuideOccupationalHazardInfoModel model, Long id, Long userId);
}
