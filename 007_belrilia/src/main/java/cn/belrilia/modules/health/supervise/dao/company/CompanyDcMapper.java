package cn.belrilia.modules.health.supervise.dao.company;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.supervise.CompanyBaseChangeInfo;
import cn.belrilia.modules.datacentre.model.supervise.CompanyBaseInfoSearchModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;
import cn.belrilia.modules.datacentre.model.supervise.WaitSureCompanySearchModel;
import cn.belrilia.modules.health.supervise.model.home.v3223.homeIndex.HomeReceivingUnitVo;
import cn.belrilia.modules.health.supervise.vo.company.CompanyTrainVo;
import cn.belrilia.modules.health.supervise.vo.company.SimpleCollectVo;
import cn.belrilia.modules.health.supervise.vo.statistics.CloseAndPauseCompanySearchVo;
import cn.belrilia.modules.health.supervise.vo.statistics.CompanyBaseChangeSearchVo;
import cn.belrilia.modules.health.supervise.vo.v3.company.CompanyUserV3ListParam;
import cn.belrilia.modules.health.supervise.vo.v3.company.CompanyUserV3ListVo;
import cn.belrilia.modules.health.vo.base.company.companyCountState;
import cn.belrilia.services.hfi.api.model.grade.CompanyRiskInduOccTypeVo;
import cn.belrilia.services.wanda.api.entity.irs.IrsMarketEntities;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyDcMapper extends HSEMapper<Company> {

    /**
     * 获取本辖区企业列表
     *
     * @param searchModel
     * @return
     */
    List<CompanySuperviseModel> listCompanyInfo(CompanySuperviseSearchModel searchModel);


    /**
     * 获取单位体检状态数
     *
     * @param searchModel
     * @return
     */
    companyCountState countState(CompanySuperviseSearchModel searchModel);


    /**
     * 选择本辖区企业
     *
     * @param searchModel
     * @return
     */
    List<CompanySuperviseModel> chooseCompanyInfo(CompanySuperviseSearchModel searchModel);

    /**
     * 统计首页中机构对接状态
     *
     * @param searchModel
     * @return
     */
    HomeReceivingUnitVo countHomeReceivingUnitVo(CompanySuperviseSearchModel searchModel);

    /**
     * The whole search model is one unannotated argument, so its properties are referenced without
     * a prefix.
     */
    List<CompanyTrainVo> statisticRegionCompanyTrainRateBatch(CompanySuperviseSearchModel searchModel);

    /**
     * 获取待确认企业
     *
     * @param searchModel
     * @return
     */
    List<CompanySuperviseModel> listwaitsureCompanyInfo(WaitSureCompanySearchModel searchModel);

    /**
     * 统计本辖区企业列表数量
     *
     * @param searchModel
     * @return
     */
    int coutListCompanyInfo(CompanySuperviseSearchModel searchModel);

    /**
     * An empty list, never null, comes back when no company matches.
     */
    List<Long> listCid(CompanySuperviseSearchModel searchModel);

    /**
     * 列出所有企业的行业类别 和 危害因素
     * @param cids
     * @return
     */
    @Select("<script>SELECT c.id AS cid, c.name, c.occupational_risk_classify AS old_occ_type, g.occ_type AS risk_occ_type, COALESCE(g.occ_type, c.occupational_risk_classify) AS new_occ_type FROM company c LEFT JOIN company_grade_v3 g ON g.cid = c.id AND g.is_valid = 1 WHERE c.is_valid = 1 AND COALESCE(g.occ_type, c.occupational_risk_classify) IS NOT NULL<if test='cids != null and cids.size() > 0'> AND c.id IN <foreach collection='cids' item='c' open='(' separator=',' close=')'>#{c}</foreach></if></script>")
    List<CompanyRiskInduOccTypeVo> listAllCompanyInduRisk(@Param("cids")List<Long> cids);

    /**
     * These three methods share the keys areaId, areaLevel and victimsCase. victimsCase is a
     * String, not a flag.
     */
    List<SimpleCollectVo> countCompanyByIndutry(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel, @Param("victimsCase")String victimsCase);

    List<SimpleCollectVo> countCompanyBySize(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel, @Param("victimsCase")String victimsCase);

    List<SimpleCollectVo> countCompanyByRegisterType(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel, @Param("victimsCase")String victimsCase);


    //以上3个方法针对 用人单位采集情况统计

    /**
     * 统计企业数
     * @param searchModel
     * @return
     */
    int countCompanyByBelong(CompanySuperviseSearchModel searchModel);

    /**
     * 注销和停业名单
     * @param searchVo
     * @return
     */
    List<CompanySuperviseModel> getCloseAndPauseComList(@Param("searchVo") CloseAndPauseCompanySearchVo searchVo);

    /**
     * 单位基础信息变更
     */
    List<CompanyBaseChangeInfo> companybaseChangeListData(CompanyBaseChangeSearchVo searchVo);

    /**
     * Despite the Count suffix, this returns rows of CompanyBaseChangeInfo, not a number.
     */
    List<CompanyBaseChangeInfo> companybaseChangeListDataCount(CompanyBaseChangeSearchVo searchVo);

    /**
     * 获取企业用户图表列表
     * @param companyUserV3ListParam
     * @return
     */
    List<CompanyUserV3ListVo> getCompanyUserV3List(CompanyUserV3ListParam companyUserV3ListParam);


    /**
     * 执法人员 新增 的 企业用户引导列表
     * @param companyUserV3ListParam
     * @return
     */
    List<CompanyUserV3ListVo> getNewCompanyGuideList(CompanyUserV3ListParam companyUserV3ListParam);

    /**
     * 统计数量 首页统计数量使用
     * @param companyUserV3ListParam
     * @return
     */
    Long getCompanyUserV3ListCount(CompanyUserV3ListParam companyUserV3ListParam);

    /**
     * 未监管企业
     * @param searchModel
     * @return
     */
    List<Long> getNoSupervisionUnitCompany(CompanySuperviseSearchModel searchModel);

    /**
     *根据单位统一信用代码查询诚招单位信息
     * @param uccList
     * @return
     */
    List<IrsMarketEntities> getIrsCompanyInfoByUccList(@Param("uccList")List<String> uccList);


    /**
     * 获取诚招系统中已注销公司
     * @param cidList
     * @return
     */
    List<Long> getIrsCloseCidList(@Param("cidList")List<Long> cidList);

    /**
     * Uses the same "cidList" key as getIrsCloseCidList.
     */
    List<Company> listStandardTrainingBase(@Param("cidList")List<Long> cidList);

    @Select("<script>SELECT c.*, c.id cid, a.province_id, a.city_id, a.street_id, a.level area_level FROM company c LEFT JOIN sys_area a ON a.id = c.area_id WHERE 1 = 1<if test='isValid != null'> AND c.is_valid = #{isValid}</if><if test='includeUnincodes != null and includeUnincodes.size() > 0'> AND <foreach collection='includeUnincodes' item='i' open='c.unified_social_cc IN (' separator=',' close=')'>#{i}</foreach></if><if test='areaId != null'> AND #{areaId} = <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><when test='areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> ORDER BY c.id</script>")
    List<CompanySuperviseModel> listCompanyBaseInfo(CompanyBaseInfoSearchModel baseInfoSearchModel);
}
