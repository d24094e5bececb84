/*
 * Declares WeChat sending: fetch the users with work-view permission, send one user their
 * contents, or send messages built with a title template.
 */
package cn.belrilia.modules.health.service.weChat;

import cn.belrilia.modules.health.entity.sys.SysUserLogin;

import java.util.List;

public interface IWeChatSendService {

    void sendMessages(String wechatTitleTemplate);

    List<SysUserLogin> getUserWorkViewPermissions();

    void sendUserContents(SysUserLogin userLogin, String wechatTitleTemplate);
}
