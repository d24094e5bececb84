/*
 * Handles the objection and appeal workflow for a company's compliance record. The two paged
 * queries follow the same steps: resolve the region level, narrow by important-industry types,
 * start PageHelper paging, run the mapper query, then fill display names on the rows.
 * raiseObjection and sendAppeal insert a pending request (status 1, type 1 or 2), move the
 * compliance info to evaluation in progress and attach the matching label. withdrawAppeal marks a
 * request status 2 and logs a cancel record. It then calls changeStatusAfterAudit, which is also
 * public and saves the request, then either flags exit items or triggers a full score refresh.
 */
package cn.belrilia.modules.health.newcompliance.service;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.newcompliance.calcscore.NewCalcScoreBusService;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceCompanyExitItemMapper;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceCompanyInfoMapper;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceCompanyObjectionApplyMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceApplyAppend;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyInfo;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyLabel;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyObjectionApply;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyProcessRecord;
import cn.belrilia.modules.health.newcompliance.enums.NewComplianceInfoLabelEnum;
import cn.belrilia.modules.health.newcompliance.enums.NewComplianceInfoStatusEnum;
import cn.belrilia.modules.health.newcompliance.enums.NewComplianceObjectionStatusEnum;
import cn.belrilia.modules.health.newcompliance.enums.NewComplianceProcessStatusEnum;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceCompanyObjectionApplyParam;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyLabelVo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyObjectionApplyVo;
import cn.belrilia.modules.health.newcompliance.vo.NewCompliantItemcodeTypeVo;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategoryType;
import cn.belrilia.modules.health.supervise.service.importantIndustryCategory.IImportantIndustryCategoryService;
import cn.belrilia.modules.platform.model.AreaModel;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageInfo;
import com.github.pagehelper.page.PageMethod;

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

@DubboService
@Transactional(readOnly = true)
public class NewComplianceCompanyObjectionApplyServiceImpl extends BaseServiceImpl<NewComplianceCompanyObjectionApplyMapper, NewComplianceCompanyObjectionApply> implements INewComplianceCompanyObjectionApplyService {

    @Autowired
    private NewComplianceCompanyInfoMapper infoMapper;
    @Autowired
    private INewComplianceCompanyLabelService labelService;
    @Autowired
    INewComplianceScoreRefreshService scoreRefreshService;
    @Autowired
    INewBusinessDataUpdateRefreshService businessDataUpdateRefreshService;
    @Autowired
    NewCalcScoreBusService calcScoreBusService;

    @Autowired
    private INewComplianceCompanyProcessRecordService processRecordService;

    @Autowired
    private NewComplianceCompanyExitItemMapper exitItemMapper;

    @Autowired
    private INewComplianceApplyAppendService complianceApplyAppendService;

    @Autowired
    private IImportantIndustryCategoryService importantIndustryCategoryService;

    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService regionService;
    @Autowired
    private INewCompliancePrepareSmsService prepareSmsService;

    /**
     * Comma-separated item-type codes passed whole to the mapper as selectItemcodeKey. Objection
     * queries use this set and apply queries use APPLY_ITEM_TYPE, and the two sets share no code.
     */
    private final static String COMPLIANCE_ITEM_TYPE="03,06,09,11,12,13,14";

    private final static String APPLY_ITEM_TYPE="00,01,04,05,07,08,10";

    /**
     * Maps an item-type code to the section title shown on apply rows. Every code in
     * APPLY_ITEM_TYPE has an entry, and 03 and 06 also have entries although they belong to the
     * objection set.
     */
    private final static Map<String, String> APPLY_ITEM_MAP;

    static {
        Map<String, String> applyMap = new HashMap<>();
        applyMap.put("00", "【1.退出项】");
        applyMap.put("01", "【2.职业卫生分类和风险化解】 2.1：职业卫生分类");
        applyMap.put("03", "【3.合规主要内容完成情况】 3.1：组织机构和管理制度");
        applyMap.put("04", "【3.合规主要内容完成情况】 3.2：建设项目职业病防护设施“三同时”");
        applyMap.put("05", "【3.合规主要内容完成情况】 3.3：职业健康检查");
        applyMap.put("06", "【3.合规主要内容完成情况】 3.4：职业健康异常结果及时处置和报告");
        applyMap.put("07", "【3.合规主要内容完成情况】 3.5：职业病危害因素检测、评价");
        applyMap.put("08", "【3.合规主要内容完成情况】 3.6：职业病危害因素浓度或强度");
        applyMap.put("10", "【3.合规主要内容完成情况】 3.8：职业病危害项目申报");
        APPLY_ITEM_MAP = applyMap;
    }

