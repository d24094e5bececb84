/*
 * Resets one company's compliance data and builds area-level compliance statistics and an industry
 * change log, exposed as a Dubbo service. resetComplianceData loads the compliance record,
 * soft-invalidates it and its dependent rows with one shared timestamp and user id, hard-deletes
 * the process records of its objection applications, then clears score and change records and the
 * staff data for the company's cid. The area listing, count and summary methods share one switch:
 * queryBak equal to "2024" routes to the backup mapper and backup score rows, otherwise to the
 * live ones, and a true thisLevel selects the city-level query variant. getComplianceLog pages log
 * rows and resolves their before/after industry ids with a single batch call.
 */
package cn.belrilia.modules.health.newcompliance.service;

import cn.hutool.core.convert.Convert;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.busilog.RecordOperationTypeEnum;
import cn.belrilia.modules.datacentre.model.system.SysParamModel;
import cn.belrilia.modules.datacentre.provider.system.IndustryProvideService;
import cn.belrilia.modules.health.compliance.service.home.IHomeComplianceService;
import cn.belrilia.modules.health.compliance.vo.home.HomeComplianceBasicVo;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceCompanyChangeRecordMapper;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceCompanyExitItemMapper;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceCompanyExitItemRecordMapper;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceCompanyInfoBakMapper;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceCompanyInfoMapper;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceCompanyItemMapper;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceCompanyItemdataMapper;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceCompanyLabelMapper;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceCompanyObjectionApplyMapper;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceCompanyProcessRecordMapper;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceCompanySubitemMapper;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceScoreChangeRecordMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceAreaScore;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyExitItem;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyExitItemRecord;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyInfo;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItem;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItemdata;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyLabel;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyObjectionApply;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyProcessRecord;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanySubitem;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceCompanyQueryParam;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyCountVo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceLogVo;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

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

@Slf4j
@DubboService
@Transactional
@RequiredArgsConstructor
public class NewComplianceCompanyInfoManagerServiceImpl implements INewComplianceCompanyInfoManagerService {
    /**
     * The final fields are filled by the constructor Lombok generates, so each of these
     * dependencies is required when the bean is built.
     */
    private final NewComplianceCompanyInfoMapper infoMapper;
    private final NewComplianceCompanyInfoBakMapper infoBakMapper;
    private final INewComplianceCompanyInfoService infoService;
    private final NewComplianceCompanyItemMapper itemMapper;
    private final NewComplianceCompanyItemdataMapper itemdataMapper;
    private final NewComplianceCompanyExitItemMapper exitItemMapper;
    private final NewComplianceCompanyExitItemRecordMapper exitItemRecordMapper;
    private final NewComplianceCompanySubitemMapper subitemMapper;
    private final NewComplianceCompanyChangeRecordMapper changeRecordMapper;
    private final INewComplianceCompanyObjectionApplyService objectionApplyService;
    private final NewComplianceCompanyProcessRecordMapper processRecordMapper;
    private final NewComplianceScoreChangeRecordMapper scoreChangeRecordMapper;
    private final NewComplianceCompanyLabelMapper labelMapper;
    private final INewComplianceAreaScoreService complianceAreaScoreService;
    private final IHomeComplianceService homeComplianceService;

    /**
     * Not final, so it stays out of the generated constructor; Dubbo injects this remote reference
     * after construction.
     */
    @DubboReference
    private IStaffInfoService staffInfoService;
    /**
     * Bound to the "1.0.0" version of the remote industry service; a provider under another
     * version will not match.
     */
    @DubboReference(version = "1.0.0")
    private IndustryProvideService industryService;

