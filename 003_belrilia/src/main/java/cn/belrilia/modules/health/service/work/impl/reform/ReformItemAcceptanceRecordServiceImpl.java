/*
 * Stores and reads acceptance records for reform items, and manages the check measures attached to
 * them. It runs as a Dubbo service whose transactions are read-only by default; each writing
 * method opts out of that. Acceptance records are saved through the inherited add/update after
 * missing staff names are filled in. Measure queries go through the mapper and then
 * setCheckMeasureList, which attaches file models and short point names. When a check holds dust
 * factors recorded as paired respirable and total rows, listing merges each non-compliant pair
 * into one row, and editing one row of a pair copies the change to its partner.
 */
package cn.belrilia.modules.health.service.work.impl.reform;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.PageUtil;
import cn.belrilia.common.util.validation.ValidateUtil;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.dao.work.reform.ReformItemAcceptanceRecordMapper;
import cn.belrilia.modules.health.entity.work.reform.ReformCheckMeasure;
import cn.belrilia.modules.health.entity.work.reform.ReformItemAcceptanceRecord;
import cn.belrilia.modules.health.enums.sys.StatusEnum;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.work.reform.IReformItemAcceptanceRecordService;
import cn.belrilia.services.hfi.api.model.BaseResultListMode;
import cn.belrilia.services.hfi.api.model.result.DustListModel;
import cn.belrilia.services.hfi.api.model.result.ListParamModel;
import cn.belrilia.services.hfi.api.service.ICheckResultPageService;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.belrilia.exception.ServiceException;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 整改项目验收记录
 */
@DubboService
@Transactional(readOnly = true)
public class ReformItemAcceptanceRecordServiceImpl extends BaseServiceImpl<ReformItemAcceptanceRecordMapper, ReformItemAcceptanceRecord> implements IReformItemAcceptanceRecordService {
    @Autowired
    ReformItemAcceptanceRecordMapper reformItemAcceptanceRecordMapper;

    /**
     * Resolves the comma-joined file ids of measures into SysFileModel objects in
     * setCheckMeasureList.
     */
    @DubboReference
    private ISysFileProvideService fileService;

    /**
     * Looks up staff display names by id so that name fields are stored alongside the ids.
     */
    @Autowired
    private IStaffInfoService staffService;

    /**
     * With check = false, Dubbo does not require a provider of this remote check-result service to
     * be available at startup.
     */
    @DubboReference(check = false)
    private ICheckResultPageService checkResultPageService;

    /**
     * Caches the remote dust result list per check id, so merging pairs does not call the remote
     * service on every query.
     */
    @Autowired
    RedisClient redisClient;

    /**
     * Returns only valid records of one reform item, matched by reformItemId.
     */
    @Override
    public List<ReformItemAcceptanceRecord> getListByReformItemId(Long reformItemId) {
        if (reformItemId == null) {
            // A null id returns an empty list without querying, so callers never receive null.
            return Collections.emptyList();
        }

        Example example = new Example(ReformItemAcceptanceRecord.class);
        example.createCriteria()
                .andEqualTo("isValid", true)
                .andEqualTo("reformItemId", reformItemId);
        // Ascending creation date puts the earliest acceptance first.
        example.setOrderByClause("create_date asc");
        return this.dao.selectByExample(example);
    }

    /**
     * 设置冗余信息
     *
     * @param entity
     */
    private void setRedundancyInfo(ReformItemAcceptanceRecord entity) {
        //设置冗余字段
        if (entity.getAcceptanceDirector() != null) {
            entity.setAcceptanceDirectorName(staffService.getStaffNameByStaffId(entity.getAcceptanceDirector()));
        }
        if (entity.getAcceptanceCollaborator() != null) {
            entity.setAcceptanceCollaboratorName(staffService.getStaffNamesByStaffIds(entity.getAcceptanceCollaborator()));
        } else {
            entity.setAcceptanceCollaborator(",");
        }
        if (StringUtils.isNotBlank(entity.getReformCollaborator())) {
            entity.setReformCollaboratorName(staffService.getStaffNamesByStaffIds(entity.getReformCollaborator()));
        } else {
            entity.setReformCollaborator(",");
        }

        if (entity.getReformDirector() != null) {
            entity.setReformDirectorName(staffService.getStaffNameByStaffId(entity.getReformDirector()));
        }

        if (StringUtils.isEmpty(entity.getReformSolution())) {
            entity.setReformSolution(",");
        }

    }

