/*
 * Dubbo service that resets one company's compliance data and serves area statistics, area scores
 * and a change log. resetComplianceData marks the main compliance row and its child tables invalid
 * with one shared timestamp. It also deletes process records, clears the score and change records,
 * and asks the remote staff service to clean rows by the company's cid. The three area-count
 * methods read from the backup mapper when queryBak equals the backup marker string, otherwise
 * from the live mapper, and attach scores matched by area id and area level. getComplianceLog
 * pages log rows and resolves their before and after industry ids through one batched remote
 * lookup.
 */
package cn.belrilia.modules.health.compliance.service;

import cn.hutool.core.convert.Convert;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.busilog.RecordOperationTypeEnum;
import cn.belrilia.modules.datacentre.model.system.SysParamModel;
import cn.belrilia.modules.datacentre.provider.system.IndustryProvideService;
import cn.belrilia.modules.health.compliance.dao.ComplianceCompanyChangeRecordMapper;
import cn.belrilia.modules.health.compliance.dao.ComplianceCompanyExitItemMapper;
import cn.belrilia.modules.health.compliance.dao.ComplianceCompanyExitItemRecordMapper;
import cn.belrilia.modules.health.compliance.dao.ComplianceCompanyInfoBakMapper;
import cn.belrilia.modules.health.compliance.dao.ComplianceCompanyInfoMapper;
import cn.belrilia.modules.health.compliance.dao.ComplianceCompanyItemMapper;
import cn.belrilia.modules.health.compliance.dao.ComplianceCompanyItemdataMapper;
import cn.belrilia.modules.health.compliance.dao.ComplianceCompanyLabelMapper;
import cn.belrilia.modules.health.compliance.dao.ComplianceCompanyObjectionApplyMapper;
import cn.belrilia.modules.health.compliance.dao.ComplianceCompanyProcessRecordMapper;
import cn.belrilia.modules.health.compliance.dao.ComplianceCompanySubitemMapper;
import cn.belrilia.modules.health.compliance.dao.ComplianceScoreChangeRecordMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceAreaScore;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyExitItem;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyExitItemRecord;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyInfo;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItem;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItemdata;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyLabel;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyObjectionApply;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyProcessRecord;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanySubitem;
import cn.belrilia.modules.health.compliance.model.ComplianceCompanyQueryParam;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyCountVo;
import cn.belrilia.modules.health.compliance.vo.ComplianceLogVo;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

import tk.mybatis.mapper.entity.Example;

/**
 * <p>
 *  企业合规管理 服务实现类
 * </p>
 *
 */
@DubboService
@RequiredArgsConstructor
@Transactional
@Slf4j
public class ComplianceCompanyInfoManagerServiceImpl implements IComplianceCompanyInfoManagerService{


    /**
     * Final fields are injected through the constructor that Lombok generates for final fields.
     */
    private final ComplianceCompanyInfoMapper infoMapper;
    private final ComplianceCompanyInfoBakMapper infoBakMapper;
    private final IComplianceCompanyInfoService infoService;
    private final ComplianceCompanyItemMapper itemMapper;
    private final ComplianceCompanyItemdataMapper itemdataMapper;
    private final ComplianceCompanyExitItemMapper exitItemMapper;
    private final ComplianceCompanyExitItemRecordMapper exitItemRecordMapper;
    private final ComplianceCompanySubitemMapper subitemMapper;
    private final ComplianceCompanyChangeRecordMapper changeRecordMapper;
    private final IComplianceCompanyObjectionApplyService objectionApplyService;
    private final ComplianceCompanyProcessRecordMapper processRecordMapper;
    private final ComplianceScoreChangeRecordMapper scoreChangeRecordMapper;
    private final ComplianceCompanyLabelMapper labelMapper;
    private final IComplianceAreaScoreService complianceAreaScoreService;
    /**
     * Not final, so it is left out of the generated constructor and filled in by Dubbo as a remote
     * reference.
     */
    @DubboReference
    private IStaffInfoService staffInfoService;
    /**
     * The remote industry service is bound to version 1.0.0, so a provider published under another
     * version is not matched.
     */
    @DubboReference(version = "1.0.0")
    private IndustryProvideService industryService;



