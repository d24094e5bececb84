package cn.belrilia.modules.logistics.provider;

import cn.belrilia.modules.platform.toC.model.UserThirdTypeEnum;

/**
 * User ids are Long here, unlike the String ids of IGiianLogisticsService; clearing is scoped by
 * user, type or token.
 */
public interface IGiianLogisticsUserLoginService {

    /**
     * 清除指定类型的登录
     *
     * @param userId
     * @param userThirdType
     */
    void clearUserLogin(Long userId, UserThirdTypeEnum userThirdType);

    /**
     * 清除指定类型token登录
     *
     * @param userThirdType
     * @param token
     */
    void clearUserLoginByType_Token(UserThirdTypeEnum userThirdType, String token);

    /**
     * 清除用户所有登录退出
     *
     * @param userId
     */
    void clearUserAllLogin(Long userId);
}
