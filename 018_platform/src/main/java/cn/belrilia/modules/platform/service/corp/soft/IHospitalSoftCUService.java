/*
 * Declares the hospital software's write-side contract, the same operations as the health software
 * contract minus the supervise lookup: syncing the soft record and space, syncing user changes,
 * paging users, deleting a user, changing the admin and reading used space.
 */
package cn.belrilia.modules.platform.service.corp.soft;

import cn.belrilia.modules.platform.entity.corp.CorpInfo;
import cn.belrilia.modules.platform.entity.corp.CorpSoft;
import cn.belrilia.modules.platform.entity.corp.CorpSoftSpace;
import cn.belrilia.modules.platform.entity.corp.CorpSoftUser;
import cn.belrilia.modules.platform.entity.uc.User;
import cn.belrilia.modules.platform.model.CorpSoftModel;
import cn.belrilia.modules.platform.model.corp.CorpSoftUserModel;
import cn.belrilia.modules.platform.model.corp.CorpSoftUserSeachModel;

import com.github.pagehelper.PageInfo;

/**
 * 小邑卫生的增删改
 */
public interface IHospitalSoftCUService {
    void syncCorpSoft(CorpInfo corpInfo, CorpSoft corpSoft, CorpSoftSpace softSpace, boolean allocationSpace);

    void syncCorpUserManger(CorpSoftUser corpSoftUser);

    /**
     * Unlike the health variant, this sync takes the User alongside the CorpSoftUser link.
     */
    void syncProcessCorpUserInfo(User user, CorpSoftUser corpSoftUser);

    void syncDeleteCorpUserInfo(User user, CorpSoftUser corpSoftUser);

    PageInfo<CorpSoftUserModel> getCorpSoftUserListByCorpSoftId(CorpSoftUserSeachModel searchModel);

    void processDeleteUser(Long userId);

    CorpSoftUser changeSoftAdmin(Long corpSoftId, Long userId);

    float getSoftUsedSpace(CorpSoftModel corpSoftModel);
}
