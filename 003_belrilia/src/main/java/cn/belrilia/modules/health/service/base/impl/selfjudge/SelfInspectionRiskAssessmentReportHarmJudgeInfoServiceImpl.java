/*
 * Reads and maintains one current judgement record per infoId, where the current record is a row
 * whose isValid flag is true. Writes never remove rows: addEntity and deleteByInfoId set isValid
 * to false on the matching valid rows, and addEntity then inserts the replacement through the
 * inherited add. Lookups filter on isValid and take the first match. getLatestReportHarmJudgeInfo
 * also fills display names by resolving stored numeric codes through three enums.
 */
package cn.belrilia.modules.health.service.base.impl.selfjudge;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.base.selfjudge.SelfInspectionRiskAssessmentReportHarmJudgeInfoMapper;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportHarmJudgeInfo;
import cn.belrilia.modules.health.enums.selfjudge.HazardsExposureRiskLevelEnum;
import cn.belrilia.modules.health.enums.selfjudge.HazardsRiskClassifyEnum;
import cn.belrilia.modules.health.enums.selfjudge.JudgeResultLevelEnum;
import cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionRiskAssessmentReportHarmJudgeInfoService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 历次评估代表隐患模拟判定结果信息表
 */
@DubboService
@Transactional(readOnly = true)
public class SelfInspectionRiskAssessmentReportHarmJudgeInfoServiceImpl extends BaseServiceImpl<SelfInspectionRiskAssessmentReportHarmJudgeInfoMapper, SelfInspectionRiskAssessmentReportHarmJudgeInfo> implements ISelfInspectionRiskAssessmentReportHarmJudgeInfoService {
    /**
     * Returns the first valid row for infoId, or null when the query gives null or an empty list.
     * No ordering is set, so when several rows are valid the one returned depends on the
     * database's row order.
     */
    @Override
    public SelfInspectionRiskAssessmentReportHarmJudgeInfo getEntityByInfoId(Long infoId){
        Example example = new Example(SelfInspectionRiskAssessmentReportHarmJudgeInfo.class);
        example.createCriteria().andEqualTo("isValid", true).andEqualTo("infoId", infoId);
        List<SelfInspectionRiskAssessmentReportHarmJudgeInfo> list = this.getListByExample(example);
        return (list!=null && list.size()!=0)?list.get(0):null;
    }
    /**
     * Same lookup as getEntityByInfoId, but keyed on judgeId instead of infoId.
     */
    public SelfInspectionRiskAssessmentReportHarmJudgeInfo getEntityByJudgeId(Long judgeId){
        Example example = new Example(SelfInspectionRiskAssessmentReportHarmJudgeInfo.class);
        example.createCriteria().andEqualTo("isValid", true).andEqualTo("judgeId", judgeId);
        List<SelfInspectionRiskAssessmentReportHarmJudgeInfo> list = this.getListByExample(example);
        return (list!=null && list.size()!=0)?list.get(0):null;
    }
    /**
     * Runs in a write transaction, overriding the class-wide read-only default, and does nothing
     * when judgeInfo or its infoId is null. For an infoId of 7 that holds one valid row, the call
     * sets that row's isValid to false and then inserts judgeInfo, so valid-row lookups by 7 no
     * longer return the old record.
     */
    @Override
    @Transactional(readOnly = false)
    public void addEntity(SelfInspectionRiskAssessmentReportHarmJudgeInfo judgeInfo, Long loginStaffId,Long cid){
        boolean param = judgeInfo!=null && judgeInfo.getInfoId()!=null;
        if(param){
            Example example = new Example(SelfInspectionRiskAssessmentReportHarmJudgeInfo.class);
            example.createCriteria().andEqualTo("isValid", true).andEqualTo("infoId", judgeInfo.getInfoId());
            SelfInspectionRiskAssessmentReportHarmJudgeInfo deleteHarm = new SelfInspectionRiskAssessmentReportHarmJudgeInfo();
            deleteHarm.setIsValid(false);
            // updateByExampleSelective writes the non-null properties of deleteHarm, here isValid
            // false, onto every row the example matches.
            dao.updateByExampleSelective(deleteHarm,example);

            this.add(judgeInfo,loginStaffId,cid);
        }
    }
    /**
     * A null infoId returns before any query is built; otherwise every valid row for infoId is
     * marked invalid in a single update.
     */
    @Transactional(readOnly = false)
    public void deleteByInfoId(Long infoId, Long loginStaffId){
        if(infoId==null)return;
        Example example = new Example(SelfInspectionRiskAssessmentReportHarmJudgeInfo.class);
        example.createCriteria().andEqualTo("isValid", true).andEqualTo("infoId", infoId);
        SelfInspectionRiskAssessmentReportHarmJudgeInfo deleteHarm = new SelfInspectionRiskAssessmentReportHarmJudgeInfo();
        deleteHarm.setIsValid(false);
        dao.updateByExampleSelective(deleteHarm,example);
    }
    /**
     * Fetches the latest record for cid through the mapper's own query, then fills the three name
     * fields from their codes. Each name is set only when its code is non-null and the enum
     * recognises it, so an unknown or missing code leaves that name as it was loaded.
     */
    public SelfInspectionRiskAssessmentReportHarmJudgeInfo getLatestReportHarmJudgeInfo(Long cid){
        SelfInspectionRiskAssessmentReportHarmJudgeInfo judgeInfo =  dao.getLatestReportHarmJudgeInfo(cid);
        if(judgeInfo!=null){
            if(judgeInfo.getJudgeResultLevel()!=null){
                JudgeResultLevelEnum judgeResultLevelEnum = JudgeResultLevelEnum.getThisEnumByCode(judgeInfo.getJudgeResultLevel().intValue());
                if(judgeResultLevelEnum!=null){
                    judgeInfo.setJudgeResultLevelName(judgeResultLevelEnum.getName());
                }
            }
            if(judgeInfo.getRiskLevel()!=null){
                HazardsExposureRiskLevelEnum riskLevelEnum =HazardsExposureRiskLevelEnum.getThisEnumByCode(judgeInfo.getRiskLevel().intValue());
                if(riskLevelEnum!=null){
                    judgeInfo.setRiskLevelName(riskLevelEnum.getName());
                }
            }
            if(judgeInfo.getRiskClassify()!=null){
                HazardsRiskClassifyEnum hazardsRiskClassifyEnum=HazardsRiskClassifyEnum.getThisEnumByCode(judgeInfo.getRiskClassify().intValue());
                if(hazardsRiskClassifyEnum!=null){
                    judgeInfo.setRiskClassifyName(hazardsRiskClassifyEnum.getName());
                }
            }
        }
        return judgeInfo;
    }
}
