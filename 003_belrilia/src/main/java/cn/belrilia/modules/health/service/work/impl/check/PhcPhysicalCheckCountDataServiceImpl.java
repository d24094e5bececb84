/*
 * Rebuilds the per-company, per-check physical examination statistics table from scratch. It first
 * deletes every existing row in a separate transaction. It then loads lookup maps keyed
 * "cid-checkId": total, suspected and occupational-contraindication counts, plus distinct staff
 * per harm category (dust, chemical, physical, radiation). Finally it pages through the company
 * check rows in batches of 1000 and fills each row from those maps. Each batch is inserted and
 * committed in its own transaction. The maps are built once, before the first batch, and shared
 * read-only by every batch.
 */
package cn.belrilia.modules.health.service.work.impl.check;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.modules.health.dao.work.check.PhcPhysicalCheckCountMapper;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckCount;
import cn.belrilia.modules.health.entity.work.check.vo.count.CompanyCountInfo;
import cn.belrilia.modules.health.entity.work.check.vo.count.PhysicalExaminationCountInfo;
import cn.belrilia.modules.health.service.base.ICompanyService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckCountDataService;
import cn.belrilia.services.hfi.api.service.ICheckPlanService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.DefaultTransactionDefinition;

import tk.mybatis.mapper.entity.Example;