    @Override
    public List<NewCompliantItemcodeTypeVo> getItemcodeTypeList() {
        return dao.getItemcodeTypeList(COMPLIANCE_ITEM_TYPE);
    }

    @Override
    public PageInfo<NewComplianceCompanyObjectionApplyVo> getObjectionPage(JqGridParam pageParam, NewComplianceCompanyObjectionApplyParam objectionParam) {
        // Fills regionLevel from regionId before the query; if the region is not found, the level
        // stays as the caller sent it.
        preSetRegionInfo(objectionParam);

        //过滤为重点报告的数据
        ImportantIndustryCategoryType typeParam = new ImportantIndustryCategoryType();
        typeParam.setMenuSet(1);
        List<ImportantIndustryCategoryType> typeList = importantIndustryCategoryService.listCategoryType(typeParam);
        // When no category types come back, industries stays as the caller set it.
        if(CollUtil.isNotEmpty(typeList)) {
            List<String> industries = typeList.stream().
                    map(ImportantIndustryCategoryType::getImportantType)
                    .map(String::valueOf)
                    .collect(Collectors.toList());
            objectionParam.setIndustries(industries);
        }


        // startPage applies to the next mapper query on this thread, so it must sit directly
        // before getObjectionPage; the region lookup and category query above run unpaged. The
        // list PageHelper returns is the Page itself, so names set on its rows below also appear
        // in the returned PageInfo.
        Page<NewComplianceCompanyObjectionApplyVo> objectionPage=PageMethod.startPage(pageParam.getPage(),pageParam.getRows());
        objectionParam.setSelectItemcodeKey(COMPLIANCE_ITEM_TYPE);
        List<NewComplianceCompanyObjectionApplyVo> objectionList=dao.getObjectionPage(objectionParam);
        // Objection rows take their type name from NewComplianceObjectionStatusEnum, while apply
        // rows use NewComplianceProcessStatusEnum.
        objectionList.forEach(v->v.setObjectionTypeName(NewComplianceObjectionStatusEnum.getValue(v.getObjectionType())));
        return new PageInfo<>(objectionPage);
    }

    @Override
    public PageInfo<NewComplianceCompanyObjectionApplyVo> getApplyPage(JqGridParam pageParam, NewComplianceCompanyObjectionApplyParam applyParam) {
        preSetRegionInfo(applyParam);
        //过滤为重点报告的数据
        ImportantIndustryCategoryType typeParam = new ImportantIndustryCategoryType();
        typeParam.setMenuSet(1);
        List<ImportantIndustryCategoryType> typeList = importantIndustryCategoryService.listCategoryType(typeParam);
        if(CollUtil.isNotEmpty(typeList)) {
            List<String> industries = typeList.stream().
                    map(ImportantIndustryCategoryType::getImportantType)
                    .map(String::valueOf)
                    .collect(Collectors.toList());
            applyParam.setIndustries(industries);
        }
        Page<NewComplianceCompanyObjectionApplyVo> applyPage=PageMethod.startPage(pageParam.getPage(),pageParam.getRows());
        applyParam.setSelectItemcodeKey(APPLY_ITEM_TYPE);
        List<NewComplianceCompanyObjectionApplyVo> applyList=dao.getApplyPage(applyParam);
        applyList.forEach(v->v.setObjectionTypeName(NewComplianceProcessStatusEnum.getValue(v.getObjectionType())));
        // Codes missing from APPLY_ITEM_MAP leave the title null, since HashMap.get returns null
        // for an absent key.
        applyList.forEach(v->v.setTitle(APPLY_ITEM_MAP.get(v.getItemcodeKey())));
        return new PageInfo<>(applyPage);
    }

    /**
     * Returns at once for a null param. Otherwise it looks up regionId through the remote area
     * service and copies the level only when an area with an id is found, so an unknown id leaves
     * regionLevel untouched.
     */
    public void preSetRegionInfo(NewComplianceCompanyObjectionApplyParam objectionApplyParam) {
        if (objectionApplyParam == null) {
            return;
        }
        Long regionId = objectionApplyParam.getRegionId();
        AreaModel region = regionService.getAreaById(regionId);
        if (region != null && region.getId() != null) {
            objectionApplyParam.setRegionLevel(region.getLevel());
        }
    }