    /**
     * Inserts or updates one acceptance record and returns the same instance, which add/update
     * have filled in.
     */
    @Override
    @Transactional(readOnly = false)
    public ReformItemAcceptanceRecord saveAcceptanceInfo(ReformItemAcceptanceRecord entity, Long loginStaffId, Long cid) {
        // Any null argument makes the method return null and write nothing, so callers must check
        // the result.
        if (entity == null || loginStaffId == null || cid == null) {
            return null;
        }

        // Names are looked up only when the id is set and the name is null, so a name sent by the
        // caller is kept as given.
        if (entity.getReformDirector() != null && entity.getReformDirectorName() == null) {
            entity.setReformDirectorName(staffService.getStaffNameByStaffId(entity.getReformDirector()));
        }
        if (entity.getAcceptanceDirector() != null && entity.getAcceptanceDirectorName() == null) {
            entity.setAcceptanceDirectorName(staffService.getStaffNameByStaffId(entity.getAcceptanceDirector()));
        }

        // A null id means a new record: it is validated with the "add" group and passed to add
        // with the company id. Otherwise it is validated with the "edit" group and updated.
        if (entity.getId() == null) {
            //需要提交, 需要校验
            if (StatusEnum.isNeedValidate(entity.getStatus())) {
                ValidateUtil.valid(entity, "add");
            }
            super.add(entity, loginStaffId, cid);
        } else {
            //需要提交, 需要校验
            if (StatusEnum.isNeedValidate(entity.getStatus())) {
                ValidateUtil.valid(entity, "edit");
            }
            super.update(entity, loginStaffId);
        }
        return entity;
    }

    /**
     * Returns the valid records of one company; a null company id returns an empty list.
     */
    public List<ReformItemAcceptanceRecord> getListByCid(Long cid) {
        if (cid == null) {
            return Collections.emptyList();
        }

        // tk.mybatis select builds equality conditions from the probe's non-null fields, here
        // isValid and cid.
        ReformItemAcceptanceRecord record = new ReformItemAcceptanceRecord();
        record.setIsValid(true);
        record.setCid(cid);
        return dao.select(record);
    }

    @Override
    @Transactional(readOnly = false)
    public void deleteByReformId(Long reformItemId) {
        // A null id deletes nothing. Otherwise a probe holding only reformItemId is passed to the
        // inherited delete, so every record of that item matches.
        if (reformItemId != null) {
            ReformItemAcceptanceRecord record = new ReformItemAcceptanceRecord();
            record.setReformItemId(reformItemId);
            delete(record);
        }
    }

    @Override
    @Transactional(readOnly = false)
    public Integer addRecordList(List<ReformItemAcceptanceRecord> records) {
        // The list goes straight to the mapper with no empty-list guard, unlike the measure batch
        // methods below.
        return dao.insertList2(records);
    }

    @Override
    public List<ReformItemAcceptanceRecord> getListByReformItemIds(Set<Long> idSet) {
        return dao.getListByReformItemIds(idSet);
    }

