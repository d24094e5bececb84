/*
 * Keeps review rows for changes to a staff member's radiation-worker flag, with a history table
 * that snapshots each row whenever it is written. Drafting replaces a company's state-0 drafts and
 * inserts new state-0 rows. Changing status moves the selected rows to a new state. When the new
 * state is 3, it also flips each affected staff member's radiation flag and writes field-change
 * logs. After every insert or update, syncExistChangeReviewRecord copies the rows into the history
 * table. The remaining methods page or look up rows and fill display fields such as organisation
 * name, file model and operator name.
 */
package cn.belrilia.modules.health.service.base.impl.staff;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.dao.base.staff.ExistChangeReviewMapper;
import cn.belrilia.modules.health.dao.base.staff.ExistChangeReviewRecordMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.ExistChangeReview;
import cn.belrilia.modules.health.entity.base.staff.ExistChangeReviewRecord;
import cn.belrilia.modules.health.entity.base.staff.ExistChangeReviewSearchParam;
import cn.belrilia.modules.health.entity.base.staff.StaffExistChangeParam;
import cn.belrilia.modules.health.entity.base.staff.StaffExistChangeVo;
import cn.belrilia.modules.health.entity.base.staff.StaffFieldChangeLog;
import cn.belrilia.modules.health.entity.base.staff.vo.ExistChangeReviewVo;
import cn.belrilia.modules.health.entity.sys.SysUser;
import cn.belrilia.modules.health.enums.staff.StaffFieldChangeEnum;
import cn.belrilia.modules.health.enums.staff.StaffRadiationEnum;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.staff.IExistChangeReviewService;
import cn.belrilia.modules.health.service.base.staff.IStaffFieldChangeLogService;
import cn.belrilia.modules.health.service.sys.ISysUserService;
import cn.belrilia.snowflake.IdWorker;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.cn.belrilia.modules.health.exception.HealthException;

import org.apache.curator.shaded.com.google.common.collect.Lists;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 描述：学员存疑信息变更审核实现类
 */
@DubboService
@Transactional(
        readOnly = true
)
public class ExistChangeReviewServiceImpl extends BaseServiceImpl<ExistChangeReviewMapper, ExistChangeReview> implements IExistChangeReviewService {

    /**
     * Supplies the ids for new review rows and for every history row, one nextId call per row.
     */
    @Autowired
    protected IdWorker idworker;

    /**
     * Mapper for the history table; syncExistChangeReviewRecord writes to it and
     * existChangeReviewRecord pages through it.
     */
    @Autowired
    private ExistChangeReviewRecordMapper existChangeReviewRecordMapper;

    /**
     * Receives the radiation field-change logs built when a review is moved to state 3.
     */
    @Autowired
    private IStaffFieldChangeLogService staffFieldChangeLogService;

    /**
     * Remote Dubbo service that turns a reviewMaterials file id into a file model for display.
     */
    @DubboReference
    private ISysFileProvideService sysFileService;

    /**
     * Used only as a fallback to fill an operator name the query left empty.
     */
    @Autowired
    private ISysUserService sysUserService;

    /**
     * Looked up once per listed row to resolve its organisation name.
     */
    @Autowired
    private ICompanyOrganizationService companyOrganizationService;


