package cn.belrilia.modules.datacentre.provider;

import cn.belrilia.modules.datacentre.model.CompanyListModel;
import cn.belrilia.modules.datacentre.model.CompanyLoginModel;
import cn.belrilia.modules.datacentre.model.CompanyRefUpdateVo;
import cn.belrilia.modules.datacentre.model.companyoutpack.CompanyAndOutpackModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseVerifyVo;
import cn.belrilia.modules.datacentre.model.supervise.ImportCompanySuperviseResultModel;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Query methods fall into two families, one reading only company data and one reading company and
 * supervise data together; most take lists of keys and return lists, or maps keyed by that same
 * key.
 */
public interface ICompanyProvideBySuperviseService {

    /**
     * 根据区域获取区域下所有可选企业（未删除）
     * @param searchModel
     * @param pageNum
     * @param pageSize
     * @return
     */
    PageInfo<CompanySuperviseModel> getAllOptionalEnterprisesBySystemDeploymentSourceEnum(CompanySuperviseSearchModel searchModel, int pageNum, int pageSize , Boolean mask);

    /**
     * 获取企业列表（包含企业和出租屋）
     * @param searchModel
     * @param pageNum
     * @param pageSize
     * @return
     */
    PageInfo<CompanyAndOutpackModel> pageCompanyAndOutpack(CompanySuperviseSearchModel searchModel,int pageNum,int pageSize);

    /**
     * 获取企业信息列表
     * @param searchModel
     * @param isAll true-全部，false-监管区范围内的企业
     * @return
     */
    List<CompanySuperviseModel> listCompanyInfo(CompanySuperviseSearchModel searchModel, boolean isAll, Boolean mask);

    /**
     * 获取企业详细信息
     * @param id
     * @return
     */
    CompanySuperviseModel getCompanyInfoById(Long id);

    /**
     * 保存导入的企业
     * @param company
     * @param userId
     */
    @Deprecated
    CompanySuperviseModel saveImportCompany(CompanySuperviseModel company, Long userId);

    /**
     * 根据name和areaId获取企业信息
     * @param name
     * @param companyType
     * @return
     */
    @Deprecated
    CompanySuperviseModel getByCompanyName(String name,Integer companyType);

    /**
     * 群测群防员添加社会单位，默认为安全管控企业
     * @param company
     * @param state
     * @param userId
     * @return
     */
    @Deprecated
    Map<String, Object> addCompany(CompanySuperviseModel company, Integer state, Long userId);

    /**
     * 群测群防员添加社会单位，默认为安全管控企业
     * @param company
     * @param state
     * @param userId
     * @return
     */
    @Deprecated
    Map<String, Object> addCompanyForTraining(CompanySuperviseModel company, Integer state, Long userId);

    /**
     * 添加企业信息
     * @param company
     * @param userId
     * @return
     */
    @Deprecated
    CompanySuperviseModel addCompanyInfo(CompanySuperviseModel company, Long userId);

    /**
     * 修改企业基础信息
     * @param company
     * @param userId
     * @return
     */
    @Deprecated
    CompanySuperviseModel updateCompanyBaseInfo(CompanySuperviseModel company, Long userId);

    /**
     * Not deprecated, unlike updateCompanyBaseInfo just above, and takes the same arguments.
     */
    CompanySuperviseModel updateCompanyBaseInfoGrade(CompanySuperviseModel company, Long userId);

    /**
     * 只更新字段为null 的字段，方法只能更新0的数据不会出现覆盖其他值
     * @param company
     * @param userId
     */
    @Deprecated
    void updateCompanyOldIsNullField(CompanySuperviseModel company, Long userId);

    /**
     * 删除企业信息
     * @param ids
     * @return
     */
    int delCompanyByIds(String ids);

    /**
     * 删除企业信息
     * @param ids 企业id
     * @param delReasonItem 删除类型
     * @param reason 删除原因
     * @return
     */
    int delCompanyByIds(String ids, Integer delReasonItem, String reason);

    /**
     * 设置品牌企业
     * @param ids
     * @param userId
     * @return
     */
    int bestCompanyByIds(String ids,Long userId);

    /**
     * 取消品牌企业
     * @param cid
     * @param userId
     * @return
     */
    int cancelBestCompany(Long cid,Long userId);

    /**
     * 批量变更【运营状况】
     * @param ids
     * @param businessState
     * @param userId
     * @return
     */
    int businessStateByIds(String ids,Byte businessState,Long userId);

    /**
     * 企业信息
     * （包含企业及场所）
     * @return
     */
    List<CompanyAndOutpackModel> listCompanyAndOutpack(CompanySuperviseSearchModel searchModel);


    /**
     * 根据企业名称和 type 获取企业信息
     * @param name
     * @param unifiedSocialCode
     * @param type 默认为0 。当type=1时-统一社会信用代码可为空
     * @return
     */
    CompanySuperviseModel getByCompanyNameOrUnifiedSocialCode(String name, String unifiedSocialCode, Integer type);

