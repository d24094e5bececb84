/*
 * Serves reform-item queries and maintenance over Dubbo, handing nearly every call to the
 * inherited ReformItemBasicMapper held in dao. Count methods either build tk.mybatis Example
 * criteria or read grouped rows and fold them into summary objects. List methods start a
 * PageHelper page just before one mapper query, then convert the rows into view objects while
 * keeping the page totals. Reads run under the class-level read-only transaction, each write
 * method overrides it with a writable one, and a risk-status lookup adds a placeholder row for
 * each company it cannot find.
 */
package cn.belrilia.modules.health.supervise.service.reform;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.health.entity.work.reform.CheckPlanReformItem;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.enums.reform.ReformSourceEnum;
import cn.belrilia.modules.health.enums.sys.StatusEnum;
import cn.belrilia.modules.health.pojo.CompanyRiskStatus;
import cn.belrilia.modules.health.pojo.OccupationalStaffListVo;
import cn.belrilia.modules.health.pojo.ReformCheckPlanParam;
import cn.belrilia.modules.health.pojo.ReformCheckPlanVo;
import cn.belrilia.modules.health.pojo.ReformCount;
import cn.belrilia.modules.health.pojo.ReformGenerationSourceCount;
import cn.belrilia.modules.health.supervise.dao.reform.ReformItemBasicMapper;
import cn.belrilia.modules.health.supervise.entity.reform.DyBigCenterParam;
import cn.belrilia.modules.health.supervise.entity.reform.DyComRiskCompletionModel;
import cn.belrilia.modules.health.supervise.entity.reform.DyCompany;
import cn.belrilia.modules.health.supervise.entity.reform.DyCompanyGuide;
import cn.belrilia.modules.health.supervise.entity.reform.DyCompanyPatrol;
import cn.belrilia.modules.health.supervise.entity.reform.DyCompanyReform;
import cn.belrilia.modules.health.supervise.entity.reform.DyPatrolInfo;
import cn.belrilia.modules.health.supervise.entity.reform.HarmFactorReformSummaryVO;
import cn.belrilia.modules.health.supervise.model.AbnormalOrgComResult;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IHcCheckPlanCompService;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * <p>DUBBO入口</p>
 */
@Transactional(readOnly = true)
@DubboService
public class ReformServiceImpl extends BaseServiceImpl<ReformItemBasicMapper, ReformItemBasic> implements IReformService {

    /**
     * Local Spring bean, used here only to turn harm-factor test ids into reform item ids for
     * getReformFinishedInfo.
     */
    @Autowired
    private IHcCheckPlanCompService checkPlanService;

    /**
     * Remote Dubbo proxy bound to provider version 1.0.0, so a provider published under another
     * version is not matched.
     */
    @DubboReference(version = "1.0.0")
    private ICompanyProvideBySuperviseService companyProvideBySuperviseService;

    /**
     * Counts one company's finished and not-finished reform items that came from harm-factor
     * inspection and are shown in the reform module, limited to the reform ids linked to the given
     * test ids. Counts are filled only when cid is set, the test id list is non-empty and the id
     * lookup returns at least one id; otherwise the new object comes back with its counts unset.
     */
    @Override
    public HarmFactorReformSummaryVO getReformFinishedInfo(Long cid, List<Long> harmfactorTestId) {
        HarmFactorReformSummaryVO vo = new HarmFactorReformSummaryVO();
        // With no company there is nothing to count, so the empty object returns before any query.
        if (cid == null) {
            return vo;
        }
        Example exampleFinished = new Example(ReformItemBasic.class);
        Example.Criteria criteria = exampleFinished.createCriteria();
        criteria.andEqualTo("cid", cid)
                .andEqualTo("isValid", true)
                .andEqualTo("businessStatus", StatusEnum.finished.getValue())
                .andEqualTo("reformItemSource", ReformSourceEnum.harmFactorInspection.getValue())
                .andEqualTo("isShowInReformModular", true);

        // Uses the same filters as the finished query except that businessStatus is negated, so
        // the two counts split one set of items with no overlap.
        Example exampleUnfinished = new Example(ReformItemBasic.class);
        Example.Criteria criteriaUnfinished = exampleUnfinished.createCriteria();
        criteriaUnfinished.andEqualTo("cid", cid)
                .andEqualTo("isValid", true)
                .andNotEqualTo("businessStatus", StatusEnum.finished.getValue())
                .andEqualTo("reformItemSource", ReformSourceEnum.harmFactorInspection.getValue())
                .andEqualTo("isShowInReformModular", true);

        // Counts run only under an id restriction; without test ids or linked reform ids the
        // method returns no counts instead of counting every item of the company.
        if (harmfactorTestId != null && !harmfactorTestId.isEmpty()) {
            List<Long> reformIds = checkPlanService.getReformIdsByHcIds(harmfactorTestId);
            if (reformIds != null && !reformIds.isEmpty()) {
                // The id list goes into both criteria before either count runs, so both queries
                // share the restriction. Example: test ids [7, 9] linked to reform ids [101, 102,
                // 103], with only 101 finished, give finished 1 and unfinished 2.
                criteria.andIn("id", reformIds);
                criteriaUnfinished.andIn("id", reformIds);
                vo.setFinishedReformNum(dao.selectCountByExample(exampleFinished));
                vo.setUnfinishedReformNum(dao.selectCountByExample(exampleUnfinished));
                return vo;
            }
            return vo;
        } else {
            return vo;
        }
    }

