/*
 * Rebuilds the local company base info table from the supervised company data provided by
 * ICompanyService. The main flow first deletes every existing row in its own committed
 * transaction. It then copies the data in pages of 1000, each page fetched and inserted in a
 * separate REQUIRES_NEW transaction. A failing page is rolled back and logged while the other
 * pages stay committed, so a run can finish with some rows missing. copySuperviseFromDataCentre1
 * loads everything in one call and inserts it in chunks of 1000 the same way.
 */
package cn.belrilia.modules.health.service.base.impl.company;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.health.dao.base.company.CompanyBaseInfoMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyBaseInfo;
import cn.belrilia.modules.health.service.base.ICompanyService;
import cn.belrilia.modules.health.service.base.company.ICompanyBaseInfoService;

import java.util.ArrayList;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.DefaultTransactionDefinition;

import tk.mybatis.mapper.entity.Example;

/**
 * 企业基本信息从数据中心同步 .
 *
 */
@DubboService
public class CompanyBaseInfoServiceImpl extends BaseServiceImpl<CompanyBaseInfoMapper, CompanyBaseInfo> implements ICompanyBaseInfoService {

    @Autowired
    ICompanyService companyService;

    @Autowired
    private DataSourceTransactionManager txManager;

    @Transactional
    public void copySuperviseFromDataCentre() {
        logger.info("【企业基础信息同步---开始】");
        clearOld();
        int total = companyService.countSuperviseCompanyData();
        int pageSize = 1000;
        // The page count follows from total. For example, total 2500 runs pages 1, 2 and 3
        // (offsets 0, 1000 and 2000), and total 0 runs none.
        for (int page = 1; (page - 1) * pageSize < total; page++) {
            commitOneBatch(page, pageSize);
        }
        logger.info("【企业基础信息同步---完成】");
    }


    private void commitOneBatch(int page, int pageSize) {

        DefaultTransactionDefinition def = new DefaultTransactionDefinition();
        // REQUIRES_NEW suspends the outer transaction, so this page commits or rolls back on its
        // own.
        def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
        TransactionStatus status = txManager.getTransaction(def);
        try {
            List<CompanySuperviseModel> counts = companyService.listSuperviseCompanyData(page, pageSize);
            //批量插入
            dao.insertBatch(counts);
            txManager.commit(status);
        } catch (Exception e) {
            txManager.rollback(status);
            e.printStackTrace();
            logger.error("【企业基础信息同步出错】", e);
        }
    }

    public void copySuperviseFromDataCentre1() {
        logger.info("【企业基础信息同步---开始】");
        clearOld();
        logger.info("【企业基础信息同步---清除旧数据完成】");
        List<CompanySuperviseModel> companies = companyService.listSuperviseCompanyData();
        logger.info("【企业基础信息同步---获取数据中心企业完成】");
        // The table has already been cleared by this point, so an empty source leaves it empty.
        if (companies == null || companies.isEmpty()) {
            return;
        }
        List<CompanySuperviseModel> infos = new ArrayList<>();
        logger.info("【企业基础信息同步---开始转换企业基础信息：" + companies.size() + "条】");
        int i = 1;
        for (CompanySuperviseModel c : companies) {
            infos.add(c);
            // Collects rows until 1000 are held, inserts them, then starts a new list.
            if (infos.size() == 1000) {
                logger.info("【企业基础信息同步开始第：" + i + "批】");
                commitOne(infos);
                infos = new ArrayList<>();
                i++;
                logger.info("【企业基础信息同步结束第：" + i + "批】");
            }
        }
        // Inserts the rows left over from the last full chunk, for example 500 rows when 2500 were
        // fetched.
        if (infos.size() > 0) { //最后不足一批的
            logger.info("【企业基础信息同步开始第：" + i + "批】");
            commitOne(infos);
            logger.info("【企业基础信息同步结束第：" + i + "批】");
        }
        logger.info("【企业基础信息同步---完成】");
    }

    private void clearOld() {
        DefaultTransactionDefinition def = new DefaultTransactionDefinition();
        def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
        TransactionStatus status = txManager.getTransaction(def);
        try {
            Example example = new Example(CompanyBaseInfo.class);
            // An Example with no criteria matches every row, so the whole table is deleted.
            dao.deleteByExample(example);
            txManager.commit(status);
        } catch (Exception e) {
            txManager.rollback(status);
            e.printStackTrace();
            logger.error("【企业基础信息清除旧数据出错】", e);
            // Unlike the insert batches, a failed delete is rethrown, which stops the copy before
            // any new rows are inserted.
            throw new RuntimeException(e);
        }
        logger.info("【企业基础信息同步---清除旧数据完成】");
    }

    private void clearOld1() {
        dao.clearAll();
    }

    private void commitOne(List<CompanySuperviseModel> counts) {
        DefaultTransactionDefinition def = new DefaultTransactionDefinition();
        def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
        TransactionStatus status = txManager.getTransaction(def);
        try {
            //批量插入
            dao.insertBatch(counts);
            txManager.commit(status);
        } catch (Exception e) {
            txManager.rollback(status);
            e.printStackTrace();
            logger.error("【企业基础信息同步出错】", e);
        }
    }
}
