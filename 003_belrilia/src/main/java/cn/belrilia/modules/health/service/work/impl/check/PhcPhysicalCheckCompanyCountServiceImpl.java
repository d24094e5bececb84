/*
 * Rebuilds the per-company occupational health statistics table from scratch. It first deletes
 * every stored row. It then gathers per-company figures into maps keyed by company id, from mapper
 * queries, the check-plan and harm-factor services, and exam rows whose decrypted ID card numbers
 * are counted as distinct people. Companies without exam rows take their harm-factor headcounts
 * from declaration data. Finally it pages through the supervised companies 1000 at a time and
 * writes one row per company, each page in its own transaction.
 */
package cn.belrilia.modules.health.service.work.impl.check;

import cn.hutool.core.collection.CollectionUtil;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.modules.health.dao.work.check.PhcPhysicalCheckCompanyCountMapper;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckCompanyCount;
import cn.belrilia.modules.health.entity.work.check.vo.count.CompanyCountInfo;
import cn.belrilia.modules.health.entity.work.check.vo.count.DeclareRiskfactorInfo;
import cn.belrilia.modules.health.entity.work.check.vo.count.PhysicalExaminationCountInfo;
import cn.belrilia.modules.health.enums.check.ExamResultEnum;
import cn.belrilia.modules.health.service.base.ICompanyService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckCompanyCountService;
import cn.belrilia.services.hfi.api.service.ICheckPlanService;

import java.util.ArrayList;
import java.util.Date;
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

/**
 * @Desciption 体检数据 - 统计service实现
 **/
@DubboService
public class PhcPhysicalCheckCompanyCountServiceImpl extends BaseServiceImpl<PhcPhysicalCheckCompanyCountMapper, PhcPhysicalCheckCompanyCount> implements IPhcPhysicalCheckCompanyCountService {

    /**
     * Source of the supervised-company total and of the pages of companies that get a row each.
     */
    @Autowired
    ICompanyService companyService;

    @DubboReference
    ICheckPlanService checkPlanService;

    /**
     * Remote lookup, pinned to version 1.0.0, that maps every harm factor id to its type name.
     */
    @DubboReference(version = "1.0.0")
    IHarmFactorService harmFactorService;

    @Autowired
    private DataSourceTransactionManager txManager;

    /**
     * This runs in its own REQUIRES_NEW transaction, so the delete commits at once and stays
     * committed even if the outer transaction later rolls back. A failure is rolled back, logged
     * and rethrown, so the rebuild stops instead of running over the old rows.
     */
    private void clearAll() {
        DefaultTransactionDefinition def = new DefaultTransactionDefinition();
        def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
        TransactionStatus status = txManager.getTransaction(def);
        try {
            // No criteria are added, so the delete matches every row of the statistics table.
            Example example = new Example(PhcPhysicalCheckCompanyCount.class);
            dao.deleteByExample(example);
            txManager.commit(status);
        } catch (Exception e) {
            txManager.rollback(status);
            e.printStackTrace();
            logger.error("【企业职业卫生统计清除旧数据出错】", e);
            throw new RuntimeException(e);
        }
        logger.info("【企业职业卫生统计---清除旧数据完成】");
    }

