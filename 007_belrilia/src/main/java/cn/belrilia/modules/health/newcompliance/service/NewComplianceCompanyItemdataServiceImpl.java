/*
 * Stores and queries per-field result rows of company compliance items, keyed by compliance id,
 * item code id and field name. The two save methods reconcile new rows against rows already loaded
 * from the database. Duplicate database rows are marked invalid, and matching new rows reuse the
 * stored id. Leftover rows with dataType 2 that share a compliance and item code with a new row
 * are invalidated. The resulting actions are written in batches of 1000 on a shared thread pool.
 * The read methods pass through to mapper queries after guarding empty input, and addDefaultValue
 * deletes or back-fills rows for a fixed set of item codes and field names.
 */
package cn.belrilia.modules.health.newcompliance.service;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.ListUtil;
import cn.hutool.core.text.CharSequenceUtil;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceCompanyItemdataMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItemdata;
import cn.belrilia.modules.health.newcompliance.enums.NewComplianceObjectionStatusEnum;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceCompanyDataModel;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceCompanyDataScoreModel;
import cn.belrilia.modules.health.newcompliance.vo.HealthTrainCertStaffInfo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyObjectionApplyVo;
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
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.CompletionException;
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

/**
 * Exposed as a Dubbo service; dao, idworker, getListByExample and batchUpdateOrInsert are
 * inherited from BaseServiceImpl and used below.
 */
@DubboService
@Slf4j
public class NewComplianceCompanyItemdataServiceImpl extends BaseServiceImpl<NewComplianceCompanyItemdataMapper, NewComplianceCompanyItemdata> implements INewComplianceCompanyItemdataService {

  /**
   * Pool used by both save methods to run batch writes in parallel; its size is set where the bean
   * is defined.
   */
  @Resource(name = "complianceReloadDataThreadPoolExecutor")
  private ThreadPoolExecutor complianceReloadDataThreadPoolExecutor;

  /**
   * Returns only valid rows of one compliance record whose item code id is among the given ones;
   * only the five selected columns are filled in, so fields such as dataType, format and dates
   * come back unset.
   */
  @Override
  public List<NewComplianceCompanyItemdata> listItemDataByCodeId(Long complianceId, Long... itemcodeIds) {
    // 构建查询条件
    Example e = new Example(NewComplianceCompanyItemdata.class);
    Example.Criteria criteria =e.createCriteria()
            .andEqualTo("complianceId", complianceId)
            .andEqualTo("isValid", true);//有效；
    // A single id uses an equality test and any other count uses an IN list, e.g. (9, 11105L)
    // gives itemcodeId = 11105 and (9, 11105L, 11106L) gives itemcodeId IN (11105, 11106).
    if (itemcodeIds.length == 1) {
      criteria.andEqualTo("itemcodeId", itemcodeIds[0]);
    } else {
      criteria.andIn("itemcodeId", Arrays.asList(itemcodeIds));
    }

    e.selectProperties("id", "complianceId", "itemcodeId", "fieldName", "resultData");
    // 根据条件查询数据
    return getListByExample(e);
  }

  /**
   * Returns null, not an empty list, when code is blank or complianceId is null.
   */
  @Override
  public List<NewComplianceCompanyItemdata> listItemDataByCode(Long complianceId, String code) {
    if (StringUtils.isBlank(code) || complianceId == null) {
      return null;
    }
    return dao.listItemDataByCode(code, complianceId);
  }

  /**
   * Returns null when cids is empty; codeId is passed as null, so only codes and the isTrytool
   * flag narrow the query.
   */
  @Override
  public List<NewComplianceCompanyDataModel> listItemDataByCid(List<Long> cids, List<String> codes, Boolean isTrytool) {
    if (CollectionUtils.isEmpty(cids)) {
      return null;
    }
    return dao.listItemDataByCid(cids, codes,null,isTrytool);
  }

