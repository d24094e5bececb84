/*
 * Reads and updates sys_notice together with its receivers, per-user read marks and send-state
 * rows. Receiver queries take only receiver_type '1' entries, matched against orgIds when that
 * list is non-empty and otherwise against orgId. They count notices as published when notice_state
 * = 2, and treat a notice as read by a user when a valid sys_notice_user row has is_read = 1.
 * updateStatus writes the notice state and its send-state rows in one statement.
 */
package cn.belrilia.modules.health.supervise.dao.sys;

import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.sys.SysNotice;
import cn.belrilia.modules.health.supervise.entity.sys.SysNoticeReceiverState;
import cn.belrilia.modules.health.supervise.model.sys.SysNoticeParam;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SysNoticeMapper extends HSEMapper<SysNotice> {
    /**
     * orgId and orgIds are independent filters, so when both are set a notice must satisfy both.
     * The fixed -1 keeps the IN list valid. Only "asc" sorts create_date ascending, and id
     * descending breaks ties.
     */
    @Select("<script>SELECT n.* FROM sys_notice n WHERE n.is_valid = 1<if test='orgId != null'> AND n.public_org = #{orgId}</if><if test='orgIds != null and orgIds.size() > 0'> AND n.public_org IN (-1<foreach collection='orgIds' item='i' open=',' separator=','>#{i}</foreach>)</if><if test='keyword != null and keyword != \"\"'> AND n.notice_title LIKE CONCAT('%', #{keyword}, '%')</if><if test='noticeState != null and noticeState != \"\"'> AND n.notice_state = #{noticeState}</if> ORDER BY n.create_date <choose><when test='order == \"asc\"'>ASC</when><otherwise>DESC</otherwise></choose>, n.id DESC</script>")
    List<SysNotice> selectList(SysNoticeParam param);

    /**
     * Counts published notices sent to the org or orgs that orgUserId has not marked read,
     * optionally narrowed by a title keyword.
     */
    @Select("<script>SELECT COUNT(*) FROM sys_notice n WHERE n.is_valid = 1 AND n.notice_state = 2 AND n.id IN (SELECT r.notice_id FROM sys_notice_receiver r WHERE r.is_valid = 1 AND r.receiver_type = '1' AND <choose><when test='orgIds != null and orgIds.size() > 0'>r.receiver_id IN (-1<foreach collection='orgIds' item='i' open=',' separator=','>#{i}</foreach>)</when><otherwise>r.receiver_id = #{orgId}</otherwise></choose>)<if test='keyword != null and keyword != \"\"'> AND n.notice_title LIKE CONCAT('%', #{keyword}, '%')</if> AND n.id NOT IN (SELECT nu.notice_id FROM sys_notice_user nu WHERE nu.user_id = #{orgUserId} AND nu.is_valid = 1 AND nu.is_read = 1)</script>")
    Integer getUnreadCount(SysNoticeParam param);

    /**
     * Returns the same notice set that getUnreadCount counts. The not-yet-read filter applies only
     * when unread is true, so a null or false unread returns read notices as well.
     */
    @Select("<script>SELECT n.* FROM sys_notice n WHERE n.is_valid = 1 AND n.notice_state = 2 AND n.id IN (SELECT r.notice_id FROM sys_notice_receiver r WHERE r.is_valid = 1 AND r.receiver_type = '1' AND <choose><when test='orgIds != null and orgIds.size() > 0'>r.receiver_id IN (-1<foreach collection='orgIds' item='i' open=',' separator=','>#{i}</foreach>)</when><otherwise>r.receiver_id = #{orgId}</otherwise></choose>)<if test='keyword != null and keyword != \"\"'> AND n.notice_title LIKE CONCAT('%', #{keyword}, '%')</if><if test='unread != null and unread'> AND n.id NOT IN (SELECT nu.notice_id FROM sys_notice_user nu WHERE nu.user_id = #{orgUserId} AND nu.is_valid = 1 AND nu.is_read = 1)</if> ORDER BY n.create_date <choose><when test='order == \"asc\"'>ASC</when><otherwise>DESC</otherwise></choose>, n.id DESC</script>")
    List<SysNotice> selectReceiverList(SysNoticeParam param);

    /**
     * Uses the same receiver, keyword and not-read conditions as getUnreadCount.
     */
    @Select("<script>SELECT COUNT(*) FROM sys_notice n WHERE n.is_valid = 1 AND n.notice_state = 2 AND n.id IN (SELECT r.notice_id FROM sys_notice_receiver r WHERE r.is_valid = 1 AND r.receiver_type = '1' AND <choose><when test='orgIds != null and orgIds.size() > 0'>r.receiver_id IN (-1<foreach collection='orgIds' item='i' open=',' separator=','>#{i}</foreach>)</when><otherwise>r.receiver_id = #{orgId}</otherwise></choose>)<if test='keyword != null and keyword != \"\"'> AND n.notice_title LIKE CONCAT('%', #{keyword}, '%')</if> AND n.id NOT IN (SELECT nu.notice_id FROM sys_notice_user nu WHERE nu.user_id = #{orgUserId} AND nu.is_valid = 1 AND nu.is_read = 1)</script>")
    Integer getReceiverUnreadCount(SysNoticeParam param);

    /**
     * 获取可以发送的发送完成的
     */
    @Select("SELECT * FROM sys_notice WHERE is_valid = 1 AND notice_state = 1 ORDER BY id")
    public List<SysNotice> getSendingList();

    /**
     * 修改公告状态
     * @param noticeId
     * @param noticeStatus
     */
    @Update("UPDATE sys_notice n LEFT JOIN sys_notice_receiver_state s ON s.notice_id = n.id SET n.notice_state = #{noticeStatus}, n.update_date = NOW(), s.send_state = #{noticeStatus} WHERE n.id = #{noticeId}")
    public void updateStatus(@Param("noticeId") Long noticeId,@Param("noticeStatus") Byte noticeStatus);

    /**
     * Returns each receiving org that has at least one of its organization_user members holding a
     * valid read mark for this notice.
     */
    @Select("SELECT DISTINCT r.receiver_id FROM sys_notice_receiver r JOIN organization_user ou ON ou.oid = r.receiver_id JOIN sys_notice_user nu ON nu.user_id = ou.id AND nu.notice_id = r.notice_id WHERE r.notice_id = #{noticeId} AND r.receiver_type = '1' AND r.is_valid = 1 AND nu.is_valid = 1 AND nu.is_read = 1")
    List<Long> superviseReadRecords(@Param("noticeId") Long noticeId);

    /**
     * Returns an empty list unless the notice itself is valid and has notice_state = 2.
     */
    @Select("SELECT DISTINCT r.receiver_id FROM sys_notice_receiver r JOIN sys_notice n ON n.id = r.notice_id WHERE r.notice_id = #{noticeId} AND r.receiver_type = '1' AND r.is_valid = 1 AND n.is_valid = 1 AND n.notice_state = 2")
    List<Long> getSendIds(@Param("noticeId") Long noticeId);

    /**
     * Returns every send-state row for the notice, with no is_valid filter on either table.
     */
    @Select("SELECT s.* FROM sys_notice_receiver_state s JOIN sys_notice n ON n.id = s.notice_id WHERE s.notice_id = #{noticeId}")
    List<SysNoticeReceiverState> getNoticeReceiverState(@Param("userId") Long userId,@Param("noticeId") Long noticeId);
}