    /**
     * 描述：草拟 学员存疑变更
     */
    @Transactional
    @Override
    public List<ExistChangeReview> draughtsStaffInfoExistChange(StaffExistChangeParam param) {
        // Returns null, not an empty list, when nothing is submitted, when no entry has a staff
        // id, or when the query finds no staff to draft.
        List<ExistChangeReview> existChangeReviews = param.getExistChangeReviews();
        if (CollectionUtil.isEmpty(existChangeReviews)) return null;

        Set<Long> staffInfoIdSet = existChangeReviews.stream()
                .filter(e -> ObjectUtil.isNotNull(e.getStaffInfoId()))
                .map(ExistChangeReview::getStaffInfoId)
                .collect(Collectors.toSet());
        if (CollectionUtil.isEmpty(staffInfoIdSet)) return null;

        Integer changeType = param.getChangeType();
        // The change type is checked before step 1, so a missing type throws without removing any
        // existing drafts.
        if (ObjectUtil.isNull(changeType)) throw new HealthException("\u672a\u6307\u5b9a\u53d8\u66f4\u7c7b\u578b\uff01");

        // step1、删除存在的学员存疑变更信息
        Example example = new Example(ExistChangeReview.class);
        // Only ids are selected, because the matched rows are removed by id.
        example.selectProperties("id");
        // Matches the company's valid drafts (state 0) whose staff are outside the submitted set,
        // so the submission replaces the earlier draft set. Example: with drafts for staff A and
        // B, submitting B and C removes A's draft and its history rows.
        example.createCriteria().andEqualTo("cid", param.getCid())
                .andEqualTo("state", 0)
                .andEqualTo("isValid", true)
                .andNotIn("staffInfoId", staffInfoIdSet);
        List<ExistChangeReview> listByExample = getListByExample(example);
        if (CollectionUtil.isNotEmpty(listByExample)) {
            Set<Long> idList = listByExample.stream()
                    .filter(e -> ObjectUtil.isNotNull(e.getId()))
                    .map(ExistChangeReview::getId)
                    .collect(Collectors.toSet());
            if (CollectionUtil.isNotEmpty(idList)) {
                // The review rows and their history rows are removed with the same id set; the
                // user id is passed only to the history removal.
                dao.removeStaffInfoExistChange(idList);
                dao.removeStaffInfoExistChangeRecord(idList, param.getUserId());
            }
        }

        // step2 校验 属性变更 唯一性
        List<Long> staffIds = dao.selectNoDraughtsStaffInfoId(staffInfoIdSet, changeType);
        // 按学员记录传入的变更时间
        Map<Long, Date> changeTimeMap = existChangeReviews.stream()
                .filter(e -> ObjectUtil.isNotNull(e.getStaffInfoId()))
                .collect(HashMap::new, (map, review) -> map.put(review.getStaffInfoId(), review.getChangeTime()), HashMap::putAll);
        // New drafts are created only for the staff ids the query returned. If it returned none,
        // nothing is inserted and null is returned even though step 1 may already have removed
        // drafts.
        if (CollectionUtil.isNotEmpty(staffIds)) {
            Long cid = param.getCid();
            Long userId = param.getUserId();
            // One timestamp is shared by all new rows, so they carry the same operate, create and
            // update times.
            Date date = new Date();
            List<ExistChangeReview> addExistChangeReviewList = new ArrayList<>();
            for (Long staffId : staffIds) {
                ExistChangeReview existChangeReview = new ExistChangeReview();
                existChangeReview.setId(idworker.nextId());
                existChangeReview.setCid(cid);
                existChangeReview.setStaffInfoId(staffId);
                existChangeReview.setOperator(userId);
                existChangeReview.setOperateTime(date);
                // State 0 marks a draft, the same value step 1 matches when removing older drafts.
                existChangeReview.setState(0);
                existChangeReview.setChangeType(changeType);
                existChangeReview.setCreateDate(date);
                existChangeReview.setUpdateDate(date);
                existChangeReview.setCreateBy(userId);
                existChangeReview.setUpdateBy(userId);
                existChangeReview.setIsValid(Boolean.TRUE);
                addExistChangeReviewList.add(existChangeReview);
            }


            if (CollectionUtil.isNotEmpty(addExistChangeReviewList)) {
                // Rows are inserted before syncing, so each history row's reviewId points at a
                // stored review.
                dao.insertList2(addExistChangeReviewList);
                //-- 同步变更记录表 --//
                syncExistChangeReviewRecord(addExistChangeReviewList);
            }
            if (MapUtil.isNotEmpty(changeTimeMap)) {
                // 入库后在返回结果上回填变更时间
                for (ExistChangeReview existChangeReview : addExistChangeReviewList) {
                    // The change time is set only after insert and sync, so it is not in the
                    // stored rows or their history. The map keeps the last submitted time for a
                    // repeated staff id, and a staff id without a time gets null.
                    existChangeReview.setChangeTime(changeTimeMap.get(existChangeReview.getStaffInfoId()));
                }
            }
            return addExistChangeReviewList;
        }
        return null;
    }

