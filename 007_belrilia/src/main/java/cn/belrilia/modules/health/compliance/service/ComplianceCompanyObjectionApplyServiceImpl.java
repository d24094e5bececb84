/*
 * Handles objections (type 1) and appeals (type 2) raised against a company's compliance result,
 * and the paged lists that show them. Submitting either one inserts an apply record with status 1,
 * switches the linked compliance info to evaluation in progress and stores an objection or appeal
 * label through the label service. Withdrawing an appeal or finishing an audit goes through
 * changeStatusAfterAudit, which saves the apply record and updates the matching label. It then
 * either marks the info non-compliant when exit items exist, or starts a score refresh once no
 * blocking label is left. Both list queries first fill in the region level and the important
 * industries flagged for the menu.
 */
package cn.belrilia.modules.health.compliance.service;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.compliance.calcscore.CalcScoreBusService;
import cn.belrilia.modules.health.compliance.dao.ComplianceCompanyExitItemMapper;
import cn.belrilia.modules.health.compliance.dao.ComplianceCompanyInfoMapper;
import cn.belrilia.modules.health.compliance.dao.ComplianceCompanyObjectionApplyMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceApplyAppend;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyInfo;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyLabel;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyObjectionApply;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyProcessRecord;
import cn.belrilia.modules.health.compliance.enums.ComplianceInfoLabelEnum;
import cn.belrilia.modules.health.compliance.enums.ComplianceInfoStatusEnum;
import cn.belrilia.modules.health.compliance.enums.ComplianceObjectionStatusEnum;
import cn.belrilia.modules.health.compliance.enums.ComplianceProcessStatusEnum;
import cn.belrilia.modules.health.compliance.model.ComplianceCompanyObjectionApplyParam;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyLabelVo;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyObjectionApplyVo;
import cn.belrilia.modules.health.compliance.vo.CompliantItemcodeTypeVo;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategoryType;
import cn.belrilia.modules.health.supervise.service.importantIndustryCategory.IImportantIndustryCategoryService;
import cn.belrilia.modules.platform.model.AreaModel;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageInfo;
import com.github.pagehelper.page.PageMethod;

import jakarta.annotation.Resource;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.MapUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * Transactions are read-only by default, and every writing method here is annotated with readOnly
 * = false to override that.
 */
@DubboService
@Transactional(readOnly = true)
public class ComplianceCompanyObjectionApplyServiceImpl extends BaseServiceImpl<ComplianceCompanyObjectionApplyMapper, ComplianceCompanyObjectionApply> implements IComplianceCompanyObjectionApplyService {
    @Autowired
    private ComplianceCompanyInfoMapper infoMapper;
    @Autowired
    private IComplianceCompanyLabelService labelService;
    @Autowired
    IComplianceScoreRefreshService scoreRefreshService;

    @Autowired
    IBusinessDataUpdateRefreshService businessDataUpdateRefreshService;

    @Autowired
    CalcScoreBusService calcScoreBusService;
    @Autowired
    private IComplianceCompanyProcessRecordService processRecordService;
    @Autowired
    private ComplianceCompanyExitItemMapper exitItemMapper;

    @Resource
    private IComplianceApplyAppendService complianceApplyAppendService;

    @Autowired
    private IImportantIndustryCategoryService importantIndustryCategoryService;

    /**
     * Remote Dubbo reference, pinned to version 1.0.0, used only to look up the region level in
     * preSetRegionInfo.
     */
    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService regionService;

    @Autowired
    private ICompliancePrepareSmsService prepareSmsService;

    /**
     * 合规
     */
    private static final String COMPLIANCE_ITEM_TYPE = "03,06,09,11,12,13,14";
    /**
     * 异议
     */
    private static final String APPLY_ITEM_TYPE = "00,01,03,04,05,06,07,08,10";

