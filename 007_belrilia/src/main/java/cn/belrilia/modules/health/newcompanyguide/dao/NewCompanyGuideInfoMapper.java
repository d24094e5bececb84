package cn.belrilia.modules.health.newcompanyguide.dao;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideInfo;
import cn.belrilia.modules.health.newcompanyguide.model.CompanyUnDeclareModel;
import cn.belrilia.modules.health.newcompanyguide.model.CompanyUnDeclareStatModel;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideInfoModel;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideProcessModel;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideChangeRecordVo;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideInfoVo;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideLackMaterialVo;
import cn.belrilia.modules.health.supervise.entity.basic.Organization;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 新企业引导信息 Mapper 接口
 */
public interface NewCompanyGuideInfoMapper extends HSEMapper<NewCompanyGuideInfo> {

    /**
     * 获取新企业信息分页
     */
    List<NewCompanyGuideInfoVo> getNewCompanyInfoPage(@Param("newCompany") NewCompanyGuideInfoModel newCompany);

    /**
     * Bound as "newCompany", so statement fields are read as newCompany.xxx.
     */
    List<NewCompanyGuideInfoVo> getNewCompanyChangePage(@Param("newCompany") NewCompanyGuideInfoModel newCompany);

    /**
     * 执行批量变更信息
     */
    void doInfoChange(@Param("changeList") List<NewCompanyGuideChangeRecordVo> changeList);

    /**
     * 根据UCC名称获取新企业信息
     */
    List<NewCompanyGuideInfoVo> getNewCompanyInfoByUccCname(@Param("uccCnameMap") Map<String, String> uccCnameMap);

    /**
     * ids here and cidList in the next method are bound under different names. Each must match its
     * own XML statement.
     */
    List<NewCompanyGuideInfoVo> getSend1SmsInfoVos(@Param("ids") List<Long> ids);

    List<NewCompanyGuideInfoVo> getSendSmsInfoVos(@Param("cidList") List<Long> cidList);


    /**
     * 更新通知状态为已通知
     */
    void updateStep2completed(@Param("cidList") List<Long> cidList);

    List<CompanySuperviseModel> listWaitSureNewCompanyData();

    List<CompanySuperviseModel> listWaitSureNewCompanyData2();

    List<Long> getAllUnSendNewId(@Param("newCompany") NewCompanyGuideInfoModel newCompany);

    void physicallyDelCompanyAndCompanySuperviseInfo(@Param("cid") Long cid, @Param("loginStaffId") Long loginStaffId);

    void physicallyDeleteStorageInfo(@Param("cid") Long cid, @Param("loginStaffId") Long loginStaffId);

    void physicallyDeleteAccountInfo(@Param("cid") Long cid, @Param("loginStaffId") Long loginStaffId);

    /**
     * isDelegate is a primitive int and is always bound with a value. organizationType and
     * sourceRegionIdList are references and may arrive null.
     */
    List<Organization> getOrganizationListByParams(@Param("organizationType") Integer organizationType, @Param("isDelegate") int isDelegate,
                                                   @Param("sourceRegionIdList") List<Long> sourceRegionIdList);

    List<NewCompanyGuideChangeRecordVo> preTypeInfo(@Param("recordList") List<NewCompanyGuideChangeRecordVo> recordList);

    @Select("SELECT g.id, g.cid, g.type, g.step, g.is_valid, g.new_company_datasource, c.name AS cname, c.area_id, r.pause_time, DATEDIFF(NOW(), r.pause_time) AS pause_day FROM new_company_guide_info g LEFT JOIN company c ON c.id = g.cid LEFT JOIN (SELECT new_company_id, MAX(create_date) AS pause_time FROM new_company_guide_change_record WHERE type = 2 GROUP BY new_company_id) r ON r.new_company_id = g.id WHERE g.is_valid = 1")
    List<NewCompanyGuideInfoVo> getAllNewInfoToTask();

    List<CompanyUnDeclareStatModel> getUnDeclareCompanyStatModel(CompanyUnDeclareStatModel statModel);

    List<CompanyUnDeclareModel> getUnDeclareCompanyList(CompanyUnDeclareModel model);

    CompanyUnDeclareStatModel getUnDeclareCompanyStatHead(CompanyUnDeclareStatModel statModel);

    void rollNewCompanyGuideInfo(@Param("idList") List<Long> idList);

    List<CompanySuperviseModel> getZLWQCompanyInfoList(@Param("codeList") List<String> codeList);

    /**
     * Whole CompanySuperviseModel objects are bound as "updateList", so the statement reads fields
     * from each element, not plain ids.
     */
    List<Long> selectNewCompanyListByCids(@Param("updateList") List<CompanySuperviseModel> updateList);

    void updateCompanyReportInfo(@Param("legalCardId") String legalCardId, @Param("legalCardType") Integer legalCardType, @Param("loginUserId") Long loginUserId, @Param("cid") Long cid);

    List<NewCompanyGuideLackMaterialVo> getLackMaterialInfoByProjectIdList(List<Long> projectIdList);

    NewCompanyGuideProcessModel getDetailCollectGuideInfo(@Param("newCompany") NewCompanyGuideInfoModel newCompany);
}