    CompanySuperviseModel getModelByNameOrSocialCode(String name,String unifiedSocialCode,Integer type);

    /**
     * 统计城市的企业数量
     * @param areaId 辖区ID
     * @return
     */
    int countBelongCityCompanyNum(Long areaId);


    /**
     * Moves one company to a new area and passes along the user id.
     */
    void updateAreaIdBycid(Long id, Long locationAddAreaId, Long userId);

    /**
     * 修改上报监管单位
     * @param organizationId
     * @param list
     * @return
     */
    Integer updateCompanySuperviseUnit(Long organizationId,Long organizationAreaId,List<Long> list);

    /**
     * 获取所有未删除的危险化学品企业id（t_company）
     * @return
     */
    List<Long> getAllDecCompanyIds();


    /***
     * 修改数据来源标识
     *
     * @param cidList
     * @param victimsIdentify
     */
    void updateVictimsIdentifyIds(List<Long> cidList, Integer victimsIdentify);


    /**
     * 批量修改企业关联信息
     * @param updateVoList
     */
    @Deprecated
    int batchUpdateCompanyRef(List<CompanyRefUpdateVo> updateVoList);


    /**
     * Deprecated; the getOnly and getCompanyAndCompanySupervise lookups further down take explicit
     * key lists instead.
     */
    @Deprecated
    List<CompanySuperviseModel> allCompanyId(CompanySuperviseSearchModel searchModel);

    @Deprecated
    List<CompanySuperviseModel> allCompanyIdName(CompanySuperviseSearchModel searchModel);

    @Deprecated
    List<CompanySuperviseModel> selectIdName(CompanySuperviseSearchModel searchModel);

    @Deprecated
    List<CompanySuperviseModel> listInvalidCid();

    /**
     * Selects company ids by city and a Byte level.
     */
    List<Long> listCityLevelCid(Long areaId, Byte level);

    /**
     * @param searchModel
     */
    void updateRemark(CompanySuperviseSearchModel searchModel, Long userId, Integer remarkLevel);

    void updateComsIsExistRadioactivity(List<Long> cidList, Boolean isExist, Long userId);

    /**
     * 根据areaId获取companysupervise数量
     * @param areaId
     * @return
     */
    Long getCompanyNumsByAreaId(Long areaId);

    /*** 以下为查询**/
    /*** 以下方法仅查询company数据**/

    List<CompanySuperviseModel> getOnlyCompanyByCid(List<Long> cidList);

    /**
     * Keyed by company id; getOnlyCompanyByCid is the list form of the same lookup.
     */
    Map<Long, CompanySuperviseModel> getOnlyCompanyMapByCid(List<Long> cidList);

    /**
     * Unlike getOnlyCompanyByNameExcludeDelete, its name does not say deleted companies are left
     * out.
     */
    List<CompanySuperviseModel> getOnlyCompanyByName(List<String> nameList);

    List<CompanySuperviseModel> getOnlyCompanyByNameExcludeDelete(List<String> nameList);

    /**
     * Keyed by company name, with one model per name.
     */
    Map<String, CompanySuperviseModel> getOnlyCompanyMapByName(List<String> nameList);

    List<CompanySuperviseModel> getOnlyCompanyByUnitCode(List<String> unitCodeList);

    /**
     * Keyed by unit code with a list per key, so several models may share one code.
     */
    Map<String, List<CompanySuperviseModel>> getOnlyCompanyMapByUnitCode(List<String> unitCodeList);

    /**
     * Selects by data source id plus a dataSource value, leaving deleted rows out as its name
     * says.
     */
    List<CompanySuperviseModel> getOnlyCompanyByDataSourceIdExcludeDelete(List<String> dataSourceIdList, Integer dataSource);

    /**
     * Like the previous lookup but with no dataSource argument.
     */
    List<CompanySuperviseModel> getOnlyCompanyByDataSourceDyIdExcludeDelete(List<String> dataSourceDyIdList);

    List<CompanySuperviseModel> getOnlyCompanySuperviseByCidExcludeDelete(List<Long> cidList);

    Map<Long, CompanySuperviseModel> getOnlyCompanySuperviseMapByCidExcludeDelete(List<Long> cidList);

    /*** 以下方法同时查询company和supervise表的数据**/

    List<CompanySuperviseModel> getCompanyAndCompanySuperviseByCid(List<Long> cidList);

    /**
     * Keyed by company id over company and supervise data together.
     */
    Map<Long, CompanySuperviseModel> getCompanyAndCompanySuperviseMapByCid(List<Long> cidList);

    List<CompanySuperviseModel> getCompanyAndCompanySuperviseByCidExcludeDelete(List<Long> cidList);