    /**
     * Holds one title for each of the nine codes in APPLY_ITEM_TYPE; a row whose itemcodeKey is
     * not a key gets a null title in getApplyPage.
     */
    private static final Map<String, String> APPLY_ITEM_MAP = new HashMap() {{
        put("00", "【1.退出项】");
        put("01", "【2.职业卫生分类和风险化解】 2.1：职业卫生分类");
        put("03", "【3.合规主要内容完成情况】 3.1：组织机构和管理制度");
        put("04", "【3.合规主要内容完成情况】 3.2：建设项目职业病防护设施“三同时”");
        put("05", "【3.合规主要内容完成情况】 3.3：职业健康检查");
        put("06", "【3.合规主要内容完成情况】 3.4：职业健康异常结果及时处置和报告");
        put("07", "【3.合规主要内容完成情况】 3.5：职业病危害因素检测、评价");
        put("08", "【3.合规主要内容完成情况】 3.6：职业病危害因素浓度或强度");
        put("10", "【3.合规主要内容完成情况】 3.8：职业病危害项目申报");

    }};


    /* (non-Javadoc)
     * @see cn.belrilia.modules.health.compliance.service.IComplianceCompanyObjectionApplyService#getItemcodeTypeList()
     */
    @Override
    public List<CompliantItemcodeTypeVo> getItemcodeTypeList() {
        // The compliance codes are passed to the query as one comma-separated string rather than
        // as a list.
        return dao.getItemcodeTypeList(COMPLIANCE_ITEM_TYPE);
    }

    @Override
    public PageInfo<ComplianceCompanyObjectionApplyVo> getObjectionPage(JqGridParam pageParam, ComplianceCompanyObjectionApplyParam objectionParam) {
            // The region level and industries are written into the caller's parameter object
            // before paging starts, so the query filters on them.
            this.preSetRegionInfo(objectionParam);
            ImportantIndustryCategoryType typeParam = new ImportantIndustryCategoryType();
            typeParam.setMenuSet(1);
            // Only categories with menuSet 1 are used; when none come back, the industries on the
            // parameter are left as they were.
            List<ImportantIndustryCategoryType> typeList = importantIndustryCategoryService.listCategoryType(typeParam);
            if (CollUtil.isNotEmpty(typeList)) {
                List<String> industries = typeList.stream().map(ImportantIndustryCategoryType::getImportantType).map(String::valueOf).collect(Collectors.toList());
                objectionParam.setIndustries(industries);
            }


        // PageHelper pages the next query run on this thread, so startPage has to come right
        // before the dao call and after the lookups above.
        Page<ComplianceCompanyObjectionApplyVo> objectionPage = PageMethod.startPage(pageParam.getPage(), pageParam.getRows());
        objectionParam.setSelectItemcodeKey(COMPLIANCE_ITEM_TYPE);
        List<ComplianceCompanyObjectionApplyVo> objectionList = dao.getObjectionPage(objectionParam);
        // Objection rows take their type name from ComplianceObjectionStatusEnum, while
        // getApplyPage uses ComplianceProcessStatusEnum for the same field.
        objectionList.forEach(v -> v.setObjectionTypeName(ComplianceObjectionStatusEnum.getValue(v.getObjectionType())));
        // The PageInfo is built from the Page, which carries the total count; with PageHelper the
        // returned list is that Page, so the names set above appear in the result.
        return new PageInfo<>(objectionPage);
    }

