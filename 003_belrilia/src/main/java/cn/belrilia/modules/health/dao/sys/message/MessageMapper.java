/*
 * Reads messages from the message table and links them to users through message_receiver, whose
 * user column is reveiver, and to read state through message_user. Lists come newest first by
 * send_time, then by id. Unread counting treats a message as read once a message_user row with
 * message_state = 1 exists, and groups the rest by bussines_type. Each optional filter is dropped
 * when its value is null, so an all-null MessageParam lists every message.
 */
package cn.belrilia.modules.health.dao.sys.message;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.message.Message;
import cn.belrilia.modules.health.entity.sys.message.vo.MessageCount;
import cn.belrilia.modules.health.entity.sys.message.vo.MessageParam;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * The userId filters use EXISTS, so a message with several receiver rows is listed or counted
 * once. In unreadCount a null userId widens both subqueries: any receiver counts, and a read mark
 * by any user hides the message. getTrainingListDataRelevant always requires bussinesFromType.
 * getLatestMessage returns the bussines_name of the newest match, or null when nothing matches. A
 * null or empty areaList drops the area filter rather than matching nothing.
 */
public interface MessageMapper extends HSEMapper<Message> {

    /**
     * 根据MessagParam查询消息列表
     *
     * @param param 参数对象,各属性不必都填
     * @return 消息列表
     */
    @Select("<script>SELECT m.* FROM message m WHERE 1 = 1<if test='cid != null'> AND m.cid = #{cid}</if><if test='userId != null'> AND EXISTS (SELECT 1 FROM message_receiver r WHERE r.message_id = m.id AND r.reveiver = #{userId})</if> ORDER BY m.send_time DESC, m.id DESC</script>")
    List<Message> selectList(MessageParam param);

    /**
     * 获取各模块未读消息数量
     *
     * @param param 根据loginUserId, companyId, companyAreaId查询
     * @return 各模块未读消息数量
     */
    @Select("<script>SELECT m.bussines_type, COUNT(1) num FROM message m WHERE EXISTS (SELECT 1 FROM message_receiver r WHERE r.message_id = m.id<if test='userId != null'> AND r.reveiver = #{userId}</if>)"
            + " AND NOT EXISTS (SELECT 1 FROM message_user u WHERE u.message_id = m.id AND u.message_state = 1<if test='userId != null'> AND u.user_id = #{userId}</if>)"
            + "<if test='cid != null'> AND m.cid = #{cid}</if> GROUP BY m.bussines_type ORDER BY m.bussines_type</script>")
    List<MessageCount> unreadCount(MessageParam param);

    /**
     * 根据入参查询企业监管部门下所有的信息
     *
     * @param areaList         企业区域id
     * @param bussinesFromType 消息业务来源（学习平台）
     * @param belongType       归属类型
     * @return 消息集合
     */
    List<Message> getTrainingListDataAllByCompanyAreaId(@Param("areaList") List<Long> areaList, @Param("bussinesFromType") Integer bussinesFromType, @Param("belongType") Integer belongType);

    /**
     * 获取相关业务下的要继续学习或考试的课程信息
     *
     * @param type             类型（学习、考试）
     * @param cid              企业id
     * @param bussinesFromType 消息业务来源（学习平台）
     * @return 返回我的消息列表
     */
    @Select("<script>SELECT m.* FROM message m WHERE m.bussines_from_type = #{bussinesFromType}<if test='type != null'> AND m.bussines_type = #{type}</if><if test='cid != null'> AND m.cid = #{cid}</if>"
            + "<if test='loginStaffId != null'> AND EXISTS (SELECT 1 FROM message_receiver r WHERE r.message_id = m.id AND r.reveiver = #{loginStaffId})</if> ORDER BY m.send_time DESC, m.id DESC</script>")
    List<Message> getTrainingListDataRelevant(@Param("type") Byte type, @Param("cid") Long cid, @Param("loginStaffId") Long loginStaffId, @Param("bussinesFromType") Integer bussinesFromType);

    /**
     * 获取当前企业下我的新消息最新数据
     *
     * @param areaList         企业监管部门id
     * @param bussinesFromType 消息业务来源（学习平台）
     * @return 信息
     */
    @Select("<script>SELECT m.bussines_name FROM message m WHERE m.bussines_from_type = #{bussinesFromType}<if test='areaList != null and areaList.size() > 0'> AND m.area_id IN <foreach collection='areaList' item='a' open='(' separator=',' close=')'>#{a}</foreach></if>"
            + " ORDER BY m.send_time DESC, m.id DESC LIMIT 1</script>")
    String getLatestMessage(@Param("areaList") List<Long> areaList, @Param("bussinesFromType") Integer bussinesFromType);
}
