/*
 * Two read-only MyBatis queries over personal dose monitoring rows joined to their parent ledger.
 * Both keep only rows where the data row and the ledger are valid: one lists detail rows, and the
 * other counts distinct people by ID card.
 */
package cn.belrilia.modules.health.dosemonitor.dao;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.dosemonitor.entity.DoseMonitorData;
import cn.belrilia.modules.health.dosemonitor.model.DoseMonitorDataModel;
import cn.belrilia.modules.health.dosemonitor.model.params.DoseMonitorDataParam;
import cn.belrilia.modules.health.dosemonitor.model.params.DoseMonitorParam;

import java.util.List;

/**
 * In the detail list every filter is optional, and a blank name or ID card is ignored. staffId
 * matches on the ID card stored for that staff_info row. The count always applies cid and treats
 * the dates as an overlap test: a ledger from Jan 1 to Mar 31 is counted for the range Mar 1 to
 * Jun 1, because it ends on or after the start and begins on or before the end.
 */
public interface DoseMonitorDataMapper extends HSEMapper<DoseMonitorData>{
    /**
     * 分页监测数据
     * @param params
     * @return
     */
    @Select("<script>SELECT d.*, m.cid, m.begin_date, m.end_date FROM dose_monitor_data d JOIN dose_monitor m ON m.id = d.dose_monitor_id AND m.is_valid = 1 WHERE d.is_valid = 1<if test='cid != null'> AND m.cid = #{cid}</if><if test='doseMonitorId != null'> AND d.dose_monitor_id = #{doseMonitorId}</if><if test='personName != null and personName != \"\"'> AND d.name = #{personName}</if><if test='idCard != null and idCard != \"\"'> AND d.id_card = #{idCard}</if><if test='staffId != null'> AND d.id_card = (SELECT s.id_card FROM staff_info s WHERE s.id = #{staffId})</if> ORDER BY m.begin_date DESC, d.id</script>")
    List<DoseMonitorDataModel> listDoseMonitorDataDetail(DoseMonitorDataParam params);

    /**
     * 监测试点人数
     * @param params
     * @return
     */
    @Select("<script>SELECT COUNT(DISTINCT d.id_card) FROM dose_monitor_data d JOIN dose_monitor m ON m.id = d.dose_monitor_id AND m.is_valid = 1 WHERE d.is_valid = 1 AND m.cid = #{cid}<if test='statusList != null and statusList.size() > 0'> AND m.status IN <foreach collection='statusList' item='s' open='(' separator=',' close=')'>#{s}</foreach></if><if test='startDate != null'> AND m.end_date &gt;= #{startDate}</if><if test='endDate != null'> AND m.begin_date &lt;= #{endDate}</if></script>")
    Long countDoseMonitorPersons(DoseMonitorParam params);
}
