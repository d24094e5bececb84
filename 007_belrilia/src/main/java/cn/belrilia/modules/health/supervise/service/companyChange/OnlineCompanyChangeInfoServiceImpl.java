/*
 * Backfills and cleans company-change data across a main change table and its detail table. The
 * two backfill methods first read the affected rows through the injected mappers, build the new
 * values in memory, and then write them through a separate MyBatis BATCH session that is flushed
 * in chunks. The cleanup methods call single mapper statements for each table in turn, so each
 * pair runs inside one transaction. A status method marks one change as returned and its detail
 * rows as pending confirmation.
 */
package cn.belrilia.modules.health.supervise.service.companyChange;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.common.config.Global;
import cn.belrilia.modules.health.supervise.dao.companyChange.CompanyChangeInfoDetailMapper;
import cn.belrilia.modules.health.supervise.dao.companyChange.CompanyChangeInfoMapper;
import cn.belrilia.modules.health.supervise.entity.companyChange.CompanyChangeInfo;
import cn.belrilia.modules.health.supervise.entity.companyChange.CompanyChangeInfoDetail;
import cn.belrilia.modules.health.supervise.enums.companyChange.CompanyChangeDetailStatusEnum;
import cn.belrilia.modules.health.supervise.enums.companyChange.CompanyChangeStatusEnum;
import cn.belrilia.modules.health.supervise.enums.WorkOperateLogStatusEnum;
import cn.belrilia.modules.health.supervise.vo.companyChange.CompanyChangeCorrectSupervisionAreaIdVo;

import jakarta.annotation.Resource;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboService;
import org.apache.ibatis.session.ExecutorType;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronizationManager;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Slf4j
@Transactional(readOnly = true)
public class OnlineCompanyChangeInfoServiceImpl implements IOnlineCompanyChangeInfoService {

    @Autowired
    private CompanyChangeInfoMapper companyChangeInfoMapper;
    @Autowired
    private CompanyChangeInfoDetailMapper companyChangeInfoDetailMapper;

    /**
     * Used only to open BATCH-executor sessions, so bulk updates are queued and sent in chunks
     * instead of running one round trip per row.
     */
    @Resource
    private SqlSessionFactory sqlSessionFactory ;

    /**
     * Number of queued updates after which a batch session is flushed to the database.
     */
    private static final int BATCH_SIZE1000 = 1000;
    /**
     * Interval, in rows, for the progress log lines while data is being prepared.
     */
    private static final int BATCH_SIZE500 = 500;

    /**
     * 补充type
     */
    @Override
    @Transactional
    public void buChong1() {
        //查询changeType为空的数据
        Example example = new Example(CompanyChangeInfoDetail.class);
        // Only valid detail rows that still lack a change type are picked up, so rows filled in by
        // an earlier run are not read again.
        example.createCriteria().andIsNull("changeType").andEqualTo("isValid", Global.TRUE);
        List<CompanyChangeInfoDetail> list = companyChangeInfoDetailMapper.selectByExample(example);

        log.info("[补充子表type数据] 开始");
        if (CollUtil.isNotEmpty(list)) {
            log.info("[补充子表type数据] 共需要调整数据{}条", list.size());
            int j = 1;
            for (CompanyChangeInfoDetail companyChangeInfoDetailNew : list) {
                // Logs every 500th row and the last one; for example, 1200 rows log at 500, 1000
                // and 1200.
                if (j % BATCH_SIZE500 == 0 || j == list.size()) {
                    log.info("[补充子表type数据] 正在整理数据第{}条", j);
                }
                // One lookup per detail row fetches the parent change, and its type is copied onto
                // the in-memory detail.
                CompanyChangeInfo companyChangeInfoNew = companyChangeInfoMapper.onlineCompanyChangeInfo(companyChangeInfoDetailNew.getChangeInfoId());
                companyChangeInfoDetailNew.setChangeType(companyChangeInfoNew.getChangeType());
                j++;
            }
            log.info("[补充子表type数据] 整理数据完毕");

            //分批写入数据
            log.info("[补充子表type数据] 更新子表数据开始");
            SqlSession batchSqlSession = sqlSessionFactory.openSession(ExecutorType.BATCH);
            try {
                int i = 1;
                int size = list.size();
                CompanyChangeInfoDetailMapper mapper = batchSqlSession.getMapper(CompanyChangeInfoDetailMapper.class);
                for (CompanyChangeInfoDetail companyChangeInfoDetailNew : list) {
                    mapper.updateByPrimaryKeySelective(companyChangeInfoDetailNew);
                    // Sends the queued updates every 1000 rows and after the last row; for
                    // example, 2300 rows flush at 1000, 2000 and 2300.
                    if (i % BATCH_SIZE1000 == 0 || i == size) {
                        batchSqlSession.flushStatements();
                    }
                    i++;
                }
                // Passes force as true only when no Spring transaction synchronization is active
                // on this thread.
                batchSqlSession.commit(!TransactionSynchronizationManager.isSynchronizationActive());
            } catch (Exception e) {
                // The exception is rethrown after the rollback, so the caller sees the failure.
                e.printStackTrace();
                // Discards any updates that are still queued before the failure is wrapped and
                // rethrown.
                batchSqlSession.rollback();
                throw new RuntimeException(e);
            } finally {
                batchSqlSession.close();
            }
            log.info("[补充子表type数据] 更新子表数据结束");
        }
        log.info("[补充子表type数据] 结束");
    }




