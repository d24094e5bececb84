/*
 * Declares the link between users and companies: update, delete and fetch by user id and company
 * id. Unlike its neighbors, it has no type-level @Transactional.
 */
package cn.belrilia.modules.platform.service.uc;

import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.entity.uc.UserCompany;
import cn.belrilia.modules.platform.model.user.UserCompanyModel;

public interface IUserCompanyService extends IBaseService<UserCompany> {

    void updateUserCompany(Long userId, Long cid, String position, Long loginUserId);

    void delUserCompany(Long userId, Long cid);

    UserCompanyModel getUserCompany(Long userId, Long cid);

    /**
     * delete is a boxed Boolean flag, so null can be passed.
     */
    void completeUserCompanyFor_Test2Database(Boolean delete);
}
