/*
 * Declares the staff online training test contract: starting a test, submitting answers, fetching
 * the latest attempts and the pending tests for a session staff member, and checking whether a
 * staff member passed.
 */
package cn.belrilia.modules.health.service.work.train;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.train.OnlineTrainTestAttendVo;
import cn.belrilia.modules.health.entity.work.train.StaffOnLineTrainTestSubmitVo;
import cn.belrilia.modules.health.entity.work.train.StaffOnlineTrainTest;

import java.util.List;

public interface IStaffOnlineTrainTestService extends IBaseService<StaffOnlineTrainTest> {

    void beginTest(StaffOnlineTrainTest staffOnlineTrainTest);

    boolean submitTests(StaffOnLineTrainTestSubmitVo submitVo);

    List<StaffOnlineTrainTest> getLastTestByStaffId(Long examId, Long staffId, Long sessionStaffId);

    List<OnlineTrainTestAttendVo> getNeedAttends(Long sessionStaffId);

    /**
     * Returns a boxed Boolean, unlike the primitive boolean that submitTests returns.
     */
    Boolean isPassTestByStaffId(Long staffId,Long trainId,Long sessionStaffId);
}