    /**
     * 按generation_source分组统计报告整改数
     */
    @Override
    public ReformCount queryReportReformCount(Long areaId, Byte level) {
        List<ReformGenerationSourceCount> list = dao.generationSourceCount(areaId, level);
        ReformCount reformCount = new ReformCount();
        for (ReformGenerationSourceCount count : list) {
            // Null sources are skipped first because equals is called on the boxed source below.
            if (count.getGenerationSource()==null){
                continue;
            }
            if (count.getGenerationSource().equals(3)) {
                reformCount.setCheckPlanReportCount(count.getNum());
                continue;
            }
            if (count.getGenerationSource().equals(4)) {
                reformCount.setJjzReportCount(count.getNum());
                continue;
            }
            if (count.getGenerationSource().equals(5)) {
                reformCount.setYszybReportCount(count.getNum());
                continue;
            }
            if (count.getGenerationSource().equals(6)) {
                reformCount.setFcReportCount(count.getNum());
                continue;
            }
        }
        return reformCount;
    }

    /**
     * 在报告整改上各业务有反馈报告总数
     */
    @Override
    public Integer queryReportFeedBackCount(Long areaId, Byte level) {
        return dao.queryReportFeedBackCount(areaId, level);
    }


    @Transactional(readOnly = false)
    @Override
    public void updateStatus(Long reformId, Integer status, Long updateBy) {
        dao.updateStatus(reformId, status, updateBy);
    }

    @Transactional(readOnly = false)
    @Override
    public void superviseBack(Long reformId, String reason, Long updateBy) {
        dao.superviseBack(reformId, reason, updateBy);
    }

    @Override
    public PageInfo<ReformCheckPlanVo> queryReformCheckPlanVo(JqGridParam jparam, ReformCheckPlanParam param) {
        // startPage applies only to the next query run on this thread, so it must stay directly
        // before the mapper call; the returned list carries the totals that PageInfo reads.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        return new PageInfo<>(dao.queryReformCheckPlanVo(param));
    }

    @Override
    public CheckPlanReformItem queryByResultId(Long resultId) {
        return dao.queryByResultId(resultId);
    }

    /**
     * threshold and generationSource pass through unchanged, as in the two methods below; any
     * filtering they imply happens in the mapper SQL.
     */
    @Override
    public List<Long> queryNoReportCids(Integer threshold, int generationSource) {
        return dao.queryNoReportCids(threshold, generationSource);
    }

    @Override
    public List<AbnormalOrgComResult> queryNoReportPhcCheckCidProjects(Integer threshold, int generationSource) {
        return dao.queryNoReportPhcCheckCidProjects(threshold, generationSource);
    }

    @Override
    public List<AbnormalOrgComResult> queryNoReportCheckPlanCidProjects(Integer threshold, int generationSource) {
        return dao.queryNoReportCheckPlanCidProjects(threshold, generationSource);
    }

    @Override
    public PageInfo<OccupationalStaffListVo> getOccupationalStaffListByArea(JqGridParam param, Long areaId, Byte level, String keyWord) {
        PageHelper.startPage(param.getPage(), param.getRows());
        // The keyword is sent both as typed and after SpringEncryptUtils.encrypt, so the mapper
        // query can compare against either form.
        return new PageInfo<>(dao.getOccupationalStaffListByArea(areaId, level, keyWord, SpringEncryptUtils.encrypt(keyWord)));
    }

    /**
     * Adds an inclusive findTime range whose two bounds are Calendar values set from year and from
     * year + yearNum, with month, day, hour, minute and second set to zero; a null year adds no
     * condition.
     */
    private void setTime(Integer year, int yearNum, Example.Criteria criteria) {
        if (year == null) {
            return;
        }
        Calendar start = Calendar.getInstance();
        start.set(year, 0, 0, 0, 0, 0);
        Calendar end = Calendar.getInstance();
        end.set(year + yearNum, 0, 0, 0, 0, 0);
        criteria.andGreaterThanOrEqualTo("findTime", start.getTime()).andLessThanOrEqualTo("findTime", end.getTime());
    }

