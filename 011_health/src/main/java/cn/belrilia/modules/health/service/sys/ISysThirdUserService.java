/*
 * Declares the contract for accounts that come from outside systems, on top of the generic
 * SysThirdUser base service. The interface-level @Transactional annotation makes Spring run each
 * method of a proxied implementation in a transaction.
 */
package cn.belrilia.modules.health.service.sys;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.sys.SysThirdUser;
import cn.belrilia.modules.health.entity.sys.vo.SysThirdUserVO;

import org.springframework.transaction.annotation.Transactional;

/**
 * 第三方系统用户Service
 */
@Transactional
public interface ISysThirdUserService extends IBaseService<SysThirdUser>{
    /**
     * 根据第三方账户获取CsresSysUser账户信息
     * @param cid
     * @param thirdPartyUserName
     * @return
     */
    SysThirdUser getByUsername(Long cid, String thirdPartyUserName);

    /**
     * Creates a SysThirdUser under the given cid from the view object and returns the entity.
     */
    SysThirdUser addThirdUser(Long cid, SysThirdUserVO thirdUserVO);
}