    /**
     * 特殊粉尘名称（呼尘/总尘）
     */
    private static final List<String> specialDustName = Arrays.asList("煤尘(游离SiO₂含量<10%)(呼尘)",
            "石墨粉尘(呼尘)",
            "滑石粉尘(游离SiO₂含量<10%)(呼尘)",
            "水泥粉尘(游离SiO₂含量<10%)(呼尘)",
            "云母粉尘(呼尘)",
            "白云石粉尘(呼尘)",
            "大理石粉尘(碳酸钙)(呼尘)",
            "石膏粉尘(硫酸钙)(呼尘)",
            "石灰石粉尘(呼尘)",
            "碳化硅粉尘(呼尘)",
            "萤石混合性粉尘(呼尘)",
            "珍珠岩粉尘(呼尘)",
            "凝聚SiO₂粉尘(呼尘)",
            "矽尘(10%≤游离SiO₂含量≤50%)(呼尘)",
            "矽尘(50%<游离SiO₂含量≤80%)(呼尘)",
            "矽尘(游离SiO₂含量>80%)(呼尘)",
            "煤尘(游离SiO₂含量<10%)(总尘)",
            "石墨粉尘(总尘)",
            "滑石粉尘(游离SiO₂含量<10%)(总尘)",
            "水泥粉尘(游离SiO₂含量<10%)(总尘)",
            "云母粉尘(总尘)",
            "白云石粉尘(总尘)",
            "大理石粉尘(碳酸钙)(总尘)",
            "石膏粉尘(硫酸钙)(总尘)",
            "石灰石粉尘(总尘)",
            "碳化硅粉尘(总尘)",
            "萤石混合性粉尘(总尘)",
            "珍珠岩粉尘(总尘)",
            "凝聚SiO₂粉尘(总尘)",
            "矽尘(10%≤游离SiO₂含量≤50%)(总尘)",
            "矽尘(50%<游离SiO₂含量≤80%)(总尘)",
            "矽尘(游离SiO₂含量>80%)(总尘)");

