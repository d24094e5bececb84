/*
 * Typed to ThirdOrgNoticeReceiver rows and adds no query of its own to HSEMapper.
 */
package cn.belrilia.modules.health.thirdOrganization.dao.notice;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.thirdOrganization.entity.notice.ThirdOrgNoticeReceiver;

public interface ThirdOrgNoticeReceiverMapper extends HSEMapper<ThirdOrgNoticeReceiver> {

}
