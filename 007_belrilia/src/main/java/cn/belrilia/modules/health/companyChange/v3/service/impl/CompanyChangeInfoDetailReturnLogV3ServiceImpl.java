/*
 * Keeps a per-company return log for a change order: it stores return rows, looks them up by
 * change order and company, and stamps a resubmission time on the latest row for each company. The
 * two setters share one pattern: load the valid rows through
 * getReturnLogListByChangeInfoIdAndCidList, reduce them to the newest row per cid by createDate,
 * set the time and update through batchUpdateOrInsert. setResubmissionTimeAndTakeCareMiss also
 * inserts rows, through addBatch, for detail rows whose company has no log yet. Reads run in the
 * class-level read-only transaction, and each writer opens its own writable one.
 */
package cn.belrilia.modules.health.companyChange.v3.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.Pair;
import cn.hutool.core.map.MapUtil;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.companyChange.v3.dao.CompanyChangeInfoDetailReturnLogV3Mapper;
import cn.belrilia.modules.health.companyChange.v3.entity.CompanyChangeInfoDetailReturnLogV3;
import cn.belrilia.modules.health.companyChange.v3.entity.CompanyChangeInfoDetailV3;
import cn.belrilia.modules.health.companyChange.v3.service.ICompanyChangeInfoDetailReturnLogV3Service;
import cn.belrilia.snowflake.IdWorker;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.BinaryOperator;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 企业变更信息明细-拟制回退日志(v3)service实现
 *
 */
@RequiredArgsConstructor
@Transactional(readOnly = true)
@Service
public class CompanyChangeInfoDetailReturnLogV3ServiceImpl extends BaseServiceImpl<CompanyChangeInfoDetailReturnLogV3Mapper, CompanyChangeInfoDetailReturnLogV3> implements ICompanyChangeInfoDetailReturnLogV3Service {

    /**
     * Snowflake ID source, used only to give primary keys to the log rows built in
     * setResubmissionTimeAndTakeCareMiss.
     */
    private final IdWorker idWorker;

    @Transactional
    @Override
    public void addBatch(List<CompanyChangeInfoDetailReturnLogV3> list) {
        // An empty or null list returns at once, so callers may pass an empty list without checks.
        if (CollUtil.isEmpty(list)) {
            return;
        }
        // Each element is handed, with the mapper type, to the callback, which writes it with
        // insertSelective.
        batchUpdateOrInsert(
                list,
                CompanyChangeInfoDetailReturnLogV3Mapper.class,
                (i, t) -> t.insertSelective(i)
        );
    }

    @Override
    public List<CompanyChangeInfoDetailReturnLogV3> getResubmissionLogListByChangeInfoIdAndCid(Long changeInfoId, Long cid) {
        // Both keys are required: a null id throws instead of becoming an unfiltered query.
        if (Objects.isNull(changeInfoId) || Objects.isNull(cid)) {
            throw new RuntimeException("参数错误");
        }
        Example example = new Example(CompanyChangeInfoDetailReturnLogV3.class);
        Example.Criteria criteria = example.createCriteria();
        // Only valid rows whose resubmissionTime is set are returned, so rows created with a null
        // resubmission time stay hidden here.
        criteria
                .andEqualTo("isValid", 1)
                .andIsNotNull("resubmissionTime")
                .andEqualTo("changeInfoId", changeInfoId)
                .andEqualTo("cid", cid);
        return dao.selectByExample(example);
    }

    @Override
    public Map<Pair<Long, Long>, List<CompanyChangeInfoDetailReturnLogV3>> getResubmissionLogListMap(List<Pair<Long, Long>> changeInfoIdCidPairs) {
        if (CollUtil.isEmpty(changeInfoIdCidPairs)) {
            return MapUtil.newHashMap();
        }
        // The set is used after the query to keep only the exact pairs that were asked for.
        final Set<Pair<Long, Long>> pairSet = new HashSet<>(changeInfoIdCidPairs);
        final List<Long> changeInfoIdList = changeInfoIdCidPairs.stream().map(Pair::getKey).distinct().collect(Collectors.toList());
        final List<Long> cidList = changeInfoIdCidPairs.stream().map(Pair::getValue).distinct().collect(Collectors.toList());
        Example example = new Example(CompanyChangeInfoDetailReturnLogV3.class);
        Example.Criteria criteria = example.createCriteria();
        // The two IN clauses match every mix of the given ids, not just the given pairs. With
        // pairs (1,10) and (2,20) the query also returns rows for (1,20) and (2,10).
        criteria
                .andEqualTo("isValid", 1)
                .andIsNotNull("resubmissionTime")
                .andIn("changeInfoId", changeInfoIdList)
                .andIn("cid", cidList);
        List<CompanyChangeInfoDetailReturnLogV3> list = dao.selectByExample(example);
        // The filter drops the unrequested mixes. Its result depends on Pair equality comparing
        // key and value. A requested pair with no rows gets no map entry, not an empty list.
        return list.stream()
                .filter(i -> pairSet.contains(new Pair<>(i.getChangeInfoId(), i.getCid())))
                .collect(Collectors.groupingBy(i -> new Pair<>(i.getChangeInfoId(), i.getCid())));
    }

