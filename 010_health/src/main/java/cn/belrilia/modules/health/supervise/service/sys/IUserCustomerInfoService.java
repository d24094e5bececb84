/*
 * Transactional service contract for UserCustomerInfo records. The first add call and the user-id
 * lookup also take a platform AreaModel, and the lookup an Integer type, while the general add
 * takes only the record.
 */
package cn.belrilia.modules.health.supervise.service.sys;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.sys.UserCustomerInfo;
import cn.belrilia.modules.platform.model.AreaModel;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface IUserCustomerInfoService extends IBaseService<UserCustomerInfo>{

    void addUserCustomerInfo(UserCustomerInfo userCustomerInfo, AreaModel areaBak);


    /**
     * 通过用户id获取用户值域信息
     * @param id
     * @return
     */
    UserCustomerInfo getUserCustomerInfoByUserId(Long id, Integer type, AreaModel areaBak);

    void addUserCustomerInfoGeneral(UserCustomerInfo customerInfo);
}
