/*
 * Assembles the change history of a company's compliance assessment for display: paged edit
 * records, objection and application timelines, and score-change history. The objection and
 * application views share one pipeline: fetch stored records by a comma-joined set of record-type
 * keys, prepend a freshly built record showing the company's current data, then fill in type
 * names, file names and URLs, and (for applications) supplementary conditions. Score history is
 * paged with PageHelper, and the score deltas are computed in memory, which can trigger one extra
 * page query. Record writes go through doSaveRecordLog in a separate transaction.
 */
package cn.belrilia.modules.health.compliance.service;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.text.CharSequenceUtil;
import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.compliance.calcscore.CalcScoreBusService;
import cn.belrilia.modules.health.compliance.dao.ComplianceCompanyChangeRecordMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceApplyAppend;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyChangeRecord;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItemcode;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItemdata;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyObjectionApply;
import cn.belrilia.modules.health.compliance.enums.ComplianceInfoStatusEnum;
import cn.belrilia.modules.health.compliance.enums.CompliantRecordTypeEnum;
import cn.belrilia.modules.health.compliance.enums.SourceEnum;
import cn.belrilia.modules.health.compliance.model.ComplianceCompanyRecordParam;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyExitItemVo;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyRecordVo;
import cn.belrilia.modules.health.compliance.vo.ComplianceScoreChangeRecordVo;
import cn.belrilia.modules.health.compliance.vo.CompliantRecordTypeVo;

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

import lombok.AllArgsConstructor;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * Exposed as a Dubbo service; Lombok's all-args constructor injects every final field below, so
 * adding a field changes the constructor.
 */
@DubboService
@AllArgsConstructor
public class ComplianceCompanyChangeRecordServiceImpl extends BaseServiceImpl<ComplianceCompanyChangeRecordMapper, ComplianceCompanyChangeRecord> implements IComplianceCompanyChangeRecordService {
    /**
     * Turns stored OSS paths into download URLs in setOperationFileInfo.
     */
    private final OssClientBean ossBean;
    private final IComplianceCompanyItemcodeService companyItemcodeService;
    private final IComplianceCompanyObjectionApplyService objectionApplyService;
    private final CalcScoreBusService calcScoreBusService;
    private final IComplianceCompanyExitItemService exitItemService;


    private final IComplianceApplyAppendService complianceApplyAppendService;

    @Override
    public List<CompliantRecordTypeVo> getRecordTypeList() {
        // One VO per enum constant, in the enum's declaration order.
        return Arrays.stream(CompliantRecordTypeEnum.values()).map(type -> new CompliantRecordTypeVo(type.getKey(), type.getValue())).collect(Collectors.toList());
    }

    @Override
    public PageInfo<ComplianceCompanyRecordVo> getRecordPage(JqGridParam pageParam, ComplianceCompanyRecordParam recordParam) {
        // Returns null rather than an empty page when the parameter, its cid or its complianceId
        // is missing, so callers must handle null.
        if(recordParam!=null&&recordParam.getCid()!=null&&recordParam.getComplianceId()!=null) {
            // startPage must come directly before the mapper call, because PageHelper pages only
            // the next query and fills recordPage with its rows and total.
            final Page<ComplianceCompanyRecordVo> recordPage = PageMethod.startPage(pageParam.getPage(), pageParam.getRows());
            // Overwrites any caller-supplied keys, so this page only ever lists INFO_EDIT records.
            recordParam.setRecordKeys(CharSequenceUtil.join(",", CollUtil.toList(CompliantRecordTypeEnum.INFO_EDIT.getKey())));
            List<ComplianceCompanyRecordVo> recordList = this.dao.getRecordList(recordParam);
            //设置操作类型名称
            setOperationTypeName(recordList);
            return new PageInfo<>(recordPage);
        }
        return null;
    }

