/*
 * Declares a query that returns the user software records linked to one health id.
 */
package cn.belrilia.modules.platform.provider;

import cn.belrilia.modules.platform.model.UserSoftModel;

import java.util.List;

public interface IPUserSoftService {

    /**
     * 根据healthId查询软件列表
     */
    List<UserSoftModel> getUserSoftByHealth(Long healthId);
}
