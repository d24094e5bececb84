/*
 * Declares one reader-update operation keyed by an id and a user id.
 */
package cn.belrilia.modules.health.thirdOrganization.service.notice;

/**
 * <b>功能：一个消息(监管人员对通知进行批复)可以被多个用户查看 服务类IThirdOrgNoticeUserService<br>
 * </b>
 */
public interface IThirdOrgNoticeUserService {
    void updateReader(Long id, Long userId);
}
