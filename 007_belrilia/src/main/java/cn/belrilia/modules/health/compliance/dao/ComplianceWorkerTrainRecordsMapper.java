/*
 * Reads worker training records with their enrolled staff, and retires all of a company's training
 * data.
 */
package cn.belrilia.modules.health.compliance.dao;

import org.apache.ibatis.annotations.Update;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceWorkerTrainRecords;
import cn.belrilia.modules.health.compliance.model.ComplianceWorkerTrainRecordsParam;
import cn.belrilia.modules.health.compliance.vo.ComplianceWorkerTrainRecordsVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 试用安全生产标准化试用人员初训记录表 Mapper 接口
 * </p>
 *
 */
public interface ComplianceWorkerTrainRecordsMapper extends HSEMapper<ComplianceWorkerTrainRecords> {

    /**
     * Returns valid records, limited to one company when search.cid is set, most recently updated
     * first.
     */
    @Select("<script>SELECT r.id, r.cid, r.train_name, r.train_number, r.status, r.type, r.train_begin_time, r.train_end_time, r.train_hour, r.file_id FROM compliance_worker_train_records r WHERE r.is_valid = 1<if test='search.cid != null'> AND r.cid = #{search.cid}</if> ORDER BY r.update_date DESC, r.id DESC</script>")
    List<ComplianceWorkerTrainRecordsVo> pageList(@Param("search") ComplianceWorkerTrainRecordsParam tryWorkerInfoParam);

    /**
     * Returns one row per valid staff enrolment, so a record with three staff appears three times.
     * Ordering by record id, then enrolment id, keeps pages stable. LIMIT applies only when both
     * offset and pageSize are given; offset 20 with pageSize 10 returns rows 21 to 30.
     */
    @Select("<script>SELECT r.id, r.cid, r.train_name, r.train_number, r.status, r.type, r.train_begin_time, r.train_end_time, r.train_hour, r.file_id, si.staff_id FROM compliance_worker_train_records r JOIN compliance_staff_info si ON si.staff_train_id = r.id AND si.is_valid = 1 WHERE r.is_valid = 1 AND r.cid IN <foreach collection='cidList' item='c' open='(' separator=',' close=')'>#{c}</foreach> ORDER BY r.id, si.id<if test='offset != null and pageSize != null'> LIMIT #{offset}, #{pageSize}</if></script>")
    List<ComplianceWorkerTrainRecordsVo> getTrainStaffListBatch(@Param("cidList") List<Long> list,
                                                                @Param("offset") Integer offset, @Param("pageSize") Integer pageSize);

    /**
     * Returns null for an unknown or invalid id.
     */
    @Select("SELECT r.id, r.cid, r.train_name, r.train_number, r.status, r.type, r.train_begin_time, r.train_end_time, r.train_hour, r.file_id FROM compliance_worker_train_records r WHERE r.id = #{id} AND r.is_valid = 1")
    ComplianceWorkerTrainRecordsVo getTrainInfo(@Param("id") Long id);

    /**
     * Returns every valid record the staff member is enrolled in through a valid enrolment, newest
     * update first.
     */
    @Select("SELECT r.id, r.cid, r.train_name, r.train_number, r.status, r.type, r.train_begin_time, r.train_end_time, r.train_hour, r.file_id, si.staff_id FROM compliance_worker_train_records r JOIN compliance_staff_info si ON si.staff_train_id = r.id AND si.is_valid = 1 WHERE si.staff_id = #{staffId} AND r.is_valid = 1 ORDER BY r.update_date DESC, r.id DESC")
    List<ComplianceWorkerTrainRecordsVo> getListByStaffId(@Param("staffId") Long id);

    /**
     * Soft-deletes all of the company's records and, through the LEFT JOIN, their staff rows in
     * one statement. Records without staff are still retired, and staff rows are invalidated
     * whatever their prior state.
     */
    @Update("UPDATE compliance_worker_train_records r LEFT JOIN compliance_staff_info si ON si.staff_train_id = r.id SET r.is_valid = 0, r.update_date = NOW(), si.is_valid = 0 WHERE r.cid = #{cid}")
    void clearComplianceStaffTrainByCid(@Param("cid") Long cid);
}
