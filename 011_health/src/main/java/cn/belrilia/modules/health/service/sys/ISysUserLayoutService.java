package cn.belrilia.modules.health.service.sys;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.sys.SysUserLayout;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * 用户自定义布局Service
 */
@Transactional
public interface ISysUserLayoutService extends IBaseService<SysUserLayout>{

    /**
     * Keyed by user id alone, while both save methods below also take a cid.
     */
    List<SysUserLayout> getUserLayoutList(Long userId);

    /**
     * 保存页面布局
     * @param cid
     * @param userId
     * @param layout
     */
    void saveUserBaseLayout(Long cid, Long userId, String layout);

    /**
     * 保存首页布局
     * @param cid
     * @param userId
     * @param layout
     * @param indexLayout
     */
    void saveUserIndexLayout(Long cid, Long userId, String layout, String indexLayout);

    /**
     * Takes the same userId and code pair as clearUserLayout, which clears that layout.
     */
    SysUserLayout getUserLayout(Long userId, String code);

    /**
     * 清空布局
     * @param userId
     * @param code
     */
    void clearUserLayout(Long userId, String code);
}
