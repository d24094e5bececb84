/*
 * Declares the main organization service over IBaseService<ThirdOrganization>. It covers creation
 * with attached ThirdOrgInfo entries, either singly with an Integer or AddResult reply or batched
 * as OrgUpdateDto items. It also covers update, delete and recover with an operator id, paged and
 * list queries driven by OrgQueryParamModel, and logout operations whose signatures match
 * IThirdOrgLogoutService. Excel import and batch update, credit-code and name lookups and
 * registration follow, plus a V3 set of account-management operations returning Boolean.
 */
package cn.belrilia.modules.health.thirdOrganization.service.org;

import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.common.util.excel.ExcelRowContent;
import cn.belrilia.modules.health.entity.sys.SysArea;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgInfo;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgInfoDic;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgLogout;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization;
import cn.belrilia.modules.health.thirdOrganization.model.org.AddResult;
import cn.belrilia.modules.health.thirdOrganization.model.org.HideOrgParam;
import cn.belrilia.modules.health.thirdOrganization.model.org.ImportParam;
import cn.belrilia.modules.health.thirdOrganization.model.org.ImportResult;
import cn.belrilia.modules.health.thirdOrganization.model.org.OrgDeleteParam;
import cn.belrilia.modules.health.thirdOrganization.model.org.OrgQueryParamModel;
import cn.belrilia.modules.health.thirdOrganization.model.org.OrgUpdateDto;
import cn.belrilia.modules.health.thirdOrganization.model.org.SuperviseOrgListVo;
import cn.belrilia.modules.health.thirdOrganization.model.sys.SysUserRegisterParam;
import cn.belrilia.modules.health.thirdOrganization.model.v3.org.ThirdOrgUserV3AddParam;
import cn.belrilia.modules.health.thirdOrganization.model.v3.org.ThirdOrgUserV3EditParam;
import cn.belrilia.modules.health.thirdOrganization.model.v3.org.ThirdOrgUserV3ListParam;
import cn.belrilia.modules.health.thirdOrganization.vo.v3.org.ThirdOrgUserV3ListVo;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

/**
 * <b>功能：服务类IThirdOrganizationService<br>
 * </b>
 */
public interface IThirdOrganizationService extends IBaseService<ThirdOrganization> {

    /**
     * 新增医疗或安管 并完善基本信息
     *
     * @param thirdOrganization 机构基础信息
     * @param refInfos          机构详情信息
     * @return
     */
    Integer add(ThirdOrganization thirdOrganization, List<ThirdOrgInfo> refInfos, Integer id);

    /**
     * Same inputs as add, but returns an AddResult instead of an Integer.
     */
    AddResult addAndGetResult(ThirdOrganization thirdOrganization, List<ThirdOrgInfo> refInfos, Integer id);

    /**
     * Batch form taking OrgUpdateDto items rather than an organization plus its ThirdOrgInfo list.
     */
    void addMany(List<OrgUpdateDto> dtos);

    /**
     * 修改机构信息
     *
     * @param thirdOrganization
     * @param refInfos
     */
    void update(ThirdOrganization thirdOrganization, List<ThirdOrgInfo> refInfos);

    /**
     * 修改机构信息
     *
     * @param thirdOrganization
     * @param type
     * @param refInfos
     */
    void updateByType(ThirdOrganization thirdOrganization, // NOSONAR 标记 忽略
                      Integer type, List<ThirdOrgInfo> refInfos);

    /**
     * 删除机构信息
     *
     * @param orgId      机构id
     * @param operatorId 操作人id
     */
    void delete(Long orgId, Long operatorId);

    /**
     * 批量删除机构信息
     *
     * @param ids        机构ids
     * @param operatorId 操作人id
     */
    void deleteMulti(List<Long> ids, Long operatorId);

    /**
     * Overload taking a single OrgDeleteParam instead of an id list and an operator id.
     */
    void deleteMulti(OrgDeleteParam param);

    /**
     * 恢复已删除的机构信息
     *
     * @param orgId      机构id
     * @param operatorId 操作人id
     */
    void recover(Long orgId, Long operatorId);

    /**
     * 分页查询
     *
     * @param param
     * @return 分页数据列表
     */
    PageInfo<SuperviseOrgListVo> queryPage(OrgQueryParamModel param);

    /**
     * 分页查询
     *
     * @param param 查询参数
     * @return
     */
    PageInfo<SuperviseOrgListVo> getOrgListData(OrgQueryParamModel param);

    /**
     * Unpaged counterpart of queryPage, taking the same OrgQueryParamModel.
     */
    List<SuperviseOrgListVo> queryList(OrgQueryParamModel param);

    /**
     * Same OrgQueryParamModel input and paged SuperviseOrgListVo result as queryPage.
     */
    PageInfo<SuperviseOrgListVo> queryPageAndServiceRange(OrgQueryParamModel param);

