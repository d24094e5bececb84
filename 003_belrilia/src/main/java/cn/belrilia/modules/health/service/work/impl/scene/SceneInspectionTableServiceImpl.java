/*
 * Manages on-site inspection table templates and the "current" working copies made from them.
 * Template queries return the company's valid tables plus shared valid tables that have no company
 * id, with jqGrid filters and PageHelper paging. getTableAndItemById is the hub: it picks the item
 * source from the table's native code, loading stored custom items or building device, reform and
 * warning-sign items from the company's live data. cloneTableToCurrent persists that result as a
 * current table plus item rows, which the paged current-item methods then read and edit. The class
 * runs read-only transactions by default, and every write method overrides that.
 */
package cn.belrilia.modules.health.service.work.impl.scene;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.framework.utils.JqgridSearchUtil;
import cn.belrilia.util.common.http.HttpUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.excel.ExcelUtil;
import cn.belrilia.common.util.validation.ValidateUtil;
import cn.belrilia.modules.health.dao.work.scene.SceneInspectionTableMapper;
import cn.belrilia.modules.health.entity.base.device.DeviceListView;
import cn.belrilia.modules.health.entity.base.wmbase.WmBaseListView;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTable;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableCurrent;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableFeatures;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableItemCustom;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableItemCustomCurrent;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableItemDevice;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableItemReform;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableItemWarningSigns;
import cn.belrilia.modules.health.enums.scene.InspectionTableNativeCodeEnum;
import cn.belrilia.modules.health.enums.scene.InspectionTableTypeEnum;
import cn.belrilia.modules.health.enums.sys.StatusEnum;
import cn.belrilia.modules.health.service.base.company.ICompanyAreaService;
import cn.belrilia.modules.health.service.base.device.IDeviceListViewService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.wmbase.IWmBaseListViewService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.service.work.scene.ISceneInspectionTableCurrentService;
import cn.belrilia.modules.health.service.work.scene.ISceneInspectionTableFeaturesService;
import cn.belrilia.modules.health.service.work.scene.ISceneInspectionTableItemCustomCurrentService;
import cn.belrilia.modules.health.service.work.scene.ISceneInspectionTableItemCustomService;
import cn.belrilia.modules.health.service.work.scene.ISceneInspectionTableItemDeviceService;
import cn.belrilia.modules.health.service.work.scene.ISceneInspectionTableItemReformService;
import cn.belrilia.modules.health.service.work.scene.ISceneInspectionTableItemWarningSignsService;
import cn.belrilia.modules.health.service.work.scene.ISceneInspectionTableService;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.cn.belrilia.modules.health.exception.ErrorEnum;
import javax.cn.belrilia.modules.health.exception.HealthException;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * <p>功能描述:  服务实现类</p>
 */
@DubboService
@Transactional(readOnly = true)
public class SceneInspectionTableServiceImpl extends BaseServiceImpl<SceneInspectionTableMapper, SceneInspectionTable> implements ISceneInspectionTableService {

    @Autowired
    SceneInspectionTableMapper sceneInspectionTableMapper;
    @Autowired
    private ISceneInspectionTableFeaturesService featureService;
    /**
     * Items that belong to template tables; the items of cloned current tables go through
     * currentItemService instead.
     */
    @Autowired
    private ISceneInspectionTableItemCustomService customItemService;
    @Autowired
    private ISceneInspectionTableItemCustomCurrentService currentItemService;
    @Autowired
    private ISceneInspectionTableCurrentService currentService;
    @Autowired
    private IDeviceListViewService deviceListViewService;
    @Autowired
    private IReformItemBasicService reformItemService;
    @Autowired
    private IWmBaseListViewService wmBaseListViewService;
    @Autowired
    private IStaffInfoService staffInfoService;
    @Autowired
    private ISceneInspectionTableItemDeviceService tableItemDeviceService;
    @Autowired
    private ISceneInspectionTableItemWarningSignsService tableItemWarningSignService;
    @Autowired
    private ISceneInspectionTableItemReformService tableItemReformService;
    @Autowired
    private ICompanyAreaService areaService;