    @Override
    public List<ComplianceCompanyRecordVo> getObjectionProcess(ComplianceCompanyRecordParam recParam) {
        Long complianceId = recParam.getComplianceId();
        Long itemcodeId = recParam.getItemcodeId();
        SourceEnum source = recParam.getSource();
        if (complianceId == null || itemcodeId == null) {
            throw new ServiceException("合规id、单项id，不可为空！");
        }
        // The four objection-related keys are joined as "k1,k2,k3,k4" for the mapper's recordKeys
        // filter.
        List<Integer> objectionRecordKeyList = CollUtil.toList(
                CompliantRecordTypeEnum.OBJECTION.getKey(),
                CompliantRecordTypeEnum.OBJECTION_SUBMIT.getKey(),
                CompliantRecordTypeEnum.OBJECTION_REJECT.getKey(),
                CompliantRecordTypeEnum.OBJECTION_APPROVE.getKey()
        );
        ComplianceCompanyRecordParam recordParam = new ComplianceCompanyRecordParam().setComplianceId(complianceId).setItemcodeId(itemcodeId)
                .setRecordKeys(CharSequenceUtil.join(",", objectionRecordKeyList));
        List<ComplianceCompanyRecordVo> recordList = dao.getObjectionProcessList(recordParam);
        //查询企业最新的
        setCompanyLatestEditData(complianceId, itemcodeId, recordList, source, 1);
        //设置操作类型名称
        setOperationTypeName(recordList);
        //设置操作文件名
        setOperationFileInfo(recordList);
        return recordList;
    }

    @Override
    public List<ComplianceCompanyRecordVo> getApplyProcess(ComplianceCompanyRecordParam recParam) {
        Long complianceId = recParam.getComplianceId();
        Long itemcodeId = recParam.getItemcodeId();
        SourceEnum source = recParam.getSource();
        if (complianceId == null || itemcodeId == null) {
            throw new ServiceException("合规id、单项id，不可为空！");
        }
        List<Integer> applyRecordKeyList = CollUtil.toList(
                CompliantRecordTypeEnum.APPLY.getKey(),
                CompliantRecordTypeEnum.APPLY_APPROVE.getKey(),
                CompliantRecordTypeEnum.APPLY_REJECT.getKey(),
                CompliantRecordTypeEnum.APPLY_CANCEL.getKey()
        );
        ComplianceCompanyRecordParam recordParam = new ComplianceCompanyRecordParam().setComplianceId(complianceId).setItemcodeId(itemcodeId)
                .setRecordKeys(CharSequenceUtil.join(",", applyRecordKeyList));
        List<ComplianceCompanyRecordVo> recordList = dao.getApplyProcessList(recordParam);
        //查询企业最新的
        setCompanyLatestEditData(complianceId, itemcodeId, recordList, source, 2);
        //设置操作类型名称
        setOperationTypeName(recordList);
        //设置操作文件名
        setOperationFileInfo(recordList);
        //设置appendConditions补充条件
        setAppendConditions(recordList);
        return recordList;
    }

    private void setAppendConditions(List<ComplianceCompanyRecordVo> recordList) {
        // Application records' own ids are used as apply ids when looking up supplementary
        // conditions.
        List<Long> applyIdList = recordList.stream().filter(record -> CompliantRecordTypeEnum.APPLY.getKey().equals(record.getRecordKey())).
                map(ComplianceCompanyRecordVo::getId)
                .collect(Collectors.toList());
        if(CollectionUtils.isEmpty(applyIdList)) {
            return;
        }

        List<ComplianceApplyAppend> complianceApplyAppends = complianceApplyAppendService.getLIstByApplyIdList(applyIdList);
        if(CollectionUtils.isNotEmpty(complianceApplyAppends)) {
            Map<Long, Map<String, String>> totalMap = new HashMap<>();
            // Each apply id's rows become one key-to-value map; Collectors.toMap throws
            // IllegalStateException if one apply has two rows with the same key.
            Map<Long, List<ComplianceApplyAppend>> map = complianceApplyAppends.stream().collect(Collectors.groupingBy(ComplianceApplyAppend::getApplyId));
            for (Long applyId : map.keySet()) {
                List<ComplianceApplyAppend> tempList = map.get(applyId);
                Map<String, String> appendConditions = tempList.stream()
                        .collect(Collectors.toMap(ComplianceApplyAppend::getKey, ComplianceApplyAppend::getValue));
                totalMap.put(applyId,appendConditions);
            }
            recordList.forEach(record -> {
                // Records without any stored conditions keep whatever appendConditions they
                // already had.
                if(totalMap.get(record.getId())!=null) {
                    record.setAppendConditions(totalMap.get(record.getId()));
                }
            });
        }
    }


    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
    public void doSaveRecordLog(List<ComplianceCompanyChangeRecord> changeRecordList) {
        if (CollUtil.isNotEmpty(changeRecordList))
            this.dao.insertList2(changeRecordList);
    }

