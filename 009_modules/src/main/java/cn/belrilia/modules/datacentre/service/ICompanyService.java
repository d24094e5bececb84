package cn.belrilia.modules.datacentre.service;

import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.CompanyRefUpdateVo;
import cn.belrilia.modules.datacentre.model.CompanySearchModel;
import cn.belrilia.modules.datacentre.model.companyBaseChangeInfo.SysSuperviseOrgLogAddParam;
import cn.belrilia.modules.datacentre.model.supervise.CompanyGradeModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanyGradeModelV3;
import cn.belrilia.modules.datacentre.model.supervise.CompanySelfReportModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanyVictimsInfoModel;
import cn.belrilia.modules.datacentre.model.supervise.ImportCompanySuperviseModel;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;

/**
 * <p>
 * 系统-企业信息表服务类
 * </p>
 */
public interface ICompanyService extends IBaseService<Company> {

    /**
     * 批量更新或插入
     *
     * @param companyList 实体类集合
     * @param clazz 数据库对象实体类型
     * @param function 实体类数据转换为表对象数据函数
     * @param <T> 实体类型
     * @param <U> 表POJO类型
     * @return 更新数量
     */
    <T, U, R> int batchUpdateOrInsert(List<T> companyList, Class<U> clazz, BiFunction<T,U, R> function);

    /**
     * 批量更新或插入
     *
     * @param companyList 实体类集合
     * @param clazz 数据库对象实体类型
     * @param function 实体类数据转换为表对象数据函数
     * @param batchCount 单批次更新数量
     * @param <T> 实体类型
     * @param <U> 表POJO类型
     * @return 更新数量
     */
    <T, U, R> int batchUpdateOrInsert(List<T> companyList, Class<U> clazz, BiFunction<T,U, R> function, int batchCount);

    /**
     * 根据公司名称获取企业
     * @param corpName
     * @return
     */
    Company getCompanyByName(String corpName);

    /**
     * 根据案件id 获取数据
     * @param caseNo
     * @param areaId
     * @param corpName
     * @param corpCC
     * @return
     */
    Company getByCases(String caseNo,Long areaId,String corpName,String corpCC);

    /**
     * 根据统一代码
     * @param corpCC
     * @return
     */
    List<Company> getByUnifiedSocialCc(String corpCC);

    /**
     * 根据公司名称、来源标识查询重复数据
     * @param corpName
     * @return
     */
    Company getCompanyByName(String corpName,Integer companyType);

    /**
     * 根据公司名称或统一信用代码查询重复数据
     * @param name
     * @param creditCode
     * @return
     */
    Company getByCompanyNameOrUnifiedSocialCode(String name,String creditCode,Integer companyType);

    /**
     * 根据CID查询统一信用代码
     * @param cid
     * @return
     */
    String getCorpCcExtend(String cid);


    List<Company> getCompanyList(CompanySearchModel companySearchModel);

    /**
     * Takes a Set, so duplicate ids collapse before the call. The result is a flat list, not keyed
     * by cid.
     */
    List<CompanySuperviseModel> listCompanyPickCount(Set<Long> cidList);

    /**
     * Overload of getByUnifiedSocialCc(String) for many codes at once. All matches come back in
     * one list, not grouped per code.
     */
    List<Company> getByUnifiedSocialCc(List<String> corpCcList);

    List<CompanyGradeModel> listComapnyGradeInfo(List<Long> cidList);

    /**
     * Takes no argument, so unlike listComapnyGradeInfo(List) it has no cid filter.
     */
    List<CompanyGradeModel> listComapnyGradeInfo2();

    /**
     * Same cid list input as listComapnyGradeInfo, but returns CompanyGradeModelV3 rows.
     */
    List<CompanyGradeModelV3> listComapnyGradeInfoV3(List<Long> cidList);

    List<CompanySelfReportModel> listSelfReportCompany();

    /**
     * 更新企业所属的产业菜单
     * @param industryCategoryId
     */
    void updateIndustryCategory(Long industryCategoryId, Long cid);

    List<CompanySuperviseModel> allCompanyIdName(CompanySuperviseSearchModel formData);

    /**
     * 查询企业ID和名称
     * @param formData
     * @return
     */
    List<CompanySuperviseModel> selectIdName(CompanySuperviseSearchModel formData);

    /**
     * 获取ODS上所有公司ID（包括被删除）
     * @return
     */
    List<CompanySuperviseModel> listInvalidCid();


    /**
     * level is a boxed Byte, so a null can reach the implementation.
     */
    List<Long> listCityLevelCid(Long areaId, Byte level);


    /**
     * Returns a boxed Long, so unboxing the result without a null check can throw.
     */
    Long getCidByCode(String superviseCode);

    /**
     * 更新企业是否存在放射源
     *
     * @param cids
     * @param isExistRadioactivity
     * @param updateUserId
     */
    void updateComsIsExistRadioactivity(List<Long> cids, Boolean isExistRadioactivity, Long updateUserId);

