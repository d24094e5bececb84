package cn.belrilia.modules.health.service.base.selfjudge;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroOccupationalSelfJudgeTermV308;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroStaffUpdateSelfJudgeTerm;

import java.util.List;

/**
 * 职业病防治自检自查-员工更新（用人单位,用人微型单位） Service
 */
public interface IMicroStaffUpdateSelfJudgeTermService extends IBaseService<MicroStaffUpdateSelfJudgeTerm> {
    /**
     * 查询指定条件企业员工更新自查信息
     * @param microStaffUpdateSelfJudgeTerm 查询条件
     * @return
     */
    public List<MicroStaffUpdateSelfJudgeTerm> getStaffUpdateResults(MicroStaffUpdateSelfJudgeTerm microStaffUpdateSelfJudgeTerm);

    /**
     * 增加员工信息更新自查记录，创建企业当年的自检自查时需要触发
     * @param termV308 当前行信息
     * @param itemCode 自检自查项id
     * @param selfId 自检自查id
     * @param operator 操作人
     */
    public void addUpdateSelfJudgeTerm(MicroOccupationalSelfJudgeTermV308 termV308, Byte itemCode, Long selfId, Long operator);

    /**
     * 批量更新
     * @param status 状态码
     * @param itemCodes 职业病防治项
     * @param cids 企业id
     * @param userId 用户id
     */
    public void setStatusByCids(Byte status,List<Long> itemCodes,List<Long> cids, Long userId);
}
