/*
 * Reads and writes the per-report item data rows of a compliance report, where each row is
 * identified by report id, item code id and field name. The query methods pass straight to the
 * mapper after a guard on their arguments. The two save methods take the incoming rows and the
 * rows already stored, and match them by that key. Matched rows become updates, and duplicate or
 * leftover stored rows are flagged invalid; the first method writes all of this in one batch,
 * while V2 splits it into chunks on a thread pool and waits for them. addDefaultValue either
 * deletes the rows of four fixed tool item codes for one report, or fills in the missing field
 * rows for those codes across one or all reports.
 */
package cn.belrilia.modules.health.compliance.service;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.ListUtil;
import cn.hutool.core.text.CharSequenceUtil;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.compliance.dao.ComplianceCompanyItemdataMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItemdata;
import cn.belrilia.modules.health.compliance.enums.ComplianceObjectionStatusEnum;
import cn.belrilia.modules.health.compliance.model.ComplianceCompanyDataModel;
import cn.belrilia.modules.health.compliance.model.ComplianceCompanyDataScoreModel;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyObjectionApplyVo;
import cn.belrilia.modules.health.compliance.vo.HealthTrainCertStaffInfo;
import cn.belrilia.common.util.StringUtils;

import jakarta.annotation.Resource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import lombok.SneakyThrows;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Slf4j
@DubboService
public class ComplianceCompanyItemdataServiceImpl extends BaseServiceImpl<ComplianceCompanyItemdataMapper, ComplianceCompanyItemdata> implements IComplianceCompanyItemdataService {

    /**
     * 死替复苏
     */
    private static final Long TOOL_COMPRESSION = 11105L;
    /**
     * 洗眼
     */
    private static final Long TOOL_EYEWASH = 11106L;
    /**
     * 淋浴
     */
    private static final Long TOOL_SHOWER = 11107L;

    /**
     * 喷淋/洗眼
     */
    private static final Long TOOL_EYEWASHSHOWER = 11108L;


    /**
     * Pool that runs the write chunks of saveDataItemDataV2; the caller blocks until every chunk
     * it submitted has finished.
     */
    @Resource(name = "complianceReloadDataThreadPoolExecutor")
    private ThreadPoolExecutor complianceReloadDataThreadPoolExecutor;


    @Override
    public List<ComplianceCompanyItemdata> listItemDataByCodeId(Long complianceId, Long... itemcodeIds) {
        Example e = new Example(ComplianceCompanyItemdata.class);
        // Only valid rows are matched, so rows already flagged invalid by the save methods are
        // never returned.
        Example.Criteria criteria = e.createCriteria().andEqualTo("complianceId", complianceId)
                .andEqualTo("isValid", Boolean.TRUE);
        // With a single code the criteria use equality, and with several codes they use an IN list
        // built from the varargs array.
        if(itemcodeIds.length == 1){
          criteria.andEqualTo("itemcodeId", itemcodeIds[0]);
        } else {
            criteria.andIn("itemcodeId", Arrays.asList(itemcodeIds));
        }
        // Only these five columns are loaded, so every other property of the returned entities,
        // such as dataType or format, is left null.
        e.selectProperties("id", "complianceId", "itemcodeId", "fieldName", "resultData");
        return getListByExample(e);
    }

    @Override
    public List<ComplianceCompanyItemdata> listItemDataByCode(Long complianceId, String code) {
        // Returns null rather than an empty list when the code is blank or the report id is
        // missing, so callers must check for null.
        if (StringUtils.isBlank(code) || complianceId == null) {
            return null;
        }
        return dao.listItemDataByCode(code, complianceId);
    }

    @Override
    public List<ComplianceCompanyDataModel> listItemDataByCid(List<Long> cids, List<String> codes, Boolean isTrytool) {
        if (CollectionUtils.isEmpty(cids)) {
            return null;
        }
        // The mapper query is shared with listItemDataByCidCodeId; here it filters by code list
        // and passes no single code id.
        return dao.listItemDataByCid(cids, codes, null, isTrytool);
    }

    public List<ComplianceCompanyDataModel> listItemDataByCidCodeId(List<Long> cids, Long codeId) {
        if (CollectionUtils.isEmpty(cids)) {
            return null;
        }
        // Same mapper query, filtered by one code id instead of a code list, with the try-tool
        // flag fixed to false.
        return dao.listItemDataByCid(cids, null, codeId, false);
    }

