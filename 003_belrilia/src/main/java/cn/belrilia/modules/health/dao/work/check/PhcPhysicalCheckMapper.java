package cn.belrilia.modules.health.dao.work.check;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck;
import cn.belrilia.modules.health.entity.work.check.vo.HHealthCheckInfo;
import cn.belrilia.modules.health.entity.work.check.vo.HHealthCheckParam;
import cn.belrilia.modules.health.entity.work.check.vo.HudongSysStaffInfoVo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDieaserReportInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckLastCheckTime;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckQuery;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckResultCount;
import cn.belrilia.modules.health.entity.work.check.vo.PhcYearCheckInfo;
import cn.belrilia.modules.health.entity.work.check.vo.StaffCheckCountParam;
import cn.belrilia.modules.health.entity.work.check.vo.StaffCheckCountResult;
import cn.belrilia.modules.health.entity.work.check.vo.count.CheckTypeInfo;
import cn.belrilia.modules.health.pojo.HealthCheckArchiveStaffInfo;
import cn.belrilia.modules.health.vo.work.check.CheckTipQuery;
import cn.belrilia.modules.health.vo.work.check.CheckWorkIdVO;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Custom statements for PhcPhysicalCheck. Generic operations come from HSEMapper.
 */
public interface PhcPhysicalCheckMapper extends HSEMapper<PhcPhysicalCheck> {
    List<PhcPhysicalCheck> getListByQuery(PhcPhysicalCheckParam phcPhysicalCheckParam);

    List<PhcPhysicalCheck> listReportData(PhcPhysicalCheckParam phcPhysicalCheckParam);

    /**
     * Integer rather than int, so callers must handle a null result.
     */
    Integer getReportNum(PhcPhysicalCheckParam phcPhysicalCheckParam);

    List<CheckTypeInfo> getCheckTypeNum(PhcPhysicalCheckParam phcPhysicalCheckParam);

    PhcPhysicalCheck getDetailById(Long id);

    void updateById(PhcPhysicalCheck phcPhysicalCheck);

    List<PhcDieaserReportInfo> countYearCheckInfo(PhcYearCheckInfo query);

    List<Long> countBeforeSO(PhcYearCheckInfo query);

    List<PhcPhysicalCheck> unreportList(PhcPhysicalCheckParam phcPhysicalCheckParam);

    /**
     * 计算本年体检总人次
     * @Param para
     */
    int countThisYearChecks(CheckTipQuery para);

    /**
     * 总确诊人数
     * @return
     */
    Integer countConfired(PhcPhysicalCheckParam phcPhysicalCheckParam);

    /**
     * 计算单个员工的体检总次数
     * @param phcPhysicalCheckParam staffId
     * @return 体检总次数
     */
    Integer getStaffCheckCount(PhcPhysicalCheckParam phcPhysicalCheckParam);

    /**
     * 最后一次年度体检时间
     * @param checkTipQuery
     */
    Date getLastYearCheckDate(CheckTipQuery checkTipQuery);

    List<HHealthCheckInfo> getHealthCheckList(HHealthCheckParam param);

    /**
     * 获取某一年（指定的筛选条件）体检过的员工id
     */
    List<Long> checkedStaffs(PhcPhysicalCheckParam param);

    /**
     * 获取本年筛选前的一年体检过的员工id
     */
    List<Long> lastCheckedStaffs(PhcPhysicalCheckParam param);

    /**
     * 获取所有员工最后一次体检时间
     * @return 记录
     */
    List<PhcPhysicalCheckLastCheckTime> saffLastCheckedTime(PhcPhysicalCheckQuery checkQuery);

    /**
     * Returns null when no check of that type exists for the cid.
     */
    Date getLastPhcCheckDateByCidAndCheckType(@Param("cid") Long cid, @Param("checkType") String checkType);

    /**
     *  获取首检的时间
     * @param cid
     * @param checkType 体检类型
     * @param year
     * @return
     */
    Date getFirstPhcCheckDateByCidAndCheckTypeAndYear(@Param("cid") Long cid, @Param("checkType") String checkType, @Param("year") Integer year);

    /**
     * Primitive int return: if the statement yields null, MyBatis throws, so the statement must
     * always produce a value.
     */
    int getPhcCheckNumByCidAndCheckType(@Param("cid") Long cid, @Param("checkType") String checkType);

    /**
     * 获取员工的体检次数（全部、在岗、离岗）
     * @param param:
     * @return
     */
    List<StaffCheckCountResult> staffCheckCount(StaffCheckCountParam param);

    List<CheckTypeInfo> listCheckTypeInfoByCheckId(Long id);

    /**
     * year is a primitive int, so callers cannot pass null here, unlike the Integer year at
     * getHasPhysicalInfoStaffid.
     */
    List<CheckWorkIdVO> getCheckWorks(@Param("cid") Long cid, @Param("year") int year);

    List<PhcPhysicalCheckResultCount> getConfirmationByCheckId(@Param("checkId") Long checkId);

    List<HudongSysStaffInfoVo> getAllStaffInfoListByCid(@Param("cid") Long cid);
    /**
     * The statement sees the Long argument as "year", whatever its Java name.
     */
    List<Long> queryHospital(@Param("cid")Long cid, @Param("year")Long lastNewAddDate );
    /**
     * The id list is visible to the statement as "checkIds".
     */
    List<HealthCheckArchiveStaffInfo> queryHealthCheckArchiveStaffInfo(@Param("checkIds")List<Long> checkIds);

    List<Long> getHasPhysicalInfoStaffid(@Param("cid") Long cid, @Param("year") Integer year);

    /**
     * 根据年份查询体检机构ID
     * @param cid 企业ID
     * @param year 年份
     * @return 体检机构ID列表
     */
    List<Long> getThirdOrgIdByYear(@Param("cid")Long cid, @Param("year")int year);
}
