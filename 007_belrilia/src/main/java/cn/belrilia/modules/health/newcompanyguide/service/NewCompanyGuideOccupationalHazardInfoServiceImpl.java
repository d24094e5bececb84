/*
 * Stores and reads occupational hazard evaluation records for a company id, one group per guide
 * step. getEvaluateList takes rows from the mapper and fills in the evaluation report and review
 * comment file models through the remote file service. saveOccEvaluate first checks each record's
 * completion time against the dates held in the company's ThreeWhilst info. It then inserts or
 * updates the rows, deletes files that the update replaced, and refreshes the finished report for
 * the step of the first record. getListByCid reuses listHazardInfo with no step filter.
 */
package cn.belrilia.modules.health.newcompanyguide.service;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.newcompanyguide.dao.NewCompanyGuideOccupationalHazardInfoMapper;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideOccupationalHazardInfo;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideThreeWhilstInfo;
import cn.belrilia.modules.health.newcompanyguide.enums.NewCompanyGuideRefreshModelEnum;
import cn.belrilia.modules.health.newcompanyguide.enums.StepEnum;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideOccupationalHazardInfoVo;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/** 开工指南-职业病危害评价信息 */
@Transactional
@DubboService
public class NewCompanyGuideOccupationalHazardInfoServiceImpl extends
        BaseServiceImpl<NewCompanyGuideOccupationalHazardInfoMapper, NewCompanyGuideOccupationalHazardInfo>
        implements INewCompanyGuideOccupationalHazardInfoService {

    /**
     * The remote file service resolves stored file ids into file models and deletes files that an
     * update has replaced.
     */
    @DubboReference
    private ISysFileProvideService sysFileProvideService;

    /**
     * Injected lazily, so the bean behind this field is resolved when it is first used, not when
     * this service is built.
     */
    @Autowired
    @Lazy
    private INewCompanyGuideFinishedReportService finishedReportService;

    /**
     * Supplies the company's dates that bound each record's completion time in saveOccEvaluate.
     */
    @Autowired
    @Lazy
    private INewCompanyGuideThreeWhilstInfoService threeWhilstInfoService;

    @Override
    public List<NewCompanyGuideOccupationalHazardInfoVo> getEvaluateList(Long cid, Byte step) {
        // The mapper returns the rows for this company and step; only the two file id columns are
        // filled in further below.
        List<NewCompanyGuideOccupationalHazardInfoVo> evaluateList = dao.getEvaluateList(cid, step);
        if(CollectionUtils.isNotEmpty(evaluateList)){
            for (NewCompanyGuideOccupationalHazardInfoVo hazardInfoVo : evaluateList) {
                // Each non-null file id costs its own remote lookup, so a list of n records can
                // make up to 2n calls.
                if(hazardInfoVo.getEvaluateReportFileId() != null){
                    SysFileModel evaluateReportFile = sysFileProvideService.getFileById(hazardInfoVo.getEvaluateReportFileId());
                    hazardInfoVo.setEvaluateReportFile(evaluateReportFile);
                }
                if(hazardInfoVo.getReviewCommentFileId() != null){
                    SysFileModel reviewCommentFile = sysFileProvideService.getFileById(hazardInfoVo.getReviewCommentFileId());
                    hazardInfoVo.setReviewCommentFile(reviewCommentFile);
                }
            }
        }
        // The list is returned as the mapper gave it, so null or empty results pass through
        // unchanged.
        return evaluateList;
    }

    @Override
    public List<NewCompanyGuideOccupationalHazardInfo> listHazardInfo(List<Long> cids, List<Byte> step) {
        Example example = new Example(NewCompanyGuideOccupationalHazardInfo.class);
        // Only rows still marked valid are returned, whatever their step.
        Example.Criteria criteria = example.createCriteria().andIn("cid", cids).andEqualTo("isValid", true);
        // A null or empty step list applies no step filter. One step uses equality, for example
        // [2] gives step = 2. Several steps use IN, for example [2,3] gives step in (2,3).
        if (CollectionUtils.isNotEmpty(step)) {
            if (step.size() == 1) {
                criteria.andEqualTo("step", step.get(0));
            } else {
                criteria.andIn("step", step);
            }
        }
        return dao.selectByExample(example);
    }

    @Override
    public void saveOccEvaluate(List<NewCompanyGuideOccupationalHazardInfo> list, Long cid, Long loginId) {
        // An empty or null list returns before any lookup, so the finished report is not refreshed
        // either.
        if(CollectionUtils.isEmpty(list)){
            return;
        }

        // Loaded once per call; its dates are the bounds for every record in the list.
        NewCompanyGuideThreeWhilstInfo threeWhilstInfo = threeWhilstInfoService.getThreeWhilstInfoByCid(cid);

        for (NewCompanyGuideOccupationalHazardInfo info : list) {
            // Records without a completion time skip every date check. Steps that are not Step2,
            // Step3 or Step4 are never checked.
            if(info.getCompleteTime() != null){
                if(Objects.equals(info.getStep(), StepEnum.Step2.getKey())){
                    // Step2 and Step3 must fall between the project approval time and the test run
                    // start time. The comparisons are strict, so a time equal to either bound
                    // passes. A null bound skips that side of the check.
                    if(threeWhilstInfo.getProjectApprovalTime() != null
                    && info.getCompleteTime().before(threeWhilstInfo.getProjectApprovalTime())){
                        // 评价完成时间不得早于立项时间
                        throw new RuntimeException("评价完成时间不得早于立项时间。");
                    }
                    if(threeWhilstInfo.getTestRunBeginTime() != null
                    && info.getCompleteTime().after(threeWhilstInfo.getTestRunBeginTime())){
                        // 评价完成时间不得晚于试运行开始时间
                        throw new RuntimeException("评价完成时间不得晚于试运行开始时间。");
                    }
                } else if(Objects.equals(info.getStep(), StepEnum.Step3.getKey())){
                    if(threeWhilstInfo.getProjectApprovalTime() != null
                    && info.getCompleteTime().before(threeWhilstInfo.getProjectApprovalTime())){
                        // 设计完成时间不得早于立项时间
                        throw new RuntimeException("设计完成时间不得早于立项时间。");
                    }
                    if(threeWhilstInfo.getTestRunBeginTime() != null
                    && info.getCompleteTime().after(threeWhilstInfo.getTestRunBeginTime())){
                        // 设计完成时间不得晚于试运行开始时间
                        throw new RuntimeException("设计完成时间不得晚于试运行开始时间。");
                    }
                } else if(Objects.equals(info.getStep(), StepEnum.Step4.getKey())){
                    // Step4 has only an upper bound. For example, a completion time one day after
                    // the recorded completion time throws.
                    if(threeWhilstInfo.getCompleteTime() != null
                    && info.getCompleteTime().after(threeWhilstInfo.getCompleteTime())){
                        // 评价完成时间不得晚于竣工时间时间
                        throw new RuntimeException("评价完成时间不得晚于竣工时间时间。");
                    }
                }
            }


        }

        // One timestamp is shared by every row saved in this call.
        Date date = new Date();
        batchUpdateOrInsert(list, NewCompanyGuideOccupationalHazardInfoMapper.class, (e, mapper) -> {
            // The cid argument overwrites whatever cid each record carried.
            e.setCid(cid);
            // A record with no id is treated as new and gets a generated id. Its create and update
            // dates are set to the same timestamp.
            if (e.getId() == null) {
                e.setId(idworker.nextId());
                e.setCreateDate(date);
                e.setCreateBy(loginId);
                e.setUpdateDate(date);
                return mapper.insertSelective(e);
            } else {
                e.setUpdateDate(date);
                e.setUpdateBy(loginId);
                // 按本条记录的 id 查询库中原数据
                Example example = new Example(NewCompanyGuideOccupationalHazardInfo.class);
                example.createCriteria().andEqualTo("isValid", true).andEqualTo("id", e.getId());
                // The stored row is read before updateInfo runs, so the old file ids can still be
                // compared with the incoming ones.
                List<NewCompanyGuideOccupationalHazardInfo> dbInfo = mapper.selectByExample(example);
                if(dbInfo != null && dbInfo.size()>0){
                    Long dbEvaluateReportFileId = dbInfo.get(0).getEvaluateReportFileId();
                    // The stored file is deleted when its id differs from the incoming one,
                    // including when the incoming id is null. For example, stored 5 and incoming 7
                    // deletes file 5, and stored 5 and incoming null also deletes file 5.
                    if(dbEvaluateReportFileId!=null && !dbEvaluateReportFileId.equals(e.getEvaluateReportFileId()) ){
                        sysFileProvideService.delFile(dbEvaluateReportFileId.toString(), loginId);
                    }
                    Long dbReviewCommentFileId = dbInfo.get(0).getReviewCommentFileId();
                    if(dbReviewCommentFileId!=null && !dbReviewCommentFileId.equals(e.getReviewCommentFileId()) ){
                        sysFileProvideService.delFile(dbReviewCommentFileId.toString(), loginId);
                    }
                }

                // Updates return null to the batch helper, while inserts return the
                // insertSelective result.
                mapper.updateInfo(e);
                return null;
            }
        }, 1000);
        // Only the first record's step is refreshed, so a list that mixes steps refreshes just one
        // of them.
        finishedReportService.refreshFinishReport(Collections.singletonList(cid),
                NewCompanyGuideRefreshModelEnum.BASIC, StepEnum.getEnumByKey(list.get(0).getStep()));
    }

    @Override
    public List<NewCompanyGuideOccupationalHazardInfo> getListByCid(Long cid) {
        return listHazardInfo(Collections.singletonList(cid), null);
    }
}