    /**
     * Resets by compliance id: the main row and its child rows are soft-deleted, and process,
     * score-change and change records are removed. An unknown id returns a failure response before
     * anything is written.
     */
    @Transactional
    @Override
    public ResponseData<String> resetComplianceData(Long id, Long loginUserId) {
        // The row is loaded first because its cid is needed later, for the exit item records and
        // the staff cleanup, which are keyed by company rather than by compliance id.
        ComplianceCompanyInfo info = infoService.getInfoById(id);
        if (info == null) {
            return ResponseData.fail("传入id有误，查不到合规数据");
        }
        // One timestamp is shared by every soft-delete below, so all rows invalidated by a reset
        // carry the same update time.
        Date now = new Date();
        // 逻辑删除表数据
        updateComplianceCompanyInfo(info, loginUserId);
        updateComplianceCompanyItem(id, loginUserId, now);
        updateComplianceCompanyItemData(id, loginUserId, now);
        updateComplianceCompanySubitem(id, loginUserId, now);
        updateComplianceCompanyExitItem(id, loginUserId, now);
        // Exit item records are matched on cid, not compliance id, so this passes the company id
        // from the loaded row.
        updateComplianceCompanyExitItemRecord(info.getCid(), loginUserId, now);
        updateComplianceCompanyLabel(id, loginUserId, now);

        // 异议申请记录表
        Example objectionApplyExample = createComplianceIdExample(ComplianceCompanyObjectionApply.class, id);
        List<ComplianceCompanyObjectionApply> objectionApplyList = objectionApplyService.getListByExample(objectionApplyExample);
        if (objectionApplyList != null && !objectionApplyList.isEmpty()) {
            // Each objection apply is updated through its own mapper call;
            // updateByPrimaryKeySelective writes only non-null fields, so only the validity flag
            // and update stamp change.
            objectionApplyService.batchUpdateOrInsert(objectionApplyList, ComplianceCompanyObjectionApplyMapper.class, (item, mapper) -> {
                item.setUpdatedBy(loginUserId);
                item.setUpdateDate(now);
                item.setIsValid(false);
                return mapper.updateByPrimaryKeySelective(item);
            });

            // Process records hang off objection applies, so their ids are collected and the
            // matching process rows are physically deleted. This runs only inside the non-empty
            // check, so andIn never gets an empty list.
            List<Long> objectionApplyIds = objectionApplyList.stream().map(ComplianceCompanyObjectionApply::getId).collect(Collectors.toList());
            Example processRecordExample = new Example(ComplianceCompanyProcessRecord.class);
            processRecordExample.createCriteria().andIn("objectionApplyId", objectionApplyIds);
            processRecordMapper.deleteByExample(processRecordExample);
        }

        // 清除评分变更记录
        scoreChangeRecordMapper.cleanTableByComplianceId(id);
        // Unlike the child tables above, score-change and change records are cleared outright by
        // compliance id rather than soft-deleted.
        changeRecordMapper.cleanTableByComplianceId(id);
        // This call runs in the remote staff service, outside this method's local database
        // transaction.
        staffInfoService.cleanTable(Collections.singletonList(info.getCid()));

        return ResponseData.success();
    }

    /**
     * PageHelper paging applies to the next query on the current thread, so startPage must stay
     * directly before the mapper call. getCount is unboxed and must be non-null.
     */
    @Override
    public PageInfo<ComplianceCompanyCountVo> listCountByArea(JqGridParam param, ComplianceCompanyQueryParam queryParam) {
        PageHelper.startPage(param.getPage(), param.getRows(), param.getCount().booleanValue());
        List<ComplianceCompanyCountVo> list = new ArrayList<>();

        //动态切换数据源
        if(Objects.nonNull(queryParam.getQueryBak()) && Objects.equals("2024",queryParam.getQueryBak())){
            // A null thisLevel counts as false. The four branches come from the backup flag
            // (backup or live mapper) crossed with thisLevel (same-level or full count query).
            if(queryParam.getThisLevel() != null && queryParam.getThisLevel()) {
                list = infoBakMapper.listThisLevelCountByArea2024(queryParam);
            }else {
                list = infoBakMapper.listCountByArea2024(queryParam);
            }
        }else {
            if(queryParam.getThisLevel() != null && queryParam.getThisLevel()) {
                list = infoMapper.listThisLevelCountByArea(queryParam);
            }else {
                list = infoMapper.listCountByArea(queryParam);
            }
        }

        // The mapper result is the paged list, so scores are set on it in place and PageInfo still
        // reads its totals. Wrapping a copied list would lose them.
        setListScore(list, queryParam);

        return new PageInfo<>(list);
    }