    /**
     * 异议申请列表
     */
    public PageInfo<ComplianceCompanyObjectionApplyVo> getApplyPage(JqGridParam pageParam, ComplianceCompanyObjectionApplyParam applyParam){
            this.preSetRegionInfo(applyParam);
            ImportantIndustryCategoryType typeParam = new ImportantIndustryCategoryType();
            typeParam.setMenuSet(1);
            List<ImportantIndustryCategoryType> typeList = importantIndustryCategoryService.listCategoryType(typeParam);
            if (CollUtil.isNotEmpty(typeList)) {
                List<String> industries = typeList.stream().map(ImportantIndustryCategoryType::getImportantType).map(String::valueOf).collect(Collectors.toList());
                applyParam.setIndustries(industries);
            }

        Page<ComplianceCompanyObjectionApplyVo> applyPage = PageMethod.startPage(pageParam.getPage(), pageParam.getRows());
        // Uses the objection code set, which shares 03 and 06 with the compliance set used by
        // getObjectionPage.
        applyParam.setSelectItemcodeKey(APPLY_ITEM_TYPE);
        List<ComplianceCompanyObjectionApplyVo> applyList = dao.getApplyPage(applyParam);
        applyList.forEach(v -> v.setObjectionTypeName(ComplianceProcessStatusEnum.getValue(v.getObjectionType())));
        // Each row's itemcodeKey picks its display title, for example "05" gives the 3.3
        // occupational health check heading.
        applyList.forEach(v -> v.setTitle(APPLY_ITEM_MAP.get(v.getItemcodeKey())));
        return new PageInfo<>(applyPage);
    }

    // 设置查询参数的区域级别
    public void preSetRegionInfo(ComplianceCompanyObjectionApplyParam objectionApplyParam) {
        // A null parameter is ignored.
        if (objectionApplyParam == null) {
            return;
        }
        Long regionId = objectionApplyParam.getRegionId();
        // The level is copied only when a region with a non-null id comes back; otherwise
        // regionLevel keeps its earlier value.
        AreaModel region = regionService.getAreaById(regionId);
        if (region != null && region.getId() != null) {
            objectionApplyParam.setRegionLevel(region.getLevel());
        }
    }

