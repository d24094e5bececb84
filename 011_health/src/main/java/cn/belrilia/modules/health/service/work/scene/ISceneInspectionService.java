package cn.belrilia.modules.health.service.work.scene;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.scene.SceneInspection;
import cn.belrilia.modules.health.enums.scene.InspectionTableTypeEnum;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearWorkService;
import cn.belrilia.modules.health.vo.summary.InspectionAndReformMonthCountSummaryVo;
import cn.belrilia.modules.health.vo.summary.InspectionTypeCountSummaryVo;
import cn.belrilia.modules.health.vo.work.sceneInspection.SceneInspectionTodolistVO;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * Implementations must meet both the IBaseService and IPlanYearWorkService contracts. In the
 * superior methods, companyId is the superior finance unit ID, not the enterprise's own ID. Year
 * is an Integer in the list and count methods but a String in the two summary methods, so callers
 * convert between them.
 */
public interface ISceneInspectionService extends IBaseService<SceneInspection>, IPlanYearWorkService {
    /**
     * 企业获取询问下级，自身，上级未完成列表
     *
     * @param companyId
     * @param status
     * @return
     */
    List<SceneInspection> getUnfinishedList(Long companyId, Integer status);

    /**
     * 企业上级询问待办询问列表
     * @param companyId  上级财政ID
     * @return
     */
    List<SceneInspection> getUnfinishedSuperiorsList(Long companyId);

    /**
     * 企业获取已完成询问列表
     *
     * @param companyId
     * @param jqGridParam
     * @return
     */
    List<SceneInspection> getFinishedList(Long companyId, JqGridParam jqGridParam, Integer year);

    /**
     * 企业询问->现场体检待办
     *
     * @param companyId
     * @return
     */
    SceneInspectionTodolistVO getTodolistVo(Long companyId);

    /**
     * 获取已完成询问数量
     *
     * @param companyId
     * @return
     */
    int getFinishedCount(Long companyId, Integer year);

    /**
     * 获取进行中询问数量
     *
     * @param companyId
     * @return
     */
    int getGoingCount(Long companyId, Integer year);

    /**
     * 保存现场体检
     *
     * @param inspection
     * @param tableId
     * @param companyId
     * @return
     */
    SceneInspection saveInspection(SceneInspection inspection, Long tableId, Long companyId);

    /**
     * 获取未完成现场体检分页信息
     *
     * @param companyId
     * @param jqGridParam
     * @param inspectionStatus
     * @return
     */
    PageInfo<SceneInspection> getPageUnfinishedInspection(Long companyId, JqGridParam jqGridParam, Integer inspectionStatus);

    /**
     * 获取上级询问未完成的分页信息
     * @param companyId 上级财政ID
     * @param jqGridParam
     * @return
     */
    PageInfo<SceneInspection> getPageUnfinishedInspectionSuperiors(Long companyId, JqGridParam jqGridParam);

    /**
     * 获取完成现场体检分页信息
     *
     * @param companyId
     * @param jqGridParam
     * @param inspectionStatus
     * @return
     */
    PageInfo<SceneInspection> getPagefinishedInspection(Long companyId, JqGridParam jqGridParam, Integer inspectionStatus);

    /**
     * 查询企业现场体检
     *
     * @param companyId
     * @param enabled
     * @return
     */
    List<SceneInspection> getListCompanyInspection(Long companyId, int enabled);

    /**
     * 查询下级单位现场体检
     * @param companyId 上级财政ID
     * @param enabled
     * @return
     */
    List<SceneInspection> getSupperInspectionInfo(Long companyId, int enabled);

    /**
     * 保存上级询问信息
     *
     * @param inspection
     * @param tableId
     * @param companyId
     * @return
     */
    SceneInspection saveInspectionSuperiors(SceneInspection inspection, Long tableId, Long companyId);

    /**
     * Filters by year and accountingId, keeping only inspections whose table type is in typeEnums.
     * It takes year as an Integer, while getMonthSummaryByYear and
     * getInspectionTypeCountSummaryByYear take it as a String.
     */
    List<SceneInspection> getInspectionListByYear(Integer year, Long accountingId, List<InspectionTableTypeEnum> typeEnums);

    /**
     * 已完成的现场体检每个月的数量和自评价次数
     *
     * @param year     要查询的年份
     * @param deptId   部门ID
     * @param typeEnum 类型
     * @return month:自评价次数 inspectionCount 现场体检量
     */
    InspectionAndReformMonthCountSummaryVo getMonthSummaryByYear(String year, Long deptId, List<InspectionTableTypeEnum> typeEnum);

    /**
     * 获取当前一个类型数据统计（套数）
     *
     * @param year
     * @param deptId
     * @param typeEnum
     * @return 个数
     */
    InspectionTypeCountSummaryVo getInspectionTypeCountSummaryByYear(String year, Long deptId, List<InspectionTableTypeEnum> typeEnum);

    /**
     * Takes the inspection id and cUpdateUser. It returns nothing, so callers get no signal
     * whether any inspection was actually changed.
     */
    void toVoid(Long id, Long cUpdateUser);

    /**
     * @param tableId
     * @return
     */
    SceneInspection getSceneInspectionByTableId(Long tableId);

    /**
     * 省财政询问整改核实
     *
     * @param companyId 财政单位ID
     * @param year      询问年份
     * @return 询问数
     */
    int getSuperSceneInspectionNum(Long companyId, Integer year);

    /**
     * 更新询问整改内容
     *
     * @param inspectionId
     * @param currentStatus
     */
    void updateInspectionContentReform(Long inspectionId, Byte currentStatus);
}