    @Override
    @Transactional
    public ResponseData<String> resetComplianceData(Long id, Long loginUserId) {
        // An unknown id ends the reset with a failure response before any row is touched.
        NewComplianceCompanyInfo info = this.infoService.getInfoById(id);
        if (info == null) {
            return ResponseData.fail("传入id有误，查不到合规数据");
        }
        // One timestamp is shared by every bulk update below, so all rows invalidated by a reset
        // carry the same update date.
        Date now = new Date();
        this.updateComplianceCompanyInfo(info, loginUserId);
        this.updateComplianceCompanyItem(id, loginUserId, now);
        this.updateComplianceCompanyItemData(id, loginUserId, now);
        this.updateComplianceCompanySubitem(id, loginUserId, now);
        this.updateComplianceCompanyExitItem(id, loginUserId, now);
        // Exit-item records are matched on the company's cid taken from the loaded record, not on
        // the compliance id like the other tables.
        this.updateComplianceCompanyExitItemRecord(info.getCid(), loginUserId, now);
        this.updateComplianceCompanyLabel(id, loginUserId, now);
        // Only objection applications that are still valid for this compliance id are picked up;
        // ones already invalid keep their process records.
        Example objectionApplyExample = this.createComplianceIdExample(NewComplianceCompanyObjectionApply.class, id);
        List<NewComplianceCompanyObjectionApply> objectionApplyList = this.objectionApplyService.getListByExample(objectionApplyExample);
        if (objectionApplyList != null && !objectionApplyList.isEmpty()) {
            // Each application is saved through a callback that stamps the updater and date,
            // clears isValid, and writes only non-null fields by primary key.
            this.objectionApplyService.batchUpdateOrInsert(objectionApplyList, NewComplianceCompanyObjectionApplyMapper.class, (item, mapper) -> {
                item.setUpdatedBy(loginUserId);
                item.setUpdateDate(now);
                item.setIsValid(false);
                return mapper.updateByPrimaryKeySelective(item);
            });
            // The ids are gathered so that the process records of these applications can be
            // removed in one IN query; this runs only inside the non-empty branch, so the IN list
            // always has at least one id.
            List<Long> objectionApplyIds = objectionApplyList.stream().map(NewComplianceCompanyObjectionApply::getId).collect(Collectors.toList());
            Example processRecordExample = new Example(NewComplianceCompanyProcessRecord.class);
            processRecordExample.createCriteria().andIn("objectionApplyId", objectionApplyIds);
            // Unlike the other tables, process records are physically deleted rather than marked
            // invalid.
            this.processRecordMapper.deleteByExample(processRecordExample);
        }

        // These two cleanups run whether or not any objection applications were found.
        this.scoreChangeRecordMapper.cleanTableByComplianceId(id);
        this.changeRecordMapper.cleanTableByComplianceId(id);
        // The staff service receives a one-element list holding this company's cid.
        this.staffInfoService.cleanNewTable(Collections.singletonList(info.getCid()));
        return ResponseData.success();
    }

    @Override
    public PageInfo<NewComplianceCompanyCountVo> listCountByArea(JqGridParam param, NewComplianceCompanyQueryParam queryParam) {
        // PageHelper pages the next query issued on this thread, so the mapper call chosen below
        // must be the first query after this line; the province average query that follows is not
        // paged.
        PageHelper.startPage(param.getPage(), param.getRows(), param.getCount());
        List<NewComplianceCompanyCountVo> list = new ArrayList<>();
        // A queryBak of "2024" reads from the backup mapper; any other value, including null,
        // reads live data.
        if (Objects.nonNull(queryParam.getQueryBak()) && Objects.equals("2024",queryParam.getQueryBak())){
            // A null thisLevel is treated as false and gives the non-city-level query.
            if (queryParam.getThisLevel() != null && queryParam.getThisLevel()){
                //市本级查询逻辑
                list = this.infoBakMapper.listThisLevelCountByArea2024(queryParam);
            }else{
                //非市本级查询逻辑
                list = this.infoBakMapper.listCountByArea2024(queryParam);
            }
        }else{
            if (queryParam.getThisLevel() != null && queryParam.getThisLevel()){
                //市本级查询逻辑
                list = this.infoMapper.listThisLevelCountByArea(queryParam);
            }else{
                //非市本级查询逻辑
                list = this.infoMapper.listCountByArea(queryParam);
            }
        }
        // The paged list is decorated in place, so the PageInfo built afterwards still reads the
        // page totals that PageHelper attached to it.
        HomeComplianceBasicVo provinceAvgVo = this.homeComplianceService.getProvinceAvgVo();
        this.setListScore(list, queryParam, provinceAvgVo);
        return new PageInfo<>(list);
    }

