/*
 * Declares SuCompany operations: filtered lists and counts from a CompanySearchVo, and saves and
 * updates that take the acting user and often the Organization. It also covers deletion keyed by
 * licenseNumber and regFullName, lookups by belriliaCid, and name or code searches that return
 * CompanySuperviseModel rows, one of them paged by jqGrid with a separate total.
 */
package cn.belrilia.modules.health.supervise.service.company;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.health.supervise.entity.basic.Organization;
import cn.belrilia.modules.health.supervise.entity.company.SuCompany;
import cn.belrilia.modules.health.supervise.vo.company.CompanySearchVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface ISuCompanyService extends IBaseService<SuCompany> {

    List<SuCompany> listCompanyInfo(CompanySearchVo vo);

    /**
     * Count counterpart of listCompanyInfo, taking the same CompanySearchVo.
     */
    int countCompanyInfo(CompanySearchVo vo);

    SuCompany saveOrUpdateSuCompany(SuCompany suCompany, Long currentUserId);


    /**
     * Unlike saveOrUpdateSuCompany, it also takes the Organization and declares throws Exception,
     * so callers must handle a checked failure.
     */
    SuCompany saveSuCompany(SuCompany suCompany, Organization org, Long user) throws Exception;

    /**
     * Identifies the company by licenseNumber and regFullName, not by id.
     */
    void delCompany(String licenseNumber, String regFullName, Long user);

    /**
     * Single-id form of getListByBelriliaIds.
     */
    SuCompany getSuCompanyByBelriliaCid(Long companyId);

    void update(SuCompany suCompany, Organization org, Long user);

    List<SuCompany> listSuCompany(SuCompany suCompany);

    SuCompany checkSuCompanyExists(SuCompany suCompany);

    /**
     *
     * @param id 免疫企业
     * @param org 操作机构信息
     * @param loginUserId 操作用户信息
     */
    int accept(SuCompany id, Organization org, Long loginUserId);

    /**
     * Batch form: one call takes a list of belriliaIds and returns the matching SuCompany list.
     */
    List<SuCompany> getListByBelriliaIds(List<Long> belriliaIds);
    /**
     * 根据企业的名称、工商营业执照模糊查询
     *
     * @param companyName 企业名称
     * @param licenseNumber 组织机构代码
     * @return 返回查询到的数据
     */
    List<CompanySuperviseModel> getListByNameOrCreditCode(String companyName, String licenseNumber, Long moduleType);
/*************************免疫企业服务监管模块使用*****************************/
    /**
     * 根据企业的名称、工商营业执照模糊查询
     *
     * @param areaId
     * @param companyName 企业名称
     * @param licenseNumber 组织机构代码
     * @return 返回查询到的分页数据
     */
    PageInfo<CompanySuperviseModel> getPageListByNameOrCreditCode(Long areaId, String companyName, Byte licenseNumber,
                                                                  Long orgLevel,JqGridParam jqGridParam);

    /**
     * 获取选择企业列表页总数
     * @param areaId
     * @param companyName
     * @param licenseNumber
     * @param orgLevel
     * @return
     */
    Integer getChooseCompanyTotal(Long areaId, String companyName, Byte licenseNumber,Long orgLevel);
}
