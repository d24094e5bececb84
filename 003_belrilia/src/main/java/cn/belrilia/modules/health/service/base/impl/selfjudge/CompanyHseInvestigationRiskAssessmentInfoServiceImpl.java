/*
 * Saves, lists, reads and deletes company self-inspection risk assessment records. Each record is
 * a header info row with child investigation rows and a risk assessment row, all tied to it by
 * infoId. Saving writes the header first so its id exists, passes that id to the investigation and
 * assessment services, and logs an operation when the header has status 2. Listing is paged with
 * PageHelper and then fills in display names for staff and risk level. Deletion removes the header
 * and then the children of that infoId through their own services.
 */
package cn.belrilia.modules.health.service.base.impl.selfjudge;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.provider.system.ISysParamProvideService;
import cn.belrilia.modules.health.dao.base.selfjudge.CompanyHseInvestigationRiskAssessmentInfoMapper;
import cn.belrilia.modules.health.entity.base.selfjudge.CompanyHseInvestigation;
import cn.belrilia.modules.health.entity.base.selfjudge.CompanyHseInvestigationRiskAssessmentInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.CompanyHseInvestigationRiskAssessmentInfoForm;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.CompanyHseInvestigationRiskAssessmentInfoVo;
import cn.belrilia.modules.health.enums.selfjudge.HazardsExposureRiskLevelEnum;
import cn.belrilia.modules.health.service.base.selfjudge.ICompanyHseInvestigationRiskAssessmentInfoService;
import cn.belrilia.modules.health.service.base.selfjudge.ICompanyHseInvestigationService;
import cn.belrilia.modules.health.service.base.selfjudge.ICompanyHseRiskAssessmentService;
import cn.belrilia.modules.health.service.base.selfjudge.IOccupationalSelfJudgeV308Service;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.supervise.enums.WorkOperateLogEnum;
import cn.belrilia.modules.health.supervise.service.operate.IWorkOperateLogService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@DubboService
@Transactional(readOnly = true)
public class CompanyHseInvestigationRiskAssessmentInfoServiceImpl extends BaseServiceImpl<CompanyHseInvestigationRiskAssessmentInfoMapper, CompanyHseInvestigationRiskAssessmentInfo> implements ICompanyHseInvestigationRiskAssessmentInfoService {
    @Autowired(required = false)
    private ICompanyHseInvestigationService companyHseInvestigationService;
    @Autowired(required = false)
    private ICompanyHseRiskAssessmentService companyHseRiskAssessmentService;
    @Autowired(required = false)
    private IStaffInfoService staffInfoService;
    @Autowired(required = false)
    private IOccupationalSelfJudgeV308Service occupationalSelfJudgeV308Service;
    @DubboReference(version = "1.0.0")
    private ISysParamProvideService sysParamProvideService;
    @DubboReference
    private IWorkOperateLogService workOperateLogService;
    /**
     * Returns 1 on success and 0 on failure. isValid is set to true on every save, and a header
     * without an id is inserted while one with an id is updated.
     */
    @Transactional(readOnly = false)
    public int saveInvestigationRiskAssessmentSubmit(CompanyHseInvestigationRiskAssessmentInfoForm form,Long loginStaffId,Long loginStaffCompanyId) {
        try {
            form.getInfo().setIsValid(true);

            if(form.getInfo().getId()==null){
                form.setInfo(this.add(form.getInfo(),loginStaffId,loginStaffCompanyId));
            }else{
                this.update(form.getInfo(),loginStaffId);
            }

            List<CompanyHseInvestigation> investigations =new ArrayList<>();
            if(form.getCompanyHseInvestigations()!=null){
                investigations.addAll(form.getCompanyHseInvestigations());
            }
            // Each child gets the header id only after the save above, because a new header has no
            // id until add returns it.
            investigations.forEach(s->s.setInfoId(form.getInfo().getId()));
            // addList retires the header's current valid investigation rows and inserts these, so
            // the submitted list replaces the old one. An empty list leaves the old rows in place.
            companyHseInvestigationService.addList(investigations,loginStaffId,loginStaffCompanyId);

            form.getCompanyHseRiskAssessment().setInfoId(form.getInfo().getId());
            this.companyHseRiskAssessmentService.addEntity(form.getCompanyHseRiskAssessment(),loginStaffId,loginStaffCompanyId);

            // Only status 2 is reported to the operation log; any other status, or a null one,
            // saves without a log entry.
            if(form.getInfo().getStatus()!=null&&form.getInfo().getStatus()==2){
                this.workOperateLogService.report(form.getInfo().getId(), WorkOperateLogEnum.investigationRiskAssessment.getTypeVal(),loginStaffId,form.getOperaterName(),form.getCompanyName());
            }

            return 1;
        } catch (Exception e) {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return 0;
        }
    }

