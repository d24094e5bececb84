/*
 * Reads and writes per-company victims records keyed by company id (cid), through the inherited
 * dao and a company service. Saving a list first looks up existing rows by cid and copies their
 * ids onto the incoming items. It then sends 1000-item chunks through the Spring bean, where items
 * without an id are inserted and the rest updated. A separate pass reads company models and sends
 * cids whose identify flag and count meet fixed thresholds to a set-null update. A generic helper
 * runs any mapper call over a list in a MyBatis batch session.
 */
package cn.belrilia.modules.datacentre.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.ListUtil;
import cn.hutool.core.map.MapUtil;
import cn.belrilia.common.util.SpringContextHolder;
import cn.belrilia.modules.datacentre.dao.CompanyVictimsInfoMapper;
import cn.belrilia.modules.datacentre.model.supervise.CompanyVictimsInfo;
import cn.belrilia.modules.datacentre.model.supervise.CompanyVictimsInfoModel;
import cn.belrilia.modules.datacentre.service.ICompanyService;
import cn.belrilia.modules.datacentre.service.ICompanyVictimsInfoService;
import cn.belrilia.modules.datacentre.service.ZYJBaseServiceImpl;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;

import jakarta.annotation.Resource;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.ibatis.session.ExecutorType;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronizationManager;

@Slf4j
@Service

public class CompanyVictimsInfoServiceImpl extends ZYJBaseServiceImpl<CompanyVictimsInfoMapper, CompanyVictimsInfo> implements ICompanyVictimsInfoService {

    @Autowired
    RedissonClient redissonClient;
    @Autowired
    ICompanyService companyService;
    private final String CACHE_NAME = "DC:CompanyVictimsInfoServiceImpl:";

    /**
     * Source of the BATCH-executor sessions opened in batchUpdateOrInsert; the regular dao is not
     * used there.
     */
    @Resource
    private SqlSessionFactory sqlSessionFactory;


    /**
     * Delegates with a batch size of 1000 and returns the number of elements processed.
     */
    @Transactional
    public <T, U, R> int batchUpdateOrInsert(List<T> data, Class<U> mapperClass, BiFunction<T, U, R> function) {
        return batchUpdateOrInsert(data, mapperClass, function, 1000);
    }

    /**
     * batchSize must be positive; zero makes the modulo throw, which is caught, rolled back and
     * rethrown.
     */
    @Transactional
    public <T, U, R> int batchUpdateOrInsert(List<T> data, Class<U> mapperClass, BiFunction<T, U, R> function,
                                             int batchSize) {
        // 1-based number of the element being handled; after the loop it is one past the last, so
        // i - 1 is the element count (0 for an empty list).
        int i = 1;
        //获取批量方式的sqlSession
        SqlSession batchSqlSession = sqlSessionFactory.openSession(ExecutorType.BATCH);
        try {
            //获取对应的Mapper
            U mapper = batchSqlSession.getMapper(mapperClass);
            int size = data.size();
            //执行批量操作
            for (T element : data) {
                function.apply(element, mapper);
                // Flushes every batchSize statements and once more at the last element, e.g. 2500
                // elements with size 1000 flush after 1000, 2000 and 2500, so no queued statement
                // is left unsent before commit.
                if ((i % batchSize == 0) || i == size) {
                    batchSqlSession.flushStatements();
                }
                i++;
            }
            // 非事务环境下强制commit，事务情况下该commit相当于无效
            batchSqlSession.commit(!TransactionSynchronizationManager.isSynchronizationActive());
        } catch (Exception e) {
            // Exceptions are rethrown after rollback so the caller and any outer transaction see the failure.
            e.printStackTrace();
            batchSqlSession.rollback();
            throw e;
        } finally {
            // Closing in finally releases the session on success and on failure alike.
            batchSqlSession.close();
        }
        return i - 1;
    }

    @Override
    public CompanyVictimsInfo getCompanyVictimsInfo(Long cid) {
        return dao.getCompanyVictimsInfo(cid);
    }

    /**
     * Returns null, not an empty map, when no rows match, so callers must null-check, as
     * saveCompanyVictimsInfoList does with MapUtil.isNotEmpty.
     */
    @Override
    public Map<Long, CompanyVictimsInfo> getCompanyVictimsInfoMap(List<Long> cidList) {
        Map<Long, CompanyVictimsInfo> companyVictimsInfoMap = dao.getCompanyVictimsInfoMap(cidList);
        if (MapUtil.isEmpty(companyVictimsInfoMap)) {
            return null;
        }
        return companyVictimsInfoMap;
    }

    /**
     * Likewise returns null instead of an empty list.
     */
    @Override
    public List<CompanyVictimsInfo> listCompanyVictimsInfo(List<Long> cidList) {
        List<CompanyVictimsInfo> companyVictimsInfos = dao.listCompanyVictimsInfo(cidList);
        if (CollUtil.isEmpty(companyVictimsInfos)) {
            return null;
        }
        return companyVictimsInfos;
    }

