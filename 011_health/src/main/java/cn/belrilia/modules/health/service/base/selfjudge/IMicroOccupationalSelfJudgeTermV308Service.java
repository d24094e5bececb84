package cn.belrilia.modules.health.service.base.selfjudge;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroOccupationalSelfJudgeTermV308;

import java.util.List;

/**
 * 职业病防治自检自查（用人微型单位） Service
 */
public interface IMicroOccupationalSelfJudgeTermV308Service extends IBaseService<MicroOccupationalSelfJudgeTermV308> {
    /**
     * Inserts the given term rows together as one batch. The ordinary-company term service
     * documents its addBatch the same way. getListBySelfId reads rows back by self-judge id.
     */
    public void addBatch(List<MicroOccupationalSelfJudgeTermV308> selfJudgeV308List);
    /**
     * 根据自检自查id获取自检自查项集合
     * @param selfJudgeId 自检自查id
     * @return 自检自查集合
     */
    public List<MicroOccupationalSelfJudgeTermV308> getListBySelfId(Long selfJudgeId);

    /**
     * 修改自评项
     * @param microOccupationalSelfJudgeTermV308 自评项
     * @param selfJudgeId  自评项id
     */
    public void updateTermBySelfIdAndTermNo(MicroOccupationalSelfJudgeTermV308 microOccupationalSelfJudgeTermV308, Long selfJudgeId);
    /**
     * 批量修改自检自查项
     * @param microOccupationalSelfJudgeTermV308List  自检自查对象修改集合
     */
    void updateBatch(List<MicroOccupationalSelfJudgeTermV308> microOccupationalSelfJudgeTermV308List);
    /**
     * 检验自查自查信息是否有未填的信息
     * @param selfJudgeId
     * @return true:有未填信息;false:没有未填信息
     */
    public boolean isHasNoCheckItem(Long selfJudgeId);
}
