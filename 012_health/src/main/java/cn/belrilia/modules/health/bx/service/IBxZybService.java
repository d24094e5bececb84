/*
 * Declares operations on Zyb records: batch append, counts and pie-chart data for a search filter,
 * per-company counts for the compliance and new-compliance modules, and patient lists with
 * details. It also reads and writes count-update logs. Paged methods return a PageHelper PageInfo
 * built from a FcythSearchParam. Counts can be read for one credit code or in bulk for a list of
 * Long company values.
 */
package cn.belrilia.modules.health.bx.service;

import cn.belrilia.modules.health.bx.model.BxZybDetailVo;
import cn.belrilia.modules.health.bx.model.BxZybVo;
import cn.belrilia.modules.health.bx.model.ZybCountUpdateVo;
import cn.belrilia.modules.health.bx.param.BxZybAppendParam;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyExitItem;
import cn.belrilia.modules.health.entity.base.staff.StaffInfoSearchParam;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyExitItem;
import cn.belrilia.modules.health.param.FcythSearchParam;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.model.home.v3223.onlineMonitoring.PneumocoPieChartData;
import cn.belrilia.modules.health.vo.work.check.OccPatientVo;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

public interface IBxZybService {

    List<Long> appendData(List<BxZybAppendParam> list);

    Integer getCfbNum(SearchParam searchVo);

    List<PneumocoPieChartData> pneumoconiosisPieChartData(SearchParam searchParam);

    Integer countZybNum(String creditCode);

    /**
     * Takes a list of Long values and returns compliance exit items; the next method does the same
     * for the new compliance module.
     */
    List<ComplianceCompanyExitItem> countComplianceZybNum(List<Long> complianceOuput);

    List<NewComplianceCompanyExitItem> countNewComplianceZybNum(List<Long> complianceOuput);

    Map<String, Long> getCidCreditCodeMap(List<Long> cids);

    PageInfo<OccPatientVo> getPatientList(FcythSearchParam searchParam);

    /**
     * isHealth is a second filter beside the search parameters; as an Integer it may be null.
     */
    PageInfo<BxZybVo> getZybPatientList(FcythSearchParam searchParam, Integer isHealth);

    List<ZybCountUpdateVo> getZybCountUpdateLog(FcythSearchParam searchParam);

    /**
     * Takes one list in which entries may be added or updated, and returns nothing.
     */
    void addOrUpdZybCountUpdate(List<ZybCountUpdateVo> param);

    List<ZybCountUpdateVo> getZybStaffCount(StaffInfoSearchParam searchParam);

    BxZybDetailVo getZybPatientDetailById(FcythSearchParam searchParam);

    /**
     * Takes cids as Strings here, whereas getCidCreditCodeMap takes them as Longs.
     */
    List<String> getAllZybPatientUnifiedSocialCc(List<String> cids);

    void setResetAndNumberUpdate(List<Long> ids);

    void bxZybDiagnosisYearGroupTableRefresh();

    PageInfo<BxZybVo> getStatisticZybPatientPage(FcythSearchParam searchParam);

    BxZybDetailVo getStatisticZybDetailsById(FcythSearchParam searchParam);
}
