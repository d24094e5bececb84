package cn.belrilia.modules.supervise.provider;

import cn.belrilia.modules.supervise.model.CompanyModel;
import cn.belrilia.modules.supervise.model.MessageModel;
import cn.belrilia.modules.supervise.model.OrganizationModel;

import java.util.List;

/**
 * @Description 危政系统接口
 */
public interface ISuperviseService {

    /**
     * 根据行政找到对应的监管部门
     * @param areaId 行政区域ID
     */
    List<OrganizationModel> getOrganListByAreaId(Long areaId);

    /**
     * 根据统一社会信用代码、所在行政区域查询未绑定的企业
     * @param unifiedSocialCc 统一社会信用代码
     * @param areaIdPlatForm 所在的行政区域(平台)
     */
    List<CompanyModel> getCompanyUnBandedListByUnifiedSocialCc(String unifiedSocialCc, Long areaIdPlatForm);

    /**
     * 危政系统认领接口
     * @param model
     */
    void claimToAddSupervise(CompanyModel model) throws RuntimeException;

    /**
     * 危政系统绑定接口
     * @param model
     */
    void bandCompany(CompanyModel model) throws RuntimeException;

    /**
     * 消息推送接口
     * @param model
     */
    void pushMessage(MessageModel model);
}
