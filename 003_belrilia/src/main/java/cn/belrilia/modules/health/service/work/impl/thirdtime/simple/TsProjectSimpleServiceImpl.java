/*
 * Manages project records of type TsProjectSimple: paging, counting, saving, submitting into the
 * key-factory approval flow, applying approval outcomes, closing, and bulk status resets. Most
 * saves pass through saveOrUpdateTsProject, which validates the record, keeps its linked lite
 * archive in step, writes it and publishes a HomeDataEvent. saveInfo wraps saveInfoDetail in a
 * per-project Redisson lock, and saveInfoDetail then creates or reuses key-factory and
 * approval-history records. syncData pulls records from the remote IThreeTimeDataService in
 * batches, splits them into inserts and updates against rows already stored, and writes each batch
 * in its own new transaction. The class default is a read-only transaction, and writing methods
 * override it.
 */
package cn.belrilia.modules.health.service.work.impl.thirdtime.simple;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.database.persistence.LayUiResponseResult;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.compliance.enums.ComplianceCodeEnum;
import cn.belrilia.modules.health.compliance.service.IBusinessDataUpdateRefreshService;
import cn.belrilia.modules.health.compliance.service.IComplianceScoreRefreshService;
import cn.belrilia.modules.health.component.event.HomeDataEvent;
import cn.belrilia.modules.health.dao.litearchive.LiteArchiveMapper;
import cn.belrilia.modules.health.dao.work.thirdtime.LiteArchiveTsLinkMapper;
import cn.belrilia.modules.health.dao.work.thirdtime.simple.TsProjectSimpleMapper;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.litearchive.LiteArchive;
import cn.belrilia.modules.health.entity.work.thirdtime.LiteArchiveTsLink;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectSimple;
import cn.belrilia.modules.health.enums.homedata.HomeDataEventEnum;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.enums.reform.ReformStatusEnum;
import cn.belrilia.modules.health.enums.thirdtime.TsProjectSimpleDataSourceEnum;
import cn.belrilia.modules.health.enums.thirdtime.TsProjectSimpleRelatedEnum;
import cn.belrilia.modules.health.enums.thirdtime.TsProjectSimpleStatusEnum;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.param.threeTime.EditParam;
import cn.belrilia.modules.health.pojo.ComplianceTsProjectCount;
import cn.belrilia.modules.health.pojo.self.TsProjectInfo;
import cn.belrilia.modules.health.service.base.ICompanyService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveService;
import cn.belrilia.modules.health.service.litearchive.simple.ILiteArchiveSimpleService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.service.work.thirdtime.ILiteArchiveTsLinkService;
import cn.belrilia.modules.health.service.work.thirdtime.simple.ITsProjectSimpleService;
import cn.belrilia.modules.health.supervise.entity.keyFactory.KeyFactory;
import cn.belrilia.modules.health.supervise.entity.keyFactory.KeyFactoryApprovalHistory;
import cn.belrilia.modules.health.supervise.enums.keyFactory.HistoryStatusEnum;
import cn.belrilia.modules.health.supervise.enums.keyFactory.KeyFactoryStatusEnum;
import cn.belrilia.modules.health.supervise.enums.keyFactory.KeyFactoryTypeEnum;
import cn.belrilia.modules.health.supervise.service.keyFactory.IKeyFactoryApprovalHistoryService;
import cn.belrilia.modules.health.supervise.service.keyFactory.IKeyFactoryService;
import cn.belrilia.modules.health.thirdOrganization.util.StringUtil;
import cn.belrilia.services.wanda.api.entity.threeTime.ThreeTimeData;
import cn.belrilia.services.wanda.api.service.threeTime.IThreeTimeDataService;

import com.alibaba.fastjson.JSON;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.belrilia.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Lazy;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.DefaultTransactionDefinition;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;

import tk.mybatis.mapper.entity.Example;

/**
 * <p>
 * 职业病-lite版三同时项目  服务类
 * </p>
 *
 */
@DubboService
@Transactional(readOnly = true)
@Slf4j
public class TsProjectSimpleServiceImpl extends BaseServiceImpl<TsProjectSimpleMapper, TsProjectSimple> implements ITsProjectSimpleService {

    /**
     * Keeps the linked lite archive in step with project saves and deletes, and inserts archives
     * in batches during sync.
     */
    @Autowired
    private ILiteArchiveSimpleService liteArchiveSimpleService;

    /**
     * Used only to publish HomeDataEvent after a project is saved or deleted.
     */
    @Autowired
    private ApplicationContext ac;

    @DubboReference
    IThreeTimeDataService threeTimeDataService;


    /**
     * Injected lazily and as optional, so the bean is resolved on first use rather than at
     * startup.
     */
    @Autowired(required = false)
    @Lazy
    private ILiteArchiveTsLinkService liteArchiveTsLinkService;

    @Autowired
    ICompanyService companyService;

    @Autowired
    IReformItemBasicService reformItemBasicService;

    @Autowired
    private DataSourceTransactionManager txManager;

    @DubboReference
    IKeyFactoryService keyFactoryService;

    @DubboReference
    IKeyFactoryApprovalHistoryService keyFactoryApprovalHistoryService;

    @DubboReference
    ISysFileProvideService sysFileProvideService;

    /**
     * Provides the per-project lock taken in saveInfo.
     */
    @Autowired
    private RedissonClient redissonClient;

    @DubboReference
    IComplianceScoreRefreshService scoreRefreshService;

    @DubboReference
    IBusinessDataUpdateRefreshService businessDataUpdateRefreshService;

    @Autowired
    IStaffInfoService staffInfoService;
    @Autowired
	ILiteArchiveService liteArchiveService;


    /**
     * PageHelper.startPage applies to the next query only, so it must stay directly before
     * dao.pageTsProjectSimple. Only cid, year and type reach the mapper; the local paramts object
     * is built but not passed on.
     */
    public PageInfo<TsProjectSimple> pageTsProjectSimple(JqGridParam param, Integer year, Byte type) {
        TsProjectSimple paramts = new TsProjectSimple();
        paramts.setCid(param.getCid());

        PageHelper.startPage(param.getPage(),param.getRows());
        List<TsProjectSimple> tsProjectSimpleList =dao.pageTsProjectSimple(param.getCid(),year,type);
        return new PageInfo<>(tsProjectSimpleList);
    }

