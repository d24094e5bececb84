/*
 * Manages inspection table templates and the per-inspection copies made from them. A template
 * holds features and SceneInspectionTableItemCustom items. cloneTableToCurrent produces a
 * SceneInspectionTableCurrent for an inspection and user. The current-table methods then read,
 * page, save and delete that table's SceneInspectionTableItemCustomCurrent items. Many template
 * lookups take an accountingId or companyId along with the record ID. Paged reads return
 * PageHelper PageInfo objects.
 */
package cn.belrilia.modules.health.service.work.scene;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTable;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableCurrent;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableFeatures;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableItemCustom;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableItemCustomCurrent;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

/**
 * 询问表service
 */
public interface ISceneInspectionTableService extends IBaseService<SceneInspectionTable> {
    /**
     * 获取询问特征全部项目
     *
     * @param companyId
     * @return
     */
    List<SceneInspectionTableFeatures> getInspectionTableFeaturesAll(Long companyId);

    /**
     * 获取询问特征系统自带项目
     *
     * @return
     */
    List<SceneInspectionTableFeatures> getInspectionTableFeaturesSystemBring();

    /**
     * 保存询问特征自定义项目
     *
     * @param item
     * @return
     */
    SceneInspectionTableFeatures saveCustomerFeature(SceneInspectionTableFeatures item, Long tableId, Long userId);

    /**
     * 获取问题表单
     *
     * @param id
     * @return
     */
    SceneInspectionTable getTableAndItemById(Long id, Long accountingId);

    /**
     * Returns the export data for one table as a map from names to values, looked up by table ID
     * together with the accountingId.
     */
    Map<String, Object> getExportDataById(Long id, Long accountingId);

    /**
     * Pages the tables for an accountingId, with the paging read from the jqGrid request
     * parameters.
     */
    PageInfo<SceneInspectionTable> getInspectionTablePageInfo(Long accountingId, JqGridParam jqGridParam);

    /**
     * Has the same shape as getInspectionTablePageInfo but serves the completed list, also wrapped
     * in a PageInfo with totals.
     */
    PageInfo<SceneInspectionTable> getInspectionTableCompletePageInfo(Long accountingId, JqGridParam jqGridParam);

    /**
     * Creates a SceneInspectionTableCurrent from the template tableId for inspectionId on behalf
     * of userId. The returned record is what the current-table methods below work on.
     */
    SceneInspectionTableCurrent cloneTableToCurrent(Long tableId, Long inspectionId, Long userId);

    /**
     * 保存询问表格
     *
     * @param item 保存实体
     * @param id   ID
     * @return 保存结果
     */
    SceneInspectionTable saveSceneInspectionTableInfo(SceneInspectionTable item, String id, Long accountingId, Long userId);

    /**
     * 获取询问表格及项目
     *
     * @param id
     * @return
     */
    SceneInspectionTable getTableItemCustom(Long id, Long accountingId);

    /**
     * 询问项目列表
     *
     * @param id   查询询问列表使用ID
     * @param flag 查询的实体ID
     * @return 询问结果
     */
    List<SceneInspectionTableItemCustom> getTableItemByUrlPath(String id, Long flag, Long accountingId);


    /**
     * 保存询问项目
     *
     * @param item
     */
    void addTableItems(List<SceneInspectionTableItemCustom> item, Long sysId, Long userId);


    /**
     * Answers with a boolean whether any inspection table exists for the company ID.
     */
    boolean hasTables(Long companyId);

    /**
     * 询问表格项目列表
     *
     * @param id
     * @return
     */
    PageInfo<SceneInspectionTableItemCustomCurrent> getCurrentItemList(Long id, Boolean enabled, int pageNum, int pageSize);

    /**
     * 询问表格项目列表
     *
     * @param id
     * @return
     */
    PageInfo<SceneInspectionTableItemCustom> getTemplateItemList(Long id, int pageNum, int pageSize, Long companyId);

    /**
     * Fetches only the current table record by ID. getCurrentTableAndItemsById adds a paged item
     * list filtered by enabled.
     */
    SceneInspectionTableCurrent getCurrentTableById(Long id);

    /**
     * 通过ID获取当前关联的询问表
     *
     * @param id
     * @return
     */
    SceneInspectionTableCurrent getCurrentTableAndItemsById(Long id, Boolean enabled, int pageNum, int pageSize);

    /**
     * 保存一个询问表
     *
     * @param item
     * @return
     */
    SceneInspectionTableItemCustomCurrent saveCurrentTableItem(SceneInspectionTableItemCustomCurrent item, Long sysId, Long userId);

    /**
     * 删除当前处理
     *
     * @param itemId
     * @param userId
     */
    void delCurrentTableItem(Long itemId, Long userId);
}
