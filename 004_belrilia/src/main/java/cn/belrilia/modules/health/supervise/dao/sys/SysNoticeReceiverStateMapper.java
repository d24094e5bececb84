/*
 * Writes and summarises sys_notice_receiver_state rows that record per-receiver send state for a
 * notice.
 */
package cn.belrilia.modules.health.supervise.dao.sys;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Insert;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.sys.SysNoticeReceiverState;
import cn.belrilia.modules.health.supervise.vo.sys.SysNoticeReceiverInfo;

import java.util.List;

public interface SysNoticeReceiverStateMapper extends HSEMapper<SysNoticeReceiverState>{

    /**
     * Builds one multi-row INSERT with one VALUES tuple per element. The list must hold at least
     * one element, because an empty one leaves VALUES with no rows and the statement fails.
     */
    @Insert("<script>INSERT INTO sys_notice_receiver_state (notice_id, notice_receiver_id, notice_receiver_detail_id, notice_receiver_detail_name, send_state) VALUES <foreach collection='list' item='s' separator=','>(#{s.noticeId}, #{s.noticeReceiverId}, #{s.noticeReceiverDetailId}, #{s.noticeReceiverDetailName}, #{s.sendState})</foreach></script>")
    void insertBatch(List<SysNoticeReceiverState> list);

    /**
     * Returns one row per valid receiver. The LEFT JOIN keeps receivers with no state rows, whose
     * MAX(send_state) is null. The read flag is '1' only when receipted = 1 and '0' otherwise,
     * null included.
     */
    @Select("SELECT r.receiver_id, r.receiver_type, r.receiver_name, MAX(s.send_state) send_sate, CASE WHEN r.receipted = 1 THEN '1' ELSE '0' END read_sate FROM sys_notice_receiver r LEFT JOIN sys_notice_receiver_state s ON s.notice_receiver_id = r.id WHERE r.notice_id = #{id} AND r.is_valid = 1 GROUP BY r.id, r.receiver_id, r.receiver_type, r.receiver_name, r.receipted ORDER BY r.id")
    List<SysNoticeReceiverInfo> getReceverStateList(Long id);
}