    @Transactional(readOnly = false)
    public CompanyHseInvestigationRiskAssessmentInfo addCompanyHseInvestigationRiskAssessmentInfo(CompanyHseInvestigationRiskAssessmentInfo info) {
        return this.add(info);
    }

    /**
     * jgGrid支持的列表分页
     *
     * @param jqGridParam jgGrid的参数
     * @return 分页列表
     */
    public PageInfo<CompanyHseInvestigationRiskAssessmentInfoVo> listPageData(JqGridParam jqGridParam) {
        // startPage applies only to the next query, so it must come right before listData with no
        // other query between them.
        PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
        List<CompanyHseInvestigationRiskAssessmentInfoVo> list=this.dao.listData(jqGridParam.getCid());

        list.forEach(s->{
            // Staff names are looked up only for rows with dataSource 1 and an operator staff id,
            // with one call per such row.
            if(s.getDataSource()!=null&&s.getDataSource()==1&&s.getOperatorStaffId()!=null) {
                s.setOperatorStaffName(this.staffInfoService.getStaffNameByStaffId(s.getOperatorStaffId()));
            }
            if(s.getRiskLevel()!=null){
                HazardsExposureRiskLevelEnum riskLevelEnum= HazardsExposureRiskLevelEnum.getThisEnumByCode(s.getRiskLevel());
                // A risk level code the enum does not know leaves the name null.
                s.setRiskLevelName(riskLevelEnum==null?null:riskLevelEnum.getName());
            }
        });

        // Wrapping the list returned by the paged query keeps the page totals that PageHelper
        // attached to it.
        return new  PageInfo<>(list);
    }

    public CompanyHseInvestigationRiskAssessmentInfoVo getVoById(Long id) {
        CompanyHseInvestigationRiskAssessmentInfoVo vo=new CompanyHseInvestigationRiskAssessmentInfoVo();
        // The vo is built even when no header exists, and its investigations still come from
        // getListByInfoId for the same id.
        vo.setInfo(this.getById(id));

        vo.setCompanyHseInvestigations(companyHseInvestigationService.getListByInfoId(id));

        if(vo.getInfo()!=null&& vo.getInfo().getRiskLevel()!=null){
            // riskLevel and its name are set only when the code maps to a known enum value.
            HazardsExposureRiskLevelEnum riskLevelEnum= HazardsExposureRiskLevelEnum.getThisEnumByCode(vo.getInfo().getRiskLevel().intValue());
            if(riskLevelEnum!=null){
                vo.setRiskLevel(vo.getInfo().getRiskLevel().intValue());
                vo.setRiskLevelName(riskLevelEnum.getName());
            }
        }

        return vo;
    }

    /**
     * 删除它的明细
     *
     * @param id
     */
    @Transactional(readOnly = false)
    public void deleteInfo(Long id,Long loginStaffId) {
        if (id != null) {
            CompanyHseInvestigationRiskAssessmentInfo info=new CompanyHseInvestigationRiskAssessmentInfo();
            info.setId(id);
            // The header is deleted through the base delete with only its id set, then the
            // children of that infoId are removed through their services. A null id does nothing.
            this.delete(info,loginStaffId);
            this.companyHseInvestigationService.deleteByInfoId(id,loginStaffId);
            this.companyHseRiskAssessmentService.deleteByInfoId(id,loginStaffId);
        }
    }

    /**
     * <p>Description: 获取最新一次自查评估</p>
     *
     * @param cid
     */
    @Override
    public CompanyHseInvestigationRiskAssessmentInfo getLatestEntityByCid(Long cid) {
        return this.dao.getLatestEntityByCid(cid);
    }

    @Override
    public List<CompanyHseInvestigationRiskAssessmentInfo> listDataEveryCidLatestByDateRange(Date beginDate, Date endDate) {
        // The third argument is the count that selectCount gives for a blank entity, computed
        // again on each call.
        return this.dao.listDataEveryCidLatestByDateRange(beginDate,endDate,this.dao.selectCount(new CompanyHseInvestigationRiskAssessmentInfo()));
    }

    public Long getExposureReportIdByselfJudgeId(Long id) {
        return this.dao.getExposureReportIdByselfJudgeId(id);
    }

    public Long getExposureReportIdByselfJudgeNewId(Long id) {
        return this.dao.getExposureReportIdByselfJudgeNewId(id);
    }
}
