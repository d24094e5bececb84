/*
 * Serves the history of compliance records for one company, with four kinds of view: a paged list
 * of info-edit records, the objection timeline of a single item, the apply/review timeline of a
 * single item, and a paged history of compliance scores. The record queries go through the mapper,
 * and the caller's parameters narrow them by record-type keys joined with commas. The two
 * timelines are then filled in by the same helpers, in order: a made-up "current data" entry goes
 * on top, record keys are turned into type names, and file ids are turned into names and URLs. The
 * apply timeline also gets extra conditions. The score history works out the change between each
 * pair of neighbouring scores. Change records are written through doSaveRecordLog in a transaction
 * of their own.
 */
package cn.belrilia.modules.health.newcompliance.service;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.text.CharSequenceUtil;
import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.newcompliance.calcscore.NewCalcScoreBusService;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceCompanyChangeRecordMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceApplyAppend;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyChangeRecord;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItemcode;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItemdata;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyObjectionApply;
import cn.belrilia.modules.health.newcompliance.enums.NewComplianceInfoStatusEnum;
import cn.belrilia.modules.health.newcompliance.enums.NewCompliantRecordTypeEnum;
import cn.belrilia.modules.health.newcompliance.enums.NewSourceEnum;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceCompanyRecordParam;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyExitItemVo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyRecordVo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceScoreChangeRecordVo;
import cn.belrilia.modules.health.newcompliance.vo.NewCompliantRecordTypeVo;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageInfo;
import com.github.pagehelper.page.PageMethod;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.belrilia.exception.ServiceException;

import lombok.RequiredArgsConstructor;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * Service 实现
 *
 * @functionName 新职业健康合规企业信息变更记录(NewComplianceCompanyChangeRecord)表Service实现
 */