    /**
     * 描述：同步变更记录表
     */
    @Transactional
    @Override
    public void syncExistChangeReviewRecord(List<ExistChangeReview> existChangeReviewList) {
        // An empty or null list writes nothing.
        if (CollectionUtil.isEmpty(existChangeReviewList)) return;

        List<ExistChangeReviewRecord> addExistChangeReviewRecordList = new ArrayList<>();
        for (ExistChangeReview existChangeReview : existChangeReviewList) {
            ExistChangeReviewRecord existChangeReviewRecord = new ExistChangeReviewRecord();
            // Properties are copied first and the id fields are set afterwards. This gives the
            // record its own new id and keeps the review's id as reviewId instead of overwriting
            // it.
            BeanUtil.copyProperties(existChangeReview, existChangeReviewRecord);
            existChangeReviewRecord.setReviewId(existChangeReview.getId());
            existChangeReviewRecord.setId(idworker.nextId());
            // The record's creator and create date are taken from the review's last updater and
            // update time, so each record shows who wrote that version and when.
            existChangeReviewRecord.setCreateBy(existChangeReview.getUpdateBy());
            existChangeReviewRecord.setCreateDate(existChangeReview.getUpdateDate());
            addExistChangeReviewRecordList.add(existChangeReviewRecord);
        }
        if (CollectionUtil.isNotEmpty(addExistChangeReviewRecordList)) {
            // All records are written in one batch insert.
            existChangeReviewRecordMapper.insertList2(addExistChangeReviewRecordList);
        }
    }