    @Override
    public List<SceneInspectionTableFeatures> getInspectionTableFeaturesAll(Long cid) {
        return featureService.getAll(cid);
    }

    @Override
    public List<SceneInspectionTableFeatures> getInspectionTableFeaturesSystemBring() {
        return featureService.getSystemBring();
    }

    @Override
    @Transactional
    public SceneInspectionTableFeatures saveCustomerFeature(SceneInspectionTableFeatures feature, Long loginStaffId, Long cid) {

        // A feature must be non-null with a non-empty name; anything else fails with
        // PARAMETER_ERROR before any write.
        if (feature != null && !StringUtils.isEmpty(feature.getName())) {
            return featureService.saveCustomerFeature(feature, loginStaffId, cid);
        }
        else {
            throw new HealthException(ErrorEnum.PARAMETER_ERROR);
        }
    }


    @Override
    public PageInfo<SceneInspectionTable> getInspectionTablePageInfo(Long cid, JqGridParam param) {

        // Returning before startPage matters: a page request left pending would attach itself to
        // whatever query runs next on this thread.
        if (cid == null) {
            return null;
        }

        //要查询的页码，显示数量
        PageHelper.startPage(param.getPage(), param.getRows());

        // This must be the first select after startPage, because PageHelper pages only the next
        // query; the returned list then carries the totals that PageInfo reads.
        List<SceneInspectionTable> inspectionTableList = getInspectionTalbeList(cid, param);

        //使用插件自带的方法来获取PageInfo对象
        return new PageInfo<>(inspectionTableList);

    }

    /*
     * 执行查询
     */
    private List<SceneInspectionTable> getInspectionTalbeList(Long cid,JqGridParam param) {
        if (cid == null) {
            return null;
        }
        //查询条件
        Example example = new Example(SceneInspectionTable.class);
        // The first criteria becomes the company branch of an OR; the second, created by
        // example.or(), selects rows with a null cid, which every company sees.
        Example.Criteria criteria = example.createCriteria();
        // 语句 where ( ( cid=? AND isValid=? ) OR ( isnull(cid) AND isValid=?) )
        criteria.andEqualTo("cid", cid)
                .andEqualTo("isValid", true);

        // The grid's search filters are added to both branches; if they were added to the company
        // branch only, the shared rows would match regardless of what the user searched for.
        Example.Criteria criteria11 = example.or().andIsNull("cid").andEqualTo("isValid", true);
        JqgridSearchUtil.addAndCriteriaAll(criteria11, param);
        JqgridSearchUtil.addAndCriteriaAll(criteria, param);

        return dao.selectByExample(example);
    }

    /**
     * 查询 已完成的 现场检查表
     */
    private List<SceneInspectionTable> getInspectionTalbeListComplete(Long cid, JqGridParam param) {
        if (cid == null) {
            return null;
        }
        //查询条件
        Example example = new Example(SceneInspectionTable.class);
        // Only the company branch filters on complete status, so shared null-cid rows match
        // whatever their status is.
        Example.Criteria criteria = example.createCriteria();
        // 语句 where ( ( cid=? AND status=? AND isValid=? ) OR ( isnull(cid) AND isValid=?) )
        criteria.andEqualTo("cid", cid)
                .andEqualTo("status", StatusEnum.complete.getValue())
                .andEqualTo("isValid", true);

        Example.Criteria criteria11 = example.or().andIsNull("cid").andEqualTo("isValid", true);
        JqgridSearchUtil.addAndCriteriaAll(criteria11, param);

        JqgridSearchUtil.addAndCriteriaAll(criteria, param);

        return dao.selectByExample(example);
    }