    /**
     * Backup queries use the score snapshot from getList20241231; live queries use all valid area
     * scores. Rows with no matching score keep whatever score they already had.
     */
    private void setListScore(List<ComplianceCompanyCountVo> list, ComplianceCompanyQueryParam queryParam) {
        List<ComplianceAreaScore> scoreList;
        if(Objects.nonNull(queryParam.getQueryBak()) && Objects.equals("2024",queryParam.getQueryBak())){
            scoreList = complianceAreaScoreService.getList20241231();
        }else {
            Example example = new Example(ComplianceAreaScore.class);
            example.createCriteria().andEqualTo("isValid", Global.TRUE);
            scoreList = complianceAreaScoreService.getListByExample(example);
        }

        // Key example: areaId 3301 with areaLevel 2 gives "3301_2". On duplicate keys the first
        // score is kept. Collectors.toMap throws if any score value is null.
        Map<String, BigDecimal> scoreMap = scoreList.stream()
                .collect(Collectors.toMap(
                        score -> score.getAreaId() + "_" + score.getAreaLevel(),
                        ComplianceAreaScore::getScore,
                        (existing, replacement) -> existing
                ));


        for (ComplianceCompanyCountVo vo : list) {
            // The key is built the same way as in scoreMap, so the id and level must match
            // exactly, including a "null" text part when either is null.
            String key = vo.getAreaId() + "_" + vo.getAreaLevel();
            if (scoreMap.containsKey(key)) {
                vo.setScore(scoreMap.get(key));
            }
        }
    }

    /**
     * Unpaged total row count for the same four-way choice of mapper and query as listCountByArea.
     * The mapper's value is returned unchanged, including null.
     */
    @Override
    public Long listCountByAreaCount(ComplianceCompanyQueryParam queryParam) {
        Long count;
        //动态切换数据源
        if(Objects.nonNull(queryParam.getQueryBak()) && Objects.equals("2024",queryParam.getQueryBak())){
            if(queryParam.getThisLevel() != null && queryParam.getThisLevel()) {
                count = infoBakMapper.listThisLevelCountByAreaCount2024(queryParam);
            }else {
                count = infoBakMapper.listCountByAreaCount2024(queryParam);
            }
        }else {
            if(queryParam.getThisLevel() != null && queryParam.getThisLevel()) {
                count = infoMapper.listThisLevelCountByAreaCount(queryParam);
            }else {
                count = infoMapper.listCountByAreaCount(queryParam);
            }
        }

        return count;
    }

    /**
     * Totals for one area. The mapper result is used without a null check, so the query must
     * always return a row.
     */
    @Override
    public ComplianceCompanyCountVo countByArea(ComplianceCompanyQueryParam queryParam) {
        ComplianceCompanyCountVo companyCountVo;
        //动态切换数据源
        if(Objects.nonNull(queryParam.getQueryBak()) && Objects.equals("2024",queryParam.getQueryBak())){
            companyCountVo = infoBakMapper.countAndCompanyNumByArea2024(queryParam);
        }else {
            companyCountVo = infoMapper.countAndCompanyNumByArea(queryParam);
        }
        // The area id and name are taken from the request, overwriting whatever the mapper
        // returned. The level still comes from the mapper row and is used in the score filter
        // below.
        companyCountVo.setAreaId(queryParam.getAreaId());
        companyCountVo.setAreaName(queryParam.getAreaName());
        // For a same-level query the suffix is appended to the request's area name, turning a city
        // name into its "city proper" label.
        if(queryParam.getThisLevel() != null && queryParam.getThisLevel()) {
            companyCountVo.setAreaName(companyCountVo.getAreaName()+"市本级");
        }

        Example example = new Example(ComplianceAreaScore.class);
        Example.Criteria criteria = example.createCriteria().andEqualTo("isValid", Global.TRUE).andEqualTo("areaId", companyCountVo.getAreaId())
                .andEqualTo("areaLevel", companyCountVo.getAreaLevel());
        // For backup queries, scores are limited to rows whose updateDate falls in the half-open
        // range given by the two strings, which is a single day.
        if(Objects.nonNull(queryParam.getQueryBak()) && Objects.equals("2024",queryParam.getQueryBak())){
            //是2024改为2024年12月31日
            String startDate = "2024-12-31 00:00:00";
            String endDate ="2025-01-01 00:00:00";
            criteria.andGreaterThanOrEqualTo("updateDate",startDate).andLessThan("updateDate",endDate);
        }

        List<ComplianceAreaScore> list = complianceAreaScoreService.getListByExample(example);
        // The first matching score is used. The example sets no ordering, so if several rows
        // match, which one comes first is up to the database.
        if(!CollectionUtils.isEmpty(list)) {
            companyCountVo.setScore(list.get(0).getScore());
        }

        return companyCountVo;
    }