    /**
     * 描述：修改 学员校验
     */
    @Transactional
    @Override
    public void changeStatusStaffInfoExistChange(StaffExistChangeParam param) {
        // An empty selection returns before any of the state, type, materials or reason checks
        // run.
        List<ExistChangeReview> existChangeReviews = param.getExistChangeReviews();
        if (CollectionUtil.isEmpty(existChangeReviews)) return;
        Integer state = param.getState();
        Integer changeType = param.getChangeType();
        Long reviewMaterials = param.getReviewMaterials();
        Long userId = param.getUserId();
        String reason = param.getReason();

        // 变更状态校验
        if (ObjectUtil.isNull(state)) throw new HealthException("\u53d8\u66f4\u72b6\u6001\u672a\u786e\u5b9a\uff01");

        // 校验变更类型
        if (ObjectUtil.isNull(changeType)) throw new HealthException("\u53d8\u66f4\u7c7b\u578b\u672a\u786e\u5b9a\uff01");

        // 变更类型为1且状态为1时校验是否提供佐证材料
        if (changeType == 1
                && ObjectUtil.isNull(reviewMaterials)
                && state == 1) throw new HealthException("\u53d8\u66f4\u4e3a\u975e\u653e\u5c04\u5de5\u4f5c\u4eba\u5458\u9700\u8981\u4f50\u8bc1\u6750\u6599\uff01");

        // 校验状态变成2的原因
        if (StringUtils.isEmpty(reason) && state == 2) throw new HealthException("\u9000\u56de\u65f6\u539f\u56e0\u5fc5\u586b\uff01");

        // Keyed by review id, dropping entries without one; a repeated id keeps its last change
        // time. If every entry lacks an id, the map is empty and the next line throws.
        Map<Long, Date> changeTimeMap = existChangeReviews.stream()
                .filter(e-> ObjectUtil.isNotNull(e.getId()))
                .collect(HashMap::new, (map, review) -> map.put(review.getId(), review.getChangeTime()), HashMap::putAll);
        if (MapUtil.isEmpty(changeTimeMap)) throw new HealthException("\u9009\u4e2d\u7684\u53d8\u66f4\u5ba1\u6838\u65e0\u6548\uff01");

        // Only state 1 requires a change time on every selected entry; other states accept missing
        // times.
        if (state == 1) {
            Boolean hasNullValue = changeTimeMap.values().stream()
                    .anyMatch(Objects::isNull);
            if (hasNullValue) throw new HealthException("\u5b58\u5728\u53d8\u66f4\u65f6\u95f4\u672a\u786e\u5b9a\uff01");
        }


        // Ids come from the map keys, so duplicate selections are updated once.
        Set<Long> idList = changeTimeMap.keySet();
        Date date = new Date();
        if (CollectionUtil.isNotEmpty(idList)) {
            List<Long> staffIdList = new ArrayList<>();
            // Only the rows this query returns for the given ids and change type are updated and
            // logged.
            List<ExistChangeReview> existChangeReviewsList = dao.selectByIdList(idList, changeType);
            //更新记录表
            List<StaffFieldChangeLog> logList = new ArrayList<>();
            for (ExistChangeReview existChangeReview : existChangeReviewsList) {
                existChangeReview.setOperator(userId);
                // State 1 stores the submitted change time and materials, overwriting any stored
                // time. States 2 and 3 store the reason instead.
                if (state == 1) {
                    existChangeReview.setChangeTime(changeTimeMap.get(existChangeReview.getId())); // 变更审核通过 设置生效时间
                    existChangeReview.setReviewMaterials(reviewMaterials);
                } else if ((state == 2 || state == 3)) {
                    existChangeReview.setReason(reason);
                }
                // For states other than 1, a row with no stored change time takes the submitted
                // one. That value may itself be null.
                if(ObjectUtil.isNull(existChangeReview.getChangeTime())){
                    existChangeReview.setChangeTime(changeTimeMap.get(existChangeReview.getId()));
                }

                existChangeReview.setOperateTime(date);
                existChangeReview.setState(state);
                existChangeReview.setUpdateBy(userId);
                existChangeReview.setUpdateDate(date);

                //非放转放射
                if (changeType == 1 && state == 3) {
                    // With change type 1, the log records the flag going from false to true for
                    // this staff member.
                    staffIdList.add(existChangeReview.getStaffInfoId());
                    StaffFieldChangeLog log = new StaffFieldChangeLog();
                    log.setStaffId(existChangeReview.getStaffInfoId());
                    log.setCid(existChangeReview.getCid());
                    log.setBeforeInfo(StaffRadiationEnum.getRadiationStr(false));
                    log.setAfterInfo(StaffRadiationEnum.getRadiationStr(true));
                    log.setField(StaffFieldChangeEnum.RADIATION_STAFF.getCode());
                    logList.add(log);
                }
                //放射转非放
                else if (changeType == 0 && state == 3) {
                    // With change type 0, the log records the reverse move, from true to false.
                    staffIdList.add(existChangeReview.getStaffInfoId());
                    StaffFieldChangeLog log = new StaffFieldChangeLog();
                    log.setStaffId(existChangeReview.getStaffInfoId());
                    log.setCid(existChangeReview.getCid());
                    log.setBeforeInfo(StaffRadiationEnum.getRadiationStr(true));
                    log.setAfterInfo(StaffRadiationEnum.getRadiationStr(false));
                    log.setField(StaffFieldChangeEnum.RADIATION_STAFF.getCode());
                    logList.add(log);
                }

            }

            if (CollectionUtil.isNotEmpty(existChangeReviewsList)) {
                // Updates run in batches of 1000 using only non-null fields. If the summed count
                // differs from the row count, for example 998 of 1000, HealthException is thrown
                // before any history or staff changes are written.
                int count = batchUpdateOrInsert(existChangeReviewsList, ExistChangeReviewMapper.class, (item, mapper) -> mapper.updateByPrimaryKeySelective(item), 1000);
                if (count != existChangeReviewsList.size()) throw new HealthException("\u5ba1\u6838\u4fee\u6539\u51fa\u9519");
                // After the updates, each updated review gets a new history row holding its new
                // state.
                syncExistChangeReviewRecord(existChangeReviewsList);
            }

            // Staff records change only for state 3, so approving or returning a review (states 1
            // and 2) leaves the radiation flag as it is.
            if (CollectionUtil.isNotEmpty(staffIdList) && state == 3 && ( changeType == 1 || changeType == 0)) {
                // 通过 放射和非放变更 修改学员档案
                List<List<Long>> partition = Lists.partition(staffIdList, 500);
                for (List<Long> longs : partition) {
                    // The written flag is 1 - changeType: type 1 writes 0 and type 0 writes 1. Ids
                    // are sent in chunks of 500, so 1200 staff give calls of 500, 500 and 200.
                    dao.updateRadiationByEcrIds(longs, 1-changeType, userId );
                }
            }
            // Logs are written only when at least one row reached state 3.
            if(CollectionUtil.isNotEmpty(logList)){
                //更新 放射记录表
                staffFieldChangeLogService.addChangeLogList(logList, userId );
            }
        }
    }