    public String geneMapKey(ComplianceCompanyItemdata itemdata) {
        if (itemdata == null) {
            return null;
        }
        // Builds the match key used by the save methods. For example, report 5, item code 11105
        // and field "fcState" give "5_11105_fcState". A null part is written as "null", so rows
        // missing a field still group together under one key.
        return String.valueOf(itemdata.getComplianceId()) + "_" + String.valueOf(itemdata.getItemcodeId()) + "_" + itemdata.getFieldName();
    }

    @Override
    @Transactional(readOnly =false)
    public void saveDataItemData(List<ComplianceCompanyItemdata> newItemDataList, List<ComplianceCompanyItemdata> dbItemDataList) {
        // An empty incoming list writes nothing, and in that case stored duplicates are not
        // cleaned up either.
        if (CollectionUtils.isEmpty(newItemDataList)) {
            return;
        }
        List<ComplianceCompanyItemdata> actionList = new ArrayList<>();
        Map<String, ComplianceCompanyItemdata> itemCodeIdMap = new HashMap<>();

        // Groups the stored rows by match key. geneMapKey returns null for a null element and
        // groupingBy rejects null keys, so dbItemDataList must not contain nulls.
        if(CollectionUtils.isNotEmpty(dbItemDataList)) {
            // 防止存在多条异常数据，进行清除
            Map<String, List<ComplianceCompanyItemdata>> groupMap = dbItemDataList.stream().collect(Collectors.groupingBy(g -> geneMapKey(g)));
            if(MapUtils.isNotEmpty(groupMap)) {
                for (String mapKey : groupMap.keySet()) {
                    List<ComplianceCompanyItemdata> complianceCompanyItemdatas = groupMap.get(mapKey);
                    if (CollectionUtils.isEmpty(complianceCompanyItemdatas)) {
                        continue;
                    }
                    // The first stored row of each key becomes the match target. Every further row
                    // under the same key is flagged invalid and queued for update, so only one
                    // valid row per key remains after the save.
                    itemCodeIdMap.put(mapKey, groupMap.get(mapKey).get(0));
                    for (int i = 1; i < complianceCompanyItemdatas.size(); i++) {
                        ComplianceCompanyItemdata del = complianceCompanyItemdatas.get(i);
                        del.setIsValid(Boolean.FALSE);
                        del.setUpdateDate(new Date());
                        del.setUpdateBy(110L);
                        actionList.add(del);
                    }
                }
            }
        }
        // Each incoming row that matches a stored key takes the stored row's id, which turns it
        // into an update in the batch callback below. The updateDate is only refreshed when
        // resultData differs, so an unchanged value keeps its date unless the caller set one.
        for (ComplianceCompanyItemdata itemdata : newItemDataList) {
            String mapKey = geneMapKey(itemdata);
            if (itemCodeIdMap.containsKey(mapKey)) {
                ComplianceCompanyItemdata dbItemData = itemCodeIdMap.get(mapKey);
                if (!Objects.equals(itemdata.getResultData(), dbItemData.getResultData())) {
                    itemdata.setUpdateDate(new Date());
                }
                itemdata.setId(itemCodeIdMap.get(mapKey).getId());
                // Removing the matched key leaves only unmatched stored rows in the map, and those
                // feed the surplus step that follows.
                itemCodeIdMap.remove(mapKey);
            }
            // A missing format defaults to 1 before the row is written.
            if (itemdata.getFormat() == null) {
                itemdata.setFormat(1);
            }
        }
        // 未匹配上的 dataType 为 2 的库内数据，按报告与编码分组
        Map<String, List<ComplianceCompanyItemdata>> surplusInfoIdCodeIdMap = itemCodeIdMap.values().stream()
                .filter(f -> f != null && Objects.equals(f.getDataType(), Integer.valueOf(2)))
                .collect(Collectors.groupingBy(g -> String.valueOf(g.getComplianceId()) + String.valueOf(g.getItemcodeId())));
        // Every incoming row is written. Unmatched stored rows of dataType 2 that share its report
        // and item code, under a key that joins the two without a separator (report 5 and code
        // 11105 give "511105"), are flagged invalid. When several incoming rows share that pair,
        // the same leftover rows are queued again for each of them.
        for(ComplianceCompanyItemdata complianceCompanyItemdata : newItemDataList) {
            actionList.add(complianceCompanyItemdata);
            // 多余的参验值进行删除
            String m = String.valueOf(complianceCompanyItemdata.getComplianceId()) + String.valueOf(complianceCompanyItemdata.getItemcodeId());
            if (surplusInfoIdCodeIdMap.containsKey(m)) {
                List<ComplianceCompanyItemdata> needDelList = surplusInfoIdCodeIdMap.get(m);
                if(CollectionUtils.isEmpty(needDelList)) {
                    continue;
                }
                for (ComplianceCompanyItemdata needDel : needDelList) {
                    // The flag-invalid entity carries only the id and isValid, so updateItemdata
                    // receives null for every other property.
                    ComplianceCompanyItemdata del = new ComplianceCompanyItemdata();
                    del.setId(needDel.getId());
                    del.setIsValid(Boolean.FALSE);
                    actionList.add(del);
                }
            }
        }
        if (CollectionUtils.isEmpty(actionList)) {
            return;
        }
        // Rows without an id are new and are inserted with a generated id, both dates set and
        // isValid true. Rows with an id, whether matched, duplicate or leftover, go through
        // updateItemdata.
        batchUpdateOrInsert(actionList, ComplianceCompanyItemdataMapper.class, (newItemdata, mapper) -> {
            if (newItemdata.getId() == null) {
                newItemdata.setCreateDate(new Date());
                newItemdata.setUpdateDate(new Date());
                newItemdata.setId(idworker.nextId());
                newItemdata.setIsValid(Boolean.TRUE);
                return mapper.insert(newItemdata);
            } else {
                return mapper.updateItemdata(newItemdata);
            }
        });
    }

