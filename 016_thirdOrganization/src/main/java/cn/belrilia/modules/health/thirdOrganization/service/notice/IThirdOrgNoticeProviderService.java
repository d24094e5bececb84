/*
 * Declares a plain contract, without IBaseService, that takes supervise-side Message objects and
 * reports, by notice id, int counts and Long id lists, plus deletion.
 */
package cn.belrilia.modules.health.thirdOrganization.service.notice;

import cn.belrilia.modules.health.entity.sys.message.Message;

import java.util.List;

/**
 * <b>功能：从监管端的通知总表获取 服务类IThirdOrgNoticeProviderService<br>
 * </b>
 */
public interface IThirdOrgNoticeProviderService {

	/**
	 * 新增通知
	 * 
	 * @param message
	 */
	void addMessageFromSupervise(Message message);

	int getPushedThirdOrgs(Long id);

	int getReadCount(Long id);

	List<Long> getSendIds(Long noticeId);

	List<Long> getReadIds(Long id);

	void deleteNoticeMessage(Long id);
}