    @Override
    public List<CompanyChangeInfoDetailReturnLogV3> getReturnLogListByChangeInfoIdAndCidList(Long changeInfoId, List<Long> cidList) {
        // Unlike the resubmission lookups, this one needs a non-empty cid list and throws
        // otherwise. It also ignores resubmissionTime, so rows that were already resubmitted come
        // back too.
        if (Objects.isNull(changeInfoId) || CollUtil.isEmpty(cidList)) {
            throw new RuntimeException("参数错误");
        }
        Example example = new Example(CompanyChangeInfoDetailReturnLogV3.class);
        Example.Criteria criteria = example.createCriteria();
        criteria
                .andEqualTo("isValid", 1)
                .andEqualTo("changeInfoId", changeInfoId)
                .andIn("cid", cidList);
        return dao.selectByExample(example);
    }

    @Transactional
    @Override
    public void setResubmissionTime(
            Long changeInfoId,
            Date resubmissionTime,
            List<Long> cidList,
            Long updateBy
    ) {
        // This check keeps the call below from throwing on an empty list. A null changeInfoId
        // still throws there.
        if (CollUtil.isEmpty(cidList)) {
            return;
        }
        List<CompanyChangeInfoDetailReturnLogV3> returnLogV3List = this.getReturnLogListByChangeInfoIdAndCidList(changeInfoId, cidList);
        if (CollUtil.isEmpty(returnLogV3List)) {
            return;
        }
        final LocalDateTime now = LocalDateTime.now();
        // Each cid's rows collapse to the one with the greatest createDate. On a tie the row met
        // first is kept. createDate must be non-null whenever a cid has more than one row, or the
        // comparator fails. Older rows for the same cid keep their old resubmission time.
        Map<Long, CompanyChangeInfoDetailReturnLogV3> latestLogMap = returnLogV3List.stream().collect(Collectors.toMap(
                CompanyChangeInfoDetailReturnLogV3::getCid,
                Function.identity(),
                BinaryOperator.maxBy(Comparator.comparing(CompanyChangeInfoDetailReturnLogV3::getCreateDate))
        ));
        latestLogMap.values().forEach(i -> {
            i.setResubmissionTime(resubmissionTime);
            i.setUpdateBy(updateBy);
            i.setUpdateDate(now);
        });
        // Only the latest rows are written back, with updateByPrimaryKeySelective, so fields left
        // null on the entity are not changed.
        this.batchUpdateOrInsert(
                new ArrayList<>(latestLogMap.values()),
                CompanyChangeInfoDetailReturnLogV3Mapper.class,
                (i, t) -> t.updateByPrimaryKeySelective(i)
        );
    }


