/*
 * Serves scene inspection records for a company (cid). It lists and pages pending and completed
 * inspections, counts them for a to-do panel and for yearly figures, saves and voids them, and
 * keeps reform-item rows in step with reform progress. Queries are tk.mybatis Example objects:
 * each or() call opens a new OR group whose own conditions are ANDed, so a loop over an enum list
 * yields one OR branch per inspection type. The paged methods start PageHelper before calling the
 * list methods, and some list methods start a data scope just before their select. Saving first
 * fills the display-name fields, then writes the record and its item rows, and once the record is
 * finished it updates reforms and pushes a reminder message.
 */
package cn.belrilia.modules.health.service.work.impl.scene;

import cn.belrilia.common.framework.enums.BusinessNoTypeEnum;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.framework.service.datascope.DataScopeHelper;
import cn.belrilia.common.framework.utils.JqgridSearchUtil;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.validation.ValidateUtil;
import cn.belrilia.modules.health.dao.work.scene.SceneInspectionMapper;
import cn.belrilia.modules.health.entity.sys.message.Message;
import cn.belrilia.modules.health.entity.sys.message.MessageReceiver;
import cn.belrilia.modules.health.entity.work.planyear.vo.PlanYearSyncSO;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.scene.SceneInspection;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableCurrent;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableItemCustomCurrent;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableItemDevice;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableItemReform;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableItemWarningSigns;
import cn.belrilia.modules.health.enums.scene.InspectionObjectEnum;
import cn.belrilia.modules.health.enums.scene.InspectionResultEnum;
import cn.belrilia.modules.health.enums.scene.InspectionTableNativeCodeEnum;
import cn.belrilia.modules.health.enums.scene.InspectionTableTypeEnum;
import cn.belrilia.modules.health.enums.scene.InspectionTypeEnum;
import cn.belrilia.modules.health.enums.sys.MessageBusinessFromEnum;
import cn.belrilia.modules.health.enums.sys.MessageBusinessTypeEnum;
import cn.belrilia.modules.health.enums.sys.StatusEnum;
import cn.belrilia.modules.health.service.base.IBusinessNoService;
import cn.belrilia.modules.health.service.base.company.ICompanyAreaService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.sys.message.IMessageService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.service.work.scene.ISceneInspectionService;
import cn.belrilia.modules.health.service.work.scene.ISceneInspectionSuperiorsService;
import cn.belrilia.modules.health.service.work.scene.ISceneInspectionTableCurrentService;
import cn.belrilia.modules.health.service.work.scene.ISceneInspectionTableItemCustomCurrentService;
import cn.belrilia.modules.health.service.work.scene.ISceneInspectionTableItemDeviceService;
import cn.belrilia.modules.health.service.work.scene.ISceneInspectionTableItemReformService;
import cn.belrilia.modules.health.service.work.scene.ISceneInspectionTableItemWarningSignsService;
import cn.belrilia.modules.health.vo.summary.InspectionAndReformMonthCountSummaryVo;
import cn.belrilia.modules.health.vo.summary.InspectionTypeCountSummaryVo;
import cn.belrilia.modules.health.vo.summary.ReformMonthCountSummaryVo;
import cn.belrilia.modules.health.vo.summary.SceneInspectionMonthCountSummaryVo;
import cn.belrilia.modules.health.vo.work.sceneInspection.SceneInspectionTodolistVO;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.cn.belrilia.modules.health.exception.ErrorEnum;
import javax.cn.belrilia.modules.health.exception.HealthException;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class SceneInspectionServiceImpl extends BaseServiceImpl<SceneInspectionMapper, SceneInspection> implements ISceneInspectionService {

    //region 自动注入
    @Autowired
    SceneInspectionMapper sceneInspectionMapper;

    @Autowired
    ISceneInspectionTableItemCustomCurrentService itemCustomCurrentService;

    @Autowired
    ISceneInspectionTableItemDeviceService itemDeviceService;

    @Autowired
    ISceneInspectionTableItemReformService itemReformService;

    @Autowired
    ISceneInspectionTableItemWarningSignsService itemWarningSignsService;

    @Autowired
    IStaffInfoService staffService;

    @Autowired
    ICompanyAreaService areaService;

    @Autowired
    ISceneInspectionTableCurrentService currentTableService;

    @Autowired
    IReformItemBasicService reformService;

    @Autowired
    ISceneInspectionSuperiorsService superiorsService;

    @Autowired
    IBusinessNoService businessNoService;

    @Autowired
    IMessageService messageService;

    /**
     * Holds the same service type as reformService. This class uses it for id lookups
     * (getListByIds, getById), while reformService handles completion updates and queries by
     * source id.
     */
    @Autowired
    IReformItemBasicService reformBaseService;
    //endregion

    /**
     * 得到日常检查，综合检查，作废的待办列表
     *
     * @param cid
     * @return
     */
    public List<SceneInspection> getUnfinishedList(Long cid, Integer year) {
        // Matches valid records of the company whose status is not finished, in two kinds of OR
        // branch: one per type in inspectionType2, and one for records with no inspectionType. The
        // year window has to be added inside each branch, because conditions in one OR group do
        // not reach the other groups.
        Example example = new Example(SceneInspection.class);
        for (Object type : InspectionObjectEnum.inspectionType2.getValue()) {
            InspectionTypeEnum typeEnum = (InspectionTypeEnum) type;

            // Each pass opens a fresh OR group, and the loop-local criteria is used only to add
            // the year window to that same group.
            Example.Criteria criteria = example.or()
                    .andEqualTo("cid", cid)
                    .andEqualTo("isValid", true)
                    .andEqualTo("inspectionType", typeEnum.getValue())
                    .andNotEqualTo("status", StatusEnum.finished.getValue());

            if (year != null) {
                // The window is built from strings, so for year Y it runs from Y-01-01 00:00:00 to
                // (Y+1)-01-01 00:00:00, and andBetween includes both ends in SQL.
                Date startDate = DateUtils.StringToDate(year + "-01-01 00:00:00", "yyyy-MM-dd HH:mm:ss");
                Date endDate = DateUtils.StringToDate((year + 1) + "-01-01 00:00:00", "yyyy-MM-dd HH:mm:ss");
                criteria.andBetween("inspectionActualTime", startDate, endDate);
            }
        }
        // The last OR branch catches records whose inspectionType is null, so records without a
        // type still show as pending.
        Example.Criteria criteria = example.or()
                .andEqualTo("cid", cid)
                .andEqualTo("isValid", true)
                .andIsNull("inspectionType")
                .andNotEqualTo("status", StatusEnum.finished.getValue());
        if (year != null) {
            Date startDate = DateUtils.StringToDate(year + "-01-01 00:00:00", "yyyy-MM-dd HH:mm:ss");
            Date endDate = DateUtils.StringToDate((year + 1) + "-01-01 00:00:00", "yyyy-MM-dd HH:mm:ss");
            criteria.andBetween("inspectionActualTime", startDate, endDate);
        }
        // Newest first. This ordering applies to the whole combined OR query, and this select is
        // the first query run after getPageUnfinishedInspection starts paging.
        example.setOrderByClause("create_date desc");
        return this.dao.selectByExample(example);
    }

    /**
     * 得到上级检查，作废的待办列表
     *
     * @param cid
     * @return
     */
    public List<SceneInspection> getUnfinishedSuperiorsList(Long cid) {
        Example example = new Example(SceneInspection.class);
        // Builds one OR branch per superior inspection type, each with the same company, validity
        // and not-finished conditions. This list has no year filter.
        for (Object type : InspectionObjectEnum.inspectionTypeSuper.getValue()) {
            InspectionTypeEnum typeEnum = (InspectionTypeEnum) type;

            example.or().andEqualTo("cid", cid)
                    .andEqualTo("isValid", true)
                    .andEqualTo("inspectionType", typeEnum.getValue())
                    .andNotEqualTo("status", StatusEnum.finished.getValue());
        }
        example.setOrderByClause("create_date desc");
        //查询自己的待办上级检查
        DataScopeHelper.startDataScope("inspection", "scene_inspection");
        // The data scope is started only after the example is complete, directly before the
        // select. The count method for superiors builds the same branches without it.
        return this.dao.selectByExample(example);
    }

    /**
     * 得到已检查列表
     *
     * @param cid
     * @return
     */
    public List<SceneInspection> getFinishedList(Long cid, JqGridParam param, Integer year) {
        Example example = new Example(SceneInspection.class);
        // A single AND group of company, valid and finished, optionally narrowed to the year
        // window, with the grid's search parameters applied afterwards to the same criteria
        // object.
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("cid", cid)
                .andEqualTo("isValid", true)
                .andEqualTo("status", StatusEnum.finished.getValue());
        if (year != null) {
            Date startDate = DateUtils.StringToDate(year + "-01-01 00:00:00", "yyyy-MM-dd HH:mm:ss");
            Date endDate = DateUtils.StringToDate((year + 1) + "-01-01 00:00:00", "yyyy-MM-dd HH:mm:ss");
            criteria.andBetween("inspectionActualTime", startDate, endDate);
        }

        // Grid filters are added after the base conditions and go into the same group, so they sit
        // alongside company, validity and status.
        JqgridSearchUtil.addAndCriteriaAll(criteria, param);

        example.setOrderByClause("create_date desc");

        //查询自己的所有历史检查
        DataScopeHelper.startDataScope("inspection", "scene_inspection");
        return this.dao.selectByExample(example);
    }

    private int getFinishedCount(Long cid) {
        // Counts every finished, valid record of the company across all years, with no data scope,
        // for the to-do summary.
        Example example = new Example(SceneInspection.class);

        example.createCriteria().andEqualTo("cid", cid)
                .andEqualTo("isValid", true)
                .andEqualTo("status", StatusEnum.finished.getValue());
        return this.dao.selectCountByExample(example);
    }

    /**
     * 查询数量不需要权限 此处不用查询权限内的数据
     *
     * @param cid
     * @return
     */
    private int getUnfinishedCountNormal(Long cid) {
        // Uses the same OR branches as getUnfinishedList but without the year window or ordering,
        // so the count covers all years.
        Example example = new Example(SceneInspection.class);
        for (Object type : InspectionObjectEnum.inspectionType2.getValue()) {
            InspectionTypeEnum typeEnum = (InspectionTypeEnum) type;

            example.or().andEqualTo("cid", cid)
                    .andEqualTo("isValid", true)
                    .andEqualTo("inspectionType", typeEnum.getValue())
                    .andNotEqualTo("status", StatusEnum.finished.getValue());
        }

        example.or().andEqualTo("cid", cid)
                .andEqualTo("isValid", true)
                .andIsNull("inspectionType")
                .andNotEqualTo("status", StatusEnum.finished.getValue());

        return this.dao.selectCountByExample(example);
    }

    private int getUnfinishedCountSuperiors(Long cid) {

        // Counts pending superior inspections with the same branches as
        // getUnfinishedSuperiorsList, but without starting a data scope.
        Example example = new Example(SceneInspection.class);
        for (Object type : InspectionObjectEnum.inspectionTypeSuper.getValue()) {
            InspectionTypeEnum typeEnum = (InspectionTypeEnum) type;

            example.or().andEqualTo("cid", cid)
                    .andEqualTo("isValid", true)
                    .andEqualTo("inspectionType", typeEnum.getValue())
                    .andNotEqualTo("status", StatusEnum.finished.getValue());
        }
        //查询数量不需要权限 此处不用查询权限内的数据
        return this.dao.selectCountByExample(example);
    }

    public SceneInspectionTodolistVO getTodolistVo(Long cid) {
        // Builds the to-do panel from three counts, none of which is limited by year.
        int todolistCount = 0;
        SceneInspectionTodolistVO vo = new SceneInspectionTodolistVO();

        vo.setFinishedCount(getFinishedCount(cid));
        vo.setUnfinishedCount(getUnfinishedCountNormal(cid));
        vo.setUnfinishedSuperiorsInspectCount(getUnfinishedCountSuperiors(cid));

        // hasAdd is set only when the company has no finished, pending or pending-superior record
        // at all. Counts 0, 0 and 0 set it; counts 0, 1 and 0 leave it unset.
        if (vo.getFinishedCount() + vo.getUnfinishedCount() + vo.getUnfinishedSuperiorsInspectCount() == 0)
            vo.setHasAdd(true);

        if (todolistCount > 0) {
            vo.setTodolistCount("" + todolistCount);
        }
        return vo;
    }

    @Override
    public int getFinishedCount(Long cid, Integer year) {
        // Returns 0 without querying when either argument is null.
        if (year == null || cid == null) {
            return 0;
        }
        // For year Y the window runs from January 1 of Y at midnight to January 1 of Y+1 at
        // midnight (month 0 is January). Both ends are inclusive here, unlike the half-open window
        // used in getListCompanyInspection.
        Calendar start = Calendar.getInstance();
        start.set(year, 0, 1, 0, 0, 0);
        Calendar end = Calendar.getInstance();
        end.set(year + 1, 0, 1, 0, 0, 0);

        Example example = new Example(SceneInspection.class);
        example.createCriteria().andEqualTo("isValid", true)
                .andEqualTo("cid", cid)
                .andEqualTo("status", StatusEnum.finished.getValue())
                .andLessThanOrEqualTo("inspectionActualTime", end.getTime())
                .andGreaterThanOrEqualTo("inspectionActualTime", start.getTime());
        return this.dao.selectCountByExample(example);
    }

    @Override
    public int getGoingCount(Long cid, Integer year) {
        if (year == null || cid == null) {
            return 0;
        }
        Calendar start = Calendar.getInstance();
        start.set(year, 0, 1, 0, 0, 0);
        Calendar end = Calendar.getInstance();
        end.set(year + 1, 0, 1, 0, 0, 0);

        Example example = new Example(SceneInspection.class);
        // Uses the same null guard and inclusive window as getFinishedCount, but counts valid
        // records whose status is anything other than finished. There is only one OR group, so it
        // behaves like a plain AND query.
        example.or().andEqualTo("isValid", true)
                .andEqualTo("cid", cid)
                .andNotEqualTo("status", StatusEnum.finished.getValue())
                .andLessThanOrEqualTo("inspectionActualTime", end.getTime())
                .andGreaterThanOrEqualTo("inspectionActualTime", start.getTime());
        return this.dao.selectCountByExample(example);
    }

    /**
     * 设置数据的冗余字段
     *
     * @param entity 需要设置的问题现场检查
     */
    private void setInspectionRedundance(SceneInspection entity) {
        // Fills the *Name fields from ids and codes so they are written with the record. Each name
        // is computed only when its source field is set.
        if (entity == null) {
            return;
        }
        if (entity.getInspectionDirector() != null) {
            entity.setInspectionDirectorName(staffService.getStaffNameByStaffId(entity.getInspectionDirector()));

        }
        if (StringUtils.isNotBlank(entity.getInspectionCollaborator())) {
            entity.setInspectionCollaboratorName(staffService.getStaffNamesByStaffIds(entity.getInspectionCollaborator()));

        }
        if (StringUtils.isNotEmpty(entity.getInspectionRanges())) {
            entity.setInspectionRangesName(areaService.getAreaNamesByAreaIds(entity.getInspectionRanges()));

        }
        //region 检查类型
        StringBuffer tpyeNames = new StringBuffer("");
        // Builds a comma list: first the name for inspectionType, then the name for each numeric
        // code in the comma-separated inspectionType1, skipping codes with no name. Example: a
        // type that maps to A, plus inspectionType1 "3,x,4" where 3 maps to B and 4 has no name,
        // gives "A,B".
        if (entity.getInspectionType() != null) {
            String type = InspectionTypeEnum.getNameByValue(entity.getInspectionType());
            if (StringUtils.isNotEmpty(type)) {
                tpyeNames.append(type);
                tpyeNames.append(",");
            }
        }
        if (StringUtils.isNotEmpty(entity.getInspectionType1())) {
            String[] types = entity.getInspectionType1().split(",");
            for (String t : types) {
                if (StringUtils.isNumber(t)) {
                    // Byte.valueOf throws NumberFormatException for numbers outside -128..127.
                    String tName = InspectionTableTypeEnum.getNameByValue(Byte.valueOf(t));
                    if (StringUtils.isNotEmpty(tName)) {
                        tpyeNames.append(tName);
                        tpyeNames.append(",");
                    }
                }
            }
        }
        // Drops the trailing comma. The buffer is either empty or ends with a comma, so "A,B,"
        // becomes "A,B".
        if (tpyeNames.length() > 1) {
            tpyeNames.deleteCharAt(tpyeNames.lastIndexOf(","));
        }
        entity.setInspectionTypeName(tpyeNames.toString());
        //endregion

        //region 状态
        if (entity.getStatus() != null) {
            entity.setStatusName(StatusEnum.getNameByValue(entity.getStatus()));
        }
        //endregion

        //日常检查按表名称
        if (StringUtils.isNotEmpty(entity.getInspectionTable()))
            entity.setInspectionTableName(currentTableService.getTableNamesByIds(entity.getInspectionTable()));
    }

    @Transactional(readOnly = false)
    public SceneInspection saveInspection(SceneInspection entity, Long loginStaffId, Long cid) {
        // A missing entity, login staff id or company id raises a parameter error before anything
        // is written.
        if (entity == null || loginStaffId == null || cid == null) {
            throw new HealthException(ErrorEnum.PARAMETER_ERROR);
        }

        // Names are filled before the add or update so the saved row carries them.
        setInspectionRedundance(entity);

        if (entity.getId() == null) {
            //保存时如果数据不为草稿状态则需要验证数据
            if (StatusEnum.isNeedValidate(entity.getStatus())) {
                // New records are validated with the "add" group and existing ones with "edit".
                // The entity returned by add replaces the local reference, so later steps see its
                // id.
                ValidateUtil.valid(entity, "add");
            }
            entity = super.add(entity, loginStaffId, cid);

        } else {
            //保存时如果数据不为草稿状态则需要验证数据
            if (StatusEnum.isNeedValidate(entity.getStatus())) {
                ValidateUtil.valid(entity, "edit");
            }
            super.update(entity, loginStaffId);
        }

        //region 修改检查结果

        if (entity.getItemCustomList() != null && entity.getItemCustomList().size() > 0) {
            // Item rows are updated one by one after the main record is saved. Each helper skips
            // rows that have no id.
            updateInspectionResultCustom(entity.getItemCustomList(), loginStaffId, cid);
        }
        if (entity.getItemDeviceList() != null && entity.getItemDeviceList().size() > 0) {
            updateInspectionResultDevice(entity.getItemDeviceList(), loginStaffId);
        }
        if (entity.getItemReformList() != null && entity.getItemReformList().size() > 0) {
            updateInspectionResultReform(entity.getItemReformList(), loginStaffId);
        }
        if (entity.getItemWarningSingsList() != null && entity.getItemWarningSingsList().size() > 0) {
            updateInspectionResultWarningSigns(entity.getItemWarningSingsList(), loginStaffId);
        }

        //endregion

        //region 推送消息（如果当前为完成 则推送整改消息）
        if (!StatusEnum.finished.getValue().equals(entity.getStatus())) {//not finish
            // Any status other than finished returns here. Reform updates and the message
            // therefore happen only on a save that leaves the status finished, and they repeat on
            // every such save.
            return entity;
        }
        // Reform records tied to this inspection are updated before the reminder is built.
        reformService.businessCompleteToUpdateReform(entity.getId(), loginStaffId);

        // Takes the first of the inspection's tables whose native code marks it as a reform-item
        // table. With no such table there is nothing to remind about, and the method returns.
        List<SceneInspectionTableCurrent> tableList = currentTableService.getListByIds(entity.getInspectionTable());
        Long tableId = null;
        for (SceneInspectionTableCurrent currentTable : tableList) {
            if (InspectionTableNativeCodeEnum.reformItem.getValue()
                    .equals(currentTable.getTableNativeCode())) {
                tableId = currentTable.getId();
                break;
            }
        }

        if (tableId == null) {
            return entity;
        }

        // Loads that table's reform items; their result field decides which reforms are named in
        // the message.
        List<SceneInspectionTableItemReform> itemList = itemReformService.getItemList(tableId, false);

        StringBuffer idBuffer = new StringBuffer();
        // Collects the linked reform ids of items whose result equals noHiddenDenger, each with a
        // comma in front: ids 5 and 9 give ",5,9".
        for (SceneInspectionTableItemReform reform : itemList) {
            if (InspectionResultEnum.noHiddenDenger.getValue().equals(reform.getResult())) {
                idBuffer.append(",");
                idBuffer.append(reform.getReformItemId());
            }
        }

        StringBuffer bussinessName = new StringBuffer("");
        List<MessageReceiver> receivers = new ArrayList<>();
        String splitChar = "、";
        List<ReformItemBasic> reformBasicList = reformBaseService.getListByIds(idBuffer.toString());
        if (reformBasicList != null && !reformBasicList.isEmpty()) {
            // Each reform that has a creator adds one HTML link and one receiver (that creator).
            // Reforms without a creator are skipped entirely, and two reforms by the same creator
            // add that creator twice.
            for (ReformItemBasic reformBasic : reformBasicList) {
                if (reformBasic.getCreateBy() == null) {
                    continue;
                }
                // The href keeps the literal {contextPath} token, and the reform name is escaped.
                // Entries are joined with the separator held in splitChar.
                bussinessName.append("<a target='_blank' href='{contextPath}/work/reform/editUnfinished?reformId="
                        + reformBasic.getId() + "'>" + escapeHtml(reformBasic.getName()) + "</a>" + splitChar);
                MessageReceiver receiver = new MessageReceiver();
                receiver.setReveiver(reformBasic.getCreateBy());
                receivers.add(receiver);
            }
        }
        if (bussinessName.length() > 0) {
            // Removes the separator after the last link, so links L1 and L2 read as L1, the
            // separator, then L2.
            bussinessName.deleteCharAt(bussinessName.lastIndexOf(splitChar));
        }

        // A message is pushed only when at least one reform had a creator. Its name and content
        // are the joined links followed by the fixed text, and it carries the inspection number
        // and id.
        if (receivers.size() > 0 && bussinessName.length() > 0) {
            Message message = new Message();
            message.setBussinesId(entity.getId());
            message.setBussinesName(bussinessName.toString() + "已完成整改请及时录入整改验收情况");
            message.setBussinessContent(message.getBussinesName());
            message.setBussinesNo(entity.getInspectionNo());
            message.setBussinesType(MessageBusinessTypeEnum.remind.getValue());
            message.setBussinesFromType(MessageBusinessFromEnum.scene.getValue());
            message.setBussinesFrom(MessageBusinessFromEnum.scene.getName());
            message.setSendTime(new Date());
            message.setReceivers(receivers);

            messageService.pushMessage(message, loginStaffId, cid);
        }
        //endregion

        return entity;
    }

    /**
     * Escapes the five HTML-special characters so a reform name stays plain text inside the
     * anchor. For example, A<B & C becomes A&lt;B &amp; C. Null stays null.
     */
    private static String escapeHtml(String text) {
        if (text == null) {
            return null;
        }
        // The builder starts at the input length; escaped output can grow beyond it.
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 批量更新细表
     *
     * @param itemList
     * @param loginStaffId
     */
    private void updateInspectionResultWarningSigns(List<SceneInspectionTableItemWarningSigns> itemList, Long loginStaffId) {
        // Returns quietly on a null or empty list or a missing staff id. Items are never inserted
        // here; only rows that already have an id are updated.
        if (itemList == null || itemList.size() < 1 || loginStaffId == null) {
            return;
        }
        for (SceneInspectionTableItemWarningSigns entity : itemList) {
            if (entity.getId() == null) {//id不能为空
                continue;
            }
            itemWarningSignsService.update(entity, loginStaffId);
        }
    }

    /**
     * 批量更新细表
     *
     * @param itemList
     * @param loginStaffId
     */
    private void updateInspectionResultReform(List<SceneInspectionTableItemReform> itemList, Long loginStaffId) {
        // Same rules as the warning-signs helper: no inserts, and items without an id are skipped.
        if (itemList == null || itemList.size() < 1 || loginStaffId == null) {
            return;
        }
        for (SceneInspectionTableItemReform entity : itemList) {
            if (entity.getId() == null) {//id不能为空
                continue;
            }
            itemReformService.update(entity, loginStaffId);
        }
    }

    /**
     * 批量更新细表
     *
     * @param itemList
     * @param loginStaffId
     */
    private void updateInspectionResultDevice(List<SceneInspectionTableItemDevice> itemList, Long loginStaffId) {
        // Same rules again: existing device rows are updated one by one, and rows without an id
        // are ignored.
        if (itemList == null || itemList.size() < 1 || loginStaffId == null) {
            return;
        }
        for (SceneInspectionTableItemDevice entity : itemList) {
            if (entity.getId() == null) {//id不能为空
                continue;
            }
            itemDeviceService.update(entity, loginStaffId);
        }
    }

    /**
     * 批量更新细表
     *
     * @param itemList
     * @param loginStaffId
     */
    private void updateInspectionResultCustom(List<SceneInspectionTableItemCustomCurrent> itemList, Long loginStaffId, Long cid) {
        // cid is checked but not passed on; only the login staff id reaches update.
        if (itemList == null || itemList.size() < 1 || loginStaffId == null || cid == null) {
            return;
        }

        for (SceneInspectionTableItemCustomCurrent entity : itemList) {
            if (entity.getId() == null) {//id不能为空
                continue;
            }
            itemCustomCurrentService.update(entity, loginStaffId);
        }
    }

    /**
     * 将列表转page
     *
     * @param param
     * @return
     */
    public PageInfo<SceneInspection> getPageUnfinishedInspection(Long cid, JqGridParam param, Integer year) {
        // PageHelper.startPage applies to the next query on this thread, which is the select
        // inside getUnfinishedList. The returned list then carries the total and page data that
        // PageInfo reads.
        PageHelper.startPage(param.getPage(), param.getRows());
        List<SceneInspection> inspectionList = getUnfinishedList(cid, year);
        // The director name is looked up again for each row, including staff marked as deleted,
        // and replaces the name stored on the row.
        for (SceneInspection inspection : inspectionList) {
            inspection.setInspectionDirectorName(staffService.getStaffNameIncludeDelStatusByStaffId(inspection.getInspectionDirector()));
        }
        return new PageInfo(inspectionList);
    }

    public PageInfo<SceneInspection> getPageUnfinishedInspectionSuperiors(Long cid, JqGridParam param) {
        // Paging starts before getUnfinishedSuperiorsList, whose only query is its scoped select.
        PageHelper.startPage(param.getPage(), param.getRows());
        List<SceneInspection> inspectionList = getUnfinishedSuperiorsList(cid);
        for (SceneInspection inspection : inspectionList) {
            // Keeps only the names that match an InspectionTableTypeEnum name, which drops the
            // inspection-type name added by setInspectionRedundance. Example: "X,A,B", where only
            // A and B are table-type names, becomes "A,B".
            String inspectionTypes = inspection.getInspectionTypeName();
            if (StringUtils.isEmpty(inspectionTypes)) {
                // Rows with an empty type name also skip the director-name lookup.
                continue;
            }
            String[] types = inspectionTypes.split(",");
            StringBuffer typeStr = new StringBuffer();
            for (String t : types) {
                for (InspectionTableTypeEnum tEnum : InspectionTableTypeEnum.values()) {
                    if (tEnum.getName().equals(t)) {
                        typeStr.append(t);
                        typeStr.append(",");
                        break;
                    }
                }
            }
            if (typeStr.length() > 0) {
                typeStr.deleteCharAt(typeStr.lastIndexOf(","));
            }
            inspection.setInspectionTypeName(typeStr.toString());

            inspection.setInspectionDirectorName(staffService.getStaffNameIncludeDelStatusByStaffId(inspection.getInspectionDirector()));
        }
        return new PageInfo(inspectionList);
    }

    @Override
    public List<SceneInspection> getListCompanyInspection(Long cid, int year) {
        // A null company gives an empty list without a query. year is a primitive int, so it
        // cannot be null.
        if (cid == null) {
            return Collections.emptyList();
        }

        // Half-open window: from January 1 of the year at midnight up to, but not including,
        // January 1 of the next year.
        Calendar startC = Calendar.getInstance();
        startC.set(year, 0, 1, 0, 0, 0);
        Date start = startC.getTime();

        Calendar startE = Calendar.getInstance();
        startE.set(year + 1, 0, 1, 0, 0, 0);
        Date end = startE.getTime();

        Example example = new Example(SceneInspection.class);

        // Selects finished occupational-health records. inspectionType1 is matched with LIKE,
        // using the enum value as a substring of the comma list.
        Example.Criteria criteria = example.createCriteria()
                .andEqualTo("cid", cid)
                .andEqualTo("isValid", true)
                .andEqualTo("status", StatusEnum.finished.getValue())
                .andGreaterThanOrEqualTo("inspectionActualTime", start)
                .andLessThan("inspectionActualTime", end)
                .andLike("inspectionType1", "%" + InspectionTableTypeEnum.occupationalHelath.getValue() + "%");
        // Each superior type is excluded by its own not-equal condition in the same AND group.
        for (Object obj : InspectionObjectEnum.inspectionTypeSuper.getValue()) {
            InspectionTypeEnum type = (InspectionTypeEnum) obj;
            criteria.andNotEqualTo("inspectionType", type.getValue());
        }

        List<SceneInspection> list = this.dao.selectByExample(example);

        // One reform query per returned inspection attaches that inspection's reform list.
        for (SceneInspection inspection : list) {
            inspection.setReformList(reformService.getReformListBySourceId(inspection.getId()));
        }

        return list;
    }

    @Override
    public List<SceneInspection> getSupperInspectionInfo(Long cid, int year) {
        if (cid == null) {
            return Collections.emptyList();
        }

        Calendar startC = Calendar.getInstance();
        startC.set(year, 0, 1, 0, 0, 0);
        Date start = startC.getTime();

        Calendar startE = Calendar.getInstance();
        startE.set(year + 1, 0, 1, 0, 0, 0);
        Date end = startE.getTime();

        Example example = new Example(SceneInspection.class);

        // One OR branch per superior type, each repeating every condition. The result is the union
        // of the company's finished occupational-health superior inspections in that year.
        for (Object obj : InspectionObjectEnum.inspectionTypeSuper.getValue()) {
            InspectionTypeEnum type = (InspectionTypeEnum) obj;

            example.or().andEqualTo("cid", cid)
                    .andEqualTo("isValid", true)
                    .andEqualTo("status", StatusEnum.finished.getValue())
                    .andGreaterThanOrEqualTo("inspectionActualTime", start)
                    .andLessThan("inspectionActualTime", end)
                    .andEqualTo("inspectionType", type.getValue())
                    .andLike("inspectionType1", "%" + InspectionTableTypeEnum.occupationalHelath.getValue() + "%");
        }

        List<SceneInspection> list = this.dao.selectByExample(example);

        for (SceneInspection inspection : list) {
            inspection.setReformList(reformService.getReformListBySourceId(inspection.getId()));
        }

        return list;
    }

    /**
     * 保存/修改一个问题现场检查
     *
     * @param entity       问题现场检查实体
     * @param loginStaffId 登录人id
     * @return 返回保存后的实体
     */
    @Transactional(readOnly = false)
    public SceneInspection saveInspectionSuperiors(SceneInspection entity, Long loginStaffId, Long cid) {
        // Same null guard as saveInspection. Unlike it, validation runs before choosing add or
        // update and always uses the "superiors" group, and no item rows or messages are handled.
        if (entity == null || loginStaffId == null || cid == null) {
            throw new HealthException(ErrorEnum.PARAMETER_ERROR);
        }
        setInspectionRedundance(entity);
        //保存时如果数据不为草稿状态则需要验证数据
        if (StatusEnum.isNeedValidate(entity.getStatus())) {
            ValidateUtil.valid(entity, "superiors");
        }

        if (entity.getId() == null) {
            entity = super.add(entity, loginStaffId, cid);
        } else {
            super.update(entity, loginStaffId);
        }

        //如果为完成则修改reform的状态
        if (StatusEnum.finished.getValue().equals(entity.getStatus())) {
            // Finishing updates the linked reforms, as in saveInspection, but sends no reminder.
            reformService.businessCompleteToUpdateReform(entity.getId(), loginStaffId);
        }

        return entity;
    }

    public PageInfo<SceneInspection> getPagefinishedInspection(Long cid, JqGridParam param, Integer year) {
        // Paging starts before getFinishedList, whose data scope is started just before its
        // select.
        PageHelper.startPage(param.getPage(), param.getRows());
        List<SceneInspection> inspectionList = getFinishedList(cid, param, year);

        return new PageInfo(inspectionList);
    }

    /**
     * 同步工作计划服务根据工作计划创建问题现场检查
     *
     * @param detail
     * @return
     */
    @Transactional
    public Long syncAddPlanYearByBL(PlanYearSyncSO detail) {


        // A null detail returns null without creating anything.
        if (detail == null) {
            return null;
        }
        SceneInspection entity = new SceneInspection();
        entity.setWorkName(detail.getBusinessName());
        // The inspection number comes from the business-number service for the detail's company.
        entity.setInspectionNo(businessNoService.getBusinessNo(detail.getCid(), BusinessNoTypeEnum.SHIELDFETCH.getCode()));
        entity.setInspectionActualTime(detail.getBusinessPlantime());
        entity.setInspectionDirector(detail.getManagerId());
        // The plan's work-subtype string is mapped to an inspection type, and the record starts as
        // a draft.
        entity.setInspectionType(InspectionTypeEnum.getTypeByString(detail.getWorkSubtype()));
        entity.setStatus(StatusEnum.draff.getValue());

        // saveInspection fills the names and takes the add path, because the new entity has no id.
        // Because the status is draft, it returns before the reform and message steps. The call is
        // made on this, so it runs within this method's transaction.
        this.saveInspection(entity, detail.getCreatorBy(), detail.getCid());

        return entity.getId();
    }

    /**
     * 按检查表类型设置查询条件
     *
     * @param example
     * @param type
     * @param start
     * @param end
     * @param cid
     */
    private void setInspectionTypeCriteria(Example example, InspectionTableTypeEnum type, Calendar start, Calendar end, Long cid) {
        // Adds one OR branch: valid, finished records of the company inside the window, with both
        // ends inclusive, whose inspectionType1 contains the table type value as a substring.
        Example.Criteria criteria = example.or()
                .andEqualTo("cid", cid)
                .andEqualTo("isValid", true)
                .andGreaterThanOrEqualTo("inspectionActualTime", start.getTime())
                .andLessThanOrEqualTo("inspectionActualTime", end.getTime())
                .andEqualTo("status", StatusEnum.finished.getValue());
        criteria.andLike("inspectionType1", "%" + type.getValue() + "%");
    }

    /**
     * 根据年份查询检查数据
     *
     * @param year     查询年份
     * @param cid      公司id
     * @param typeList 需要测试的职业健康和安全
     * @return 返回查询的结果
     */
    public List<SceneInspection> getInspectionListByYear(Integer year, Long cid, List<InspectionTableTypeEnum> typeList) {
        // Any null or empty argument yields an empty list without a query.
        if (year == null || cid == null || typeList == null || typeList.isEmpty()) {
            return Collections.emptyList();
        }
        Calendar start = Calendar.getInstance();
        start.set(year, 0, 1, 0, 0, 0);
        Calendar end = Calendar.getInstance();
        end.set(year + 1, 0, 1, 0, 0, 0);

        Example example = new Example(SceneInspection.class);
        // Only the occupationalHelath and security types add a branch. Other types in typeList are
        // ignored, and a repeated type only repeats its branch.
        boolean hasType1 = false;
        if (typeList != null) {
            for (InspectionTableTypeEnum type : typeList) {
                if (InspectionTableTypeEnum.occupationalHelath.getValue().equals(type.getValue())) {
                    //查询职业健康检查表的问题现场检查
                    setInspectionTypeCriteria(example, type, start, end, cid);
                    hasType1 = true;
                } else if (InspectionTableTypeEnum.security.getValue().equals(type.getValue())) {

                    //查询安全检查表的问题现场检查
                    setInspectionTypeCriteria(example, type, start, end, cid);
                    hasType1 = true;
                }
            }
        }

        // With no branch the Example would have no conditions and the select would return every
        // row of the table, so the method returns early instead.
        if (!hasType1)
            return Collections.emptyList();

        return this.dao.selectByExample(example);
    }

    /**
     * 查询月查 现场检查的月查数据
     *
     * @param yearStr  年份
     * @param cid      公司编号
     * @param typeList 检查的表的类型
     * @return 返回查询的数据
     */
    public InspectionAndReformMonthCountSummaryVo getMonthSummaryByYear(String yearStr, Long cid, List<InspectionTableTypeEnum> typeList) {
        // A year string that is not an integer returns an empty summary.
        InspectionAndReformMonthCountSummaryVo vo = new InspectionAndReformMonthCountSummaryVo();

        if (!StringUtils.isInteger(yearStr))
            return vo; //返回空数据

        // The string is trimmed before parsing.
        Integer year = Integer.valueOf(yearStr.trim());
        List<SceneInspection> list = getInspectionListByYear(year, cid, typeList);

        SceneInspectionMonthCountSummaryVo monthSummary = new SceneInspectionMonthCountSummaryVo();
        // The inspection section is attached even when nothing is found. The reform section is set
        // by this method only once there is data.
        vo.setInspection(monthSummary);
        if (list == null || list.isEmpty())
            return vo; //返回没有数据

        ReformMonthCountSummaryVo reformVo = new ReformMonthCountSummaryVo();
        vo.setReform(reformVo);

        Calendar calendar = Calendar.getInstance();
        for (SceneInspection inspection : list) {
            if (inspection.getInspectionActualTime() == null)
                continue;
            calendar.setTime(inspection.getInspectionActualTime());
            // Calendar.MONTH is zero-based, matching the Calendar constants in the switch, and it
            // is read in the default time zone.
            int month = calendar.get(Calendar.MONTH);

            // Each inspection adds 1 to its month's scene count and adds its reform count from
            // getCountBySourceId. A March inspection with 3 reforms adds 1 to the March scene
            // count and 3 to the March reform count.
            switch (month) {
                case Calendar.JANUARY:
                    monthSummary.setJanSceneCount(monthSummary.getJanSceneCount() + 1);
                    reformVo.setJanReformCount(reformVo.getJanReformCount() + reformService.getCountBySourceId(inspection.getId()));
                    break;
                case Calendar.FEBRUARY:
                    monthSummary.setFebSceneCount(monthSummary.getFebSceneCount() + 1);
                    reformVo.setFebReformCount(reformVo.getFebReformCount() + reformService.getCountBySourceId(inspection.getId()));

                    break;
                case Calendar.MARCH:
                    monthSummary.setMarSceneCount(monthSummary.getMarSceneCount() + 1);
                    reformVo.setMarReformCount(reformVo.getMarReformCount() + reformService.getCountBySourceId(inspection.getId()));

                    break;
                case Calendar.APRIL:
                    monthSummary.setAprSceneCount(monthSummary.getAprSceneCount() + 1);
                    reformVo.setAprReformCount(reformVo.getAprReformCount() + reformService.getCountBySourceId(inspection.getId()));

                    break;
                case Calendar.MAY:
                    monthSummary.setMaySceneCount(monthSummary.getMaySceneCount() + 1);
                    reformVo.setMayReformCount(reformVo.getMayReformCount() + reformService.getCountBySourceId(inspection.getId()));

                    break;
                case Calendar.JUNE:
                    monthSummary.setJuneSceneCount(monthSummary.getJuneSceneCount() + 1);
                    reformVo.setJuneReformCount(reformVo.getJuneReformCount() + reformService.getCountBySourceId(inspection.getId()));

                    break;
                case Calendar.JULY:
                    monthSummary.setJulySceneCount(monthSummary.getJulySceneCount() + 1);
                    reformVo.setJulyReformCount(reformVo.getJulyReformCount() + reformService.getCountBySourceId(inspection.getId()));

                    break;
                case Calendar.AUGUST:
                    monthSummary.setAugSceneCount(monthSummary.getAugSceneCount() + 1);
                    reformVo.setAugReformCount(reformVo.getAugReformCount() + reformService.getCountBySourceId(inspection.getId()));

                    break;
                case Calendar.SEPTEMBER:
                    monthSummary.setSeptSceneCount(monthSummary.getSeptSceneCount() + 1);
                    reformVo.setSeptReformCount(reformVo.getSeptReformCount() + reformService.getCountBySourceId(inspection.getId()));

                    break;
                case Calendar.OCTOBER:
                    monthSummary.setOctSceneCount(monthSummary.getOctSceneCount() + 1);
                    reformVo.setOctReformCount(reformVo.getOctReformCount() + reformService.getCountBySourceId(inspection.getId()));

                    break;
                case Calendar.NOVEMBER:
                    monthSummary.setNovSceneCount(monthSummary.getNovSceneCount() + 1);
                    reformVo.setNovReformCount(reformVo.getNovReformCount() + reformService.getCountBySourceId(inspection.getId()));
                    break;
                case Calendar.DECEMBER:
                    monthSummary.setDecSceneCount(monthSummary.getDecSceneCount() + 1);
                    reformVo.setDecReformCount(reformVo.getDecReformCount() + reformService.getCountBySourceId(inspection.getId()));
                    break;
            }
        }
        return vo;
    }

    /**
     * 按检查类型统计问题现场检查数量
     *
     * @param yearStr  年份,yyyy
     * @param cid      公司编号
     * @param typeList 检查表中的现场检查表的大类型
     * @return 返回结果
     */
    public InspectionTypeCountSummaryVo getInspectionTypeCountSummaryByYear(String yearStr, Long cid, List<InspectionTableTypeEnum> typeList) {
        // Uses the same year-string rule as getMonthSummaryByYear.
        InspectionTypeCountSummaryVo vo = new InspectionTypeCountSummaryVo();
        if (!StringUtils.isInteger(yearStr))
            return vo; //返回空数据

        Integer year = Integer.valueOf(yearStr.trim());
        List<SceneInspection> list = getInspectionListByYear(year, cid, typeList);

        // Each inspection counts once, under the first InspectionTypeEnum its inspectionType
        // matches; records with any other type, or none, are not counted. A record with both table
        // types appears only once in the list, because the branches are ORed in a single query.
        for (SceneInspection inspection : list) {
            if (InspectionTypeEnum.comprehensive.getValue().equals(inspection.getInspectionType())) {
                vo.setComprehensive(vo.getComprehensive() + 1);
            } else if (InspectionTypeEnum.professional.getValue().equals(inspection.getInspectionType())) {
                vo.setProfessional(vo.getProfessional() + 1);
            } else if (InspectionTypeEnum.superiorsInspect.getValue().equals(inspection.getInspectionType())) {
                vo.setSuperiorsInspect(vo.getSuperiorsInspect() + 1);
            } else if (InspectionTypeEnum.dailyInspection.getValue().equals(inspection.getInspectionType())) {
                vo.setDailyInspection(vo.getDailyInspection() + 1);
            } else if (InspectionTypeEnum.accidentAnalogy.getValue().equals(inspection.getInspectionType())) {
                vo.setAccidentAnalogy(vo.getAccidentAnalogy() + 1);
            } else if (InspectionTypeEnum.majorHazard.getValue().equals(inspection.getInspectionType())) {
                vo.setMajorHazard(vo.getMajorHazard() + 1);
            } else if (InspectionTypeEnum.holidayAround.getValue().equals(inspection.getInspectionType())) {
                vo.setHolidayAround(vo.getHolidayAround() + 1);
            } else if (InspectionTypeEnum.seasonality.getValue().equals(inspection.getInspectionType())) {
                vo.setSeasonality(vo.getSeasonality() + 1);
            } else if (InspectionTypeEnum.agency.getValue().equals(inspection.getInspectionType())) {
                vo.setAgency(vo.getAgency() + 1);
            } else if (InspectionTypeEnum.other.getValue().equals(inspection.getInspectionType())) {
                vo.setOther(vo.getOther() + 1);
            }
        }

        return vo;
    }

    /**
     * 作废
     *
     * @param id
     * @param loginStaffId
     */
    @Transactional
    public void toVoid(Long id, Long loginStaffId) {
        // A missing id or staff id aborts with an exception.
        if (id == null || loginStaffId == null) {
            throw new HealthException("作废参数丢失");
        }
        // A new entity holding only the id and the void status is passed to update.
        SceneInspection entity = new SceneInspection();
        entity.setId(id);
        entity.setStatus(StatusEnum.toVoid.getValue());
        super.update(entity, loginStaffId);
    }

    public SceneInspection getSceneInspectionByTableId(Long tableId) {
        if (tableId == null) {
            return null;
        }
        Example example = new Example(SceneInspection.class);
        // LIKE only narrows the candidates; the token checks below confirm the id. For tableId 12,
        // "12,30" and "5,12,7" match, while "112,5" passes the LIKE but fails both checks.
        example.createCriteria().andEqualTo("isValid", true)
                .andLike("inspectionTable", "%" + tableId + "%");
        List<SceneInspection> list = this.dao.selectByExample(example);

        // The first matching record is returned, and the director name is filled only on that
        // record.
        String tableIdStr = tableId + ",";
        for (SceneInspection inspection : list) {
            if (StringUtils.isBlank(inspection.getInspectionTable())) {
                continue;
            }
            if (inspection.getInspectionTable().startsWith(tableIdStr)) {
                inspection.setInspectionDirectorName(staffService.getStaffNameIncludeDelStatusByStaffId(inspection.getInspectionDirector()));
                return inspection;
            } else {
                if (inspection.getInspectionTable().indexOf("," + tableIdStr) > -1) {
                    inspection.setInspectionDirectorName(staffService.getStaffNameIncludeDelStatusByStaffId(inspection.getInspectionDirector()));
                    return inspection;
                }
            }
        }

        return null;
    }

    @Override
    public int getSuperSceneInspectionNum(Long cid, Integer year) {
        // Counts finished superior occupational-health records. cid has no null check, and a null
        // year drops the window so all years are counted.
        Example example = new Example(SceneInspection.class);
        Example.Criteria criteria = example.createCriteria();

        criteria.andEqualTo("cid", cid)
                .andEqualTo("isValid", true)
                .andEqualTo("inspectionType", InspectionTypeEnum.superiorsInspect.getValue())
                .andLike("inspectionType1", "%" + InspectionTableTypeEnum.occupationalHelath.getValue() + "%")
                .andEqualTo("status", StatusEnum.finished.getValue());
        if (year != null) {
            Calendar start = Calendar.getInstance();
            start.set(year, 0, 1, 0, 0, 0);
            Calendar end = Calendar.getInstance();
            end.set(year + 1, 0, 1, 0, 0, 0);
            criteria.andGreaterThanOrEqualTo("inspectionActualTime", start.getTime())
                    .andLessThan("inspectionActualTime", end.getTime());
        }


        return this.dao.selectCountByExample(example);
    }

    /**
     * 更新现场检查详细信息的冗余字段问题整改信息
     *
     * @param reformBasicId 问题整改基础信息id
     * @param reformStatus  问题整改状态
     */
    @Override
    @Transactional
    public void updateInspectionContentReform(Long reformBasicId, Byte reformStatus) {
        // isFinished is true only when the given status equals finished.
        boolean isFinished = false;
        if (StatusEnum.finished.getValue().equals(reformStatus)) {//验收完成
            isFinished = true;
        }

        // Loads the reform, and returns if there is none.
        ReformItemBasic reform = reformBaseService.getById(reformBasicId);

        if (reform == null) {
            return;
        }

        //有来源且未完成的整改 不进行更新
        if (reform.getReformItemSourceId() != null && !StatusEnum.complete.getValue().equals(reform.getStatus()))
            return;

        // record is the item row built from the reform. The single object is reused for every
        // update or add below, with its id and tableId overwritten each time.
        Long cid = reform.getCid();
        SceneInspectionTableItemReform record = itemReformService.getSceneInspectionTableItemReformByReformItemBasic(reform);
        List<SceneInspectionTableItemReform> itemList = itemReformService.getItemListByReformId(reformBasicId);

        //得到本单位所有未完成且有检查表的单据
        Example example = new Example(SceneInspection.class);
        // The candidates are the company's valid, unfinished records that have a non-null
        // inspectionTable.
        example.createCriteria()
                .andEqualTo("isValid", true)
                .andEqualTo("cid", cid)
                .andNotEqualTo("status", StatusEnum.finished.getValue())
                .andIsNotNull("inspectionTable");
        List<SceneInspection> inspectionList = this.dao.selectByExample(example);

        if (inspectionList == null || inspectionList.isEmpty()) {
            return;
        }

        // There are two paths. When the item list is non-null and either has items or the reform
        // is finished, each existing item is matched against the pending inspections. Otherwise, a
        // null list or an empty list while unfinished, a new row is added to every reform-item
        // table of the pending inspections. An empty list when finished enters the first path and
        // changes nothing.
        if (itemList != null && (!itemList.isEmpty() || isFinished)) {
            for (SceneInspectionTableItemReform item : itemList) {
                for (SceneInspection inspection : inspectionList) {
                    if (StringUtils.isBlank(inspection.getInspectionTable()))
                        continue;
                    // Wrapping both sides in commas makes this an exact token test: "5,12" becomes
                    // ",5,12,", which contains ",12," but not ",2,".
                    if (("," + inspection.getInspectionTable() + ",").indexOf("," + item.getTableId() + ",") > -1) {
                        // A finished reform deletes the item row. Otherwise the row is overwritten
                        // with record, keeping the item's own id and table id.
                        if (isFinished) {
                            itemReformService.delete(item, null);
                        } else {
                            record.setTableId(item.getTableId());
                            record.setId(item.getId());
                            itemReformService.update(record, null);
                        }

                    }
                }
            }
        } else {
            //查询单位所有未完成的检查的表id
            for (SceneInspection inspection : inspectionList) {
                if (StringUtils.isBlank(inspection.getInspectionTable())) {
                    continue;
                }
                // Each numeric token is loaded as a table, and only reform-item tables get a new
                // row.
                String[] tableIds = inspection.getInspectionTable().split(",");
                if (tableIds == null || tableIds.length == 0) {
                    continue;
                }
                for (String tableId : tableIds) {
                    if (StringUtils.isLong(tableId)) {
                        SceneInspectionTableCurrent table = currentTableService.getById(Long.valueOf(tableId));
                        if (InspectionTableNativeCodeEnum.reformItem.getValue().equals(table.getTableNativeCode())) {
                            record.setTableId(table.getId());
                            // The id is cleared so each add inserts a new row instead of reusing
                            // the previous one.
                            record.setId(null);
                            itemReformService.add(record, null, cid);
                        }
                    }
                }
            }
        }
    }

    @Override
    public SceneInspection getById(Long id) {
        // Wraps the base lookup to fill the director name, including staff marked as deleted. A
        // null result is returned unchanged.
        SceneInspection inspection = super.getById(id);
        if (inspection != null)
            inspection.setInspectionDirectorName(staffService.getStaffNameIncludeDelStatusByStaffId(inspection.getInspectionDirector()));
        return inspection;
    }

}