    /**
     * Copies area score figures and the province average onto each row whose area id and level
     * match a score row; rows without a match keep their values, and their province average fields
     * are left unset as well.
     */
    private void setListScore(List<NewComplianceCompanyCountVo> list, NewComplianceCompanyQueryParam queryParam, HomeComplianceBasicVo provinceAvgVo) {
        List<NewComplianceAreaScore> scoreList;
        // The backup switch here has to match the one used to load the rows, so that backup rows
        // get backup scores and live rows get the currently valid scores.
        if (Objects.nonNull(queryParam.getQueryBak()) && Objects.equals("2024",queryParam.getQueryBak())){
            scoreList = this.complianceAreaScoreService.getList20241231();
        } else{
            Example example = new Example(NewComplianceAreaScore.class);
            example.createCriteria().andEqualTo("isValid", Global.TRUE);
            scoreList = this.complianceAreaScoreService.getListByExample(example);
        }
        // The key joins area id and level, e.g. area 3301 at level 2 gives "3301_2"; if two score
        // rows share a key, the first one wins.
        Map<String, NewComplianceAreaScore> scoreMap = scoreList.stream().collect(Collectors.toMap(score1 -> score1.getAreaId() + "_" + score1.getAreaLevel(), score1 -> score1, (existing, replacement) -> existing));
        for (NewComplianceCompanyCountVo vo : list) {
            String key = vo.getAreaId() + "_" + vo.getAreaLevel();
            if (scoreMap.containsKey(key)) {
                NewComplianceAreaScore score = scoreMap.get(key);
                vo.setScore(score.getScore());
                vo.setComplianceCount2024(score.getComplianceCount2024());
                vo.setComplianceProportion2024(score.getComplianceProportion2024());
                vo.setZeroComplianceCount(score.getZeroComplianceCount());
                vo.setBelowOrNotImprovedCount(score.getBelowOrNotImprovedCount());
                vo.setProvinceAvg(provinceAvgVo.getProvinceAvg());
                vo.setProvinceAvgCount(provinceAvgVo.getProvinceAvgCount());
            }
        }
    }

    /**
     * Chooses among the same four mapper variants as listCountByArea and returns their total
     * count, with no paging.
     */
    @Override
    public Long listCountByAreaCount(NewComplianceCompanyQueryParam queryParam) {
        Long count;
        if (Objects.nonNull(queryParam.getQueryBak()) && Objects.equals("2024",queryParam.getQueryBak())){
            if (queryParam.getThisLevel() != null && queryParam.getThisLevel()){
                //市本级查询逻辑
                count = this.infoBakMapper.listThisLevelCountByAreaCount2024(queryParam);
            }else{
                //非市本级查询逻辑
                count = this.infoBakMapper.listCountByAreaCount2024(queryParam);
            }
        }else{
            if (queryParam.getThisLevel() != null && queryParam.getThisLevel()){
                //市本级查询逻辑
                count = this.infoMapper.listThisLevelCountByAreaCount(queryParam);
            }else{
                //非市本级查询逻辑
                count = this.infoMapper.listCountByAreaCount(queryParam);
            }
        }
        return count;
    }

    /**
     * Builds one summary row for the queried area: counts from the live or backup mapper, then the
     * area score, then the province average.
     */
    @Override
    public NewComplianceCompanyCountVo countByArea(NewComplianceCompanyQueryParam queryParam) {
        NewComplianceCompanyCountVo companyCountVo;
        if (Objects.nonNull(queryParam.getQueryBak()) && Objects.equals("2024", queryParam.getQueryBak())) {
            companyCountVo = this.infoBakMapper.countAndCompanyNumByArea2024(queryParam);
        } else {
            companyCountVo = this.infoMapper.countAndCompanyNumByArea(queryParam);
        }
        // The area id and name come from the query parameters and overwrite whatever the mapper
        // returned.
        companyCountVo.setAreaId(queryParam.getAreaId());
        companyCountVo.setAreaName(queryParam.getAreaName());
        // For a city-level query the name gets the '市' character and "本级" appended, e.g. a name N
        // becomes N市本级.
        if (queryParam.getThisLevel() != null && queryParam.getThisLevel()){
            companyCountVo.setAreaName(companyCountVo.getAreaName() + '市' + "本级");
        }
        Example example = new Example(NewComplianceAreaScore.class);
        // The area level in the score lookup comes from the mapper result, while the area id comes
        // from the query.
        Example.Criteria criteria = example.createCriteria()
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("areaId", companyCountVo.getAreaId())
                .andEqualTo("areaLevel", companyCountVo.getAreaLevel());
        if(Objects.nonNull(queryParam.getQueryBak()) && Objects.equals("2024",queryParam.getQueryBak())){
            // 起始时间，"2024-12-31 00:00:00"
            String startDate = "2024-12-31 00:00:00";
            // 结束时间，"2025-01-01 00:00:00"
            String endDate = "2025-01-01 00:00:00";
            // The window includes the start bound and excludes the end bound, so only score rows
            // updated inside that single day match.
            criteria.andGreaterThanOrEqualTo("updateDate", startDate)
                    .andLessThan("updateDate", endDate);
        }
        List<NewComplianceAreaScore> list = this.complianceAreaScoreService.getListByExample(example);
        // If several score rows match, only the first one returned is used; if none match, the
        // score fields stay as the mapper left them.
        if (!CollectionUtils.isEmpty(list)) {
            NewComplianceAreaScore score = list.get(0);
            companyCountVo.setScore(score.getScore());
            companyCountVo.setComplianceCount2024(score.getComplianceCount2024());
            companyCountVo.setComplianceProportion2024(score.getComplianceProportion2024());
            companyCountVo.setZeroComplianceCount(score.getZeroComplianceCount());
            companyCountVo.setBelowOrNotImprovedCount(score.getBelowOrNotImprovedCount());
        }
        HomeComplianceBasicVo provinceAvgVo = this.homeComplianceService.getProvinceAvgVo();
        // The province average is guarded against null here, whereas setListScore reads it without
        // a check once a key has matched.
        if (provinceAvgVo != null){
            companyCountVo.setProvinceAvg(provinceAvgVo.getProvinceAvg());
            companyCountVo.setProvinceAvgCount(provinceAvgVo.getProvinceAvgCount());
        }
        return companyCountVo;
    }

