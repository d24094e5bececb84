/*
 * Stores a list of hazard rows per infoId and replaces the whole set in one call. addList drops
 * elements that have no infoId, marks invalid the valid rows for the first kept element's infoId,
 * then adds each kept element through the inherited add. getListByInfoId returns all valid rows
 * for an infoId, and deleteByInfoId marks them invalid.
 */
package cn.belrilia.modules.health.service.base.impl.selfjudge;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.base.selfjudge.SelfInspectionRiskAssessmentReportHarmMapper;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportHarm;
import cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionRiskAssessmentReportHarmService;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * Methods run read-only by default; the two writing methods override this with readOnly false.
 */
@DubboService
@Transactional(readOnly = true)
public class SelfInspectionRiskAssessmentReportHarmServiceImpl extends BaseServiceImpl<SelfInspectionRiskAssessmentReportHarmMapper, SelfInspectionRiskAssessmentReportHarm> implements ISelfInspectionRiskAssessmentReportHarmService {
    /**
     * Returns every valid row for infoId, in whatever order the inherited query gives them.
     */
    @Override
    public List<SelfInspectionRiskAssessmentReportHarm> getListByInfoId(Long infoId){
        Example example = new Example(SelfInspectionRiskAssessmentReportHarm.class);
        example.createCriteria().andEqualTo("isValid", true).andEqualTo("infoId", infoId);
        return this.getListByExample(example);
    }
    /**
     * harms must be non-null, because stream is called on it directly. Example: elements with
     * infoIds 5, null and 5 keep the two with 5, mark the valid rows for 5 invalid, then add both.
     * If every infoId is null, nothing is changed. Only the first kept element's infoId decides
     * which rows are invalidated.
     */
    @Override
    @Transactional(readOnly = false)
    public void addList(List<SelfInspectionRiskAssessmentReportHarm> harms,Long loginStaffId,Long cid){
        harms=harms.stream().filter(s->s.getInfoId()!=null).collect(Collectors.toList());
        if(harms.size()>0){
            Example example = new Example(SelfInspectionRiskAssessmentReportHarm.class);
            example.createCriteria().andEqualTo("isValid", true).andEqualTo("infoId", harms.get(0).getInfoId());
            SelfInspectionRiskAssessmentReportHarm deleteHarm = new SelfInspectionRiskAssessmentReportHarm();
            deleteHarm.setIsValid(false);
            dao.updateByExampleSelective(deleteHarm,example);

            harms.forEach(s->this.add(s,loginStaffId,cid));
        }
    }
    /**
     * Returns before any query when infoId is null; otherwise marks all valid rows for infoId
     * invalid in one update.
     */
    @Transactional(readOnly = false)
    public void deleteByInfoId(Long infoId, Long loginStaffId){
        if(infoId==null)return;
        Example example = new Example(SelfInspectionRiskAssessmentReportHarm.class);
        example.createCriteria().andEqualTo("isValid", true).andEqualTo("infoId", infoId);
        SelfInspectionRiskAssessmentReportHarm deleteHarm = new SelfInspectionRiskAssessmentReportHarm();
        deleteHarm.setIsValid(false);
        dao.updateByExampleSelective(deleteHarm,example);
    }
}