    @Override
    public List<ComplianceCompanyObjectionApply> getUnprocessedByCidAndItemcodeId(Long cid, Long itemcodeId, Integer type) {
        // "Unprocessed" means status 1, the status that raiseObjection and sendAppeal give a new
        // record; type 1 is objection and type 2 is appeal.
        Example example = new Example(ComplianceCompanyObjectionApply.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("cid", cid)
                .andEqualTo("itemcodeId", itemcodeId)
                .andEqualTo("status", 1)
                .andEqualTo("type", type)
                .andEqualTo("isValid", true);
        return dao.selectByExample(example);
    }

    @Override
    public List<ComplianceCompanyObjectionApply> listObjectionApply(Long complianceId, List<Long> itemcodeIdList, Integer type, List<Integer> status) {
        Example example = new Example(ComplianceCompanyObjectionApply.class);
        Example.Criteria criteria = example.createCriteria();
        // complianceId and isValid are always applied; type, status and item ids are added only
        // when given, so a null or empty list means no filter rather than no match.
        criteria.andEqualTo("complianceId", complianceId).andEqualTo("isValid", true);
        if (type != null) {
            criteria.andEqualTo("type", type);
        }
        if (CollectionUtil.isNotEmpty(status)) {
            criteria.andIn("status", status);
        }
        if (CollectionUtil.isNotEmpty(itemcodeIdList)) {
            criteria.andIn("itemcodeId", itemcodeIdList);
        }
        return dao.selectByExample(example);
    }

    /**
     * 提交异议
     *
     * @param info
     * @param moudel
     */
    @Transactional(readOnly = false)
    @Override
    public void raiseObjection(ComplianceCompanyInfo info, ComplianceCompanyObjectionApply moudel, Long userId) {
        // 保存到异议信息表
        Date now = new Date();
        // The id comes from IdWorker and the cid is copied from the info, so the caller's values
        // for these fields are overwritten.
        moudel.setId(IdWorker.getId());
        moudel.setCid(info.getCid());
        moudel.setUpdateDate(now);
        moudel.setCreateDate(now);
        moudel.setUpdatedBy(userId);
        moudel.setCreateBy(userId);
        moudel.setStatus(1);
        // 申请类型(1 异议 2 申诉)
        moudel.setType(1);
        moudel.setIsValid(true);
        // The insert and the label call run whatever the info's status is; the block below runs
        // only when the info is not already in evaluation.
        this.dao.insert(moudel);

        // 删除合规结果因素引用
        labelService.updateBypLabel(info.getId(), ComplianceInfoLabelEnum.OBJECTION.getKey(), userId);

        // A second objection on an info already in evaluation therefore adds only the apply
        // record, with no status change and no new label.
        if (info != null && info.getStatus() != ComplianceInfoStatusEnum.EVALUATION_IN_PROGRESS.getKey()) {
            // 更新合规结果状态,异议状态,和合规指标
            info.setUpdateDate(now);
            info.setUpdateBy(userId);
            // This check must run before the status is overwritten below: a compliant result
            // queues an SMS and stamps lastExitQualifyDate.
            if (info.getStatus() == ComplianceInfoStatusEnum.COMPLIANT.getKey()) {
                this.prepareSmsService.addPrepareSms(info.getId());
                info.setLastExitQualifyDate(new Date());
            }
            info.setStatus(ComplianceInfoStatusEnum.EVALUATION_IN_PROGRESS.getKey());
            // 未审核
            infoMapper.updateByPrimaryKey(info);

            ArrayList<ComplianceCompanyLabel> list = new ArrayList<ComplianceCompanyLabel>();
            ComplianceCompanyLabel label = new ComplianceCompanyLabel();
            label.setComplianceId(info.getId());
            label.setLabel(ComplianceInfoLabelEnum.OBJECTION.getKey());
            label.setCreateBy(userId);
            label.setCreateDate(now);
            label.setIsValid(true);
            list.add(label);
            // Stores the OBJECTION label for this compliance result, stamped with the submitting
            // user.
            labelService.updateClashLabel(list);
        }
    }

    /**
     * 提交申诉
     *
     * @param moudel
     */
    @Transactional(readOnly = false)
    @Override
    public void sendAppeal(ComplianceCompanyObjectionApply moudel, Long userId) {
        // 保存到异议信息表
        ComplianceCompanyInfo complianceCompanyInfo = infoMapper.getInfoById(moudel.getComplianceId());
        // Unlike raiseObjection, nothing here checks the current status, so every appeal sets
        // evaluation in progress and adds the label, and no SMS is queued.
        Date now = new Date();
        moudel.setId(IdWorker.getId());
        moudel.setCid(complianceCompanyInfo.getCid());
        moudel.setUpdateDate(now);
        moudel.setCreateDate(now);
        moudel.setUpdatedBy(userId);
        moudel.setCreateBy(userId);
        moudel.setStatus(1);
        // 申请类型(1 异议 2 申诉)
        moudel.setType(2);
        moudel.setIsValid(true);
        this.dao.insert(moudel);


        // 添加动态校验字段信息
        Map<String, String> appendConditions = moudel.getAppendConditions();
        // Each entry becomes one row linked through applyId, which is why the apply id must
        // already be set above; a null or empty map stores nothing.
        if (MapUtils.isNotEmpty(appendConditions)) {
            List<ComplianceApplyAppend> appendList = appendConditions.keySet().stream().map(key -> {
                ComplianceApplyAppend append = new ComplianceApplyAppend();
                append.setApplyId(moudel.getId());
                append.setKey(key);
                append.setValue(appendConditions.get(key));
                append.setId(IdWorker.getId());
                append.setUpdateDate(now);
                append.setCreateDate(now);
                append.setUpdatedBy(userId);
                append.setCreateBy(userId);
                append.setIsValid(true);
                return append;
            }).collect(Collectors.toList());

            // All append rows are saved in one batch inside the same transaction as the apply
            // insert.
            complianceApplyAppendService.saveBatch(appendList);

        }


        // 更新合规结果状态
        complianceCompanyInfo.setUpdateDate(now);
        complianceCompanyInfo.setUpdateBy(userId);
        // The compliant check is read before the status changes on the next step; only then is
        // lastExitQualifyDate set.
        if (ComplianceInfoStatusEnum.COMPLIANT.getKey() == complianceCompanyInfo.getStatus()) {
            complianceCompanyInfo.setLastExitQualifyDate(now);
        }
        // 修改为评估中
        complianceCompanyInfo.setStatus(ComplianceInfoStatusEnum.EVALUATION_IN_PROGRESS.getKey());
        infoMapper.updateByPrimaryKey(complianceCompanyInfo);

        // 保存合规结果标签
        ArrayList<ComplianceCompanyLabel> list = new ArrayList<>();
        ComplianceCompanyLabel label = new ComplianceCompanyLabel();
        label.setComplianceId(complianceCompanyInfo.getId());
        label.setLabel(ComplianceInfoLabelEnum.APPEAL.getKey());
        // 提交申诉的人
        label.setCreateBy(userId);
        label.setCreateDate(now);
        label.setIsValid(true);
        list.add(label);
        // Stores the APPEAL label for this compliance result.
        labelService.updateClashLabel(list);
    }

    /**
     * 撤回申诉
     *
     * @param apply
     */
    @Transactional(readOnly = false)
    @Override
    public void withdrawAppeal(ComplianceCompanyObjectionApply apply, Long userId) {
        // Status 2 is only set in memory here; changeStatusAfterAudit saves it along with the
        // update stamps.
        apply.setStatus(2);
        ComplianceCompanyProcessRecord record = new ComplianceCompanyProcessRecord();
        // Adds a CANCEL process entry tied to the apply id, so the withdrawal is recorded
        // separately from the apply row.
        record.setStatus(ComplianceProcessStatusEnum.CANCEL.getKey());
        record.setCreateBy(userId);
        record.setCreateDate(new Date());
        record.setObjectionApplyId(apply.getId());
        record.setId(idworker.nextId());
        processRecordService.add(record);
        // Passing the APPEAL key makes the appeal label the one updated during the follow-up.
        this.changeStatusAfterAudit(apply, userId, ComplianceInfoLabelEnum.APPEAL.getKey());
    }

    /**
     * 审核过后,变更异议申请和合规状态
     *
     * @param objectionApply
     */
    @Transactional(readOnly = false)
    public void changeStatusAfterAudit(ComplianceCompanyObjectionApply objectionApply, Long userId, Integer label) {
        // The whole row is written by primary key, so every field on the passed object, including
        // the status set by the caller, is saved.
        objectionApply.setUpdateDate(new Date());
        objectionApply.setUpdatedBy(userId);
        this.dao.updateByPrimaryKey(objectionApply);

        // 修改合规情况 和标签
        labelService.updateBypLabel(objectionApply.getComplianceId(), label, userId);
        ComplianceCompanyLabelVo labelVo = labelService.selectLabelByComplianceId(objectionApply.getComplianceId(), null);
        Boolean exitExist = exitItemMapper.whetherExitItemsExist(objectionApply.getComplianceId());
        // Exit items win: the info is set to non-compliant with exit items whatever labels remain,
        // and no refresh runs.
        if (exitExist) {
            ComplianceCompanyInfo info = infoMapper.getInfoById(objectionApply.getComplianceId());
            info.setStatus(ComplianceInfoStatusEnum.NON_COMPLIANT_EXIT_ITEMS.getKey());
            info.setUpdateBy(userId);
            info.setUpdateDate(new Date());
            infoMapper.updateByPrimaryKey(info);
        } else {
            // The refresh runs only when labels exist and report no objection, appeal, exit item
            // or promise data clash; otherwise the info keeps its current status, for example
            // evaluation in progress while another objection is still open.
            if (labelVo != null && !labelVo.getHasObjection() && !labelVo.getHasAppeal() && !labelVo.getHasExitItems() && !labelVo.getPromiseDataClash()) {// 合规指标自动刷新
                // All fourteen item codes, 01 to 14, are refreshed for the company cid.
                scoreRefreshService.syncRefresh(objectionApply.getCid(), null, new String[]{"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14"});
            }
        }
    }
}