@DubboService
@RequiredArgsConstructor
public class NewComplianceCompanyChangeRecordServiceImpl
        extends BaseServiceImpl<NewComplianceCompanyChangeRecordMapper, NewComplianceCompanyChangeRecord>
        implements INewComplianceCompanyChangeRecordService {

    /**
     * Turns the OSS path stored for a file into the URL that is put on each record's file list.
     */
    private final OssClientBean ossBean;
    private final INewComplianceCompanyItemcodeService companyItemcodeService;
    private final INewComplianceCompanyObjectionApplyService objectionApplyService;
    private final NewCalcScoreBusService calcScoreBusService;
    /**
     * Gives the exit items that stand in for the item data of codes 10001–10004 in the apply
     * timeline.
     */
    private final INewComplianceCompanyExitItemService exitItemService;
    /**
     * Gives the key/value "append" rows of each apply record, which are read by
     * setAppendConditions.
     */
    private final INewComplianceApplyAppendService complianceApplyAppendService;
    /**
     * 查询合规企业信息变更记录可查询类型
     *
     * @return 合规企业信息变更记录对象
     */
    @Override
    public List<NewCompliantRecordTypeVo> getRecordTypeList() {
        // Builds one VO for each enum constant, in the order they are declared, with the key and
        // display value of each constant.
        return Arrays.stream(NewCompliantRecordTypeEnum.values())
                .map(type -> new NewCompliantRecordTypeVo(type.getKey(), type.getValue()))
                .collect(Collectors.toList());
    }

    /**
     * 分页查询合规企业信息变更记录
     *
     * @param pageParam           分页参数
     * @param recordParam         查询合规企业信息变更记录参数对象
     * @return 合规企业信息变更记录对象
     */
    @Override
    public PageInfo<NewComplianceCompanyRecordVo> getRecordPage(JqGridParam pageParam,
            NewComplianceCompanyRecordParam recordParam) {
        // A missing param, cid or complianceId gives back null, not an empty page, so callers have
        // to handle null.
        if (recordParam == null || recordParam.getCid() == null || recordParam.getComplianceId() == null) {
            return null;
        }
        // PageHelper pages only the next MyBatis select on this thread, so startPage has to be
        // called right before getRecordList with no other query in between. The list that comes
        // back is the Page itself, so the type names set later show up in the PageInfo.
        Page<NewComplianceCompanyRecordVo> recordPage = PageMethod.startPage(pageParam.getPage(), pageParam.getRows());
        // Whatever record keys the caller set are overwritten, so this page only ever lists
        // INFO_EDIT records.
        recordParam.setRecordKeys(CharSequenceUtil.join(",", CollUtil.toList(
                NewCompliantRecordTypeEnum.INFO_EDIT.getKey())));
        List<NewComplianceCompanyRecordVo> recordList = this.dao.getRecordList(recordParam);
        this.setOperationTypeName(recordList);
        return new PageInfo<>(recordPage);
    }

    /**
     * 查询异议申请处理进度
     *
     * @param recParam             查询合规企业信息变更记录参数对象
     * @return 合规企业信息变更记录对象
     */
    @Override
    public List<NewComplianceCompanyRecordVo> getObjectionProcess(NewComplianceCompanyRecordParam recParam) {
        Long complianceId = recParam.getComplianceId();
        Long itemcodeId = recParam.getItemcodeId();
        NewSourceEnum source = recParam.getSource();
        // Both ids are needed because the objection timeline is always for one item of one
        // compliance record.
        if (complianceId == null || itemcodeId == null) {
            throw new ServiceException("合规id、单项id，不可为空！");
        }
        // Limits the timeline to the four objection record types. They are joined as "k1,k2,k3,k4"
        // for the mapper's key filter.
        List<Integer> objectionRecordKeyList = CollUtil.toList(
                NewCompliantRecordTypeEnum.OBJECTION.getKey(),
                NewCompliantRecordTypeEnum.OBJECTION_SUBMIT.getKey(),
                NewCompliantRecordTypeEnum.OBJECTION_REJECT.getKey(),
                NewCompliantRecordTypeEnum.OBJECTION_APPROVE.getKey());
        NewComplianceCompanyRecordParam recordParam = new NewComplianceCompanyRecordParam()
                .setComplianceId(complianceId)
                .setItemcodeId(itemcodeId)
                .setRecordKeys(CharSequenceUtil.join(",", objectionRecordKeyList));
        List<NewComplianceCompanyRecordVo> recordList = this.dao.getObjectionProcessList(recordParam);
        // Type 1 selects objection applications of type 1 when the synthetic current-data entry is
        // built. This call has to come before the two setters below so that the inserted entry
        // also gets a type name.
        setCompanyLatestEditData(complianceId, itemcodeId, recordList, source, 1);
        this.setOperationTypeName(recordList);
        this.setOperationFileInfo(recordList);
        return recordList;
    }

    /**
     * 查询申报审核记录
     *
     * @param recParam             查询合规企业信息变更记录参数对象
     * @return 合规企业信息变更记录对象
     */
    @Override
    public List<NewComplianceCompanyRecordVo> getApplyProcess(NewComplianceCompanyRecordParam recParam) {
        Long complianceId = recParam.getComplianceId();
        Long itemcodeId = recParam.getItemcodeId();
        NewSourceEnum source = recParam.getSource();
        if (complianceId == null || itemcodeId == null) {
            throw new ServiceException("合规id、单项id，不可为空！");
        }
        // Limits the timeline to the four apply record types: apply, approve, reject and cancel.
        List<Integer> applyRecordKeyList = CollUtil.toList(
                NewCompliantRecordTypeEnum.APPLY.getKey(),
                NewCompliantRecordTypeEnum.APPLY_APPROVE.getKey(),
                NewCompliantRecordTypeEnum.APPLY_REJECT.getKey(),
                NewCompliantRecordTypeEnum.APPLY_CANCEL.getKey());
        NewComplianceCompanyRecordParam recordParam = new NewComplianceCompanyRecordParam()
                .setComplianceId(complianceId)
                .setItemcodeId(itemcodeId)
                .setRecordKeys(CharSequenceUtil.join(",", applyRecordKeyList));
        List<NewComplianceCompanyRecordVo> recordList = this.dao.getApplyProcessList(recordParam);
        // Type 2 selects the apply-side objection records. For item codes 10001–10004 it also
        // switches the current data over to exit items.
        setCompanyLatestEditData(complianceId, itemcodeId, recordList, source, 2);
        this.setOperationTypeName(recordList);
        this.setOperationFileInfo(recordList);
        // Only APPLY records can carry append conditions, so this runs last, on the finished list.
        setAppendConditions(recordList);
        return recordList;
    }

    private void setAppendConditions(List<NewComplianceCompanyRecordVo> recordList) {
        // Takes the ids of the APPLY records only, since append rows are linked by apply id. With
        // no APPLY records the extra query is skipped.
        List<Long> applyIdList = recordList.stream()
                .filter(record -> NewCompliantRecordTypeEnum.APPLY.getKey().equals(record.getRecordKey()))
                .map(NewComplianceCompanyRecordVo::getId).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(applyIdList)) {
            return;
        }
        List<NewComplianceApplyAppend> complianceApplyAppends = complianceApplyAppendService.getLIstByApplyIdList(applyIdList);
        if (CollectionUtils.isNotEmpty(complianceApplyAppends)) {
            Map<Long, Map<String, String>> totalMap = new HashMap<>();
            // Groups the append rows by apply id and then builds a key→value map for each group.
            // Keys must be unique within one apply id, because toMap without a merge function
            // throws IllegalStateException on a repeated key.
            Map<Long, List<NewComplianceApplyAppend>> map = complianceApplyAppends
                    .stream().collect(Collectors.groupingBy(NewComplianceApplyAppend::getApplyId));
            for (Long applyId : map.keySet()) {
                List<NewComplianceApplyAppend> tempList = map.get(applyId);
                Map<String, String> appendConditions = tempList.stream().collect(Collectors
                        .toMap(NewComplianceApplyAppend::getKey, NewComplianceApplyAppend::getValue));
                totalMap.put(applyId, appendConditions);
            }
            // Records that have no append rows keep their current appendConditions value.
            recordList.forEach(record -> {
                if (totalMap.get(record.getId()) != null) {
                    record.setAppendConditions(totalMap.get(record.getId()));
                }
            });
        }
    }

    /**
     * 记录日志
     *
     * @param changeRecordList         待保存的变更记录列表
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
    public void doSaveRecordLog(List<NewComplianceCompanyChangeRecord> changeRecordList) {
        // A null or empty list skips the insert altogether.
        if (CollUtil.isNotEmpty(changeRecordList)) {
            // REQUIRES_NEW runs this insert in its own transaction and holds the caller's
            // transaction while it runs. The log rows commit even if the caller rolls back later,
            // but an exception here still reaches the caller.
            this.dao.insertList2(changeRecordList);
        }
    }

    /**
     * 查询合规职业健康变更记录
     *
     * @param pageParam         分页参数
     * @param complianceId        合规记录id
     * @return 合规企业信息变更记录对象
     */
    @Override
    public PageInfo<NewComplianceScoreChangeRecordVo> getComplianceScoreChangeRecord(
            JqGridParam pageParam, Long complianceId) {
        if (complianceId == null) {
            throw new ServiceException("合规id不可为空！");
        }
        // PageHelper pages the score query that follows right after. calculateScoreChanges then
        // reworks that same page list in place before the PageInfo is built.
        Page<NewComplianceScoreChangeRecordVo> recordPage = PageMethod.startPage(
                pageParam.getPage(), pageParam.getRows());
        List<NewComplianceScoreChangeRecordVo> recordList = this.dao.getComplianceScoreChangeRecord(complianceId);
        calculateScoreChanges(recordList, pageParam, complianceId);
        return new PageInfo<>(recordPage);
    }

   public void calculateScoreChanges(List<NewComplianceScoreChangeRecordVo> recordList,
                                      JqGridParam pageParam,
                                      Long complianceId) {
       if(CollUtil.isEmpty(recordList)){
           return;
       }
        // Sorts the page oldest-first so that each score can be compared with the one before it.
        // The list is reversed at the end so the newest comes first again.
        recordList.sort(Comparator.comparing(NewComplianceScoreChangeRecordVo::getUpdateDate));
        String previousScore = null;
        for (NewComplianceScoreChangeRecordVo r : recordList) {
            String currentScore = r.getComplianceScore();
            Integer status = r.getStatus();
            // Records still under evaluation, or with no score, show the status name in place of a
            // score and "--" in place of a change. They do not become the previous score for the
            // next record.
            boolean hgIng = Objects.equals(status, NewComplianceInfoStatusEnum.EVALUATION_IN_PROGRESS.getKey());
            if(currentScore == null || hgIng) {
                String statusName = NewComplianceInfoStatusEnum.getValue(status);
                // Keeps only the text after the first "-" of the status name. A name with no "-"
                // is used whole.
                if(statusName.contains("-")){
                    statusName = statusName.substring(statusName.indexOf("-") + 1);
                }
                r.setComplianceScore(statusName);
                r.setChangeScore("--");
                continue;
            }
            // previousScore is null only for the first scored record. This loop scans back toward
            // the start of the sorted list for any non-null score. Entries already rewritten above
            // now hold a status name, so such a name can be picked, and it then fails isNumeric.
            if(previousScore == null){
                for(int i = recordList.indexOf(r) - 1; i >= 0; i--){
                    if (recordList.get(i).getComplianceScore() == null) {
                        continue;
                    }
                    previousScore = recordList.get(i).getComplianceScore();
                    break;
                }
            }
            // 本页无前一分数时，取下一页首条记录的分数
            if (previousScore == null) {
                // Moves the caller's pageParam on by one and queries that page, then takes its
                // first row as the previous score. pageParam stays moved forward after this method
                // returns.
                pageParam.setPage(pageParam.getPage() + 1);
                PageMethod.startPage(pageParam.getPage(), pageParam.getRows());
                List<NewComplianceScoreChangeRecordVo> nextRecordList = this.dao.getComplianceScoreChangeRecord(complianceId);
                if(CollUtil.isNotEmpty(nextRecordList)){
                    NewComplianceScoreChangeRecordVo scoreRec = nextRecordList.get(0);
                    previousScore = scoreRec.getComplianceScore();
                }
            }
            // With numeric scores the change is their BigDecimal difference, for example 85.5 − 80
            // gives "5.5" and 78 − 80 gives "-2". When there is no numeric previous score, the
            // change is the current score itself.
            if(isNumeric(previousScore)){
                BigDecimal scoreChange = Convert.toBigDecimal(currentScore).subtract(Convert.toBigDecimal(previousScore));
                r.setChangeScore(String.valueOf(scoreChange));
            }else {
                r.setChangeScore(currentScore);
            }
            previousScore = currentScore;
        }
        Collections.reverse(recordList);
    }

    /**
     * Accepts only unsigned decimals with digits on both sides of an optional point. "12", "12.50"
     * → true; "-3", ".5", "1e5", "12." → false.
     */
    public static boolean isNumeric(String str) {
        if (str == null || str.trim().isEmpty()) {
            return false;
        }
        String regex = "^(\\d+(\\.\\d+)?)$";
        return str.matches(regex);
    }

    /**
     * Replaces each data key, as a whole word, with that entry's resultData. The key is used as a
     * regex pattern and the value as a replacement string, so "$" or "\" in either is read by the
     * regex engine.
     */
    private static String replaceTemplateData(Map<String, NewComplianceCompanyItemdata> dataMap, String template) {
        String result = template;
        for (Map.Entry<String, NewComplianceCompanyItemdata> data : dataMap.entrySet()) {
            String placeholder = data.getKey();
            String replacement = data.getValue().getResultData();
            result = result.replaceAll("\\b" + placeholder + "\\b", replacement);
        }
        return result;
    }

    /**
     * Builds a synthetic entry that shows the item's current data and puts it at index 0, so it
     * comes before the stored records. If there is no source data (no exit items, or no item code)
     * nothing is added.
     */
    public void setCompanyLatestEditData(Long complianceId, Long itemcodeId,
                                         List<NewComplianceCompanyRecordVo> recordList, NewSourceEnum source, Integer type) {
        String pageData;
        Set<Long> validItemCodes = new HashSet<>(Arrays.asList(10001L, 10002L, 10003L, 10004L));
        // Apply timelines (type 2) for codes 10001–10004 take their data from exit items. The
        // exit-item type is the code minus 10000, for example 10003 → 3.
        if (validItemCodes.contains(itemcodeId) && type.intValue() == 2) {
            List<NewComplianceCompanyExitItemVo> exitItemVoList = exitItemService
                    .getItemByComplianceIdAndType(complianceId, (byte) (itemcodeId - 10000));
            if (exitItemVoList == null || exitItemVoList.isEmpty()) {
                return;
            }
            pageData = exitItemVoList2PageData(exitItemVoList, itemcodeId);
        } else {
            NewComplianceCompanyItemcode item = companyItemcodeService.getById(itemcodeId);
            if (item == null) {
                return;
            }
            List<NewComplianceCompanyItemdata> dataList = this.dao.queryCompanyLatestEditData(complianceId, itemcodeId);
            String template;
            // Codes 10501–10503 use the fixed templates shown here. Every other code uses the
            // template stored on the item.
            switch (Convert.toInt(itemcodeId)) {
                case 10501:
                    template = "岗前未体检人数${noBeforeWorkNum}";
                    break;
                case 10502:
                    template = "岗中未体检人数${noOnWorkNum}";
                    break;
                case 10503:
                    template = "离岗未体检人数${noLeaveWorkNum}";
                    break;
                default:
                    template = item.getTemplate();
                    break;
            }
            // When two data rows share a field name, the first one returned by the query is kept.
            Map<String, NewComplianceCompanyItemdata> dataMap = dataList.stream().collect
                    (Collectors.toMap(NewComplianceCompanyItemdata::getFieldName, Function.identity(), (v1, v2) -> v1));
            pageData = calcScoreBusService.replaceTemplateData(item.getCode(), itemcodeId, dataMap, template);
        }
        NewComplianceCompanyRecordVo rec = new NewComplianceCompanyRecordVo()
                .setItemcodeId(itemcodeId)
                .setRecordTime(new Date())
                .setSource(source.getKey());
        // Looks for a valid objection application of the same type, with status 1, for this item.
        // Only the first match is used.
        Example e = new Example(NewComplianceCompanyObjectionApply.class);
        Example.Criteria c = e.createCriteria();
        c.andEqualTo("complianceId", complianceId)
                .andEqualTo("itemcodeId", itemcodeId)
                .andEqualTo("isValid", Boolean.TRUE)
                .andEqualTo("type", type)
                .andEqualTo("status", 1);
        List<NewComplianceCompanyObjectionApply> oaList = objectionApplyService.getListByExample(e);
        // For COMPANY views the application's stored data is the "before" and the current data is
        // the "after", and cid and application id are copied over. If there is no application only
        // "after" is set.
        if (source == NewSourceEnum.COMPANY) {
            if (CollUtil.isNotEmpty(oaList)) {
                NewComplianceCompanyObjectionApply oa = oaList.get(0);
                rec.setCid(oa.getCid());
                rec.setObjectionApplyId(oa.getId());
                rec.setBeforeData(oa.getComplianceData());
                rec.setProductionTime(oa.getProductionTime());
            }
            rec.setAfterData(pageData);
        }
        // SUPERVISE views show the current data as "before". Other sources leave both before and
        // after unset.
        if (source == NewSourceEnum.SUPERVISE) {
            rec.setBeforeData(pageData);
            if (CollUtil.isNotEmpty(oaList)) {
                NewComplianceCompanyObjectionApply oa = oaList.get(0);
                rec.setProductionTime(oa.getProductionTime());
            }
        }
        recordList.add(0, rec);
    }

    /**
     * Puts together one fixed heading line for the code, then one line for each exit item. A code
     * outside 10001–10004 gives "".
     */
    private String exitItemVoList2PageData(List<NewComplianceCompanyExitItemVo> exitItemVoList, Long itemcodeId) {
        if (exitItemVoList == null || exitItemVoList.isEmpty()) {
            return "";
        }
        // A new SimpleDateFormat is made on each call because the class is not thread-safe and
        // this service can be called at the same time from several threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        StringBuilder sb = new StringBuilder();
        switch (itemcodeId.intValue()) {
            case 10001:
                sb.append("近2年收到罚款及以上的职业健康行政处罚 \n");
                break;
            case 10002:
                sb.append("近2年发生职业病(1-4人)且没有造成严重健康损害 \n");
                break;
            case 10003:
                sb.append("近5年发生5人及以上职业病或致1人及以上重度伤残、死亡等职业病危害事故 \n");
                break;
            case 10004:
                sb.append("近5年以弄虚作假、贿赂等非法手段获得职业健康合规达标 \n");
                break;
            default:
                return "";
        }
        for (NewComplianceCompanyExitItemVo item : exitItemVoList) {
            // Type 1 items show data origin and penalty level, and the origin depends on whether
            // businessId is set. Items of any other type show a present/absent result, taken from
            // status 0 versus any other value.
            if (item.getType().intValue() == 1) {
                sb.append("数据类型：").append(item.getBusinessId() != null ? "系统数据；" : "监管新增；");
            }
            if (item.getDate() != null) {
                sb.append("处罚时间：").append(format.format(item.getDate())).append("；");
            }
            if (item.getType().intValue() == 1 && item.getLevel() != null) {
                // Levels 1–5 map to their labels. Any other non-null level gets the "no level"
                // label.
                switch (item.getLevel()) {
                    case 1:
                        sb.append("处罚等级：罚款以下；");
                        break;
                    case 2:
                        sb.append("处罚等级：罚款；");
                        break;
                    case 3:
                        sb.append("处罚等级：责令停产停业；");
                        break;
                    case 4:
                        sb.append("处罚等级：其他(退出合规企业)；");
                        break;
                    case 5:
                        sb.append("处罚等级：其他(不退出合规企业)；");
                        break;
                    default:
                        sb.append("处罚等级：无处罚等级；");
                        break;
                }
            }
            if (item.getType().intValue() != 1 && item.getStatus() != null) {
                sb.append("处罚结果：").append(item.getStatus().intValue() == 0 ? "不存在；" : "存在；");
            }
            sb.append("\n");
        }
        return sb.toString();
    }

    private void setOperationTypeName(List<NewComplianceCompanyRecordVo> recordList) {
        // Turns each record key into its enum display value.
        recordList.forEach(v -> v.setRecordValue(NewCompliantRecordTypeEnum.getValue(v.getRecordKey())));
    }

    private void setOperationFileInfo(List<NewComplianceCompanyRecordVo> recordList) {
        // Collects every file id across all records first so that one batch query can serve the
        // whole list.
        List<Long> fileIdList = new ArrayList<>(); // 所有文件id
        recordList.forEach(rec -> {
            String fileIds = rec.getFileIds();
            if (CharSequenceUtil.isNotBlank(fileIds)) {
                List<Long> oneIdList = CharSequenceUtil.splitTrim(fileIds, ',').stream()
                        .map(Convert::toLong).collect(Collectors.toList());
                	fileIdList.addAll(oneIdList);
            }
        });
        // 批量查询文件，免循环查询
        List<SysFileModel> fileList = fileIdList.isEmpty() ? Collections.emptyList() :
                this.dao.selectFileInfoBatch(fileIdList);
        // On a repeated id the later file wins in both maps. Ids that are not found in the batch
        // come out later with a null name and URL.
        Map<Long, String> fileIdNameMap = fileList.stream()
                .collect(Collectors.toMap(SysFileModel::getId, SysFileModel::getFileName, (a, b) -> b));
        // Each stored OSS path is turned into a URL through ossBean once for each file, not once
        // for each record that uses it.
        Map<Long, String> fileIdUrlMap = fileList.stream()
                .collect(Collectors.toMap(SysFileModel::getId, file -> ossBean.getUrl(file.getOssUrl()), (a, b) -> b));
        // 设置 每行数据 文件信息
        for (NewComplianceCompanyRecordVo rec : recordList) {
            String fileIds = rec.getFileIds();
            if (CharSequenceUtil.isNotBlank(fileIds)) {
                // Parses this record's ids again so that its file list keeps the order of its own
                // "fileIds" string.
                List<Long> oneFileIdList = CharSequenceUtil.splitTrim(fileIds, ',').stream()
                        .map(Convert::toLong).collect(Collectors.toList());
                // 根据文件ids查找到相关文件信息，并设置到返回值中
                List<SysFileModel> oneFileList = oneFileIdList.stream().map(i -> {
                    SysFileModel f = new SysFileModel();
                    f.setId(i);
                    f.setFileName(fileIdNameMap.get(i));
                    f.setOssUrl(fileIdUrlMap.get(i));
                    return f;
                }).collect(Collectors.toList());
                // Records with blank fileIds keep their current fileList value.
                rec.setFileList(Optional.of(oneFileList).orElse(Collections.emptyList()));
            }
        }
    }
}
