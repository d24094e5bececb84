package cn.belrilia.modules.platform.service.corp;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.entity.corp.CorpInfo;
import cn.belrilia.modules.platform.entity.corp.CorpSoft;
import cn.belrilia.modules.platform.entity.corp.CorpSoftUser;
import cn.belrilia.modules.platform.entity.corp.CorpSoftUserBindAdminResult;
import cn.belrilia.modules.platform.entity.corp.ImportUser;
import cn.belrilia.modules.platform.model.corp.CorpSoftUserModel;
import cn.belrilia.modules.platform.model.corp.CorpSoftUserSeachModel;

import com.github.pagehelper.PageInfo;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * 描述: 软件子账号service
 */
@Transactional
public interface ICorpSoftUserService extends IBaseService<CorpSoftUser> {

    /**
     * 功能描述：&nbsp;&nbsp;根据企业id和软件id获取该软件下的管理员信息
     * @param cid 企业id
     * @param softId 软件id
     * @return 管理员实体
     */
    CorpSoftUser getCorpSoftAdmin(Long cid, Long softId);

    /**
     * 功能描述：&nbsp;&nbsp;根据企业id和软件id获取企业软件下的用户集合
     * @param cid 企业id
     * @param softId 软件id
     * @return 集合
     */
    List<CorpSoftUser> getCorpSoftUser(Long cid, Long softId);

    /**
     * 功能描述：&nbsp;&nbsp;根据企业id和用户id获取软件用户信息
     * @param corsoftId 公司软件id
     * @param usertId 用户id
     * @return 实体
     */
    CorpSoftUser getCorpUser(Long corsoftId, Long usertId);

    /**
     * 功能描述：&nbsp;&nbsp;根据公司软件id获取企业软件用户数量
     * @param corpSoftId 公司软件id
     * @return user数量
     */
    Integer getCorpUserNum(Long corpSoftId);
    
    /**
     * <p>
     * 功能描述：<br />根据公司软件ID获取当前企业软件用户数
     * </p>
     * @param corsoftId
     * @return
     * @see
     */
    int getCorpSoftUserCountBycorpSoftId(Long corsoftId);

    /**
     * 功能描述：&nbsp;&nbsp;根据企业id获取企业软件用户总数
     * @param cInfoId 企业id
     * @return user数量
     */
    Integer getCorpSofrUserCount(Long cInfoId);

    /**
     * 功能描述： 获取该企业所有软件所有用户数量
     * @return 返回数量
     */
    Integer getAllCorpSoftUserCount(Long cInfoId);

    /**
     * 功能描述： 获取该企业所有软件所有激活用户数量
     * @return 返回数量
     */
    Integer getAllCorpSoftUserCountByValid(Long cInfoId, Boolean isvalid);



    /**
     * 功能描述： 根据用户id获取所有涉及企业软件信息
     * @param userId 用户id
     * @return 返回集合
     */
    List<CorpSoftUser> getCorpSoftUserListByUser(Long userId);


    /**
     * 功能描述： 根据企业id和企业软件id，分页获取企业子账号
     * @param cid 企业id
     * @param corpSoftId 企业软件id
     * @param jqGridParam
     * @return 返回企业子账号分页实体
     */
    PageInfo<CorpSoftUser> getCorpSoftUserListByGridParam(Long cid, Long corpSoftId, JqGridParam jqGridParam);

    /**
     * 功能描述：&nbsp;&nbsp;添加用户
     * @param emailList 邮件集合
     * @param cid 企业id
     * @param corpInfo 企业信息
     * @return 返回用户集合
     */
    ResponseData<Object> adds(List<ImportUser> emailList, Long cid, CorpInfo corpInfo);

    /**
     * 功能描述： 根据企业id获取子账号列表
     * 获取子账号列表
     * @param cid 企业id
     * @param softId 企业软件id
     * @return 返回corpsoftuser集合
     */
    List<CorpSoftUser> getCorpSoftUserListByUserId(Long cid, Long softId);



    /**
     * 功能描述：&nbsp;&nbsp;根据userID获取corpSoftuser
     * @param cid 企业id
     * @param userId 用户id
     * @param id 企业软件id
     * @return 返回corpsoftuser
     */
    CorpSoftUser getCorpUserByCid(Long cid, Long userId, Long id);

    /**
     * 发送邀请（一次只能发送一个）
     * @param email
     * @param cid
     * @param type
     * @param corpInfo
     * @param softName
     * @return
     */
    CorpSoftUserBindAdminResult inviteCorpUser(String email, Long cid, String type, CorpInfo corpInfo, String softName);

    /**
     * 同步邀请
     * @param inviteId
     */
    void syncAcceptInvitationByInviteId(Long inviteId);

    /**
     * 功能描述： 判断用户是否是企业子账号
     * @param email 用户邮箱
     * @param cid 企业id
     * @return boolean 是否是子账号
     */
    Boolean isCorpSoftUser(String email, Long cid);

    /**
     * 功能描述：&nbsp;&nbsp;上传员工明细时，添加或修改用户
     * @param emailModel
     * @param cid
     * @param corpInfo
     * @return
     */
    ResponseData<Object> importAdd(ImportUser emailModel, Long cid, CorpInfo corpInfo);

    /**
     * 功能描述：&nbsp;&nbsp;根据企业id获取有效的企业软件用户
     * @param model
     * @return
     */
    List<CorpSoftUser> getCorpSoftUserList(CorpSoftUserSeachModel model);

    /**
     * 功能描述：&nbsp;&nbsp;给超级服务或者代理添加管理员
     * @param corpInfo 企业登录信息实体
     * @param corpSoft 软件实体
     * @return 返回字软件用户实体
     */
    CorpSoftUser addCorpSoftManger(CorpInfo corpInfo, CorpSoft corpSoft);

	/**
	 * 根据条件查询软件用户
	 * @Title: getCorpSoftUserModel
	 * @param  searchModel
	 * @return List<CorpSoftUserModel>
	 */
	List<CorpSoftUserModel> getCorpSoftUserModel(CorpSoftUserSeachModel searchModel);
}