  /**
   * Same mapper query as listItemDataByCid but narrowed by one item code id, with codes null and
   * isTrytool fixed to false; returns null on empty cids.
   */
  public List<NewComplianceCompanyDataModel> listItemDataByCidCodeId(List<Long> cids,  Long codeId) {
    if (CollectionUtils.isEmpty(cids)) {
      return null;
    }
    return dao.listItemDataByCid(cids, null,codeId,false);
  }


  /**
   * Builds the identity key used by the save methods, e.g. complianceId 5, itemcodeId 11105 and
   * fieldName "fcState" give "5_11105_fcState"; a null field becomes the text "null" through
   * string concatenation.
   */
  public String geneMapKey(NewComplianceCompanyItemdata itemdata) {
    if (itemdata == null) {
      return null;
    }
    return String.valueOf(itemdata.getComplianceId())
            + "_" + itemdata.getItemcodeId()
            + "_" + itemdata.getFieldName();
  }

  /**
   * Changes newItemDataList in place: matched items receive the stored id, maybe a fresh
   * updateDate, and a default format. Example: db rows A(id 1, key 5_7_x), B(id 2, key 5_7_x) and
   * C(id 3, key 5_8_y, dataType 2), with new rows N1(key 5_7_x) and N2(key 5_8_z). B is
   * invalidated, N1 takes id 1, and N2 keeps a null id and is inserted. C is invalidated because
   * N2 shares compliance 5 and item 8. The action list is B, N1, N2, C.
   */
  @Override
  public void saveDataItemData(List<NewComplianceCompanyItemdata> newItemDataList, List<NewComplianceCompanyItemdata> dbItemDataList) {

    // 如果传入的新数据列表为空，则直接返回
    if (CollectionUtils.isEmpty(newItemDataList)) {
      return;
    }

    // 初始化操作列表和映射集
    List<NewComplianceCompanyItemdata> actionList = new ArrayList<>();
    // Holds one surviving database row per key; entries are removed as new items claim them, so
    // what remains afterwards are database rows with no matching new item.
    Map<String, NewComplianceCompanyItemdata> itemCodeIdMap = new HashMap<>();

    // 如果数据库中已有合规性公司项目数据，则填充映射集并准备需要删除的项目
    if (CollectionUtils.isNotEmpty(dbItemDataList)) {
      // 按complianceId、itemcodeId和fieldName分组
      Map<String, List<NewComplianceCompanyItemdata>> groupMap = dbItemDataList.stream().collect(Collectors.groupingBy(g -> geneMapKey(g)));
      // The first row of each group survives and every later row is invalidated in place and
      // queued; groupingBy keeps encounter order, so "first" means first in dbItemDataList.
      if (MapUtils.isNotEmpty(groupMap)) {
        for (String mapKey : groupMap.keySet()) {
          // 获取当前组的合规性公司项目数据
          List<NewComplianceCompanyItemdata> complianceCompanyItemdatas = groupMap.get(mapKey);
          if (CollectionUtils.isEmpty(complianceCompanyItemdatas)) {
            continue;
          }
          // 保留组内第一个项目，标记其他项目为无效
          itemCodeIdMap.put(mapKey, groupMap.get(mapKey).get(0));
          // 删除组内其他项目
          for (int i = 1; i < complianceCompanyItemdatas.size(); i++) {
            NewComplianceCompanyItemdata del = complianceCompanyItemdatas.get(i);
            del.setIsValid(false);
            del.setUpdateDate(new Date());
            del.setUpdateBy(110L);
            actionList.add(del);
          }
        }
      }
    }

    // 遍历新数据项，更新合规性公司项目数据
    for (NewComplianceCompanyItemdata itemdata : newItemDataList) {
      // Because a claimed key is removed, a second new item with the same key finds no entry,
      // keeps a null id and is inserted as a separate row.
      String mapKey = geneMapKey(itemdata);
      if (itemCodeIdMap.containsKey(mapKey)) {
        // 如果已存在，沿用原ID，结果变化时设置最新修改时间
        NewComplianceCompanyItemdata dbItemData = itemCodeIdMap.get(mapKey);
        // updateDate is refreshed only when resultData differs from the stored value; otherwise
        // the item keeps whatever updateDate the caller set.
        if (!Objects.equals(itemdata.getResultData(), dbItemData.getResultData())) {
          itemdata.setUpdateDate(new Date());
        }
        itemdata.setId(itemCodeIdMap.get(mapKey).getId());
        // 标记该项目已被处理
        itemCodeIdMap.remove(mapKey);
      }
      // 设置默认格式
      if (itemdata.getFormat() == null) {
        itemdata.setFormat(1);
      }
    }
    // 处理多余的信息项压缩
    Map<String, List<NewComplianceCompanyItemdata>> surplusInfoIdCodeIdMap = itemCodeIdMap.values().stream().filter(f -> f != null && Objects.equals(f.getDataType(), 2))
            .collect(Collectors.groupingBy(g -> String.valueOf(g.getComplianceId()) + String.valueOf(g.getItemcodeId())));
    // Only leftover rows with dataType 2 are grouped, keyed by complianceId and itemcodeId joined
    // with no separator (5 and 8 give "58"); leftovers of other data types are neither updated nor
    // invalidated.
    for (NewComplianceCompanyItemdata complianceCompanyItemdata : newItemDataList) {
      actionList.add(complianceCompanyItemdata);
      // Each new item is queued before its related leftovers, and when several new items share a
      // compliance and item code, the same leftover rows are queued for invalidation once per
      // item.
      String m = String.valueOf(complianceCompanyItemdata.getComplianceId()) + String.valueOf(complianceCompanyItemdata.getItemcodeId());
      if (surplusInfoIdCodeIdMap.containsKey(m)) {
        // 获取需要删除的项目列表
        List<NewComplianceCompanyItemdata> needDelList = surplusInfoIdCodeIdMap.get(m);
        if (CollectionUtils.isEmpty(needDelList)) {
          continue;
        }
        // 标记需要删除的项目为无效
        for (NewComplianceCompanyItemdata needDel : needDelList) {
          // The invalidation row is a fresh object with only id and isValid set, not the loaded
          // row itself.
          NewComplianceCompanyItemdata del = new NewComplianceCompanyItemdata();
          del.setId(needDel.getId());
          del.setIsValid(false);
          actionList.add(del);
        }
      }
    }

    // 如果操作列表为空，则无需执行更新或插入操作
    if (CollectionUtils.isEmpty(actionList)) {
      return;
    }

    // 分批处理，每批1000条
    List<List<NewComplianceCompanyItemdata>> partitions = ListUtil.partition(actionList, 1000);
    // 遍历每一批数据，批量更新或插入到数据库中
    CompletableFuture<?>[] futures = partitions.stream()
            .map(partition -> CompletableFuture.runAsync(() -> {
                      // Rows without an id are inserted with a new id from idworker, fresh
                      // creation and update times, and isValid true. Rows with an id, both reused
                      // new items and invalidation rows, go through updateItemdata. For example,
                      // 2500 actions give batches of 1000, 1000 and 500, each run as its own
                      // concurrent task, so no order holds between batches.
                      batchUpdateOrInsert(partition, NewComplianceCompanyItemdataMapper.class, (newItemdata, mapper) -> {
                        // 如果ID为空，设置创建和修改时间，并插入；否则更新现有记录
                        if (newItemdata.getId() == null) {
                          newItemdata.setCreateDate(new Date());
                          newItemdata.setUpdateDate(new Date());
                          newItemdata.setId(idworker.nextId());
                          newItemdata.setIsValid(true);
                          return mapper.insert(newItemdata);
                        } else {
                          return mapper.updateItemdata(newItemdata);
                        }
                      });
                    }
                    , complianceReloadDataThreadPoolExecutor)
                    .exceptionally(e -> {
                      log.error("批量保存itemdata 异常", e);
                      // Logs the failure and rethrows it, wrapped in CompletionException if it is
                      // not one already, so the future stays exceptional.
                      throw e instanceof CompletionException ? (CompletionException) e : new CompletionException(e);
                    })
    ).toArray(CompletableFuture[]::new);
    // Blocks until every batch has finished; if any failed, join throws a CompletionException
    // carrying a failure, after the other batches have still run.
    CompletableFuture.allOf(futures).join();

  }