    /**
     * Wraps the single record in a one-element list so one save path handles both cases.
     */
    @Override
    public void saveCompanyVictimsInfo(CompanyVictimsInfo victimsInfos) {
        saveCompanyVictimsInfoList(CollUtil.newArrayList(victimsInfos));
    }

    @Override
    public void saveCompanyVictimsInfoList(List<CompanyVictimsInfo> victimsInfos) {
        if (CollUtil.isEmpty(victimsInfos)) {
            return;
        }
        // Items without a cid cannot be matched to a stored row and are dropped without notice.
        List<CompanyVictimsInfo> validDataList = victimsInfos.stream().filter(item -> item.getCid() != null).collect(Collectors.toList());
        if (CollUtil.isEmpty(validDataList)) {
            return;
        }
        List<Long> cidList = validDataList.stream().map(CompanyVictimsInfo::getCid).collect(Collectors.toList());
        Map<Long, CompanyVictimsInfo> companyVictimsInfoMap = getCompanyVictimsInfoMap(cidList);
        // When some rows exist, each item's id is overwritten: the stored id for a known cid, or
        // null for an unknown one, which routes it to insert. When no rows exist at all, incoming
        // ids are left as given.
        if (MapUtil.isNotEmpty(companyVictimsInfoMap)) {
            validDataList.forEach(item -> {
                CompanyVictimsInfo companyVictimsInfo = companyVictimsInfoMap.get(item.getCid());
                item.setId(companyVictimsInfo == null ? null : companyVictimsInfo.getId());
            });
        }
        // Calls through the Spring bean rather than this so the @Transactional proxy applies; each
        // chunk gets its own transaction unless the caller already has one, so a failure in a
        // later chunk can leave earlier chunks committed.
        for (List<CompanyVictimsInfo> companyVictimsInfos : ListUtil.partition(validDataList, 1000)) {
            SpringContextHolder.getBean(ICompanyVictimsInfoService.class).batchCompanyVictimsInfo(companyVictimsInfos);
        }
    }


    @Override
    @Transactional(readOnly = false)
    public void batchCompanyVictimsInfo(List<CompanyVictimsInfo> victimsInfos) {
        if (CollUtil.isEmpty(victimsInfos)) {
            return;
        }
        // Items without an id are new; each gets a generated id, a valid flag of true and the
        // current time before one multi-row insert.
        List<CompanyVictimsInfo> addList = victimsInfos.stream().filter(f -> f.getId() == null).collect(Collectors.toList());
        if (CollUtil.isNotEmpty(addList)) {
            addList.forEach(i -> {
                i.setId(IdWorker.getId());
                i.setIsValid(Boolean.TRUE);
                i.setCreateDate(new Date());
            });
            dao.insertList2(addList);
        }
        List<CompanyVictimsInfo> updateList = victimsInfos.stream().filter(f -> f.getId() != null).collect(Collectors.toList());
        if (CollUtil.isNotEmpty(updateList)) {
            dao.updateVictimsIdentifyNum(updateList);
        }
    }

    @Override
    @Transactional
    public void updateIdentifyRealNumSetNull(List<Long> cidList) {
        if (CollUtil.isEmpty(cidList)) {
            return;
        }
        List<CompanyVictimsInfoModel> companyVictimsInfoList = companyService.getCompanyVictimsInfoByCid(cidList);
        if (CollUtil.isEmpty(companyVictimsInfoList)) {
            return;
        }
        List<Long> list = new ArrayList<>(companyVictimsInfoList.size());
        // A cid is chosen when identify is 2 with a count below 3, or identify is 1 with a count
        // of 3 or more; e.g. (2,1) and (1,5) are chosen, (1,2) and (2,4) are not. Models with
        // either value null are skipped.
        for (CompanyVictimsInfoModel model : companyVictimsInfoList) {
            if (Objects.nonNull(model.getVictimsIdentify()) && Objects.nonNull(model.getIdentifyRealNum())) {
                if (model.getVictimsIdentify() == 2 && model.getIdentifyRealNum() < 3) {
                    list.add(model.getCid());
                } else if (model.getVictimsIdentify() == 1 && model.getIdentifyRealNum() >= 3) {
                    list.add(model.getCid());
                }
            }
        }
        if(CollUtil.isNotEmpty(list)) {
            dao.updateIdentifyRealNumSetNull(list);
        }
    }

    /**
     * Returns null both for an empty cid list, without querying, and when no rows match.
     */
    @Override
    public List<CompanyVictimsInfo> getIdentifyRealNumListByCids(List<Long> cidList) {
        if (CollectionUtils.isEmpty(cidList)) {
            return null;
        }
        List<CompanyVictimsInfo> companyVictimsInfos = dao.selectIdentifyRealNumListByCids(cidList);
        if (CollUtil.isEmpty(companyVictimsInfos)) {
            return null;
        }
        return companyVictimsInfos;
    }


}