    /**
     * 修改时触发: 修改后情况
     *
     * @param checkMeasure
     * @return
     */
    @Transactional
    public ReformCheckMeasure updateReformCheckMeasureByDetail(ReformCheckMeasure checkMeasure) {
        // 指定企业直接新增或更新, 不做以下校验
        if (Objects.equals(checkMeasure.getCid(), 99657571579441900L) || Objects.equals(checkMeasure.getCid(), 4927705139842884127L) || Objects.equals(checkMeasure.getCid(), 99657571579870439L)) {
            // For the three listed company ids the measure is saved directly: a null id gets a new
            // generated id and is inserted, any other id is updated. No validation, situation
            // recalculation or pair mirroring happens for them.
            if (checkMeasure.getId() == null) {
                checkMeasure.setId(idworker.nextId());
                dao.insertReformCheckMeasureList(List.of(checkMeasure));
            } else {
                dao.updateReformCheckMeasure(List.of(checkMeasure));
            }
            return checkMeasure;
        }
        if (checkMeasure == null || checkMeasure.getId() == null) {
            throw new ServiceException("参数异常");
        }
        // Evidence must be a single file id, because setCheckMeasureList parses fileIds with
        // Long.valueOf.
        if (StringUtils.isNotBlank(checkMeasure.getFileIds()) && checkMeasure.getFileIds().contains(",")) {
            throw new ServiceException("作证材料只允许单文件上传");
        }

        // The stored row is loaded by id. A missing row, or one whose situation is 2 or 3, cannot
        // be edited here.
        List<ReformCheckMeasure> measureList = getReformCheckMeasureList(new ReformCheckMeasure().setId(checkMeasure.getId()));
        if (CollectionUtils.isEmpty(measureList) || measureList.get(0) == null || Arrays.asList(2, 3).contains(measureList.get(0).getSituation())) {
            throw new ServiceException("数据异常");
        }

        /// 根据整改类型、内容和附件是否齐全设置情况
        if (checkMeasure.getType() != null && StringUtils.isNotBlank(checkMeasure.getContent()) && StringUtils.isNotBlank(checkMeasure.getFileIds())) {
            // The caller's situation is overwritten: 1 only when type, content and file are all
            // present, otherwise 0. For example, type and content without a file gives 0.
            checkMeasure.setSituation(1);
        } else {
            checkMeasure.setSituation(0);
        }

        // The pair lookup is keyed on the stored row's accept record, reform and check ids, not on
        // the incoming values.
        ReformCheckMeasure dbMeasure = measureList.get(0);
        ReformCheckMeasure search = new ReformCheckMeasure();
        search.setAcceptRecordId(dbMeasure.getAcceptRecordId());
        search.setReformId(dbMeasure.getReformId());
        search.setCheckId(dbMeasure.getCheckId());
        Long checkId = null;
        // Only names in specialDustName can have a partner, and the mapper returns a non-null
        // check id only when paired dust data exists.
        if (specialDustName.contains(dbMeasure.getFactoryName())) {
            checkId = dao.getIsHaveSpecialDust(search);
        }
        // With no pair, only the edited row is updated.
        if (checkId == null) {
            dao.updateReformCheckMeasure(Collections.singletonList(checkMeasure));
            return checkMeasure;
        }

        //查询另一组
        if (dbMeasure.getFactoryName().contains("(呼尘)")) {
            // The partner name is made by swapping the suffix, for example "石墨粉尘(呼尘)" becomes
            // "石墨粉尘(总尘)". The point name must match as well, because the same dust can occur at
            // several points.
            search.setFactoryName(dbMeasure.getFactoryName().replaceAll("\\(呼尘\\)", "(总尘)"));
        } else {
            search.setFactoryName(dbMeasure.getFactoryName().replaceAll("\\(总尘\\)", "(呼尘)"));
        }
        search.setPointName(dbMeasure.getPointName());
        List<ReformCheckMeasure> otherList = getReformCheckMeasureList(search);

        List<ReformCheckMeasure> updateList = new ArrayList<>();
        // The edit is copied only when exactly one partner is found. The copy keeps the partner's
        // own id and takes type, content, file, situation, company and audit fields from the edit.
        if (CollectionUtils.isNotEmpty(otherList) && otherList.size() == 1) {
            Long id = otherList.get(0).getId();
            ReformCheckMeasure measureNew = new ReformCheckMeasure();
            measureNew.setId(id);
            measureNew.setCid(checkMeasure.getCid());
            measureNew.setType(checkMeasure.getType());
            measureNew.setContent(checkMeasure.getContent());
            measureNew.setFileIds(checkMeasure.getFileIds());
            measureNew.setSituation(checkMeasure.getSituation());
            measureNew.setUpdateBy(checkMeasure.getUpdateBy());
            measureNew.setUpdateDate(checkMeasure.getUpdateDate());
            measureNew.setChangeTime(checkMeasure.getChangeTime());
            updateList.add(measureNew);
        }
        // The partner, if any, and the edited row go to the mapper in one batch inside this
        // transaction.
        updateList.add(checkMeasure);
        dao.updateReformCheckMeasure(updateList);
        return checkMeasure;
    }

    /**
     * 批量更新
     *
     * @param updateList
     * @return
     */

    @Override
    @Transactional
    public Integer updateBatchReformCheckMeasure(List<ReformCheckMeasure> updateList) {
        // A null or empty list returns 0 without a mapper call; the two batch methods below follow
        // the same rule.
        if (CollectionUtils.isEmpty(updateList)) {
            return 0;
        }
        return dao.updateReformCheckMeasure(updateList);

    }

    /**
     * 批量入库
     *
     * @param addList
     * @return
     */

    @Override
    @Transactional
    public Integer saveBatchReformCheckMeasure(List<ReformCheckMeasure> addList) {
        if (CollectionUtils.isEmpty(addList)) {
            return 0;
        }
        return dao.insertReformCheckMeasureList(addList);
    }

    /**
     * 整改措施批量入库
     *
     * @param list
     * @return
     */
    @Override
    @Transactional
    public Integer insertReformCheckMeasureList(List<ReformCheckMeasure> list) {
        if (CollectionUtils.isEmpty(list)) {
            return 0;
        }
        return dao.insertReformCheckMeasureList(list);
    }

