/*
 * Keeps each company's yearly self-inspection record through seeding, user saving, review and an
 * automatic batch refresh; a record is a header with status, total score and level plus one scored
 * row per catalogue term. Users move through addThisYearSelfJudge,
 * savePreventionControlSelfJudgeSubmit and examineAndVerifySelfJudgeById, which sets the pass or
 * return status. The batch job microCompanySelfJudgeGenerated gets per-company results for terms 1
 * to 7, inserts missing records and hands each company to updateFirstSelf or updateChangeSelf.
 * Those rescore open records; for passed records whose level shifts, decideIsChange and
 * createChangeReport queue new change records.
 */
package cn.belrilia.modules.health.service.base.impl.selfjudge;

import cn.hutool.core.collection.ListUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.framework.singletask.singleTask;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.dao.base.selfjudge.MicroCompanyHsePreventionControlSelfJudgeMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyReportInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroCompanyHsePreventionControlSelfJudge;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroCompanySelfInspectionRiskAssessmentReportInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroOccupationalSelfJudgeTermV308;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroStaffUpdateSelfJudgeTerm;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionTerm;
import cn.belrilia.modules.health.entity.base.selfjudge.dto.MicroKeyFactoryParam;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.MicroCompanyHsePreventionControlSelfJudgeForm;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.MicroCompanyHsePreventionControlSelfJudgeVo;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.MicroSelfJudgeTermResultsVo;
import cn.belrilia.modules.health.enums.selfjudge.MicroJudgeResultLevelEnum;
import cn.belrilia.modules.health.service.base.company.CompanyReportInfoService;
import cn.belrilia.modules.health.service.base.selfjudge.IMicroCompanyHsePreventionControlSelfJudgeService;
import cn.belrilia.modules.health.service.base.selfjudge.IMicroCompanySelfInspectionRiskAssessmentReportInfoService;
import cn.belrilia.modules.health.service.base.selfjudge.IMicroOccupationalSelfJudgeTermV308Service;
import cn.belrilia.modules.health.service.base.selfjudge.IMicroStaffUpdateSelfJudgeTermService;
import cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionTermService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.supervise.entity.operate.WorkOperateLog;
import cn.belrilia.modules.health.supervise.enums.WorkOperateLogEnum;
import cn.belrilia.modules.health.supervise.enums.WorkOperateLogStatusEnum;
import cn.belrilia.modules.health.supervise.enums.company.grade.CompanyGradeEventSource;
import cn.belrilia.modules.health.supervise.service.company.grade.IMicroCompanyGradeV3RefreshService;
import cn.belrilia.modules.health.supervise.service.operate.IWorkOperateLogService;
import cn.belrilia.services.hfi.api.entity.riskev.MicroCompanyRiskExposeEvaluate;
import cn.belrilia.services.hfi.api.service.riskev.IMicroCompanyRiskExposeEvaluateService;

import com.alibaba.fastjson.JSON;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.xxl.job.core.context.XxlJobHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.transaction.support.DefaultTransactionDefinition;

import tk.mybatis.mapper.entity.Example;

/**
 * @description: (现行自查综合评估表-单位落实职业卫生现况主体责任和预防控制措施自测自评表 v3.1.4综合评估表
 */