    /**
     * 获取机构信息
     * @param orgId
     * @return
     */
    SuperviseOrgListVo getOrgDetailInfo(Long orgId);

    /**
     * Same signature as IThirdOrgInfoService.getDetectionServiceRange.
     */
    List<ThirdOrgInfoDic> getDetectionServiceRange(Long orgId);

    void logout(Long orgId, Long logoutType, Boolean sendSms, Long receiverId);

    /**
     * Overload over a list of ids with the same logout type, SMS flag and receiver as the
     * single-id form.
     */
    void logout(List<Long> blocIds, Long logoutType, Boolean sendSms, Long receiverId);

    /**
     * Takes the same arguments as the single-id logout.
     */
    void blocLogout(Long orgId, Long logoutType, Boolean sendSms, Long receiverId);

    /**
     * Organization-level methods whose signatures match getAllLogout, getBlocAllLogout and
     * getLogout in IThirdOrgLogoutService.
     */
    List<ThirdOrgLogout> getAllLogout(Long orgId);

    List<ThirdOrgLogout> getBlocAllLogout(Long id);

    /**
     * Fetches entities for a list of ids; getAll is the unfiltered form.
     */
    List<ThirdOrganization> getAllByIds(List<Long> ids);

    ThirdOrgLogout getLogout(Long orgId);

    /**
     * Varargs: callers may pass zero or more Integer types, and a call with none passes an empty
     * array.
     */
    Map<String, Long> queryByTypes(Integer... types);

    /**
     * @param type 监管端统计调用的分支机构列表获取的机构数，名称，统一社会信用代码
     *             这里return的map是没有名称的，查询的时候只能通过统一信用代码查询
     */
    Map<String, Long> queryByType(int type);

    /**
     * Returns an Integer for a credit code string, whereas isHaveThisCreditCode returns a Boolean
     * and also takes a user id.
     */
    Integer existBycreditCode(String orgCode);

    /**
     * Returns a single ImportResult for the whole ImportParam.
     */
    ImportResult importOrg(ImportParam importParam);

    void updateHidden(HideOrgParam param);

    /**
     * 新增修改监管机构信息
     *
     * @param datas
     */
    void batchUpdateOrgs(Map<String, List<ExcelRowContent<SuperviseOrgListVo>>> datas, Long operateId, Long areaId);

    List<ThirdOrganization> getAll();

    /**
     * 必须根据orgCode查询
     *
     * @param orgName
     * @return
     */
    ThirdOrganization getByName(String orgName);

    boolean checkName(String orgName, Long orgId);

    Boolean haveOrg(Long id, Long aLong);

    /**
     * Applies one Boolean flag to every listed organization id.
     */
    void updateCanServerOrg(Boolean canService, List<Long> orgIds);

    ThirdOrganization getThirdOrganizationInfo(Long orgId);


    List<ThirdOrganization> getThirdOrgByKeyword(String keyword);

    /**
     * 获取需要创建的机构统一信用代码
     * @param asList
     * @return
     */
    List<String> getNeedCreateOrgCode(List<String> asList);

    List<ThirdOrganization> getOrgListByCreditCode(List<String> creditCodes);

    /**
     * Takes the same credit-code list as getOrgListByCreditCode but returns a Map with String
     * keys.
     */
    Map<String,ThirdOrganization> getMapByCreditCode(List<String> creditCodes);

    /**
     * Single-code form of getOrgListByCreditCode.
     */
    ThirdOrganization getByCreditCode(String creditCode);

    void register(SysUserRegisterParam param);

    /**
     * 根据类型获取地区
     * @param areaId
     * @param type
     * @return
     */
    List<SysArea> getServiceIfContectZJS(Long areaId, String type);

    void updateWqyyOrgNameInfoByUcc(ThirdOrganization org);

    /**
     * 第三方机构端端账号管理
     */
    JqGridData<ThirdOrgUserV3ListVo> getThirdOrgUserList(ThirdOrgUserV3ListParam param);

    Boolean isHaveThisName(String name, Long userId);

    Boolean isHaveThisCreditCode(String creditCode, Long userId);

    Boolean deleteByOrgId(Long id, Long userId);

    Boolean deleteByOrgIdList(List<Long> orgUserIdList, Long userId);

    /**
     * V3 save taking a ThirdOrgUserV3AddParam and returning a boxed Boolean.
     */
    Boolean save(ThirdOrgUserV3AddParam param);

    /**
     * V3 overload of update, told apart from the two-argument form by its single
     * ThirdOrgUserV3EditParam.
     */
    Boolean update(ThirdOrgUserV3EditParam param);

    /**
     * Same List<Long>-plus-user-id shape as deleteByOrgIdList.
     */
    Boolean delete(List<Long> longs, Long userId);
}
