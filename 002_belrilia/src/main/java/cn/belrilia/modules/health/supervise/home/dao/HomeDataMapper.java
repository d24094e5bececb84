package cn.belrilia.modules.health.supervise.home.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.entity.work.check.vo.PhcThirdOccupationalDiseaserParamVo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcThirdOccupationalDiseaserVo;
import cn.belrilia.modules.health.supervise.entity.check.CheckCountInfo;
import cn.belrilia.modules.health.supervise.entity.check.CompanyCountInfo;
import cn.belrilia.modules.health.supervise.entity.harmFactorDeclare.CountDataModel;
import cn.belrilia.modules.health.supervise.home.entity.HomeData;
import cn.belrilia.modules.health.supervise.model.home.v3223.homeIndex.HomeEnergyEfficiencyVo;
import cn.belrilia.modules.health.supervise.vo.train.TrainPlanCountScaleVo;
import cn.belrilia.modules.health.thirdOrganization.model.sys.SysAreaStandard;
import cn.belrilia.modules.health.vo.work.HomeIndexSearchVo;
import cn.belrilia.modules.health.vo.work.certificate.CertificateStaffDetailVo;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface HomeDataMapper extends HSEMapper<HomeData>
{


    /**
     * Takes both a begin/end date range and a year. Industries is passed as a single String, not a
     * list.
     */
    Integer checkedCount(@Param("beginTime") Date beginTime,
                         @Param("endTime") Date endTime,
                         @Param("year") Integer year,
                         @Param("areaId") Long areaId,
                         @Param("level") Byte level,
                         @Param("industries") String industries,
                         @Param("isOwnLevel") Boolean isOwnLevel);


    /**
     * Filters by the harm ids in cids; an empty or null list is handled only as far as the XML
     * allows.
     */
    Integer countCompanyByHarms(@Param("cids") List<Long> cids,
                                @Param("areaId") Long areaId,
                                @Param("level") Byte level,
                                @Param("isOwnLevel") Boolean isOwnLevel);

    List<CheckCountInfo> countCompanyByScale(@Param("areaId") Long areaId,
                                             @Param("areaLevel") Byte areaLevel,
                                             @Param("isOwnLevel") Boolean isOwnLevel);

    Integer checkStaffCountByDate(@Param("beginTime") Date beginTime,
                                  @Param("endTime") Date endTime,
                                  @Param("areaId") Long areaId,
                                  @Param("level") Byte level,
                                  @Param("isOwnLevel") Boolean isOwnLevel);


    /**
     * areaId is a String here, while most other methods take Long, so callers must convert it.
     */
    Integer getCompanyFunctionalOrganizationMemberCountByAreaAndYear(@Param("areaId") String areaId,
                                                        @Param("level") Byte level,
                                                        @Param("year") Integer year,
                                                                     @Param("isOwnLevel") Boolean isOwnLevel);

    List<CompanyCountInfo> countSDByArea(@Param("areaId") Long areaId,
                                         @Param("level") Byte level,
                                         @Param("isOwnLevel") Boolean isOwnLevel);

    List<CompanyCountInfo> countOCByArea(@Param("areaId") Long areaId,
                                         @Param("level") Byte level,
                                         @Param("isOwnLevel") Boolean isOwnLevel);
    
    /**
     * Bound as areaLevel, whereas several sibling methods bind the same concept as level.
     */
    int countCompanyByIndusties(@Param("areaId") Long areaId,
                                @Param("areaLevel") Byte areaLevel,
                                @Param("industries") String industries,
                                @Param("isOwnLevel") Boolean isOwnLevel);

    int countCompanyByHarmIds(@Param("areaId") Long areaId,
                              @Param("areaLevel") Byte areaLevel,
                              @Param("cids") List<Long> cids,
                              @Param("isOwnLevel") Boolean isOwnLevel);

    /**
     * 统计入企企业多少家(申报)
     */
    Integer getDeclareCompanyNumByAreaAndTime(Map<String, Object> params);
    /**
     * 统计全部入企企业多少家
     */
    Integer getAllDeclareCompanyNumByAreaAndTime(Map<String, Object> params);
    /**
     * 关键行业申报企业数
     */
    Integer getKeyIndustryDecComNum(Map<String, Object> params);
    /**
     * 关键因素申报企业数
     */
    Integer getKeyFactorsDecComNum(@Param("areaId") Long areaId,
                                   @Param("areaLevel") Byte areaLevel,
                                   @Param("cids") List<Long> cids,
                                   @Param("isOwnLevel") Boolean isOwnLevel);
    /**
     * 小,中,大型企业数据
     */
    List<CountDataModel> getComNumByScale(Map<String, Object> params);
    /**
     * 小,中,大型申报企业数据
     */
    List<CountDataModel> getDecComNumBySacle(Map<String, Object> params);


    /**
     * areaId is a String here, like getCompanyFunctionalOrganizationMemberCountByAreaAndYear.
     */
    Integer getWorkHarmStaffCountByAreaAndYear(@Param("areaId") String areaId,
                                                 @Param("level") Byte level,
                                                 @Param("year") Integer year,
                                                 @Param("isOwnLevel") Boolean isOwnLevel);


    /**
     * 统计培训企业多少家
     */
    Integer getTrainCompanyNumByAreaAndTime(Map<String, Object> params);

    Integer getTrainPlanCompanyCountByHarms(@Param("cids") List<Long> cids,
                                          @Param("areaId") Long areaId,
                                          @Param("level") Byte level,
                                          @Param("isOwnLevel") Boolean isOwnLevel);


    /**
     * The Java parameter areaLevel is bound as level, so the XML must refer to level.
     */
    Integer getTrainPlanCompanyCountByIndustry(@Param("areaId") Long areaId,
                                              @Param("level") Byte areaLevel,
                                              @Param("industryCategoryIds") List<Long> industryCategoryIds,
                                              @Param("year") Integer year,
                                              @Param("isOwnLevel") Boolean isOwnLevel);

    /**
     * Here too the Java parameter areaLevel is bound as level.
     */
    List<TrainPlanCountScaleVo> getTrainPlanCompanyCountByScale(@Param("areaId") Long areaId,
                                                              @Param("level") Byte areaLevel,
                                                                 @Param("isOwnLevel") Boolean isOwnLevel);

    /**
     * With a single unannotated argument, the XML refers to the properties of paramVo directly,
     * without a prefix.
     */
    List<PhcThirdOccupationalDiseaserVo> checkOdInfoList(PhcThirdOccupationalDiseaserParamVo paramVo);

    /**
     * isOwnLevel is a Byte here, not a Boolean as in the other counters, so callers pass a numeric
     * flag.
     */
    Integer getHcCheckCompanyCountByHarms(@Param("areaId") Long areaId,
                                          @Param("level") Byte areaLevel,
                                          @Param("cids") List<Long> cids,
                                          @Param("isOwnLevel") Byte isOwnLevel);


    /**
     * 查询地域含有重点因素的企业
     * @param searchVo 搜索条件
     */
    public Long getRegionNeedKeyFactoryCidList(@Param("searchVo") HomeIndexSearchVo searchVo);


    /**
     * 获取企业证书持证率列表
     * @param searchVo 搜索条件
     */
    public List<CertificateStaffDetailVo> getCompanyCertStatusList(@Param("searchVo") HomeIndexSearchVo searchVo);

    /**
     * 查询地域父级信息
     * @param regionId 地域id
     */
    public SysAreaStandard getRegionParentInfo(@Param("regionId") Long regionId);


    /**
     * The Java name companyList is bound as cidList, which is the name the XML uses.
     */
    List<Company> getCompanyInfoByCidList(@Param("cidList") List<Long> companyList);

    /**
     * 统计能效审计-自查与接受政府委托审核数以及考试合格人数
     * @param searchVo 搜索条件
     */
    public HomeEnergyEfficiencyVo countSort20240726ImportCompany (@Param("searchVo") HomeIndexSearchVo searchVo);

    /**
     * 统计能效审计-向公司注册地市场监督管理局备案及报告数
     * @param searchVo 搜索条件
     */
    public HomeEnergyEfficiencyVo countNewReportHistory2024(@Param("searchVo") HomeIndexSearchVo searchVo);



}
