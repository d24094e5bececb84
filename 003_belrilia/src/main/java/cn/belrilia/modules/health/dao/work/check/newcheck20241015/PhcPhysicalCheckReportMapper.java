package cn.belrilia.modules.health.dao.work.check.newcheck20241015;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStatisticsModel;
import cn.belrilia.modules.health.entity.work.check.newcheck20241015.PhcPhysicalCheckReport;
import cn.belrilia.modules.health.entity.work.check.newcheck20241015.PhcPhysicalCheckSearchParam;
import cn.belrilia.modules.health.vo.work.check.CheckStaffInfo;
import cn.belrilia.modules.health.vo.work.check.ReportVo;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

/**
* <p> 个检项目: -报告 </p>
*/

public interface PhcPhysicalCheckReportMapper extends HSEMapper<PhcPhysicalCheckReport> {
    /**
     * Takes one credit code, bound as unifiedSocialCc. The V3222 mapper takes a list instead.
     */
    public Integer countNum(@Param("unifiedSocialCc") String unifiedSocialCc);

    /**
     * Uses the same single-code form as countNum. pageSize is a primitive int and cannot be null.
     */
    public List<PhcPhysicalCheckReport> getNeedConvertData(@Param("unifiedSocialCc") String unifiedSocialCc, @Param("pageSize") int pageSize);

	public List<PhcPhysicalCheckReport> getPhcPhysicalCheckReportList(@Param("creditCodeEmployerList") List<String> creditCodeEmployerList);

	public List<PhcPhysicalStaffCheckInfo> getStaffCheckInfoByCreditCode(@Param("creditCodeEmployerList") List<String> creditCodeEmployerList);

    /**
     * The Set keeps duplicate card ids out of the statement, which binds them as cardIds.
     */
    public void settingIsConvertedByCardIds(@Param("cardIds")Set<String> cardIdSet);

    public List<ReportVo> queryReportList(@Param("param") PhcPhysicalCheckSearchParam paramVo);

    public PhcPhysicalStatisticsModel statisticsYearNum(@Param("cid") Long cid,@Param("year")Integer year);

	public ReportVo queryDetailById(@Param("id") Long id);

    public List<CheckStaffInfo> queryCheckStaff(@Param("reportId") Long reportId);

    /**
     * These five batch inserts have the same signatures as in PhcPhysicalCheckV3222Mapper, and
     * each binds its rows as "list".
     */
    void batchInsertStaffInfo(@Param("list")List<StaffInfo> staffInfoList);

    void batchInsertStaffBasicInfo(@Param("list")List<StaffBasicInfo> staffBasicInfoList);

    void batchInsertStaffBasicWork(@Param("list")List<StaffBasicWork> staffBasicWorkList);

    void batchInsertStaffWorkRole(@Param("list")List<StaffWorkRole> staffWorkRoleList);

    void batchInsertCompanyOrganization(@Param("list")List<CompanyOrganization> companyOrganizationList);

    List<Integer> queryYearList(@Param("cid") Long cid);
}