    /**
     * On update, the project is linked to a lite archive if it has none, and the archive is
     * renamed when the name changed. On insert, the project is stored as valid and then given a
     * new archive. The cid argument is used only for new records, events and archive creation.
     */
    @Transactional(readOnly = false)
    public TsProjectSimple saveOrUpdateTsProject(TsProjectSimple tsProjectSimple, Long loginStaffId, Long cid) throws Exception {
        // Validation runs before any lookup, so a blank name or a null project time fails before
        // anything is written.
        verifyParam(tsProjectSimple);

        if(tsProjectSimple.getId() != null){
            //------------------------更新------------------------
            TsProjectSimple oldTsProjectSimple = this.getById(tsProjectSimple.getId());
            // The link is looked up by the stored project's id, so the id must refer to an
            // existing row.
            LiteArchiveTsLink link = liteArchiveTsLinkService.getTsLinkByTs(oldTsProjectSimple.getId());
            if(link == null){
                //不存在关联就去补关联
                liteArchiveSimpleService.addThreeArchiveSimple(tsProjectSimple , loginStaffId, cid);
            }
            // The name comparison uses the stored row's name, so a stored null name would fail
            // here rather than being treated as changed.
            if(!oldTsProjectSimple.getProjectName().equals(tsProjectSimple.getProjectName())){
                liteArchiveSimpleService.updateThreeArchiveSimple(tsProjectSimple,loginStaffId);
            }
            this.update(tsProjectSimple,loginStaffId);
            // The status columns are written by a separate mapper call after the generic update.
            dao.updateStates(tsProjectSimple);
        }else{
            //------------------------新增------------------------
            tsProjectSimple.setIsValid(true);
            // add returns the stored entity, and the archive is then built from it, so the archive
            // sees the assigned id.
            tsProjectSimple = this.add(tsProjectSimple ,  loginStaffId,  cid);
            liteArchiveSimpleService.addThreeArchiveSimple(tsProjectSimple , loginStaffId, cid);
        }

        // Published after both branches, so home data for the company is refreshed after any save.
        ac.publishEvent(new HomeDataEvent(cid, HomeDataEventEnum.THIRD_TIME));
        return tsProjectSimple;
    }

    @Transactional(readOnly = false)
    public void delTsProject(TsProjectSimple tsProjectSimple, Long loginStaffId) throws Exception {
        // The archive update reads the valid flag from the same object, so setting it false first
        // makes the archive deletion logical too.
        tsProjectSimple.setIsValid(Global.FALSE);
        //关联档案逻辑删除
        liteArchiveSimpleService.updateThreeArchiveSimple(tsProjectSimple, loginStaffId);
        //项目逻辑删除
        this.delete(tsProjectSimple,loginStaffId);
        ac.publishEvent(new HomeDataEvent(tsProjectSimple.getCid(), HomeDataEventEnum.THIRD_TIME));
    }

    /**
     * 获取总共的年份和数量
     */
    public Map<String, Map<Integer, Integer>> getCountForVisualize(Long cid) {
        // The three labels map to three mapper counts by index: 0 uses getHarmEvalCount, 1 uses
        // getDesignCount and 2 uses getConCount. The result maps each label to a year-to-count
        // map, and every query receives the current calendar year.
        String[] thirdTimeArr = {"预评", "实施", "控评"};
        int yearCurr = LocalDateTime.now().getYear();
        Map<String, Map<Integer, Integer>> map = new HashMap<>();
        List<Map<Integer, Integer>> countMap = new ArrayList<>();
        for (int type = 0 ; type< thirdTimeArr.length ; type++){
            if (type == 0) {
                //通过三同时类型计算
                 countMap = dao.getHarmEvalCount(cid, yearCurr);
            }else if(type == 1){
                 countMap = dao.getDesignCount(cid, yearCurr);
            } else if(type == 2){
                 countMap = dao.getConCount(cid, yearCurr);
            }
            Map<Integer, Integer> converMap = converMap(countMap);
            map.put(thirdTimeArr[type],converMap);
        }


        return map ;

    }

    /**
     * 将SQL中查询出来的设置成map
     * @param countMap
     * @return
     */
    private Map<Integer, Integer> converMap( List<Map<Integer, Integer>> countMap){
        // Each row's "year" entry becomes a key and its "num" entry the value. For example, rows
        // [{year=2023,num=4},{year=2024,num=1}] give {2023=4, 2024=1}. A null list gives an empty
        // map, and a repeated year keeps the last row's count.
        Map<Integer, Integer> converMap = new HashMap<>();
        if(countMap == null){
            return converMap;
        }
        for(Map<Integer, Integer> map : countMap){
            converMap.put(map.get("year") , map.get("num"));
        }
        return converMap;
    }


    /**
     * 校验，有些是需要填写的
     * @param tsProjectSimple
     */
    private void verifyParam(TsProjectSimple tsProjectSimple) throws Exception {
        // Checked exceptions with user-facing messages. Both the project name and the project time
        // are required before any save.
        if(StringUtils.isEmpty(tsProjectSimple.getProjectName())) { throw new Exception("项目名称不能为空"); }
        if(tsProjectSimple.getProjectTime() == null) { throw new Exception("项目立项时间不能为空"); }
    }

    public LayUiResponseResult<TsProjectSimple> pageList(SearchParam param) {
        // Paging binds to dao.list, the first query after startPage. The per-row reason lookups
        // that follow are remote calls and are not paged.
        PageHelper.startPage(param.getPageNum(), param.getPageSize());
        List<TsProjectSimple> list = dao.list(param);
        //如果是被退回的，查找退回原因
        for(TsProjectSimple ts : list){
            // Only rows in BACK status get a reason, fetched with one remote call per such row on
            // the current page.
            if(ts.getStatus() != null && Objects.equals(TsProjectSimpleStatusEnum.BACK.getCode(),ts.getStatus())){
                ts.setReason(keyFactoryApprovalHistoryService.getReasonByBusinessId(ts.getId()));
            }
        }
        PageInfo<TsProjectSimple> pageInfo = new PageInfo<>(list);
        return LayUiResponseResult.success(pageInfo);
    }

    @Override
    public List<TsProjectSimple> list(SearchParam param) {
        List<TsProjectSimple> list = dao.list(param);
        // Normalises a null or empty mapper result to an immutable empty list.
        return CollectionUtils.isEmpty(list) ? Collections.emptyList() : list;
    }