    @SneakyThrows
    @Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
    public void saveDataItemDataV2(List<ComplianceCompanyItemdata> newItemDataList, List<ComplianceCompanyItemdata> dbItemDataList) {
        if (CollectionUtils.isEmpty(newItemDataList)) {
            return;
        }
        List<ComplianceCompanyItemdata> actionList = new ArrayList<>();
        Map<String, ComplianceCompanyItemdata> itemCodeIdMap = new HashMap<>();

        if(CollectionUtils.isNotEmpty(dbItemDataList)) {
            // 防止存在多条异常数据，进行清除
            Map<String, List<ComplianceCompanyItemdata>> groupMap = dbItemDataList.stream().collect(Collectors.groupingBy(g -> geneMapKey(g)));
            if(MapUtils.isNotEmpty(groupMap)) {
                for (String mapKey : groupMap.keySet()) {
                    List<ComplianceCompanyItemdata> complianceCompanyItemdatas = groupMap.get(mapKey);
                    if (CollectionUtils.isEmpty(complianceCompanyItemdatas)) {
                        continue;
                    }
                    itemCodeIdMap.put(mapKey, groupMap.get(mapKey).get(0));
                    for (int i = 1; i < complianceCompanyItemdatas.size(); i++) {
                        ComplianceCompanyItemdata del = complianceCompanyItemdatas.get(i);
                        del.setIsValid(Boolean.FALSE);
                        del.setUpdateDate(new Date());
                        del.setUpdateBy(110L);
                        actionList.add(del);
                    }
                }
            }
        }
        for (ComplianceCompanyItemdata itemdata : newItemDataList) {
            String mapKey = geneMapKey(itemdata);
            if (itemCodeIdMap.containsKey(mapKey)) {
                ComplianceCompanyItemdata dbItemData = itemCodeIdMap.get(mapKey);
                if (!Objects.equals(itemdata.getResultData(), dbItemData.getResultData())) {
                    itemdata.setUpdateDate(new Date());
                }
                itemdata.setId(itemCodeIdMap.get(mapKey).getId());
                itemCodeIdMap.remove(mapKey);
            }
            if (itemdata.getFormat() == null) {
                itemdata.setFormat(1);
            }
        }
        // 未匹配上的 dataType 为 2 的库内数据，按报告与编码分组
        Map<String, List<ComplianceCompanyItemdata>> surplusInfoIdCodeIdMap = itemCodeIdMap.values().stream()
                .filter(f -> f != null && Objects.equals(f.getDataType(), Integer.valueOf(2)))
                .collect(Collectors.groupingBy(g -> String.valueOf(g.getComplianceId()) + String.valueOf(g.getItemcodeId())));
        for(ComplianceCompanyItemdata complianceCompanyItemdata : newItemDataList) {
            actionList.add(complianceCompanyItemdata);
            // 多余的参验值进行删除
            String m = String.valueOf(complianceCompanyItemdata.getComplianceId()) + String.valueOf(complianceCompanyItemdata.getItemcodeId());
            if (surplusInfoIdCodeIdMap.containsKey(m)) {
                List<ComplianceCompanyItemdata> needDelList = surplusInfoIdCodeIdMap.get(m);
                if(CollectionUtils.isEmpty(needDelList)) {
                    continue;
                }
                for (ComplianceCompanyItemdata needDel : needDelList) {
                    ComplianceCompanyItemdata del = new ComplianceCompanyItemdata();
                    del.setId(needDel.getId());
                    del.setIsValid(Boolean.FALSE);
                    actionList.add(del);
                }
            }
        }
        if (CollectionUtils.isEmpty(actionList)) {
            return;
        }
        // Chunks of at most 1000 rows; for example 2500 queued actions give three chunks of 1000,
        // 1000 and 500, and a latch count of 3.
        List<List<ComplianceCompanyItemdata>> partitions = ListUtil.partition(actionList, 1000);
        CountDownLatch cdl = new CountDownLatch(partitions.size());
        AtomicReference<Throwable> failure = new AtomicReference<>();
        for (List<ComplianceCompanyItemdata> partition : partitions) {
            complianceReloadDataThreadPoolExecutor.execute(() -> {
               try{
                   batchUpdateOrInsert(partition, ComplianceCompanyItemdataMapper.class, (newItemdata, mapper) -> {
                       if (newItemdata.getId() == null) {
                           newItemdata.setCreateDate(new Date());
                           newItemdata.setUpdateDate(new Date());
                           newItemdata.setId(idworker.nextId());
                           newItemdata.setIsValid(Boolean.TRUE);
                           return mapper.insert(newItemdata);
                       } else {
                           return mapper.updateItemdata(newItemdata);
                       }
                   });
               } catch (Throwable t) {
                   // compareAndSet keeps only the first failure; failures from later chunks are
                   // dropped, and the other chunks still run to completion.
                   failure.compareAndSet(null, t);
               } finally {
                   // Counting down in finally releases await even when a partition throws. That
                   // exception is recorded and rethrown to this caller after await.
                   cdl.countDown();
               }
            });
        }
        // Blocks until every chunk has counted down, then rethrows the first recorded failure.
        // Chunks that succeeded are not undone by this method.
        cdl.await();
        if (failure.get() != null) {
            throw failure.get();
        }
    }