    @Override
    public PageInfo<ComplianceScoreChangeRecordVo> getComplianceScoreChangeRecord(JqGridParam pageParam, Long complianceId) {
        if (complianceId == null) {
            throw new ServiceException("合规id不可为空！");
        }
        final Page<ComplianceScoreChangeRecordVo> recordPage = PageMethod.startPage(pageParam.getPage(), pageParam.getRows());
        List<ComplianceScoreChangeRecordVo> recordList = dao.getComplianceScoreChangeRecord(complianceId);
        // The page's rows are rewritten in place, so the PageInfo built afterwards carries the
        // computed scores and deltas.
        this.calculateScoreChanges(recordList, pageParam, complianceId);
        return new PageInfo<>(recordPage);
    }

    /**
     * Sorts the page oldest first by updateDate, fills in each row's change, then reverses so the
     * newest row comes first. Rows without a score, or still under evaluation, show a status name
     * and "--". Each scored row is compared with the last scored row before it. Example: scores 80
     * then 85 give changes 80 minus the earlier score, then 5. pageParam's page number is changed
     * in place by the fallback query.
     */
    public void calculateScoreChanges(List<ComplianceScoreChangeRecordVo> recordList, JqGridParam pageParam, Long complianceId) {
        if (CollUtil.isEmpty(recordList)) return;
        recordList.sort(Comparator.comparing(ComplianceScoreChangeRecordVo::getUpdateDate));
        String previousScore = null;
        for (ComplianceScoreChangeRecordVo r : recordList) {
            String currentScore = r.getComplianceScore();
            Integer status = r.getStatus();
            // Under evaluation the stored score is ignored even if present.
            boolean hgIng = Objects.equals(status, ComplianceInfoStatusEnum.EVALUATION_IN_PROGRESS.getKey());
            if (currentScore == null || hgIng) {
                //无分数或评估中时，以状态名代替分数
                String statusName = ComplianceInfoStatusEnum.getValue(status);
                //去掉状态名中-及之前的部分
                if (statusName.contains("-")) {
                    // Keeps only the text after the first hyphen, e.g. "A-B" becomes "B".
                    statusName = statusName.substring(statusName.indexOf("-") + 1);
                }
                r.setComplianceScore(statusName);
                r.setChangeScore("--");
            } else {
                if (previousScore == null) {
                    // Earlier rows have already had their score replaced by a status name, so this
                    // backward scan finds that name whenever the first scored row is not at index
                    // 0. The name is non-numeric, so that row's change shows its own score.
                    for (int i = recordList.indexOf(r) - 1; i >= 0; i--) {
                        if (recordList.get(i).getComplianceScore() != null) {
                            previousScore = recordList.get(i).getComplianceScore();
                            break;
                        }
                    }
                }

                // Reached only when the first scored row is at index 0 of the page. previousScore
                // is non-null after any scored row, so this extra query runs at most once per
                // call.
                if (previousScore == null) {
                    pageParam.setPage(pageParam.getPage() + 1);
                    // Re-arms PageHelper for the following page; its first row serves as the
                    // earlier score. No rows leaves previousScore null.
                    PageMethod.startPage(pageParam.getPage(), pageParam.getRows());
                    List<ComplianceScoreChangeRecordVo> nextRecordList = dao.getComplianceScoreChangeRecord(complianceId);
                    if (CollUtil.isNotEmpty(nextRecordList)) {
                        ComplianceScoreChangeRecordVo scoreRec = nextRecordList.get(0);
                        previousScore = scoreRec.getComplianceScore();
                    }
                }
                // Only the earlier score is checked; currentScore is converted without a numeric
                // check. With 85 and 78 the change is "7".
                if(isNumeric(previousScore)){
                    BigDecimal scoreChange = Convert.toBigDecimal(currentScore).subtract(Convert.toBigDecimal(previousScore));
                    r.setChangeScore(String.valueOf(scoreChange));
                }else {
                    // With no usable earlier score the change equals the score itself, e.g. "85".
                    r.setChangeScore(currentScore);
                }
                previousScore = currentScore;
            }
        }
        Collections.reverse(recordList);
    }

    /**
     * Accepts unsigned digits with an optional fraction: "85" and "85.5" pass, "-3", ".5", null
     * and blank fail.
     */
    public static boolean isNumeric(String str) {
        if (str == null || str.trim().isEmpty()) {
            return false;
        }
        String regex = "^(\\d+(\\.\\d+)?)$";
        return str.matches(regex);
    }