    /**
     * 设置冗余信息
     */
    private void setRedundancyInfo(SceneInspectionTable entity, Long loginStaffId, Long cid) {

        // Writer fields are set only when a staff id is passed; saveSceneInspectionTableInfo
        // passes null when editing, so an existing table keeps its original writer.
        if (loginStaffId != null) {
            entity.setWriter(loginStaffId);
            entity.setWriterName(staffInfoService.getStaffNameByStaffId(loginStaffId));
        }
        if (entity.getTableType() != null) {
            entity.setTableTypeName(InspectionTableTypeEnum.getNameByValue(entity.getTableType()));
        }
        // The feature field is a string that featureService resolves into display names within
        // this company's scope.
        if (StringUtils.isNotEmpty(entity.getFeature())) {

            entity.setFeatureName(featureService.getFeatureNameByIds(entity.getFeature(), cid));
        }
        if (entity.getStatus() != null) {

            entity.setStatusName(StatusEnum.getNameByValue(entity.getStatus()));
        }
    }

    @Override
    @Transactional(readOnly = false)
    public SceneInspectionTable saveSceneInspectionTableInfo(SceneInspectionTable entity, String deleteItemIds, Long loginStaffId, Long cid) {

        // All three values are required because add, update and the item writes below each record
        // the staff and company.
        if (entity == null || loginStaffId == null || cid == null) {
            throw new HealthException(ErrorEnum.PARAMETER_ERROR);
        }

        // Whatever the caller sends, a table saved here is stored as a custom table, so
        // getTableAndItemById will later load its stored custom items.
        entity.setTableNativeCode(InspectionTableNativeCodeEnum.custom.getValue());//强制置为自定义表
        // The item list is captured before add runs, because add's return value replaces entity
        // and may not carry the list.
        List<SceneInspectionTableItemCustom> itemCustomList = entity.getItemCustomList();//itemList内存中取出来

        if (entity.getId() == null) {

            // Full validation under the "add" group runs only when the table is being saved as
            // complete; drafts are stored without it.
            if (StatusEnum.complete.getValue().equals(entity.getStatus())) {
                ValidateUtil.valid(entity, "add");
            }

            setRedundancyInfo(entity, loginStaffId, cid);
            entity = add(entity, loginStaffId, cid);


        } else {

            if (StatusEnum.complete.getValue().equals(entity.getStatus())) {
                ValidateUtil.valid(entity, "edit");
            }
            // A null staff id keeps the original writer on edit, while type, feature and status
            // names are still refreshed.
            setRedundancyInfo(entity, null, cid);
            update(entity, loginStaffId);

        }

        //删除itemList
        customItemService.deleteItems(deleteItemIds, loginStaffId);

        // Items are saved after the table so that a new table already has its id. The saved list
        // then replaces the in-memory one in the returned entity.
        entity.setItemCustomList(customItemService.saveItemList(itemCustomList, entity.getId(), loginStaffId, cid));


        return entity;

    }

    @Override
    public SceneInspectionTable getTableItemCustom(Long tableId, Long cid) {

        // A null id is a caller error here, whereas getTableAndItemById itself would only return
        // null.
        if (tableId == null) {
            throw new HealthException(ErrorEnum.PARAMETER_ERROR);
        }
        SceneInspectionTable table = getTableAndItemById(tableId, cid);
        if (table == null) {
            return null;
        }
        return table;

    }