    @Override
    @Transactional
    public void setResubmissionTimeAndTakeCareMiss(Long changeInfoId, Date resubmissionTime, List<CompanyChangeInfoDetailV3> allCompanyChangeInfoDetailV3List, Long updateBy) {
        if (CollUtil.isEmpty(allCompanyChangeInfoDetailV3List)){
            return;
        }
        // Duplicate cids are passed through as they are; the IN lookup below is not affected by
        // them.
        final List<Long> cidList = allCompanyChangeInfoDetailV3List.stream().map(CompanyChangeInfoDetailV3::getCid).collect(Collectors.toList()) ;
        final List<CompanyChangeInfoDetailReturnLogV3> returnLogList = this.getReturnLogListByChangeInfoIdAndCidList(changeInfoId, cidList);
        final LocalDateTime now = LocalDateTime.now();
        // Rows are updated only when at least one log already exists. Otherwise the whole detail
        // list falls through to the insert branch.
        if (CollUtil.isNotEmpty(returnLogList)){
            Map<Long, CompanyChangeInfoDetailReturnLogV3> latestLogMap = returnLogList.stream().collect(Collectors.toMap(
                    CompanyChangeInfoDetailReturnLogV3::getCid,
                    Function.identity(),
                    BinaryOperator.maxBy(Comparator.comparing(CompanyChangeInfoDetailReturnLogV3::getCreateDate))
            ));
            latestLogMap.values().forEach(i -> {
                i.setResubmissionTime(resubmissionTime);
                i.setUpdateBy(updateBy);
                i.setUpdateDate(now);
            });
            this.batchUpdateOrInsert(
                    new ArrayList<>(latestLogMap.values()),
                    CompanyChangeInfoDetailReturnLogV3Mapper.class,
                    (i, t) -> t.updateByPrimaryKeySelective(i)
            );
            // The set is built from all loaded rows, not only the latest ones. Any company with at
            // least one log counts as covered.
            final Set<Long> existingCidSet = returnLogList.stream().map(CompanyChangeInfoDetailReturnLogV3::getCid).collect(Collectors.toSet()) ;
            // 对比详情表和回退日志表是否存在数据差异,如果存在则补充数据
            List<CompanyChangeInfoDetailV3> missingDetails = allCompanyChangeInfoDetailV3List.stream().filter(detail -> !existingCidSet.contains(detail.getCid())).collect(Collectors.toList());
            // Example: details for companies A, B and C, and logs for A (two rows) and B. The
            // newest A row and the B row get the time, and one new row is built for C.
            if (CollUtil.isNotEmpty(missingDetails)){
                final List<CompanyChangeInfoDetailReturnLogV3> addCompanyChangeInfoDetailReturnLogV3List = new ArrayList<>(missingDetails.size());
                for (CompanyChangeInfoDetailV3 companyChangeInfoDetailV3 : missingDetails) {
                    CompanyChangeInfoDetailReturnLogV3 companyChangeInfoDetailReturnLogV3 = new CompanyChangeInfoDetailReturnLogV3();
                    companyChangeInfoDetailReturnLogV3.setId(idWorker.nextId());
                    companyChangeInfoDetailReturnLogV3.setChangeInfoId(companyChangeInfoDetailV3.getChangeInfoId());
                    companyChangeInfoDetailReturnLogV3.setChangeInfoDetailId(companyChangeInfoDetailV3.getId());
                    companyChangeInfoDetailReturnLogV3.setChangeType(companyChangeInfoDetailV3.getChangeType());
                    companyChangeInfoDetailReturnLogV3.setCid(companyChangeInfoDetailV3.getCid());
                    // The return type is copied from the detail's workStart value, and the return
                    // time is the resubmission time passed in.
                    companyChangeInfoDetailReturnLogV3.setReturnType(companyChangeInfoDetailV3.getWorkStart());
                    companyChangeInfoDetailReturnLogV3.setReturnTime(resubmissionTime);
                    // New rows get no resubmission time. They are inserted after the update step
                    // and so are not stamped, and getResubmissionLogListByChangeInfoIdAndCid will
                    // not return them.
                    companyChangeInfoDetailReturnLogV3.setResubmissionTime(null);
                    companyChangeInfoDetailReturnLogV3.setCreateBy(updateBy);
                    companyChangeInfoDetailReturnLogV3.setCreateDate(now);
                    companyChangeInfoDetailReturnLogV3.setUpdateBy(updateBy);
                    companyChangeInfoDetailReturnLogV3.setUpdateDate(now);
                    companyChangeInfoDetailReturnLogV3.setIsValid(1);
                    addCompanyChangeInfoDetailReturnLogV3List.add(companyChangeInfoDetailReturnLogV3);
                }
                // These inserts run in the same transaction as the update above.
                this.addBatch(addCompanyChangeInfoDetailReturnLogV3List);
            }
        }else {
            // 回退日志表中没有数据时为全部详情补充回退日志,对旧的数据进行兼容
            final List<CompanyChangeInfoDetailReturnLogV3> addCompanyChangeInfoDetailReturnLogV3List = new ArrayList<>(allCompanyChangeInfoDetailV3List.size());
            // Every detail gets a new row here, one for each list entry. A detail listed twice
            // gets two rows.
            for (CompanyChangeInfoDetailV3 companyChangeInfoDetailV3 : allCompanyChangeInfoDetailV3List) {
                CompanyChangeInfoDetailReturnLogV3 companyChangeInfoDetailReturnLogV3 = new CompanyChangeInfoDetailReturnLogV3();
                companyChangeInfoDetailReturnLogV3.setId(idWorker.nextId());
                companyChangeInfoDetailReturnLogV3.setChangeInfoId(companyChangeInfoDetailV3.getChangeInfoId());
                companyChangeInfoDetailReturnLogV3.setChangeInfoDetailId(companyChangeInfoDetailV3.getId());
                companyChangeInfoDetailReturnLogV3.setChangeType(companyChangeInfoDetailV3.getChangeType());
                companyChangeInfoDetailReturnLogV3.setCid(companyChangeInfoDetailV3.getCid());
                companyChangeInfoDetailReturnLogV3.setReturnType(companyChangeInfoDetailV3.getWorkStart());
                companyChangeInfoDetailReturnLogV3.setReturnTime(resubmissionTime);
                companyChangeInfoDetailReturnLogV3.setResubmissionTime(null);
                companyChangeInfoDetailReturnLogV3.setCreateBy(updateBy);
                companyChangeInfoDetailReturnLogV3.setCreateDate(now);
                companyChangeInfoDetailReturnLogV3.setUpdateBy(updateBy);
                companyChangeInfoDetailReturnLogV3.setUpdateDate(now);
                companyChangeInfoDetailReturnLogV3.setIsValid(1);
                addCompanyChangeInfoDetailReturnLogV3List.add(companyChangeInfoDetailReturnLogV3);
            }
            // The insert is not followed by an update, so none of these rows carries a
            // resubmission time.
            this.addBatch(addCompanyChangeInfoDetailReturnLogV3List);
        }
    }
}
