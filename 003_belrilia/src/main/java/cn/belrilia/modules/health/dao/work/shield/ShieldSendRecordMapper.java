/*
 * Loads shield_send_record rows with the fetcher and requirer staff names and the requiring
 * department name attached through left joins, so a missing staff member or department leaves that
 * name null. listByPid also fills each record's details list, and getPersonalShieldSendInfo
 * flattens records into one row per detail line.
 */
package cn.belrilia.modules.health.dao.work.shield;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.shield.ShieldSendRecord;
import cn.belrilia.modules.health.entity.work.shield.vo.PersonalShieldSendInfo;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldQueryVo;

import java.util.List;

import org.apache.ibatis.annotations.Many;
import org.apache.ibatis.annotations.Result;
import org.apache.ibatis.annotations.Results;
import org.apache.ibatis.annotations.Select;

public interface ShieldSendRecordMapper extends HSEMapper<ShieldSendRecord> {

    /**
     * For every record row, MyBatis runs ShieldSendRecordDetailMapper.listBySendRecordId with the
     * record's id, so a send with n records costs n + 1 queries. id is declared as the result id
     * and is also passed as the argument of that nested select.
     */
    @Results({@Result(property = "id", column = "id", id = true),
            @Result(property = "details", column = "id", many = @Many(select = "cn.belrilia.modules.health.dao.work.shield.ShieldSendRecordDetailMapper.listBySendRecordId"))})
    @Select("SELECT r.*, f.staff_name fetcher_name, q.staff_name requirer_name, o.organization_name require_dept_name FROM shield_send_record r LEFT JOIN staff_info f ON f.id = r.fetcher LEFT JOIN staff_info q ON q.id = r.requirer_id LEFT JOIN company_organization o ON o.id = r.require_dept_id WHERE r.send_id = #{pid} ORDER BY r.id")
    List<ShieldSendRecord> listByPid(Long pid);

    @Select("SELECT r.*, f.staff_name fetcher_name, q.staff_name requirer_name, o.organization_name require_dept_name FROM shield_send_record r LEFT JOIN staff_info f ON f.id = r.fetcher LEFT JOIN staff_info q ON q.id = r.requirer_id LEFT JOIN company_organization o ON o.id = r.require_dept_id WHERE r.id = #{id}")
    ShieldSendRecord getDetailById(Long id);

    /**
     * Only sends with is_valid = 1 are included. staffId and recordId are each optional, and with
     * both null every such detail line is returned, newest send first.
     */
    @Select("<script>SELECT r.id record_id, d.id detail_id, r.requirer_id staff_id, si.staff_name, d.shield_id, p.pro_name shield_name, p.pro_class type, p.remake `explain`, s.send_time, d.real_fetch_num fetch_amount, d.real_fetch_time fetch_time, p.function func FROM shield_send_record r JOIN shield_send s ON s.id = r.send_id AND s.is_valid = 1 JOIN shield_send_record_detail d ON d.send_record_id = r.id LEFT JOIN protect_list p ON p.id = d.shield_id LEFT JOIN staff_info si ON si.id = r.requirer_id WHERE 1 = 1<if test='staffId != null'> AND r.requirer_id = #{staffId}</if><if test='recordId != null'> AND r.id = #{recordId}</if> ORDER BY s.send_time DESC, d.id</script>")
    List<PersonalShieldSendInfo> getPersonalShieldSendInfo(ShieldQueryVo shieldQueryVo);
}