    /**
     * Runs in the outer declarative transaction, but each batch is written by performSyncData in a
     * REQUIRES_NEW transaction. Batches already committed stay committed if a later batch fails.
     */
    @Override
    @Transactional
    public void syncData(Long cid) {
        // 1.查询当前库数据中的 cid 集合
        List<Long> cidList = threeTimeDataService.getCidList(50000, cid);
        // No company ids means no records to sync, so the method returns before any remote project
        // queries.
        if (CollUtil.isEmpty(cidList)) {
            return;
        }
        List<ThreeTimeData> irsList1 = threeTimeDataService.getProjectListByStorageDate(cidList);
        List<ThreeTimeData> irsList2 = threeTimeDataService.getProjectListByNowProjSituation(cidList);
        // Records from both remote queries are merged, and distinct removes any that appear in
        // both.
        List<ThreeTimeData> irsList = Stream.concat(irsList1.stream(), irsList2.stream())
                .distinct().collect(Collectors.toList());
        int i = 0;
        // The loop ends when a re-query returns no records. Each pass flags every fetched record
        // with isSync true through performSyncData.
        while (CollUtil.isNotEmpty(irsList)) {
            log.error("日志打印::第{}批三同时同步数据::{}", ++ i, irsList);
            List<TsProjectSimple> projectModList = new ArrayList<>(); // 修改列表
            List<LiteArchive> archiveList = new ArrayList<>(); // 档案列表
            List<LiteArchiveTsLink> linkList = new ArrayList<>(); // 关联项目档案列表
            // 新增列表需对重复项目名或编号的处理
            List<TsProjectSimple> projectList = irsList.stream()
                    .filter(d -> (DateUtils.getYear(d.getApplyDate()) >= 2021))
                    .peek(d -> d.setIsSync(Boolean.TRUE))
                    .map(this::convertToTsProjectSimple).distinct().collect(Collectors.toList());
            // 判断是否存在重复
            if (CollUtil.isNotEmpty(projectList)) {
                // 1、查询拟新增的项目集合中的项目编号或项目名称是否存在数据库中存在
                Set<Long> cidSet = projectList.stream().map(TsProjectSimple::getCid).collect(Collectors.toSet());
                List<TsProjectSimple> dbProjectList = this.getTsListByCid(cidSet);
                // 存在则排除或更新, 否则新增
                dbProjectList.forEach(dbProj -> projectList.removeIf(proj -> chooseNeedUpdateProjectList(proj, dbProj, projectModList)));
            }
            // Must run after the duplicate removal, so archives and links are built only for
            // projects that will really be inserted.
            this.prepareArchiveData(projectList, archiveList, linkList);
            // Copies are handed to performSyncData because the originals are cleared before the
            // next query.
            List<ThreeTimeData> threeTimeList = new ArrayList<>(irsList);
            List<TsProjectSimple> projectAddList = new ArrayList<>(projectList);
            log.error("日志打印::第{}批三同时同步开始::{},{},{},{},{}", ++i, threeTimeList.size(), projectAddList.size(), projectModList.size(), archiveList.size(), linkList.size());
            this.performSyncData(threeTimeList, projectAddList, projectModList, archiveList, linkList);
            log.error("日志打印::第{}批三同时同步结束::{},{},{},{},{}", ++i, threeTimeList.size(), projectAddList.size(), projectModList.size(), archiveList.size(), linkList.size());

            // Clearing before reassignment releases the previous batch's contents. The re-query
            // below passes 2000 where the first query passed 50000.
            cidList.clear();
            irsList1.clear();
            irsList2.clear();
            irsList.clear();
            // 重新查询, 防止死循环
            cidList = threeTimeDataService.getCidList(2000, cid);
            irsList1 = threeTimeDataService.getProjectListByStorageDate(cidList);
            irsList2 = threeTimeDataService.getProjectListByNowProjSituation(cidList);
            irsList = Stream.concat(irsList1.stream(), irsList2.stream())
                    .distinct().collect(Collectors.toList());
        }
    }

    /**
     * Gives the new project a fresh id, the draft status and the WANDA data source. The remote
     * apply date becomes the project time, and the cid, code and name are copied.
     */
    private TsProjectSimple convertToTsProjectSimple(ThreeTimeData threeTime) {
        TsProjectSimple project = new TsProjectSimple();
        project.setId(idworker.nextId());
        project.setCid(threeTime.getCid());
        project.setStatus(TsProjectSimpleStatusEnum.DRAFT.getCode());
        project.setProjectCode(threeTime.getProjectCode());
        project.setProjectName(threeTime.getProjectName());
        project.setProjectTime(threeTime.getApplyDate());
        project.setDataSource(TsProjectSimpleDataSourceEnum.WANDA.getCode());
        return project;
    }

    /**
     * Returns true when the candidate matches the stored row and must not be inserted. A code
     * match needs a non-blank candidate code equal to the stored code ignoring case. A name match
     * applies only when the stored code is blank. Both matches also need the stored row to come
     * from WANDA and to have the same cid. Example: candidate code "a1", stored code "A1", WANDA
     * source, same cid, draft status: a copy carrying the stored id is queued for update and true
     * is returned.
     */
    private boolean chooseNeedUpdateProjectList(TsProjectSimple proj, TsProjectSimple dbProj,
                                                List<TsProjectSimple> projectUpdateList) {
        // 1.是否与数据库数据中数据重复
        boolean sameCode = CharSequenceUtil.isNotBlank(proj.getProjectCode())
                && StrUtil.equalsIgnoreCase(proj.getProjectCode(), dbProj.getProjectCode())
                && Objects.equals(dbProj.getDataSource(), TsProjectSimpleDataSourceEnum.WANDA.getCode())
                && Objects.equals(proj.getCid(), dbProj.getCid());
        boolean sameName = CharSequenceUtil.isBlank(dbProj.getProjectCode())
                && StrUtil.equalsIgnoreCase(proj.getProjectName(), dbProj.getProjectName())
                && Objects.equals(dbProj.getDataSource(), TsProjectSimpleDataSourceEnum.WANDA.getCode())
                && Objects.equals(proj.getCid(), dbProj.getCid());
        if (!sameCode && !sameName) {
            return false;
        }
        // 2.数据库数据的完成状态 - 不作处理
        boolean isComplete = Objects.equals(dbProj.getStatus(), TsProjectSimpleStatusEnum.AUDITED.getCode())
                || Objects.equals(dbProj.getStatus(), TsProjectSimpleStatusEnum.NO_NEED_AUDITED.getCode());
        // Audited or no-audit-needed rows are left unchanged; the candidate is only dropped.
        if (isComplete) {
            return true;
        }
        // 3.数据库数据的草稿状态 - 覆盖项目编号
        if (Objects.equals(dbProj.getStatus(), TsProjectSimpleStatusEnum.DRAFT.getCode())) {
            // The copy takes every candidate field and then the stored id, so the update
            // overwrites the draft's code, name and time with the remote values.
            TsProjectSimple needUpdate = new TsProjectSimple();
            BeanUtils.copyProperties(proj, needUpdate);
            needUpdate.setId(dbProj.getId());
            projectUpdateList.add(needUpdate);
        }
        // 4.其他状态(待审核/待整改) - 跳过
        return true;
    }

