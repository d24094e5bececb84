/*
 * Declares the write-side contract for a corp's health software: syncing the corp soft record and
 * its space allocation, syncing user, manager and deletion changes, paging corp-soft users,
 * reading a corp's supervise record, switching the soft admin and reporting used space. Every sync
 * method returns void, so callers get no result back from them.
 */
package cn.belrilia.modules.platform.service.corp.soft;

import cn.belrilia.modules.platform.entity.corp.CorpInfo;
import cn.belrilia.modules.platform.entity.corp.CorpSoft;
import cn.belrilia.modules.platform.entity.corp.CorpSoftSpace;
import cn.belrilia.modules.platform.entity.corp.CorpSoftUser;
import cn.belrilia.modules.platform.entity.corp.CorpSupervise;
import cn.belrilia.modules.platform.entity.uc.User;
import cn.belrilia.modules.platform.model.CorpSoftModel;
import cn.belrilia.modules.platform.model.corp.CorpSoftUserModel;
import cn.belrilia.modules.platform.model.corp.CorpSoftUserSeachModel;

import com.github.pagehelper.PageInfo;

/**
 * 便民卫生增删改
 */
public interface IHealthSoftCUService {
    void syncCorpSoft(CorpInfo corpInfo, CorpSoft corpSoft, CorpSoftSpace softSpace, boolean allocationSpace);

    void syncCorpUserManger(CorpSoftUser corpSoftUser);

    void syncProcessCorpUserInfo(CorpSoftUser corpSoftUser);

    void syncDeleteCorpUserInfo(User user, CorpSoftUser corpSoftUser);

    PageInfo<CorpSoftUserModel> getCorpSoftUserListByCorpSoftId(CorpSoftUserSeachModel searchModel);

    CorpSupervise getCorpSuperviseByCid(Long cid);

    void processDeleteUser(Long userId);

    CorpSoftUser changeSoftAdmin(Long corpSoftId, Long userId);

    /**
     * Used space comes back as a primitive float, so an implementation cannot return null for it.
     */
    float getSoftUsedSpace(CorpSoftModel corpSoftModel);
}
