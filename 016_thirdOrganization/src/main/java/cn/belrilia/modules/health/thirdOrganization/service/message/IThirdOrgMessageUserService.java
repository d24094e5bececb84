/*
 * Declares the ThirdOrgMessageUser service, adding to IBaseService one operation that records a
 * user against an id.
 */
package cn.belrilia.modules.health.thirdOrganization.service.message;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.thirdOrganization.entity.message.ThirdOrgMessageUser;

/**
 * <b>功能：一个消息(监管人员对通知进行批复)可以被多个用户查看 服务类IThirdOrgMessageUserService<br>
 * </b>
 */
public interface IThirdOrgMessageUserService extends IBaseService<ThirdOrgMessageUser> {

    void updateReader(Long id, Long userId);
}
