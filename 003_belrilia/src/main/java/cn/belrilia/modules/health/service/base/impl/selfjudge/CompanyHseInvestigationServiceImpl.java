/*
 * Stores the investigation detail rows of a self-inspection risk assessment header, linked by
 * infoId and soft deleted through isValid. Saving a list replaces the header's valid rows instead
 * of merging with them. Reads return only valid rows, and deleting by header marks all of that
 * header's rows invalid.
 */
package cn.belrilia.modules.health.service.base.impl.selfjudge;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.provider.system.ISysParamProvideService;
import cn.belrilia.modules.health.dao.base.selfjudge.CompanyHseInvestigationMapper;
import cn.belrilia.modules.health.entity.base.selfjudge.CompanyHseInvestigation;
import cn.belrilia.modules.health.service.base.selfjudge.ICompanyHseInvestigationService;
import cn.belrilia.modules.health.service.base.selfjudge.IOccupationalSelfJudgeV308Service;
import cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionRiskAssessmentReportHarmJudgeInfoService;
import cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionRiskAssessmentReportHarmLevelService;
import cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionRiskAssessmentReportHarmService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.supervise.service.operate.IWorkOperateLogService;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class CompanyHseInvestigationServiceImpl extends BaseServiceImpl<CompanyHseInvestigationMapper, CompanyHseInvestigation> implements ICompanyHseInvestigationService {
    @Autowired(required = false)
    private ISelfInspectionRiskAssessmentReportHarmJudgeInfoService selfInspectionRiskAssessmentReportHarmJudgeInfoService;
    @Autowired(required = false)
    private ISelfInspectionRiskAssessmentReportHarmLevelService selfInspectionRiskAssessmentReportHarmLevelService;
    @Autowired(required = false)
    private ISelfInspectionRiskAssessmentReportHarmService selfInspectionRiskAssessmentReportHarmService;
    @Autowired(required = false)
    private IStaffInfoService staffInfoService;
    @Autowired(required = false)
    private IOccupationalSelfJudgeV308Service occupationalSelfJudgeV308Service;
    @DubboReference(version = "1.0.0")
    private ISysParamProvideService sysParamProvideService;
    @DubboReference
    private IWorkOperateLogService workOperateLogService;

    @Override
    @Transactional(readOnly = false)
    public void addList(List<CompanyHseInvestigation> investigations,Long loginStaffId,Long loginStaffCompanyId){
        // Null or empty input does nothing, and rows without an infoId are dropped before saving.
        if(investigations!=null&&investigations.size()>0){
            investigations=investigations.stream().filter(s->s.getInfoId()!=null).collect(Collectors.toList());
            // 过滤后可能已无可保存的明细
            if(investigations.isEmpty()){
                return;
            }
            Example example=new Example(CompanyHseInvestigation.class);
            // The infoId of the first remaining row decides which rows are retired, so all rows in
            // one call are treated as sharing a header. For example, if header 5 holds valid rows
            // a and b and is saved with c and d, a and b become invalid and c and d are added.
            example.createCriteria().andEqualTo("isValid",true).andEqualTo("infoId",investigations.get(0).getInfoId());

            CompanyHseInvestigation deleteInvestigation= new CompanyHseInvestigation();
            deleteInvestigation.setIsValid(false);
            // The selective update writes only isValid=false and leaves the other columns of the
            // retired rows as they were.
            this.dao.updateByExampleSelective(deleteInvestigation, example);

            investigations.forEach(s->{
                this.add(s,loginStaffId,loginStaffCompanyId);
            });
        }
    }

    @Override
    public List<CompanyHseInvestigation> getListByInfoId(Long infoId){
        Example example=new Example(CompanyHseInvestigation.class);
        // Only valid rows are returned, so rows retired by addList or deleteByInfoId do not
        // appear.
        example.createCriteria().andEqualTo("isValid",true).andEqualTo("infoId",infoId);

        return this.getListByExample(example);
    }

    @Override
    @Transactional(readOnly = false)
    public void deleteByInfoId(Long infoId,Long loginStaffId){
        // A null infoId returns at once, so the update never runs without its infoId filter.
        if(infoId==null){
            return;
        }

        Example example=new Example(CompanyHseInvestigation.class);
        example.createCriteria().andEqualTo("isValid",true).andEqualTo("infoId",infoId);

        CompanyHseInvestigation deleteHarm= new CompanyHseInvestigation();
        deleteHarm.setIsValid(false);
        // Soft delete: the matching rows keep their data with isValid set to false.
        this.dao.updateByExampleSelective(deleteHarm, example);
    }

}