    /**
     * 更新企业的注册地址和经营地址
     *
     * @param com
     */
    void updateComMsg(Company com);

    /**
     * 查询该区域内企业总数量
     * @param areaId 区域id
     * @return
     */
    int countBelongCityCompanyNum(Long areaId);

    /**
     * 根据企业CID更新企业所属局
     *
     * @param fromSupervisionUnitId 原属局CID
     * @param toSupervisionUnitId   目标属局CID
     * @param companyCIds           企业
     * @return
     */
    Integer updateCompanySuperviseUnit(Long fromSupervisionUnitId, Long toSupervisionUnitId, List<Long> companyCIds);


    /**
     * 批量更新企业受害人鉴定人标识
     * @param cids
     * @param identifyIds
     */
    void updateVictimsIdentifyIds(List<Long> cids, Integer identifyIds);

    /**
     * 批量更新单位关联的信息
     * @param refUpdateVos
     * @return
     */
    int batchUpdateCompanyRef(List<CompanyRefUpdateVo> refUpdateVos);

    /**
     * All three ids are boxed Longs. Any of them may be passed as null.
     */
    void updateAreaIdBycid(Long cid, Long detectAreaId, Long updateBy);

    /**
     * 查询所有端口的公司id
     * @return
     */
    List<Long> getAllDecCompanyIds();

    /**
     * Returns Long, while countBelongCityCompanyNum returns int for a similar area count.
     */
    Long getCompanyNumsByAreaId(Long areaId);

    /**
     * Cid, name and unit code lookups each come in two forms. The ExcludeDelete suffix is the only
     * difference between the signatures.
     */
    List<Company> getOnlyCompanyByCid(List<Long> cidList);

    List<Company> getOnlyCompanyByCidExcludeDelete(List<Long> cidList);

    List<Company> getOnlyCompanyByName(List<String> nameList);

    List<Company> getOnlyCompanyByNameExcludeDelete(List<String> nameList);

    List<Company> getOnlyCompanyByUnitCode(List<String> unitCodeList);

    List<Company> getOnlyCompanyByUnitCodeExcludeDelete(List<String> unitCodeList);

    /**
     * dataSourceType applies to every id in the list. There is no variant without ExcludeDelete
     * for this key.
     */
    List<Company> getOnlyCompanyByDataSourceIdExcludeDelete(List<String> dataSourceIds, Integer dataSourceType);

    /**
     * Same cid lookup as getOnlyCompanyByCidExcludeDelete, but returns CompanySuperviseModel
     * instead of Company.
     */
    List<CompanySuperviseModel> getOnlyCompanySuperviseByCidExcludeDelete(List<Long> cids);

    /**
     * Returns nothing, so callers cannot see how many rows were written.
     */
    void saveCompanyByIdList(List<Company> companyList);

    void updateCompanyByIdList(List<Company> companyList);

    /**
     * Returns a boxed Integer, unlike the int counts elsewhere in this interface.
     */
    Integer addSuperviseOrgLog(List<SysSuperviseOrgLogAddParam> param);

    /**
     * ICompanySuperviseService declares a method with the same name and signature. Calling this
     * one does not invoke that one.
     */
    void deleteCompanyCompletely(List<Long> cids);

    /**
     * 判断名称是否已存在
     * @param name 待判断的名称
     * @param excludeCid 排除的企业ID
     * @param includeDeleted 是否包含删除的
     * @return true:已存在 false:不存在
     */
    Boolean isHaveThisName(String name, Long excludeCid, Boolean includeDeleted);

    /**
     * 判断社会信用代码是否已存在
     * @param creditCode 待判断的社会信用代码
     * @param excludeCid 排除的企业ID
     * @param includeDeleted 是否包含删除的
     * @return true:已存在 false:不存在
     */
    Boolean isHaveThisCreditCode(String creditCode, Long excludeCid, Boolean includeDeleted);

    /**
     * 获取企业信息列表。支持所有筛选条件，且企业所属区县增加上海数据的兼容
     * @param cids 企业ID
     * @param searchParams 筛选条件
     * @return
     */
    List<CompanyBaseInfoModel> getCompanyBaseInfoList(List<Long> cids, Map<String, Object> searchParams);

    /**
     * Both lists are passed together, with unit codes and data source ids as separate filters.
     */
    List<ImportCompanySuperviseModel> listImportCompanySuperviseModel(List<String> unitCodes, List<String> dataSourceIds);

    List<String> getAllImportBatchNo();

    /**
     * Returns CompanyVictimsInfoModel, not the CompanyVictimsInfo entity that
     * ICompanyVictimsInfoService returns.
     */
    List<CompanyVictimsInfoModel> getCompanyVictimsInfoByCid(List<Long> cids);

    /**
     * 批量更新企业案件状态标识
     * @param cids
     * @param caseStatus
     * @return 失败的cid
     */
    List<Long> updateCompanyCase(List<Long> cids, Integer caseStatus);
}