    @Override
    public PageInfo<NewComplianceLogVo> getComplianceLog(JqGridParam param, NewComplianceCompanyQueryParam queryParam) {
        // Paging applies to the log query on the next line.
        PageHelper.startPage(param.getPage(), param.getRows(), param.getCount());
        List<NewComplianceLogVo> list = this.infoMapper.getComplianceLog(queryParam);
        List<Long> industryRegisterIdList = new ArrayList<>();
        for (NewComplianceLogVo vo : list) {
            // beforeInfo and afterInfo hold industry ids as text, and the text "null" in any
            // letter case means no value; e.g. before "12" and after "null" collect only 12. Any
            // other text must parse as a long, or Long.valueOf throws.
            if (!"null".equalsIgnoreCase(vo.getBeforeInfo())) {
                industryRegisterIdList.add(Long.valueOf(vo.getBeforeInfo()));
            }
            if (!"null".equalsIgnoreCase(vo.getAfterInfo())) {
                industryRegisterIdList.add(Long.valueOf(vo.getAfterInfo()));
            }
            // Turns the numeric business type into its change-type label through the operation
            // type enum.
            vo.setChangeType(RecordOperationTypeEnum.getValue(vo.getBusiType()));
        }
        // All ids of the page go to one remote lookup instead of one call per row.
        Map<Long, SysParamModel> irMap = this.batchGetIndustryRegister(industryRegisterIdList);
        for (NewComplianceLogVo vo : list) {
            final SysParamModel befParam = irMap.get(Convert.toLong(vo.getBeforeInfo()));
            final SysParamModel aftParam = irMap.get(Convert.toLong(vo.getAfterInfo()));
            // Shown as "code-value", e.g. code A01 with value X gives "A01-X"; a "null" marker or
            // an id the lookup did not return gives "-".
            String befIndustry = "null".equalsIgnoreCase(vo.getBeforeInfo()) ? "-" : Objects.isNull(befParam) ? "-" : befParam.getParamCode() +"-"+ befParam.getParamValue();
            String aftIndustry = "null".equalsIgnoreCase(vo.getAfterInfo()) ? "-" : Objects.isNull(aftParam) ? "-" : aftParam.getParamCode() +"-"+ aftParam.getParamValue();
            vo.setBeforeInfoStr(befIndustry);
            vo.setAfterInfoStr(aftIndustry);
        }
        return new PageInfo<>(list);
    }

    /**
     * The record itself is saved through the info service with the user id, not through a bulk
     * example update like the child tables.
     */
    private void updateComplianceCompanyInfo(NewComplianceCompanyInfo info, Long loginUserId) {
        info.setIsValid(false);
        this.infoService.update(info, loginUserId);
    }

    /**
     * Each of the six helpers builds a template with isValid false plus the update date and
     * updater, and updateByExampleSelective writes only those non-null fields to every matching
     * row; the logged count covers only rows that were still valid.
     */
    private void updateComplianceCompanyItem(Long id, Long loginUserId, Date now) {
        Example itemExample = this.createComplianceIdExample(NewComplianceCompanyItem.class, id);
        NewComplianceCompanyItem item = new NewComplianceCompanyItem();
        item.setIsValid(false);
        item.setUpdateDate(now);
        item.setUpdateBy(loginUserId);
        int num = this.itemMapper.updateByExampleSelective(item, itemExample);
        log.info("合规单项数据删除条数：{}", num);
    }

