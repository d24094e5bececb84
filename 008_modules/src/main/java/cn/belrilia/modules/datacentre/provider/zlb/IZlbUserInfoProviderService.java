/*
 * Declares lookup of a ZlbUserInfo by zlbUserId and userType, and saving of one such record.
 */
package cn.belrilia.modules.datacentre.provider.zlb;

import cn.belrilia.modules.datacentre.model.zlb.ZlbUserInfo;

public interface IZlbUserInfoProviderService {
    public ZlbUserInfo getUserInfo(String zlbUserId, String userType);

    public void saveZlbUserInfo(ZlbUserInfo zlbUserInfo);

}