    /**
     * Map form of the method above, keyed by company id.
     */
    Map<Long, CompanySuperviseModel> getCompanyAndCompanySuperviseByCidMapExcludeDelete(List<Long> cidList);

    List<CompanySuperviseModel> getCompanyAndCompanySuperviseByNameExcludeDelete(List<String> nameList);

    /**
     * Adds Dy data on top of company and supervise data.
     */
    List<CompanySuperviseModel> getCompanyAndCompanySuperviseAndCompanyDyByNameExcludeDelete(List<String> nameList);

    Map<String, CompanySuperviseModel> getCompanyAndCompanySuperviseMapByNameExcludeDelete(List<String> nameList);

    List<CompanySuperviseModel> getCompanyAndCompanySuperviseByUnitCode(List<String> unitCodeList);

    /**
     * One unit code maps to a list because several models may share it.
     */
    Map<String, List<CompanySuperviseModel>> getCompanyAndCompanySuperviseMapByUnitCode(List<String> unitCodeList);

    List<CompanySuperviseModel> getCompanyAndCompanySuperviseByUnitCodeExcludeDelete(List<String> unitCodeList);

    /**
     * Same list-per-code shape as above, leaving deleted rows out.
     */
    Map<String, List<CompanySuperviseModel>> getCompanyAndCompanySuperviseMapByUnitCodeExcludeDelete(List<String> unitCodeList);

    /*** 以下为更新接口**/

    /**
     * 更新企业信息
     *
     * @param param
     * @param userId
     */
    void updateCompanyAndCompanySuperviseByOne(CompanySuperviseModel param, Long userId);


    /**
     * 更新企业信息-list
     *
     * @param param
     * @param userId
     */
    void updateCompanyAndCompanySuperviseByList(List<CompanySuperviseModel> param, Long userId);

    /**
     * 根据idList更新企业不为null的信息
     *
     * @param list
     * @param userId
     */
    void updateCompanyByIdList(List<CompanySuperviseModel> list, Long userId);

    /**
     * list处理
     *
     * @param list
     * @param userId
     */
    void updateCompanySuperviseByCidList(List<CompanySuperviseModel> list, Long userId);

    /**
     * 保存企业信息
     *
     * @param param
     * @param userId
     */
    void saveCompanyAndCompanySuperviseByOne(CompanySuperviseModel param, Long userId);

    /**
     * 保存企业信息
     *
     * @param list
     * @param userId
     */
    void saveCompanyAndCompanySuperviseByList(List<CompanySuperviseModel> list, Long userId);


    /**
     * 根据企业id 集合批量删除企业相关表数据
     *
     * @param idList
     */
    void rollbackImportCompanyAndCompanySuperviseData(List<Long> idList);


    /**
     * Returns a wrapper Boolean, and unboxing it throws if it comes back null.
     */
    Boolean isHaveThisName(String name, Long excludeId,Boolean isValid);


    /**
     * Credit-code counterpart of isHaveThisName, with the same excludeId and isValid arguments.
     */
    Boolean isHaveThisCreditCode(String creditCode, Long excludeId,Boolean isValid);

    /**
     * Returns a list, so one credit code can yield several login models.
     */
    List<CompanyLoginModel> getLoginModelByUnifiedSocialCc(String unifiedSocialCc);

    /**
     * @deprecated 请使用 ICompanyProvideBySuperviseService.getOnlyCompanyByUnitCode
     * @param unifiedSocialCodes
     * @return
     */
    @Deprecated
    List<CompanyListModel> getByUnifiedSocialCc(List<String> unifiedSocialCodes);

    /**
     * Returns an ImportCompanySuperviseResultModel whatever hasErrorAbort is set to.
     */
    ImportCompanySuperviseResultModel batchAddCompany(List<CompanySuperviseModel> companyList, Boolean hasErrorAbort);

    /**
     * Going by its name, it touches only base info, unlike updateCompanyAndCompanySuperviseByOne.
     */
    CompanySuperviseModel updateCompanyOnlyBaseInfo(CompanySuperviseModel param, Long userId);

    /**
     * Returns every import batch number and takes no filter.
     */
    List<String> getAllImportBatchNo();


    /**
     * Paged like the other page methods, with pageNum and pageSize after the search model.
     */
    PageInfo<CompanySuperviseVerifyVo> getVerify2025Company(CompanySuperviseSearchModel model, int pageNum, int pageSize);

    /**
     * Sets grade reason and grade time on the grade record of the company cid.
     */
    void updateCompanyGradeReason(Long cid, Integer gradeReason, Date gradeCreateDate, Long userId);

    List<Long> updateCompanyCase(List<Long> cidList, Integer type);

    /**
     * 校验新增企业信息，有冲突时返回带 state 的结果
     */
    Map<String, Object> checkAddCompanyInfo(CompanySuperviseModel company);

    Map<String, Object> checkAddCompanyInfoForTraining(CompanySuperviseModel company);
}