    private void updateComplianceCompanyItemData(Long id, Long loginUserId, Date now) {
        Example itemDataExample = this.createComplianceIdExample(NewComplianceCompanyItemdata.class, id);
        NewComplianceCompanyItemdata itemdata = new NewComplianceCompanyItemdata();
        itemdata.setIsValid(false);
        itemdata.setUpdateDate(now);
        itemdata.setUpdateBy(loginUserId);
        int num = this.itemdataMapper.updateByExampleSelective(itemdata, itemDataExample);
        log.info("合规小项数据删除条数：{}", num);
    }

    private void updateComplianceCompanySubitem(Long id, Long loginUserId, Date now) {
        Example subitemExample = this.createComplianceIdExample(NewComplianceCompanySubitem.class, id);
        NewComplianceCompanySubitem subitem = new NewComplianceCompanySubitem();
        subitem.setIsValid(false);
        subitem.setUpdateDate(now);
        subitem.setUpdateBy(loginUserId);
        int num = this.subitemMapper.updateByExampleSelective(subitem, subitemExample);
        log.info("子合规项数据删除条数：{}", num);
    }

    private void updateComplianceCompanyExitItem(Long id, Long loginUserId, Date now) {
        Example exitItemExample = this.createComplianceIdExample(NewComplianceCompanyExitItem.class, id);
        NewComplianceCompanyExitItem exitItem = new NewComplianceCompanyExitItem();
        exitItem.setIsValid(false);
        exitItem.setUpdateDate(now);
        exitItem.setUpdateBy(loginUserId);
        int num = this.exitItemMapper.updateByExampleSelective(exitItem, exitItemExample);
        log.info("退出项数据删除条数：{}", num);
    }

    private void updateComplianceCompanyExitItemRecord(Long id, Long loginUserId, Date now) {
        Example exitItemRecordExample = this.createCidExample(NewComplianceCompanyExitItemRecord.class, id);
        NewComplianceCompanyExitItemRecord exitItemRecord = new NewComplianceCompanyExitItemRecord();
        exitItemRecord.setIsValid(false);
        exitItemRecord.setUpdateDate(now);
        // This entity names its updater field updatedBy, unlike the updateBy setter used by the
        // other helpers.
        exitItemRecord.setUpdatedBy(loginUserId);
        int num = this.exitItemRecordMapper.updateByExampleSelective(exitItemRecord, exitItemRecordExample);
        log.info("退出项记录数据删除条数：{}", num);
    }

    private void updateComplianceCompanyLabel(Long id, Long loginUserId, Date now) {
        Example labelExample = this.createComplianceIdExample(NewComplianceCompanyLabel.class, id);
        NewComplianceCompanyLabel label = new NewComplianceCompanyLabel();
        label.setIsValid(false);
        label.setUpdateDate(now);
        label.setUpdateBy(loginUserId);
        int num = this.labelMapper.updateByExampleSelective(label, labelExample);
        log.info("标签数据删除条数：{}", num);
    }

    /**
     * Restricting to valid rows leaves rows that are already invalid untouched, so running a reset
     * a second time updates no child rows.
     */
    private <T> Example createComplianceIdExample(Class<T> clazz, Long id) {
        Example example = new Example(clazz);
        example.createCriteria().andEqualTo("isValid", true).andEqualTo("complianceId", id);
        return example;
    }

    /**
     * Same filter as createComplianceIdExample, but on the cid column.
     */
    private <T> Example createCidExample(Class<T> clazz, Long id) {
        Example example = new Example(clazz);
        example.createCriteria().andEqualTo("isValid", true).andEqualTo("cid", id);
        return example;
    }

    /**
     * An empty id list returns an empty map without a remote call, so lookups against it simply
     * yield null.
     */
    private Map<Long, SysParamModel> batchGetIndustryRegister(List<Long> industryRegisterIdList) {
        Map<Long, SysParamModel> irMap = new HashMap<>();
        if (com.baomidou.mybatisplus.core.toolkit.CollectionUtils.isNotEmpty(industryRegisterIdList)) {
            // Ids are sent as one comma-joined string, e.g. [12, 34] becomes "12,34"; an id used
            // both before and after appears twice.
            String industryRegisterIds = industryRegisterIdList.stream().map(Object::toString).collect(Collectors.joining(","));
            List<SysParamModel> industryRegisterList = this.industryService.getListByIds(industryRegisterIds);
            // If the service returns the same id more than once, the first entry is kept instead
            // of toMap throwing.
            irMap = industryRegisterList.stream().collect(Collectors.toMap(SysParamModel::getId, r -> r, (a, b) -> a));
        }
        return irMap;
    }
}
