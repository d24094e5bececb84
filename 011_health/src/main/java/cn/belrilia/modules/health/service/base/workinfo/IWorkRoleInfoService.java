/*
 * Declares the service contract for a company's work-role records, extending the generic base
 * service for WorkRoleInfo. It covers paged and unpaged queries by company, organization, area,
 * keyword and harm codes, plus add, edit and delete with an operator id. Excel import runs in two
 * steps: getWorkInfoFromExcel reads rows into WorkInfoImportVo objects, and importWorkInfo takes
 * that list. It also provides lookups by name and organization, historical lookups by Date year,
 * and harm-factor and exposed-staff counts.
 */
package cn.belrilia.modules.health.service.base.workinfo;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;
import cn.belrilia.modules.health.entity.base.company.grade.vo.CompanyHarmNumVo;
import cn.belrilia.modules.health.entity.base.workinfo.WorkAreaInfo;
import cn.belrilia.modules.health.entity.base.workinfo.WorkInfoImportVo;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.entity.base.workinfo.WorkSearchVo;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * 工种岗位服务类
 * </p>
 */
public interface IWorkRoleInfoService extends IBaseService<WorkRoleInfo> {

    /**
     * @Description:通过jqGrid参数获取分页的workRoleInfo集合
     **/
    PageInfo<WorkRoleInfo> getWorkRoleInfoListByGridParm(JqGridParam jqGridParam);


    //分页查询工种岗位列表
    PageInfo<WorkRoleInfo> getWorkRoleInfoListByParmPage(JqGridParam jqGridParam, WorkSearchVo workSearchVo);

    //根据企业id和关键字查询工程岗位管理
    List<WorkRoleInfo> getWorkRoleInfoListByParm(WorkSearchVo workSearchVo);

    //根据企业id获取归档后的工种岗位管理
    List<WorkRoleInfo> getWorkRoleInfoListForArchive(Long companyId);

    /**
     * Takes only a company id and returns an unpaged WorkRoleInfo list.
     */
    List<WorkRoleInfo> selectByParam(Long companyId);


    /**
     * Several methods here share the shape of a company id in and a WorkRoleInfo list out, so
     * callers must pick between them by name.
     */
    List<WorkRoleInfo> getWorkRoleInfoList(Long companyId);

    /**
     * @Description:获取工种岗位列表
     **/
    List<WorkRoleInfo> getWorkRoleList(JqGridParam workRoleInfoJqGridParam);

    /**
     * @Description:添加新的工种岗位（提交）
     **/
    Boolean addWorkRoleInfoSubmit(WorkRoleInfo workRoleInfo, Long companyId, Long operatorId) throws Exception;

    /**
     * @Description:编辑新的工种岗位（提交）
     **/
    Boolean editWorkRoleInfoSubmit(WorkRoleInfo workRoleInfo, Long companyId, Long operatorId) throws Exception;

    //删除工种岗位
    void deleteWorkRoleInfoSubmit(Long workRoleInfoId, Long operatorId, Long status);

    /**
     * @Description:根据企业ID获取工种岗位列表
     **/
    List<WorkRoleInfo> getWorkRoleInfosByCid(Long companyId);

    List<WorkRoleInfo> getWorkRoleOrgNameByCid(Long cid);


    /**
     * Returns one WorkRoleInfo, not a list, for a name within a company.
     */
    WorkRoleInfo getWorkRoleInfoByName(String name, Long comId);

    /**
     * Works on a whole company at once and records the operator id.
     */
    void deleteWorkRoleByCid(Long companyId, Long operatorId);

    /**
     * Here orgId is a Long, but the next method takes it as a String.
     */
    List<WorkRoleInfo> getWorkRoleInfosByCidAndSearch(Long companyId, String workName, Long orgId);

    List<WorkRoleInfo> getWorkRoleOrganByCidAndSearch(Long companyId, String orgId);

    /**
     * This method and the next, suffixed 2, share exactly the same signature; both return a single
     * WorkRoleInfo matched by work name and organization name within a company.
     */
    WorkRoleInfo getWorkRoleInfoByNameAndOrgName(String workName, String orgName, Long companyId);

