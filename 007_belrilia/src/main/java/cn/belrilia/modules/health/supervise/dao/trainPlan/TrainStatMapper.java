package cn.belrilia.modules.health.supervise.dao.trainPlan;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.pojo.TrainStaff;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 培训统计
 */
public interface TrainStatMapper extends HSEMapper<TrainStaff> {

    /**
     * 该年度的全部受训人员
     */
    @Select("<script>SELECT a.cid, a.staff_id, CASE WHEN MAX(e.pass) = 1 THEN 1 WHEN COUNT(e.id) &gt; 0 THEN 2 ELSE 0 END exam_status FROM train_attend a JOIN train_plan p ON p.id = a.train_id AND p.is_valid = 1 LEFT JOIN train_plan_exam_record e ON e.train_plain_id = p.id AND e.staff_id = a.staff_id AND e.is_valid = 1 WHERE a.is_valid = 1<if test='year != null'> AND YEAR(p.register_time) = #{year}</if> GROUP BY a.cid, a.staff_id ORDER BY a.cid, a.staff_id</script>")
    List<TrainStaff> getByYear(@Param("year") Integer year);
}