    /**
     * beforeInfo and afterInfo carry industry register ids as text; the literal "null" text marks
     * an absent value. Ids from the whole page are collected first so a single remote call
     * resolves them all.
     */
    @Override
    public PageInfo<ComplianceLogVo> getComplianceLog(JqGridParam param, ComplianceCompanyQueryParam queryParam) {
        PageHelper.startPage(param.getPage(), param.getRows(), param.getCount().booleanValue());
        List<ComplianceLogVo> list = infoMapper.getComplianceLog(queryParam);

        List<Long> industryRegisterIdList = new ArrayList<>();
        for (ComplianceLogVo vo : list) {
            // Any other non-numeric text makes Long.valueOf throw NumberFormatException and fails
            // the request.
            if (vo.getBeforeInfo() != null && !"null".equalsIgnoreCase(vo.getBeforeInfo())) {
                industryRegisterIdList.add(Long.valueOf(vo.getBeforeInfo()));
            }
            if (vo.getAfterInfo() != null && !"null".equalsIgnoreCase(vo.getAfterInfo()) ) {
                industryRegisterIdList.add(Long.valueOf(vo.getAfterInfo()));
            }

            // The display label is looked up from the record's business type code.
            vo.setChangeType(RecordOperationTypeEnum.getValue(vo.getBusiType()));
        }
        Map<Long, SysParamModel> irMap = batchGetIndustryRegister(industryRegisterIdList);
        for (ComplianceLogVo vo : list) {
            // Convert.toLong gives null for null input, and a null key finds nothing in the map,
            // which leads to the "-" fallback below.
            SysParamModel befParam = irMap.get(Convert.toLong(vo.getBeforeInfo()));
            SysParamModel aftParam = irMap.get(Convert.toLong(vo.getAfterInfo()));
            // Shown as "code-value", for example code A01 with value X gives "A01-X". The literal
            // "null" text or an id the service did not return both show "-".
            String befIndustry = "null".equalsIgnoreCase(vo.getBeforeInfo()) ? "-" : Objects.isNull(befParam) ? "-" : befParam.getParamCode() + "-" + befParam.getParamValue();
            String aftIndustry = "null".equalsIgnoreCase(vo.getAfterInfo()) ? "-" : Objects.isNull(aftParam) ? "-" : aftParam.getParamCode() + "-" + aftParam.getParamValue();
            vo.setBeforeInfoStr(befIndustry);
            vo.setAfterInfoStr(aftIndustry);
        }
        return new PageInfo<>(list);
    }

    /**
     * Soft-deletes only the main row; infoService.update receives the user id along with the
     * changed row.
     */
    private void updateComplianceCompanyInfo(ComplianceCompanyInfo info, Long loginUserId) {
        info.setIsValid(false);
        infoService.update(info, loginUserId);
    }

    /**
     * A blank entity with only the flag and update stamp set is applied to every matching row.
     * Selective update skips null fields, so no other column is touched. The affected count is
     * logged.
     */
    private void updateComplianceCompanyItem(Long id, Long loginUserId, Date now) {
        Example itemExample = createComplianceIdExample(ComplianceCompanyItem.class, id);
        ComplianceCompanyItem item = new ComplianceCompanyItem();
        item.setIsValid(false);
        item.setUpdateDate(now);
        item.setUpdateBy(loginUserId);
        int num = itemMapper.updateByExampleSelective(item, itemExample);
        log.info("合规单项数据删除条数：{}", num);
    }

    /**
     * Same selective soft-delete pattern as the item table, applied to item data rows of the
     * compliance id.
     */
    private void updateComplianceCompanyItemData(Long id, Long loginUserId, Date now) {
        Example itemDataExample = createComplianceIdExample(ComplianceCompanyItemdata.class, id);
        ComplianceCompanyItemdata itemdata = new ComplianceCompanyItemdata();
        itemdata.setIsValid(false);
        itemdata.setUpdateDate(now);
        itemdata.setUpdateBy(loginUserId);
        int num = itemdataMapper.updateByExampleSelective(itemdata, itemDataExample);
        log.info("合规小项数据删除条数：{}", num);
    }

