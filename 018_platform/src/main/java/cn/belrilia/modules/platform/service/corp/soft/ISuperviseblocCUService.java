/*
 * Declares the member-management contract for the supervise bloc software: checking and deleting
 * members, changing the admin, reading an uploaded spreadsheet for a corp id, adding ImportUser
 * rows singly or in bulk, binding and inviting accounts, editing passwords, and syncing corp soft
 * and user data. The spreadsheet read and both import methods return a ResponseData envelope, and
 * the bind and invite methods return a CorpSoftUserBindAdminResult.
 */
package cn.belrilia.modules.platform.service.corp.soft;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.modules.platform.entity.corp.CorpInfo;
import cn.belrilia.modules.platform.entity.corp.CorpSoft;
import cn.belrilia.modules.platform.entity.corp.CorpSoftSpace;
import cn.belrilia.modules.platform.entity.corp.CorpSoftUser;
import cn.belrilia.modules.platform.entity.corp.CorpSoftUserBindAdminResult;
import cn.belrilia.modules.platform.entity.corp.ImportUser;
import cn.belrilia.modules.platform.entity.uc.User;
import cn.belrilia.modules.platform.model.corp.CorpSoftUserModel;
import cn.belrilia.modules.platform.model.corp.CorpSoftUserSeachModel;

import com.github.pagehelper.PageInfo;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

/**
 * When these methods are called through a Spring transactional proxy, each runs in a transaction
 * with the default settings of this annotation.
 */
@Transactional
public interface ISuperviseblocCUService {

    /**
     * 检查成员是否能删除
     *
     * @param userId
     */
    void processDeleteUser(Long userId);

    /**
     * 更换管理员
     *
     * @param cid
     * @param userId
     */
    CorpSoftUser changeSoftAdmin(Long cid, Long userId);

    /**
     * 解析指定的文件，返回对应的数据列表 userCode    email(邮箱)  mobile(手机) 分别对一个的唯一性
     */
    ResponseData<Object> getCorpUserFromExcel(MultipartFile file, Long cid);

    /**
     * Bulk form of importAdd: takes a list of ImportUser rows for one corp id and returns a single
     * ResponseData for the whole list.
     */
    ResponseData<Object> adds(List<ImportUser> importUserList, Long cid, CorpInfo corpInfo);

    /**
     * 准备绑定用户
     *
     * @param corpSoftId
     * @param account
     * @param isManager
     * @param corpInfo
     * @param invitedUserName
     * @param realname
     * @return 返回成功，表示可以绑定，失败，不能绑定
     */
    CorpSoftUserBindAdminResult bindSuperviseblocUser(Long corpSoftId, String account, Boolean isManager, CorpInfo corpInfo, String invitedUserName, String realname);

    /**
     * @param user 仅记录证件类型和证件号码即可
     */
    CorpSoftUser addCorpSoftSuperviseblocUserBySoft(User user, Long id, Boolean isManager, CorpSoft corpSoft, String invitedUserName, String realname);

    /**
     * 修改密码
     *
     * @param CorpSoftUser
     * @param password
     */
    void editPassword(CorpSoftUser CorpSoftUser, String password, Long corpId, Long corpSoftId, User user);


    /**
     * The entry date is typed as a String, so its format is not checked by the signature.
     */
    CorpSoftUserBindAdminResult inviteCorpUser(String account, Long corpSoftId, String entryDate, CorpInfo corpInfo, String invitedUserName);

    /**
     * Returns a boxed Boolean, so a caller that unboxes it has to allow for null.
     */
    Boolean isCorpSoftUser(String eOrMOrC, Long corpId);

    ResponseData<Object> importAdd(ImportUser importUser, Long corpId, CorpInfo corpInfo);

    //关于分页的处理
    PageInfo<CorpSoftUserModel> getCorpSoftUserListByCorpSoftId(CorpSoftUserSeachModel searchModel);

    /**
     * Here allocationSpace is a boxed Boolean, while the health and hospital contracts take a
     * primitive boolean.
     */
    void syncCorpSoft(CorpInfo corpInfo, CorpSoft corpSoft, CorpSoftSpace softSpace, Boolean allocationSpace);

    void syncCorpUser(CorpSoftUser lesSpcsUserInfo);
}
