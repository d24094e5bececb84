/*
 * Declares the service that binds users to third-party logins over UserLogin. Logins are looked up
 * by user id, access token, mobile or id card. UserThirdTypeEnum selects the login type. Bindings
 * are created or cleared for one user and type, for one type and open id, or for all of a user's
 * logins.
 */
package cn.belrilia.modules.platform.service.uc;

import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.entity.uc.UserLogin;
import cn.belrilia.modules.platform.model.UserModel;
import cn.belrilia.modules.platform.toC.model.UserThirdModel;
import cn.belrilia.modules.platform.toC.model.UserThirdTypeEnum;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface IUserLoginService extends IBaseService<UserLogin> {
    /**
     * 根据userid返回用户登录信息
     *
     * @param userId
     * @return
     */
    List<UserLogin> getUserLoginListByToken(Long userId);

    /**
     * Resolves a login from the token alone, while getUserLogin further down also narrows by user
     * id and type.
     */
    UserLogin getUserLoginByToken(String accessToken);

    UserLogin getUserLogin(Long userId, String accessToken, UserThirdTypeEnum type);

    UserLogin getBindUserByUserId(Long userId, UserThirdTypeEnum weixin);

    /**
     * This overload builds the binding from a user id and an open id. The overload taking a
     * UserLogin binds an already assembled record.
     */
    UserLogin bindUser(Long userId, String openId, UserThirdTypeEnum wap);

    UserLogin bindUserIDCard(Long userId, String idCardNum, String openId);

    UserLogin bindUser(UserLogin userLogin, UserThirdTypeEnum type);

    /**
     * Clears one type for one user. The next two methods clear by type and open id, or every login
     * of the user.
     */
    void clearUserLogin(Long userId, UserThirdTypeEnum wap);

    void clearUserLoginByType_Token(UserThirdTypeEnum weixin, String openId);

    void clearUserAllLogin(Long userId);

    UserLogin getBindUserByMobile(String mobile, UserThirdTypeEnum weixin);

    UserLogin getBindUserByIdCard(String idCard);

    /**
     * Takes a UserThirdModel and returns the resulting UserLogin.
     */
    UserLogin processUserBindLogin(UserThirdModel userThird);

    List<UserModel> getAllUserModelBaseIDcard();
}