@DubboService
public class PhcPhysicalCheckCountDataServiceImpl
        extends BaseServiceImpl<PhcPhysicalCheckCountMapper, PhcPhysicalCheckCount>
        implements IPhcPhysicalCheckCountDataService {

    @Autowired
    ICompanyService companyService;
    @DubboReference
    ICheckPlanService checkPlanService;
    /**
     * Supplies the map from harm factor id to harm type name, which decides which category
     * counters a person's factors feed.
     */
    @DubboReference(version = "1.0.0")
    IHarmFactorService harmFactorService;

    /**
     * Used for programmatic transactions, so the clear step and each insert batch commit
     * independently of the outer transaction.
     */
    @Autowired
    private DataSourceTransactionManager txManager;
    /**
     * Runs in its own REQUIRES_NEW transaction, so the delete commits even if later batches fail.
     * A failure is rolled back, logged and rethrown, so the rebuild stops instead of running over
     * the old rows.
     */
    private void clearAll() {
        DefaultTransactionDefinition def = new DefaultTransactionDefinition();
        def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
        TransactionStatus status = this.txManager.getTransaction(def);
        try {
            // An Example with no criteria matches every row, so this delete empties the whole
            // statistics table.
            Example example = new Example(PhcPhysicalCheckCount.class);
            dao.deleteByExample(example);
            txManager.commit(status);
        } catch (Exception e) {
            this.txManager.rollback(status);
            e.printStackTrace();
            logger.error("【企业职业卫生统计清除旧数据出错】",e);;
            throw new RuntimeException(e);
        }
        logger.info("【企业职业卫生统计---清除旧数据完成】");
    }

    @Override
    @Transactional
    public void createSuperviseCountInfo() {
        logger.info("【企业职业卫生统计---开始】");
        //清除旧数据
        clearAll();
        //获取数据开始 todo 数据量大的时候可先获取总数
        logger.info("【企业职业卫生统计---清除旧数据完成】");
        // This count only sizes the paging loop. When it is null or zero the method returns with
        // the table already emptied and no rows inserted.
        Integer checkCount = dao.countPhysicalCheckData();
        logger.info("【企业职业卫生统计---总检测数据完成】");
        if (checkCount == null || checkCount == 0) {
            return;
        }
        //总页数
        int pages = (int)Math.ceil(checkCount / 1000.0);
        //获取数据完成
        //组装Map开始
        //获取体检总数 key = cid - checkid
        Map<String, Integer> totalCount = getTotalCheckCount();
        //获取疑似数
        Map<String, Integer> suspectedCount = getSuspectedCount();
        //获取职业禁忌数
        Map<String, Integer> ocCount = getOcCount();
        //按危害因素类型统计人数
        Map<String, Integer> dustCount = new HashMap<>();
        // Each category keeps a set of id cards per key, so a person with several factors of the
        // same type is counted once. The Integer maps receive the set sizes afterwards.
        Map<String, Set<String>> dustCountstaffs = new HashMap<>();
        Map<String, Integer> chemistryCount = new HashMap<>();
        Map<String, Set<String>> chemistryCountstaffs = new HashMap<>();
        Map<String, Integer> physicalCount = new HashMap<>();
        Map<String, Set<String>> physicalCountstaffs = new HashMap<>();
        Map<String, Integer> radiationCount = new HashMap<>();
        Map<String, Set<String>> radiationCountstaffs = new HashMap<>();

        // Each row is one examined person with a comma-separated list of harm factor ids. This
        // list is independent of the paged rows inserted later and is read in full.
        List<PhysicalExaminationCountInfo> companyphysicalCount = dao.companyphysicalCount();
        //获取所有危害因素类型
        Map<Long, String> allharms = harmFactorService.doGetAllIdAndTypeMap();
        if (companyphysicalCount != null && companyphysicalCount.size() != 0) {
            companyphysicalCount.forEach(item -> {
                // The id card is decrypted before it is added to the sets, so the distinct-person
                // count is taken over plain id card values.
                item.setIdCard(SpringEncryptUtils.decrypt(item.getIdCard()));
                if (StringUtils.isNotEmpty(item.getHarmFactor())) {
                    //按危害因素拆分
                    String[] harmIds = item.getHarmFactor().split(",");
                    for (String s : harmIds) {
                        // An id missing from the type map yields null and matches no category. A
                        // token that is not a number makes Long.valueOf throw, which aborts the
                        // rebuild after the clear has already committed.
                        String type = allharms.get(Long.valueOf(s));
                        if ("粉尘".equals(type)) {
                            mapPutOnSet(item, dustCountstaffs);
                        }
                        if ("化学因素".equals(type)) {
                            mapPutOnSet(item, chemistryCountstaffs);
                        }
                        if ("物理因素".equals(type)) {
                            mapPutOnSet(item, physicalCountstaffs);
                        }
                        if ("放射因素".equals(type)) {
                            mapPutOnSet(item, radiationCountstaffs);
                        }
                    }
                }
            });
        }
        //set转成Int的Map
        mapPutOnInt(dustCountstaffs, dustCount);
        mapPutOnInt(chemistryCountstaffs, chemistryCount);
        mapPutOnInt(physicalCountstaffs, physicalCount);
        mapPutOnInt(radiationCountstaffs, radiationCount);
        //组装Map结束
        //按页获取完成,按批次插入对应数据 1000条数据插入一次
        for (int i = 1; i <= pages; i ++) {
            commitOneBatch(i, 1000, totalCount, suspectedCount, ocCount,
                    dustCount, chemistryCount, physicalCount, radiationCount);
        }
        logger.info("【企业职业卫生统计---获取体检企业数据完成】");
    }

    /**
     * Each page is inserted in its own REQUIRES_NEW transaction. A failing page is rolled back,
     * logged and rethrown, which stops the rebuild; pages already inserted stay committed.
     */
    private void commitOneBatch(
            int page, int pageSize,
            Map<String, Integer> totalCount,
            Map<String, Integer> suspectedCount,
            Map<String, Integer> ocCount,
            Map<String, Integer> dustCount,
            Map<String, Integer> chemistryCount,
            Map<String, Integer> physicalCount,
            Map<String, Integer> radiationCount) {
        DefaultTransactionDefinition def = new DefaultTransactionDefinition();
        def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
        TransactionStatus status = this.txManager.getTransaction(def);
        try {
            //获取数据
            int pageStart = (page - 1) * pageSize;
            List<PhcPhysicalCheckCount> countInfo = this.dao.getCompanyCheckInfo(pageStart, pageSize);
            //组装数据
            for (PhcPhysicalCheckCount info : countInfo) {
                // Every row gets a newly generated id on each rebuild, so ids are not stable
                // across runs.
                info.setId(idworker.nextId());
                // The key must be built exactly as in mapPutOnSet and convertListToMap, otherwise
                // every lookup below misses.
                String key = info.getCid() + "-" + info.getCheckId();
                info.setChecked(1);
                // A key absent from a map leaves the field null rather than 0. This happens when
                // the count query returned no row for the key, or returned a total of 0.
                info.setCheckTotal(totalCount.get(key));
                info.setSuspected(suspectedCount.get(key));
                info.setOc(ocCount.get(key));
                info.setDust(dustCount.get(key));
                info.setChemistry(chemistryCount.get(key));
                info.setPhysical(physicalCount.get(key));
                info.setRadiation(radiationCount.get(key));
            }
            this.dao.insertBatch(countInfo);
            txManager.commit(status);
        } catch (Exception e) {
            this.txManager.rollback(status);
            e.printStackTrace();
            logger.error("【企业职业卫生统计异常】", e);;
            throw new RuntimeException(e);
        }
    }

    /**
     * Adds the person's id card to the set for their "cid-checkId" key, creating the set on first
     * use. Re-putting an existing set is harmless.
     */
    private void mapPutOnSet(PhysicalExaminationCountInfo info, Map<String, Set<String>> map) {
        String key = info.getCid() + "-" + info.getCheckId();
        Set<String> set = map.get(key);
        if (set == null) {
            set = new HashSet<>();
        }
        // String.valueOf turns a null id card into the text "null", so all people without an id
        // card under one key collapse into a single entry.
        set.add(String.valueOf(info.getIdCard()));
        map.put(key, set);
    }

    /**
     * Writes each set's size as the count for its key. Keys with no staff never appear, so lookups
     * for them return null.
     */
    private void mapPutOnInt(Map<String, Set<String>> staffs, Map<String, Integer> cout) {
        for (Map.Entry<String, Set<String>> m : staffs.entrySet()) {
            cout.put(m.getKey(), m.getValue().size());
        }
    }
    /**
     * 数据库维护企业危害因素总数
     */
    private Map<Long, Integer> companyHarmCount() {
        List<CompanyCountInfo> count = this.dao.companyHarmCount();
        return convertList(count);
    }

    /**
     * Keys the totals by company id only, unlike convertListToMap. Rows with a total of 0 are
     * dropped, and a later row with the same cid overwrites an earlier one.
     */
    private Map<Long, Integer> convertList(List<CompanyCountInfo> list) {
        Map<Long, Integer> result = new HashMap<>();
        if (list == null || list.isEmpty()) {
            return result;
        }
        for (CompanyCountInfo l : list) {
            if (l.getTotal() != 0) {
                result.put(l.getCid(), l.getTotal());
            }
        }
        return result;
    }

    /**
     * Builds the "cid-checkId" lookup used by commitOneBatch. Zero totals are skipped, so a
     * missing key and a zero count read the same downstream.
     */
    private Map<String, Integer> convertListToMap(List<CompanyCountInfo> list) {
        Map<String, Integer> result = new HashMap<>();
        if (list == null || list.isEmpty()) {
            return result;
        }
        for (CompanyCountInfo l : list) {
            if (l.getTotal() != 0) {
                result.put(l.getCid() + "-" + l.getCheckId(), l.getTotal());
            }
        }
        return result;
    }
    /**
     * 获取企业对应体检的检测总数
     */
    private Map<String, Integer> getTotalCheckCount() {
        List<CompanyCountInfo> count = this.dao.checkTotalCount();
        return convertListToMap(count);
    }
    /**
     * 获取企业对应体检的职业禁忌
     */
    private Map<String, Integer> getOcCount() {
        // Passes result code 4 to the shared result-count query. getSuspectedCount uses the same
        // query with code 3.
        List<CompanyCountInfo> count = this.dao.checkResultCount(4);
        return convertListToMap(count);
    }
    /**
     * 获取企业对应体检的疑似
     */
    private Map<String, Integer> getSuspectedCount() {
        List<CompanyCountInfo> count = this.dao.checkResultCount(3);
        return convertListToMap(count);
    }
}