    private void performSyncData(List<ThreeTimeData> threeTimeList,
                                 List<TsProjectSimple> projectAddList,
                                 List<TsProjectSimple> projectModList,
                                 List<LiteArchive> archiveList,
                                 List<LiteArchiveTsLink> linkList) {
        // 2.开启手动事务操作
        DefaultTransactionDefinition def = new DefaultTransactionDefinition();
        // REQUIRES_NEW suspends the caller's transaction, so this batch commits or rolls back on
        // its own.
        def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
        TransactionStatus status = txManager.getTransaction(def);

        Date now = new Date();
        // Archives and links are inserted only when there are new projects, since
        // prepareArchiveData builds them from the same list. Their ids must match the project ids
        // assigned in convertToTsProjectSimple.
        try {
            // 5.新增列表修改和新增项目
            if (CollUtil.isNotEmpty(projectAddList)) {
                // 1.批量新增三同时
                batchUpdateOrInsert(projectAddList, TsProjectSimpleMapper.class, (item, mapper) -> mapper.insertDb(item));
                // 2.批量新增三同时对应的档案(LiteArchive)
                liteArchiveSimpleService.batchUpdateOrInsert(archiveList, LiteArchiveMapper.class, (item, mapper) -> mapper.insertDb(item));
                // 3.批量新增档案和三同时的关联列表(LiteArchiveTsLink)
                liteArchiveTsLinkService.batchUpdateOrInsert(linkList, LiteArchiveTsLinkMapper.class, (item, mapper) -> mapper.insertDb(item));
            }

            // 6.修改列表修改项目
            if (CollUtil.isNotEmpty(projectModList)) {
                // Updates reuse the stored id set in chooseNeedUpdateProjectList.
                batchUpdateOrInsert(projectModList, TsProjectSimpleMapper.class, (item, mapper) -> mapper.updateDb(item));
            }

            // 4.修改钢构表中的同步属性
            if (CollUtil.isNotEmpty(threeTimeList)) {
                // Every fetched record is flagged, including ones filtered out by year or matched
                // to existing rows.
                threeTimeList.forEach(data -> {
                    data.setIsSync(Boolean.TRUE);
                    data.setUpdateDate(now);
                });
                // Records are flagged after the project inserts, inside the same try. An
                // exception in any step rolls this batch back through txManager and is rethrown as
                // ServiceException.
                threeTimeDataService.updateBatchById(threeTimeList);
            }

            // 7.事务提交
            txManager.commit(status);
        } catch (Exception e) {
            // 8.事务回滚
            txManager.rollback(status);
            // Rethrown as an unchecked ServiceException, so the exception also reaches syncData's
            // own transaction.
            logger.error("【三同时数据同步异常】", e);
            throw new ServiceException("三同时数据同步异常", e);
        }

    }

    /**
     * Logically deletes synced draft projects whose name no longer appears among the remote
     * records for the same company.
     */
    @Transactional(readOnly = false)
    @Override
    public void deleteSyncData(Long cid) {
        // 1.查出同步而来的有效三同时项目
        Example example = new Example(TsProjectSimple.class);
        Example.Criteria criteria = example.createCriteria();
        // Data source 2 is compared as a literal here; convertToTsProjectSimple sets the source
        // from TsProjectSimpleDataSourceEnum.WANDA.
        criteria.andEqualTo("isValid",true).andEqualTo("dataSource",2);
        if(cid != null){
            criteria.andEqualTo("cid",cid);
        }
        // 获取企业云数据
        List<TsProjectSimple> tsProjectSimpleList = this.getListByExample(example);
        Set<Long> cidSet = tsProjectSimpleList.stream().map(TsProjectSimple::getCid).collect(Collectors.toSet());
        // 获取钢构云数据
        List<ThreeTimeData> threeTimeDataList = threeTimeDataService.listByCIdSet(cidSet);
        List<Long> tsId = new ArrayList<>();


        for (TsProjectSimple tsProjectSimple : tsProjectSimpleList){
            // 钢构云没有且仍是草稿的就删
        List<ThreeTimeData> sameCidDataList = threeTimeDataList.stream().filter(d -> Objects.equals(d.getCid(), tsProjectSimple.getCid())).collect(Collectors.toList());
        // hasData returns true when no remote record of the same company has the project's name,
        // ignoring case. Only draft projects are collected, so projects that were submitted,
        // audited or closed stay even when missing remotely.
        if (hasData(sameCidDataList,tsProjectSimple.getProjectName()) && TsProjectSimpleStatusEnum.DRAFT.getCode().equals(tsProjectSimple.getStatus())){
            tsId.add(tsProjectSimple.getId());
        }

        }
        // Skips the mapper call when nothing matched, so an empty id list is never sent.
        if (CollectionUtils.isNotEmpty(tsId)){
            dao.logicDel(tsId);
        }

    }

    /**
     * Returns true only when no record name equals projectName ignoring case, so the result marks
     * absence, not presence.
     */
    private Boolean hasData (List<ThreeTimeData> threeTimeDataList , String projectName){

        ThreeTimeData threeTimeData = threeTimeDataList.stream().filter(item -> item.getProjectName().equalsIgnoreCase(projectName)).findFirst().orElse(null);
        return  Objects.isNull(threeTimeData);

    }
    /**
     * Returns the first record whose name equals projectName ignoring case, or null.
     */
    private ThreeTimeData getByName (List<ThreeTimeData> threeTimeDataList , String projectName){

        return threeTimeDataList.stream().filter(item -> item.getProjectName().equalsIgnoreCase(projectName)).findFirst().orElse(null);

    }

    private List<TsProjectSimple> getTsListByCid(Set<Long> cidSet) {
        // An empty set returns early, so the query never runs with an empty IN list.
        if (CollUtil.isEmpty(cidSet)) {
            return Collections.emptyList();
        }
        Example example = new Example(TsProjectSimple.class);
        example.createCriteria().andEqualTo("isValid", Boolean.TRUE).andIn("cid", cidSet);
        return getListByExample(example);
    }

