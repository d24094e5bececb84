/*
 * Rebuilds the training statistics table from scratch. It deletes every TrainPlanCount row, loads
 * per-company totals from the mapper into maps keyed by company id, then walks the supervised
 * companies page by page. For each company with any training or certificate activity it writes one
 * summary row. The count maps and the declared-company id list are built once before paging, and
 * every batch reads them without changing them. Each batch is inserted in its own REQUIRES_NEW
 * transaction, so a failing page is rolled back and logged while the other pages stay committed;
 * addCountData1 loads all companies at once instead of paging.
 */
package cn.belrilia.modules.health.service.work.impl.train;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.health.dao.work.train.TrainPlanCountMapper;
import cn.belrilia.modules.health.entity.work.check.vo.count.CompanyCountInfo;
import cn.belrilia.modules.health.entity.work.train.TrainPlanCount;
import cn.belrilia.modules.health.service.base.ICompanyService;
import cn.belrilia.modules.health.service.work.train.ITrainPlanCountService;
import cn.belrilia.modules.health.supervise.service.declare.IDeclareBaseService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
 * <p/>
 * 企业职业卫生教育培训统计服务实现类<br />
 *
 * @Package: cn.belrilia.modules.health.service.work.impl.train
 * @ClassName: TrainPlanCountServiceImpl
 */