  @SneakyThrows
  @Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
  public void saveDataItemDataV2(List<NewComplianceCompanyItemdata> newItemDataList, List<NewComplianceCompanyItemdata> dbItemDataList) {

    // 如果传入的新数据列表为空，则直接返回
    if (CollectionUtils.isEmpty(newItemDataList)) {
      return;
    }

    // 初始化操作列表和映射集
    List<NewComplianceCompanyItemdata> actionList = new ArrayList<>();
    Map<String, NewComplianceCompanyItemdata> itemCodeIdMap = new HashMap<>();

    // 如果数据库中已有合规性公司项目数据，则填充映射集并准备需要删除的项目
    if (CollectionUtils.isNotEmpty(dbItemDataList)) {
      // 按complianceId、itemcodeId和fieldName分组
      Map<String, List<NewComplianceCompanyItemdata>> groupMap = dbItemDataList.stream().collect(Collectors.groupingBy(g -> geneMapKey(g)));
      if (MapUtils.isNotEmpty(groupMap)) {
        for (String mapKey : groupMap.keySet()) {
          // 获取当前组的合规性公司项目数据
          List<NewComplianceCompanyItemdata> complianceCompanyItemdatas = groupMap.get(mapKey);
          if (CollectionUtils.isEmpty(complianceCompanyItemdatas)) {
            continue;
          }
          // 保留组内第一个项目，标记其他项目为无效
          itemCodeIdMap.put(mapKey, groupMap.get(mapKey).get(0));
          // 删除组内其他项目
          for (int i = 1; i < complianceCompanyItemdatas.size(); i++) {
            NewComplianceCompanyItemdata del = complianceCompanyItemdatas.get(i);
            del.setIsValid(false);
            del.setUpdateDate(new Date());
            del.setUpdateBy(110L);
            actionList.add(del);
          }
        }
      }
    }

    // 遍历新数据项，更新合规性公司项目数据
    for (NewComplianceCompanyItemdata itemdata : newItemDataList) {
      String mapKey = geneMapKey(itemdata);
      if (itemCodeIdMap.containsKey(mapKey)) {
        // 如果已存在，沿用原ID，结果变化时设置最新修改时间
        NewComplianceCompanyItemdata dbItemData = itemCodeIdMap.get(mapKey);
        if (!Objects.equals(itemdata.getResultData(), dbItemData.getResultData())) {
          itemdata.setUpdateDate(new Date());
        }
        itemdata.setId(itemCodeIdMap.get(mapKey).getId());
        // 标记该项目已被处理
        itemCodeIdMap.remove(mapKey);
      }
      // 设置默认格式
      if (itemdata.getFormat() == null) {
        itemdata.setFormat(1);
      }
    }
    // 处理多余的信息项压缩
    Map<String, List<NewComplianceCompanyItemdata>> surplusInfoIdCodeIdMap = itemCodeIdMap.values().stream().filter(f -> f != null && Objects.equals(f.getDataType(), 2))
            .collect(Collectors.groupingBy(g -> String.valueOf(g.getComplianceId()) + String.valueOf(g.getItemcodeId())));
    for (NewComplianceCompanyItemdata complianceCompanyItemdata : newItemDataList) {
      actionList.add(complianceCompanyItemdata);
      String m = String.valueOf(complianceCompanyItemdata.getComplianceId()) + String.valueOf(complianceCompanyItemdata.getItemcodeId());
      if (surplusInfoIdCodeIdMap.containsKey(m)) {
        // 获取需要删除的项目列表
        List<NewComplianceCompanyItemdata> needDelList = surplusInfoIdCodeIdMap.get(m);
        if (CollectionUtils.isEmpty(needDelList)) {
          continue;
        }
        // 标记需要删除的项目为无效
        for (NewComplianceCompanyItemdata needDel : needDelList) {
          NewComplianceCompanyItemdata del = new NewComplianceCompanyItemdata();
          del.setId(needDel.getId());
          del.setIsValid(false);
          actionList.add(del);
        }
      }
    }

    // 如果操作列表为空，则无需执行更新或插入操作
    if (CollectionUtils.isEmpty(actionList)) {
      return;
    }

    // 分批处理，每批1000条
    List<List<NewComplianceCompanyItemdata>> partitions = ListUtil.partition(actionList, 1000);
    // 遍历每一批数据，批量更新或插入到数据库中
    CountDownLatch cdl = new CountDownLatch(partitions.size());
    // compareAndSet keeps only the first failure; later failures are logged but not rethrown.
    AtomicReference<Throwable> batchError = new AtomicReference<>();
    for (List<NewComplianceCompanyItemdata> partition : partitions) {
      complianceReloadDataThreadPoolExecutor.execute(() -> {
        try {
          batchUpdateOrInsert(partition, NewComplianceCompanyItemdataMapper.class,
                  (newItemdata, mapper) -> {
                    if (newItemdata.getId() == null) {
                      // 确保新插入数据有正确的创建和修改时间
                      newItemdata.setCreateDate(new Date());
                      newItemdata.setUpdateDate(new Date());
                      newItemdata.setId(idworker.nextId());
                      newItemdata.setIsValid(true);
                      return mapper.insert(newItemdata);
                    } else {
                      return mapper.updateItemdata(newItemdata);
                    }
                  });
        } catch (Throwable t) {
          log.error("批量保存itemdata 异常", t);
          batchError.compareAndSet(null, t);
        } finally {
          // Counting down in finally means await() is released even when a batch throws. The
          // first such exception is rethrown to this caller after await().
          cdl.countDown();
        }
      });
    }
    // Waits for every batch, failed or not, before checking for an error.
    cdl.await();
    if (batchError.get() != null) {
      throw batchError.get();
    }
  }

