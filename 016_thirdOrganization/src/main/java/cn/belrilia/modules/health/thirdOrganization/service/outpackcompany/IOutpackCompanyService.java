/*
 * Declares the service contract for matching physical-check staff records against outpack
 * companies and their actual employing units, on top of the generic base service for Company.
 * Paged queries take a JqGridParam plus search criteria and return PageHelper PageInfo pages,
 * while lookup and match calls return plain lists or a String result. Match work lists are
 * identified by a Long id: addNewWorkList returns one, and the fetch, remove, confirm and
 * audit-count methods take one.
 */
package cn.belrilia.modules.health.thirdOrganization.service.outpackcompany;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.datacentre.model.CompanyOutpackVO;
import cn.belrilia.modules.datacentre.model.LaborDispatchSituationVO;
import cn.belrilia.modules.datacentre.model.PhcPhysicalStaffCheckVO;
import cn.belrilia.modules.datacentre.model.PhyDataMatchVo;
import cn.belrilia.modules.datacentre.model.companyoutpack.CompanyOutpackModel;
import cn.belrilia.modules.datacentre.model.companyoutpack.CompanyOutpackSearchModel;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckOutpackCompanyMatchWorkList;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckSearchVo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfoVO;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface IOutpackCompanyService extends IBaseService<Company> {

    /**
     * Returns one page of CompanyOutpackVO rows filtered by the search model, with paging and
     * sorting taken from the jqGrid parameters.
     */
    PageInfo<CompanyOutpackVO> getDelegateUnitList(JqGridParam jqGridParam, CompanyOutpackSearchModel searchModel);

    /**
     * 关联单位核对 这里指现在的关联单位关联
     */
    PageInfo<CompanyOutpackVO> getDelegateUnitListNew(JqGridParam jqGridParam, CompanyOutpackSearchModel searchModel);

    /**
     * 返回全部场景 关联单位人员明细表
     *
     * @param jqGridParam
     * @param searchVo
     * @param matchType   (1:完全匹配;0:是部分匹配)
     * @return
     */
    PageInfo<PhcPhysicalStaffCheckVO> getPhysicalPersonList(JqGridParam jqGridParam, PhcPhysicalCheckSearchVo searchVo, Integer matchType, String companyName);

    /**
     * Takes the same parameters as getPhysicalPersonList and returns the same row type.
     */
    PageInfo<PhcPhysicalStaffCheckVO> getPhysicalPersonResultList(JqGridParam jqgrid, PhcPhysicalCheckSearchVo searchVo, Integer matchType, String companyName);

    /**
     * 返回年度的关联单位人员详细表
     *
     * @param jqgrid
     * @param searchVo
     * @param matchType
     * @param companyName
     * @return
     */
    PageInfo<LaborDispatchSituationVO> getPhysicalPersonByYearResultList(JqGridParam jqgrid, PhcPhysicalCheckSearchVo searchVo, Integer matchType, String companyName);

    /**
     * 返回月度的关联单位人员详细表
     *
     * @param jqgrid
     * @param searchVo
     * @param matchType
     * @param companyName
     * @return
     */
    PageInfo<LaborDispatchSituationVO> getPhysicalPersonByMonthResultList(JqGridParam jqgrid, PhcPhysicalCheckSearchVo searchVo, Integer matchType, String companyName);


    /**
     * Unpaged lookup of CompanyOutpackModel rows for one person, identified by both name and ID
     * card number.
     */
    List<CompanyOutpackModel> getActualEmpUnit(String name, String idCard);

    /**
     * Paged variant that identifies the person by ID card number alone, without a name.
     */
    PageInfo<CompanyOutpackModel> getAllActualEmpUnit(JqGridParam jqGridParam, String idCard);

    /**
     * 第三方机构工作列表 关联单位匹配
     *
     * @param name      人员名称
     * @param idCard    身份证
     * @param matchType (1:完全匹配;0:是部分匹配)
     * @return
     */
    List<PhcPhysicalStaffCheckVO> getPersonMatchDataList(String name, String idCard, Integer matchType);

    /**
     * 第三方机构 关联单位匹配列表
     *
     * @param searchVo
     * @param name
     * @param idCard
     * @param matchType
     * @return
     */
    List<PhcPhysicalStaffCheckVO> getPersonMatchResultDataList(PhcPhysicalCheckSearchVo searchVo, String name, String idCard, Integer matchType);

    /**
     * 关联单位人员匹配
     *
     * @param staffList
     * @return
     */
    String matchPersonActualCompany(List<PhcPhysicalStaffCheckInfoVO> staffList);

    /**
     * 关联单位匹配 审核通过
     *
     * @param staffList
     * @return
     */
    String applyMatchPersonActualCompany(List<PhcPhysicalStaffCheckInfoVO> staffList);

    /**
     * Fetches a single match work list by its primary key.
     */
    PhcPhysicalCheckOutpackCompanyMatchWorkList getPhysicalWorkListByPk(Long workListId);

    /**
     * Creates a work list for the given company and returns its Long id, the same kind of key that
     * getPhysicalWorkListByPk, removeMacthWorkList and completeMatchConfirmation accept.
     */
    Long addNewWorkList(Long companyId);


    /**
     * Returns nothing, so any failure to remove the work list can only reach the caller as an
     * exception.
     */
    void removeMacthWorkList(Long workListId);

    /**
     * Takes the same staff list type as matchPersonActualCompany and
     * applyMatchPersonActualCompany, and likewise reports its outcome as a String.
     */
    String matchPersonActualCompanyNotAudit(List<PhcPhysicalStaffCheckInfoVO> staffList);

    /**
     * Works on a staff list like the match methods above and returns its outcome as a String.
     */
    String cancelUnMatch(List<PhcPhysicalStaffCheckInfoVO> staffList);

    /**
     * 关联单位人员变更
     *
     * @param changeType
     * @param reasonType
     * @return
     */
    String matchTypeChange(String changeType, Byte reasonType);

    /**
     * 关联单位匹配确定
     *
     * @param workListId
     */
    void completeMatchConfirmation(Long workListId);

    /**
     * The range bounds arrive as Strings, so the implementation decides how they are parsed;
     * currStatus and matchType are further Integer filters.
     */
    String confirmMatchingTypeInTheRange(Long workListId, String beginDate, String endDate, Integer currStatus, Integer matchType);

    /**
     * Builds staff rows from the named file for a company; unlike the other methods, matchType
     * here is a Byte rather than an Integer.
     */
    List<PhcPhysicalStaffCheckVO> getCompanyInfoFromExcel(String fileName, Long companyId, Byte matchType);

    /**
     * Takes rows of the type that getCompanyInfoFromExcel returns, together with the outpack
     * company id and the matched actual company id.
     */
    Integer addCompanyChangeInfoFromExcel(List<PhcPhysicalStaffCheckVO> phcPhysicalStaffCheckVOList, Long outpackCompanyId, Long matchedActualCompanyId);

    /**
     * The search criteria come in as a single String rather than a search model object.
     */
    PageInfo<PhyDataMatchVo> getPhyDataMatchingList(Long companyId, JqGridParam jqGridParam, String searchVO);

    /**
     * Returns an Integer count scoped to one work list id.
     */
    Integer getNeedAuditMatchNum(Long workListId);

    /**
     * Takes no arguments and returns nothing, so it works only on stored data.
     */
    void updateExistOutpackCompany();
}
