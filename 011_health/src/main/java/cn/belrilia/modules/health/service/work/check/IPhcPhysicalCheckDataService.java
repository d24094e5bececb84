/*
 * Declares the service for per-staff physical check data records, built on the shared base service
 * typed on PhcPhysicalCheckData. Reads take a PhcPhysicalCheckQuery or a sample record and return
 * lists, counts, flags or PageInfo pages, with paging set by a JqGridParam. Writes and imports
 * carry the acting user id and company id alongside the data. Three import methods accept
 * spreadsheet rows as lists of ExcelContent, either grouped under Long keys in a map or as a flat
 * list, together with the target check id and check type.
 */
package cn.belrilia.modules.health.service.work.check;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.common.util.excel.ExcelContent;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckData;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckDataVO;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckQuery;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckTypeInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalYearCountQuery;
import cn.belrilia.modules.health.entity.work.check.vo.StaffCheckCountResult;

import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 体检人员数据明细Service接口
 */
public interface IPhcPhysicalCheckDataService extends IBaseService<PhcPhysicalCheckData> {
    Integer getAllCheckResultStaffCountByByQuery(PhcPhysicalCheckQuery query);
    List<PhcPhysicalCheckDataVO> listDatas(PhcPhysicalCheckQuery query);
    /**
     * The JqGridParam supplies paging for the returned PageInfo and the query supplies the
     * filters; listDatas takes the same query without a page.
     */
    PageInfo<PhcPhysicalCheckDataVO> getList(JqGridParam jqGridParam, PhcPhysicalCheckQuery query);

    PhcPhysicalCheckData getDataDetailById(PhcPhysicalCheckData data);

    PhcPhysicalCheckData insertOrUpdate(PhcPhysicalCheckData data, Long userId, Long cid);

    PhcPhysicalCheckData getDataDetailByQuery(PhcPhysicalCheckData query);

    Boolean hasDataExist(PhcPhysicalCheckData query);

    PageInfo<PhcPhysicalCheckDataVO> getRecheckPage(JqGridParam jqGridParam, PhcPhysicalCheckQuery query);

    List<PhcPhysicalCheckData> getByCheckInfo(PhcPhysicalCheckQuery query);
    List<PhcPhysicalCheckData> getHuadongByCheckInfo(PhcPhysicalCheckQuery query);

    void deleteByInfo(PhcPhysicalCheckData query);

    void deleteById(Long id);

    /**
     * The staff to add arrive packed in the single String ids, alongside the record insData, the
     * company id and the acting user id.
     */
    PhcPhysicalCheckData addStaffs(PhcPhysicalCheckData insData, String ids, Long cid, Long varUserId);

    List<PhcPhysicalCheckTypeInfo> checkTypesInfo(PhcPhysicalYearCountQuery yearCountParam);

    void deleteByCheck(PhcPhysicalCheck query);

    Date getStaffFirstCheckBeginTime(Long staffId);

    List<PhcPhysicalCheckDataVO> selectStaff(PhcPhysicalCheckQuery query);

    Integer selectCountByCheckIdAndType(PhcPhysicalYearCountQuery yearCountParam);

    PageInfo<StaffCheckCountResult> getConfirmationStaffList(JqGridParam jqGridParam, Long varCompanyId, Byte status);

    PhcPhysicalCheckData getPhcPhysicalCheckDataByCheckIdAndStaffIdAndCheckType(Long checkId, Long staffId,
                                                                                Long varCompanyId, Byte checkType);

    /**
     * Each map key is a Long and its value holds the spreadsheet rows grouped under it;
     * addNeedUpdateStaffInfosCheckResults takes a map of the same shape.
     */
    void addExistCheckResults(Map<Long,List<ArrayList<ExcelContent>>> existStaffCheckResultInfos, Long checkId, Byte checkType,Long varUserId, Long varCompanyId);

    void addNeedAddStaffInfosCheckResults(List<ArrayList<ExcelContent>> needAddStaffInfos,Long checkId, Byte checkType,Long varUserId, Long varCompanyId);

    void addNeedUpdateStaffInfosCheckResults(Map<Long,List<ArrayList<ExcelContent>>> existStaffCheckResultInfos,Long checkId, Byte checkType,Long varUserId, Long varCompanyId);

    /**
     * The counts come back as an Integer array, so each position carries its own meaning; the
     * company id and year select what is counted.
     */
    Integer[] checkTypeUserCount(Long cid, Integer thisYear);
}