@DubboService
public class MicroCompanyHsePreventionControlSelfJudgeServiceImpl extends BaseServiceImpl<MicroCompanyHsePreventionControlSelfJudgeMapper
        , MicroCompanyHsePreventionControlSelfJudge> implements IMicroCompanyHsePreventionControlSelfJudgeService {
    /**
     * Optional injection; listPageData calls it to look up the operator's name for rows flagged as
     * system generated that carry an operator staff id.
     */
    @Autowired(required = false)
    private IStaffInfoService staffInfoService;
    /**
     * Source of the inspection-term catalogue: getListByFlag(3) supplies the terms that new
     * records are seeded with, and the term names the view builders attach to stored rows by term
     * number.
     */
    @Autowired
    private ISelfInspectionTermService selfInspectionTermService;
    /**
     * Stores and loads term rows by selfId; the seeding, copy, merge, save and batch-refresh paths
     * all write term rows through it, in batches where several rows change together.
     */
    @Autowired(required = false)
    private IMicroOccupationalSelfJudgeTermV308Service microOccupationalSelfJudgeTermV308Service;
    /**
     * Remote operation-log service: report writes one log for a submitted record, addOperateLog
     * writes one review entry, and reportBacth stores the logs the batch refresh collects.
     */
    @DubboReference
    private IWorkOperateLogService workOperateLogService;
    /**
     * Holds term results submitted by staff: written when a saved term asks to be pushed to staff,
     * read by getV314VoById to match staff answers, and given the pass status when a review
     * passes.
     */
    @Autowired
    private IMicroStaffUpdateSelfJudgeTermService microStaffUpdateSelfJudgeTermService;
    /**
     * Computes automatic check results per company; doOperation delegates to it, and the batch job
     * calls it once for each term number 1 to 7 with the same company list.
     */
    @Autowired
    private MicroFunctionInterfaceStrategy microFunctionInterfaceStrategy;
    /**
     * Yearly risk-assessment report records that point at a self-inspection record through
     * selfReportId; used to link a report to a new change record, seed this year's reports for
     * newly created records, load reports by company and batch-insert change reports.
     */
    @Autowired
    private IMicroCompanySelfInspectionRiskAssessmentReportInfoService microCompanySelfInspectionRiskAssessmentReportInfoService;
    /**
     * Optional; when present the batch job opens its own REQUIRES_NEW transaction for each
     * partition of company ids, and when it is null each partition runs without an explicit
     * transaction.
     */
    @Autowired(required = false)
    DataSourceTransactionManager transactionManager;

    /**
     * Called after each partition of the batch job commits, to recompute company grades with the
     * SELFCHECK event source.
     */
    @DubboReference
    private IMicroCompanyGradeV3RefreshService microCompanyGradeV3RefreshService;
    /**
     * Turns attachment ids found in staff submissions into file models inside getV314VoById.
     */
    @DubboReference
    private ISysFileProvideService sysFileProvideService;

    /**
     * check=false lets the application start without this provider being reachable; only
     * processedCompanyInfo calls it, to update a company's area id.
     */
    @DubboReference(version = "1.0.0", check = false)
    private ICompanyProvideBySuperviseService companyProvideBySuperviseService;
    /**
     * Used by processedCompanyInfo to overwrite a company's base information with the values
     * carried by a report.
     */
    @DubboReference(version = "1.0.0")
    private ICompanyProvideByHSEService companyProvideByHSEService;
    /**
     * Used by processedCompanyInfo to store a history copy of the report's company data under the
     * company id.
     */
    @Autowired
    private CompanyReportInfoService companyReportInfoService;
    /**
     * Risk exposure evaluations that decideIsSubmit consults before an automatic change report may
     * be submitted.
     */
    @DubboReference
    private IMicroCompanyRiskExposeEvaluateService riskExposeEvaluateService;

    public PageInfo<MicroCompanyHsePreventionControlSelfJudgeVo> listPageData(JqGridParam jqGridParam) {
        // startPage binds paging to the very next query only, so dao.listData must remain the
        // first query after it; page number and row count come from the grid request and the rows
        // are limited to the grid's cid.
        PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
        List<MicroCompanyHsePreventionControlSelfJudgeVo> list = dao.listData(jqGridParam.getCid());
        // Only display fields are filled on the returned rows; nothing here is written back to the
        // database.
        list.forEach(s -> {
            // dataSource 1 marks rows the system created, as the comments where it is set say; a
            // null dataSource or operator id skips the name lookup.
            if (s.getDataSource()!=null && s.getDataSource().byteValue()==1 && s.getOperatorStaffId()!=null){
                //如果是系统自动生成的
                s.setOperatorStaffName(staffInfoService.getStaffNameByStaffId(s.getOperatorStaffId()));
            }

            if (s.getJudgeLevel()!=null){
                // getThisEnumByCode may return null for an unknown code, and the name then stays
                // null instead of failing.
                MicroJudgeResultLevelEnum judgeResultLevelEnum = MicroJudgeResultLevelEnum.getThisEnumByCode(s.getJudgeLevel().intValue());
                s.setJudgeLevelName(judgeResultLevelEnum==null?null:judgeResultLevelEnum.getName());
            }
        });
        // list is the Page object PageHelper produced for the paged query, so PageInfo can read
        // the total count from it; rows were edited in place, so nothing needs rebuilding.
        return new PageInfo(list);
    }

    /**
     * Returns this year's first-half record (selfFromYear 1) for the company, creating it with one
     * seeded term row per catalogue term only when none exists, so repeat calls give back the same
     * record. The header and term inserts share this transaction, and any failure is rethrown
     * unchecked so Spring rolls both back together.
     */
    @Transactional(readOnly = false)
    public MicroCompanyHsePreventionControlSelfJudge addThisYearSelfJudge(Long loginStaffCompanyId,Long loginStaffId) {
        // The same year value feeds the lookup and the new record's year and cidYear, so a later
        // call in the same year finds what this call created.
        int year = DateUtils.getThisYear();
        //判断是否已经存在该企业今年的调查表，如果存在直接返回
        MicroCompanyHsePreventionControlSelfJudge selfJudge = getThisYearSelfJudgeByCid(year,loginStaffCompanyId);
        try {
            if (selfJudge == null) {
                //不存在就创建一个全新的自查表数据
                selfJudge = new MicroCompanyHsePreventionControlSelfJudge();
                selfJudge.setCid(loginStaffCompanyId);
                selfJudge.setYear((long) year);
                // Plain string concatenation of company id and year; for example company 57 gives
                // "57" followed by the four digits of the year.
                selfJudge.setCidYear(""+loginStaffCompanyId+year);
                selfJudge.setSelfFromYear((byte) 1);//上半年编辑
                selfJudge.setStatus((byte) 1);//待填写
                selfJudge.setDataSource((byte) 1);//系統生成
                selfJudge.setIsValid(true);
                selfJudge.setSelfTime(new Date());//调查开始日期
                // add returns the entity carrying the generated id, which the term rows below need
                // as selfId, so the header has to be inserted before the terms are built.
                selfJudge = add(selfJudge,loginStaffId, loginStaffCompanyId);
                //新增完毕后，再新增调查项目List
                List<SelfInspectionTerm> terms = selfInspectionTermService.getListByFlag(3);
                // selfJudge is reassigned above, so the lambda needs this effectively final copy
                // to read the generated id.
                MicroCompanyHsePreventionControlSelfJudge finalSelfJudge = selfJudge;
                List <MicroOccupationalSelfJudgeTermV308> judgeTermV308s = terms.stream().map(term -> {
                    MicroOccupationalSelfJudgeTermV308 judgeTermV308 = new MicroOccupationalSelfJudgeTermV308();
                    judgeTermV308.setSelfId(finalSelfJudge.getId());
                    judgeTermV308.setCreateBy(loginStaffId);
                    judgeTermV308.setCreateDate(new Date());
                    judgeTermV308.setUpdateBy(loginStaffId);
                    judgeTermV308.setUpdateDate(new Date());
                    judgeTermV308.setIsValid(true);
                    // Every seeded term starts with result 3, unchecked and with 0 obtained
                    // points, so a fresh record's score sums to zero until results arrive.
                    judgeTermV308.setCheckResult((byte) 3);
                    judgeTermV308.setTermNo(term.getTermNo().longValue());
                    judgeTermV308.setChecked(false);
                    // Catalogue terms without a score keep null in both score fields; every later
                    // sum treats a null score as 0.
                    judgeTermV308.setTermObtainScore(term.getScore() == null?null:0d);
                    judgeTermV308.setTermScore(term.getScore() == null?null:term.getScore().doubleValue());
                    return judgeTermV308;
                }).collect(Collectors.toList());
                microOccupationalSelfJudgeTermV308Service.addBatch(judgeTermV308s);
            }
        }catch (Exception e){
            logger.info("创建自查失败!"+ e.getMessage());
            // Wrapping the checked failure in RuntimeException makes the @Transactional boundary
            // roll back the header and term inserts together; the caller sees the exception
            // instead of a half-built record.
            throw new RuntimeException(e);
        }
        return selfJudge;
    }

    /**
     * For the company's valid records in status 3 (returned), creates a working copy of the first
     * one unless one of them already has tableFlag 1. The copy keeps status 3 and isValid true
     * while getting tableFlag 1, so a second call finds it and copies nothing.
     */
    @Transactional(readOnly = false)
    public void addReturnData(Long loginStaffCompanyId) {
        Example example = new Example(MicroCompanyHsePreventionControlSelfJudge.class);
        example.createCriteria().andEqualTo("status", 3).andEqualTo("isValid",true)
        .andEqualTo("cid",loginStaffCompanyId);
        List<MicroCompanyHsePreventionControlSelfJudge> dbList = getListByExample(example);
        if (CollectionUtils.isNotEmpty(dbList)){
            // getTableFlag is a Byte and is null-checked before being unboxed for the comparison
            // with 1.
            MicroCompanyHsePreventionControlSelfJudge selfJudge = dbList.stream().filter(item-> item.getTableFlag()!=null && item.getTableFlag()==1).findFirst().orElse(null);
            // getListByExample gets no ordering here, so which returned record is copied depends
            // on the row order of the query.
            if (Objects.isNull(selfJudge)){
                //创建新的退回数据
                copyThisData2Db(dbList.get(0));
            }
        }
    }

    /**
     * 创建退回数据
     */
    @Transactional(readOnly = false)
    public void copyThisData2Db(MicroCompanyHsePreventionControlSelfJudge selfJudge) {
        // Duplicates a record and its term rows as new rows linked back through sourceId;
        // savePreventionControlSelfJudgeSubmit later follows that link to merge the edited copy
        // into the original on a combined submit.
        MicroCompanyHsePreventionControlSelfJudge selfJudgeNew = new MicroCompanyHsePreventionControlSelfJudge();
        // copyProperties carries over status, scores, cid and every other matching property; the
        // id is cleared so add inserts a new row, and cidYear is cleared so the copy does not
        // repeat the original's company-year key.
        BeanUtils.copyProperties(selfJudge,selfJudgeNew);
        selfJudgeNew.setId(null);
        selfJudgeNew.setCidYear(null);
        selfJudgeNew.setTableFlag((byte) 1);
        selfJudgeNew.setCreateDate(new Date());
        // sourceId is the link getSourceDataId reads back; without it the combined submit cannot
        // find the original record.
        selfJudgeNew.setSourceId(selfJudge.getId());
        MicroCompanyHsePreventionControlSelfJudge add = add(selfJudgeNew);
        // The loaded term objects are reused: their ids are cleared and selfId is pointed at the
        // copy, so addBatch inserts them as new rows while the original's term rows in the
        // database stay as they were.
        List<MicroOccupationalSelfJudgeTermV308> terms = microOccupationalSelfJudgeTermV308Service.getListBySelfId(selfJudge.getId());
        terms.forEach(term->{
            term.setId(null);
            term.setCreateDate(new Date());
            term.setCreateBy(0L);
            term.setSelfId(add.getId());
        });
        microOccupationalSelfJudgeTermV308Service.addBatch(terms);

    }

    /**
     * Builds the detail view: header, stored term rows with catalogue names, the level name, sums
     * of total and obtained points over terms not marked 4, and counts and lists of checked terms
     * to rectify (results 2 or 3) and of checked terms marked 4.
     */
    public MicroCompanyHsePreventionControlSelfJudgeVo getVoById(Long id) {
        MicroCompanyHsePreventionControlSelfJudgeVo vo = new MicroCompanyHsePreventionControlSelfJudgeVo();
        vo.setSelfJudge(this.getById(id));
        vo.setTerms(microOccupationalSelfJudgeTermV308Service.getListBySelfId(id));
        if (vo.getSelfJudge()!=null && vo.getSelfJudge().getJudgeLevel()!=null){
            MicroJudgeResultLevelEnum judgeResultLevelEnum = MicroJudgeResultLevelEnum.getThisEnumByCode(vo.getSelfJudge().getJudgeLevel().intValue());
            vo.setJudgeLevelName(judgeResultLevelEnum==null?null:judgeResultLevelEnum.getName());
        }
        // Zero defaults keep the counts and sums numeric when the record has no term rows or no
        // header.
        vo.setAbleMissingItemCount(0L);
        vo.setRectifyItemCount(0L);
        vo.setDisableMissingObtainScore(0D);
        vo.setDisableMissingTotalScore(0D);
        if (vo.getTerms()!=null && vo.getTerms().size()>0){
            //基础数据
            List<SelfInspectionTerm> terms = selfInspectionTermService.getListByFlag(3);
            vo.getTerms().stream().forEach(s->{
                // Rows with a null result or result 4 add nothing to either sum. Example: a
                // 10-point term with result 1 and 10 obtained, a 10-point term with result 2 and 5
                // obtained, and a 5-point term with result 4 give a total of 20 and 15 obtained.
                if (s.getCheckResult()!=null && s.getCheckResult().byteValue()!=(byte)4){//不是只读项才有合计得分和得分
                    vo.setDisableMissingTotalScore(vo.getDisableMissingTotalScore()+(s.getTermScore()==null?0D:s.getTermScore().doubleValue()));
                    vo.setDisableMissingObtainScore(vo.getDisableMissingObtainScore()+(s.getTermObtainScore()==null?0D:s.getTermObtainScore().doubleValue()));
                }
                // Each row scans the catalogue for its term number; a row with no match keeps
                // whatever name it already had.
                SelfInspectionTerm t = terms.stream().filter(s1 -> Long.valueOf(s1.getTermNo()).equals(s.getTermNo())).findFirst().orElse(null);
                if (t!=null){
                    s.setTermName(t.getTermName());
                }
            });
            //判断选中的选项
            vo.setRectifyItemCount(vo.getTerms().stream().filter(s->s.getCheckResult()!=null
                    && (s.getCheckResult().byteValue()==(byte)2 || s.getCheckResult().byteValue()==(byte)3)&& s.getChecked()!=null&& s.getChecked())//是否选中项才统计
                    .count());
            // Here and in the lists below only rows whose checked flag is true are counted, unlike
            // getV314VoById, which goes by result alone; a null checked flag counts as unchecked,
            // and each count equals the size of the matching list.
            vo.setAbleMissingItemCount(vo.getTerms().stream().filter(s->s.getCheckResult()!=null && s.getCheckResult().byteValue()==(byte)4 && s.getChecked()!=null&& s.getChecked())//是否选中项才统计
                    .count());
            //否定项
            vo.setAbleMissingTerms(vo.getTerms().stream().filter(s->s.getCheckResult()!=null
                    && s.getCheckResult().byteValue()==4 && s.getChecked()!=null&& s.getChecked())//是否选中项
                    .collect(Collectors.toList()));
            //整改项
            vo.setRectifyTerms(vo.getTerms().stream().filter(s->s.getCheckResult()!=null
                    && (s.getCheckResult().byteValue()==(byte)2 || s.getCheckResult().byteValue()==(byte)3)&& s.getChecked()!=null&& s.getChecked())//是否选中项才统计
                    .collect(Collectors.toList()));
        }
        return vo;
    }

    /**
     * Delegates to the mapper with the company id and both range bounds; getV314VoById uses it to
     * fetch last year's latest record.
     */
    public MicroCompanyHsePreventionControlSelfJudge getLatestSelfJudgeByDateRange(Long cid, Date begin, Date end) {
        return dao.getLatestSelfJudgeByDateRange(cid, begin, end);
    }

    /**
     * 查询某个企业今年的自查表
     * @param year
     * @param cid
     * @return
     */
    private MicroCompanyHsePreventionControlSelfJudge getThisYearSelfJudgeByCid(int year,Long cid){
        // Matches valid first-half records (selfFromYear 1) of the company and year; with several
        // matches the first returned wins, and with none the method returns null.
        Example example = new Example(MicroCompanyHsePreventionControlSelfJudge.class);
        example.createCriteria().andEqualTo("cid", cid).andEqualTo("selfFromYear",1).andEqualTo("year", (long) year)
                .andEqualTo("isValid", true);
        List<MicroCompanyHsePreventionControlSelfJudge> list = dao.selectByExample(example);
        if (list!=null && !list.isEmpty()){
            return list.get(0);
        }
        return null;
    }

    /**
     * 自动调查
     * 查询某个企业今年的自查表
     * @param year
     * @param selfFromType（调查来源1上半年编辑，2下半年变更）
     * @return
     */
    private List<MicroCompanyHsePreventionControlSelfJudge> getSelfJudgeByCidList(int year,List<Long> cidList,Integer selfFromType){
        // Passes the company ids and the record source (1 for first-half records when called from
        // the batch job) to the mapper; the batch job then groups the rows by cid.
        return dao.getSelfJudgeByCidList(cidList,selfFromType);
    }

    /**
     * 获取当前年份CId集合的变更自查企业数据
     * @param year
     * @param cidList
     * @return
     */
    private List<MicroCompanyHsePreventionControlSelfJudge> getChangeYearSelfJudgeByCidList(Integer year,List<Long> cidList){
        // A null or empty id list returns a new empty list without a database call.
        if (CollectionUtils.isEmpty(cidList)) {
            return new ArrayList<>();
        }
        return dao.getChangeYearSelfJudgeByCidList(cidList);
    }

    /**
     * 获取当前年份CId集合的变更自查企业CId集合
     * 获取变更自查
     * @param year
     * @param cidList
     * @return
     */
    private List<Long> getChangeYearSelfJudgeCidListByCidList(int year, List<Long> cidList) {
        // Same short-circuit for an empty id list; the batch job uses the returned ids to send
        // those companies to updateChangeSelf instead of updateFirstSelf.
        if (CollectionUtils.isEmpty(cidList)) {
            return new ArrayList<>();
        }
        return dao.getChangeYearSelfJudgeCidListByCidList(cidList);
    }

    /**
     * A null id does nothing; otherwise the base delete receives an entity carrying only the id,
     * together with the acting staff id.
     */
    @Override
    @Transactional(readOnly = false)
    public void deleteSelfJudge(Long id,Long loginStaffId) {
        if (id != null) {
            MicroCompanyHsePreventionControlSelfJudge info = new MicroCompanyHsePreventionControlSelfJudge();
            info.setId(id);
            this.delete(info,loginStaffId);
        }
    }

    /**
     * 通过企业ID，获取企业当前年月的最新（不管状态）的自查信息
     * @param cid
     * @return
     */
    @Override
    public MicroCompanyHsePreventionControlSelfJudge getLatestEntityNoStatusByCid(Long cid) {
        return dao.getLatestEntityNoStatusByCid(cid);
    }

    /**
     * 获取多个企业当前年月的最新自查表（不管状态）
     * @param cids
     * @return
     */

    @Override
    public List<MicroCompanyHsePreventionControlSelfJudge> getLatestEntityNoStatusByCids(List<Long> cids) {
        // Null or empty input returns an empty list without querying the mapper.
        if (CollectionUtils.isEmpty(cids)) {
            return new ArrayList<>();
        }
        return dao.getLatestEntityNoStatusByCids(cids);
    }

    /**
     * Saves a record from the form and returns 1, or 0 after marking the transaction
     * rollback-only. A form without a header id inserts the header and its terms, scored from the
     * form. With an id, the first term flagged for update is rescored and stored, a status-2
     * header is rescored from stored terms, submitTotal "1" merges an edited copy into its source
     * record, and the header is updated and, for status 2, logged.
     */
    @Transactional(readOnly = false)
    @singleTask(expressions = "form.selfJudge.id")
    public int savePreventionControlSelfJudgeSubmit(MicroCompanyHsePreventionControlSelfJudgeForm form, Long loginStaffId,Long loginStaffCompanyId) {
        try {
            // isFirst is unboxed here, so a null value throws and ends in the catch below, which
            // rolls back and returns 0.
            if (form.getSelfJudge().getIsFirst()){
                //如果是自查的首次提交
                form.getSelfJudge().setSelfTime(new Date());
            }
            form.getSelfJudge().setIsValid(true);
            // Stays true only when the header already existed; once cleared, the terms are
            // batch-inserted and the header updated inside the term block, and the
            // update-and-submit block further down is skipped.
            boolean isNeedUpdate = true;
            if (form.getSelfJudge().getId()==null){
                //需要新增，判断子表和主表都要新增
                isNeedUpdate = false;
                // add returns the persisted header with its generated id, which replaces the
                // form's header so every later step uses that id.
                MicroCompanyHsePreventionControlSelfJudge selfJudge = add(form.getSelfJudge(), loginStaffId, loginStaffCompanyId);
                form.setSelfJudge(selfJudge);
            }
            List<MicroOccupationalSelfJudgeTermV308> items = new ArrayList<>();
            if (form.getTerms()!=null){
                items.addAll(form.getTerms());
            }
            // With no terms in the form nothing is rescored in this block; an existing header is
            // still saved by the block further down.
            if (items.size()>0){
                //只有当前端项list不空时才去保存
                //因为项表是支持单独编辑的，所以编辑主表时不进行项表的保存
                //需要保存的项
                MicroOccupationalSelfJudgeTermV308 needTerm = items.stream().filter(s -> s.getIsNeeUpdate()).findFirst().orElse(null);
                if (needTerm!=null){
                    //有需要更新到人员上的检查项,自查是否有检查结果
                    Boolean isStaffUpdate = needTerm.getIsStaffUpdate();
                    // Boolean.TRUE.equals treats a null flag as false, so only an explicit true
                    // pushes the term to the staff records, tagged with source 1
                    // (self-inspection).
                    if (Boolean.TRUE.equals(isStaffUpdate)){
                        //如果是更新到人员上
                        microStaffUpdateSelfJudgeTermService.addUpdateSelfJudgeTerm(needTerm
                                , (byte) 1/*自查*/, loginStaffId, loginStaffCompanyId);
                    }
                    //更新自查自查项积分在保存时
                    if (Byte.valueOf((byte) 4).equals(needTerm.getCheckResult())) {
                        // Obtained points follow the result: 4 or 3 give 0, 2 gives half the term
                        // score, 1 gives the full term score. Example: an 8-point term with result
                        // 2 gets 4.0. Any other result keeps the obtained value sent by the form.
                        needTerm.setTermObtainScore(0.0);
                    } else if (Byte.valueOf((byte) 3).equals(needTerm.getCheckResult())) {
                        //否
                        needTerm.setTermObtainScore(0.0);
                    } else if (Byte.valueOf((byte) 2).equals(needTerm.getCheckResult())) {
                        //基本符合
                        if (needTerm.getTermScore() != null) {
                            // Without a term score the obtained value sent by the form is kept as
                            // it is.
                            needTerm.setTermObtainScore(needTerm.getTermScore() / 2);
                        }
                    } else if (Byte.valueOf((byte) 1).equals(needTerm.getCheckResult())) {
                        //符合
                        needTerm.setTermObtainScore(needTerm.getTermScore());
                    }
                    // The stored row is matched by selfId and term number rather than by its row
                    // id.
                    microOccupationalSelfJudgeTermV308Service.updateTermBySelfIdAndTermNo(needTerm, loginStaffId);
                }
                //更新项结果，这里一定要等判断主表当前状态是否要更新时再进行主表更新，这里更新项表完毕后，需要重新计算分数，然后再更新主表
                AtomicReference<Double> totalScore = new AtomicReference<>(0d);
                // AtomicReference acts as a mutable accumulator the lambda below can update, since
                // a lambda cannot reassign local variables.
                AtomicReference<Double> termObtainScore = new AtomicReference<>(0d);
                // Stamps every form term with the header id, audit fields and isValid; these
                // stamped rows are inserted only for a new header, while for an existing header
                // this pass only feeds the score sums.
                List<MicroOccupationalSelfJudgeTermV308> termV308s = items.stream().map(s -> {
                    s.setSelfId(form.getSelfJudge().getId());
                    s.setCreateBy(loginStaffId);
                    s.setCreateDate(new Date());
                    s.setUpdateBy(loginStaffId);
                    s.setUpdateDate(new Date());
                    s.setIsValid(true);
                    // Byte.valueOf(4).equals also copes with a null result, which is summed like
                    // any result other than 4.
                    if (!Byte.valueOf((byte) 4).equals(s.getCheckResult())) {
                        totalScore.updateAndGet(v -> v + (s.getTermScore() == null ? 0d : s.getTermScore().doubleValue()));
                        termObtainScore.updateAndGet(v -> v + (s.getTermObtainScore() == null ? 0d : s.getTermObtainScore().doubleValue()));
                    }
                    return s;
                }).collect(Collectors.toList());
                // A zero in either sum stores "0.0", which also avoids dividing by a zero total.
                if (totalScore.get()==0D || termObtainScore.get()==0D){
                    form.getSelfJudge().setTotalScore("0.0");
                }else {
                    // Percentage of obtained over total points, rounded half-up to one decimal.
                    // Example: 15 obtained of 20 gives "75.0"; 2 of 3 gives 66.666… and is stored
                    // as "66.7".
                    form.getSelfJudge().setTotalScore(new BigDecimal(termObtainScore.get() * 100 / (double) totalScore.get()).setScale(1, BigDecimal.ROUND_HALF_UP).toString());
                }
                // The level comes from the score through MicroJudgeResultLevelEnum, a non-numeric
                // score string counting as 0; no isBest override applies here, unlike the status-2
                // rescoring below.
                form.getSelfJudge().setJudgeLevel(MicroJudgeResultLevelEnum.getThisEnumByScore(StringUtils.isNumber(form.getSelfJudge().getTotalScore())?Double.valueOf(form.getSelfJudge().getTotalScore()):0).getCode().longValue());
                if (!isNeedUpdate){
                    // A new header has no stored terms yet, so the stamped form terms are inserted
                    // and the header is updated with the score and level just computed.
                    microOccupationalSelfJudgeTermV308Service.addBatch(termV308s);
                    this.update(form.getSelfJudge(),loginStaffId);
                }
            }
            if (isNeedUpdate){
				//如果当前需要走提交动作
                if (form.getSelfJudge().getStatus()!=null && form.getSelfJudge().getStatus()== (byte) 2){
                    //填写调查（本次保存时更新项结果后，保存主表时再次计算分数和等级）
                    List<MicroOccupationalSelfJudgeTermV308> terms = microOccupationalSelfJudgeTermV308Service.getListBySelfId(form.getSelfJudge().getId());
                    // Status 2 rescoring reads the stored term rows, so its totals include the
                    // term stored above and every row not present in the form.
                    if (CollectionUtils.isNotEmpty(terms)){
                        AtomicReference<Double> totalScore = new AtomicReference<>(0d);
                        AtomicReference<Double> termObtainScore = new AtomicReference<>(0d);
                        // The mapped list is discarded; the pass only sets selfId in memory and
                        // accumulates the two sums.
                        terms.stream().map(s -> {
                            s.setSelfId(form.getSelfJudge().getId());
                            if (!Byte.valueOf((byte) 4).equals(s.getCheckResult())) {
                                totalScore.updateAndGet(v -> v + (s.getTermScore() == null ? 0d : s.getTermScore().doubleValue()));
                                termObtainScore.updateAndGet(v -> v + (s.getTermObtainScore() == null ? 0d : s.getTermObtainScore().doubleValue()));
                            }
                            return s;
                        }).collect(Collectors.toList());
                        if (totalScore.get()==0D || termObtainScore.get()==0D){
                            form.getSelfJudge().setTotalScore("0.0");
                        }else {
                            form.getSelfJudge().setTotalScore(new BigDecimal(termObtainScore.get() * 100 / (double) totalScore.get()).setScale(1, BigDecimal.ROUND_HALF_UP).toString());
                        }
                        // isBest forces level 1 regardless of the score; otherwise the level
                        // follows the recomputed score.
                        if (isBest(loginStaffCompanyId)){
                            form.getSelfJudge().setJudgeLevel(1L);
                        }else {
                            form.getSelfJudge().setJudgeLevel(MicroJudgeResultLevelEnum.getThisEnumByScore(StringUtils.isNumber(form.getSelfJudge().getTotalScore()) ? Double.valueOf(form.getSelfJudge().getTotalScore()) : 0).getCode().longValue());
                        }
                    }
                }
                // Merged submit: submitTotal is compared to "1" ignoring case, and any other
                // value, including null, skips the merge.
                if ("1".equalsIgnoreCase(form.getSubmitTotal())) {
                    //点击的是合并的提交按钮
                    Long sourceDataId = getSourceDataId(form.getSelfJudge().getId(),loginStaffCompanyId);
                    // sourceId is set only on copies made by copyThisData2Db, so for an ordinary
                    // record it is null and no merge happens.
                    if (Objects.nonNull(sourceDataId)){
                        //将退回的数据和最新的数据进行合并，最新的数据保存的是新的sourceId
                        List<MicroOccupationalSelfJudgeTermV308> terms = microOccupationalSelfJudgeTermV308Service.getListBySelfId(form.getSelfJudge().getId());
                        List<MicroOccupationalSelfJudgeTermV308> oldTerms = microOccupationalSelfJudgeTermV308Service.getListBySelfId(sourceDataId);
                        MicroCompanyHsePreventionControlSelfJudge sourceData = this.getById(sourceDataId);
                        //需要修改SourceData的主要信息以及oldTerms所有旧terms和新的terms
                        oldTerms.forEach(item->item.setIsValid(false));
                        // The source record's old terms were marked invalid above and the copy's
                        // terms move under the source id, so the source id ends up holding the
                        // latest term rows.
                        terms.forEach(item->{
                            item.setSelfId(sourceDataId);
                            item.setIsValid(true);
                            item.setUpdateDate(new Date());
                        });
                        // The two records swap ids: the source's old header data is written onto
                        // the copy's row as invalid with tableFlag 2, while the form header, now
                        // carrying the source id and tableFlag 0, is written onto the original row
                        // by the update after this block.
                        sourceData.setId(form.getSelfJudge().getId());//合并的数据中，newData的ID比较新
                        sourceData.setCidYear(null);
                        sourceData.setTableFlag((byte) 2);
                        sourceData.setIsValid(false);
                        form.getSelfJudge().setId(sourceDataId);
                        form.getSelfJudge().setCidYear(sourceData.getCidYear());
                        form.getSelfJudge().setTableFlag((byte) 0);
                        // The header swap is written before both term batches; the form header
                        // itself is saved right after the merge block.
                        this.update(sourceData,loginStaffId);
                        microOccupationalSelfJudgeTermV308Service.updateBatch(oldTerms);
                        microOccupationalSelfJudgeTermV308Service.updateBatch(terms);
                    }
                }
				//如果当前需要走提交动作
                this.update(form.getSelfJudge(),loginStaffId);
                // Every existing header has been updated just before this check; only status 2
                // writes a report log, and after a merge the logged id is the source id.
                if (form.getSelfJudge().getStatus()!=null && form.getSelfJudge().getStatus()== (byte) 2) {
                    //填写调查需要写日志
                    workOperateLogService.report(form.getSelfJudge().getId(), WorkOperateLogEnum.investigationRiskAssessment.getTypeVal(),loginStaffId,form.getOperaterName(),form.getCompanyName());
                }
            }
        }catch (Exception e){
            logger.info("自查更新报错"+e.getMessage());
            // Every failure is caught: the current transaction is marked rollback-only so all
            // writes of this call are undone, and the caller gets 0 instead of an exception.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return 0;
        }
        return 1;
    }

    /**
     * 获取自查数据的来源自查id
     * @param  id 自查id
     * @return 来源自查id
     */
    public Long getSourceDataId(Long id,Long cid){
        // Looks the record up among valid rows only; returns null when it is missing or invalid,
        // otherwise its sourceId, which is itself null unless the record is a copy.
        Example example = new Example(MicroCompanyHsePreventionControlSelfJudge.class);
        example.createCriteria().andEqualTo("id",id)
                .andEqualTo("isValid", Global.TRUE);
        MicroCompanyHsePreventionControlSelfJudge selfJudge = this.getOneByExample(example);
        if (selfJudge==null){
            return null;
        }else {
            return selfJudge.getSourceId();
        }

    }

    /**
     * 获取上一次自查数据
     */
    private MicroCompanyHsePreventionControlSelfJudge getLastTimeSelfJudgeById(Long cid, Integer status, Long id) {
        // Delegates with company id, status and record id; getV314VoById passes status 4 together
        // with the current record's id.
        return dao.getLastTimeSelfJudgeById(cid, status, id);

    }

    /**
     * Builds the newer detail view: like getVoById but counting terms by result alone, adding
     * terms whose result matches a staff submission together with its attachments, and attaching
     * last year's latest record and the status-4 record found by getLastTimeSelfJudgeById, each
     * with its term rows.
     */
    public MicroCompanyHsePreventionControlSelfJudgeVo getV314VoById(Long id) {
        MicroCompanyHsePreventionControlSelfJudgeVo vo = new MicroCompanyHsePreventionControlSelfJudgeVo();
        vo.setSelfJudge(this.getById(id));
        vo.setTerms(microOccupationalSelfJudgeTermV308Service.getListBySelfId(id));
        if (vo.getSelfJudge()!=null && vo.getSelfJudge().getJudgeLevel()!=null){
            MicroJudgeResultLevelEnum judgeResultLevelEnum = MicroJudgeResultLevelEnum.getThisEnumByCode(vo.getSelfJudge().getJudgeLevel().intValue());
            vo.setJudgeLevelName(judgeResultLevelEnum==null?null:judgeResultLevelEnum.getName());
        }
        vo.setAbleMissingItemCount(0L);
        vo.setRectifyItemCount(0L);
        vo.setDisableMissingObtainScore(0D);
        vo.setDisableMissingTotalScore(0D);
        // A missing header returns the zero-filled view early, before the staff lookup that needs
        // the company id.
        if (vo.getSelfJudge()==null){
            return vo;
        }
        //人员提交数据
        MicroStaffUpdateSelfJudgeTerm staffUpdateSelfJudgeTerm = new MicroStaffUpdateSelfJudgeTerm();
        // Loads every valid staff submission for the record's company, not only those tied to this
        // record.
        staffUpdateSelfJudgeTerm.setCidList(Arrays.asList(vo.getSelfJudge().getCid()));
        staffUpdateSelfJudgeTerm.setValidData(true);
        List<MicroStaffUpdateSelfJudgeTerm> staffUpdateResults = microStaffUpdateSelfJudgeTermService.getStaffUpdateResults(staffUpdateSelfJudgeTerm);
        // Keyed by term number; submissions without a term number are dropped, and for duplicates
        // the first one wins.
        Map<Long, MicroStaffUpdateSelfJudgeTerm> selfJudgeTermMap = staffUpdateResults.stream().filter(s -> ObjectUtil.isNotNull(s.getTermNo())).collect(Collectors.toMap(MicroStaffUpdateSelfJudgeTerm::getTermNo, s -> s, (s1, s2) -> s1));
        if (vo.getTerms()!=null && vo.getTerms().size()>0){
            //基础数据
            List<SelfInspectionTerm> terms = selfInspectionTermService.getListByFlag(3);
            vo.getTerms().stream().forEach(s->{
                if (s.getCheckResult()!=null && s.getCheckResult().byteValue()!=(byte)4){//不是只读项才有合计得分和得分
                    vo.setDisableMissingTotalScore(vo.getDisableMissingTotalScore()+(s.getTermScore()==null?0D:s.getTermScore().doubleValue()));
                    vo.setDisableMissingObtainScore(vo.getDisableMissingObtainScore()+(s.getTermObtainScore()==null?0D:s.getTermObtainScore().doubleValue()));
                }
                SelfInspectionTerm t = terms.stream().filter(s1 -> Long.valueOf(s1.getTermNo()).equals(s.getTermNo())).findFirst().orElse(null);
                if (t!=null){
                    s.setTermName(t.getTermName());
                }
            });
            //判断选中的选项
            vo.setRectifyItemCount(vo.getTerms().stream().filter(s->s.getCheckResult()!=null
                    && (s.getCheckResult().byteValue()==(byte)2 || s.getCheckResult().byteValue()==(byte)3))
                    .count());
            // No checked filter in these counts and lists, so every row with result 2 or 3, or
            // with result 4, is included.
            vo.setAbleMissingItemCount(vo.getTerms().stream().filter(s->s.getCheckResult()!=null && s.getCheckResult().byteValue()==(byte)4)
                    .count());
            //否定项
            vo.setAbleMissingTerms(vo.getTerms().stream().filter(s->s.getCheckResult()!=null
                    && s.getCheckResult().byteValue()==4)
                    .collect(Collectors.toList()));
            //整改项
            vo.setRectifyTerms(vo.getTerms().stream().filter(s->s.getCheckResult()!=null
                    && (s.getCheckResult().byteValue()==(byte)2 || s.getCheckResult().byteValue()==(byte)3))
                    .collect(Collectors.toList()));
            // The staff result is an Integer, so the term's byte result is boxed to Integer before
            // equals; a Byte would never equal an Integer. Terms without a staff submission, or
            // whose result differs from it, are left out.
            vo.setUserUpdateTerms(vo.getTerms().stream().filter(s -> s.getCheckResult() != null && ObjectUtil.isNotNull(selfJudgeTermMap.get(s.getTermNo())) && Integer.valueOf(s.getCheckResult().byteValue()).equals(selfJudgeTermMap.get(s.getTermNo()).getCheckResult())).peek(s -> {
                //人员提交不为空的时候
                if (StringUtils.isNotEmpty(selfJudgeTermMap.get(s.getTermNo()).getFileId())) {
                    // fileId is a comma-separated list; pieces NumberUtils does not accept as
                    // numbers are skipped, and ids the file service cannot find are dropped.
                    // Example: "12,abc,34" leads to lookups for 12 and 34 only.
                    String[] split = selfJudgeTermMap.get(s.getTermNo()).getFileId().split(",");
                    List<SysFileModel> sysFileModels = new ArrayList<>();
                    for (String fileId : split) {
                        Boolean creatable = NumberUtils.isCreatable(fileId);
                        if (creatable) {
                            SysFileModel sysFileModel = sysFileProvideService.getFileById(Long.valueOf(fileId));
                            if (ObjectUtil.isNotNull(sysFileModel)) {
                                sysFileModels.add(sysFileModel);
                            }
                        }
                    }
                    // peek sets the attachment list on each matching term as the stream collects
                    // them into userUpdateTerms.
                    s.setFileModelList(sysFileModels);

                }
            }).collect(Collectors.toList()));
        }
        if (vo.getSelfJudge() != null) {
            // Last year's range runs from the first to the last day of the current year minus one.
            vo.setLastYearLatestSelfJudge(this.getLatestSelfJudgeByDateRange(vo.getSelfJudge().getCid(), DateUtils.getYearFirstDay(DateUtils.getThisYear() - 1), DateUtils.getYearLastDay(DateUtils.getThisYear() - 1)));
            vo.setLastTimeSelfJudge(this.getLastTimeSelfJudgeById(vo.getSelfJudge().getCid(), 4, vo.getSelfJudge().getId()));
        }
        if (vo.getLastYearLatestSelfJudge() != null) {
            // Term rows are loaded only for the comparison records that were found; otherwise
            // those lists stay unset.
            vo.setLastYearLatestTerms(microOccupationalSelfJudgeTermV308Service.getListBySelfId(vo.getLastYearLatestSelfJudge().getId()));
        }
        if (vo.getLastTimeSelfJudge() != null) {
            vo.setLastTimeTerms(microOccupationalSelfJudgeTermV308Service.getListBySelfId(vo.getLastTimeSelfJudge().getId()));
        }
        return vo;
    }

    @Override
    public List<MicroCompanyHsePreventionControlSelfJudge> listDataV314EveryCidLatestForSuperviseByDateRange(Date beginDate, Date endDate, List<Long> cids) {
        // With company ids the mapper gets 100000 as its fourth argument; without them it gets the
        // row count of a selectCount on an empty probe entity, which matches every row.
        List<MicroCompanyHsePreventionControlSelfJudge> selfJudgeListJudges = null;
        if (CollectionUtils.isNotEmpty(cids)) {
            selfJudgeListJudges = dao.listDataV314EveryCidLatestForSuperviseByDateRange(beginDate, endDate, cids, 100000);
        } else {
            selfJudgeListJudges = dao.listDataV314EveryCidLatestForSuperviseByDateRange(beginDate, endDate, cids,dao.selectCount(new MicroCompanyHsePreventionControlSelfJudge()));
        }
        return selfJudgeListJudges;
    }

    @Override
    public Map<Long, MicroCompanyHsePreventionControlSelfJudge> queryByIds(List<Long> selfIds) {
        // Null or empty input returns an empty map without querying; only valid records are
        // returned, keyed by id.
        if (selfIds == null || selfIds.isEmpty()) {
            return new HashMap<>();
        }
        Example example = new Example(MicroCompanyHsePreventionControlSelfJudge.class);
        example.createCriteria().andEqualTo("isValid", true)
                .andIn("id", selfIds);
        List<MicroCompanyHsePreventionControlSelfJudge> list = dao.selectByExample(example);
        if (list == null || list.isEmpty()) {
            return new HashMap<>();
        } else {
            return list.stream().collect(Collectors.toMap(MicroCompanyHsePreventionControlSelfJudge::getId, s -> s));
        }
    }

    /**
     * Applies a review outcome and returns 1, or 0 for refused input: a null record, id or status,
     * or status 1 or 2, which are pre-review states. Status 4 passes; any other status returns the
     * record. A pass also sets the company's staff submissions to status 4. Passing an
     * already-passed record writes and logs nothing, while a repeated return is applied and logged
     * again.
     */
    @Transactional(readOnly = false)
    public int examineAndVerifySelfJudgeById(MicroCompanyHsePreventionControlSelfJudge selfJudge, Long loginUserId, String reason, String operater, String companyName) {
        // 基础非空字段校验
        if (selfJudge == null || selfJudge.getId() == null || selfJudge.getStatus() == null || selfJudge.getStatus() == (byte) 1 || selfJudge.getStatus() == (byte) 2) {
            return 0;
        }
        // 审核状态：4为通过，其他为退回
        MicroCompanyHsePreventionControlSelfJudge dbdata = getById(selfJudge.getId());
        // A record id that does not exist is logged with the incoming JSON and refused with 0.
        if (dbdata == null) {
            logger.warn("自查审核的数据不存在，selfJudge:{}", JSON.toJSONString(selfJudge));
            return 0;
        }
        //只有自查通过时才更新人员提交自查项的状态
        if (selfJudge.getStatus() == (byte) 4) {
            // Staff submissions are matched by the company id of the stored record, not by
            // anything in the incoming object.
            microStaffUpdateSelfJudgeTermService.setStatusByCids(selfJudge.getStatus(), Arrays.asList(dbdata.getCid()), null, loginUserId);
        }
        // The update object carries only id, status and back reason, so other fields of the stored
        // record are not sent.
        MicroCompanyHsePreventionControlSelfJudge updateSelfJudge = new MicroCompanyHsePreventionControlSelfJudge();
        updateSelfJudge.setId(selfJudge.getId());
        updateSelfJudge.setStatus(selfJudge.getStatus());
        updateSelfJudge.setBackReasonDetail(selfJudge.getBackReasonDetail());
        boolean addLog = true; // 是否更新并写审核日志
        // Only the pass case is skipped when unchanged; a return with the same status as stored
        // still updates and logs.
        if (Objects.equals(selfJudge.getStatus(), (byte) 4) && Objects.equals(selfJudge.getStatus(), dbdata.getStatus())) {
            //如果本次传入状态和数据库保持一致，不进行处理
            addLog = false;
        }
        if (addLog) {
            update(updateSelfJudge, loginUserId);
        }
        if (addLog && selfJudge.getStatus() != null && selfJudge.getStatus() == 4) {}
        // The log entry records pass for status 4 and back for any other status, with the reason,
        // operator and company name supplied by the caller.
        if (addLog) {
            // 添加审核人记录
            workOperateLogService.addOperateLog(selfJudge.getId(), WorkOperateLogEnum.Responsibility.getTypeVal(), reason, loginUserId, operater,
                    Objects.equals(selfJudge.getStatus(), (byte) 4)?WorkOperateLogStatusEnum.pass:WorkOperateLogStatusEnum.back,
                    companyName);
        }
        return 1;

    }

    /**
     * 统一处理方法
     */
    public ResponseData doOperation(MicroKeyFactoryParam params, Long status) {
        // Delegates to the strategy; the batch job passes term numbers 1 to 7 as the status
        // argument.
        return microFunctionInterfaceStrategy.doOperation(params, status);
    }

    public Boolean isFinishSelf(Long cid) {
        // True when the company has any valid status-4 record, whatever its year.
        Example example = new Example(MicroCompanyHsePreventionControlSelfJudge.class);
        example.createCriteria().andEqualTo("cid", cid)
                .andEqualTo("status", 4)
                .andEqualTo("isValid", Global.TRUE);
        List<MicroCompanyHsePreventionControlSelfJudge> list = this.getListByExample(example);
        return CollectionUtils.isNotEmpty(list);
    }

    /**
     * Creates a change record only for a new header (no id) with selfFromYear 2; any other input
     * is returned unchanged without writes. Unlike the yearly seeding, no cidYear is set and the
     * term rows get no checked value.
     */
    @Transactional(readOnly = false)
    public MicroCompanyHsePreventionControlSelfJudge addChangeTypeSelfJudge(MicroCompanyHsePreventionControlSelfJudge selfJudge,Long reportId,Long loginStaffCompanyId,Long loginStaffId) {
        if (selfJudge.getId()==null && Byte.valueOf("2").equals(selfJudge.getSelfFromYear())){
            int year = DateUtils.getThisYear();
            selfJudge.setCid(loginStaffCompanyId);
            selfJudge.setYear((long) year);
            selfJudge.setSelfTime(new Date());//调查开始日期
            selfJudge.setStatus((byte) 1);//待填写
            selfJudge.setDataSource((byte) 1);//系統生成
            selfJudge.setIsValid(true);
            selfJudge = add(selfJudge,loginStaffId, loginStaffCompanyId);
            //新增完毕后，再新增调查项目List
            List<SelfInspectionTerm> terms = selfInspectionTermService.getListByFlag(3);
            // selfJudge was reassigned by add, so the lambda uses this effectively final copy to
            // read the generated id.
            MicroCompanyHsePreventionControlSelfJudge finalSelfJudge = selfJudge;
            List <MicroOccupationalSelfJudgeTermV308> judgeTermV308s = terms.stream().map(term -> {
                MicroOccupationalSelfJudgeTermV308 judgeTermV308 = new MicroOccupationalSelfJudgeTermV308();
                judgeTermV308.setSelfId(finalSelfJudge.getId());
                judgeTermV308.setCreateBy(loginStaffId);
                judgeTermV308.setCreateDate(new Date());
                judgeTermV308.setUpdateBy(loginStaffId);
                judgeTermV308.setUpdateDate(new Date());
                judgeTermV308.setIsValid(true);
                judgeTermV308.setCheckResult((byte) 3);
                judgeTermV308.setTermNo(term.getTermNo().longValue());
                judgeTermV308.setTermObtainScore(term.getScore() == null?null:0d);
                judgeTermV308.setTermScore(term.getScore() == null?null:term.getScore().doubleValue());
                return judgeTermV308;
            }).collect(Collectors.toList());
            microOccupationalSelfJudgeTermV308Service.addBatch(judgeTermV308s);
            // With a report id, a sparse report entity holding only the id and selfReportId links
            // that report to the new record.
            if (reportId!=null){
                MicroCompanySelfInspectionRiskAssessmentReportInfo reportInfo = new MicroCompanySelfInspectionRiskAssessmentReportInfo();
                reportInfo.setId(reportId);
                reportInfo.setSelfReportId(selfJudge.getId());
                microCompanySelfInspectionRiskAssessmentReportInfoService.update(reportInfo,loginStaffId);
            }
        }
        return selfJudge;
    }

    /**
     * Batch job body: refreshes records for the given comma-separated company ids, or for all ids
     * from selectYCSmallCids when none are given, in partitions of 1000, and returns how many ids
     * were handled. Each partition runs in its own transaction; a failure rolls back that
     * partition only, leaves earlier ones committed and is rethrown, so later partitions are not
     * processed.
     */
    @Override
    public Integer microCompanySelfJudgeGenerated(String cids) throws Exception {
        List<Long> cidList = new ArrayList<>();
        if (StringUtils.isNotEmpty(cids)){
            // Blank pieces are dropped after trimming; a non-numeric piece throws
            // NumberFormatException from Long.valueOf. Example: "5, 8,,13" gives 5, 8 and 13.
            cidList.addAll(Arrays.stream(cids.split(",")).map(String::trim).filter(s-> StringUtils.isNotEmpty(s)).map(Long::valueOf).collect(Collectors.toList()));
        }
        if (CollectionUtils.isEmpty(cidList)){
            //查询所有个体到小型企业的CId
            cidList.addAll(dao.selectYCSmallCids());
        }
        if (CollectionUtils.isEmpty(cidList)){
            // Both the given list and the fallback query came back empty, so nothing is processed.
            return 0;
        }
        // Example: 2500 ids give partitions of 1000, 1000 and 500.
        List<List<Long>> partitionCidList = ListUtil.partition(cidList, 1000);

        // Written to the scheduler's job log, not to the application logger.
        XxlJobHelper.log("partitionCidList:{}", partitionCidList.size());
        //获取今年
        Integer thisYear = DateUtils.getThisYear();
        // Every step inside the loop works on this partition only, so one partition's data never
        // mixes with another's.
        for (List<Long> cidLongs : partitionCidList) {
            //今年上半年编辑的自查
            List<MicroCompanyHsePreventionControlSelfJudge> thisYearSelfJudgeByCidList = getSelfJudgeByCidList(thisYear, cidLongs, 1);
            //今年自动变更的企业CId集合
            List<Long> changeCidList = this.getChangeYearSelfJudgeCidListByCidList(thisYear, cidLongs);
            //取出每个企业本年度最新第一次自查的数据
            Map<Long, List<MicroCompanyHsePreventionControlSelfJudge>> selfJudgeMap = thisYearSelfJudgeByCidList.stream().collect(Collectors.groupingBy(MicroCompanyHsePreventionControlSelfJudge::getCid));
            // The term catalogue is reloaded for each partition and used to seed term rows for
            // companies without a record.
            List<SelfInspectionTerm> terms = selfInspectionTermService.getListByFlag(3);
            List<MicroCompanyHsePreventionControlSelfJudge> selfJudgeList = new ArrayList<>();
            List<MicroOccupationalSelfJudgeTermV308> selfJudgeTermV308List = new ArrayList<>();
            TransactionStatus status = null;
            MicroKeyFactoryParam keyFactoryParam = new MicroKeyFactoryParam();
            keyFactoryParam.setCidList(cidLongs);
            //按条款编号1-7获取各企业的自动检查结果
            List<MicroSelfJudgeTermResultsVo> resultListNo1 = (List<MicroSelfJudgeTermResultsVo>) microFunctionInterfaceStrategy.doOperation(keyFactoryParam, 1L).getResult();
            List<MicroSelfJudgeTermResultsVo> resultListNo2 = (List<MicroSelfJudgeTermResultsVo>) microFunctionInterfaceStrategy.doOperation(keyFactoryParam, 2L).getResult();
            List<MicroSelfJudgeTermResultsVo> resultListNo3 = (List<MicroSelfJudgeTermResultsVo>) microFunctionInterfaceStrategy.doOperation(keyFactoryParam, 3L).getResult();
            List<MicroSelfJudgeTermResultsVo> resultListNo4 = (List<MicroSelfJudgeTermResultsVo>) microFunctionInterfaceStrategy.doOperation(keyFactoryParam, 4L).getResult();
            List<MicroSelfJudgeTermResultsVo> resultListNo5 = (List<MicroSelfJudgeTermResultsVo>) microFunctionInterfaceStrategy.doOperation(keyFactoryParam, 5L).getResult();
            List<MicroSelfJudgeTermResultsVo> resultListNo6 = (List<MicroSelfJudgeTermResultsVo>) microFunctionInterfaceStrategy.doOperation(keyFactoryParam, 6L).getResult();
            List<MicroSelfJudgeTermResultsVo> resultListNo7 = (List<MicroSelfJudgeTermResultsVo>) microFunctionInterfaceStrategy.doOperation(keyFactoryParam, 7L).getResult();
            // Nested map of term number to company id to result; a company listed twice for one
            // term keeps its first result. The refresh methods look up every stored term row here
            // by term number and company, so each needs an entry.
            Map<Long, Map<Long, MicroSelfJudgeTermResultsVo>> resultsVoMap = new HashMap<>();
            resultsVoMap.put(1L, resultListNo1.stream().collect(Collectors.toMap(MicroSelfJudgeTermResultsVo::getCid, r -> r, (r1, r2) -> r1)));
            resultsVoMap.put(2L, resultListNo2.stream().collect(Collectors.toMap(MicroSelfJudgeTermResultsVo::getCid, r -> r, (r1, r2) -> r1)));
            resultsVoMap.put(3L, resultListNo3.stream().collect(Collectors.toMap(MicroSelfJudgeTermResultsVo::getCid, r -> r, (r1, r2) -> r1)));
            resultsVoMap.put(4L, resultListNo4.stream().collect(Collectors.toMap(MicroSelfJudgeTermResultsVo::getCid, r -> r, (r1, r2) -> r1)));
            resultsVoMap.put(5L, resultListNo5.stream().collect(Collectors.toMap(MicroSelfJudgeTermResultsVo::getCid, r -> r, (r1, r2) -> r1)));
            resultsVoMap.put(6L, resultListNo6.stream().collect(Collectors.toMap(MicroSelfJudgeTermResultsVo::getCid, r -> r, (r1, r2) -> r1)));
            resultsVoMap.put(7L, resultListNo7.stream().collect(Collectors.toMap(MicroSelfJudgeTermResultsVo::getCid, r -> r, (r1, r2) -> r1)));

            try {
                if (transactionManager != null) {
                    DefaultTransactionDefinition def = new DefaultTransactionDefinition();
                    // REQUIRES_NEW suspends any surrounding transaction, so each partition commits
                    // or rolls back on its own.
                    def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
                    status = transactionManager.getTransaction(def);
                    logger.info("事务状态：{}",status.toString());
                }
                for (Long cid : cidLongs) {
                    Date date = new Date();
                    List<MicroCompanyHsePreventionControlSelfJudge> microCompanyHsePreventionControlSelfJudges = selfJudgeMap.get(cid);
                    // Companies with no first-half record in this partition's query get a new one,
                    // seeded the same way as in addThisYearSelfJudge.
                    if (CollectionUtils.isEmpty(microCompanyHsePreventionControlSelfJudges)) {
                        //不存在则新建自查及条款数据
                        MicroCompanyHsePreventionControlSelfJudge selfJudge = new MicroCompanyHsePreventionControlSelfJudge();
                        // The id comes from idworker before insertion, so the term rows built
                        // below can reference it without a database round trip.
                        selfJudge.setId(idworker.nextId());
                        selfJudge.setCid(cid);
                        selfJudge.setYear((long) thisYear);
                        selfJudge.setCidYear("" + cid + thisYear);
                        selfJudge.setSelfFromYear((byte) 1);//上半年编辑
                        selfJudge.setStatus((byte) 1);//待填写
                        selfJudge.setDataSource((byte) 1);//系統生成
                        selfJudge.setIsValid(true);
                        // System rows use 0 as creator and updater and one timestamp per company
                        // for every audit and self-time field.
                        selfJudge.setUpdateBy(0L);
                        selfJudge.setUpdateDate(date);
                        selfJudge.setCreateBy(0L);
                        selfJudge.setCreateDate(date);
                        selfJudge.setSelfTime(date);//调查开始日期
                        selfJudgeList.add(selfJudge);
                        List<MicroOccupationalSelfJudgeTermV308> judgeTermV308s = terms.stream().map(term -> {
                            MicroOccupationalSelfJudgeTermV308 judgeTermV308 = new MicroOccupationalSelfJudgeTermV308();
                            judgeTermV308.setSelfId(selfJudge.getId());
                            judgeTermV308.setCreateBy(0L);
                            judgeTermV308.setCreateDate(date);
                            judgeTermV308.setUpdateBy(0L);
                            judgeTermV308.setUpdateDate(date);
                            judgeTermV308.setIsValid(true);
                            judgeTermV308.setCheckResult((byte) 3);
                            judgeTermV308.setTermNo(term.getTermNo().longValue());
                            judgeTermV308.setChecked(false);
                            judgeTermV308.setTermObtainScore(term.getScore() == null ? null : 0d);
                            judgeTermV308.setTermScore(term.getScore() == null ? null : term.getScore().doubleValue());
                            return judgeTermV308;
                        }).collect(Collectors.toList());
                        selfJudgeTermV308List.addAll(judgeTermV308s);
                    }
                }
               // Inserts run only when both lists are non-empty: headers in one batch, term rows
               // in chunks of 700, then this year's risk-assessment reports for the new companies,
               // with null as the second argument.
               if (CollectionUtils.isNotEmpty(selfJudgeList) && CollectionUtils.isNotEmpty(selfJudgeTermV308List)){
                   //批量操作
                   dao.insertBatchList(selfJudgeList);
                   // Example: 1500 term rows are inserted as 700, 700 and 100.
                   List<List<MicroOccupationalSelfJudgeTermV308>>  termList= ListUtil.partition(selfJudgeTermV308List,700);
                   for (List<MicroOccupationalSelfJudgeTermV308> microOccupationalSelfJudgeTermV308s : termList) {
                       microOccupationalSelfJudgeTermV308Service.addBatch(microOccupationalSelfJudgeTermV308s);
                   }
                   //同时添加年度检查风险评估报告
                   List<Long> reportInfoCidList = selfJudgeList.stream().filter(s -> ObjectUtil.isNotNull(s.getCid())).map(MicroCompanyHsePreventionControlSelfJudge::getCid).distinct().collect(Collectors.toList());
                   microCompanySelfInspectionRiskAssessmentReportInfoService.addThisYearSelfInspectionRiskAssessmentReport(reportInfoCidList,null);
               }
                // Example: partition [1, 2, 3] with change companies [2] sends 1 and 3 to
                // updateFirstSelf and 2 to updateChangeSelf.
                List<Long> yearList = cidLongs.stream().filter(cid -> !changeCidList.contains(cid)).collect(Collectors.toList());
                if (CollectionUtils.isNotEmpty(yearList)) {
                    //更新每年每个企业的自查数据
                    updateFirstSelf(yearList,resultsVoMap);
                }

                //剩余的就是当前企业中有变更的,更新每年每个企业的自查数据
                List<Long> changeCompanyIdList = new ArrayList<>(cidLongs);
                // Removing yearList from a full copy of the partition leaves exactly the companies
                // that have change records.
                changeCompanyIdList.removeAll(yearList);
                if (CollectionUtils.isNotEmpty(changeCompanyIdList)){
                    updateChangeSelf(changeCompanyIdList,resultsVoMap);
                }
                //提交事务
                if (status != null) {
                    // Clearing status after commit keeps the catch from rolling back an already
                    // committed transaction when the grade refresh after it fails.
                    transactionManager.commit(status);
                    status = null;
                    logger.info("事务提交");
                }
                // The grade refresh below runs after commit, outside the partition's transaction;
                // if it fails the job still stops, but this partition's data stays committed.
                XxlJobHelper.log("已经处理完成：{}",cidLongs.size());
                //刷新企业评级
                microCompanyGradeV3RefreshService.refreshCompanyGradeByCids(cidLongs, CompanyGradeEventSource.SELFCHECK);
            } catch (Exception e) {
                e.printStackTrace();
                logger.error("刷新定时任务失败：{},{}",e.getMessage(),cidLongs);
                if (status!=null){
                    // Rolls back only this partition's writes; earlier partitions were committed
                    // in their own transactions.
                    transactionManager.rollback(status);
                    logger.info("事务回滚");
                }
                // Rethrown with only the message, which ends the loop so the remaining partitions
                // are skipped.
                throw new Exception(e.getMessage());
            }
        }
        // Counts every id handled, whether or not any of its records changed.
        return cidList.size();
    }

    /**
     * Asks the mapper whether the company qualifies for the best level, a null answer meaning
     * false. The status-2 submit rescoring, both batch refresh methods and decideIsChange use it
     * to force level 1.
     */
    public boolean isBest(Long cid){
        //判断企业是否是最优
        Boolean best = dao.isBest(cid);
        logger.info("cid:{},isBest:{}",cid,best);
        if (!Objects.isNull(best)){
            return best;
        }
        return false;
    }

    /**
     * 刷新今年第一次变更的自查数据
     * @param resultsVoMap
     */
    public void updateFirstSelf(List<Long> yearList, Map<Long, Map<Long, MicroSelfJudgeTermResultsVo>> resultsVoMap){
        //获取当前企业的上半年的数据
        List<MicroCompanyHsePreventionControlSelfJudge> microCompanyHsePreventionControlSelfJudges = dao.selectFlushCid(null, yearList);
        // Refreshes each company's first-half record with the automatic results. A status-1 record
        // is filled in by the system: reporter fields set to system values, every term checked,
        // results applied, status moved to 2 and a generation log queued. Status 2 and 3 records
        // take over changed results and are rescored; status 4 records are not saved, only passed
        // to decideIsChange, which may queue a change record. Changed headers, term rows, logs and
        // change records are written in batches at the end.
        if (CollectionUtils.isNotEmpty(microCompanyHsePreventionControlSelfJudges)){
            //如果有数据
            Map<Long, MicroCompanyHsePreventionControlSelfJudge> selfJudgeCidMap = microCompanyHsePreventionControlSelfJudges.stream().collect(Collectors.toMap(MicroCompanyHsePreventionControlSelfJudge::getCid, m -> m, (m1, m2) -> m1));
            //获取所有的自查id集合
            List<Long> selfJudgeIdList = microCompanyHsePreventionControlSelfJudges.stream().map(MicroCompanyHsePreventionControlSelfJudge::getId).distinct().collect(Collectors.toList());
            //所有企业都刷新自查检查表
            List<Long> flushList = new ArrayList<>(selfJudgeCidMap.keySet());
            //获取自查id集合下的条款数据
            List<MicroOccupationalSelfJudgeTermV308> judgeTermV308s = dao.selectTermByJudgeIdList(selfJudgeIdList);
            // Term rows of all loaded records come from one query, grouped by selfId for the
            // per-company loop.
            Map<Long, List<MicroOccupationalSelfJudgeTermV308>> judgeTermV308Map = judgeTermV308s.stream().collect(Collectors.groupingBy(MicroOccupationalSelfJudgeTermV308::getSelfId));
            List<MicroOccupationalSelfJudgeTermV308> updateJudgeTermV308List = new ArrayList<>();
            List<MicroCompanyHsePreventionControlSelfJudge> updateSelfJudgeList = new ArrayList<>();
            List<WorkOperateLog> addWorkOperateLogList = new ArrayList<>();
            List<MicroOccupationalSelfJudgeTermV308> addChangeTermList = new ArrayList<>();
            List<MicroCompanyHsePreventionControlSelfJudge> addChangeSelfList = new ArrayList<>();
            // Iterates companies that have a loaded record; companies in yearList without one are
            // skipped.
            for (Long cid : flushList) {
                Date date = new Date();
                MicroCompanyHsePreventionControlSelfJudge selfJudge = selfJudgeCidMap.get(cid);
                List<MicroOccupationalSelfJudgeTermV308> judgeTermV308List = judgeTermV308Map.get(selfJudge.getId());
                Boolean falg = false;
                Boolean falgLog = false;               //是否写生成日志
                // The status checks below run in sequence on the same object, so a status-1 record
                // that this block moves to status 2 also passes through the status-2 block.
                if (selfJudge.getStatus() == (byte) 1) {
                    falg = true;
                    falgLog = true;
                    selfJudge.setSelfTime(date);
                    selfJudge.setUpdateDate(date);
                    selfJudge.setPhoneNumber("-");
                    selfJudge.setSelfStaffName("系统自动");
                    selfJudge.setReportSignStaff("系统自动");
                    selfJudge.setStatus((byte) 2);
                    selfJudge.setReportDate(date);
                    AtomicReference<Double> totalScore = new AtomicReference<>(0d);
                    AtomicReference<Double> termObtainScore = new AtomicReference<>(0d);
                    // For a status-1 record every term row is queued for update, changed or not,
                    // because checked and uniformity are set on all of them.
                    for (MicroOccupationalSelfJudgeTermV308 judgeTermV308 : judgeTermV308List) {
                        judgeTermV308.setUpdateDate(date);
                        judgeTermV308.setUpdateBy(0L);
                        judgeTermV308.setChecked(true);
                        judgeTermV308.setTermUniformity((byte) 1);
                        Long termNo = judgeTermV308.getTermNo();
                        Map<Long, MicroSelfJudgeTermResultsVo> resultsVoMap1 = resultsVoMap.get(termNo);
                        // Automatic result for this term and company from the nested result map.
                        MicroSelfJudgeTermResultsVo microSelfJudgeTermResultsVo = resultsVoMap1.get(cid);
                        Integer checkResult = microSelfJudgeTermResultsVo.getCheckResult();
                        Integer checkResultOld = (int) judgeTermV308.getCheckResult();
                        // Only a changed result rewrites the obtained points; an unchanged term
                        // keeps its stored obtained points, which still count in the sums.
                        // Example: a 6-point term stored with result 3 that now comes back as 2
                        // gets 3.0.
                        if (!checkResultOld.equals(checkResult)) {
                            if (checkResult == 4) {
                                judgeTermV308.setTermObtainScore(0D);
                            } else if (checkResult == 3) {
                                //否
                                judgeTermV308.setTermObtainScore(0D);
                            } else if (checkResult == 2) {
                                //基本符合  补偿一半
                                if (judgeTermV308.getTermScore() != null) {
                                    judgeTermV308.setTermObtainScore(judgeTermV308.getTermScore() / 2);
                                }
                            } else if (checkResult == 1) {
                                //符合
                                judgeTermV308.setTermObtainScore(judgeTermV308.getTermScore());
                            }
                            judgeTermV308.setCheckResult(checkResult.byteValue());
                            falg = true;
                        }
                        updateJudgeTermV308List.add(judgeTermV308);
                        // The new automatic result, not the stored one, decides whether the term
                        // is left out of the sums.
                        if (checkResult != 4) {
                            totalScore.updateAndGet(v -> v + (judgeTermV308.getTermScore() == null ? 0d : judgeTermV308.getTermScore().doubleValue()));
                            termObtainScore.updateAndGet(v -> v + (judgeTermV308.getTermObtainScore() == null ? 0d : judgeTermV308.getTermObtainScore().doubleValue()));
                        }
                    }
                    // Same scoring rule as the form save: a zero sum gives "0.0", otherwise
                    // obtained over total as a one-decimal percentage.
                    if (totalScore.get() == 0D || termObtainScore.get() == 0D) {
                        selfJudge.setTotalScore("0.0");
                    } else {
                        selfJudge.setTotalScore(new BigDecimal(termObtainScore.get() * 100 / (double) totalScore.get()).setScale(1, BigDecimal.ROUND_HALF_UP).toString());
                    }
                    //变更等级
                    if (isBest(cid)){
                        selfJudge.setJudgeLevel(1L);
                    }else {
                        selfJudge.setJudgeLevel(MicroJudgeResultLevelEnum.getThisEnumByScore(StringUtils.isNumber(selfJudge.getTotalScore()) ? Double.valueOf(selfJudge.getTotalScore()) : 0D)
                                .getCode().longValue());
                    }
                }
                // For a record just filled above, its term results already equal the automatic
                // ones, so nothing counts as changed here and the score is recomputed from the
                // same values.
                if (selfJudge.getStatus() == (byte) 2) {
                    AtomicReference<Double> totalScore = new AtomicReference<>(0d);
                    AtomicReference<Double> termObtainScore = new AtomicReference<>(0d);
                    for (MicroOccupationalSelfJudgeTermV308 judgeTermV308 : judgeTermV308List) {
                        Long termNo = judgeTermV308.getTermNo();
                        Map<Long, MicroSelfJudgeTermResultsVo> resultsVoMap1 = resultsVoMap.get(termNo);
                        MicroSelfJudgeTermResultsVo microSelfJudgeTermResultsVo = resultsVoMap1.get(cid);
                        Integer checkResult = microSelfJudgeTermResultsVo.getCheckResult();
                        Integer checkResultOld = (int) judgeTermV308.getCheckResult();
                        if (!checkResultOld.equals(checkResult)) {
                            if (checkResult == 4) {
                                judgeTermV308.setTermObtainScore(0D);
                            } else if (checkResult == 3) {
                                //否
                                judgeTermV308.setTermObtainScore(0D);
                            } else if (checkResult == 2) {
                                //基本符合  补偿一半
                                if (judgeTermV308.getTermScore() != null) {
                                    judgeTermV308.setTermObtainScore(judgeTermV308.getTermScore() / 2);
                                }
                            } else if (checkResult == 1) {
                                //符合
                                judgeTermV308.setTermObtainScore(judgeTermV308.getTermScore());
                            }
                            judgeTermV308.setCheckResult(checkResult.byteValue());
                            falg = true;
                            judgeTermV308.setUpdateDate(date);
                            judgeTermV308.setUpdateBy(0L);
                            updateJudgeTermV308List.add(judgeTermV308);
                        }
                        if (checkResult != 4) {
                            totalScore.updateAndGet(v -> v + (judgeTermV308.getTermScore() == null ? 0d : judgeTermV308.getTermScore().doubleValue()));
                            termObtainScore.updateAndGet(v -> v + (judgeTermV308.getTermObtainScore() == null ? 0d : judgeTermV308.getTermObtainScore().doubleValue()));
                        }
                    }
                    // Score and level are rewritten only if a term changed here or the record was
                    // just filled above.
                    if (falg) {
                        selfJudge.setUpdateDate(date);
                        if (totalScore.get() == 0D || termObtainScore.get() == 0D) {
                            selfJudge.setTotalScore("0.0");
                        } else {
                            selfJudge.setTotalScore(new BigDecimal(termObtainScore.get() * 100 / (double) totalScore.get()).setScale(1, BigDecimal.ROUND_HALF_UP).toString());
                        }
                        if (isBest(cid)){
                            selfJudge.setJudgeLevel(1L);
                        }else {
                            selfJudge.setJudgeLevel(MicroJudgeResultLevelEnum.getThisEnumByScore(StringUtils.isNumber(selfJudge.getTotalScore()) ? Double.valueOf(selfJudge.getTotalScore()) : 0D)
                                    .getCode().longValue());
                        }
                    }
                }
                // A passed record is not queued for update; decideIsChange adjusts it in memory
                // only to compare levels and to build a change record.
                if (selfJudge.getStatus() == (byte) 4) {
                    //已通过，判断是否需要生成变更自查
                    decideIsChange(judgeTermV308List, resultsVoMap, cid, selfJudge, addChangeSelfList, addChangeTermList);
                }
                // Status 3 gets the same result update and rescoring as status 2, without changing
                // its status.
                if (selfJudge.getStatus() == (byte) 3) {
                    AtomicReference<Double> totalScore = new AtomicReference<>(0d);
                    AtomicReference<Double> termObtainScore = new AtomicReference<>(0d);
                    for (MicroOccupationalSelfJudgeTermV308 judgeTermV308 : judgeTermV308List) {
                        Long termNo = judgeTermV308.getTermNo();
                        Map<Long, MicroSelfJudgeTermResultsVo> resultsVoMap1 = resultsVoMap.get(termNo);
                        MicroSelfJudgeTermResultsVo microSelfJudgeTermResultsVo = resultsVoMap1.get(cid);
                        Integer checkResult = microSelfJudgeTermResultsVo.getCheckResult();
                        Integer checkResultOld = (int) judgeTermV308.getCheckResult();
                        if (!checkResultOld.equals(checkResult)) {
                            if (checkResult == 4) {
                                judgeTermV308.setTermObtainScore(0D);
                            } else if (checkResult == 3) {
                                //否
                                judgeTermV308.setTermObtainScore(0D);
                            } else if (checkResult == 2) {
                                //基本符合  补偿一半
                                if (judgeTermV308.getTermScore() != null) {
                                    judgeTermV308.setTermObtainScore(judgeTermV308.getTermScore() / 2);
                                }
                            } else if (checkResult == 1) {
                                //符合
                                judgeTermV308.setTermObtainScore(judgeTermV308.getTermScore());
                            }
                            judgeTermV308.setCheckResult(checkResult.byteValue());
                            falg = true;
                            judgeTermV308.setUpdateDate(date);
                            judgeTermV308.setUpdateBy(0L);
                            updateJudgeTermV308List.add(judgeTermV308);
                        }
                        if (checkResult != 4) {
                            totalScore.updateAndGet(v -> v + (judgeTermV308.getTermScore() == null ? 0d : judgeTermV308.getTermScore().doubleValue()));
                            termObtainScore.updateAndGet(v -> v + (judgeTermV308.getTermObtainScore() == null ? 0d : judgeTermV308.getTermObtainScore().doubleValue()));
                        }
                    }
                    if (falg) {
                        selfJudge.setUpdateDate(date);
                        if (totalScore.get() == 0D || termObtainScore.get() == 0D) {
                            selfJudge.setTotalScore("0.0");
                        } else {
                            selfJudge.setTotalScore(new BigDecimal(termObtainScore.get() * 100 / (double) totalScore.get()).setScale(1, BigDecimal.ROUND_HALF_UP).toString());
                        }
                        if (isBest(cid)){
                            selfJudge.setJudgeLevel(1L);
                        }else {
                            selfJudge.setJudgeLevel(MicroJudgeResultLevelEnum.getThisEnumByScore(StringUtils.isNumber(selfJudge.getTotalScore()) ? Double.valueOf(selfJudge.getTotalScore()) : 0D)
                                    .getCode().longValue());
                        }
                    }
                }
                // Only headers flagged as changed are saved; a generation log is queued only for
                // records this run moved from status 1 to 2.
                if (falg) {
                    updateSelfJudgeList.add(selfJudge);
                    if (falgLog) {
                        //只有状态从待填写变为待审核才写生成日志
                        WorkOperateLog log = new WorkOperateLog(
                                idworker.nextId(),
                                WorkOperateLogEnum.investigationRiskAssessment.getTypeVal(),
                                selfJudge.getId(),
                                WorkOperateLogStatusEnum.report.getVal(),
                                "系统生成",
                                date,
                                "系统自动",
                                null,
                                date,
                                null,
                                "系统"
                        );
                        log.setIsValid(true);
                        addWorkOperateLogList.add(log);
                    }
                }

            }
            // 创建变更的自查数据
            createChangeReport(addChangeSelfList, addChangeTermList, addWorkOperateLogList);
            // createChangeReport has already run at this point because it appends its own logs to
            // addWorkOperateLogList before the batch is sent.
            if (CollectionUtils.isNotEmpty(addWorkOperateLogList)){
                workOperateLogService.reportBacth(addWorkOperateLogList);
            }
            microOccupationalSelfJudgeTermV308Service.updateBatch(updateJudgeTermV308List);
            if (CollectionUtils.isNotEmpty(updateSelfJudgeList)) {
                // updateByPrimaryKeySelective writes only the non-null fields of each header.
                this.batchUpdateOrInsert(updateSelfJudgeList, MicroCompanyHsePreventionControlSelfJudgeMapper.class, (item, mapper) -> mapper.updateByPrimaryKeySelective(item));
            }
        }
    }

    /**
     * 刷新今年第1次+变更自查的数据
     * @param resultsVoMap
     */
    public void updateChangeSelf(List<Long> yearList, Map<Long, Map<Long, MicroSelfJudgeTermResultsVo>> resultsVoMap){
        //获取当前企业的上半年和下半年的数据
        List<MicroCompanyHsePreventionControlSelfJudge> changeYearSelfJudgeByCidList = this.getChangeYearSelfJudgeByCidList(null, yearList);
        //每个企业按上报日期倒序取最新的两条自查数据
        Map<Long, List<MicroCompanyHsePreventionControlSelfJudge>> changeSelfJudgeMap = changeYearSelfJudgeByCidList.stream().filter(Objects::nonNull)
                .collect(Collectors.groupingBy(MicroCompanyHsePreventionControlSelfJudge::getCid, Collectors.collectingAndThen(Collectors.toList(), entityList -> entityList.stream().sorted((e1, e2) -> {
                    // Orders a company's records by report date, newest first, with null dates
                    // last; example: dates A before B and one null give B, A, null, and limit(2)
                    // keeps B and A.
                    if (e1.getReportDate() == null && e2.getReportDate() == null) {
                        return 0;
                    } else if (e1.getReportDate() == null) {
                        // 将null值放在后面
                        return 1;
                    } else if (e2.getReportDate() == null) {
                        // 将null值放在后面
                        return -1;
                    } else {
                        // 降序排序
                        return e2.getReportDate().compareTo(e1.getReportDate());
                    }
                }).limit(2).collect(Collectors.toList()))));
        // Refreshes companies that have change records, using only the newest record of each.
        // Status 1 and 2 are handled alike: changed results are applied and the record rescored,
        // without the auto-fill or status change of updateFirstSelf. Status 4 goes to
        // decideIsChange and status 3 is rescored like status 2; writes are batched at the end as
        // in updateFirstSelf.
        List<Long> changeCidList = new ArrayList<>(changeSelfJudgeMap.keySet());
        if (CollectionUtils.isNotEmpty(changeCidList)) {
            // Term rows are fetched for both kept records of each company, though only the newest
            // one's rows are used below.
            List<Long> changeSelfJudgeIds = changeSelfJudgeMap.values().stream().flatMap(Collection::stream).map(MicroCompanyHsePreventionControlSelfJudge::getId).collect(Collectors.toList());

            //获取这些自查的条款数据
            List<MicroOccupationalSelfJudgeTermV308> judgeTermV308s = dao.selectTermByJudgeIdList(changeSelfJudgeIds);
            Map<Long, List<MicroOccupationalSelfJudgeTermV308>> judgeTermV308Map = judgeTermV308s.stream().collect(Collectors.groupingBy(MicroOccupationalSelfJudgeTermV308::getSelfId));
            List<MicroOccupationalSelfJudgeTermV308> updateJudgeTermV308List = new ArrayList<>();
            List<MicroCompanyHsePreventionControlSelfJudge> updateSelfJudgeList = new ArrayList<>();
            List<WorkOperateLog> addWorkOperateLogList = new ArrayList<>();
            List<MicroOccupationalSelfJudgeTermV308> addChangeTermList = new ArrayList<>();
            List<MicroCompanyHsePreventionControlSelfJudge> addChangeSelfList = new ArrayList<>();
            for (Long changeCid : changeCidList) {
                Date date = new Date();
                Boolean falg = false;
                Boolean falgLog = false;
                List<MicroCompanyHsePreventionControlSelfJudge> microCompanyHsePreventionControlSelfJudges = changeSelfJudgeMap.get(changeCid);
                if (CollectionUtils.isNotEmpty(microCompanyHsePreventionControlSelfJudges)) {
                    // Index 0 is the newest record by report date after the sort above.
                    MicroCompanyHsePreventionControlSelfJudge selfJudge = microCompanyHsePreventionControlSelfJudges.get(0);
                    List<MicroOccupationalSelfJudgeTermV308> judgeTermV308List = judgeTermV308Map.get(selfJudge.getId());
                    // Unlike updateFirstSelf, a status-1 record is not filled in or moved to
                    // status 2 here; it is only rescored.
                    if (selfJudge.getStatus() == (byte) 2 || selfJudge.getStatus() == (byte) 1) {
                        AtomicReference<Double> totalScore = new AtomicReference<>(0d);
                        AtomicReference<Double> termObtainScore = new AtomicReference<>(0d);
                        for (MicroOccupationalSelfJudgeTermV308 judgeTermV308 : judgeTermV308List) {
                            Long termNo = judgeTermV308.getTermNo();
                            Map<Long, MicroSelfJudgeTermResultsVo> resultsVoMap1 = resultsVoMap.get(termNo);
                            MicroSelfJudgeTermResultsVo microSelfJudgeTermResultsVo = resultsVoMap1.get(changeCid);
                            Integer checkResult = microSelfJudgeTermResultsVo.getCheckResult();
                            Integer checkResultOld = (int) judgeTermV308.getCheckResult();
                            // Same change rule as the other refresh paths: only a differing result
                            // rewrites obtained points and queues the term row.
                            if (!checkResultOld.equals(checkResult)) {
                                if (checkResult == 4) {
                                    judgeTermV308.setTermObtainScore(0D);
                                } else if (checkResult == 3) {
                                    //否
                                    judgeTermV308.setTermObtainScore(0D);
                                } else if (checkResult == 2) {
                                    //基本符合  补偿一半
                                    if (judgeTermV308.getTermScore() != null) {
                                        judgeTermV308.setTermObtainScore(judgeTermV308.getTermScore() / 2);
                                    }
                                } else if (checkResult == 1) {
                                    //符合
                                    judgeTermV308.setTermObtainScore(judgeTermV308.getTermScore());
                                }
                                judgeTermV308.setCheckResult(checkResult.byteValue());
                                falg = true;
                                judgeTermV308.setUpdateDate(date);
                                judgeTermV308.setUpdateBy(0L);
                                updateJudgeTermV308List.add(judgeTermV308);
                            }
                            if (checkResult != 4) {
                                totalScore.updateAndGet(v -> v + (judgeTermV308.getTermScore() == null ? 0d : judgeTermV308.getTermScore().doubleValue()));
                                termObtainScore.updateAndGet(v -> v + (judgeTermV308.getTermObtainScore() == null ? 0d : judgeTermV308.getTermObtainScore().doubleValue()));
                            }
                        }
                        if (falg) {
                            selfJudge.setUpdateDate(date);
                            if (totalScore.get() == 0D || termObtainScore.get() == 0D) {
                                selfJudge.setTotalScore("0.0");
                            } else {
                                selfJudge.setTotalScore(new BigDecimal(termObtainScore.get() * 100 / (double) totalScore.get()).setScale(1, BigDecimal.ROUND_HALF_UP).toString());
                            }
                            if (isBest(changeCid)){
                                selfJudge.setJudgeLevel(1L);
                            }else {
                                selfJudge.setJudgeLevel(MicroJudgeResultLevelEnum.getThisEnumByScore(StringUtils.isNumber(selfJudge.getTotalScore()) ? Double.valueOf(selfJudge.getTotalScore()) : 0D)
                                        .getCode().longValue());
                            }
                        }
                    }
                    // As in updateFirstSelf, the passed record is not saved; decideIsChange may
                    // queue a new change record for it.
                    if (selfJudge.getStatus() == (byte) 4) {
                        //已通过，判断是否需要生成变更自查
                        decideIsChange(judgeTermV308List, resultsVoMap, changeCid, selfJudge, addChangeSelfList, addChangeTermList);

                    }
                    // Status 3 is rescored the same way as status 1 and 2 and keeps its status.
                    if (selfJudge.getStatus() == (byte) 3) {
                        AtomicReference<Double> totalScore = new AtomicReference<>(0d);
                        AtomicReference<Double> termObtainScore = new AtomicReference<>(0d);
                        for (MicroOccupationalSelfJudgeTermV308 judgeTermV308 : judgeTermV308List) {
                            Long termNo = judgeTermV308.getTermNo();
                            Map<Long, MicroSelfJudgeTermResultsVo> resultsVoMap1 = resultsVoMap.get(termNo);
                            MicroSelfJudgeTermResultsVo microSelfJudgeTermResultsVo = resultsVoMap1.get(changeCid);
                            Integer checkResult = microSelfJudgeTermResultsVo.getCheckResult();
                            Integer checkResultOld = (int) judgeTermV308.getCheckResult();
                            if (!checkResultOld.equals(checkResult)) {
                                if (checkResult == 4) {
                                    judgeTermV308.setTermObtainScore(0D);
                                } else if (checkResult == 3) {
                                    //否
                                    judgeTermV308.setTermObtainScore(0D);
                                } else if (checkResult == 2) {
                                    //基本符合  补偿一半
                                    if (judgeTermV308.getTermScore() != null) {
                                        judgeTermV308.setTermObtainScore(judgeTermV308.getTermScore() / 2);
                                    }
                                } else if (checkResult == 1) {
                                    //符合
                                    judgeTermV308.setTermObtainScore(judgeTermV308.getTermScore());
                                }
                                judgeTermV308.setCheckResult(checkResult.byteValue());
                                falg = true;
                                judgeTermV308.setUpdateDate(date);
                                judgeTermV308.setUpdateBy(0L);
                                updateJudgeTermV308List.add(judgeTermV308);
                            }
                            if (checkResult != 4) {
                                totalScore.updateAndGet(v -> v + (judgeTermV308.getTermScore() == null ? 0d : judgeTermV308.getTermScore().doubleValue()));
                                termObtainScore.updateAndGet(v -> v + (judgeTermV308.getTermObtainScore() == null ? 0d : judgeTermV308.getTermObtainScore().doubleValue()));
                            }
                        }
                        if (falg) {
                            selfJudge.setUpdateDate(date);
                            if (totalScore.get() == 0D || termObtainScore.get() == 0D) {
                                selfJudge.setTotalScore("0.0");
                            } else {
                                selfJudge.setTotalScore(new BigDecimal(termObtainScore.get() * 100 / (double) totalScore.get()).setScale(1, BigDecimal.ROUND_HALF_UP).toString());
                            }
                            if (isBest(changeCid)){
                                selfJudge.setJudgeLevel(1L);
                            }else {
                                selfJudge.setJudgeLevel(MicroJudgeResultLevelEnum.getThisEnumByScore(StringUtils.isNumber(selfJudge.getTotalScore()) ? Double.valueOf(selfJudge.getTotalScore()) : 0D)
                                        .getCode().longValue());
                            }
                        }
                    }

                    // Only headers whose terms changed are saved by the batch below.
                    if (falg) {
                        updateSelfJudgeList.add(selfJudge);
                        if (falgLog) {
                            //只有状态从待填写变为待审核才写生成日志
                            WorkOperateLog log = new WorkOperateLog(
                                    idworker.nextId(),
                                    WorkOperateLogEnum.investigationRiskAssessment.getTypeVal(),
                                    selfJudge.getId(),
                                    WorkOperateLogStatusEnum.report.getVal(),
                                    "系统生成",
                                    date,
                                    "系统自动",
                                    null,
                                    date,
                                    null,
                                    "系统"
                            );
                            log.setIsValid(true);
                            addWorkOperateLogList.add(log);
                        }
                    }
                }
            }
            // Change records queued by decideIsChange are created before the log batch so their
            // logs join it.
            createChangeReport(addChangeSelfList, addChangeTermList, addWorkOperateLogList);
            if (CollectionUtils.isNotEmpty(addWorkOperateLogList)){
                workOperateLogService.reportBacth(addWorkOperateLogList);
            }
            microOccupationalSelfJudgeTermV308Service.updateBatch(updateJudgeTermV308List);
            if (CollectionUtils.isNotEmpty(updateSelfJudgeList)) {
                // Selective update by primary key, writing only non-null header fields.
                this.batchUpdateOrInsert(updateSelfJudgeList, MicroCompanyHsePreventionControlSelfJudgeMapper.class, (item, mapper) -> mapper.updateByPrimaryKeySelective(item));
            }
        }
    }

    /**
     * Pushes a report's company data out to other services: area id, then base information (name,
     * addresses, scale, industry, register type, phone, staff count), and finally stores a history
     * copy of the report under the company id.
     */
    private void processedCompanyInfo(MicroCompanySelfInspectionRiskAssessmentReportInfo reportInfo, Long userId) {
        //更新地区
        companyProvideBySuperviseService.updateAreaIdBycid(reportInfo.getCid(), reportInfo.getLocationAddAreaId(), userId);
        //更新企业基本信息
        CompanyBaseInfoModel baseInfoModel = new CompanyBaseInfoModel();
        baseInfoModel.setId(reportInfo.getCid());
        baseInfoModel.setName(reportInfo.getCompanyName());
        baseInfoModel.setRegisterAddress(reportInfo.getRegisterAddDetail());
        baseInfoModel.setWorkAddress(reportInfo.getLocationAddDetail());
        if (reportInfo.getCompanyScale()!=null){
            // Scale is passed as text, so a numeric scale of 3 becomes "3"; a null scale leaves
            // the field unset.
            baseInfoModel.setScale(""+reportInfo.getCompanyScale());
        }
        baseInfoModel.setIndustryCategory(reportInfo.getIndustryClassification());
        baseInfoModel.setRegisterType(reportInfo.getEconomicType());
        baseInfoModel.setLegalTel(reportInfo.getContactNumber());
        baseInfoModel.setAreaId(reportInfo.getLocationAddAreaId());
        if (reportInfo!=null && reportInfo.getStaffCount()!=null){
            // Math.toIntExact throws ArithmeticException when the staff count does not fit in an
            // int.
            baseInfoModel.setStaffCount(Math.toIntExact(reportInfo.getStaffCount()));
        }
        companyProvideByHSEService.updateCompanyBaseInfoModel(baseInfoModel, userId);
        //添加HSE企业变更历史
        CompanyReportInfo companyReportInfo = new CompanyReportInfo();
        // copyProperties brings over every matching field; clearing the id makes the history entry
        // a new row instead of reusing the report's id.
        BeanUtils.copyProperties(reportInfo, companyReportInfo);
        companyReportInfo.setId(null);
        companyReportInfoService.addCompanyReportInfo(companyReportInfo, userId, reportInfo.getCid(), null);
    }

    //判断企业是否可发起变更综合评估
    private Boolean decideIsSubmit(
            MicroCompanySelfInspectionRiskAssessmentReportInfo reportInfo
            , MicroCompanyHsePreventionControlSelfJudge selfJudge){
        // Decides whether an automatic change report may be submitted: the report must be in
        // status 2 with a risk evaluation found, the evaluation's radiation completeness code must
        // be non-null and outside -1 to 2, the self-inspection record must be in status 2 or 4,
        // and the evaluation's report status 2 or 4. Missing inputs give false.
        if (ObjectUtil.isNull(reportInfo) || ObjectUtil.isNull(selfJudge)) {
            return false;
        }
        //获取关联的风险评估
        MicroCompanyRiskExposeEvaluate riskExposeEvaluate = null;
        String changeReason = reportInfo.getChangeReason();
        //仅提交状态时获取风险评估
        if (reportInfo.getStatus()!=null && reportInfo.getStatus() == (byte) 2){
            // A change reason containing "1" uses the latest evaluation due for reporting;
            // createChangeReport sets the reason to "2", so its reports take the exposure-report
            // branch instead.
            if (StringUtils.isNotEmpty(changeReason) && changeReason.contains("1")){
                //变更原因包含1时，取最新需上报的风险评估
                riskExposeEvaluate = riskExposeEvaluateService.getLatestNeedReportEv(reportInfo.getCid());
                if (ObjectUtil.isNull(riskExposeEvaluate)){
                    return Boolean.FALSE;
                }
            }else {
                Long exposureReportId = reportInfo.getExposureReportId();
                // Without its own exposure report id, the report inherits the one from the report
                // it was changed from, if that report exists.
                if (exposureReportId==null && reportInfo.getChangeFromId()!=null){
                    //没有风险评估ID时，从变更前的报告中获取
                    MicroCompanySelfInspectionRiskAssessmentReportInfo beforeReport = microCompanySelfInspectionRiskAssessmentReportInfoService.getById(reportInfo.getChangeFromId());
                    if (beforeReport!=null){
                        // The inherited id is written onto reportInfo itself, so it is stored when
                        // the report is inserted later.
                        reportInfo.setExposureReportId(beforeReport.getExposureReportId());
                        reportInfo.setExposureReportOldId(beforeReport.getExposureReportId());
                    }
                }
                if (reportInfo.getExposureReportId()==null){
                    return Boolean.FALSE;
                }
                // An exposure report id that no longer resolves to an evaluation blocks
                // submission.
                riskExposeEvaluate = riskExposeEvaluateService.getById(reportInfo.getExposureReportId());
                if (ObjectUtil.isNull(riskExposeEvaluate)){
                    return Boolean.FALSE;
                }
            }
        }
        //判断放射风险辨识信息是否完整
        Integer isFangSheRiskInfoComplete = riskExposeEvaluateService.getIsFangSheRiskInfoComplete(riskExposeEvaluate.getId(), reportInfo.getCid());
        if (ObjectUtil.isNull(isFangSheRiskInfoComplete)){
            return Boolean.FALSE;
        }
        //-1：放射风险辨识信息不完整
        //0：豁免放射工作风险辨识
        //1：放射工作环境布局，放射源落实主体责任风险辨识提交信息不全
        //2：放射工作人员个体与管理风险辨识提交信息不全
        List<Integer> list = Arrays.asList(-1,0,1,2);
        // Any of the four codes described above blocks submission; any other value lets the checks
        // continue.
        if (list.contains(isFangSheRiskInfoComplete)){
            return Boolean.FALSE;
        }
        // Only a report in status 2 can pass the final check.
        if (reportInfo.getStatus()!=(byte) 2){
            //提交状态才去处理
            return Boolean.FALSE;
        }
        //判断自查的状态和风险评估的状态
        if (ObjectUtil.isNotNull(selfJudge.getStatus()) && (selfJudge.getStatus() == (byte) 2 || selfJudge.getStatus() == (byte) 4)
                && ObjectUtil.isNotNull(riskExposeEvaluate.getReportStatus()) && (riskExposeEvaluate.getReportStatus() == 2 || riskExposeEvaluate.getReportStatus() == 4)){
            //符合
            return Boolean.TRUE;
        }
        //默认返回
        return Boolean.FALSE;
    }

    /**
     * 系统自动创建变更综合评估表
     * @param addChangeSelfList
     * @param addChangeTermList
     * @param addWorkOperateLogList
     */
    private void createChangeReport(List<MicroCompanyHsePreventionControlSelfJudge> addChangeSelfList,
                                    List<MicroOccupationalSelfJudgeTermV308> addChangeTermList,
                                    List<WorkOperateLog> addWorkOperateLogList) {
        //获取今年
        Integer thisYear = DateUtils.getThisYear();
        // Turns the change records queued by decideIsChange into saved data. For each company it
        // needs the latest passed report without a childId; it then builds a status-2 change
        // report copying that report's company fields and links, and only when decideIsSubmit
        // agrees queues two logs, the report, the change record and its terms. Companies that fail
        // are logged and nothing of theirs is inserted.
        if(CollectionUtils.isNotEmpty(addChangeSelfList) && CollectionUtils.isNotEmpty(addChangeTermList)){
            // One company id per queued change record, with duplicates removed.
            List<Long> changeCids = addChangeSelfList.stream().map(MicroCompanyHsePreventionControlSelfJudge::getCid).distinct().collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(changeCids)){
                List<MicroCompanySelfInspectionRiskAssessmentReportInfo> addReportList = new ArrayList<>();
                List<MicroCompanyHsePreventionControlSelfJudge> addChangeSelfLastList = new ArrayList<>();
                List<MicroOccupationalSelfJudgeTermV308> addChangeTermLastList = new ArrayList<>();
                //变更自查按企业分组
                Map<Long, MicroCompanyHsePreventionControlSelfJudge> changeSelfMap = addChangeSelfList.stream().collect(Collectors.toMap(MicroCompanyHsePreventionControlSelfJudge::getCid, r -> r, (r1, r2) -> r1));
                //获取企业的综合评估表数据
                List<MicroCompanySelfInspectionRiskAssessmentReportInfo> repostInfoByCids = microCompanySelfInspectionRiskAssessmentReportInfoService.getRepostInfoByCids(changeCids);
                //变更自查条款按自查id分组
                Map<Long, List<MicroOccupationalSelfJudgeTermV308>> changeTermMap = addChangeTermList.stream().collect(Collectors.groupingBy(MicroOccupationalSelfJudgeTermV308::getSelfId));
                // Keeps, per company, the passed report without a childId that has the newest
                // report date, a dated report beating an undated one. Example: two such reports
                // dated D1 and later D2 leave D2.
                Map<Long, MicroCompanySelfInspectionRiskAssessmentReportInfo> changeLastReportMap = repostInfoByCids.stream().filter(r -> r.getStatus()==(byte)4 && ObjectUtil.isNull(r.getChildId())).collect(Collectors.toMap(MicroCompanySelfInspectionRiskAssessmentReportInfo::getCid, r -> r, (existing, replacement) -> {
                    Date existingTime = existing.getReportDate();
                    Date replacementTime = replacement.getReportDate();
                    if (existingTime == null && replacementTime == null) {
                        return existing;
                    } else if (existingTime == null) {
                        return replacement;
                    } else if (replacementTime == null) {
                        return existing;
                    } else {
                        // 返回较新的元素
                        return replacementTime.after(existingTime) ? replacement : existing;
                    }
                }));
                for (Long changeCid : changeCids) {
                    //判断企业是否满足发起变更综合评估表条件
                    //1. 查询已通过的综合评估表是否存在
                    //2. 判断企业是否可以发起变更
                    //3. 发起变更综合评估表
                    Date date = new Date();
                    MicroCompanyHsePreventionControlSelfJudge changeSelfJudge = changeSelfMap.get(changeCid);
                    MicroCompanySelfInspectionRiskAssessmentReportInfo finishReport = changeLastReportMap.get(changeCid);
                    // Without a passed report there is nothing to change from, so the company is
                    // logged and skipped.
                    if(ObjectUtil.isNotNull(finishReport)){
                        MicroCompanySelfInspectionRiskAssessmentReportInfo changeReportInfo = new MicroCompanySelfInspectionRiskAssessmentReportInfo();
                        changeReportInfo.setId(idworker.nextId());
                        // Reason "2", reportFromYear 2 and dataSource 1 mark this as a system-made
                        // change report.
                        changeReportInfo.setChangeReason("2");
                        changeReportInfo.setPhoneNumber("-");
                        changeReportInfo.setSelfStaffName("系统自动");
                        changeReportInfo.setCid(changeCid);
                        changeReportInfo.setYear((long)thisYear);
                        changeReportInfo.setReportFromYear((byte) 2);
                        changeReportInfo.setDataSource((byte) 1);
                        changeReportInfo.setSelfTime(date);
                        // changeFromId links back to the passed report, which decideIsSubmit falls
                        // back on for the exposure report id.
                        changeReportInfo.setChangeFromId(finishReport.getId());
                        changeReportInfo.setCreateBy(0L);
                        changeReportInfo.setCreateDate(date);
                        changeReportInfo.setUpdateBy(0L);
                        changeReportInfo.setUpdateDate(date);
                        changeReportInfo.setIsValid(true);
                        changeReportInfo.setExposureReportId(finishReport.getExposureReportId());
                        changeReportInfo.setExposureReportOldId(finishReport.getExposureReportId());
                        changeReportInfo.setSelfReportOldId(finishReport.getSelfReportId());
                        // The old self-report id comes from the passed report and the new one is
                        // the change record queued by decideIsChange.
                        changeReportInfo.setSelfReportId(changeSelfJudge.getId());
                        String[] includeFields = {
                                "locationAddAreaId",//地区id
                                "companyName",//单位名称
                                "uniformSocialCreditCode",//统一社会信用码
                                "registerAddDetail",//注册地址详细地址
                                "locationAddDetail",//单位地址详细地址
                                "companyScale",//单位规模
                                "industryClassification",//行业分类
                                "superiorUnit",//上级单位
                                "economicType",//企业经济类型
                                "legalRepresentative",
                                "contactNumber",//联系电话
                                "manageOrg",
                                "manageMajorStaffCount",
                                "managePluralityStaffCount",
                                "staffCount",//工作人员数
                                "harmStaffCount",
                                "diseaseOnWorkStaffCount",
                                "diseaseStaffCount",
                                "checkGoWorkStaffCount",
                                "checkGoWorkStaffRealCount",
                                "checkOnWorkStaffCount",
                                "checkOnWorkStaffRealCount",
                                "checkLeaveWorkStaffCount",
                                "checkLeaveWorkStaffRealCount"
                        };
                        // Copies the company profile and staff counts field by field from the
                        // passed report.
                        copyReportProperties(finishReport, changeReportInfo);
                        changeReportInfo.setReportDate(date);
                        changeReportInfo.setStatus((byte) 2);
                        changeReportInfo.setReportSignStaff("系统自动");
                        // Exposure ids were already copied from the passed report, so
                        // decideIsSubmit's fallback lookup matters only when that report had none.
                        Boolean submit = decideIsSubmit(changeReportInfo,changeSelfJudge);
                        if (submit){
                            // First log: the change report itself, tied to the report id with the
                            // selfJudge log type.
                            WorkOperateLog log = new WorkOperateLog(
                                    idworker.nextId(),
                                    WorkOperateLogEnum.selfJudge.getTypeVal(),
                                    changeReportInfo.getId(),
                                    WorkOperateLogStatusEnum.report.getVal(),
                                    "系统生成",
                                    date,
                                    "系统自动",
                                    null,
                                    date,
                                    null,
                                    "系统"

                            );
                            log.setIsValid(true);
                            addWorkOperateLogList.add(log);
                            //需要发起变更综合评估表
                            addReportList.add(changeReportInfo);
                            //同时添加工作日志记录
                            WorkOperateLog workOperateLog = new WorkOperateLog(
                                    idworker.nextId(),
                                    WorkOperateLogEnum.investigationRiskAssessment.getTypeVal(),
                                    changeSelfJudge.getId(),
                                    WorkOperateLogStatusEnum.report.getVal(),
                                    "系统变更",
                                    date,
                                    "系统自动",
                                    null,
                                    date,
                                    null,
                                    "系统"
                            );
                            // Second log: the change record, tied to its own id with the
                            // investigation log type.
                            workOperateLog.setIsValid(true);
                            addWorkOperateLogList.add(workOperateLog);
                            // changeTermMap is keyed by the change record's id, which
                            // decideIsChange also put on its term rows, so this adds exactly that
                            // record's terms.
                            addChangeSelfLastList.add(changeSelfJudge);
                            addChangeTermLastList.addAll(changeTermMap.get(changeSelfJudge.getId()));
                        }else {
                            // decideIsSubmit refused the company, so its change record and terms
                            // are dropped along with the report.
                            logger.error("企业不满足发起变更综合评估表条件:"+changeCid);
                        }
                    }else {
                        logger.error("企业不满足发起变更综合评估表条件:"+changeCid);
                    }
                }
                // Inserts run only when all three lists hold data: change records in one batch,
                // their term rows in chunks of 700, then the reports.
                if (CollectionUtils.isNotEmpty(addReportList) && CollectionUtils.isNotEmpty(addChangeSelfLastList) && CollectionUtils.isNotEmpty(addChangeTermLastList)){
                    //批量保存
                    dao.insertBatchList(addChangeSelfLastList);
                    List<List<MicroOccupationalSelfJudgeTermV308>> termList = ListUtil.partition(addChangeTermLastList, 700);
                    for (List<MicroOccupationalSelfJudgeTermV308> microOccupationalSelfJudgeTermV308s : termList) {
                        microOccupationalSelfJudgeTermV308Service.addBatch(microOccupationalSelfJudgeTermV308s);
                    }
                    microCompanySelfInspectionRiskAssessmentReportInfoService.addBatch(addReportList);
                }
            }
        }
    }

    /**
     * Checks whether a passed record's level would change under the automatic results. Differing
     * results update obtained points in memory and the score is recomputed; when the new level,
     * from the score or forced to 1 by isBest, differs from the stored one, a new change record in
     * status 2 with selfFromYear 2 and fresh term rows is queued in the given lists. Nothing here
     * is written to the database.
     */
    private void decideIsChange(List<MicroOccupationalSelfJudgeTermV308> judgeTermV308List,
                                Map<Long, Map<Long, MicroSelfJudgeTermResultsVo>> resultsVoMap,
                                Long changeCid,
                                MicroCompanyHsePreventionControlSelfJudge selfJudge,
                                List<MicroCompanyHsePreventionControlSelfJudge> addChangeSelfList,
                                List<MicroOccupationalSelfJudgeTermV308> addChangeTermList){
        // One timestamp serves every audit and report field of the change record and its rows.
        Date date = new Date();
        //获取今年
        Integer thisYear = DateUtils.getThisYear();
        AtomicReference<Double> totalScore = new AtomicReference<>(0d);
        AtomicReference<Double> termObtainScore = new AtomicReference<>(0d);
        Boolean isChange = false;
        for (MicroOccupationalSelfJudgeTermV308 judgeTermV308 : judgeTermV308List) {
            Long termNo = judgeTermV308.getTermNo();
            Map<Long, MicroSelfJudgeTermResultsVo> resultsVoMap1 = resultsVoMap.get(termNo);
            MicroSelfJudgeTermResultsVo microSelfJudgeTermResultsVo = resultsVoMap1.get(changeCid);
            Integer checkResult = microSelfJudgeTermResultsVo.getCheckResult();
            Integer checkResultOld = (int) judgeTermV308.getCheckResult();
            // Only differing results rewrite obtained points and mark a change; with no difference
            // the level is never rechecked.
            if (!checkResultOld.equals(checkResult)) {
                if (checkResult == 4) {
                    judgeTermV308.setTermObtainScore(0D);
                } else if (checkResult == 3) {
                    //否
                    judgeTermV308.setTermObtainScore(0D);
                } else if (checkResult == 2) {
                    //基本符合  补偿一半
                    if (judgeTermV308.getTermScore() != null) {
                        judgeTermV308.setTermObtainScore(judgeTermV308.getTermScore() / 2);
                    }
                } else if (checkResult == 1) {
                    //符合
                    judgeTermV308.setTermObtainScore(judgeTermV308.getTermScore());
                }
                isChange = true;
            }
            // The new automatic result decides exclusion, while unchanged terms contribute their
            // stored obtained points.
            if (checkResult != 4) {
                totalScore.updateAndGet(v -> v + (judgeTermV308.getTermScore() == null ? 0d : judgeTermV308.getTermScore().doubleValue()));
                termObtainScore.updateAndGet(v -> v + (judgeTermV308.getTermObtainScore() == null ? 0d : judgeTermV308.getTermObtainScore().doubleValue()));
            }
        }
        if (isChange) {
            //假如有更新数据
            if (totalScore.get() == 0D || termObtainScore.get() == 0D) {
                selfJudge.setTotalScore("0.0");
            } else {
                // Same one-decimal percentage as the other scoring paths; example: 9 obtained of
                // 12 gives "75.0".
                selfJudge.setTotalScore(new BigDecimal(termObtainScore.get() * 100 / (double) totalScore.get()).setScale(1, BigDecimal.ROUND_HALF_UP).toString());
            }
            //变更等级
            Long oldJudgeLevel = selfJudge.getJudgeLevel();
            // A non-numeric score string counts as 0 when the level is looked up.
            Long newJudgeLevel = MicroJudgeResultLevelEnum.getThisEnumByScore(StringUtils.isNumber(selfJudge.getTotalScore()) ? Double.valueOf(selfJudge.getTotalScore()) : 0D)
                    .getCode().longValue();
            if (isBest(changeCid)) {
                newJudgeLevel = 1L;
            }
            // A change record is created only when the level differs; a score change within the
            // same level creates nothing.
            if (!oldJudgeLevel.equals(newJudgeLevel)) {
                //等级变更时生成一个新的变更自查表
                MicroCompanyHsePreventionControlSelfJudge changeSelfJudge = new MicroCompanyHsePreventionControlSelfJudge();
                changeSelfJudge.setId(idworker.nextId());
                changeSelfJudge.setCreateBy(0L);
                changeSelfJudge.setCreateDate(date);
                changeSelfJudge.setUpdateBy(0L);
                changeSelfJudge.setUpdateDate(date);
                changeSelfJudge.setYear((long) thisYear);
                changeSelfJudge.setSelfTime(date);//调查开始日期
                changeSelfJudge.setStatus((byte) 2);//待审核
                changeSelfJudge.setDataSource((byte) 1);//系統生成
                changeSelfJudge.setIsValid(true);
                changeSelfJudge.setCid(selfJudge.getCid());
                // selfFromYear 2 marks the record as a change record, the kind updateChangeSelf
                // later refreshes.
                changeSelfJudge.setSelfFromYear((byte) 2);
                changeSelfJudge.setPhoneNumber("-");
                changeSelfJudge.setReportDate(date);
                changeSelfJudge.setSelfStaffName("系统自动");
                changeSelfJudge.setReportSignStaff("系统自动");
                // Score and level are taken from the recomputation above, so the change record
                // matches what the passed record would now score.
                changeSelfJudge.setTotalScore(selfJudge.getTotalScore());
                changeSelfJudge.setJudgeLevel(newJudgeLevel);
                addChangeSelfList.add(changeSelfJudge);
                //生成子表数据
                for (MicroOccupationalSelfJudgeTermV308 microOccupationalSelfJudgeTermV308 : judgeTermV308List) {
                    Long termNo = microOccupationalSelfJudgeTermV308.getTermNo();
                    Map<Long, MicroSelfJudgeTermResultsVo> resultsVoMap1 = resultsVoMap.get(termNo);
                    MicroSelfJudgeTermResultsVo microSelfJudgeTermResultsVo = resultsVoMap1.get(changeCid);
                    // Every term of the passed record gets a new row, changed or not, with its
                    // result taken from the automatic check.
                    MicroOccupationalSelfJudgeTermV308 termV308 = new MicroOccupationalSelfJudgeTermV308();
                    termV308.setSelfId(changeSelfJudge.getId());
                    termV308.setCreateBy(0L);
                    termV308.setUpdateBy(0L);
                    termV308.setCreateDate(date);
                    termV308.setUpdateDate(date);
                    termV308.setIsValid(true);
                    termV308.setChecked(true);
                    termV308.setTermUniformity((byte) 1);
                    termV308.setTermNo(microOccupationalSelfJudgeTermV308.getTermNo());
                    // Obtained points start at 0, or null when the source row had none, and the
                    // result rule below then overrides them.
                    termV308.setTermObtainScore(microOccupationalSelfJudgeTermV308.getTermObtainScore() == null ? null : 0d);
                    termV308.setTermScore(microOccupationalSelfJudgeTermV308.getTermScore());
                    Integer checkResult = microSelfJudgeTermResultsVo.getCheckResult();
                    // Same rule as elsewhere: 4 or 3 give 0, 2 gives half the term score, 1 the
                    // full score; for example a 4-point term with result 1 gets 4.0.
                    if (checkResult == 4) {
                        termV308.setTermObtainScore(0D);
                    } else if (checkResult == 3) {
                        //否
                        termV308.setTermObtainScore(0D);
                    } else if (checkResult == 2) {
                        //基本符合  补偿一半
                        if (termV308.getTermScore() != null) {
                            termV308.setTermObtainScore(termV308.getTermScore() / 2);
                        }
                    } else if (checkResult == 1) {
                        //符合
                        termV308.setTermObtainScore(termV308.getTermScore());
                    }
                    termV308.setCheckResult(checkResult.byteValue());
                    addChangeTermList.add(termV308);
                }
            }
        }
    }

    /**
     * Copies the company profile and staff counts from the passed report onto the change report;
     * the ids, status, dates and signer are set separately by createChangeReport.
     */
    private void copyReportProperties(MicroCompanySelfInspectionRiskAssessmentReportInfo finishReport, MicroCompanySelfInspectionRiskAssessmentReportInfo changeReportInfo) {
        changeReportInfo.setLocationAddAreaId(finishReport.getLocationAddAreaId());
        changeReportInfo.setCompanyName(finishReport.getCompanyName());
        changeReportInfo.setUniformSocialCreditCode(finishReport.getUniformSocialCreditCode());
        changeReportInfo.setRegisterAddDetail(finishReport.getRegisterAddDetail());
        changeReportInfo.setLocationAddDetail(finishReport.getLocationAddDetail());
        changeReportInfo.setCompanyScale(finishReport.getCompanyScale());
        changeReportInfo.setIndustryClassification(finishReport.getIndustryClassification());
        changeReportInfo.setSuperiorUnit(finishReport.getSuperiorUnit());
        changeReportInfo.setEconomicType(finishReport.getEconomicType());
        changeReportInfo.setLegalRepresentative(finishReport.getLegalRepresentative());
        changeReportInfo.setContactNumber(finishReport.getContactNumber());
        changeReportInfo.setManageOrg(finishReport.getManageOrg());
        changeReportInfo.setManageMajorStaffCount(finishReport.getManageMajorStaffCount());
        changeReportInfo.setManagePluralityStaffCount(finishReport.getManagePluralityStaffCount());
        changeReportInfo.setStaffCount(finishReport.getStaffCount());
        changeReportInfo.setHarmStaffCount(finishReport.getHarmStaffCount());
        changeReportInfo.setDiseaseOnWorkStaffCount(finishReport.getDiseaseOnWorkStaffCount());
        changeReportInfo.setDiseaseStaffCount(finishReport.getDiseaseStaffCount());
        changeReportInfo.setCheckGoWorkStaffCount(finishReport.getCheckGoWorkStaffCount());
        changeReportInfo.setCheckGoWorkStaffRealCount(finishReport.getCheckGoWorkStaffRealCount());
        changeReportInfo.setCheckOnWorkStaffCount(finishReport.getCheckOnWorkStaffCount());
        changeReportInfo.setCheckOnWorkStaffRealCount(finishReport.getCheckOnWorkStaffRealCount());
        changeReportInfo.setCheckLeaveWorkStaffCount(finishReport.getCheckLeaveWorkStaffCount());
        changeReportInfo.setCheckLeaveWorkStaffRealCount(finishReport.getCheckLeaveWorkStaffRealCount());
    }
}
