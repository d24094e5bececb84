/*
 * Keeps one current risk-level record per infoId, marked by isValid being true. addEntity marks
 * the valid rows for the record's infoId invalid and then inserts the new one through the
 * inherited add, while deleteByInfoId marks them invalid without adding a replacement.
 * getEntityByInfoId reads the first valid row, and none of these methods physically deletes a row.
 */
package cn.belrilia.modules.health.service.base.impl.selfjudge;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.base.selfjudge.SelfInspectionRiskAssessmentReportHarmLevelMapper;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportHarmLevel;
import cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionRiskAssessmentReportHarmLevelService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 历次评估代表隐患风险等级
 */
@DubboService
@Transactional(readOnly = true)
public class SelfInspectionRiskAssessmentReportHarmLevelServiceImpl extends BaseServiceImpl<SelfInspectionRiskAssessmentReportHarmLevelMapper, SelfInspectionRiskAssessmentReportHarmLevel> implements ISelfInspectionRiskAssessmentReportHarmLevelService {
    /**
     * Returns null when no valid row matches, and otherwise the first element, with no ordering
     * applied.
     */
    @Override
    public SelfInspectionRiskAssessmentReportHarmLevel getEntityByInfoId(Long infoId){
        Example example = new Example(SelfInspectionRiskAssessmentReportHarmLevel.class);
        example.createCriteria().andEqualTo("isValid", true).andEqualTo("infoId", infoId);
        List<SelfInspectionRiskAssessmentReportHarmLevel> list = this.getListByExample(example);
        return (list!=null && list.size()!=0)?list.get(0):null;
    }
    /**
     * Runs in a write transaction despite the read-only class default. A null harmLevel or a null
     * infoId makes the call a no-op. Otherwise the update runs before the insert, so the newly
     * added row is not caught by the invalidation.
     */
    @Override
    @Transactional(readOnly = false)
    public void addEntity(SelfInspectionRiskAssessmentReportHarmLevel harmLevel,Long loginStaffId,Long cid){
        boolean param = harmLevel!=null && harmLevel.getInfoId()!=null;
        if(param){
            Example example = new Example(SelfInspectionRiskAssessmentReportHarmLevel.class);
            example.createCriteria().andEqualTo("isValid", true).andEqualTo("infoId", harmLevel.getInfoId());
            SelfInspectionRiskAssessmentReportHarmLevel deleteHarm = new SelfInspectionRiskAssessmentReportHarmLevel();
            deleteHarm.setIsValid(false);
            dao.updateByExampleSelective(deleteHarm,example);

            this.add(harmLevel,loginStaffId,cid);
        }
    }
    /**
     * A null infoId returns at once; otherwise every valid row for that infoId gets isValid false
     * in one update.
     */
    @Transactional(readOnly = false)
    public void deleteByInfoId(Long infoId, Long loginStaffId){
        if(infoId==null)return;
        Example example = new Example(SelfInspectionRiskAssessmentReportHarmLevel.class);
        example.createCriteria().andEqualTo("isValid", true).andEqualTo("infoId", infoId);
        SelfInspectionRiskAssessmentReportHarmLevel deleteHarm = new SelfInspectionRiskAssessmentReportHarmLevel();
        deleteHarm.setIsValid(false);
        dao.updateByExampleSelective(deleteHarm,example);
    }
}
