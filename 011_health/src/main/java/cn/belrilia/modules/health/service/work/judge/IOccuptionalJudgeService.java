package cn.belrilia.modules.health.service.work.judge;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.judge.OccuptionalJudge;

import com.github.pagehelper.PageInfo;

import org.springframework.transaction.annotation.Transactional;

/***
 * 职业病判断 Service接口层
 */
@Transactional
public interface IOccuptionalJudgeService extends IBaseService<OccuptionalJudge> {

    /**
     * 公司是否存在待判断员工
     * @param cid
     * @return
     */
    boolean hasJudgeCompany(Long cid);

    /**
     * 获取员工最新的一条已完成判断记录
     * @param staffId
     * @return
     */
    OccuptionalJudge lastJudgeStaff(Long staffId);

    /**
     * 公司是否存在已完成的判断
     * @param cid
     * @return
     */
    boolean hasFinishedJudge(Long cid);

    /**
     * 判断名单提交判断
     * @param judge
     * @param noStaffs
     * @param cid
     * @return
     */
    OccuptionalJudge save(OccuptionalJudge judge,Long noStaffs,Long cid);

    /**
     * 已判断员工分页信息
     * @param jqGridParam
     * @return
     */
    PageInfo<OccuptionalJudge> judgeFinishedPageInfo(JqGridParam jqGridParam);
}
