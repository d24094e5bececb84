package cn.belrilia.modules.health.supervise.dao.healthpoints;

import org.apache.ibatis.annotations.Select;

import org.apache.ibatis.annotations.Insert;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.healthpoints.HealthTalentPoints;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 职业健康人才积分
 */
public interface HealthTalentPointsMapper extends HSEMapper<HealthTalentPoints> {

    /**
     * 同步人才积分
     */
    @Insert("<script>INSERT INTO health_talent_points (cid, staff_id, staff_name, points, update_date) SELECT ci.cid, ci.staff_id, MAX(ci.staff_name), COUNT(CASE WHEN ci.validity_date &gt;= NOW() THEN 1 END), NOW() FROM certificate_info ci WHERE ci.staff_id IS NOT NULL GROUP BY ci.cid, ci.staff_id ON DUPLICATE KEY UPDATE points = VALUES(points), staff_name = VALUES(staff_name), update_date = VALUES(update_date)</script>")
    void synHealthTalentPoints();

    /**
     * staffName 为空时不按姓名筛选
     */
    @Select("<script>SELECT * FROM health_talent_points WHERE cid = #{cid}<if test='staffName != null and staffName != \"\"'> AND staff_name = #{staffName}</if> ORDER BY points DESC, id</script>")
    List<HealthTalentPoints> getListData(@Param("cid") Long cid, @Param("staffName") String staffName);
}