    /**
     * 补充isTransProvincial
     */
    @Override
    @Transactional
    public void buChong2() {
        //查询isTransProvincial=1的数据
        Example example = new Example(CompanyChangeInfoDetail.class);
        example.createCriteria().andEqualTo("isTransProvincial", 1).andEqualTo("isValid", Global.TRUE);
        List<CompanyChangeInfoDetail> list = companyChangeInfoDetailMapper.selectByExample(example);

        log.info("[补充主表isTransProvincial数据] 开始");
        // Reduces the detail rows to the distinct parent change ids; for example, details with
        // parent ids 5, 5 and 7 become [5, 7].
        List<Long> ids = list.stream().filter(i -> i.getIsTransProvincial() == 1).mapToLong(CompanyChangeInfoDetail :: getChangeInfoId).boxed().distinct().collect(Collectors.toList());
        if (CollUtil.isNotEmpty(ids)) {
            log.info("[补充主表isTransProvincial数据] 共需要调整数据{}条", ids.size());
            List<CompanyChangeInfo> rst = new ArrayList<>(ids.size());
            int j = 1;
            for (Long id : ids) {
                if (j % BATCH_SIZE500 == 0 || j == ids.size()) {
                    log.info("[补充主表isTransProvincial数据] 正在整理数据第{}条", j);
                }
                // Only the id and the flag are set, so the selective update writes just the
                // isTransProvincial column and leaves the other columns unchanged.
                CompanyChangeInfo companyChangeInfoNew = new CompanyChangeInfo();
                companyChangeInfoNew.setId(id);
                companyChangeInfoNew.setIsTransProvincial(1);
                rst.add(companyChangeInfoNew);
                j++;
            }
            log.info("[补充主表isTransProvincial数据] 整理数据完毕");

            //分批写入数据
            log.info("[补充主表isTransProvincial数据] 更新主表数据开始");
            SqlSession batchSqlSession = sqlSessionFactory.openSession(ExecutorType.BATCH);
            try {
                int i = 1;
                int size = list.size();
                CompanyChangeInfoMapper mapper = batchSqlSession.getMapper(CompanyChangeInfoMapper.class);
                for (CompanyChangeInfo companyChangeInfoNew : rst) {
                    mapper.updateByPrimaryKeySelective(companyChangeInfoNew);
                    if (i % BATCH_SIZE1000 == 0 || i == size) {
                        batchSqlSession.flushStatements();
                    }
                    i++;
                }
                batchSqlSession.commit(!TransactionSynchronizationManager.isSynchronizationActive());

            } catch (Exception e) {
                e.printStackTrace();
                batchSqlSession.rollback();
                throw new RuntimeException(e);
            } finally {
                batchSqlSession.close();
            }
            log.info("[补充主表isTransProvincial数据] 更新主表数据结束");
        }
        log.info("[补充主表isTransProvincial数据] 结束");
    }





