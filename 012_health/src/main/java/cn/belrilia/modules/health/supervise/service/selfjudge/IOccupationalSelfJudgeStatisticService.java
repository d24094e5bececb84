package cn.belrilia.modules.health.supervise.service.selfjudge;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeRecord;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeTermV308;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeV308;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.SelfjudgeSearchVo;
import cn.belrilia.modules.health.supervise.entity.operate.WorkOperateLog;
import cn.belrilia.modules.health.supervise.model.selfreport.SelfJudgeExposeReportStat;
import cn.belrilia.modules.health.vo.base.company.gradev3.GradeSearchV314;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

/**
 * 用人单位自评测统计服务接口
 *
 */
public interface IOccupationalSelfJudgeStatisticService extends IBaseService<OccupationalSelfJudgeRecord> {

    /**
     * 企业职业病危害自评测，最新的测评结果（风险等级）
     *
     * @param companyId
     * @return
     */
    String getLastJudgeResultLevel(Long companyId);

    /**
     * 统计辖区内 企业总数
     *
     * @param areaId
     * @param notImplementEd 未实施
     * @return
     */
    Integer[] countCompanyNum(Long areaId, Byte notImplementEd);


    /**
     * 根据判定结果获取 企业id
     *
     * @param areaId
     * @param judgeResult
     * @return
     */
    List<Long> getCidByJudgeLevel(Long areaId, Integer judgeResult);

    /**
     * 辖区内已经测试企业
     *
     * @param areaId
     * @return
     */
    List<Long> getCidHaveJudge(Long areaId);

    /**
     * 统计本年度 测评过期的企业数量
     *
     * @param areaId
     * @param level
     * @return
     */
    Long countJudgeOutDateComNum(Long areaId, Integer level);

    /**
     * 统计即将过期的 测评企业数量
     *
     * @param areaId
     * @param level
     * @param judgeDate : 某个时间
     * @return
     */
    Long countJudgeWillOutDateComNum(Long areaId, Integer level, Integer judgeDate);

    /**
     * 自测历史记录
     *
     * @param param
     * @param companyId
     * @return
     */
    PageInfo<OccupationalSelfJudgeRecord> getHistoryList(JqGridParam param, Long companyId);

    /**
     * 自测历史记录
     *
     * @param param
     * @param vo
     * @return
     */
    PageInfo<OccupationalSelfJudgeV308> getSelfjudgeList(JqGridParam param, SelfjudgeSearchVo vo);

    /**
     * 根据企业自测id 获取下属自测详细信息
     *
     * @param selfId 自测id
     * @return
     */
    List<OccupationalSelfJudgeTermV308> getListBySelfId(Long selfId);

    /**
     * 根据id获取企业自测信息
     *
     * @param id 企业自测id
     * @return
     */
    OccupationalSelfJudgeV308 getOccupationalSelfJudgeV308ById(Long id);

    /**
     * 保存机构自测信息
     *
     * @param occ
     */
    void saveOrgSelfJudge(OccupationalSelfJudgeV308 occ);

    /**
     * 导入数据
     *
     * @param list
     */
    void importOccupationalSelfJudgeV308Datas(List<OccupationalSelfJudgeV308> list);

    /**
     * Sends the record back to the third-party organisation; the details of the action are taken
     * from the given operation log entry.
     */
    void backToThirdOrg(WorkOperateLog operateLog);

    /**
     * Takes no area argument, unlike getCidHaveJudge, so the result is not limited to one
     * jurisdiction.
     */
    List<Long> getDifferentCompanyIds();

    /**
     * 企业职业病危害自评测，最新的测评结果（风险等级）
     *
     * @param companyId
     * @return
     */
    String getLastJudgeResultLevelV308(Long companyId);

    /**
     * Returns the whole latest V308 self-judge of the company, where getLastJudgeResultLevelV308
     * returns only its risk level as a string.
     */
    OccupationalSelfJudgeV308 getlastJudgeResultV308(Long companyId);

    /**
     * 根据自评测id获取判定结果(仅含判定结果)
     * @return  Map   belong :  judge_id   预期  :  judge_result
     */
    Map<Long, Long> getSelfJudgeLevelMapByJudgeIds(List<Long> judgeIds);

    /**
     * 根据自评测id获取判定结果(仅含判定结果)
     * @return  Map   belong :  judge_id   预期  :  judge_result
     */
    Map<Long, Long> getSelfIdJudgeLevelMapByJudgeIds(List<Long> selfIds);

    /**
     * Takes no company or area argument, so the result is not narrowed to one company or
     * jurisdiction.
     */
    List<SelfInspectionRiskAssessmentReportInfo> getLatestSelfReportInfos();

    /**
     * Despite the method name, the area is not passed as an id; it and any other filters are read
     * from the GradeSearchV314 search object.
     */
    List<SelfJudgeExposeReportStat> getSelfJudgeExposeReportStatByAreaId(GradeSearchV314 searchVo);
}