@DubboService
public class TrainPlanCountServiceImpl extends BaseServiceImpl<TrainPlanCountMapper, TrainPlanCount> implements
                                                                                                            ITrainPlanCountService {

    @Autowired
    TrainPlanCountMapper   trainPlanCountMapper;

    @DubboReference
    IDeclareBaseService    declareBaseService;

    @Autowired
    ICompanyService        companyService;

    /**
     * Opens a separate programmatic transaction for each inserted batch, independent of the
     * declarative one on addCountData.
     */
    @Autowired
    private DataSourceTransactionManager txManager;

    /**
     * An Example with no criteria matches every row, so this empties the whole statistics table
     * before it is rebuilt.
     */
    private void clearAll(){
        Example example = new Example(TrainPlanCount.class);
        trainPlanCountMapper.deleteByExample(example);
    }

    @Transactional(readOnly = false)
    public void addCountData(){
        clearAll();

        Integer companyCount = companyService.countSuperviseCompanyData();
        // With no supervised companies there is nothing to page through, and the table is left
        // empty by clearAll.
        if(companyCount == null || companyCount==0){
            return;
        }

        // 获取统计数据
        Map<Long, Integer> certEffectiveCount = companyCertEffectiveCount();
        Map<Long, Integer> certEffectiveMainCount = certEffectiveMainCount();
        Map<Long, Integer> manaTrainCount = companyManaTrainInfoCount();
        // Companies returned here count as having training info even without a local training
        // total. A null result becomes an empty list so the later contains() check needs no null
        // test.
        List<Long> declareCids = declareBaseService.getTrainCidListByYear( null, null,null);
        if(declareCids==null){
            declareCids = new ArrayList<>();
        }

        // Page count by ceiling division at 1000 companies per page; for example, 2500 companies
        // gives ceil(2.5) = 3 pages, numbered from 1.
        int pages = (int)Math.ceil(companyCount/1000.0);
        // 分页处理数据
        for(int i=1;i<=pages;i++){
            // A page that fails is caught inside commitOneBatch, so the loop carries on with the
            // next page.
            commitOneBatch(i,1000,certEffectiveMainCount,certEffectiveCount,manaTrainCount,declareCids);
        }

        logger.info("【企业职业卫生教育培训统计完成】");
        logger.error("企业培训情况="+manaTrainCount.values().size());
    }

    /**
     * Per-company totals keyed by company id; they feed certEffectiveNumMain and the mainHseMana
     * flag.
     */
    private Map<Long, Integer> certEffectiveMainCount() {
        List<CompanyCountInfo> count = trainPlanCountMapper.certEffectiveMainCount();
        return convertList(count);
    }


    /**
     * Builds the summary rows for one page of companies and inserts them. Each flag is 1 when its
     * matching total is present and above zero, otherwise 0. For example, a company with
     * certEffectiveCount 3 and no main total gets equipmentHseMana 1 and mainHseMana 0.
     */
    private void commitOneBatch(int page,int pageSize,Map<Long, Integer> certEffectiveMainCount,
                                Map<Long, Integer> certEffectiveCount,
                                Map<Long, Integer> manaTrainCount,
                                List<Long> declareCids) {
        // Stays null until a transaction is opened, so the catch block rolls back only when an
        // insert was started.
        TransactionStatus status = null;
        try {
            List<CompanySuperviseModel> compaines = companyService.listSuperviseCompanyData(page,pageSize);
            List<TrainPlanCount> counts = new ArrayList<>();
            for(CompanySuperviseModel company : compaines){
                TrainPlanCount data = new TrainPlanCount();
                Long cid = company.getId();
                data.setId(idworker.nextId());
                data.setCertEffectiveNum(certEffectiveCount.get(cid));
                if(certEffectiveCount.get(cid)!=null && certEffectiveCount.get(cid)>0){
                    data.setEquipmentHseMana(1);
                }else {
                    data.setEquipmentHseMana(0);
                }
                data.setCertEffectiveNumMain(certEffectiveMainCount.get(cid));
                if(certEffectiveMainCount.get(cid)!=null && certEffectiveMainCount.get(cid)>0){
                    data.setMainHseMana(1);
                }else {
                    data.setMainHseMana(0);
                }
                // Training info is set when the local training total is positive or when the
                // company id is in the declared list.
                if((manaTrainCount.get(cid)!=null && manaTrainCount.get(cid)>0)
                    || declareCids.contains(cid)){

                    data.setManaTrainInfo(1);
                }else {
                    data.setManaTrainInfo(0);
                }
                data.setCid(company.getId());
                data.setAreaId(company.getAreaId());
                data.setIndustryCategory(company.getIndustryCategory());
                // Converted to a Byte through its string form; a value that does not parse as a
                // byte throws, and the catch below abandons the whole page.
                data.setOccupationalRiskClassify(
                    company.getOccupationalRiskClassify()==null
                        ?null
                        :Byte.valueOf(Byte.parseByte(""+company.getOccupationalRiskClassify())));
                data.setRegisterType(company.getRegisterType());
                data.setScale(company.getScale());
                data.setCreateDate(new Date());
                data.setUpdateDate(new Date());
                // Only companies with at least one non-zero indicator get a row, so companies with
                // no certificates and no training are left out of the table rather than stored as
                // zeros.
                if((data.getManaTrainInfo()!=null && data.getManaTrainInfo()!=0)
                    || (data.getCertEffectiveNumMain()!=null && data.getCertEffectiveNumMain()!=0)
                    || (data.getCertEffectiveNum()!=null && data.getCertEffectiveNum()!=0)
                    || (data.getEquipmentHseMana()!=0)
                    || (data.getMainHseMana()!=0)){
                    counts.add(data);
                }
            }

            // An empty page opens no transaction; otherwise the batch is inserted in a new
            // transaction that commits on its own.
            if (counts.size() > 0) {
                DefaultTransactionDefinition def = new DefaultTransactionDefinition();
                def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
                status = txManager.getTransaction(def);

                dao.insertBatch(counts);
                txManager.commit(status);
            }
        } catch (Exception e) {
            if(status!=null) {
                txManager.rollback(status);
            }
            e.printStackTrace();
            logger.error("【企业基础信息同步出错】",e);
        }
    }

    /**
     * Unpaged variant: loads every supervised company into memory and sets only equipmentHseMana
     * and manaTrainInfo, with no main-certificate totals and no declared list. It writes a row for
     * every company, flushing every 1000 rows.
     */
    public void addCountData1(){
        clearAll();

        List<CompanySuperviseModel> companies = companyService.listSuperviseCompanyData();
        if(companies==null||companies.isEmpty()){
            return;
        }

        // 获取统计数据
        Map<Long, Integer> certEffectiveCount = companyCertEffectiveCount();
        Map<Long, Integer> manaTrainCount = companyManaTrainInfoCount();


        List<TrainPlanCount> counts = new ArrayList<>();
        for(CompanyBaseInfoModel company : (List<CompanyBaseInfoModel>) (List) companies){
            TrainPlanCount data = new TrainPlanCount();
            Long cid = company.getId();
            data.setId(idworker.nextId());
            data.setCertEffectiveNum(certEffectiveCount.get(cid));
            if(certEffectiveCount.get(cid)!=null && certEffectiveCount.get(cid)>0){
                data.setEquipmentHseMana(1);
            }else {
                data.setEquipmentHseMana(0);
            }
            if(manaTrainCount.get(cid)!=null && manaTrainCount.get(cid)>0){
                data.setManaTrainInfo(1);
            }else {
                data.setManaTrainInfo(0);
            }
            data.setCid(company.getId());
            data.setAreaId(company.getAreaId());
            data.setIndustryCategory(company.getIndustryCategory());
            data.setOccupationalRiskClassify(
                company.getOccupationalRiskClassify()==null
                    ?null
                    :Byte.valueOf(Byte.parseByte(""+company.getOccupationalRiskClassify())));
            data.setRegisterType(company.getRegisterType());
            data.setScale(company.getScale());
            data.setCreateDate(new Date());
            data.setUpdateDate(new Date());
            counts.add(data);

            // Flushes at exactly 1000 rows and starts a new list; for example, 2500 companies give
            // inserts of 1000 and 1000, then 500 after the loop.
            if (counts.size() == 1000) {
                commitOne(counts);
                counts = new ArrayList<>();
            }
        }

        if(counts.size() > 0) {
            commitOne(counts);
        }

        logger.info("【企业职业卫生教育培训统计完成】");
    }

    /**
     * Inserts one batch in its own REQUIRES_NEW transaction. On failure only this batch is rolled
     * back, and the error is logged, not rethrown, so the caller carries on.
     */
    private void commitOne(List<TrainPlanCount> counts) {
        DefaultTransactionDefinition def = new DefaultTransactionDefinition();
        def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
        TransactionStatus status = txManager.getTransaction(def);
        try {
            trainPlanCountMapper.insertBatch(counts);
            txManager.commit(status);
        } catch (Exception e) {
            txManager.rollback(status);
            e.printStackTrace();
            logger.error("【企业职业卫生教育培训统计出错】",e);
        }
    }

    /**
     * Each helper of this kind runs one mapper aggregate query and turns its rows into a map from
     * company id to total.
     */
    private Map<Long, Integer> companyFullTimeCount(){
        List<CompanyCountInfo> count = trainPlanCountMapper.companyFullTimeCount();
        return convertList(count);
    }

    private Map<Long, Integer> companyPartTimeCount(){
        List<CompanyCountInfo> count = trainPlanCountMapper.companyPartTimeCount();
        return convertList(count);
    }

    private Map<Long, Integer> companyHseManaCount(){
        List<CompanyCountInfo> count = trainPlanCountMapper.companyHseManagCount();
        return convertList(count);
    }

    private Map<Long, Integer> companyCertEffectiveCount(){
        List<CompanyCountInfo> count = trainPlanCountMapper.companyCertEffectiveCount();
        return convertList(count);
    }

    private Map<Long, Integer> companyManaTrainInfoCount(){
        List<CompanyCountInfo> count = trainPlanCountMapper.companyManaTrainInfoCount();
        return convertList(count);
    }

    /**
     * Null or empty input yields an empty map, so callers can use get() without a null check; if a
     * cid appears twice, the later row's total wins.
     */
    private Map<Long, Integer> convertList(List<CompanyCountInfo> list) {
        Map<Long, Integer> result = new HashMap<>();
        if(list==null||list.isEmpty()){
            return result;
        }
        for(CompanyCountInfo l : list){
            result.put(l.getCid(),l.getTotal());
        }
        return result;
    }

}
