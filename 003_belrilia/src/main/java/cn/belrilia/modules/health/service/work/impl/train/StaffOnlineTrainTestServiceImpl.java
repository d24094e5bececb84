/*
 * Records staff answers in online training tests. beginTest inserts a start row with a random
 * batch id, unless the staff member already has a valid test row for that cid. submitTests then
 * stores each answered question with a correctness flag and the server's end time, and reports
 * whether the client's timing agrees with the server's. The read queries delegate to the mapper,
 * and getNeedAttends also cleans the attends list.
 */
package cn.belrilia.modules.health.service.work.impl.train;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.dao.work.train.StaffOnlineTrainTestMapper;
import cn.belrilia.modules.health.entity.work.train.OnlineTrainTestAttendVo;
import cn.belrilia.modules.health.entity.work.train.StaffOnLineTrainTestSubmitVo;
import cn.belrilia.modules.health.entity.work.train.StaffOnlineTrainTest;
import cn.belrilia.modules.health.service.work.train.IStaffOnlineTrainTestService;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * <p>
 * 人员考试结果表服务实现类
 * </p>
 */
@DubboService
@Transactional(readOnly = true)
public class StaffOnlineTrainTestServiceImpl extends BaseServiceImpl<StaffOnlineTrainTestMapper, StaffOnlineTrainTest> implements IStaffOnlineTrainTestService {

    @Transactional(readOnly = false)
    public void beginTest(StaffOnlineTrainTest test) {
        // Any valid row for this staff id and cid turns the call into a no-op, so a second start
        // inserts no further row.
        if (getTestCountByStaffId(test.getStaffId(), test.getCid())) {
            return;
        }

        // 开始考试
        test.setTestBeginDate(new Date());
        test.setTestBatchId(UUID.randomUUID().toString());
        // The staff id also serves as the operator id, and cid is passed as the third argument of
        // add.
        add(test, test.getStaffId(), test.getCid());
    }

    @Transactional(readOnly = false)
    public boolean submitTests(StaffOnLineTrainTestSubmitVo vo) {
        boolean flag = false;
        if (vo == null || vo.getTests() == null || vo.getTests().size() <= 0) {
            return flag;
        }

        // 客户端记录的用时不短于服务端计算的用时则返回true
        Date curDate = new Date();
        // Only the first test's dates are checked. For example, with begin 10:00:00, client end
        // 10:05:00 and server time 10:04:00, the client's 300 s is compared with the server's 240
        // s and the result is true. A client end of 10:03:00 gives 180 s and the result is false.
        // A null date on that first test throws.
        if (vo.getTests().get(0).getTestEndDate().getTime() - vo.getTests().get(0).getTestBeginDate().getTime() >= (curDate.getTime() - vo.getTests().get(0).getTestBeginDate().getTime())) {
            flag = true;
        }

        vo.getTests().forEach(s -> {
            // 判断是否正确
            if (StringUtils.isEmpty(s.getQuestionAnswer()) || StringUtils.isEmpty(s.getQuestionRightAnswer())) {
                s.setIsRight(false);
            } else if (s.getQuestionAnswer().equals(s.getQuestionRightAnswer())) {
                s.setIsRight(true);
            } else {
                s.setIsRight(false);
            }
            // Every saved row gets the same server-side end time, which replaces the client's
            // value after the timing check above.
            s.setTestEndDate(curDate);
            add(s, s.getStaffId(), s.getCid());
        });

        return flag;
    }

    @Override
    public List<StaffOnlineTrainTest> getLastTestByStaffId(Long trainId, Long staffId, Long cid) {
        return dao.getTestsByStaffId(trainId, staffId, cid);
    }

    @Override
    public List<OnlineTrainTestAttendVo> getNeedAttends(Long cid) {
        List<OnlineTrainTestAttendVo> list = dao.getNeedAttends(cid);
        list.forEach(s -> {
            if (StringUtils.isNotEmpty(s.getAttends())) {
                // Keeps only the comma-separated tokens that StringUtils.isNumber accepts and
                // rejoins them with commas, in their original order.
                s.setAttends(Arrays.stream(s.getAttends().split(",")).filter(a -> StringUtils.isNumber(a)).collect(Collectors.joining(",")));
            }
        });
        return list;
    }

    public Boolean isPassTestByStaffId(Long trainId, Long staffId, Long cid) {
        return dao.isPassTestByStaffId(trainId, staffId, cid);
    }

    /**
     * 方法描述 查询是否存在有效的考试记录
     *
     * @param staffId
     * @param cid
     * @return boolean
     */
    private boolean getTestCountByStaffId(Long staffId, Long cid) {
        // Matches valid rows by staff id and cid only, with no training id, so a valid row from
        // any training blocks beginTest.
        Example e = new Example(StaffOnlineTrainTest.class);
        e.createCriteria().andEqualTo("isValid", true)
                .andEqualTo("staffId", staffId)
                .andEqualTo("cid", cid);

        boolean flag = false;
        if (getCountByExample(e) > 0) {
            dao.getLastTestByStaffId(staffId, cid);
            flag = true;
        }
        return flag;
    }
}