    public TsProjectInfo getFinishAndTotalNum(Long cid) {
        TsProjectInfo finishAndTotalNum = dao.getFinishAndTotalNum(cid);
        int num = reformItemBasicService.getUnReformNumByCid(cid, ReformGenerationSourceEnum.THREE_TIME);
        // hasReform is true when at least one reform item from the THREE_TIME source is still
        // unfinished for the company.
        finishAndTotalNum.setHasReform(num> 0);
        return finishAndTotalNum;
    }

    @Transactional(readOnly = false)
    public void close(TsProjectSimple dbData, Company currentCompany, StaffInfo loginStaff) {
        // Closing marks the project, sets its key factory to CLOSED, records a close entry in the
        // approval history, and then moves the company's THREE_TIME reform items to DYS.
        dbData.setStatus(TsProjectSimpleStatusEnum.CLOSED.getCode());
        dbData.setIsClose(true);
        // Assumes a key factory exists for the project; the result is used without a null check.
        KeyFactory keyFactory = keyFactoryService.getByBusinessId(dbData.getId());
        keyFactory.setStatus(KeyFactoryStatusEnum.CLOSED.getCode());
        keyFactoryService.update(keyFactory);
        this.update(dbData);
        keyFactoryApprovalHistoryService.addCloseRecord(currentCompany ,  loginStaff , dbData.getId(), KeyFactoryTypeEnum.THREE_TIME);

        //落改闭环
        reformItemBasicService.changeStatusByCidAndGenerationSource(currentCompany.getId(), ReformGenerationSourceEnum.THREE_TIME.getValue(),
                ReformStatusEnum.DYS.getValue(), loginStaff.getId(), null);
    }

    public int countClosedNum(Long cid) {
        Example example = new Example(TsProjectSimple.class);
        example.createCriteria().andEqualTo("isValid", Boolean.valueOf(true))
                .andEqualTo("cid", cid)
                .andEqualTo("status", TsProjectSimpleStatusEnum.CLOSED.getCode());
        // Counts only valid rows in CLOSED status for one company.
        return getCountByExample(example);
    }

    public int countLast2YearNum(Long cid) {
        return dao.countLast2YearNum(cid);
    }



    public TsProjectSimple getDetailById(Long id) {
        TsProjectSimple simple = this.getById(id);
        // For data source 2 with empty scale content, the scale content is filled from the remote
        // record matched by cid and project name. It is set only on the returned object and is not
        // saved.
        if(simple.getDataSource()!=null && simple.getDataSource().byteValue() == 2 && StringUtil.isEmpty(simple.getScaleContent())){
            ThreeTimeData threeTimeData = threeTimeDataService.getByCidAndProjectName(simple.getCid(), simple.getProjectName());
            if(Objects.nonNull(threeTimeData)){
                simple.setScaleContent(threeTimeData.getScaleContent());
            }
        }
        setFiles(simple);
        return simple;
    }

