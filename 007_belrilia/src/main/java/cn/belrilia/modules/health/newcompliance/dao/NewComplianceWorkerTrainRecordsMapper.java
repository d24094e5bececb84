/*
 * Reads training records of service organisations, alone or joined to the staff rows that point at
 * them through staff_train_id. Only rows with is_valid = 1 count as live; removal is a soft delete
 * that zeroes that flag. The single-record and per-staff queries serve detail views. The batch
 * query takes a list of cids and pages through record–staff pairs in a fixed order.
 */
package cn.belrilia.modules.health.newcompliance.dao;

import org.apache.ibatis.annotations.Update;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompliance.entity.ComplianceWorkerTrainRecords;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceWorkerTrainRecordsParam;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceWorkerTrainRecordsVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * pageList filters by search.cid only when it is set, newest update first and then highest id.
 * getTrainStaffListBatch returns one row per record and valid staff link, so a record without
 * linked staff is left out. It expects a non-empty cidList to fill the IN clause. LIMIT is added
 * only when offset and pageSize are both non-null; for example, offset 20 and pageSize 10 return
 * pairs 21 to 30 in r.id, si.id order. getTrainInfo returns null when no valid record has that id.
 * clearComplianceStaffTrainByCid soft-deletes every record of the cid and each staff row joined to
 * them in one statement. Because of the left join, records with no staff rows are also
 * invalidated.
 */
public interface NewComplianceWorkerTrainRecordsMapper extends HSEMapper<ComplianceWorkerTrainRecords> {
    /**
     * 【分页】获取全部培训记录
     *
     * @param recordsParam
     * @return pageList
     */
    @Select("<script>SELECT r.id, r.cid, r.train_name, r.train_number, r.status, r.type, r.train_begin_time, r.train_end_time, r.train_hour, r.file_id FROM compliance_worker_train_records r WHERE r.is_valid = 1<if test='search.cid != null'> AND r.cid = #{search.cid}</if> ORDER BY r.update_date DESC, r.id DESC</script>")
    List<NewComplianceWorkerTrainRecordsVo> pageList(@Param("search") NewComplianceWorkerTrainRecordsParam recordsParam);

    /**
     * 【不分页】根据cid服务机构获取培训列表
     * @param cidList cid集合
     * @param offset offset 行起始标志（默认0）
     * @param pageSize 每页最大记录数量
     * @return
     */
    @Select("<script>SELECT r.id, r.cid, r.train_name, r.train_number, r.status, r.type, r.train_begin_time, r.train_end_time, r.train_hour, r.file_id, si.staff_id FROM compliance_worker_train_records r JOIN new_compliance_staff_info si ON si.staff_train_id = r.id AND si.is_valid = 1 WHERE r.is_valid = 1 AND r.cid IN <foreach collection='cidList' item='c' open='(' separator=',' close=')'>#{c}</foreach> ORDER BY r.id, si.id<if test='offset != null and pageSize != null'> LIMIT #{offset}, #{pageSize}</if></script>")
    List<NewComplianceWorkerTrainRecordsVo> getTrainStaffListBatch(@Param("cidList") List<Long> cidList, @Param("offset") Integer offset, @Param("pageSize") Integer pageSize);
    /**
     * 根据id获取培训记录
     *
     * @param id
     * @return
     */
    @Select("SELECT r.id, r.cid, r.train_name, r.train_number, r.status, r.type, r.train_begin_time, r.train_end_time, r.train_hour, r.file_id FROM compliance_worker_train_records r WHERE r.id = #{id} AND r.is_valid = 1")
    NewComplianceWorkerTrainRecordsVo getTrainInfo(@Param("id") Long id);

    /**
     * 根据从业人员id查询其培训记录
     * @param staffId
     * @return
     */
    @Select("SELECT r.id, r.cid, r.train_name, r.train_number, r.status, r.type, r.train_begin_time, r.train_end_time, r.train_hour, r.file_id, si.staff_id FROM compliance_worker_train_records r JOIN new_compliance_staff_info si ON si.staff_train_id = r.id AND si.is_valid = 1 WHERE si.staff_id = #{staffId} AND r.is_valid = 1 ORDER BY r.update_date DESC, r.id DESC")
    List<NewComplianceWorkerTrainRecordsVo> getListByStaffId(@Param("staffId") Long staffId);

    /**
     * 根据服务机构删除所有的记录
     * @param cid
     */
    @Update("UPDATE compliance_worker_train_records r LEFT JOIN new_compliance_staff_info si ON si.staff_train_id = r.id SET r.is_valid = 0, r.update_date = NOW(), si.is_valid = 0 WHERE r.cid = #{cid}")
    void clearComplianceStaffTrainByCid(@Param("cid") Long cid);
}