    @Override
    public List<NewComplianceCompanyObjectionApply> getUnprocessedByCidAndItemcodeId(Long cid, Long itemcodeId, Integer type) {
        Example example = new Example(NewComplianceCompanyObjectionApply.class);
        Example.Criteria criteria = example.createCriteria();
        criteria
                .andEqualTo("cid", cid)
                .andEqualTo("itemcodeId", itemcodeId)
                .andEqualTo("status", 1)
                .andEqualTo("type", type)
                .andEqualTo("isValid", true);
        return dao.selectByExample(example);
    }

    @Override
    public List<NewComplianceCompanyObjectionApply> listObjectionApply(Long complianceId, List<Long> itemcodeIdList, Integer type, List<Integer> status) {
        Example example = new Example(NewComplianceCompanyObjectionApply.class);
        Example.Criteria criteria = example.createCriteria();
        criteria
                .andEqualTo("complianceId", complianceId)
                .andEqualTo("isValid", true);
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

    @Override
    @Transactional(readOnly = false)
    public void raiseObjection(NewComplianceCompanyInfo info, NewComplianceCompanyObjectionApply moudel, Long userId) {
        Date now = new Date();
        moudel.setId(IdWorker.getId());
        moudel.setCid(info.getCid());
        moudel.setUpdateDate(now);
        moudel.setCreateDate(now);
        moudel.setUpdatedBy(userId);
        moudel.setCreateBy(userId);
        moudel.setStatus(1);
        moudel.setType(1);
        moudel.setIsValid(true);
        dao.insert(moudel);

        // 更新临时标签
        labelService.updateBypLabel(info.getId(), NewComplianceInfoLabelEnum.OBJECTION.getKey(), userId);

        // Only a record not already in evaluation is moved there. A record already in evaluation
        // keeps its info row unchanged and gets no label from updateClashLabel.
        if (info != null && info.getStatus() != NewComplianceInfoStatusEnum.EVALUATION_IN_PROGRESS.getKey()) {
            info.setUpdateDate(now);
            info.setUpdateBy(userId);
            // Leaving the compliant state queues an SMS for the record and stamps
            // lastExitQualifyDate. This check must come before the status is overwritten, because
            // it reads the old status.
            if (info.getStatus() == NewComplianceInfoStatusEnum.COMPLIANT.getKey()){
                //需要生成短信提示
                prepareSmsService.addPrepareSms(info.getId());
                info.setLastExitQualifyDate(new Date());
            }
            info.setStatus(NewComplianceInfoStatusEnum.EVALUATION_IN_PROGRESS.getKey());
            infoMapper.updateByPrimaryKey(info);

            // A single OBJECTION label row for this record is handed to updateClashLabel.
            List<NewComplianceCompanyLabel> list = new ArrayList<>();
            NewComplianceCompanyLabel label = new NewComplianceCompanyLabel();
            label.setComplianceId(info.getId());
            label.setLabel(NewComplianceInfoLabelEnum.OBJECTION.getKey());
            label.setCreateBy(userId);
            label.setCreateDate(now);
            label.setIsValid(true);
            list.add(label);
            labelService.updateClashLabel(list);
        }

    }

    @Override
    @Transactional(readOnly = false)
    public void sendAppeal(NewComplianceCompanyObjectionApply moudel, Long userId) {
        NewComplianceCompanyInfo complianceCompanyInfo = infoMapper.getInfoById(moudel.getComplianceId());
        Date now = new Date();
        // The id must be assigned before the append rows are built, since each row links back
        // through applyId = moudel.getId().
        moudel.setId(IdWorker.getId());
        moudel.setCid(complianceCompanyInfo.getCid());
        moudel.setUpdateDate(now);
        moudel.setCreateDate(now);
        moudel.setUpdatedBy(userId);
        moudel.setCreateBy(userId);
        moudel.setStatus(1);
        moudel.setType(2);
        moudel.setIsValid(true);
        dao.insert(moudel);

        Map<String, String> appendConditions = moudel.getAppendConditions();
        // Each entry of appendConditions becomes one append row with its own id, and all rows are
        // saved in one batch; for example {a=x, b=y} gives two rows keyed a and b. A null or empty
        // map saves nothing.
        if (MapUtils.isNotEmpty(appendConditions)) {
            List<NewComplianceApplyAppend> appendList =
                    appendConditions.keySet().stream().map(key -> {
                        NewComplianceApplyAppend append = new NewComplianceApplyAppend();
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
                            }
                    ).collect(Collectors.toList());

            complianceApplyAppendService.saveBatch(appendList);
        }

        complianceCompanyInfo.setUpdateDate(now);
        complianceCompanyInfo.setUpdateBy(userId);
        // A compliant record gets lastExitQualifyDate set to now; this reads the status before the
        // next line overwrites it.
        if (NewComplianceInfoStatusEnum.COMPLIANT.getKey() == complianceCompanyInfo.getStatus()){
            complianceCompanyInfo.setLastExitQualifyDate(now);
        }
        complianceCompanyInfo.setStatus(NewComplianceInfoStatusEnum.EVALUATION_IN_PROGRESS.getKey());
        infoMapper.updateByPrimaryKey(complianceCompanyInfo);

        List<NewComplianceCompanyLabel> list = new ArrayList<>();
        NewComplianceCompanyLabel label = new NewComplianceCompanyLabel();
        label.setComplianceId(complianceCompanyInfo.getId());
        label.setLabel(NewComplianceInfoLabelEnum.APPEAL.getKey());
        label.setCreateBy(userId);
        label.setCreateDate(now);
        label.setIsValid(true);
        list.add(label);
        labelService.updateClashLabel(list);
    }

    @Override
    @Transactional(readOnly = false)
    public void withdrawAppeal(NewComplianceCompanyObjectionApply apply, Long userId) {
        // Status 2 is only set in memory here; changeStatusAfterAudit below writes it with
        // updateByPrimaryKey.
        apply.setStatus(2);

        // Logs a CANCEL process record linked to this request by objectionApplyId.
        NewComplianceCompanyProcessRecord record = new NewComplianceCompanyProcessRecord();
        record.setStatus(NewComplianceProcessStatusEnum.CANCEL.getKey());
        record.setCreateBy(userId);
        record.setCreateDate(new Date());
        record.setObjectionApplyId(apply.getId());
        record.setId(idworker.nextId());
        processRecordService.add(record);

        // Passes the APPEAL label key, so the label step and the exit-item and score checks run as
        // they do after an audit.
        changeStatusAfterAudit(apply, userId, NewComplianceInfoLabelEnum.APPEAL.getKey());
    }

    @Override
    @Transactional(readOnly = false)
    public void changeStatusAfterAudit(NewComplianceCompanyObjectionApply objectionApply, Long userId, Integer label) {
        objectionApply.setUpdateDate(new Date());
        objectionApply.setUpdatedBy(userId);
        dao.updateByPrimaryKey(objectionApply);

        labelService.updateBypLabel(objectionApply.getComplianceId(), label, userId);

        NewComplianceCompanyLabelVo labelVo = labelService.selectLabelByComplianceId(objectionApply.getComplianceId(), null);

        // Exit items take precedence: the record is set to NON_COMPLIANT_EXIT_ITEMS and no score
        // refresh runs. Otherwise, scores are refreshed for all fourteen item codes 01 to 14 of
        // the company, but only when the summary exists and shows no objection, appeal, exit items
        // or promise data clash.
        Boolean exitExist = exitItemMapper.whetherExitItemsExist(objectionApply.getComplianceId());
        if (exitExist) {
            NewComplianceCompanyInfo info = infoMapper.getInfoById(objectionApply.getComplianceId());
            info.setStatus(NewComplianceInfoStatusEnum.NON_COMPLIANT_EXIT_ITEMS.getKey());
            info.setUpdateBy(userId);
            info.setUpdateDate(new Date());
            infoMapper.updateByPrimaryKey(info);
        } else if (labelVo != null && !labelVo.getHasObjection() && !labelVo.getHasAppeal() && !labelVo.getHasExitItems() && !labelVo.getPromiseDataClash()) {
            // 无其他待处理标签时重新计算得分
            scoreRefreshService.syncRefresh(objectionApply.getCid(),null,new String[]{"01","02","03","04","05","06","07","08","09","10","11","12","13","14"});
        }
    }
}