    @Transactional(readOnly = false)
    public TsProjectSimple saveInfo(TsProjectSimple tsProjectSimple, EditParam param) throws Exception {
        // The lock key contains the project id. When the id is null, the key contains the text
        // null, so all saves of new projects contend for that one key.
        RLock lock = redissonClient.getLock("keyFactor:tsProjectSimple:" + tsProjectSimple.getId() + ":hot");
        // tryLock does not wait. A caller that misses the lock gets back its input unchanged, with
        // nothing saved and no exception.
        if (lock.tryLock()) {
            try {
                Long keyFactoryId = saveInfoDetail(tsProjectSimple, param);
                tsProjectSimple.setKeyFactoryId(keyFactoryId);
            } finally {
                // Inside a transaction, the unlock is deferred to afterCompletion, so the lock is
                // held until commit or rollback and a competing save cannot begin before this
                // one's changes are final.
                if (TransactionSynchronizationManager.isSynchronizationActive()) {
                    TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
                        @Override
                        public void afterCompletion(int status) {
                            lock.unlock();
                        }
                    });
                } else {
                    lock.unlock();
                }
            }
        }else{
            logger.error("未获得锁资源keyFactor:tsProjectSimple id:{}", tsProjectSimple.getId());
        }
        return tsProjectSimple;
    }

    /**
     * Reads the stored row before saving, so later status checks see the status from before this
     * save. Only editType 2 triggers the approval steps; other types only save and return null.
     * editType and isComplete are unboxed, so both must be non-null.
     */
    public Long saveInfoDetail(TsProjectSimple tsProjectSimple, EditParam param) throws Exception {
        Long keyFactoryId = null;
        TsProjectSimple dbData = null;
        if(param.getId()!=null){
            dbData = this.getById(param.getId());
        }
        Company currentCompany = param.getCurrentCompany();
        StaffInfo staffInfo = param.getStaffInfo();
        tsProjectSimple = this.saveOrUpdateTsProject(tsProjectSimple ,  staffInfo.getId(),  currentCompany.getId());
        if(param.getEditType() == 2){
            // Incomplete data starts the audit flow: a new history record, then submitKeyFactory,
            // whose id is returned.
            if(!param.getIsComplete()) {
                // 发起审核流程
                keyFactoryApprovalHistoryService.addNewRecord(currentCompany,  staffInfo , tsProjectSimple.getId() , KeyFactoryTypeEnum.THREE_TIME);
                keyFactoryId = keyFactoryService.submitKeyFactory(currentCompany, staffInfo.getId(), tsProjectSimple.getId(), KeyFactoryTypeEnum.THREE_TIME);
            }else{
                liteArchiveService.syncTsProjectArchive(tsProjectSimple);
                //如果是被退回的或者审核通过的，沿用原关键要素并改为无需审核
                if (dbData!=null && (TsProjectSimpleStatusEnum.BACK.getCode() .equals(dbData.getStatus())
                        || TsProjectSimpleStatusEnum.AUDITED.getCode() .equals(dbData.getStatus()))){
                    KeyFactory keyFactory = keyFactoryService.getByBusinessId(dbData.getId());
                    keyFactoryId = keyFactory.getId();
                    keyFactory.setStatus(KeyFactoryStatusEnum.NOT_NEED_AUDIT.getCode());
                    keyFactoryService.update(keyFactory);

                    KeyFactoryApprovalHistory his = addPassRecord(dbData.getId() , staffInfo , currentCompany);
                    keyFactoryApprovalHistoryService.add(his);
                } else{
                    // 其他情况直接提交为无需审核
                    keyFactoryId = keyFactoryService.submitNotNeedAudit(currentCompany, staffInfo.getId(), tsProjectSimple.getId(), KeyFactoryTypeEnum.THREE_TIME);
                    KeyFactoryApprovalHistory his = addPassRecord(tsProjectSimple.getId() , staffInfo , currentCompany);
                    keyFactoryApprovalHistoryService.add(his);
                }
                // Queues a compliance refresh under CODE04 only on the complete path.
                businessDataUpdateRefreshService.addBusinessDataUpdateMsg(currentCompany.getId() ,null , ComplianceCodeEnum.CODE04);
            }
            //更新三同时整改状态
            reformItemBasicService.changeStatusByCidAndGenerationSource(currentCompany.getId(), ReformGenerationSourceEnum.THREE_TIME.getValue(),
                    null, staffInfo.getId(), null);

            // 更新档案状态
            reformItemBasicService.changeStatusByCidAndGenerationSource(currentCompany.getId(), ReformGenerationSourceEnum.ARCHIVES.getValue(),
                    null, staffInfo.getId(), null);
        }
        return keyFactoryId;
    }

    /**
     * Allowed only from NO_NEED_AUDITED: the project and its key factory go to BACK and a back
     * record is written. The project is then saved through saveOrUpdateTsProject, which validates
     * it again and publishes the home-data event.
     */
    @Transactional(readOnly = false)
    public void superviseBack2Default(Long id , Long loginStaffId , String superviseFullName) throws Exception {
        TsProjectSimple dbData = this.getById(id);
        if(dbData == null){
            throw new RuntimeException("传入id有误，请检查");
        }
        if(dbData.getStatus() != null && TsProjectSimpleStatusEnum.NO_NEED_AUDITED.getCode().equals(dbData.getStatus())){
            dbData.setStatus(TsProjectSimpleStatusEnum.BACK.getCode());// 退回到草稿
            //审核草稿状态更改 审核草稿才能提交
            KeyFactory keyFactory = keyFactoryService.getByBusinessId(id);
            keyFactory.setStatus(KeyFactoryStatusEnum.BACK.getCode());
            keyFactoryService.update(keyFactory);
            KeyFactoryApprovalHistory his = addBackRecord(loginStaffId , dbData , superviseFullName);
            keyFactoryApprovalHistoryService.add(his);
            // saveOrUpdateTsProject is called with the stored row, so an existing id always takes
            // the update branch.
            this.saveOrUpdateTsProject(dbData ,  loginStaffId , dbData.getCid());
        }else{
            throw new RuntimeException("只有无需开展的项目可以退回到草稿");
        }
    }

    public int countUnFinishNum(Long cid) {
        Example example = new Example(TsProjectSimple.class);
        // Unfinished means a valid row in DRAFT, BACK or AUDIT status.
        example.createCriteria().andEqualTo("isValid", Boolean.valueOf(true))
                .andEqualTo("cid", cid)
                .andIn("status", Arrays.asList(TsProjectSimpleStatusEnum.DRAFT.getCode(),TsProjectSimpleStatusEnum.BACK.getCode(),TsProjectSimpleStatusEnum.AUDIT.getCode()));
        return getCountByExample(example);
    }

    public Boolean existFinishedProjects(Long cid, Date date) {
        Example example = new Example(TsProjectSimple.class);
        // Status codes 3 and 4 are literals here. projectTime must be strictly earlier than the
        // given date.
        example.createCriteria().andEqualTo("isValid", Boolean.valueOf(true))
                .andEqualTo("cid", cid)
                .andLessThan("projectTime", date)
                .andIn("status", Arrays.asList(3, 4));
        List<TsProjectSimple> listByExample = getListByExample(example);
        return CollectionUtils.isNotEmpty(listByExample);
    }

    /**
     * Sends finished projects back when any of their eval, design or control states equals 3. The
     * old states are copied into the *Old fields before anything else changes, and each project
     * gets a BACK key factory and a system-authored BACK history entry.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void changeLastYearINGProjectStatus(Long cid) {
        Example example = new Example(TsProjectSimple.class);
        Example.Criteria criteria = example.createCriteria();
        // The raw condition uses column names directly, unlike the property names in the other
        // criteria.
        criteria.andEqualTo("isValid", Boolean.TRUE)
                .andIn("status",Arrays.asList(TsProjectSimpleStatusEnum.NO_NEED_AUDITED.getCode(), TsProjectSimpleStatusEnum.AUDITED.getCode()))
                .andCondition("(eval_state = 3 OR design_state = 3 OR control_state = 3)");
        if(cid != null){
            criteria.andEqualTo("cid",cid);
        }
        // 获取三同时数据
        List<TsProjectSimple> tsProjectSimpleList = this.getListByExample(example);
        String backReason="进行中的三同时项目将于2025年3月1日重新识别并推送风险。";
        List<KeyFactory> keyFactoryList=new ArrayList<>();
        List<KeyFactoryApprovalHistory> operaLogList=new ArrayList<>();
        for(TsProjectSimple ts:tsProjectSimpleList){
            ts.setStatus(TsProjectSimpleStatusEnum.BACK.getCode());
            ts.setRemark(backReason);
            ts.setEvalStateOld(ts.getEvalState());
            ts.setDesignStateOld(ts.getDesignState());
            ts.setControlStateOld(ts.getControlState());

            // Each key factory carries only the business id and the BACK status for batchUpdate.
            KeyFactory keyFactory=new KeyFactory();
            keyFactory.setBusinessId(ts.getId());
            keyFactory.setStatus(KeyFactoryStatusEnum.BACK.getCode());
            keyFactoryList.add(keyFactory);

            KeyFactoryApprovalHistory operaLog=new KeyFactoryApprovalHistory();
            operaLog.setStatus(HistoryStatusEnum.BACK.getCode());
            operaLog.setType(KeyFactoryTypeEnum.THREE_TIME.getCode());
            operaLog.setOperator("系统");
            operaLog.setOperatorCompanyName("/");
            operaLog.setCid(ts.getCid());
            operaLog.setBusinessId(ts.getId());
            operaLog.setReason(backReason);
            operaLogList.add(operaLog);
        }
        //批量更新三同时状态
        this.batchUpdateOrInsert(tsProjectSimpleList, TsProjectSimpleMapper.class, (item, mapper) -> mapper.updateByPrimaryKey(item));

        //批量更新三同时关键要素状态
        keyFactoryService.batchUpdate(keyFactoryList);

        //批量添加三同时关键要素审核历史数据
        keyFactoryApprovalHistoryService.addRecord(operaLogList);
    }

    public List<ComplianceTsProjectCount> getComplianceTsProjectCount(List<Long> cids, Integer recentYears) {
        // An empty or null cid list returns early instead of querying.
        if (CollectionUtils.isEmpty(cids)) {
            return Collections.emptyList();
        }
        return dao.getComplianceTsProjectCount(cids, recentYears);
    }

    @Override
    public TsProjectSimple getTsProjectSimpleByArchiveId(Long archiveId) {
        // A null archive id returns null without a query.
        if(archiveId == null){
            return null;
        }
        return dao.getTsProjectSimpleByArchiveId(archiveId);
    }

    public TsProjectSimple getByProjectCode(String projectCode) {
        Example example = new Example(TsProjectSimple.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("isValid", Boolean.valueOf(true))
                .andEqualTo("projectCode", projectCode );

        TsProjectSimple ts = this.getOneByExample(example);
        // Returns an empty object rather than null when no valid row has the code, so callers must
        // check fields such as the id.
        if(ts == null){
            ts = new TsProjectSimple();
        }
        return ts;
    }

    public List<TsProjectSimple> getNewGuideProjectList(List<Long> cidList, Boolean isValid) {
        Example example = new Example(TsProjectSimple.class);
        Example.Criteria criteria = example.createCriteria();
        // Only rows with newCompanyGuideRelated set to 0 or 1 are returned. A null isValid leaves
        // out the validity filter, so both valid and deleted rows are returned.
        criteria.andIn("newCompanyGuideRelated", Arrays.asList(0,1))
                .andIn("cid", cidList);
        if(isValid!=null){
            criteria.andEqualTo("isValid",isValid);
        }
        return this.getListByExample(example);
    }

    /**
     * Only a DRAFT or BACK project that is RELATED to the new-company guide can be submitted. It
     * is set to AUDIT, saved, given a new history record and a submitted key factory, and a CODE04
     * refresh is queued.
     */
    @Transactional
    public void submitNewCompanyGuideTsProject(Long projectId , Company company , StaffInfo loginStaff ) throws Exception{
        TsProjectSimple tsProjectSimple = this.getById(projectId);
        if(tsProjectSimple == null){
            throw new RuntimeException("三同时不存在，请检查传参");
        }
        if(!(TsProjectSimpleStatusEnum.DRAFT.getCode().equals(tsProjectSimple.getStatus())
                || TsProjectSimpleStatusEnum.BACK.getCode().equals(tsProjectSimple.getStatus()))){
            throw new RuntimeException("三同时已提交，请勿重复提交");
        }
        if(!TsProjectSimpleRelatedEnum.RELATED.getCode().equals(tsProjectSimple.getNewCompanyGuideRelated())){
            throw new RuntimeException("该三同时不是关联新建企业的三同时，请检查数据");
        }
        tsProjectSimple.setStatus(TsProjectSimpleStatusEnum.AUDIT.getCode());
        this.saveOrUpdateTsProject(tsProjectSimple ,  loginStaff.getId(),  company.getId());

        keyFactoryApprovalHistoryService.addNewRecord(company,  loginStaff , tsProjectSimple.getId() , KeyFactoryTypeEnum.THREE_TIME);
        keyFactoryService.submitKeyFactory(company, loginStaff.getId(), tsProjectSimple.getId(), KeyFactoryTypeEnum.THREE_TIME);
        businessDataUpdateRefreshService.addBusinessDataUpdateMsg(company.getId() ,null , ComplianceCodeEnum.CODE04);
    }

    @Transactional
    public void resetTsProject(Long cid) {
        Example e =new Example(TsProjectSimple.class);
        e.createCriteria().andEqualTo("cid",cid)
                .andEqualTo("dataSource",TsProjectSimpleDataSourceEnum.TRAINING_BASE.getCode());
        // No validity filter is applied, so logically deleted training-base projects are selected
        // too. The rebuilt rows set isValid true, which restores them.
        List<TsProjectSimple> list = this.getListByExample(e);
        List<TsProjectSimple> collect = list.stream().map(db -> {
            TsProjectSimple ts = new TsProjectSimple();
            ts.setId(db.getId());
            ts.setCid(db.getCid());
            ts.setProjectName(db.getProjectName());
            ts.setProjectTime(db.getProjectTime());
            ts.setDataSource(TsProjectSimpleDataSourceEnum.TRAINING_BASE.getCode());
            ts.setIsValid(true);
            return ts;
        }).collect(Collectors.toList());

        // Every matching project id is taken, and the key factory and approval history are
        // deleted for each.
        List<Long> tsIds = list.stream().map(TsProjectSimple::getId).distinct().collect(Collectors.toList());
        if(CollectionUtils.isNotEmpty(collect)){
            // updateByPrimaryKey writes every column, so every field not set on these new objects
            // is stored as null. Only id, company id, name, project time, data source and the
            // valid flag keep a value.
            this.batchUpdateOrInsert(collect, TsProjectSimpleMapper.class, (item, mapper) -> mapper.updateByPrimaryKey(item));

        }
        // Deletion runs per project, after the row reset, with one call to each service for each
        // id.
        for (Long tsId : tsIds) {
            keyFactoryService.delByBusinessId(tsId);
            keyFactoryApprovalHistoryService.delByBusinessId(tsId);
        }

    }

    /**
     * No id is set here, unlike addPassRecord. The supervisor's full name fills both the operator
     * and the operator company fields.
     */
    private KeyFactoryApprovalHistory addBackRecord(Long loginStaffId , TsProjectSimple dbData  , String superviseFullName) {
        KeyFactoryApprovalHistory approvalNewRecord = new KeyFactoryApprovalHistory();
        approvalNewRecord.setCid(dbData.getCid());
        approvalNewRecord.setType(KeyFactoryTypeEnum.THREE_TIME.getCode());
        approvalNewRecord.setBusinessId(dbData.getId());
        approvalNewRecord.setUpdateDate(new Date());
        approvalNewRecord.setUpdateBy(loginStaffId);
        approvalNewRecord.setOperator(superviseFullName);
        approvalNewRecord.setOperatorCompanyName(superviseFullName);
        approvalNewRecord.setStatus(HistoryStatusEnum.BACK.getCode());
        return approvalNewRecord;
    }

    /**
     * A new history object never has an id, so the check always assigns one from idworker. The
     * operator is the staff member's real name, or null when basic info is missing.
     */
    private KeyFactoryApprovalHistory addPassRecord(Long businessId , StaffInfo info , Company currentCompany) {
        KeyFactoryApprovalHistory his = new KeyFactoryApprovalHistory();
        his.setBusinessId(businessId);
        his.setType(KeyFactoryTypeEnum.THREE_TIME.getCode());
        if (his.getId() == null) {
            his.setId(idworker.nextId());
        }
        his.setOperator((info.getStaffBasicInfo() == null ? null : info.getStaffBasicInfo().getRealName()));
        his.setOperatorCompanyName(currentCompany.getName());
        his.setStatus(HistoryStatusEnum.NO_NEED_AUDITED.getCode());

        his.setUpdateBy(info.getId());
        his.setCreateBy(info.getId());
        his.setUpdateDate(new Date());
        his.setCreateDate(new Date());
        his.setIsValid(true);
        return his;
    }

    private void setFiles(TsProjectSimple tsProjectSimple) {

        // 承诺书
        if(tsProjectSimple.getCommitment() !=null ){
            // Commitment holds a single file id and is resolved to one file model.
            tsProjectSimple.setFile(sysFileProvideService.getFileById(tsProjectSimple.getCommitment()));
        }
        // 佐证材料
        if(tsProjectSimple.getEvidence() != null ){
            // Each evidence file also gets its id as a string in idStr. The list is serialised to
            // JSON and stored on the project alongside the list itself.
            List<SysFileModel> fileModelList = sysFileProvideService.getListByIds(tsProjectSimple.getEvidence());
            if(CollectionUtils.isNotEmpty(fileModelList) ){
                fileModelList.forEach(file -> file.setIdStr(file.getId() + ""));
                tsProjectSimple.setEvidenceFileList(fileModelList);
                String jsonString = JSON.toJSONString(tsProjectSimple.getEvidenceFileList());
                tsProjectSimple.setEvidenceFileJsonString(jsonString);
            }
        }

        //预评1
        if(!StringUtil.isEmpty(tsProjectSimple.getEvalEvidenceId1()) ){
            // The evidence ids are strings parsed with Long.parseLong, so a non-numeric value
            // throws NumberFormatException and stops the detail load.
            tsProjectSimple.setEvalEvidenceFile1(sysFileProvideService.getFileById(Long.parseLong(tsProjectSimple.getEvalEvidenceId1())));
        }
        //预评2
        if(!StringUtil.isEmpty(tsProjectSimple.getEvalEvidenceId2()) ){
            tsProjectSimple.setEvalEvidenceFile2(sysFileProvideService.getFileById(Long.parseLong(tsProjectSimple.getEvalEvidenceId2())));
        }
        //设计
        if(!StringUtil.isEmpty(tsProjectSimple.getDesignEvidenceId())  ){
            tsProjectSimple.setDesignEvidenceFile(sysFileProvideService.getFileById(Long.parseLong(tsProjectSimple.getDesignEvidenceId())));
        }
        //控评1
        if(!StringUtil.isEmpty(tsProjectSimple.getControlEvidenceId1()) ){
            tsProjectSimple.setControlEvidenceFile1(sysFileProvideService.getFileById(Long.parseLong(tsProjectSimple.getControlEvidenceId1())));
        }
        //控评2
        if(!StringUtil.isEmpty(tsProjectSimple.getControlEvidenceId2())){
            tsProjectSimple.setControlEvidenceFile2(sysFileProvideService.getFileById(Long.parseLong(tsProjectSimple.getControlEvidenceId2())));
        }
    }

    /**
     * Builds exactly one archive and one link per project, in list order. Each archive has type 1,
     * status 2, process status 0 and the project name as its title. The archive id is assigned
     * before the link so the link can refer to it.
     */
    private void prepareArchiveData(List<TsProjectSimple> projectList, List<LiteArchive> archiveList, List<LiteArchiveTsLink> linkList) {
        Date now = new Date();
        for (TsProjectSimple proj : projectList) {
            // 批量新增三同时对应的档案(LiteArchive)
            LiteArchive archive = new LiteArchive();
            // 新增一条档案同步的三同时
            // 新增档案信息
            archive.setId(idworker.nextId());
            archive.setCid(proj.getCid());
            archive.setArchiveType(1);
            archive.setArchiveUpdateTime(now);
            archive.setTitle(proj.getProjectName());
            //数据同步的档案直接设为已发布状态
            archive.setStatus(2);

            //默认处理状态
            archive.setProcStatus(0);
            //默认有效
            archive.setIsValid(Boolean.TRUE);

            LiteArchiveTsLink link = new LiteArchiveTsLink();
            link.setId(idworker.nextId());
            link.setTsId(proj.getId());
            link.setLiteArchiveId(archive.getId());
            link.setIsValid(Boolean.TRUE);
            archiveList.add(archive);
            linkList.add(link);
        }
    }


    /**
     * BACK maps to reform status 1, returns the project to BACK and clears its missing items. PASS
     * maps to 3, marks the project AUDITED and finished, and syncs its archive. Any other status
     * leaves statusTemp null, yet the status items are still written and both reform updates run
     * with null. Always returns 1.
     */
    @Transactional(readOnly = false)
    public int approval(KeyFactory keyFactory , Byte status) {
        TsProjectSimple tsProjectSimple = this.getById(keyFactory.getBusinessId());
        Byte statusTemp = null;
        if (status.equals(KeyFactoryStatusEnum.BACK.getCode())) {
            statusTemp = (byte) 1;
            tsProjectSimple.setStatus(TsProjectSimpleStatusEnum.BACK.getCode());// 退回到草稿
            if (tsProjectSimple.getMissingItem() != null) {
                tsProjectSimple.setMissingItem(null);
            }
        }

        if(status.equals(KeyFactoryStatusEnum.PASS.getCode())) {
            statusTemp = (byte) 3;
            tsProjectSimple.setStatus(TsProjectSimpleStatusEnum.AUDITED.getCode());

            tsProjectSimple.setIsFinish(true);
            liteArchiveService.syncTsProjectArchive(tsProjectSimple);
        }
        // Writes the status fields through a dedicated mapper call rather than a full update.
        dao.updateStatusItem(tsProjectSimple);
        //审核信息关闭
        reformItemBasicService.changeStatusByCidAndGenerationSource(keyFactory.getCid(),ReformGenerationSourceEnum.THREE_TIME.getValue(),statusTemp, keyFactory.getUpdateBy(),keyFactory.getBusinessId());

        // 更新档案状态
        reformItemBasicService.changeStatusByCidAndGenerationSource(keyFactory.getCid(), ReformGenerationSourceEnum.ARCHIVES.getValue(),
                statusTemp, keyFactory.getUpdateBy(), keyFactory.getBusinessId());

        return 1;
    }
}