    //企业职业卫生统计
    @Override
    @Transactional
    public void createSuperviseCountInfo() {

        logger.info("【企业职业卫生统计---开始】");

        //清除所有统计记录
        clearAll();
        logger.info("【企业职业卫生统计---清除旧数据完成】");

        //获取企业数量
        Integer companyCount = companyService.countSuperviseCompanyData();
        logger.info("【企业职业卫生统计---获取数据中心企业完成】");

        // With no companies the method returns right after the clear, leaving the table empty.
        if (companyCount == null || companyCount == 0) {
            //没有数据
            return;
        }

        //每次处理的数量 = 1000
        int pageSize = 1000;
        // 页数
        int pages = (int) Math.ceil(companyCount / (double) pageSize);

        //获取接害人数
        Map<Long, Integer> harmCount = companyHarmCount();
        logger.info("【企业职业卫生统计---获取接害人数完成】");
        //疑似职业病人数，由体检数据统计
        Map<Long, Integer> suspectCount = new HashMap<>();
        // Per company, the set of distinct ID card numbers counted so far; each set's size later
        // becomes the matching count.
        Map<Long, Set<String>> suspectCountstaffs = new HashMap<>();
        //获取确诊人数
        Map<Long, Integer> sureCount = companySureCount();
        logger.info("【企业职业卫生统计---获取职业病人数完成】");
        //职业禁忌人数，由体检数据统计
        Map<Long, Integer> ocCount = new HashMap<>();
        Map<Long, Set<String>> ocCountstaffs = new HashMap<>();
        //获取检测企业
        List<Long> checkCount = checkPlanService.getCidLatestYear();
        logger.info("【企业职业卫生统计---获取检测企业完成】");
        //获取申报企业
        Map<Long, Integer> declareCount = companyDeclareCount();
        logger.info("【企业职业卫生统计---获取申报企业完成】");

        //统计体检企业的接害因素
        //统计体检企业
        Set<Long> companyPhcCount = new HashSet<>();
        //统计体检企业粉尘
        Map<Long, Integer> dustCount = new HashMap<>();
        Map<Long, Set<String>> dustCountstaffs = new HashMap<>();
        //统计体检企业化学
        Map<Long, Integer> chemistryCount = new HashMap<>();
        Map<Long, Set<String>> chemistryCountstaffs = new HashMap<>();
        //统计体检企业物理
        Map<Long, Integer> physicalCount = new HashMap<>();
        Map<Long, Set<String>> physicalCountstaffs = new HashMap<>();
        //统计体检企业放射
        Map<Long, Integer> radiationCount = new HashMap<>();
        Map<Long, Set<String>> radiationCountstaffs = new HashMap<>();
        //统计体检企业所有危害因素
        Map<Long, Integer> allHarmCount = new HashMap<>();
        Map<Long, Set<String>> allHarmCountstaffs = new HashMap<>();
        //获取体检企业数据
        List<PhysicalExaminationCountInfo> companyphysicalCount = dao.companyphysicalCount();

        if(CollectionUtil.isNotEmpty(companyphysicalCount)) {
            // ID cards are decrypted in place before they become set members, so the same person
            // is counted once per company.
            companyphysicalCount.forEach(c -> c.setIdCard(SpringEncryptUtils.decrypt(c.getIdCard())));
        }

        logger.info("【企业职业卫生统计---获取体检企业数据完成】");

        // Used below to sort each harm factor id of an exam row into the dust, chemical, physical
        // or radiation bucket.
        Map<Long, String> allharms = harmFactorService.doGetAllIdAndTypeMap();
        logger.info("【企业职业卫生统计---获取所有危害因素id及类型完成】");

        if (companyphysicalCount != null && companyphysicalCount.size() != 0) {

            companyphysicalCount.forEach(item -> {

                //是否为疑似职业病
                if (item.getExamResult() == 3) {
                    mapPutOnSet(item,suspectCountstaffs);
                }

                //是否存在职业禁忌症
                if (item.getExamResult() == 4) {
                    mapPutOnSet(item,ocCountstaffs);
                }

                //根据危害因素类型分类计算
                companyPhcCount.add(item.getCid());
                if (StringUtils.isNotEmpty(item.getHarmFactor())) {

                    mapPutOnSet(item,allHarmCountstaffs);
                    // HarmFactor is a comma-separated list of numeric ids; a non-numeric piece
                    // makes Long.valueOf throw and ends the rebuild. An id missing from allharms
                    // yields a null type and is counted only in the all-harm set. Because buckets
                    // are sets, "11,12" with both ids of type dust adds the person to the dust set
                    // once.
                    for (String s : item.getHarmFactor().split(",")) {
                        String type = allharms.get(Long.valueOf(s));

                        if ("粉尘".equals(type)) {
                            mapPutOnSet(item,dustCountstaffs);
                        }
                        if ("化学因素".equals(type)) {
                            mapPutOnSet(item,chemistryCountstaffs);
                        }
                        if ("物理因素".equals(type)) {
                            mapPutOnSet(item,physicalCountstaffs);
                        }
                        if ("放射因素".equals(type)) {
                            mapPutOnSet(item,radiationCountstaffs);
                        }
                    }
                }
            });
        }
        logger.info("【企业职业卫生统计---统计危害因素完成】");

        // Only companies with at least one person get an entry, so the rest keep a null count in
        // their row rather than 0.
        mapPutOnInt(suspectCountstaffs,suspectCount);
        logger.info("【企业职业卫生统计---统计疑似职业病完成】");

        mapPutOnInt(ocCountstaffs,ocCount);
        logger.info("【企业职业卫生统计---统计职业禁忌症完成】");

        mapPutOnInt(allHarmCountstaffs,allHarmCount);
        logger.info("【企业职业卫生统计---统计所有完成】");

        mapPutOnInt(dustCountstaffs,dustCount);
        logger.info("【企业职业卫生统计---统计粉尘完成】");

        mapPutOnInt(chemistryCountstaffs,chemistryCount);
        logger.info("【企业职业卫生统计---统计化学完成】");

        mapPutOnInt(physicalCountstaffs,physicalCount);
        logger.info("【企业职业卫生统计---统计物理完成】");

        mapPutOnInt(radiationCountstaffs,radiationCount);
        logger.info("【企业职业卫生统计---统计放射完成】");

        //获取申报数据中本年度企业危害因素人数信息
        List<DeclareRiskfactorInfo> declareRiskfactorInfos = dao.declareRiskFactorCount();
        logger.info("【企业职业卫生统计---申报数据中本年度企业危害因素人数信息获取完成】");
        if (declareRiskfactorInfos != null && declareRiskfactorInfos.size() != 0) {

            declareRiskfactorInfos.forEach(item -> {
                //没有体检数据的企业，使用申报数据中的危害因素人数
                if (companyPhcCount.add(item.getCid())) {
                    dustCount.put(item.getCid(), item.getDustPeoples());
                    chemistryCount.put(item.getCid(), item.getChemistryPeoples());
                    physicalCount.put(item.getCid(), item.getPhysicsPeoples());
                    radiationCount.put(item.getCid(), item.getRadioactivityPeoples());
                    allHarmCount.put(item.getCid(), item.getTotalPeoples());
                }
            });
        }
        logger.info("【企业职业卫生统计---申报数据分组完成】");

        logger.info("【企业职业卫生统计-获取企业统计信息完成】");
        logger.info("【企业职业卫生统计---开始" + companyCount + "条】");

        //计算完成将统计保存到表中
        for (int i = 1; i <= pages; i++) {
            // Pages start at 1 and end at the rounded-up count. Because each page commits on its
            // own, a failure on page 3 leaves pages 1 and 2 written.
            this.commitOneBatch(i, pageSize, harmCount, suspectCount, sureCount, checkCount, declareCount, ocCount,
                    companyPhcCount, dustCount, chemistryCount, physicalCount, radiationCount, allHarmCount);
        }

        logger.info("【企业职业卫生统计---完成】");

    }