    /**
     * 获取冗余字段信息
     *
     * @param checkMeasure
     * @return
     */

    @Override
    public List<ReformCheckMeasure> getReformCheckMeasureList(ReformCheckMeasure checkMeasure) {
        // A null probe returns an empty list.
        if (checkMeasure == null) {
            return Collections.emptyList();
        }
        // Names may arrive HTML-escaped. For example, "游离SiO₂含量&lt;10%" must become "游离SiO₂含量<10%"
        // before it can match stored names.
        if (StringUtils.isNotBlank(checkMeasure.getFactoryName())) {
            //还原HTML转义字符
            checkMeasure.setFactoryName(StringEscapeUtils.unescapeHtml4(checkMeasure.getFactoryName()));
        }
        // The raw rows from the mapper are then given file models and short point names before
        // being returned.
        List<ReformCheckMeasure> list = dao.getReformCheckMeasureListByAcceptId(checkMeasure);

        //设置图片附件
        setCheckMeasureList(checkMeasure, list);
        return list;
    }

    /**
     * 分页查询整改措施
     *
     * @param jqGridParam
     * @param checkMeasure
     * @return
     */
    public PageInfo<ReformCheckMeasure> getPageReformCheckMeasureList(JqGridParam jqGridParam, ReformCheckMeasure checkMeasure) {
        //补充呼尘数据
        Long checkId = dao.getIsHaveSpecialDust(checkMeasure);
        // When the check has paired dust, the merged list is filtered and paged in memory.
        // Otherwise the database pages the query.
        if (checkId != null) {
            List<ReformCheckMeasure> allList = getReformCheckMeasureSpecialList(checkMeasure, checkId);
            //根据筛选条件进行过滤
            if (StringUtils.isNotBlank(checkMeasure.getFactoryName())) {
                //还原HTML转义字符
                checkMeasure.setFactoryName(StringEscapeUtils.unescapeHtml4(checkMeasure.getFactoryName()));
                // The name filter is a substring match on the merged names, so it runs after
                // merging; a search for the base dust name finds a merged row.
                allList = allList.stream().filter(item -> item != null && StringUtils.isNotBlank(item.getFactoryName()) && item.getFactoryName().contains(checkMeasure.getFactoryName())).collect(Collectors.toList());
            }
            // Any situation other than 4 must match exactly.
            if (checkMeasure.getSituation() != null && checkMeasure.getSituation() != 4) {
                allList = allList.stream().filter(item -> item != null && item.getSituation().equals(checkMeasure.getSituation())).collect(Collectors.toList());
            }

            // Situation 4 is a filter value meaning "2 or 3", the same two states that
            // updateReformCheckMeasureByDetail refuses to edit.
            if (checkMeasure.getSituation() != null && checkMeasure.getSituation() == 4) {
                allList = allList.stream().filter(item -> item != null && Arrays.asList(2, 3).contains(item.getSituation())).collect(Collectors.toList());
            }

            setCheckMeasureList(checkMeasure, allList);
            // PageUtil cuts the filtered list to the requested page and size.
            return PageUtil.getPageInfo(allList, jqGridParam.getPage(), jqGridParam.getRows());
        }
        //正常分页
        PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
        List<ReformCheckMeasure> list = getReformCheckMeasureList(checkMeasure);
        // PageInfo is built from the list that PageHelper paged, which carries the total count.
        return new PageInfo<>(list);
    }

