package cn.belrilia.modules.platform.service.corp;

import cn.belrilia.modules.datacentre.model.platform.CompanyPlatformModel;
import cn.belrilia.modules.platform.entity.corp.CorpAuth;
import cn.belrilia.modules.platform.entity.corp.CorpInfo;
import cn.belrilia.modules.platform.model.corp.CorpInfoModel;
import cn.belrilia.modules.platform.model.corp.CorpLoginModel;

import org.springframework.transaction.annotation.Transactional;

/**
 * 描述: 企业信息Service
 */
@Transactional
public interface ICorpInfoService {

    /**
     * 功能描述： 验证企业名称是否可用
     * @param companyName 企业名称
     * @param cid 不包含的cid
     * @return boolean 是或者否
     */
    Boolean checkBycompanyName(String companyName, Long cid);

    /**
     * 功能描述：
     * @param entity
     * @return
     */
    CompanyPlatformModel regCorp(CorpAuth entity);

    /**
     * 功能描述： 获取已经存在的企业中的邮箱
     * @param email 邮箱
     * @param cid 不包含的cid
     * @return boolean 是或者否
     */
    Boolean checkByEmail(String email, Long cid);


    /**
     * 功能描述： 获取企业统一信用代码是否唯一
     * @param unifiedSocialCc  统一代码
     * @param cid 排除自身
     * @return 是或否
     */
    Boolean checkByUnifiedSocialCc(String unifiedSocialCc, Long cid);




    /**
     * 功能描述：
     * @param cid
     * @return
     */
    CorpInfoModel getModelById(Long cid);


    /**
     * 功能描述：&nbsp;&nbsp;根据企业id获取企业理论名称
     * @param cid
     * @return String 返回企业理论名称
     */
    String getFullname(Long cid);


    /**
     * @param cid 企业id
     * @return model
     */
    CorpLoginModel getCorpLoginModel(Long cid);

    /**
     * 根据ID获取企业
     * @param cid
     */
    CorpInfo getById(Long cid);

    /**
     * 根据EMAIL获取企业id
     * @param email
     */
    Long getCidByEmail(String email);

    /**
     * cid is the enterprise and userId is the acting user, matching the other update methods here.
     * This interface fixes no range for state, so callers must pass the codes the implementation
     * checks.
     */
    void updateCorpEmailCheck(Long cid, String email, Integer state, Long userId);

    /**
     * ICorpInfoService does not extend IBaseService, so whole-entity writes are declared here, and
     * reads go through getById.
     */
    void updateByCorpInfo(CorpInfo entity, Long userId);
}
