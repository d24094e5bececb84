/*
 * Reads a staff member's online training test rows, one row per answered question, and the online
 * trainees a company still has to follow. A staff member's latest attempt is the test_batch_id of
 * their row with the newest test_begin_date, with ties going to the highest id.
 * getLastTestByStaffId returns that row, getTestsByStaffId returns every row of that batch in id
 * order, and isPassTestByStaffId scores the same batch.
 */
package cn.belrilia.modules.health.dao.work.train;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.train.OnlineTrainTestAttendVo;
import cn.belrilia.modules.health.entity.work.train.StaffOnlineTrainTest;

import java.util.List;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Param;

public interface StaffOnlineTrainTestMapper extends HSEMapper<StaffOnlineTrainTest> {


    /**
     * 根据用户查询最新的培训考试记录
     *
     * @param staffId
     * @param cid
     */

    @Select("SELECT * FROM staff_online_train_test WHERE staff_id = #{staffId} AND cid = #{cid} ORDER BY test_begin_date DESC, id DESC LIMIT 1")
    StaffOnlineTrainTest getLastTestByStaffId(@Param("staffId") Long staffId, @Param("cid") Long cid);

    /**
     * 根据用户查询考试记录
     *
     * @param trainId
     * @param staffId
     * @param cid
     */

    @Select("SELECT * FROM staff_online_train_test WHERE staff_id = #{staffId} AND cid = #{cid} AND test_batch_id = (SELECT l.test_batch_id FROM staff_online_train_test l WHERE l.staff_id = #{staffId} AND l.cid = #{cid} ORDER BY l.test_begin_date DESC, l.id DESC LIMIT 1) ORDER BY id")
    List<StaffOnlineTrainTest> getTestsByStaffId(@Param("trainId") Long trainId, @Param("staffId") Long staffId, @Param("cid") Long cid);

    /**
     * Gives one row per valid training plan of the company that needs online training. Each row
     * holds the staff ids of the plan's valid online attendances, joined into one comma-separated
     * string such as "7,9". The inner join drops plans without any such attendance.
     */
    @Select("SELECT t.id train_id, GROUP_CONCAT(a.staff_id) attends FROM train_plan t JOIN train_attend a ON a.train_id = t.id AND a.is_valid = 1 AND a.online_train = 1 WHERE t.is_valid = 1 AND t.cid = #{cid} AND t.need_online_train = 1 GROUP BY t.id ORDER BY t.id")
    List<OnlineTrainTestAttendVo> getNeedAttends(@Param("cid") Long cid);

    /**
     * Sums question_score over the rows of the latest batch answered right and compares the sum
     * with the batch's highest pass_score. Two right answers worth 10 each against a pass_score of
     * 15 give 20 >= 15, so the result is true. With no rows the sum is NULL and the result is
     * null. The &gt; escape is needed because the text runs inside <script>.
     */
    @Select("<script>SELECT SUM(IF(is_right, question_score, 0)) &gt;= MAX(pass_score) FROM staff_online_train_test WHERE staff_id = #{staffId} AND cid = #{cid} AND test_batch_id = (SELECT l.test_batch_id FROM staff_online_train_test l WHERE l.staff_id = #{staffId} AND l.cid = #{cid} ORDER BY l.test_begin_date DESC, l.id DESC LIMIT 1)</script>")
    Boolean isPassTestByStaffId(@Param("trainId") Long trainId, @Param("staffId") Long staffId, @Param("cid") Long cid);
}
