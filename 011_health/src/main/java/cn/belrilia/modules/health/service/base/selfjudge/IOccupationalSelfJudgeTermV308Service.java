package cn.belrilia.modules.health.service.base.selfjudge;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeTermV308;

import java.util.List;

/**
 * 职业病防治自检自查（用人单位） Service
 */
public interface IOccupationalSelfJudgeTermV308Service extends IBaseService<OccupationalSelfJudgeTermV308> {
    /**
     * 批量插入自检自查项
     * @param occupationalSelfJudgeTermV308s 自检自查对象集合
     */
    void addBatch(List<OccupationalSelfJudgeTermV308> occupationalSelfJudgeTermV308s);

    /**
     * 根据id 软删除自检自查项
     * @param selfJudgeId 自检自查id
     * @param userId  用户id
     */
    void deleteBySelfId(Long selfJudgeId, Long userId);

    /**
     * 根据自检自查id获取自检自查项集合
     * @param selfJudgeId 自检自查id
     * @return 自检自查集合
     */
    List<OccupationalSelfJudgeTermV308> getListBySelfId(Long selfJudgeId);

    /**
     * 修改自评项
     * @param occupationalSelfJudgeTermV308 自评项
     * @param selfId 自评项id
     */
    void updateTermBySelfIdAndTermNo(OccupationalSelfJudgeTermV308 occupationalSelfJudgeTermV308, Long selfId);

    /**
    *  检验自查自查信息是否有未填的信息
    * @param id
    * @return true:有未填信息;false:没有未填信息
    */
    boolean isHasNoCheckItem(Long id);
    /**
     * Unlike updateTermBySelfIdAndTermNo, no self-judge id is passed, so which rows change can
     * only come from the elements themselves.
     */
    void updateBatch(List<OccupationalSelfJudgeTermV308> occupationalSelfJudgeTermV308s);

    /**
     * Plural form of deleteBySelfId, but no user id is passed in, so the caller supplies no
     * operator for these deletions.
     */
    void deleteBySelfIds(List<Long> selfJudgeIds);

    }