  @Override
  public List<NewComplianceCompanyDataScoreModel> listItemDataScoreModel(Long complianceId, String code,
          List<Long> codeIds) {
    // A null complianceId yields null; code and codeIds, null included, are passed through
    // unchanged.
    if (complianceId == null) {
      return null;
    }
    return dao.listItemDataScoreModel(complianceId, code,codeIds);
  }

  /**
   * Returns null for a null or empty id list.
   */
  public List<HealthTrainCertStaffInfo> getHealthTrainCertStaffInfo(List<Long> cidList) {
    if (CollUtil.isEmpty(cidList)) {
      return null;
    }
    return dao.getHealthTrainCertStaffInfo(cidList);
  }

  @Override
  public List<NewComplianceCompanyObjectionApplyVo> querySubItemObjectionInfo(Long complianceId, String itemCode) {
    // Unlike the other queries, this one returns an empty list rather than null on missing input.
    if (complianceId == null || CharSequenceUtil.isBlank(itemCode)) {
      return Collections.emptyList();
    }
    List<NewComplianceCompanyObjectionApplyVo> objectionList = dao.querySubItemObjectionInfo(complianceId, itemCode);
    // Fills each row's display name from its objection type through the status enum lookup,
    // changing the rows in place.
    objectionList.forEach(v -> v.setObjectionTypeName(NewComplianceObjectionStatusEnum.getValue(v.getObjectionType())));
    return objectionList;
  }

