/*
 * Declares the user-certification service over UserCertification. It covers lookup by user id,
 * review state or id card, a paged grid query, a count of unchecked entries, and add and check
 * operations for doctor and ordinary user data. It carries both Dubbo's @Service annotation with a
 * version attribute and Spring's @Transactional.
 */
package cn.belrilia.modules.platform.service.uc;

import cn.belrilia.modules.healthadvisor.model.DoctorUserModel;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.entity.uc.User;
import cn.belrilia.modules.platform.entity.uc.UserCertification;
import cn.belrilia.modules.platform.model.UserCertificationModel;

import com.alibaba.dubbo.config.annotation.Service;
import com.github.pagehelper.PageInfo;

import org.springframework.transaction.annotation.Transactional;

/**
 * 用户认证Service
 */
@Service(version = "2.2.0")
@Transactional
public interface IUserCertificationService extends IBaseService<UserCertification> {

    /**
     * 一查询用户id认证信息
     *
     * @param userId
     * @return
     */
    UserCertification getOneByUserId(Long userId);

    /**
     * 分页查询User对象加载认证信息
     *
     * @param jqGridParam
     * @return
     */
    PageInfo<UserCertification> getUserCertificationListByGridParam(JqGridParam jqGridParam);

    /**
     * auditedUserId is passed separately from the entity, so the caller supplies who performs the
     * update.
     */
    void updateUserCertification(UserCertification userCertification, Long auditedUserId);

    UserCertification getUserCertificationByUid(Long userId);

    /**
     * 获取用户认证信息，根据状态
     *
     * @param userId
     * @param auditingConstant
     * @return
     */
    UserCertification getUserCertificationByUidAndReviewState(Long userId, Byte auditingConstant);

    /**
     * Returns a boxed Integer count, not a list.
     */
    Integer countUnCheckUserCertification();

    /**
     * Takes the certification together with its User, so both are available in one transactional
     * call.
     */
    void certifocationAdd(UserCertification userCertification, User user);

    /**
     * The doctor variant of the check. It adds a DoctorUserModel beside the fields it shares with
     * checkHaUserInfo, the checking user's id and a remark.
     */
    void checkHaDoctorInfo(UserCertification userCertification, DoctorUserModel doctorUser, Long loginUserId, String remark);

    void checkHaUserInfo(UserCertification userCertification, Long loginUserId, String remark);

    /**
     * Returns a UserCertificationModel, not the entity type used by the other lookups.
     */
    UserCertificationModel getByIdCard(String idCard);
}
