package cn.belrilia.modules.health.dao.work.check.checkv3222;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStatisticsModel;
import cn.belrilia.modules.health.entity.work.check.checkV3222.PhcPhysicalCheckStaffV3222;
import cn.belrilia.modules.health.entity.work.check.checkV3222.PhcPhysicalCheckV3222;
import cn.belrilia.modules.health.entity.work.check.newcheck20241015.PhcPhysicalCheckSearchParam;
import cn.belrilia.modules.health.vo.work.check.CheckStaffInfo;
import cn.belrilia.modules.health.vo.work.check.ReportVo;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

/**
* <p> 个检项目: -报告 </p>
*/

public interface PhcPhysicalCheckV3222Mapper extends HSEMapper<PhcPhysicalCheckV3222> {
    /**
     * Counts by a list of unified social credit codes. The same method in
     * PhcPhysicalCheckReportMapper takes a single code.
     */
    public Integer countNum(@Param("unifiedSocialCcList") List<String> unifiedSocialCcList);

    /**
     * pageSize is a primitive int, so callers can never pass null. The codes are bound as
     * unifiedSocialCcList, as in countNum.
     */
    public List<PhcPhysicalCheckV3222> getNeedConvertData(
        @Param("unifiedSocialCcList") List<String> unifiedSocialCcList, @Param("pageSize") int pageSize);

	public List<PhcPhysicalCheckV3222> getPhcPhysicalCheckV3222List(@Param("creditCodeEmployerList") List<String> creditCodeEmployerList);

	public List<PhcPhysicalStaffCheckInfo> getStaffCheckInfoByCreditCode(@Param("creditCodeEmployerList") List<String> creditCodeEmployerList);

    /**
     * The Set passes each card id once. The statement receives it as cardIds, not as cardIdSet.
     */
    public void settingIsConvertedByCardIds(@Param("cardIds")Set<String> cardIdSet);

    public List<ReportVo> queryReportList(@Param("param") PhcPhysicalCheckSearchParam paramVo);

    /**
     * year is a boxed Integer, so a null year can reach the statement.
     */
    public PhcPhysicalStatisticsModel statisticsYearNum(@Param("cid") Long cid,@Param("year")Integer year);

	public ReportVo queryDetailById(@Param("id") Long id);

    public List<CheckStaffInfo> queryCheckStaff(@Param("reportId") Long reportId);

    /**
     * All five batch inserts bind their rows as "list", and the statements must use that name.
     */
    void batchInsertStaffInfo(@Param("list")List<StaffInfo> staffInfoList);

    void batchInsertStaffBasicInfo(@Param("list")List<StaffBasicInfo> staffBasicInfoList);

    void batchInsertStaffBasicWork(@Param("list")List<StaffBasicWork> staffBasicWorkList);

    void batchInsertStaffWorkRole(@Param("list")List<StaffWorkRole> staffWorkRoleList);

    void batchInsertCompanyOrganization(@Param("list")List<CompanyOrganization> companyOrganizationList);

    List<Integer> queryYearList(@Param("cid") Long cid);

	//获取人员在个检系统上最新的体检结论
	PhcPhysicalCheckStaffV3222 selectLatestPhcPhysicalStaffCheckInfo(@Param("idCard")String idCard, @Param("cid")Long cid);
}
