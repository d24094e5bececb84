/*
 * Produces statistics over physical checks: result counts, check-type info, results grouped by
 * work, year, department or work year, paged check and abnormal-result queries, confirmed diseaser
 * lists with yearly counts, and summary data. Many inputs are PhcPhysicalYearCountQuery filters or
 * a cid with a year. Paged variants take JqGridParam and return PageHelper's PageInfo.
 */
package cn.belrilia.modules.health.service.work.check;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserConfirmedDetail;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserConfirmedStaff;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserUnProcessParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckAbnormalInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckResultCount;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckResultCountInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckResultGroup;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckResultGroupCount;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckTypeInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalQueryCheck;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalQueryCheckInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalYearCountQuery;
import cn.belrilia.modules.health.entity.work.check.vo.doc.Doc6Table4_2;
import cn.belrilia.modules.health.vo.summary.BaseSummaryVO;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

/**
 * Extends no base interface, so the nineteen methods declared here make up its whole contract.
 */
public interface IPhcPhysicalCheckCountService {

    PhcPhysicalCheckResultCount countResult(PhcPhysicalYearCountQuery yearCountQuery);
    /*
     * 获取检查类型，体检次数，个体检销毁信息
     * 
     */
    List<PhcPhysicalCheckTypeInfo> checkTypesInfo(PhcPhysicalYearCountQuery yearCountQuery);
    
    List<PhcPhysicalCheckResultCount> countCheckTypeResult(PhcPhysicalYearCountQuery yearCountQuery);

    PhcPhysicalCheckResultGroupCount countWorkResultInfo(PhcPhysicalYearCountQuery yearCountQuery);

    List<PhcPhysicalCheckResultGroup> countYearResultInfo(PhcPhysicalYearCountQuery yearCountQuery);

    List<PhcPhysicalCheckResultCountInfo> countDeptOrWorkYearResultInfo(PhcPhysicalYearCountQuery yearCountQuery);

    PageInfo<PhcPhysicalQueryCheckInfo> queryCheckList(JqGridParam jqGridParam, PhcPhysicalQueryCheck queryCheck);

    PhcPhysicalQueryCheckInfo queryCheckInfo(Long cid, Byte checkType);

    /**
     * Overloaded with the paged form below. This one takes a cid, a Byte check type and a String
     * year and returns the whole list, while the other takes JqGridParam with a
     * PhcPhysicalCheckParam and returns one page.
     */
    List<PhcPhysicalCheckAbnormalInfo> queryCheckAbnormalResult(Long cid, Byte ctype, String year);

    PageInfo<PhcPhysicalCheckAbnormalInfo> queryCheckAbnormalResult(JqGridParam jqGridParam, PhcPhysicalCheckParam checkParam);

    Integer checkConfiredTimes(Long cid, String year);

    BaseSummaryVO getSummaryData(Long id, String year);

    /**
     * Overloads the PhcDiseaserUnProcessParam version further down. This one takes the year as an
     * Integer and yields PhcDiseaserConfirmedStaff elements rather than
     * PhcDiseaserConfirmedDetail.
     */
    List<PhcDiseaserConfirmedStaff> getConfirmedListByQuery(Long cid, Integer year);

    PageInfo<PhcDiseaserConfirmedDetail> getConfirmedPageByQuery(JqGridParam jqGridParam, PhcDiseaserUnProcessParam queryParam);

    List<PhcDiseaserConfirmedDetail> getConfirmedListByQuery(PhcDiseaserUnProcessParam queryParam);

    /**
     * Here the year is a String, while getConfirmedListByQuery(Long, Integer) and
     * getDiseaserListByQuery take it as an Integer, so callers convert between the two.
     */
    Integer getConfirmedCountByYear(Long id, String year);

    List<PhcDiseaserConfirmedDetail> getDiseaserListByQuery(Long id,Integer year);

	List<Doc6Table4_2> doc6Table4_2(Long cid);

	Date getStaffFirstCheckBeginTime(Long staffId);

}
