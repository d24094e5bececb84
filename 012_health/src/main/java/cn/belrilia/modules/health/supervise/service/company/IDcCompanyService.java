/*
 * Declares the supervision-side service over the data-centre Company entity, extending the generic
 * IBaseService. It groups company search in list, paged and id-only forms sharing
 * CompanySuperviseSearchModel, a pending-confirmation search, counts by industry, size, register
 * type and area, home-page figures, training-rate statistics, and V3 create, edit, state-change
 * and delete calls reporting success as a Boolean. countCompanyBasic and changeGradeReason declare
 * checked exceptions.
 */
package cn.belrilia.modules.health.supervise.service.company;

import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.supervise.CompanyBaseChangeInfo;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;
import cn.belrilia.modules.datacentre.model.supervise.WaitSureCompanySearchModel;
import cn.belrilia.modules.health.entity.work.reform.param.RiskResolveResSearch;
import cn.belrilia.modules.health.supervise.enums.company.grade.OccTypeChangeEvent;
import cn.belrilia.modules.health.supervise.model.home.v3223.homeIndex.HomeReceivingUnitVo;
import cn.belrilia.modules.health.supervise.vo.company.CompanyTrainVo;
import cn.belrilia.modules.health.supervise.vo.company.SimpleCollectVo;
import cn.belrilia.modules.health.supervise.vo.statistics.CloseAndPauseCompanySearchVo;
import cn.belrilia.modules.health.supervise.vo.statistics.CompanyBaseChangeSearchVo;
import cn.belrilia.modules.health.supervise.vo.v3.company.CompanyUserV3AddParam;
import cn.belrilia.modules.health.supervise.vo.v3.company.CompanyUserV3BestParam;
import cn.belrilia.modules.health.supervise.vo.v3.company.CompanyUserV3EditParam;
import cn.belrilia.modules.health.supervise.vo.v3.company.CompanyUserV3ListParam;
import cn.belrilia.modules.health.supervise.vo.v3.company.CompanyUserV3ListVo;
import cn.belrilia.modules.health.vo.work.HomeIndexSearchVo;

import com.github.pagehelper.PageInfo;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public interface IDcCompanyService extends IBaseService<Company> {
    /**
     * The withStaffInfo flag is shared with pageCompanyInfo, so the list and paged forms can
     * request the same result shape.
     */
    List<CompanySuperviseModel> listCompanyInfo(CompanySuperviseSearchModel companySearchModel, boolean withStaffInfo);

    List<CompanySuperviseModel> exportCompanyInfo(CompanySuperviseSearchModel companySearchModel);

    /**
     * Returns only ids for the same search model, matching the List<Long> companyIds arguments
     * taken elsewhere.
     */
    List<Long> listCid(CompanySuperviseSearchModel companySearchModel);

    PageInfo<CompanySuperviseModel> pageCompanyInfo(JqGridParam jqGridParam, CompanySuperviseSearchModel companySearchModel, boolean withStaffInfo);

    PageInfo<CompanySuperviseModel> pageWaitSureCompanyInfo(JqGridParam jqGridParam, WaitSureCompanySearchModel waitSureCompanySearchModel);

    List<CompanySuperviseModel> listWaitSureCompanyInfo(WaitSureCompanySearchModel waitSureCompanySearchModel);

    /**
     * justCheckKeyComp is a boxed Boolean, so null is a possible argument and its handling is up
     * to the implementation.
     */
    void doCompanyOccTypeTask(List<Long> companyIds, OccTypeChangeEvent changeEvent,Boolean justCheckKeyComp);

    /**
     * Returns a Collection, like countCompanyByRegisterType, while the size and basic counts
     * return a List; only the List forms allow index access.
     */
    Collection<SimpleCollectVo> countCompanyByIndutry(Long areaId, Byte areaLevel, String type);

    List<SimpleCollectVo> countCompanyBySize(Long areaId, Byte areaLevel, String type);

    Collection<SimpleCollectVo> countCompanyByRegisterType(Long areaId, Byte areaLevel, String type);

    /**
     * ExecutionException and InterruptedException are the checked exceptions Future.get raises;
     * callers must catch or declare them.
     */
    List<SimpleCollectVo> countCompanyBasic(Long areaId, Byte areaLevel, String type) throws ExecutionException, InterruptedException;

    /**
     * Returns a primitive int, so never null; needTotal is a boxed Boolean.
     */
    int countCompanyByBelong(Long areaId, Byte year, Boolean needTotal);

    PageInfo<CompanySuperviseModel> getCloseAndPauseComPage(JqGridParam jqGridParam, CloseAndPauseCompanySearchVo vo);

    Map<String,Long> countState(CompanySuperviseSearchModel vo);

    PageInfo<CompanyBaseChangeInfo> companybaseChangeListData(JqGridParam jqGridParam, CompanyBaseChangeSearchVo searchVo);
    /**
     * Despite the Count suffix this returns the full list, so a caller wanting a number takes its
     * size.
     */
    List<CompanyBaseChangeInfo> companybaseChangeListDataCount(CompanyBaseChangeSearchVo searchVo);

    HomeReceivingUnitVo getData1(HomeIndexSearchVo searchVo);

    HomeReceivingUnitVo getData5(HomeIndexSearchVo searchVo);

    List<CompanyTrainVo> statisticRegionCompanyTrainRateBatch(HomeIndexSearchVo searchVo);

    List<CompanyTrainVo> getRegionCompanyTrainRateList(RiskResolveResSearch vo);

    /**
     * Has no JqGridParam argument, unlike pageCompanyInfo, yet returns a PageInfo.
     */
    PageInfo<CompanyUserV3ListVo> getCompanyUserV3List(CompanyUserV3ListParam companyUserParam);

    JqGridData<CompanyUserV3ListVo> getNewCompanyGuideList(CompanyUserV3ListParam searchParam);

    Long getCompanyUserV3ListCount(CompanyUserV3ListParam searchParam);

    /**
     * save, update and their ForTrain variants report the outcome as a Boolean rather than through
     * a checked exception.
     */
    Boolean save(CompanyUserV3AddParam companyAddParam);

    Boolean saveForTrain(CompanyUserV3AddParam companyAddParam);

    Boolean update(CompanyUserV3EditParam companyEditParam);

    Boolean updateForTrain(CompanyUserV3EditParam companyEditParam);

    Boolean changeBusinessState(Long id, Byte businessState, Long getCurrentUserId);

    Boolean bestCompany(CompanyUserV3BestParam companyBestParam);

    Boolean delete(List<Long> ids, Long getCurrentUserId);

    List<Long> getNoSupervisionUnitCompany(CompanySuperviseSearchModel companySuperviseSearch);

    List<Long> updateCompanyIndustryByCheck(List<Long> list);

    Map<String, String> getIndustryUpdateLog(Long companyId);

    void addCompanyStorageFiles(String filePath, Long companyId, Long currentUserId);

    /**
     * Declares throws Exception, so every caller must handle or rethrow a checked exception.
     */
    void changeGradeReason(String changeGradeReason,Long companyId,Integer nowGrade,Long currentUserId) throws Exception;
}