    @Override
    public List<CompanyRiskStatus> getCompanyRiskStatus(List<String> idList) {
        if (CollectionUtils.isEmpty(idList)) {
            return Collections.emptyList();
        }
        List<CompanyRiskStatus> list = dao.getCompanyRiskStatus(idList);

        //未查到的企业补一条未拉取的状态
        Set<String> already = list.stream().filter(Objects::nonNull)
                .map(CompanyRiskStatus::getDataSourceId).collect(Collectors.toSet());
        for (String dataSourceId : idList) {
            if (dataSourceId == null) {
                continue;
            }
            // The found set is not updated inside the loop, so an id that is missing and listed
            // twice yields two placeholder rows. Each placeholder has pullState 0 and a fixed
            // reason saying the company was not found in this system.
            if (!already.contains(dataSourceId)) {
                CompanyRiskStatus status = new CompanyRiskStatus();
                status.setDataSourceId(dataSourceId);
                status.setPullState(0);
                status.setReason("没有在我们系统查到该企业");
                list.add(status);
            }
        }
        return list;
    }

    @Override
    public PageInfo<DyCompany> getDyCompanyList(DyBigCenterParam param) {
        PageHelper.startPage(param.getPageNum(), param.getPageSize());
        List<DyComRiskCompletionModel> list = dao.getDyComRiskCompletion(param);
        // PageInfo is built from the raw mapper list while it still carries PageHelper's totals;
        // the converted list has none, so those totals are copied over afterwards.
        PageInfo<DyComRiskCompletionModel> pageInfo = new PageInfo<>(list);
        List<DyCompany> companyList = new ArrayList<>();
        for (DyComRiskCompletionModel model : list) {
            if (model == null) {
                continue;
            }
            DyCompany company = new DyCompany();
            company.setId(model.getId());
            company.setCid(model.getCid());
            company.setComName(model.getComName());
            company.setUnifiedSocialCc(model.getUnifiedSocialCc());
            company.setAreaId(model.getAreaId());
            company.setBusinessState(model.getBusinessState().byteValue());
            company.setGrade(model.getGrade());
            if (model.getPickupCount() != null && model.getPickupCount() < 3) {
                company.setIsPickUp((byte) 0);
            } else {
                company.setIsPickUp((byte) 1);
            }
            company.setStatisticsTime(DateUtil.getFromDate(model.getCreateDate()));
            companyList.add(company);
        }
        PageInfo<DyCompany> companyPageInfo = new PageInfo<>();
        // Copies page number, size, total and the other paging fields but skips list, which would
        // hold source models rather than DyCompany rows; the converted list is set next.
        BeanUtils.copyProperties(pageInfo, companyPageInfo, new String[]{"list"});
        companyPageInfo.setList(companyList);
        return companyPageInfo;
    }

    /**
     * 查看企业指导记录数据
     */
    @Override
    public PageInfo<DyCompanyGuide> getDyCompanyGuideList(DyBigCenterParam param) {
        PageHelper.startPage(param.getPageNum(), param.getPageSize());
        List<DyComRiskCompletionModel> list = dao.getDyComRiskCompletion(param);
        PageInfo<DyComRiskCompletionModel> pageInfo = new PageInfo<>(list);
        List<DyCompanyGuide> companyList = new ArrayList<>();
        for (DyComRiskCompletionModel model : list) {
            if (model == null) {
                continue;
            }
            DyCompanyGuide company = new DyCompanyGuide();
            company.setId(model.getId());
            company.setCid(model.getCid());
            company.setIsGuide(model.getComGuidanceNum());
            company.setGuidanceTimeNum(model.getComGuidanceNum());
            company.setStatisticsTime(DateUtil.getFromDate(model.getCreateDate()));
            companyList.add(company);
        }
        PageInfo<DyCompanyGuide> companyPageInfo = new PageInfo<>();
        BeanUtils.copyProperties(pageInfo, companyPageInfo, new String[]{"list"});
        companyPageInfo.setList(companyList);
        return companyPageInfo;
    }