    /**
     * 合并呼尘总尘数据
     *
     * @param checkMeasure
     * @param checkId
     * @return
     */
    private List<ReformCheckMeasure> getReformCheckMeasureSpecialList(ReformCheckMeasure checkMeasure, Long checkId) {
        // Only reform, check and accept record ids are copied into the search; name and situation
        // filters are applied later by the caller.
        ReformCheckMeasure search = new ReformCheckMeasure();
        search.setReformId(checkMeasure.getReformId());
        search.setCheckId(checkId);
        search.setAcceptRecordId(checkMeasure.getAcceptRecordId());
        // 获取全部数据再过滤
        List<ReformCheckMeasure> allList = dao.getReformCheckMeasureListByAcceptId(search);
        // An empty result returns early, because getDustListModelsByCache reads the first element.
        if (CollectionUtils.isEmpty(allList)) {
            return allList;
        }
        List<DustListModel> dustListModels = getDustListModelsByCache(allList);

        // Only rows whose names are in specialDustName can be merged; other rows stay in allList
        // unchanged.
        List<ReformCheckMeasure> list = allList.stream().filter(item -> item != null && StringUtils.isNotBlank(item.getFactoryName()) && specialDustName.contains(item.getFactoryName())).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(list)) {

            // 点位+粉尘名称
            Map<String, List<ReformCheckMeasure>> collect = list.stream().collect(Collectors.groupingBy(item -> item.getPointName() +
                    (item.getFactoryName().replaceAll("\\(呼尘\\)", "").replaceAll("\\(总尘\\)", ""))
            ));
            // Rows are grouped by point name plus the dust name without its suffix. For example,
            // point "A@B@C" with "石墨粉尘(呼尘)" or "石墨粉尘(总尘)" both give the key "A@B@C石墨粉尘".
            for (Map.Entry<String, List<ReformCheckMeasure>> entry : collect.entrySet()) {
                List<ReformCheckMeasure> value = entry.getValue();
                // A group is merged only when it has exactly two rows, the respirable and the
                // total one. Single rows are left as they are.
                if (value.size() != 2) {
                    continue;
                }

                // A dust result matches when workshop@work@checkObject plus checkProject equals
                // the group key; for the total part its totalResult must also be "不符合". The
                // respirable lookup below does the same with respResult.
                String total = dustListModels.stream().filter(item -> item != null && (item.getWorkshopName() + "@" + item.getWorkName() + "@" + item.getCheckObject() + item.getCheckProject()).equals(entry.getKey()) && Objects.equals("不符合", item.getTotalResult())).map(BaseResultListMode::getCheckProject).findFirst().orElse("");
                String respirable = dustListModels.stream().filter(item -> item != null && (item.getWorkshopName() + "@" + item.getWorkName() + "@" + item.getCheckObject() + item.getCheckProject()).equals(entry.getKey()) && Objects.equals("不符合", item.getRespResult())).map(BaseResultListMode::getCheckProject).findFirst().orElse("");

                // If neither part is marked "不符合", both rows stay separate.
                if (StringUtils.isBlank(total) && StringUtils.isBlank(respirable)) {
                    continue;
                }

                // Both rows are replaced by the first one, renamed and appended at the end, so
                // merged rows come after unmerged ones. For example, total "X" and respirable "X"
                // give "X(总尘)/X(呼尘)", and total "X" alone gives "X(总尘)".
                allList.removeAll(value);
                ReformCheckMeasure measureNew = value.get(0);
                String str = "";
                if (StringUtils.isNotBlank(total)) {
                    str = total + "(总尘)";
                }
                if (StringUtils.isNotBlank(respirable)) {
                    if (StringUtils.isBlank(str)) {
                        str = respirable + "(呼尘)";
                    } else {
                        str = str + "/" + respirable + "(呼尘)";
                    }
                }
                if (StringUtils.isNotBlank(str)) {
                    measureNew.setFactoryName(str);
                }
                allList.add(measureNew);
            }

        }
        return allList;
    }

    /**
     * Loads the dust results of the first row's check, assuming every row belongs to the same
     * check.
     */
    private List<DustListModel> getDustListModelsByCache(List<ReformCheckMeasure> allList) {
        Long checkId = allList.get(0).getCheckId();
        // 获取缓存数据
        List<DustListModel> dustListModels = redisClient.get("IReformItemAcceptanceRecordService", "getDustListModelsByCache:" + checkId
                , 3600L, () -> {
                    ListParamModel dust = new ListParamModel();
                    dust.setCheckId(checkId);
                    dust.setItemId(2L);
                    dust.setJudgeResult("3");
                    dust.setIsValid(true);
                    JqGridParam dustParam = new JqGridParam();
                    dustParam.setPage(1);
                    // Page 1 with Integer.MAX_VALUE rows fetches the whole result in one remote
                    // call.
                    dustParam.setRows(Integer.MAX_VALUE);
                    return checkResultPageService.dustPage(dustParam, dust).getList();
                });
        return dustListModels;
    }

    /**
     * 整改措施补充数据
     *
     * @param checkMeasure
     * @param list
     */
    private void setCheckMeasureList(ReformCheckMeasure checkMeasure, List<ReformCheckMeasure> list) {
        //设置文件信息
        Map<Long, SysFileModel> fileModelMap = new HashMap<>();
        // When file models are requested, every measure's file ids are joined with commas and
        // resolved in one remote call. If a file id appears twice, the first model is kept.
        if (checkMeasure.getIsBackFileModel()) {
            String collect = list.stream().filter(Objects::nonNull).map(ReformCheckMeasure::getFileIds).filter(StringUtils::isNotBlank).collect(Collectors.joining(","));
            //查询整改凭证图片信息
            fileModelMap = fileService.getListByIds(collect).stream().filter(Objects::nonNull).collect(Collectors.toMap(SysFileModel::getId, Function.identity(), (o1, o2) -> o1));
        }
        for (ReformCheckMeasure measure : list) {
            if (measure == null) {
                continue;
            }
            if (StringUtils.isNotBlank(measure.getFileIds()) && checkMeasure.getIsBackFileModel()) {
                // Each measure's fileIds is parsed as one Long, which matches the single-file rule
                // enforced on edit.
                Long fileId = Long.valueOf(measure.getFileIds());
                SysFileModel sysFileModel = fileModelMap.get(fileId);
                measure.setFileModel(sysFileModel);
            }
            // The display point name is the last "@" segment, for example "A@B@C" gives "C". It is
            // set only when the measure has a check id.
            if (StringUtils.isNotBlank(measure.getPointName()) && measure.getCheckId() != null) {
                String[] split = measure.getPointName().split("@");
                // split drops trailing empty strings, so a name such as "@@" gives an empty array
                // and is skipped.
                if (split.length == 0) {
                    continue;
                }
                measure.setPointNameStr(split[split.length - 1]);
            }
        }
    }

    /**
     * 删除报告中整改相关信息
     *
     * @param checkMeasureId
     * @return
     */
    @Transactional
    public Integer deleteReformCheckMeasure(Long checkMeasureId) {
        // Removes one measure by its id and returns the mapper's count.
        return dao.deleteReformCheckMeasure(checkMeasureId);
    }

    /**
     * 获取因素名称列表
     *
     * @param acceptanceId
     * @return
     */
    public List<String> getCheckMeasureFactorNameList(Long acceptanceId) {
        // A null acceptance id returns an empty list.
        if (acceptanceId == null) {
            return Collections.emptyList();
        }
        // 排除旧数据
        ReformCheckMeasure checkMeasure = new ReformCheckMeasure().setIsOld(false).setAcceptRecordId(acceptanceId);
        // Paired dust yields merged names such as "X(总尘)/X(呼尘)" instead of the two separate names.
        Long checkId = dao.getIsHaveSpecialDust(checkMeasure);
        List<ReformCheckMeasure> list;
        if (checkId != null) {
            list = getReformCheckMeasureSpecialList(checkMeasure, checkId);
        } else {
            list = getReformCheckMeasureList(checkMeasure);
        }
        // Returns the non-blank names in first-seen order, with duplicates removed.
        return list.stream().filter(item -> item != null && com.baomidou.mybatisplus.core.toolkit.StringUtils.isNotBlank(item.getFactoryName())).map(ReformCheckMeasure::getFactoryName).distinct().collect(Collectors.toList());
    }
}