    /**
     * 描述：列表查询 学员变更
     */
    @Override
    public PageInfo<StaffExistChangeVo> listData(JqGridParam jParam, StaffExistChangeParam param) {

        // PageHelper pages only the next query, so startPage must come directly before the mapper
        // call.
        PageHelper.startPage(jParam.getPage(), jParam.getRows());
        List<StaffExistChangeVo> list = dao.selectExistChangeReviewInfo(param);
        for (StaffExistChangeVo s : list) {
            // Each row with an organisation id costs one service call. A missing organisation
            // leaves the name null instead of failing.
            if(s.getOrgId() != null){
                CompanyOrganization org = companyOrganizationService.getById(s.getOrgId());
                s.setOrgName(org == null ? null : org.getOrganizationName());
            }
        }
        // PageInfo wraps the paged list so callers also receive the total count.
        return new PageInfo<>(list);
    }

    /**
     * Returns an empty list for a null staff id. Otherwise each row gets its materials file from
     * the remote file service, and an operator name from the user service when the query left it
     * empty.
     */
    @Override
    public List<StaffExistChangeVo> getStaffInfoExistChangeRecord(Long staffId) {
        if (ObjectUtil.isNull(staffId)) return new ArrayList<>();
        List<StaffExistChangeVo> staffExistChangeVos = dao.selectStaffInfoExistChangeRecord(staffId);
        for (StaffExistChangeVo staffExistChangeVo : staffExistChangeVos) {
            Long reviewMaterials = staffExistChangeVo.getReviewMaterials();
            if (ObjectUtil.isNotNull(reviewMaterials)) {
                SysFileModel file = sysFileService.getFileById(reviewMaterials);
                staffExistChangeVo.setFileModel(file);
            }
            String operatorName = staffExistChangeVo.getOperatorName();
            Long operator = staffExistChangeVo.getOperator();
            if (StringUtils.isEmpty(operatorName) && ObjectUtil.isNotNull(operator)) {
                SysUser sysUser = sysUserService.getById(operator);
                if (ObjectUtil.isNotNull(sysUser)) staffExistChangeVo.setOperatorName(sysUser.getUsername());
            }
        }
        return staffExistChangeVos;
    }

    /**
     * Removes the given review rows and their history by id, with no check on their state. An
     * empty selection does nothing.
     */
    @Transactional
    @Override
    public void removeStaffInfoExistChange(StaffExistChangeParam param) {
        Long userId = param.getUserId();

        List<ExistChangeReview> existChangeReviews = param.getExistChangeReviews();
        if (CollectionUtil.isEmpty(existChangeReviews)) return;

        Set<Long> idList = existChangeReviews.stream().filter(e -> ObjectUtil.isNotNull(e.getId())).map(ExistChangeReview::getId).collect(Collectors.toSet());
        if (CollectionUtil.isNotEmpty(idList)) {
            dao.removeStaffInfoExistChange(idList);
            dao.removeStaffInfoExistChangeRecord(idList, userId);
        }
    }

    /**
     * 存疑异动查看
     */
    @Override
    public ResponseData<ExistChangeReviewVo> existChange(Long id) {
        // Returns success even when the query finds nothing for the id, with null data.
        ExistChangeReviewVo existChangeReview = dao.existChangeReview(id);
        return ResponseData.success(existChangeReview);
    }

    /**
     * 完成审核
     */
    @Transactional
    @Override
    public ResponseData fishExistChangeReview(ExistChangeReview param) {
        // The number of updated rows is only logged; success is returned even when it is 0.
        int change = dao.fishExistChangeReview(param);
        logger.info("\u5b8c\u6210\u5ba1\u6838\uff0c\u66f4\u65b0\u6570\uff1a{}", change);
        return ResponseData.success();
    }

    /**
     * 存疑异动记录查询
     */
    @Override
    public PageInfo<ExistChangeReviewVo> existChangeReviewRecord(JqGridParam pageParam, ExistChangeReviewSearchParam param) {
        // Pages the history table query with the grid's page number and page size.
        PageHelper.startPage(pageParam.getPage(), pageParam.getRows());
        List<ExistChangeReviewVo> existChangeReviewRecords = this.existChangeReviewRecordMapper.selectExistChangeReviewRecord(param);
        return new PageInfo<>(existChangeReviewRecords);
    }
}
