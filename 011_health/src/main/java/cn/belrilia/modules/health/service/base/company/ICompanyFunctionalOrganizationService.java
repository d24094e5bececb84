package cn.belrilia.modules.health.service.base.company;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganization;
import cn.belrilia.modules.health.vo.base.company.CompanyFunOrgVo;

import java.util.List;

/**
 * save, addDefaultFunOrg, addHealthOrg and deleteFunOrgByCid take a company id explicitly.
 * editOrgBasic and setEstablishFile take no cid, only the record or its id plus the user.
 */
public interface ICompanyFunctionalOrganizationService extends IBaseService<CompanyFunctionalOrganization> {
    /**
     * 根据单位id查找单位职能机构配置
     *
     * @param cid 单位id
     * @return 职能机构配置列表
     */
    List<CompanyFunctionalOrganization> getListByCid(Long cid);

    /**
     * 保存职能机构配置
     */
    CompanyFunctionalOrganization save(CompanyFunctionalOrganization organization, Long cid, Long loginUserId);

    /**
     * 添加单位默认的职能机构配置
     * @param cid 单位id
     */
    List<CompanyFunctionalOrganization> addDefaultFunOrg(Long cid, String type, String orgName);

    /**
     * 删除单位的职能机构配置
     * @param cid 单位id
     */
    void deleteFunOrgByCid(Long cid, Long userId);

    CompanyFunctionalOrganization getFunOrgEHS(Long cid);

    /**
     * This overload adds notVerifiedYear as a primitive int; the one-argument form takes no year.
     */
    CompanyFunctionalOrganization getFunOrgEHS(Long cid, int notVerifiedYear);

    /**
     * EHS基本信息查询(县区回显)
     *
     * @param cid 单位id
     * @return CompanyFunOrgVo
     */
    CompanyFunOrgVo getEHSBasicInfo(Long cid);

    /**
     * @param cid    单位id
     * @param loginUserId 登录用户id
     * @return cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganization
     */
    CompanyFunctionalOrganization addHealthOrg(Long cid, Long loginUserId);

    /**
     * 修改EHS成立文件
     *
     * @param model 公司职能机构配置信息对象
     * @return java.lang.Long
     */
    Long editOrgBasic(CompanyFunctionalOrganization model, Long loginUserId);

    /**
     * 修改EHS成立文件
     *
     * @param id           公司职能机构配置ID
     * @param fileName     文件名
     * @param fileWaterUrl 文件路径
     * @param loginUserId  登录用户ID
     */
    void setEstablishFile(Long id, String fileName, String fileWaterUrl, Long loginUserId);

    /**
     * 获取多个单位的EHS数据
     *
     * @param cidList 单位id集合
     * @return List<CompanyFunctionalOrganization> EHS数据
     */
    List<CompanyFunctionalOrganization> getFuncOrgListByCidList(List<Long> cidList);
}
