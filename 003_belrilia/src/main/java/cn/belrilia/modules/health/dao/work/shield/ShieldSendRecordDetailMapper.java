/*
 * Reads and writes shield_send_record_detail rows, one per item line of a send record.
 * queryFetchList joins each detail to its record and valid send, and derives is_fetch from whether
 * real_fetch_time is set; fetch fills that time in. listBySendRecordId is the nested select behind
 * the details property that ShieldSendRecordMapper.listByPid loads.
 */
package cn.belrilia.modules.health.dao.work.shield;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.shield.ShieldSendRecordDetail;
import cn.belrilia.modules.health.pojo.ShieldFetchParam;
import cn.belrilia.modules.health.pojo.ShieldFetchVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Select;

public interface ShieldSendRecordDetailMapper extends HSEMapper<ShieldSendRecordDetail> {

    /**
     * 附表4 分页查询
     *
     * @param param
     * @return
     */
    @Select("<script>SELECT s.send_time, p.pro_name shield_name, d.shield_id, d.real_fetch_num, d.real_fetch_time, d.id send_record_detail_id, p.remake `desc`, p.pro_class shield_type_name, p.function func, d.real_fetch_time IS NOT NULL is_fetch FROM shield_send_record_detail d JOIN shield_send_record r ON r.id = d.send_record_id JOIN shield_send s ON s.id = r.send_id AND s.is_valid = 1 LEFT JOIN protect_list p ON p.id = d.shield_id WHERE 1 = 1<if test='staffId != null'> AND r.requirer_id = #{staffId}</if><if test='cid != null'> AND s.cid = #{cid}</if><if test='shieldName != null and shieldName != \"\"'> AND p.pro_name LIKE CONCAT('%', #{shieldName}, '%')</if><if test='isFetch != null and isFetch'> AND d.real_fetch_time IS NOT NULL</if><if test='isFetch != null and !isFetch'> AND d.real_fetch_time IS NULL</if><if test='fetchStart != null'> AND d.real_fetch_time &gt;= #{fetchStart}</if><if test='fetchEnd != null'> AND d.real_fetch_time &lt;= #{fetchEnd}</if><if test='sendStart != null'> AND s.send_time &gt;= #{sendStart}</if><if test='sendEnd != null'> AND s.send_time &lt;= #{sendEnd}</if> ORDER BY s.send_time DESC, d.id</script>")
    List<ShieldFetchVo> queryFetchList(ShieldFetchParam param);

    /**
     * The time comes from the database clock, not from the caller. Once it is set, queryFetchList
     * reports the line as fetched and the line passes the isFetch = true filter. Calling fetch
     * again overwrites both the number and the time.
     */
    @Update("UPDATE shield_send_record_detail SET real_fetch_num = #{realFetchNum}, real_fetch_time = NOW() WHERE id = #{id}")
    void fetch(@Param("id") Long id, @Param("realFetchNum") Integer realFetchNum);

    /**
     * The details of a send record, which its send's detail view lists under each record.
     */
    @Select("SELECT * FROM shield_send_record_detail WHERE send_record_id = #{sendRecordId} ORDER BY id")
    List<ShieldSendRecordDetail> listBySendRecordId(Long sendRecordId);


}