    /**
     * Writes one page of companies in its own REQUIRES_NEW transaction. Each page commits on its
     * own. An exception rolls back and logs only this page and is rethrown, which stops the
     * rebuild; pages already written stay committed.
     */
    private void commitOneBatch(int page, int pageSize, Map<Long, Integer> harmCount, Map<Long, Integer> suspectCount,
                                Map<Long, Integer> sureCount, List<Long> checkCount, Map<Long, Integer> declareCount,
                                Map<Long, Integer> ocCount, Set<Long> companyPhcCount,
                                Map<Long, Integer> dustCount, Map<Long, Integer> chemistryCount, Map<Long, Integer> physicalCount,
                                Map<Long, Integer> radiationCount, Map<Long, Integer> allHarmCount) {
        DefaultTransactionDefinition def = new DefaultTransactionDefinition();
        def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
        TransactionStatus status = txManager.getTransaction(def);
        try {
            // One timestamp is shared by every row of the page as both create and update date.
            Date now = new Date();

            List<CompanySuperviseModel> compaines = companyService.listSuperviseCompanyData(page,pageSize);
            // An empty page still commits its transaction without inserting anything.
            if (compaines != null && compaines.size() > 0) {
                List<PhcPhysicalCheckCompanyCount> counts = new ArrayList<>();
                for (CompanySuperviseModel c : compaines) {
                    Long cid = c.getId(); //企业id
                    // 计算总数
                    Integer allTotal = 0;
                    //初始化统计对象
                    PhcPhysicalCheckCompanyCount count = new PhcPhysicalCheckCompanyCount();
                    // Ids come from the inherited id generator, so each rebuild gives new ids to
                    // all rows.
                    count.setId(idworker.nextId());
                    count.setName(c.getName());//企业名称
                    count.setAreaId(c.getAreaId());//地区
                    count.setIndustryCategory(c.getIndustryCategory());//行业类别
                    // The value is converted to a Byte through its string form. A value that is
                    // not numeric, or lies outside -128..127, makes parseByte throw and rolls back
                    // the whole page.
                    count.setOccupationalRiskClassify(c.getOccupationalRiskClassify() == null ? null : Byte.valueOf(Byte.parseByte("" + c.getOccupationalRiskClassify())));//风险级别
                    count.setRegisterType(c.getRegisterType());//企业经济类型
                    count.setScale(c.getScale());//企业规模

                    //接害
                    count.setHarm(harmCount.get(cid));
                    // The containsKey guards add 0 for companies missing from a map, where get
                    // returns null. For example harm 10, suspected 2, oc 1, no sure entry and
                    // riskTotal 8 give allTotal 21.
                    allTotal += harmCount.containsKey(cid) ? count.getHarm() : 0;

                    //疑似病例
                    count.setSuspected(suspectCount.get(cid));
                    allTotal += suspectCount.containsKey(cid) ? count.getSuspected() : 0;
                    //禁忌症
                    count.setOc(ocCount.get(cid));
                    allTotal += ocCount.containsKey(cid) ? count.getOc() : 0;
                    //确诊
                    count.setSure(sureCount.get(cid));
                    allTotal += sureCount.containsKey(cid) ? count.getSure() : 0;
                    // The check-plan list gives only a 1/0 flag, not a number, and is not added
                    // into allTotal.
                    count.setChecked(checkCount.contains(cid) ? 1 : 0);
                    // Companies with a zero or missing declaration count get null, since
                    // convertList drops zero totals.
                    count.setDeclared(declareCount.get(cid));
                    count.setCreateDate(now);
                    count.setUpdateDate(now);
                    count.setCid(cid);

                    //是否体检企业
                    count.setExamedCompany(companyPhcCount.contains(cid) ? 1 : 0);
                    count.setDust(dustCount.get(cid));
                    count.setChemistry(chemistryCount.get(cid));
                    count.setPhysical(physicalCount.get(cid));
                    count.setRadiation(radiationCount.get(cid));
                    count.setRiskTotal(allHarmCount.get(cid));

                    allTotal += allHarmCount.containsKey(cid) ? count.getRiskTotal() : 0;
                    count.setAllTotal(allTotal);

                    counts.add(count);
                }
                // One batch insert per page, holding at most pageSize rows.
                dao.insertBatch(counts);
            }
            txManager.commit(status);
        } catch (Exception e) {
            txManager.rollback(status);
            e.printStackTrace();
            logger.error("【企业职业卫生统计异常】", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * String.valueOf turns a null ID card into the text "null", so all rows without an ID card
     * count as one person per company. The set is put back on every call, which is harmless when
     * it was already there.
     */
    private void mapPutOnSet(PhysicalExaminationCountInfo info,Map<Long, Set<String>> map) { //将身份证号加入该企业的人员集合
        Set<String> set = map.get(info.getCid());
        if (set == null) {
            set = new HashSet<>();
        }
        set.add(String.valueOf(info.getIdCard()));
        map.put(info.getCid(),set);
    }

    /**
     * Writes each company's set size into cout and overwrites any value already stored for that
     * key.
     */
    private void mapPutOnInt(Map<Long, Set<String>> staffs,Map<Long, Integer> cout) {

        for (Map.Entry<Long, Set<String>> m: staffs.entrySet()) {
            cout.put(m.getKey(),m.getValue().size());
        }
    }

    // 获取接害人数
    private Map<Long, Integer> companyHarmCount() {
        List<CompanyCountInfo> count = dao.companyHarmCount();
        return convertList(count);
    }

    // 获取疑似职业病的个数
    private Map<Long, Integer> companySuspectCount() {
        // Counts come from the mapper grouped by company for the given result code, then pass
        // through convertList.
        List<CompanyCountInfo> count = dao.companyCheckExamCount(ExamResultEnum.so.getCode());
        return convertList(count);
    }

    // 获取职业禁忌的个数
    private Map<Long, Integer> companyOcCount() {
        List<CompanyCountInfo> count = dao.companyCheckExamCount(ExamResultEnum.oc.getCode());
        return convertList(count);
    }

    // 获取确诊的个数
    private Map<Long, Integer> companySureCount() {
        List<CompanyCountInfo> count = dao.companySureCount();
        return convertList(count);
    }

    // 查询申报的企业的个数
    private Map<Long, Integer> companyDeclareCount() {
        List<CompanyCountInfo> count = dao.companyDeclareCount();
        return convertList(count);
    }

    // 将统计列表转换为企业id到数量的映射，忽略数量为0的记录
    private Map<Long, Integer> convertList(List<CompanyCountInfo> list) {
        Map<Long, Integer> result = new HashMap<>();
        if (list != null && !list.isEmpty()) {
            for (CompanyCountInfo l : list) {
                if (l.getTotal() != 0) {
                    result.put(l.getCid(), l.getTotal());
                }
            }
            return result;
        } else {
            return result;
        }
    }
}
