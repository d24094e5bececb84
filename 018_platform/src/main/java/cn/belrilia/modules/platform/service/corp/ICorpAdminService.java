package cn.belrilia.modules.platform.service.corp;

import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.entity.corp.CorpAdmin;

import org.springframework.transaction.annotation.Transactional;

/**
 * 描述: 企业管理员service
 */
@Transactional
public interface ICorpAdminService extends IBaseService<CorpAdmin> {

    /**
     * 功能描述：&nbsp;&nbsp;获取企业管理员的方法
     *
     * @param username 邮箱地址或者手机号码
     * @return 返回企业管理员
     */
    CorpAdmin getCorpAdminByUsername(String username);

    /**
     * 功能描述：&nbsp;&nbsp;添加企业管理员
     *
     * @param entity 管理员实体
     * @return 返回添加的企业管理员实体
     */
    CorpAdmin addCorpAdmin(CorpAdmin entity);

    /**
     * 功能描述：&nbsp;&nbsp;更新企业管理员密码
     *@param entity  企业管理员实体
     */
    void updateCorpAdminPassword(CorpAdmin entity);

    /**
     * 功能描述：&nbsp;&nbsp;根据企业id获取企业管理员
     *
     * @param cid 企业Id
     * @return 返回企业管理员实体
     */
    CorpAdmin getCorpAdminByCid(Long cid);

    /**
     * 功能描述：&nbsp;&nbsp;获取所有企业管理员ID
     *
     * @return
     */
	String getCorpAdminIds();

}
