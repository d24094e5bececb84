/*
 * Refreshes lite archive records for one or more companies over the current year and the two years
 * before it. Each entry point parses the requested archive types and asks the archive service to
 * split the archives into an add list and a refresh list. It inserts the missing rows in their own
 * committed transaction, then passes the archives to the file item service for refresh. The
 * single-company path runs under a Redisson lock, then updates reform items generated from
 * archives and queues a business data update message. The batch path writes counts to the XXL-JOB
 * log and refreshes added and existing archives in one call.
 */
package cn.belrilia.modules.health.service.litearchive.imp;

import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.health.compliance.enums.ComplianceCodeEnum;
import cn.belrilia.modules.health.compliance.service.IBusinessDataUpdateRefreshService;
import cn.belrilia.modules.health.dao.litearchive.LiteArchiveMapper;
import cn.belrilia.modules.health.entity.litearchive.LiteArchive;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyInfoService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveFileItemService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveFileNameService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveUpdateService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicNewService;
import cn.belrilia.modules.health.vo.litearchive.LiteArchiveRefreshVo;
import cn.belrilia.snowflake.IdWorker;
import cn.belrilia.common.util.StringUtils;

import com.xxl.job.core.context.XxlJobHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

/**
 * Exposed as a Dubbo service; local collaborators are Spring-injected, while the company info and
 * refresh message services are remote Dubbo references.
 */
@Slf4j
@DubboService
public class LiteArchiveUpdateServiceImpl implements ILiteArchiveUpdateService {

    @Autowired
    private ILiteArchiveService liteArchiveService;

    @Autowired
    private ILiteArchiveFileNameService fileNameService;

    @Autowired
    private ILiteArchiveFileItemService archiveFileItemService;

    @Autowired
    private  IReformItemBasicNewService reformItemBasicNewService;

    @Autowired
    private LiteArchiveMapper liteArchiveMapper;

    @Autowired
    private RedissonClient redissonClient;

    @DubboReference
    private INewComplianceCompanyInfoService companyInfoService;

    @DubboReference
    private IBusinessDataUpdateRefreshService businessDataUpdateRefreshService;

    /**
     * Used for programmatic transactions, so the archive insert can commit on its own before file
     * items are processed.
     */
    @Autowired
    private DataSourceTransactionManager txManager;
    @Autowired
    protected IdWorker idworker;

    @Override
    public void refreshArchive(Long cid, String fileNamdIds) {
        // The lock is scoped per company; when ids are given, their hash code is appended
        // directly. For cid 42 and ids hashing to 7, the lock name ends in
        // "refreshArchive:427:hot".
        String lockKey = "LiteArchiveUpdateServiceImpl:refreshArchive:" + cid;
        if (StringUtils.isNotBlank(fileNamdIds)) {
            lockKey = lockKey + fileNamdIds.hashCode();
        }
        RLock lock = redissonClient.getLock(lockKey + ":hot");
        // tryLock with no wait returns false at once if the lock is held, so a concurrent refresh
        // is logged and dropped rather than queued. Exceptions inside are logged and swallowed, so
        // callers never see a failed refresh.
        if (lock.tryLock()) {
            try {
                    //同步更新到，数据最新状态
                    syncRefreshArchiveV2(cid, fileNamdIds);
                    // Reached only when the sync refresh returns normally; the last three
                    // arguments are passed as null.
                    reformItemBasicNewService.changeStatusByCidAndGenerationSource(cid,
                            ReformGenerationSourceEnum.ARCHIVES.getValue(), null, null, null);
            } catch (Exception e) {
                log.error("档案刷新异常， cid:{}, fileNamdIds:{}", cid, fileNamdIds, e);
            } finally {
                // Unlock sits inside the branch where tryLock succeeded, so it never releases a
                // lock this call did not take.
                lock.unlock();
            }
        } else {
            log.error("档案正在刷新锁获取失败， cid:{}, fileNamdIds:{}", cid, fileNamdIds);
        }
    }

