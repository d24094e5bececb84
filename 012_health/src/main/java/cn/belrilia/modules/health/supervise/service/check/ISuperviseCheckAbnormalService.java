/*
 * Declares the supervision service for abnormal check results. It covers counts and lists of
 * results by area, pages of abnormal records, and supervisor actions on a record. It also covers
 * diagnosis and recheck reports from third-party organizations, and occupational reform deal
 * statistics. Area-scoped methods take an area id together with its level. The action and report
 * methods identify the record by supId.
 */
package cn.belrilia.modules.health.supervise.service.check;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.pojo.ComOccReformDealCount;
import cn.belrilia.modules.health.pojo.ComOccReformDealCountParam;
import cn.belrilia.modules.health.pojo.YearOccReformDealCount;
import cn.belrilia.modules.health.supervise.entity.check.homePage.Abnormal;
import cn.belrilia.modules.health.supervise.entity.check.homePage.AbnormalDealInfo;
import cn.belrilia.modules.health.supervise.entity.check.homePage.AbnormalParam;
import cn.belrilia.modules.health.supervise.entity.check.homePage.DiseaserIncrease;
import cn.belrilia.modules.health.supervise.model.AbnormalOrgComResult;
import cn.belrilia.modules.health.supervise.vo.staff.ThirdStaffSearchVo;
import cn.belrilia.modules.health.supervise.vo.staff.ThirdStaffVo;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

public interface ISuperviseCheckAbnormalService {

    /**
     * The three count methods share the (areaId, areaLevel) signature and differ only by the
     * result number in their names.
     */
    Integer checkResult2Num(Long areaId, Byte areaLevel);

    Integer checkResult3Num(Long areaId, Byte areaLevel);

    Integer checkResult4Num(Long areaId, Byte areaLevel);

    /**
     * The Undeal and Unreport lists add an int checkResultBadLimit after the area arguments.
     * checkResultUnreport carries no result number in its name.
     */
    List<AbnormalOrgComResult> checkResult2Undeal(Long areaId, Byte areaLevel, int checkResultBadLimit);

    List<AbnormalOrgComResult> checkResult3Undeal(Long areaId, Byte areaLevel, int checkResultBadLimit);

    List<AbnormalOrgComResult> checkResult4Undeal(Long areaId, Byte areaLevel, int checkResultBadLimit);

    List<AbnormalOrgComResult> checkResultUnreport(Long areaId, Byte areaLevel, int checkResultBadLimit);

    List<AbnormalOrgComResult> checkResult2Unreport(Long areaId, Byte areaLevel, int checkResultBadLimit);

    List<AbnormalOrgComResult> checkResult3Unreport(Long areaId, Byte areaLevel, int checkResultBadLimit);

    List<Abnormal> checkResultList(AbnormalParam param);

    /**
     * Each V3_1_1 variant keeps the same parameters as its unversioned counterpart, so callers
     * choose between them by method name alone.
     */
    List<Abnormal> checkResultListV3_1_1(AbnormalParam param);

    PageInfo<Abnormal> checkResultPage(JqGridParam jqGridParam, AbnormalParam param);

    PageInfo<Abnormal> checkResultPageV3_1_1(JqGridParam jqGridParam, AbnormalParam param);

    AbnormalDealInfo getDealInfo(Long hudongOverTimeLimit);

    /**
     * ignore, retip, pass and reback all take supId, supStaffId, supStaffName and companyName, and
     * reback also takes the reason as its second argument. Neighbouring Long or String arguments
     * still compile if swapped.
     */
    void ignore(Long supId, Long supStaffId, String supStaffName, String companyName);

    void retip(Long supId, Long supStaffId, String supStaffName, String companyName);

    void pass(Long supId, Long supStaffId, String supStaffName, String companyName);

    void reback(Long supId, String reason, Long supStaffId, String supStaffName, String companyName);

    /**
     * supId, thirdOrgId, staffId and cid are all Long, so the compiler does not catch them out of
     * order.
     */
    void reportDiagnosedInfo(Long supId, Long thirdOrgId, Long staffId, Long cid, String diseases, Date reportTime);

    /**
     * Unlike reportDiagnosedInfo, this takes no staffId and no diseases, and its Long arguments
     * run supId, thirdOrgId, cid.
     */
    void reportRecheckInfo(Long supId, Long thirdOrgId, Long cid, Date reportTime);

    PageInfo<ComOccReformDealCount> queryComOccReformDealCount(ComOccReformDealCountParam param);

    /**
     * The V314 variant shares ComOccReformDealCountParam with queryComOccReformDealCount,
     * queryYearOccReformDealCount and occComCount, so one parameter object feeds the per-company,
     * per-year and total views.
     */
    PageInfo<ComOccReformDealCount> queryComOccReformDealCountV314(ComOccReformDealCountParam param);

    PageInfo<YearOccReformDealCount> queryYearOccReformDealCount(ComOccReformDealCountParam param);

    DiseaserIncrease occComCount(ComOccReformDealCountParam param);

    /**
     * Both status updates take an Integer status. The first keys on diseaerId, the second on
     * supId.
     */
    void updateDiseaerSuperviseStatus(Long diseaerId, Integer status);

    void updateResultSuperviseStatus(Long supId, Integer status);

    /**
     * Pages ThirdStaffVo rows matched by a ThirdStaffSearchVo, with paging taken from the
     * JqGridParam.
     */
    PageInfo<ThirdStaffVo> pageStaffVoBySearch(JqGridParam jqGridParam, ThirdStaffSearchVo searchVo);
}