    @Override
    public List<ComplianceCompanyDataScoreModel> listItemDataScoreModel(Long complianceId, String code, List<Long> codeIds) {
        // A missing report id returns null; code and codeIds are passed to the mapper unchecked,
        // including when they are null.
        if (complianceId == null) {
            return null;
        }
        return dao.listItemDataScoreModel(complianceId, code, codeIds);
    }

    public List<HealthTrainCertStaffInfo> getHealthTrainCertStaffInfo(List<Long> cidList) {
        // An empty or null report id list returns null instead of querying.
        if (CollUtil.isEmpty(cidList)) {
            return null;
        }
        return dao.getHealthTrainCertStaffInfo(cidList);
    }

    @Override
    public List<ComplianceCompanyObjectionApplyVo> querySubItemObjectionInfo(Long complianceId, String itemCode) {
        // Unlike the other query guards, this returns an empty list, so callers can iterate
        // without a null check.
        if (complianceId == null || CharSequenceUtil.isBlank(itemCode)) {
            return Collections.emptyList();
        }
        List<ComplianceCompanyObjectionApplyVo> objectionList = dao.querySubItemObjectionInfo(complianceId, itemCode);
        // Fills the display name of each objection from ComplianceObjectionStatusEnum, using its
        // objectionType. This relies on the mapper returning a list rather than null.
        objectionList.forEach(v -> {
            v.setObjectionTypeName(ComplianceObjectionStatusEnum.getValue(v.getObjectionType()));
        });
        return objectionList;
    }