    @Override
    public PageInfo<DyCompanyPatrol> getDyCompanyPatrolList(DyBigCenterParam param) {
        PageHelper.startPage(param.getPageNum(), param.getPageSize());
        List<DyComRiskCompletionModel> list = dao.getDyComRiskCompletion(param);
        PageInfo<DyComRiskCompletionModel> pageInfo = new PageInfo<>(list);
        List<DyCompanyPatrol> companyList = new ArrayList<>();
        for (DyComRiskCompletionModel model : list) {
            if (model == null) {
                continue;
            }
            DyCompanyPatrol company = new DyCompanyPatrol();
            company.setId(model.getId());
            company.setCid(model.getCid());
            company.setIsPatrol(model.getComPatrolNum());
            company.setStatisticsTime(DateUtil.getFromDate(model.getCreateDate()));
            companyList.add(company);
        }
        PageInfo<DyCompanyPatrol> companyPageInfo = new PageInfo<>();
        BeanUtils.copyProperties(pageInfo, companyPageInfo, new String[]{"list"});
        companyPageInfo.setList(companyList);
        return companyPageInfo;
    }

    @Override
    public PageInfo<DyCompanyReform> getDyCompanyReformList(DyBigCenterParam param) {
        PageHelper.startPage(param.getPageNum(), param.getPageSize());
        List<DyComRiskCompletionModel> list = dao.getDyComRiskCompletion(param);
        PageInfo<DyComRiskCompletionModel> pageInfo = new PageInfo<>(list);
        List<DyCompanyReform> companyList = new ArrayList<>();
        for (DyComRiskCompletionModel model : list) {
            if (model == null) {
                continue;
            }
            DyCompanyReform company = new DyCompanyReform();
            company.setId(model.getId());
            company.setCid(model.getCid());
            company.setRiskTotalNum(model.getRiskTotalNum());
            company.setRiskCompleted(model.getRiskCompleted());
            company.setStatus(model.getComAllCompleted().byteValue());
            company.setStatisticsTime(DateUtil.getFromDate(model.getCreateDate()));
            companyList.add(company);
        }
        PageInfo<DyCompanyReform> companyPageInfo = new PageInfo<>();
        BeanUtils.copyProperties(pageInfo, companyPageInfo, new String[]{"list"});
        companyPageInfo.setList(companyList);
        return companyPageInfo;
    }

    @Override
    public PageInfo<DyPatrolInfo> getDyPatrolInfoList(DyBigCenterParam param) {
        PageHelper.startPage(param.getPageNum(), param.getPageSize());
        List<DyComRiskCompletionModel> list = dao.getDyPatrolInfoList(param);
        PageInfo<DyComRiskCompletionModel> pageInfo = new PageInfo<>(list);
        List<DyPatrolInfo> companyList = new ArrayList<>();
        for (DyComRiskCompletionModel model : list) {
            if (model == null) {
                continue;
            }
            DyPatrolInfo company = new DyPatrolInfo();
            company.setId(model.getId());
            company.setCid(model.getCid());
            company.setPatrolName(model.getPatrolName());
            company.setYear(model.getYear());
            company.setPatrolTime(model.getPatrolTime());
            company.setPatrolStatus(model.getPatrolStatus());
            company.setStatisticsTime(DateUtil.getFromDate(model.getCreateDate()));
            companyList.add(company);
        }
        PageInfo<DyPatrolInfo> companyPageInfo = new PageInfo<>();
        BeanUtils.copyProperties(pageInfo, companyPageInfo, new String[]{"list"});
        companyPageInfo.setList(companyList);
        return companyPageInfo;
    }

    @Transactional
    @Override
    public void resetRiskEv(Long cid) {
        dao.resetRiskEv(cid);
        dao.deleteOperateLog(cid);
    }

    /**
     * Each reset, add and delete method from here on wraps one mapper call for the given company
     * in a writable transaction, overriding the read-only class default.
     */
    @Transactional
    @Override
    public void resetReport(Long cid) {
        dao.resetReport(cid);
    }

    @Transactional
    @Override
    public void resetTrain(Long cid) {
        dao.resetTrain(cid);
    }

    @Transactional
    @Override
    public void resetProtect(Long cid) {
        dao.resetProtect(cid);
    }

    @Transactional
    @Override
    public void resetWarn(Long cid) {
        dao.resetWarn(cid);
    }

    @Transactional
    @Override
    public void delEightRisk(Long cid) {
        dao.delEightRisk(cid);
    }

    /**
     * The add and delete methods each open their own transaction, so a caller that deletes and
     * then adds gets two separate commits unless it already holds a transaction, which both calls
     * then join.
     */
    @Transactional
    @Override
    public void addEightRisk(Long cid) {
        dao.addEightRisk(cid);
    }

    @Transactional
    @Override
    public void delAbnormalRisk(Long cid) {
        dao.delAbnormalRisk(cid);
    }

    @Transactional
    @Override
    public void addAbnormalRisk(Long cid) {
        dao.addAbnormalRisk(cid);
    }

}