    private static String replaceTemplateData(Map<String, ComplianceCompanyItemdata> dataMap, String template) {
        String result = template;
        for (Map.Entry<String, ComplianceCompanyItemdata> data : dataMap.entrySet()) {
            String placeholder = data.getKey();// 占位符
            String replacement = data.getValue().getResultData(); // 替换文本
            // 在模板字符串中替换占位符
            result = result.replaceAll("\\b" + placeholder + "\\b", replacement);
        }
        return result;
    }

    /**
     * Builds one record holding the company's current data for the item and inserts it at index 0
     * of recordList. Source must be non-null because its key is read unconditionally. Type 1 is
     * used for objections and type 2 for applications. If no data can be built, the method returns
     * without adding a record.
     */
    public void setCompanyLatestEditData(Long complianceId, Long itemcodeId, List<ComplianceCompanyRecordVo> recordList,
                                         SourceEnum source, Integer type) {
        String pageData;

        // 计算单项编号 10001->1, 10002->2, ..., 10005->5
        var itemcodeValue = itemcodeId;
        Set<Long> validItemCodes = new HashSet<>(Arrays.asList(10001L, 10002L, 10003L, 10004L, 10005L));

        // Only application flows read exit items; for objections these item codes go through the
        // template branch.
        if (validItemCodes.contains(itemcodeValue) && type == 2) {
            // 申请流程查exit_item表
            var recordType = (byte) (itemcodeValue - 10000L);
            var exitItemVoList = exitItemService.getItemByComplianceIdAndType(complianceId, recordType);
            if (exitItemVoList == null || exitItemVoList.isEmpty()) {
                return;
            }
            pageData = exitItemVoList2PageData(exitItemVoList, itemcodeId);
        } else {
            ComplianceCompanyItemcode item = companyItemcodeService.getById(itemcodeId);
            if (item == null) return;
            var dataList = dao.queryCompanyLatestEditData(complianceId, itemcodeId);
            String template;
            // Codes 10501 to 10503 use fixed single-placeholder templates; every other item uses
            // its stored template.
            switch (Convert.toInt(itemcodeId)){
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

            }
            // Current item data keyed by field name; when a field appears twice, the first row
            // wins.
            Map<String, ComplianceCompanyItemdata> map = dataList.stream().collect(Collectors.toMap(ComplianceCompanyItemdata::getFieldName, Function.identity(), (v1, v2) -> v1));
            pageData = calcScoreBusService.replaceTemplateData(item.getCode(), itemcodeId, map, template);
        }

        // recordTime is the moment of the query, not a stored time.
        var rec = new ComplianceCompanyRecordVo().setItemcodeId(itemcodeId).setRecordTime(new Date()).setSource(source.getKey());
        var e = new Example(ComplianceCompanyObjectionApply.class);
        var c = e.createCriteria();
        // Looks for valid applies with status 1 of the same flow type; only the first returned row
        // is used.
        c.andEqualTo("complianceId", complianceId).andEqualTo("itemcodeId", itemcodeId)
                .andEqualTo("isValid", Boolean.TRUE).andEqualTo("type", type).andEqualTo("status", 1);
        List<ComplianceCompanyObjectionApply> oaList = objectionApplyService.getListByExample(e);

        // For the company view, before is the data submitted in the apply and after is the current
        // data. Other sources set neither.
        if (source == SourceEnum.COMPANY) {
            if (CollUtil.isNotEmpty(oaList)) {
                var oa = oaList.get(0);
                rec.setCid(oa.getCid());
                rec.setObjectionApplyId(oa.getId());
                rec.setBeforeData(oa.getComplianceData());
                rec.setProductionTime(oa.getProductionTime());
            }
            rec.setAfterData(pageData);
        }
        // The supervisor view shows the current data as before and leaves after unset.
        if (source == SourceEnum.SUPERVISE) {
            rec.setBeforeData(pageData);
            if (CollUtil.isNotEmpty(oaList)) {
                var oa = oaList.get(0);
                rec.setProductionTime(oa.getProductionTime());
            }
        }
        recordList.add(0, rec);
    }