    @Override
    @Transactional
    public void addDefaultValue(Long complianceId,String type) {
        // A blank type does nothing. Any type other than "del" or "add", and "del" with a null
        // report id, also changes nothing.
        if(CharSequenceUtil.isBlank(type)) {
            return;
        }
        //根据type 类型删除或者新增数据
        // 删除指定报告下目前有的几种工具的数据
        if(type.equals("del") && complianceId !=null) {
            Example example = new Example(ComplianceCompanyItemdata.class);
            Example.Criteria criteria = example.createCriteria();
            criteria.andEqualTo("complianceId", complianceId);
            criteria.andIn("itemcodeId", Arrays.asList(TOOL_COMPRESSION, TOOL_EYEWASH, TOOL_SHOWER, TOOL_EYEWASHSHOWER));
            criteria.andEqualTo("isValid", Boolean.TRUE);
            // Deletes the rows of the four tool item codes for this report with deleteByExample,
            // instead of flagging them invalid as the save methods do.
            dao.deleteByExample(example);
        } else if (type.equals("add")) {
            // 新增
            Example example = new Example(ComplianceCompanyItemdata.class);
            Example.Criteria criteria = example.createCriteria();
            // Without a report id the query covers every valid row in the table, so the backfill
            // below runs across all reports that have any valid data.
            if(complianceId !=null) {
                criteria.andEqualTo("complianceId",complianceId);
            }
            criteria.andEqualTo("isValid",Boolean.TRUE);
            example.selectProperties("complianceId");
            // 获取所有有效数据对应的报告 id
            Set<Long> allComplianceId = getListByExample(example).stream().filter(Objects::nonNull).map(ComplianceCompanyItemdata::getComplianceId).collect(Collectors.toSet());
            // 现在有 完整的 派生出来的 complianceId（现数据库拥有的）
            // 去遍历 死替复苏code 配置的属性，没有则补充
            Date date = new Date();
            // Twelve calls cover three fields, a state, a file name and a file id, for each of the
            // four tool codes. Each call runs its own existence query and its own insert.
            addDefaultValueMethod(complianceId, allComplianceId, TOOL_COMPRESSION, "fcState", date);
            addDefaultValueMethod(complianceId, allComplianceId, TOOL_COMPRESSION, "fcFileName", date);
            addDefaultValueMethod(complianceId, allComplianceId, TOOL_COMPRESSION, "fcFileId", date);
            // 补充洗眼工具
            addDefaultValueMethod(complianceId, allComplianceId, TOOL_EYEWASH, "ydState", date);
            addDefaultValueMethod(complianceId, allComplianceId, TOOL_EYEWASH, "ydFileName", date);
            addDefaultValueMethod(complianceId, allComplianceId, TOOL_EYEWASH, "ydFileId", date);
            // 补充淋浴
            addDefaultValueMethod(complianceId, allComplianceId, TOOL_SHOWER, "gwState", date);
            addDefaultValueMethod(complianceId, allComplianceId, TOOL_SHOWER, "gwFileName", date);
            addDefaultValueMethod(complianceId, allComplianceId, TOOL_SHOWER, "gwFileId", date);
            // 补充喷淋/洗眼
            addDefaultValueMethod(complianceId, allComplianceId, TOOL_EYEWASHSHOWER, "jxState", date);
            addDefaultValueMethod(complianceId, allComplianceId, TOOL_EYEWASHSHOWER, "jxFileName", date);
            addDefaultValueMethod(complianceId, allComplianceId, TOOL_EYEWASHSHOWER, "jxFileId", date);
        }
    }

    /**
     * Adds one row for a tool code and field name to each report in allComplianceId that does not
     * yet have a valid row for that pair. The new rows get no resultData. For example, reports {1,
     * 2, 3} with an existing row only in 2 produce inserts for 1 and 3.
     */
    private void addDefaultValueMethod(Long complianceId,Set<Long> allComplianceId, Long itemcodeId, String fieldName,Date date){
        // 搜索所有 已有的此 code itemcodeId
        Example example = new Example(ComplianceCompanyItemdata.class);
        Example.Criteria criteria2 = example.createCriteria();
        // Scoping by report id keeps the existence query in step with the scope used to build
        // allComplianceId in addDefaultValue.
        if(complianceId !=null) {
            criteria2.andEqualTo("complianceId",complianceId);
        }
        criteria2.andEqualTo("itemcodeId",itemcodeId);
        criteria2.andEqualTo("fieldName",fieldName);
        criteria2.andEqualTo("isValid",Boolean.TRUE);
        example.selectProperties("complianceId");
        // The nonNull filter drops null entities, not null ids; a null complianceId is skipped by
        // the id check in the loop instead.
        Set<Long> already = getListByExample(example).stream().filter(Objects::nonNull).map(ComplianceCompanyItemdata::getComplianceId).collect(Collectors.toSet());
        List<ComplianceCompanyItemdata> list = new ArrayList<>();
        for(Long id:allComplianceId) {
            // id 不为空且尚无该字段数据，则需要补充
            if(id != null && !already.contains(id)){
                ComplianceCompanyItemdata itemData = new ComplianceCompanyItemdata();
                // Ids come from idworker here because the rows go straight to insertList2 and
                // bypass the batch callback that assigns ids in the save methods.
                itemData.setId(idworker.nextId());
                itemData.setComplianceId(id);
                itemData.setItemcodeId(itemcodeId);
                itemData.setFieldName(fieldName);
                itemData.setIsValid(Boolean.TRUE);
                itemData.setUpdateDate(date);
                itemData.setCreateDate(date);
                list.add(itemData);
            }
        }
        if(CollectionUtils.isNotEmpty(list)) {
            // All missing rows for this code and field are inserted in one call, and nothing is
            // sent when every report already has the row.
            dao.insertList2(list);
        }
    }

}