  @Override
  @Transactional
  public void addDefaultValue(Long complianceId , String type) {

    if(CharSequenceUtil.isBlank(type)){
      return;
    }
    // Both type comparisons are case-sensitive.
    if(type.equals("del") && complianceId != null){
      Example example = new Example(NewComplianceCompanyItemdata.class);
      Example.Criteria criteria = example.createCriteria();
      criteria.andEqualTo("complianceId", complianceId);
      criteria.andIn("itemcodeId", Arrays.asList(11105L, 11106L, 11107L, 11108L));
      criteria.andEqualTo("isValid", true);
      // deleteByExample removes the matching rows instead of setting isValid false as the save
      // methods do.
      dao.deleteByExample(example);
      return;
    }

    if(type.equals("add")){
      Example example = new Example(NewComplianceCompanyItemdata.class);
      Example.Criteria criteria = example.createCriteria();
      if (complianceId != null) {
        criteria.andEqualTo("complianceId", complianceId);
      }
      criteria.andEqualTo("isValid", true);
      example.selectProperties("complianceId");
      // Compliance ids come from valid rows only, so a compliance record with no valid row at all
      // receives no defaults.
      Set<Long> allComplianceId =
              this.getListByExample(example).stream().filter(Objects::nonNull).map(NewComplianceCompanyItemdata::getComplianceId)
                      .collect(Collectors.toSet());
      // All twelve calls share one timestamp, so every row inserted in this run has the same
      // creation and update time.
      Date date = new Date();
      // Each call handles one item code and field name pair: three fields for each of the four
      // item codes used by the "del" branch.
      addDefaultValueMethod(complianceId, allComplianceId, 11105L, "fcState", date);
      addDefaultValueMethod(complianceId, allComplianceId, 11105L, "fcFileName", date);
      addDefaultValueMethod(complianceId, allComplianceId, 11105L, "fcFileId", date);
      addDefaultValueMethod(complianceId, allComplianceId, 11106L, "ydState", date);
      addDefaultValueMethod(complianceId, allComplianceId, 11106L, "ydFileName", date);
      addDefaultValueMethod(complianceId, allComplianceId, 11106L, "ydFileId", date);
      addDefaultValueMethod(complianceId, allComplianceId, 11107L, "gwState", date);
      addDefaultValueMethod(complianceId, allComplianceId, 11107L, "gwFileName", date);
      addDefaultValueMethod(complianceId, allComplianceId, 11107L, "gwFileId", date);
      addDefaultValueMethod(complianceId, allComplianceId, 11108L, "jxState", date);
      addDefaultValueMethod(complianceId, allComplianceId, 11108L, "jxFileName", date);
      addDefaultValueMethod(complianceId, allComplianceId, 11108L, "jxFileId", date);
    }
  }