    /**
     * Same selective soft-delete pattern, applied to subitem rows of the compliance id.
     */
    private void updateComplianceCompanySubitem(Long id, Long loginUserId, Date now) {
        Example subitemExample = createComplianceIdExample(ComplianceCompanySubitem.class, id);
        ComplianceCompanySubitem subitem = new ComplianceCompanySubitem();
        subitem.setIsValid(false);
        subitem.setUpdateDate(now);
        subitem.setUpdateBy(loginUserId);
        int num = subitemMapper.updateByExampleSelective(subitem, subitemExample);
        log.info("子合规项数据删除条数：{}", num);
    }

    /**
     * Same selective soft-delete pattern, applied to exit item rows of the compliance id.
     */
    private void updateComplianceCompanyExitItem(Long id, Long loginUserId, Date now) {
        Example exitItemExample = createComplianceIdExample(ComplianceCompanyExitItem.class, id);
        ComplianceCompanyExitItem exitItem = new ComplianceCompanyExitItem();
        exitItem.setIsValid(false);
        exitItem.setUpdateDate(now);
        exitItem.setUpdateBy(loginUserId);
        int num = exitItemMapper.updateByExampleSelective(exitItem, exitItemExample);
        log.info("退出项数据删除条数：{}", num);
    }

    /**
     * Despite the parameter name, the caller passes the company cid here, and rows are matched on
     * cid.
     */
    private void updateComplianceCompanyExitItemRecord(Long id, Long loginUserId, Date now) {
        Example exitItemRecordExample = createCidExample(ComplianceCompanyExitItemRecord.class, id);
        ComplianceCompanyExitItemRecord exitItemRecord = new ComplianceCompanyExitItemRecord();
        exitItemRecord.setIsValid(false);
        exitItemRecord.setUpdateDate(now);
        // This entity names its updater field updatedBy, unlike the other child entities, which
        // use updateBy.
        exitItemRecord.setUpdatedBy(loginUserId);
        int num = exitItemRecordMapper.updateByExampleSelective(exitItemRecord, exitItemRecordExample);
        log.info("退出项记录数据删除条数：{}", num);
    }

    /**
     * Same selective soft-delete pattern, applied to label rows of the compliance id.
     */
    private void updateComplianceCompanyLabel(Long id, Long loginUserId, Date now) {
        Example labelExample = createComplianceIdExample(ComplianceCompanyLabel.class, id);
        ComplianceCompanyLabel label = new ComplianceCompanyLabel();
        label.setIsValid(false);
        label.setUpdateDate(now);
        label.setUpdateBy(loginUserId);
        int num = labelMapper.updateByExampleSelective(label, labelExample);
        log.info("标签数据删除条数：{}", num);
    }

    /**
     * Matches only rows that are still valid, so rows already invalidated by an earlier reset keep
     * their old update stamp. The criteria names are entity property names, not column names.
     */
    private <T> Example createComplianceIdExample(Class<T> clazz, Long id) {
        Example example = new Example(clazz);
        example.createCriteria()
                .andEqualTo("isValid", true)
                .andEqualTo("complianceId", id);
        return example;
    }

    /**
     * Same filter as createComplianceIdExample, but keyed on the cid property for tables linked by
     * company.
     */
    private <T> Example createCidExample(Class<T> clazz, Long id) {
        Example example = new Example(clazz);
        example.createCriteria()
                .andEqualTo("isValid", true)
                .andEqualTo("cid", id);
        return example;
    }

    /**
     * Returns an id-to-model map; an empty list skips the remote call and yields an empty map.
     */
    private Map<Long, SysParamModel> batchGetIndustryRegister(List<Long> industryRegisterIdList) {
        Map<Long, SysParamModel> irMap = new HashMap<>();
        if (com.baomidou.mybatisplus.core.toolkit.CollectionUtils.isNotEmpty(industryRegisterIdList)) {
            // Ids are sent as one comma-joined string, for example [12, 15, 12] becomes
            // "12,15,12". Duplicates are not removed here.
            String industryRegisterIds = industryRegisterIdList.stream()
                    .map(Object::toString)
                    .collect(Collectors.joining(","));
            List<SysParamModel> industryRegisterList = industryService.getListByIds(industryRegisterIds);
            // When the service returns the same id twice, the first model is kept, so toMap never
            // fails on a duplicate key.
            irMap = industryRegisterList.stream().collect(Collectors.toMap(SysParamModel::getId, r -> r, (a, b) -> a));
        }
        return irMap;
    }



}
