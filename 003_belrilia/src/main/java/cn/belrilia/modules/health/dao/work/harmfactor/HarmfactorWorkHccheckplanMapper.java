/*
 * Lists valid harmfactor_hccheckplanunderway records together with their check plan's name, newest
 * created first; each filter is applied only when the matching field of the passed entity is set.
 */
package cn.belrilia.modules.health.dao.work.harmfactor;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorHccheckplanunderway;

import java.util.List;

import org.apache.ibatis.annotations.Select;

public interface HarmfactorWorkHccheckplanMapper extends HSEMapper<HarmfactorHccheckplanunderway> {
    /**
     * hazardStartDate is an inclusive lower bound on hazard_start_date and hazardEndDate an
     * inclusive upper bound on hazard_end_date. A null is_finish counts as 0. When hccplanName is
     * set, records whose plan row is missing drop out, because their p.check_work_name is null.
     */
    @Select("<script>SELECT u.*, p.check_work_name hccplan_name FROM harmfactor_hccheckplanunderway u LEFT JOIN hc_check_plan p ON p.id = u.hccplan_id WHERE u.is_valid = 1<if test='cid != null'> AND u.cid = #{cid}</if><if test='isFinish != null'> AND IFNULL(u.is_finish, 0) = #{isFinish}</if><if test='hccplanName != null and hccplanName != \"\"'> AND p.check_work_name LIKE CONCAT('%', #{hccplanName}, '%')</if><if test='hazardStartDate != null'> AND u.hazard_start_date &gt;= #{hazardStartDate}</if><if test='hazardEndDate != null'> AND u.hazard_end_date &lt;= #{hazardEndDate}</if> ORDER BY u.create_date DESC, u.id DESC</script>")
    List<HarmfactorHccheckplanunderway> listHarmfactorHccheckplanUnderway(HarmfactorHccheckplanunderway harmfactorHccheckplanunderway);
}