    WorkRoleInfo getWorkRoleInfoByNameAndOrgName2(String workName, String orgName, Long companyId);

    /**
     * Count counterpart to the by-company lists, returned as an Integer.
     */
    Integer getWorkInfoCountByCid(Long companyId);

    /**
     * Count form of the name-plus-organization filter; the next method returns the matching list.
     */
    Integer getWorkInfoCountByWorkNameAndOrgId(String name, Long orgId, Long companyId);

    List<WorkRoleInfo> getWorkInfoListWorkNameAndOrgId(String name, Long orgId, Long companyId);

    /**
     * Keeps the capitalised parameter Id and returns a single String combining the work name and
     * the organization name.
     */
    String getWorkNameIncludeOrgName(Long Id);

    /**
     * 根据岗位id 查询历史记录中的 岗位名称 /机构名称
     */
    String getHistoryWorkNameIncludeOrgNameByWorkIdAndYear(Long workId, Date historyYear);

    /**
     * Returns the WorkAreaInfo records for one work id.
     */
    List<WorkAreaInfo> getWorkAreaInfosByWorkId(Long workId);

    /**
     * @Description:根据企业ID、组织机构、关键词search查询工种岗位管理
     **/
    List<WorkRoleInfo> getWorkRoleInfosByCidAndOrgAndSearch(Long comId, Long orgId, String search, Long areaId);

    /**
     * @Description:根据企业ID、组织机构、危害因素、关键词search查询托危害因素工种岗位管理
     **/
    List<WorkRoleInfo> getHarmWorkRoleInfosByCidAndOrgAndSearch(Long comId, Long orgId, String search, Long areaId, List<String> harmCodes);

    /**
     * Batch insert that returns a primitive int.
     */
    int addWorkRoleList(List<WorkRoleInfo> workRoleInfoList);

    /**
     * 从excel表格中读取数据
     */
    List<WorkInfoImportVo> getWorkInfoFromExcel(String path, Long companyId, Long userId);

    /**
     * Declares a checked Exception, so callers must handle or propagate it. The list type matches
     * what getWorkInfoFromExcel returns, so the two chain as read then import.
     */
    int importWorkInfo(List<WorkInfoImportVo> importVoList, Long companyId, Long operator) throws Exception;

    /**
     * Returns area ids from historical data for one work role, selected by a Date year and a
     * company id.
     */
    List<Long> getHisDataWorkAreaId(Long workRoleId, Date workYear, Long companyId);


    List<WorkRoleInfo> getCurrentAndPluralityWorkRoleInfosByCid(Long companyId);

    /**
     * Returns harm names for a work role as one String rather than a list.
     */
    String getHarmNameByWorkRoleInfo(Long workRoleId);

    /**
     * Returns HarmFactor objects from the datacentre model for a work id within a company.
     */
    List<HarmFactor> getHarmfactorListByWork(Long workId, Long companyId);

    /**
     * One of two forms of the exposed-staff count: an Integer total here, and a list of
     * CompanyHarmNumVo rows in the next method.
     */
    Integer getContactHazardsStaffNumByCid(Long companyId);

    List<CompanyHarmNumVo> getContactHazardsStaffNumByCid2(Long companyId);


    /**
     *暴露史初始化
     */
    void addWorkAndDeptFormExposeData(Long cid, Long operatorId);

    /**
     * Here workYear is a String, while the other year-based lookups take a Date; wmBaseId and
     * orgExcludeChoose are passed as Long values.
     */
    List<WorkRoleInfo> getWorkRoleInfosByCidAndOrgAndSearchExcludeChoose(Long cid, Long wmBaseId, String workYear,
            Long orgExcludeChoose);

    /**
     * Takes a Set of company ids, so duplicates collapse before the call, and returns a Map keyed
     * by String.
     */
    Map<String , WorkRoleInfo> getAllWorkRoleInfoByCids(Set<Long> cids);
}
