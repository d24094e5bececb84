/*
 * Defines the functional-organization member service: listing members by functional organization
 * or by one or more cids, paging, counting, single and batch add or update, deletion, certificate
 * staff lookups, and operation records. Six of the seven write methods also take a cid;
 * deleteFunOrgMember takes a funcId and a staffId instead.
 */
package cn.belrilia.modules.health.service.base.company;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.compliance.vo.CertTrainStaffInfoVo;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganizationMember;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganizationMemberLog;
import cn.belrilia.modules.health.vo.base.company.HealthManagementInfoVo;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

public interface ICompanyFunctionalOrganizationMemberService extends IBaseService<CompanyFunctionalOrganizationMember> {
    /**
     * 获取成员列表
     *
     * @param funcId
     * @return
     */
    public List<CompanyFunctionalOrganizationMember> getMemberListByFunOrgId(Long funcId);

    /**
     * 获取合规成员列表
     *
     * @param cidList cid集合
     * @param queryLeave 是否需要查询离职员工
     * @return
     */
    List<CompanyFunctionalOrganizationMember> getComplianceMemberListByCidList(List<Long> cidList, Boolean queryLeave);

    /**
     * 获取成员列表
     *
     * @param funcId
     * @param jqGridParam
     * @return
     */
    public PageInfo<CompanyFunctionalOrganizationMember> getMemberPageInfoByFunOrgId(Long funcId, JqGridParam jqGridParam);

    /**
     * Count counterpart of getMemberPageInfoByFunOrgId, keyed by the same funcId.
     */
    Integer getMemberCountByFunOrgId(Long funcId);

    /**
     * Removes a member by functional organization and staff id, whereas deleteOrgMember removes
     * one by member id within a cid.
     */
    void deleteFunOrgMember(Long funcId, Long staffId);

    /**
     * Takes the replacement member and a cid and returns nothing, unlike updateOrgStaff, which
     * returns a Long.
     */
    void updateById(CompanyFunctionalOrganizationMember newModel, Long cid);

    CompanyFunctionalOrganizationMember getMemberByStaffId(Long staffId, Long cid);

    Long updateOrgStaff(CompanyFunctionalOrganizationMember model, Long cid);

    /**
     * Receives the new and the previous member together, so the previous state has to be captured
     * before it is overwritten.
     */
    void addOperateRecord(CompanyFunctionalOrganizationMember member, CompanyFunctionalOrganizationMember oldMember, Long cid);

    public PageInfo<CompanyFunctionalOrganizationMemberLog> operateRecords(CompanyFunctionalOrganizationMemberLog member, JqGridParam jqGridParam);

    /**
     * 根据cid获取人员信息（需要分页排序）
     * @param cid
     * @param jqGridParam
     * @return
     */
    PageInfo<CompanyFunctionalOrganizationMember> getPageListByCid(Long cid, JqGridParam jqGridParam);

    /**
     * 不分页多cid根据charger_uuid关联对应的人员信息
     * @param cids
     * @param map
     * @return
     */
    List<HealthManagementInfoVo> getListHealthManagementInfoVo(List<Long> cids, Map<String, Object> map);

    /**
     * 批量添加人员
     * @param members
     * @param cid
     */
    void batchAddMember(List<CompanyFunctionalOrganizationMember> members, Long cid);

    /**
     * 批量更新人员
     * @param members
     * @param cid
     */
    void batchUpdateMember(List<CompanyFunctionalOrganizationMember> members, Long cid);

    /**
     * isAllMember is a boxed Boolean, so callers can pass null; what null means is left to the
     * implementation.
     */
    List<CertTrainStaffInfoVo> getCertStaffListByCid(Long cid, Boolean isAllMember);

    CompanyFunctionalOrganizationMember getInfoById(Long memberId);

    void deleteOrgMember(Long memberId, Long cid);

    CompanyFunctionalOrganizationMember getByStaffName(Long cid, String name);

    List<CompanyFunctionalOrganizationMember> selectCerType(Long id, String certType);
}
