/*
 * Maintains company risk-assessment rows tied to an infoId and uses the isValid flag as a soft
 * delete instead of removing rows. addEntity first marks every valid row for the infoId invalid
 * and then inserts the new one, so getEntityByInfoId normally finds a single valid row.
 * deleteByInfoId performs only the invalidation step. The class-level read-only transaction covers
 * the reads, and the two write methods override it with read-write transactions so that
 * invalidate-then-insert commits or rolls back as one unit.
 */
package cn.belrilia.modules.health.service.base.impl.selfjudge;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.provider.system.ISysParamProvideService;
import cn.belrilia.modules.health.dao.base.selfjudge.CompanyHseRiskAssessmentMapper;
import cn.belrilia.modules.health.entity.base.selfjudge.CompanyHseRiskAssessment;
import cn.belrilia.modules.health.service.base.selfjudge.ICompanyHseRiskAssessmentService;
import cn.belrilia.modules.health.service.base.selfjudge.IOccupationalSelfJudgeV308Service;
import cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionRiskAssessmentReportHarmJudgeInfoService;
import cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionRiskAssessmentReportHarmLevelService;
import cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionRiskAssessmentReportHarmService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.supervise.service.operate.IWorkOperateLogService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 企业风险评估 表 Service实现
 *
 */
@DubboService
@Transactional(readOnly = true)
public class CompanyHseRiskAssessmentServiceImpl extends BaseServiceImpl<CompanyHseRiskAssessmentMapper, CompanyHseRiskAssessment>
        implements ICompanyHseRiskAssessmentService {

    /**
     * Injected with required = false, so this field is left null when no bean of the type is
     * present.
     */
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
    public void addEntity(CompanyHseRiskAssessment companyHseRiskAssessment, Long loginStaffId, Long loginStaffCompanyId) {
        // A null entity or a null infoId makes the call a silent no-op: nothing is invalidated and
        // nothing is inserted.
        if(companyHseRiskAssessment != null && companyHseRiskAssessment.getInfoId() != null){
            Example example = new Example(CompanyHseRiskAssessment.class);

            example.createCriteria().andEqualTo("isValid", true)
                    .andEqualTo("infoId",companyHseRiskAssessment.getInfoId());
            // Only isValid is set on this probe, and updateByExampleSelective writes only non-null
            // properties, so the matching rows keep every other column and just become invalid.
            CompanyHseRiskAssessment deleteCompanyHseRiskAssessment = new CompanyHseRiskAssessment();
            deleteCompanyHseRiskAssessment.setIsValid(false);
            this.dao.updateByExampleSelective(deleteCompanyHseRiskAssessment, example);
            // Runs after the invalidation in the same transaction, so a runtime exception from add
            // rolls the invalidation back too and leaves the previous valid row in place.
            this.add(companyHseRiskAssessment, loginStaffId, loginStaffCompanyId);
        }
    }

    public CompanyHseRiskAssessment getEntityByInfoId(Long infoId) {
        Example example = new Example(CompanyHseRiskAssessment.class);
        example.createCriteria().andEqualTo("isValid", true).andEqualTo("infoId", infoId);
        // No order is set, so if several valid rows share the infoId, the one returned is
        // whichever the query yields first; a null or empty result gives null.
        List<CompanyHseRiskAssessment> list = this.getListByExample(example);
         return list == null || list.size() == 0 ? null : list.get(0);
    }

    @Override
    @Transactional(readOnly = false)
    public void deleteByInfoId(Long infoId , Long loginStaffId) {
        //更新
        if(infoId == null){
            // A null infoId returns without touching the table.
            return;
        }
        Example example = new Example(CompanyHseRiskAssessment.class);
        example.createCriteria().andEqualTo("isValid", true)
                .andEqualTo("infoId", infoId);
        CompanyHseRiskAssessment deleteHarm = new CompanyHseRiskAssessment();
        deleteHarm.setIsValid(false);
        this.dao.updateByExampleSelective(deleteHarm, example );
    }
}