    @Override
    public List<SceneInspectionTableItemCustom> getTableItemByUrlPath(String fileUrlPath, Long loginStaffId, Long cid) {
        // The URL is checked before any download, so a rejected address fails with OSS_URL_ERROR
        // rather than with a read error.
        if (!HttpUtil.isUrlCurrent(fileUrlPath)) {
            throw new HealthException(ErrorEnum.OSS_URL_ERROR);
        }
        List<Integer> cellValidNumList = new ArrayList<>();
        cellValidNumList.add(0);
        List<Integer> colValidNumList = new ArrayList<>();
        colValidNumList.add(1);
        Map<String, ArrayList<ArrayList<String>>> contentMap = null;
        try {
            // Any failure while reading is printed and leaves contentMap null, so the caller gets
            // an empty list instead of an exception.
            contentMap = ExcelUtil.getInstance().getContentFromUrl(fileUrlPath, cellValidNumList, colValidNumList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (contentMap == null) {
            return Collections.emptyList();
        }
        // Every entry of the map is read in turn, and all of their rows go into one flat list.
        Iterator<Map.Entry<String, ArrayList<ArrayList<String>>>> iterator = contentMap.entrySet().iterator();
        List<SceneInspectionTableItemCustom> itemList = new ArrayList<>();
        while (iterator.hasNext()) {
            ArrayList<ArrayList<String>> list = iterator.next().getValue();
            for (ArrayList<String> l : list) {
                SceneInspectionTableItemCustom item = new SceneInspectionTableItemCustom();
                //l即为临时变量，此处就是我们所要的结果
                item.setContentItem(l.get(0));
                item.setAccordingAs(l.get(1));
                item.setCid(cid);
                itemList.add(item);
            }
        }
        return itemList;
    }

    @Override
    @Transactional(readOnly = false)
    public void addTableItems(List<SceneInspectionTableItemCustom> list, Long loginStaffId, Long cid) {
        // Bad input returns silently rather than throwing, so nothing is written.
        if (list == null || list.isEmpty() || loginStaffId == null || cid == null) {
            return;
        }
        // Only the first item's table id is used to find the current maximum sort; each item is
        // still added with the table id it carries.
        Long tableId = list.get(0).getTableId();
        if (tableId == null) {
            return;
        }

        //最大的排序号
        SceneInspectionTableItemCustom item = customItemService.getMaxSortItem(tableId);

        Integer sort = null;
        // Numbering continues after the highest existing sort. For example, a maximum of 7 gives
        // three new items the sorts 8, 9 and 10, and a table with no sorted item starts at 1.
        if (item != null && item.getSort() != null) {
            sort = item.getSort() + 1;
        } else {
            sort = 1;
        }
        for (SceneInspectionTableItemCustom entity : list) {
            entity.setSort(sort++);
            customItemService.add(entity,  loginStaffId, cid);
        }
    }

    @Override
    public boolean hasTables(Long cid) {
        if (cid == null) {
            return false;
        }
        // Because the probe sets cid, shared tables with a null cid are never counted; only this
        // company's valid, complete tables make the result true.
        SceneInspectionTable record = new SceneInspectionTable();
        record.setCid(cid);
        record.setIsValid(true);
        record.setStatus(StatusEnum.complete.getValue());//仅查询已保存的情况
        int count = this.dao.selectCount(record);
        return count > 0;
    }

    @Override
    public PageInfo<SceneInspectionTable> getInspectionTableCompletePageInfo(Long cid, JqGridParam param) {

        if (cid == null) {
            return null;
        }

        //要查询的页码，显示数量
        PageHelper.startPage(param.getPage(), param.getRows());

        // This is the same paging pattern as getInspectionTablePageInfo, and again the list query
        // must be the first select after startPage.
        List<SceneInspectionTable> inspectionTableList = getInspectionTalbeListComplete(cid, param);

        //使用插件自带的方法来获取PageInfo对象
        return new PageInfo<>(inspectionTableList);
    }

    @Override
    public PageInfo<SceneInspectionTableItemCustomCurrent> getCurrentItemList(Long tableId, Boolean isHideNoHiddenDenger, int pageNum, int pageSize) {
        // Paging is handed to the item service as a Page object rather than through
        // PageHelper.startPage.
        Page<SceneInspectionTableItemCustomCurrent> page = new Page<>();
        //设置分页起始页
        page.setPageNum(pageNum);
        page.setPageSize(pageSize);
        return currentItemService.getItemList(tableId, isHideNoHiddenDenger, page);
    }

    @Override
    public SceneInspectionTable getTableAndItemById(Long tableId, Long cid) {
        if (tableId == null) {
            return null;
        }
        SceneInspectionTable table = this.getById(tableId);

        if (table == null) {
            return null;
        }
        // Only custom tables have stored template items. The device, reform and warning-sign
        // branches build unsaved records from the company's current data on each call, so their
        // contents follow that data.
        if (InspectionTableNativeCodeEnum.custom.getValue().equals(table.getTableNativeCode())) {
            List<SceneInspectionTableItemCustom> itemList = customItemService.getTableItemCustom(table.getId());
            table.setItemCustomList(itemList);
        } else if (InspectionTableNativeCodeEnum.device.getValue().equals(table.getTableNativeCode())) {
            // One record is built per device, with its count fixed at 1.
            List<DeviceListView> deviceList = deviceListViewService.getDeviceInfoList(cid);
            for (DeviceListView device : deviceList) {
                SceneInspectionTableItemDevice record = new SceneInspectionTableItemDevice();
                record.setDeviceModel(device.getDeviceModel());
                record.setDeviceName(device.getDeviceName());
                record.setDeviceNo(device.getDeviceNo());
                record.setDeviceNumber(1);
                String areaFullName = areaService.getAreaFullName(device.getInstallAreaId());

                // A non-blank area name is joined to the install position with "＞". For example,
                // area "Building1" with position "Room3" gives "Building1＞Room3", and a blank area
                // gives just "Room3".
                if (StringUtils.isNotBlank(areaFullName)) {
                    areaFullName = areaFullName + "＞";
                } else {
                    areaFullName = "";
                }
                record.setDevicePlace(areaFullName + device.getInstallPosition());
                record.setTableId(table.getId());
                table.getItemDeviceList().add(record);
            }
        } else if (InspectionTableNativeCodeEnum.emergencyMaterial.getValue().equals(table.getTableNativeCode())) {

        } else if (InspectionTableNativeCodeEnum.reformItem.getValue().equals(table.getTableNativeCode())) {
            // Each unfinished reform item of the company is converted into a table item by the
            // reform-item service, then tied to this table.
            List<ReformItemBasic> reformItemList = reformItemService.getReformItemUnFinishedListForInspectionTable(cid);
            for (ReformItemBasic reform : reformItemList) {
                SceneInspectionTableItemReform record = tableItemReformService.getSceneInspectionTableItemReformByReformItemBasic(reform);
                record.setTableId(table.getId());
                table.getItemReformList().add(record);
            }
        } else if (InspectionTableNativeCodeEnum.warningSigns.getValue().equals(table.getTableNativeCode())) {
            // Each entry of the company's list becomes a warning-sign item, taking its area, name,
            // position and sign name.
            List<WmBaseListView> wmBaseList = wmBaseListViewService.getWmbaseListByCid(cid);
            for (WmBaseListView wmBase : wmBaseList) {
                SceneInspectionTableItemWarningSigns record = new SceneInspectionTableItemWarningSigns();
                record.setAreaId(wmBase.getAreaId());
                record.setAreaName(wmBase.getAreaName());
                record.setInformProject(wmBase.getNameChs());
                record.setSpecificLocation(wmBase.getPositionAddr());
                record.setWarningSignsType(wmBase.getSignName());
                record.setTableId(table.getId());
                table.getItemWarningSingsList().add(record);
            }
        }
        return table;
    }

    @Override
    @Transactional(readOnly = false)
    public SceneInspectionTableCurrent cloneTableToCurrent(Long tableId, Long loginStaffId, Long cid) {
        //每种表所克隆的内容不同，需要按表类型区分复制
        if (tableId == null || loginStaffId == null || cid == null) {
            return null;
        }

        // This goes through getTableAndItemById, so device, reform and warning-sign items are a
        // snapshot of the company's data at clone time.
        SceneInspectionTable table = getTableAndItemById(tableId, cid);

        if (table == null) {
            return null;
        }

        SceneInspectionTableCurrent entity = new SceneInspectionTableCurrent();
        entity.setTableName(table.getTableName());
        entity.setFeature(table.getFeature());
        // nativeTableId links the copy back to the template it came from.
        entity.setNativeTableId(table.getId());
        entity.setStatus(table.getStatus());
        entity.setTableNativeCode(table.getTableNativeCode());
        entity.setTableType(table.getTableType());
        entity.setVersion(table.getVersion());

        // The header is added before its items because every item below is written with
        // entity.getId().
        currentService.add(entity, loginStaffId, cid);
        if (InspectionTableNativeCodeEnum.custom.getValue().equals(table.getTableNativeCode())) {
            // Custom template items are copied into new current-item records, keeping their
            // content, basis and sort.
            for (SceneInspectionTableItemCustom item : table.getItemCustomList()) {
                SceneInspectionTableItemCustomCurrent record = new SceneInspectionTableItemCustomCurrent();
                record.setAccordingAs(item.getAccordingAs());
                record.setContentItem(item.getContentItem());
                record.setSort(item.getSort());
                record.setTableId(entity.getId());
                currentItemService.add(record, loginStaffId, cid);
            }
        } else if (InspectionTableNativeCodeEnum.device.getValue().equals(table.getTableNativeCode())) {
            // The generated device records are saved directly after being repointed to the current
            // table's id. The reform and warning-sign branches below follow the same pattern.
            for (SceneInspectionTableItemDevice device : table.getItemDeviceList()) {
                device.setTableId(entity.getId());
                tableItemDeviceService.add(device, loginStaffId, cid);
            }
        } else if (InspectionTableNativeCodeEnum.emergencyMaterial.getValue().equals(table.getTableNativeCode())) {

        } else if (InspectionTableNativeCodeEnum.reformItem.getValue().equals(table.getTableNativeCode())) {
            for (SceneInspectionTableItemReform reform : table.getItemReformList()) {
                reform.setTableId(entity.getId());
                tableItemReformService.add(reform, loginStaffId, cid);
            }
        } else if (InspectionTableNativeCodeEnum.warningSigns.getValue().equals(table.getTableNativeCode())) {
            for (SceneInspectionTableItemWarningSigns wmBase : table.getItemWarningSingsList()) {
                wmBase.setTableId(entity.getId());
                tableItemWarningSignService.add(wmBase, loginStaffId, cid);
            }
        }
        return entity;
    }

    @Override
    public PageInfo<SceneInspectionTableItemCustom> getTemplateItemList(Long tableId, int pageNum, int pageSize, Long cid) {
        if (tableId == null) {
            throw new HealthException(ErrorEnum.PARAMETER_ERROR);
        }
        // A missing table is treated as bad input, the same as a null id.
        SceneInspectionTable table = this.getById(tableId);
        if (table == null) {
            throw new HealthException(ErrorEnum.PARAMETER_ERROR);
        }
        //设置分页起始页
        PageHelper.startPage(pageNum, pageSize);
        // This query must follow startPage directly so that PageHelper pages it.
        List<SceneInspectionTableItemCustom> list = customItemService.getTableItemCustom(table.getId());
        return new PageInfo<>(list);

    }

    @Override
    public SceneInspectionTableCurrent getCurrentTableById(Long tableId) {
        if (tableId == null) {
            return null;
        }
        // Unlike the template methods, a null or unknown id gives null here, never an exception.
        return currentService.getById(tableId);
    }

    @Override
    public SceneInspectionTableCurrent getCurrentTableAndItemsById(Long tableId, Boolean isHideNoHiddenDenger, int pageNum, int pageSize) {
        SceneInspectionTableCurrent table = getCurrentTableById(tableId);
        if (table == null) {
            return null;
        }
        // A single Page object carries the page number and size to whichever item service matches
        // the table's native code.
        Page page = new Page<>();
        //设置分页起始页
        page.setPageNum(pageNum);
        page.setPageSize(pageSize);
        if (InspectionTableNativeCodeEnum.custom.getValue().equals(table.getTableNativeCode())) {
            table.setItemCustomList(currentItemService.getItemList(tableId, isHideNoHiddenDenger, page));
        } else if (InspectionTableNativeCodeEnum.device.getValue().equals(table.getTableNativeCode())) {
            table.setItemDeviceList(tableItemDeviceService.getItemList(tableId, isHideNoHiddenDenger, page));
        } else if (InspectionTableNativeCodeEnum.warningSigns.getValue().equals(table.getTableNativeCode())) {
            table.setItemWarningSingsList(tableItemWarningSignService.getItemList(tableId, isHideNoHiddenDenger, page));
        } else if (InspectionTableNativeCodeEnum.reformItem.getValue().equals(table.getTableNativeCode())) {
            table.setItemReformList(tableItemReformService.getItemList(tableId, isHideNoHiddenDenger, page));
            // The reform items come back as a paged result, and each one is filled with its reform
            // record through a separate lookup by reformItemId.
            for (SceneInspectionTableItemReform item : table.getItemReformList().getList()) {
                item.setReformItem(reformItemService.getById(item.getReformItemId()));
            }
        }

        return table;
    }

    @Override
    @Transactional(readOnly = false)
    public SceneInspectionTableItemCustomCurrent saveCurrentTableItem(SceneInspectionTableItemCustomCurrent entity, Long loginStaffId, Long cid) {
        if (entity == null || loginStaffId == null || cid == null) {
            throw new HealthException(ErrorEnum.PARAMETER_ERROR);
        }
        // Validation uses the "add" group for both inserts and updates. A null id then decides
        // between insert and update.
        ValidateUtil.valid(entity, "add");
        if (entity.getId() == null) {
            entity = currentItemService.add(entity, loginStaffId, cid);
        } else {
            currentItemService.update(entity, loginStaffId);
        }
        return entity;
    }

    @Override
    @Transactional(readOnly = false)
    public void delCurrentTableItem(Long itemId, Long loginStaffId) {
        if (itemId == null || loginStaffId == null) {
            throw new HealthException(ErrorEnum.PARAMETER_ERROR);
        }
        // Only the id is set on the entity, since that is all the delete call is given to find the
        // row.
        SceneInspectionTableItemCustomCurrent entity = new SceneInspectionTableItemCustomCurrent();
        entity.setId(itemId);
        currentItemService.delete(entity, loginStaffId);
    }

    @Override
    public Map<String, Object> getExportDataById(Long tableId, Long cid) {
        SceneInspectionTable table = getTableAndItemById(tableId, cid);
        if (table == null) {
            // When the table is missing, an empty map comes back rather than null, so an export
            // has no header fields and no items.
            return new HashMap<>();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("tableName", table.getTableName());
        map.put("tableType", InspectionTableTypeEnum.getNameByValue(table.getTableType()));
        // The creator's display name is looked up from createBy, while the type and feature fields
        // are turned into names the same way setRedundancyInfo does.
        map.put("createBy", staffInfoService.getStaffNameByStaffId(table.getCreateBy()));
        map.put("feature", featureService.getFeatureNameByIds(table.getFeature(), cid));
        map.put("version", table.getVersion());

        // Whatever the table type, its items go under the single key "itemList"; the
        // emergency-material branch adds no such key.
        if (InspectionTableNativeCodeEnum.custom.getValue().equals(table.getTableNativeCode())) {
            map.put("itemList", table.getItemCustomList());
        } else if (InspectionTableNativeCodeEnum.device.getValue().equals(table.getTableNativeCode())) {
            map.put("itemList", table.getItemDeviceList());
        } else if (InspectionTableNativeCodeEnum.emergencyMaterial.getValue().equals(table.getTableNativeCode())) {

        } else if (InspectionTableNativeCodeEnum.reformItem.getValue().equals(table.getTableNativeCode())) {
            map.put("itemList", table.getItemReformList());
        } else if (InspectionTableNativeCodeEnum.warningSigns.getValue().equals(table.getTableNativeCode())) {
            map.put("itemList", table.getItemWarningSingsList());
        }

        return map;
    }
}
