/*
 * Declares the lookups for one user in the logistics module: a paged list of that user's orders,
 * their profile, and unbinding them by user id.
 */
package cn.belrilia.modules.logistics.provider;

import cn.belrilia.modules.common.model.PageParamModel;
import cn.belrilia.modules.logistics.model.GiianOrder;

import com.github.pagehelper.PageInfo;

public interface IGiianLogisticsService {

    PageInfo<GiianOrder> getUserOrderList(String userId, PageParamModel pageParam);

    GiianOrder getUserInfo(String userId);

    void UnBindUser(String userId);
}
