/*
 * Declares per-user operations on MyContactGroup records on top of the generic IBaseService
 * methods: listing a user's groups and deleting a group on that user's behalf.
 */
package cn.belrilia.modules.health.service.base.contact;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.contact.MyContactGroup;

import java.util.List;

public interface IMyContactGroupService extends IBaseService<MyContactGroup> {

    /**
     * 获取用户的联系人分组
     *
     * @param userId
     * @return
     */
    List<MyContactGroup> listMyContactGroup(Long userId);

    /**
     * 删除联系人分组
     *
     * @param group
     * @param userId
     */
    void delMyContactGroup(MyContactGroup group, Long userId);
}