  /**
   * Inserts a row for each id in allComplianceId that lacks a valid row with this itemcodeId and
   * fieldName, e.g. allComplianceId {5, 6} with already {5} inserts one row for 6; resultData is
   * not set.
   */
  private void addDefaultValueMethod(Long complianceId,Set<Long> allComplianceId,Long itemcodeId,String fieldName,Date date) {
    Example example = new Example(NewComplianceCompanyItemdata.class);
    Example.Criteria criteria2 = example.createCriteria();
    if (complianceId != null) {
      criteria2.andEqualTo("complianceId", complianceId);
    }
    criteria2.andEqualTo("itemcodeId", itemcodeId);
    criteria2.andEqualTo("fieldName", fieldName);
    criteria2.andEqualTo("isValid", true);
    example.selectProperties("complianceId");
    // When complianceId is given, this lookup is narrowed to it, matching how allComplianceId was
    // built.
    Set<Long> already =
            this.getListByExample(example).stream().filter(Objects::nonNull).map(NewComplianceCompanyItemdata::getComplianceId)
                    .collect(Collectors.toSet());
    List<NewComplianceCompanyItemdata> list = new ArrayList<>();
    for (Long id : allComplianceId) {
      if (id != null && !already.contains(id)) {
        NewComplianceCompanyItemdata itemData = new NewComplianceCompanyItemdata();
        itemData.setId(idworker.nextId());
        itemData.setComplianceId(id);
        itemData.setItemcodeId(itemcodeId);
        itemData.setFieldName(fieldName);
        itemData.setIsValid(true);
        itemData.setUpdateDate(date);
        itemData.setCreateDate(date);
        list.add(itemData);
      }
    }
    // All new rows go to insertList2 in one call, which is skipped when there is nothing to add.
    if (CollectionUtils.isNotEmpty(list)) {
      dao.insertList2(list);
    }
  }
}
