/*
 * Reads the staff enrolled in worker training records.
 */
package cn.belrilia.modules.health.compliance.dao;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceStaffInfo;
import cn.belrilia.modules.health.compliance.vo.ComplianceStaffInfoVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ComplianceStaffInfoMapper extends HSEMapper<ComplianceStaffInfo>{

    /**
     * Returns the valid staff rows of one training record in id order.
     */
    @Select("SELECT si.* FROM compliance_staff_info si WHERE si.staff_train_id = #{trainId} AND si.is_valid = 1 ORDER BY si.id")
    List<ComplianceStaffInfo> getStaffInfoList(@Param("trainId") Long trainId);

    /**
     * For each listed staff id, returns valid enrolments whose training record is valid with
     * status 2, plus that record's company and the staff row's is_third_party. is_third_party is
     * null if the staff row is missing. A person in several such records yields several rows.
     */
    @Select("<script>SELECT si.staff_id, r.cid, si.staff_train_id, st.is_third_party FROM compliance_staff_info si JOIN compliance_worker_train_records r ON r.id = si.staff_train_id AND r.is_valid = 1 AND r.status = 2 LEFT JOIN staff_info st ON st.id = si.staff_id WHERE si.is_valid = 1 AND si.staff_id IN <foreach collection='staffIdList' item='x' open='(' separator=',' close=')'>#{x}</foreach></script>")
    List<ComplianceStaffInfoVo> queryCompletedWorkerTrainInfo(@Param("staffIdList") List<Long> staffIdList);
}