    public void syncRefreshArchiveV2(Long cid, String fileNamdIds) {
        // For a current year Y, the list holds Y, Y-1 and Y-2 as strings, so pairing only covers
        // those three years.
        List<String> yearsList = new ArrayList<>();
        yearsList.add(String.valueOf(DateUtil.getYear()));//当前年
        yearsList.add(String.valueOf(DateUtil.getYear() - 1));//上一年
        yearsList.add(String.valueOf(DateUtil.getYear() - 2));//上上一年
        List<Integer> archiveTypeList = fileNameService.parseArchiveTypeList(fileNamdIds);
        // With no archive types, nothing is queried, inserted or messaged, but refreshArchive
        // still goes on to update reform items.
        if (CollectionUtils.isEmpty(archiveTypeList)) {
            return;
        }
        // The same set of company ids is handed to both the pairing step and the file item
        // refresh.
        Set<Long> complinaceCidSet = companyInfoService.getSubmitComplianceCidSet(List.of(cid));

        LiteArchiveRefreshVo liteArchiveRefreshVo = liteArchiveService.handerArchiveRefreshPairV2(Arrays.asList(cid), archiveTypeList, yearsList,
                complinaceCidSet);
        //需新增档案
        List<LiteArchive> needAddList = liteArchiveRefreshVo.getNeedAddList();
        List<LiteArchive> refreshLiteArchives = liteArchiveRefreshVo.getRefreshLiteArchives();
        //需要新增
        if (CollectionUtils.isNotEmpty(needAddList)) {
            // REQUIRES_NEW suspends any surrounding transaction, so the insert commits
            // independently. On failure only the insert rolls back and the exception is rethrown,
            // which makes refreshArchive skip the reform item update.
            DefaultTransactionDefinition def = new DefaultTransactionDefinition();
            def.setPropagationBehavior(DefaultTransactionDefinition.PROPAGATION_REQUIRES_NEW);
            TransactionStatus status = txManager.getTransaction(def);
            try {
                liteArchiveMapper.insertList2(needAddList);
                txManager.commit(status);
            } catch (Exception e) {
                log.error("批量入库档案主表数据出错：", e);
                txManager.rollback(status);
                throw e;
            }
            // New archives are refreshed in their own call, separately from existing ones; the
            // final flag is false here, unlike the batch path.
            archiveFileItemService.handRefreshAchiveV2(needAddList, complinaceCidSet, null, null, false);
        }
        //最终需要更新archive
        needAddList.clear();
        // Duplicate types collapse before joining, so [3, 1, 3] yields a string with two entries.
        Set<Integer> archiveTypeSet = new HashSet<>(archiveTypeList);
        if (CollectionUtils.isNotEmpty(refreshLiteArchives)) {
            archiveFileItemService.handRefreshAchiveV2(refreshLiteArchives, complinaceCidSet, null, null, false);
        }
        Map<String, Object> params = new HashMap<>();
        // The key is the CODE14 code followed by ":archiveTypeStr". The message is queued even
        // when no archive needed adding or refreshing.
        params.put(ComplianceCodeEnum.CODE14.getCode() + ":archiveTypeStr", StringUtils.join(archiveTypeSet, ","));
        businessDataUpdateRefreshService.addBusinessDataUpdateMsg(cid, params, new ComplianceCodeEnum[]{ComplianceCodeEnum.CODE14});

    }

    @Override
    public void asyncRefreshArchiveV2(List<Long> cidList, String fileNamdIds) {
        // An empty company list or an empty archive type list ends the batch before any remote
        // call.
        if (CollectionUtils.isEmpty(cidList)) {
            return;
        }
        List<Integer> archiveTypeList = fileNameService.parseArchiveTypeList(fileNamdIds);
        if (CollectionUtils.isEmpty(archiveTypeList)) {
            return;
        }
        List<String> yearsList = new ArrayList<>();
        yearsList.add(String.valueOf(DateUtil.getYear()));//当前年
        yearsList.add(String.valueOf(DateUtil.getYear() - 1));//上一年
        yearsList.add(String.valueOf(DateUtil.getYear() - 2));//上上一年

        Set<Long> complinaceCidSet = companyInfoService.getSubmitComplianceCidSet(cidList);
        LiteArchiveRefreshVo liteArchiveRefreshVo = liteArchiveService.handerArchiveRefreshPairV2(cidList, archiveTypeList, yearsList,
                complinaceCidSet);
        //需新增档案
        List<LiteArchive> needAddList = liteArchiveRefreshVo.getNeedAddList();
        List<LiteArchive> refreshLiteArchives = liteArchiveRefreshVo.getRefreshLiteArchives();
        //需要新增
        if (CollectionUtils.isNotEmpty(needAddList)) {
            DefaultTransactionDefinition def = new DefaultTransactionDefinition();
            def.setPropagationBehavior(DefaultTransactionDefinition.PROPAGATION_REQUIRES_NEW);
            // Same independent insert transaction as the single path, but the rethrown exception
            // reaches the caller directly, since nothing here catches it.
            TransactionStatus status = txManager.getTransaction(def);
            try {
                liteArchiveMapper.insertList2(needAddList);
                txManager.commit(status);
            } catch (Exception e) {
                log.error("批量入库档案主表数据出错：", e);
                txManager.rollback(status);
                throw e;
            }
            XxlJobHelper.log("需新增档案数：{}", needAddList.size());
            // Newly inserted archives join the refresh list, so a single handRefreshAchiveV2 call
            // covers both kinds with the flag set to true.
            refreshLiteArchives.addAll(needAddList);
        }
        //最终需要更新archive
        if (CollectionUtils.isNotEmpty(refreshLiteArchives)) {
            // Counts go to the XXL-JOB execution log rather than the class logger.
            XxlJobHelper.log("需更新档案数：{}", refreshLiteArchives.size());
            archiveFileItemService.handRefreshAchiveV2(refreshLiteArchives, complinaceCidSet, null, null,
                    true);

        }
    }

}
