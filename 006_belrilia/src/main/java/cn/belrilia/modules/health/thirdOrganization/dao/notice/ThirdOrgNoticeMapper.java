/*
 * Queries notices pushed to third-party organisations: one organisation's notice list with the
 * user's read state, and which organisations were sent or read a given message.
 */
package cn.belrilia.modules.health.thirdOrganization.dao.notice;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.message.vo.MessageParam;
import cn.belrilia.modules.health.thirdOrganization.entity.notice.ThirdOrgNotice;

import java.util.List;

public interface ThirdOrgNoticeMapper extends HSEMapper<ThirdOrgNotice> {


    /**
     * message_state is the highest state among this user's receipt rows for the notice, and 0 when
     * there is none; only valid notices of organisation cid appear, newest first.
     */
    @Select("SELECT n.*, IFNULL((SELECT MAX(u.message_state) FROM third_org_notice_user u WHERE u.notice_id = n.id AND u.user_id = #{userId}), 0) message_state FROM third_org_notice n WHERE n.is_valid = 1 AND n.third_org_id = #{cid} ORDER BY n.send_time DESC, n.id DESC")
    List<ThirdOrgNotice> listOrgNotices(MessageParam param);

    /**
     * Returns each organisation id once when it has a valid notice for the message that at least
     * one user marked with state 1.
     */
    @Select("SELECT DISTINCT n.third_org_id FROM third_org_notice n JOIN third_org_notice_user u ON u.notice_id = n.id AND u.message_state = 1 WHERE n.message_id = #{id} AND n.is_valid = 1")
    List<Long> getReadCount(Long id);

    @Select("SELECT DISTINCT n.third_org_id FROM third_org_notice n WHERE n.message_id = #{id} AND n.is_valid = 1")
    List<Long> getPushedThirdOrgs(Long id);

}
