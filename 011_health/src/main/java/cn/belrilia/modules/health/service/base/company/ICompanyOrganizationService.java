package cn.belrilia.modules.health.service.base.company;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Ids are mixed types here. getDataPerByLoginStaffId and getChildrenListByCidAndOrgPid take ids as
 * Strings, while the other methods take Longs, so convert carefully at call sites.
 */
public interface ICompanyOrganizationService extends IBaseService<CompanyOrganization> {
    /**
     * 根据单位id查找单位组织机构列表
     *
     * @param cid 单位id
     * @return 组织机构列表
     */
    public List<CompanyOrganization> getListByCid(Long cid);

    public List<CompanyOrganization> getListByCidAndOrgId(Long cid, Long orgId);

    public List<CompanyOrganization> getListByName(String name, Long cid);

    public List<CompanyOrganization> getListByNameList(List<String> name, Long cid);

    /**
     * 修改公司组织机构配置的treePath
     *
     * @param orgId         组织id
     * @param loginUserId   登录用户id
     * @param currentUserId 当前用户id
     */
    CompanyOrganization updateOrganizationTreePath(Long orgId, Long loginUserId, Long currentUserId);

    /**
     * 根据单位id删除组织机构管理
     */
    void deleteOrgByCid(Long cid, Long userId);

    /**
     * 根据单位id获取组织机构数量
     */
    int getCountByCid(Long cid);

    /**
     * 根据父id查询所有的孩子节点
     */
    List<CompanyOrganization> getAllChildrenCompanyOrganizationsByPid(Long pid, Long cid);

    /**
     * 根据orgId获取组织机构名称
     *
     * @param orgId 组织机构对象id
     * @return 组织机构名称
     */
    String getOrgNameById(Long orgId);

    String getHistoryOrgNameByOrgIdAndYear(Long orgId,Date date);

    CompanyOrganization addCompanyOrganization(CompanyOrganization companyOrganization);

    /**
     * 根据企业id和父节点id获取组织机构列表
     *
     * @param orgPid 父组织机构id
     * @return 组织机构列表
     */
    List<CompanyOrganization> getChildrenListByCidAndOrgPid(Long cid, String staffName, String orgPid, Long userId);

    /**
     * 根据名称和等级查询企业存不存在该组织机构
     *
     * @param name  名称
     * @param level 等级
     * @param cid   单位id
     * @return 存在则返回组织机构对象，不存在则返回null
     */
    CompanyOrganization getCompanyOrganizationByNameAndLevel(String name, Byte level, Long cid);

    /**
     * 根据名称和组织结构树树路径查询企业存不存在该组织机构
     *
     * @param name     名称
     * @param treePath 组织机构树路径
     * @param cid      单位id
     * @return 存在则返回组织机构对象，不存在则返回null
     */
    CompanyOrganization getCompanyOrganizationByNameAndTreePath(String name, String treePath, Long cid);

    /**
     * 获取组织机构树形数据
     *
     * @param cid      单位id
     * @param orgPid   父组织id
     * @param loginUserId 登录用户id
     * @return 组织机构列表
     */
    List<CompanyOrganization> getChildrenOrgListByCidAndOrgPid(Long cid, Long orgPid, Long loginUserId);

    /**
     * 导入后组织机构数据
     */
    void getCompanyOrganizationDataFromExcel(String filePath, Long cid, Long loginUserId);

    void updateOrgSubmit(CompanyOrganization companyOrganization, Long loginUserId);

    /**
     * orgIds arrives as one String rather than a list, so its separator must match what the
     * implementation parses.
     */
    void updateChildenOrderSubmit(String orgIds, Long loginUserId);

    /**
     * 检查组织机构名称是否存在
     *
     * @param companyOrganization 组织机构对象
     * @return 存在则返回true,不存在则返回false
     */
    Boolean isExistOrgName(CompanyOrganization companyOrganization);

    /**
     * 根据登录人员id和组织id获取数据权限
     *
     * @return 数据权限
     */
    public Byte getDataPerByLoginStaffId(String loginStaffId, String orgId);

    /**
     * 添加组织机构数据
     *
     * @param cid  单位id
     * @param name 名称
     * @return 组织机构对象
     */
    CompanyOrganization companyOrganizationService(Long cid, String name);

    /**
     * 添加组织机构数据
     *
     * @param cid  单位id
     * @param code code
     * @param name 名称
     * @return 组织机构对象
     */
    CompanyOrganization addCompanyOrganizationByCode(Long cid, String code, String name);

    /**
     * 获取单位全部组织机构
     *
     * @param cid 单位ID
     * @return 组织机构列表
     */
    List<CompanyOrganization> getAllCompanyOrganizations(Long cid);

    /**
     * Keys are Long ids and values are Integer staff counts; an id missing from the map gives null
     * from get, not zero.
     */
    Map<Long, Integer> getAllDeptStaffNum(Long cid);

    Map<Long, Long> getAllPidDept(Long cid);

    int addOrgList(List<CompanyOrganization> list);

    List<CompanyOrganization> getAllCompanyOrganizationsHasCode(Long cid);

    void upateCompanyOrganizationIncludeNull(CompanyOrganization companyOrganization);

    List<CompanyOrganization> getListByCidHuadong(Long cid);

    /**
     * Keyed by String rather than Long across several companies; cids is a Set, so duplicate ids
     * are collapsed before the call.
     */
    Map<String, CompanyOrganization> getAllCompanyOrganizationByCids(Set<Long> cids);

    /**
     * dataPer is a Byte, the same type getDataPerByLoginStaffId returns, so that result can be
     * passed straight in.
     */
    List<CompanyOrganization> getOrgAndStaffList(Long cid, Long orgId, String name, Long loginUserId, Byte dataPer);

    List<CompanyOrganization> getByCid(Long cid);

    List<StaffWorkRole> getStaffBySearch(Long cid , Long orgId, String staffName, Long loginUserId, Byte dataPer);
}
