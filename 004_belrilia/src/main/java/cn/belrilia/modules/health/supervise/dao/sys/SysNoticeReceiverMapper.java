/*
 * Data-access mapper for SysNoticeReceiver that adds one lookup of receiver ids per notice.
 */
package cn.belrilia.modules.health.supervise.dao.sys;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.sys.SysNoticeReceiver;

import java.util.List;

public interface SysNoticeReceiverMapper extends HSEMapper<SysNoticeReceiver> {
    /**
     * Returns valid receivers of every receiver_type, with no ORDER BY and no de-duplication.
     */
    @Select("SELECT receiver_id FROM sys_notice_receiver WHERE notice_id = #{noticeId} AND is_valid = 1")
    List<Long> selectRecverIds(Long noticeId);
}
