/*
 * Sends one administrative-division-change message to every administrator that the user service
 * returns, for Spring callers and for remote callers through Dubbo. For each administrator it
 * builds a message scoped to that administrator's cid and stores it through the message service.
 * It then records that administrator as a reader of the new message through the message-user
 * service. The class defaults to read-only transactions, and the sending method switches to a
 * writable one for its inserts.
 */
package cn.belrilia.modules.health.thirdOrganization.service.message.impl;

import cn.belrilia.modules.health.thirdOrganization.entity.message.ThirdOrgMessage;
import cn.belrilia.modules.health.thirdOrganization.entity.sys.SysUser;
import cn.belrilia.modules.health.thirdOrganization.service.message.IThirdOrgMessageService;
import cn.belrilia.modules.health.thirdOrganization.service.message.IThirdOrgMessageUserService;
import cn.belrilia.modules.health.thirdOrganization.service.notice.IThirdOrgMessageProviderService;
import cn.belrilia.modules.health.thirdOrganization.service.sys.ISysUserService;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/** 类说明
 *发送消息的service
 * 监管系统修改行政区域行政区域下的所有单位收到的消息（行政区域变更接口）
 *
 */
@Service
@DubboService
@Transactional(readOnly = true)
public class ThirdOrgMessageProviderServiceImpl implements IThirdOrgMessageProviderService {

    @Autowired
    IThirdOrgMessageService  thirdOrgMessageService;

    @Autowired
    IThirdOrgMessageUserService thirdOrgMessageUserService;

    @Autowired
    ISysUserService userService;

    /** 消息发送给所有管理员 (行政区域变更接口)
     * @param content 消息内容
     * @param createBy 创建人
     */
    @Transactional(readOnly = false)
    public void sendMessage2Admin(String content,Long createBy) {
        //获取所有管理员
        List<SysUser> listAllAdmin = userService.listAllAdmin();
        // A null or empty administrator list sends nothing and raises no error.
        if(CollectionUtils.isNotEmpty(listAllAdmin)) {
            for (SysUser sysUser : listAllAdmin) {
                ThirdOrgMessage message = new ThirdOrgMessage();
                // A separate message is built for each administrator and carries that
                // administrator's cid, so three admins spread over two cids still yield three
                // messages.
                message.setCid(sysUser.getCid());
                // Type 1, the source and the name are fixed for this change notice, and only the
                // content comes from the caller.
                message.setBussinesType((byte) 1);
                message.setBussinesFrom("监管系统");
                message.setBussinesName("行政区划变更");
                message.setBussinessContent(content);
                message.setSendTime(new Date());

                // Order matters because updateReader reads message.getId() after add, so the
                // reader row links to whatever id add has placed on this object; swapping the two
                // lines would pass the id before add has had the chance to fill it.
                thirdOrgMessageService.add(message, createBy, sysUser.getCid());
                thirdOrgMessageUserService.updateReader(sysUser.getId(), message.getId());
            }
        }

    }
}
