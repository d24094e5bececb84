/*
 * Declares lookups and registration for ThirdIdcard records. Records can be found by a union id,
 * by an id card plus an app id, or by keyword with paging. It also declares a combined
 * add-and-register step.
 */
package cn.belrilia.modules.platform.service.uc;

import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.entity.uc.ThirdIdcard;

import com.github.pagehelper.PageInfo;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface IThirdIdcardService extends IBaseService<ThirdIdcard> {

    ThirdIdcard getThirdLoginByWeixin(String unionId);

    /**
     * appId is a boxed Integer, so null is a possible argument.
     */
    ThirdIdcard getThirdByIdCard(String idCard, Integer appId);

    ThirdIdcard processAdd_registerUser(ThirdIdcard thid);

    List<ThirdIdcard> getWeixinThirdListByIdCard(String idCard);

    /**
     * 通过模糊查询得到用户列表
     *
     * @param pageNo
     * @param pageSize
     * @param keyword
     * @return
     */
    PageInfo<ThirdIdcard> getUserListByKeyword(int pageNo, int pageSize, String keyword);
}
