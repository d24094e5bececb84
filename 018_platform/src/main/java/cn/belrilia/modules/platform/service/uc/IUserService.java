/*
 * Declares the core user service over User. It covers lookup by name or token, several
 * registration paths, password reset, edit and verification, enabling and disabling users,
 * per-company user and id lists, and adding or updating doctor users. Each method is transactional
 * under Spring.
 */
package cn.belrilia.modules.platform.service.uc;

import cn.belrilia.modules.healthadvisor.model.DoctorUserModel;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.entity.uc.User;
import cn.belrilia.modules.platform.toC.model.UserThirdModel;

import com.github.pagehelper.PageInfo;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * User接口Service
 */
@Transactional
public interface IUserService extends IBaseService<User> {

    void resetPassword(User user, String newPassword);

    /**
     * Both this and getByUserName take a username and return a User. The declarations do not show
     * how they differ.
     */
    User getUser(String username);

    User getByUserName(String username);

    Long getIdByUserName(String userName);

    /**
     * The four registration overloads take either a prepared User, a User plus a new password, raw
     * mobile, password and id card strings, or a User with a UserThirdModel.
     */
    User registered(User user);

    User registered(User user, String newPassword);

    User registered(String mobile, String pwd, String idCard);

    public User registeredByDefault(String validateCode, String mobile, String idCard);

    User registeredByUserThird(User user, String newPassword, UserThirdModel userThird);

    PageInfo<User> getUserListByGridParam(JqGridParam jqGridParam);

    User changeUserFace(User user, Long attId);

    /**
     * Returns the ids as a single String, not a list, as getUserIdsByCid does for one company.
     */
    String getUserIds();

    /**
     * 获取当前企业下的所有用户
     *
     * @param cid
     * @return
     */
    List<User> getUserListByCid(Long cid);

    /**
     * ids查询
     *
     * @param cid
     * @return
     */
    String getUserIdsByCid(Long cid);

    void disableUser(User user, Long currentUserId);

    void restartUser(User user, Long currentUserId);

    /**
     * Unlike getUserIdsByCid, this returns a List of Strings.
     */
    List<String> getUserIdsByCidThirdLogin(Long cid);

    /**
     * 通过用户手机号码，生成默认初始账号
     *
     * @param user
     * @return
     */
    User setAccount(User user);

    void initPassWord(User user, Long loginUserId);

    public User editPassword(Long userId, String newPassword);

    /**
     * Takes the stored hash as an argument, so the caller fetches it before asking for a check.
     */
    public boolean verifyPassword(String username, String password, String hash);

    void addDoctorUser(User user, DoctorUserModel doctorUser, Long currentUserId);

    void updateDoctorUser(User user, DoctorUserModel doctorUser, Long currentUserId);

    boolean isExistsByUserName(String userName);

    Long getIdByToken(String token);
}