    /**
     * Renders exit items as text: a fixed heading for the item code, then one line per item ending
     * in "\n". Any code outside 10001 to 10005 yields "".
     */
    private String exitItemVoList2PageData(List<ComplianceCompanyExitItemVo> exitItemVoList, Long itemcodeId) {
        if (exitItemVoList == null || exitItemVoList.isEmpty()) return "";
        // A new formatter per call, since SimpleDateFormat is not thread-safe and this service can
        // be called concurrently.
        var format = new SimpleDateFormat("yyyy年MM月dd日");
        var sb = new StringBuilder();
        switch (itemcodeId.intValue()) {
            case 10001:
                sb.append("近2年收到罚款及以上的职业健康行政处罚 \n");
                break;
            case 10002:
                sb.append("近2年发生职业病(1-2人)且没有造成严重健康损害 \n");
                break;
            case 10003:
                sb.append("近5年发生5人及以上职业病或者1人及以上重度伤残、死亡等职业病危害事故 \n");
                break;
            case 10004:
                sb.append("近5年以弄虚作假、贿赂等非法手段获得职业健康合规达标 \n");
                break;
            case 10005:
                sb.append("近2年发生职业病(3-4人)且没有造成严重健康损害 \n");
                break;
            default:
                return "";
        }
        for (ComplianceCompanyExitItemVo item : exitItemVoList) {
            // Type 1 rows show where the data came from: a businessId means the system produced
            // the row, no businessId means it was added by supervision.
            if (item.getType() == 1) {
                // 数据类型（仅 type=1 时展示，businessId 不为空 → 系统数据，为空 → 监管新增）
                sb.append("数据类型：").append(item.getBusinessId() != null ? "系统数据；" : "监管新增；");
            }
            if (item.getDate() != null) {
                sb.append("处罚时间：").append(format.format(item.getDate())).append("；");
            }

            // 只有type=1时，才展示处罚等级。
            if (item.getType() == 1 && item.getLevel() != null) {
                // Levels 1 to 5 map to fixed labels; any other non-null level prints the no-level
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

            // 处罚结果（type≠1 且 status 不为空时，status 0→不存在、其他→存在）
            if (item.getType() != 1 && item.getStatus() != null) {
                // Status 0 prints "不存在", any other non-null status prints "存在".
                sb.append("处罚结果：").append(item.getStatus() == 0 ? "不存在；" : "存在；");
            }

            sb.append("\n");
        }
        return sb.toString();
    }

    /**
     * 设置操作类型名称
     *
     * @param recordList
     */
    private void setOperationTypeName(List<ComplianceCompanyRecordVo> recordList) {
        // Records whose key matches no constant get whatever CompliantRecordTypeEnum.getValue
        // returns for an unknown key.
        recordList.forEach(v -> v.setRecordValue(CompliantRecordTypeEnum.getValue(v.getRecordKey())));
    }

    /**
     * 设置操作文件名和下载链接
     *
     * @param recordList
     */
    private void setOperationFileInfo(List<ComplianceCompanyRecordVo> recordList) {
        // Collects the ids from every record first so one batch query serves the whole list.
        List<Long> fileIdList = new ArrayList<>();
        recordList.forEach(rec1 -> {
            String fileIds1 = rec1.getFileIds();
            if (CharSequenceUtil.isNotBlank(fileIds1)) {
                // fileIds is a comma list with spaces trimmed, e.g. "12, 15" becomes [12, 15].
                List<Long> oneIdList = CharSequenceUtil.splitTrim(fileIds1, ',').stream()
                        .map(Convert::toLong).collect(Collectors.toList());
                fileIdList.addAll(oneIdList);
            }
        });
        List<SysFileModel> fileList = fileIdList.isEmpty() ? Collections.emptyList() : this.dao.selectFileInfoBatch(fileIdList);
        // If the batch returns one id twice, the later row's name and URL are kept.
        Map<Long, String> fileIdNameMap = fileList.stream().collect(Collectors.toMap(SysFileModel::getId, SysFileModel::getFileName, (a, b) -> b));
        Map<Long, String> fileIdUrlMap = fileList.stream().collect(Collectors.toMap(SysFileModel::getId, file -> ossBean.getUrl(file.getOssUrl()), (a, b) -> b));
        for (ComplianceCompanyRecordVo rec : recordList) {
            String fileIds = rec.getFileIds();
            if (CharSequenceUtil.isNotBlank(fileIds)) {
                List<Long> oneFileIdList = CharSequenceUtil.splitTrim(fileIds, ',').stream()
                        .map(Convert::toLong).collect(Collectors.toList());
                // Ids missing from the batch result still produce an entry, with a null name and
                // URL; order follows the record's fileIds string.
                List<SysFileModel> oneFileList = oneFileIdList.stream().map(i -> { SysFileModel f = new SysFileModel(); f.setId(i); f.setFileName(fileIdNameMap.get(i)); f.setOssUrl(fileIdUrlMap.get(i)); return f; }).collect(Collectors.toList());
                rec.setFileList(Optional.of(oneFileList).orElse(Collections.emptyList()));
            }
        }
    }
}
