package cn.belrilia.modules.datacentre.dao;

import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.CompanyRefUpdateVo;
import cn.belrilia.modules.datacentre.model.companyBaseChangeInfo.SysSuperviseOrgLogAddParam;
import cn.belrilia.modules.datacentre.model.supervise.CompanyGradeModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanyGradeModelV3;
import cn.belrilia.modules.datacentre.model.supervise.CompanySelfReportModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanyVictimsInfoModel;
import cn.belrilia.modules.datacentre.model.supervise.ImportCompanySuperviseModel;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

public interface CompanyMapper extends ZYJMapper<Company> {

    /**
     * 批量添加监管单位日志
     * @param list
     * @return
     */
    Integer addSuperviseOrgLog(@Param("list") List<SysSuperviseOrgLogAddParam> list);


    /**
     * The search model binds as "param", so the XML must read its fields as param.xxx.
     */
    List<CompanySuperviseModel> selectIdName(@Param("param") CompanySuperviseSearchModel param);

    List<CompanySuperviseModel> listInvalidCid();

    /** 
     * @desc 查询指定城市及层级之上的城市id集合
     */
    List<Long> listCityLevelCid(@Param("areaId") Long areaId,@Param("areaLevel") Byte areaLevel);

    /** 
     * @desc 根据编码查询企业ID
     */ 
    Long getCidByCode(@Param("code") String code);

    /**
     * Boxed return: null arrives when no row or a null value comes back, so check before unboxing.
     */
    Integer queryMaxCcExtend(@Param("unifiedSocialCc") String unifiedSocialCc);

    List<CompanyGradeModel> listComapnyGradeInfo(@Param("cidList") List<Long> cidList);

    List<CompanyGradeModel> listComapnyGradeInfo2();

    List<CompanyGradeModelV3> listComapnyGradeInfov3(@Param("cidList") List<Long> cidList);

    List<CompanySelfReportModel> listSelfReportCompany();

    List<CompanySuperviseModel> listCompanyPickCount(@Param("set")Set<Long> set);

    /**
     * Takes one isExistRadioactivity and one userId for the whole cidList.
     */
    void updateComsIsExistRadioactivity(@Param("cidList") List<Long> cidList, @Param("isExistRadioactivity") Boolean isExistRadioactivity, @Param("userId") Long userId);

    /**
     * @desc 更新企业信息
     */
    void updateComMsg(Company company);

    /** 
     * @desc 查询指定城市层级内企业数量
     */
    int countBelongCityCompanyNum(@Param("areaId") Long areaId);

    /**
     * @desc 根据企业id列表更新监管单位信息
     * @return: java.lang.Integer
     */
    Integer updateCompanySuperviseUnit(@Param("organizationId") Long organizationId,
                                       @Param("organizationAreaId") Long organizationAreaId,
                                       @Param("companyIdList") List<Long> companyIdList);

    /**
     * 更新企业单位引用统一社会信用代码
     * @param companyRefUpdateVoList
     * @return
     */
    int batchUpdateCompanyRef(List<CompanyRefUpdateVo> companyRefUpdateVoList);


    Long getCompanyNumsByAreaId(@Param("areaId")Long areaId,@Param("areaLevel")Byte areaLevel);

    /**
     * Each ExcludeDelete lookup below binds its list under its own name: idList, nameList,
     * codeList, dataSourceIdList.
     */
    List<Company> getOnlyCompanyByCidExcludeDelete(@Param("idList") List<Long> idList);

    List<Company> getOnlyCompanyByNameExcludeDelete(@Param("nameList")List<String> nameList);

    List<Company> getOnlyCompanyByUnitCodeExcludeDelete(@Param("codeList")List<String> codeList);

    /**
     * Unlike the CompanyDyMapper method of the same name, this one also takes a dataSource code.
     */
    List<Company> getOnlyCompanyByDataSourceIdExcludeDelete(@Param("dataSourceIdList")List<String> dataSourceIdList,@Param("dataSource") Integer dataSource);

    List<CompanySuperviseModel> getOnlyCompanySuperviseByCid(@Param("cidList")List<Long> cidList);

    /** 
     * @desc 企业彻底删除
     */ 
    void deleteCompanyCompletely(@Param("cidList")List<Long> cidList);

    /**
     * Returns a boxed Integer, not a boolean; isHaveThisCreditCode takes the same excludeId and
     * isValid.
     */
    Integer isHaveThisName(@Param("name")String name,@Param("excludeId")Long excludeId, @Param("isValid")Boolean isValid);

    Integer isHaveThisCreditCode(@Param("creditCode")String creditCode,@Param("excludeId")Long excludeId, @Param("isValid")Boolean isValid);

    List<ImportCompanySuperviseModel> listImportCompanySuperviseModel(@Param("nameList")List<String> nameList, @Param("codeList")List<String> codeList);

    List<Long> getCompanyTrainingBaseAll();
    /**
     * Single-row lookup: null when nothing matches, and MyBatis throws TooManyResultsException if
     * more than one row comes back.
     */
    Long getCompanyTrainingBaseByCid(@Param("cid") Long cid);

    Long getNewCompanyBetaByCid(@Param("cid") Long cid);

    List<CompanyVictimsInfoModel> getCompanyVictimsInfoByCid(@Param("cidList") List<Long> cidList);

    /**
     * <p> Description: 获取企业跟分页（测试）</p>
     * @param cid
     * @param size
     * @return
     */
    List<Company> testGetCompanyList(@Param("cid") Long cid,
                                     @Param("size") int size);

}
