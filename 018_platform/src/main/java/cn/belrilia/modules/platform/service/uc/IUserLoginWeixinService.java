/*
 * Declares the WeChat login record service over UserLoginWeixin. It covers lookup by open id, and
 * replace, subscribe and unsubscribe operations driven by a UserUnionInfo.
 */
package cn.belrilia.modules.platform.service.uc;

import cn.belrilia.common.framework.tencent.weixin.vo.UserUnionInfo;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.entity.uc.UserLoginWeixin;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface IUserLoginWeixinService extends IBaseService<UserLoginWeixin> {

    UserLoginWeixin getUserLoginWeixinByOpenId(String openId);

    UserLoginWeixin replaceUserLoginWeixinByUserUnionInfo(UserUnionInfo userUnionInfo);

    /**
     * subscribe and unSubscribe both return an int. Its meaning is set by the implementation.
     */
    int subscribe(UserUnionInfo userUnionInfo);

    int unSubscribe(UserUnionInfo userUnionInfo);
}
