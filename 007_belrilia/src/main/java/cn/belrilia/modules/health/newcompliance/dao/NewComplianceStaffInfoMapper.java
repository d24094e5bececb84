/*
 * Reads staff rows attached to worker training records, either for one training record or as
 * completed trainings for a set of staff.
 */
package cn.belrilia.modules.health.newcompliance.dao;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceStaffInfo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceStaffInfoVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 从业人员或特种作业人员信息 Mapper 接口
 * </p>
 *
 */
public interface NewComplianceStaffInfoMapper extends HSEMapper<NewComplianceStaffInfo> {

    /**
     * Returns the valid staff rows of one training record in id order.
     */
    @Select("SELECT si.* FROM new_compliance_staff_info si WHERE si.staff_train_id = #{trainId} AND si.is_valid = 1 ORDER BY si.id")
    List<NewComplianceStaffInfo> getStaffInfoList(@Param("trainId") Long trainId);

    /**
     * Only trainings whose record is valid with status 2 are joined. is_third_party is null when
     * the staff_info row is missing, and a staff member appears once per such training.
     * staffIdList must be non-empty.
     */
    @Select("<script>SELECT si.staff_id, r.cid, si.staff_train_id, st.is_third_party FROM new_compliance_staff_info si JOIN compliance_worker_train_records r ON r.id = si.staff_train_id AND r.is_valid = 1 AND r.status = 2 LEFT JOIN staff_info st ON st.id = si.staff_id WHERE si.is_valid = 1 AND si.staff_id IN <foreach collection='staffIdList' item='x' open='(' separator=',' close=')'>#{x}</foreach></script>")
    List<NewComplianceStaffInfoVo> queryCompletedWorkerTrainInfo(@Param("staffIdList") List<Long> staffIdList);
}
