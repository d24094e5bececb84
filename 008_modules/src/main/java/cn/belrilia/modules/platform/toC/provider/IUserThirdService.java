/*
 * Declares third-party user operations: token-to-user lookup, token issuing per subject and user
 * type, and Weixin user info by code.
 */
package cn.belrilia.modules.platform.toC.provider;

import cn.belrilia.modules.platform.toC.model.UserThirdModel;
import cn.belrilia.modules.platform.toC.model.UserThirdTypeEnum;

public interface IUserThirdService {

    /**
     * 根据token获取第三方用户信息
     *
     * @param token
     * @return
     */
    UserThirdModel getUserThirdByToken(String token);

    String getUserThirdToken(Long subject, UserThirdTypeEnum userType);

    String getWeixinUserInfo(String code);
}