    /**
     * 删除所有单位变更信息的（草稿状态或删除状态）
     */
    @Override
    @Transactional
    public void shanChu1() {
        log.info("[删除所有单位变更信息的（草稿状态或删除状态）] 开始");
        // The main-table statement runs before the detail-table statement, and both run in this
        // method's write transaction.
        companyChangeInfoMapper.shanChu1();
        companyChangeInfoDetailMapper.shanChu1();

        log.info("[删除所有单位变更信息的（草稿状态或删除状态）] 结束");

    }

    /**
     * 矫正两表因删测试数据而导致的差异
     */
    @Override
    @Transactional
    public void jiaoZheng1() {
        log.info("[矫正两表因删测试数据而导致的差异] 开始");
        // Both tables are corrected inside the same transaction, so if the second statement fails,
        // the first is rolled back as well.
        companyChangeInfoMapper.jiaoZheng1();
        companyChangeInfoDetailMapper.jiaoZheng1();
        log.info("[矫正两表因删测试数据而导致的差异] 结束");

    }


    /**
     * 删除子表测试企业数据
     */
    @Override
    @Transactional
    public void shanChuCs1() {
        log.info("[删除子表测试企业数据] 开始");
        companyChangeInfoDetailMapper.shanChuCs1();

        log.info("[删除子表测试企业数据] 结束");

    }


    /**
     * Maps the numeric status 1 to report, 2 to pass, 3 to back and 4 to ignore. A null status or
     * any other value gives null.
     */
    private Byte getWorkStatus(Byte status) {
        if (status == null) {
            return null;
        }
        if (status == 1) {
            return WorkOperateLogStatusEnum.report.getVal();
        }
        if (status == 3) {
            return WorkOperateLogStatusEnum.back.getVal();
        }
        if (status == 2) {
            return WorkOperateLogStatusEnum.pass.getVal();
        }
        if (status == 4) {
            return WorkOperateLogStatusEnum.ignore.getVal();
        }
        return null;
    }

    @Override
    public List<CompanyChangeCorrectSupervisionAreaIdVo> getNeedUpdateCompanySupervisionUnitCids(Integer belongType) {
        // Delegates to the mapper; belongType is passed through unchanged as the query filter.
        return companyChangeInfoMapper.getNeedUpdateCompanySupervisionUnitCids(belongType);
    }

    @Transactional
    @Override
    public void gengxinzhuangtai(Long changeInfoId) {
        // A null id makes this a no-op instead of an update with an empty id condition.
        if(Objects.isNull(changeInfoId)){
            return;
        }
        Example example = new Example(CompanyChangeInfoDetail.class);
        example.createCriteria().andEqualTo("isValid",Global.TRUE).andEqualTo("changeInfoId",changeInfoId);
        CompanyChangeInfoDetail companyChangeInfoDetail = new CompanyChangeInfoDetail();
        companyChangeInfoDetail.setDetailStatus(CompanyChangeDetailStatusEnum.PENDING_CONFIRMATION.getCode());
        // The selective update sets only detailStatus on every valid detail row of this change.
        companyChangeInfoDetailMapper.updateByExampleSelective(companyChangeInfoDetail,example);

        Example example2 = new Example(CompanyChangeInfo.class);
        example2.createCriteria().andEqualTo("isValid",Global.TRUE).andEqualTo("id",changeInfoId);
        CompanyChangeInfo companyChangeInfo = new CompanyChangeInfo();
        companyChangeInfo.setStatus(CompanyChangeStatusEnum.RETURNED.getCode());
        // The parent change row is then set to returned, but only if it is still valid.
        companyChangeInfoMapper.updateByExampleSelective(companyChangeInfo, example2);
    }
}
