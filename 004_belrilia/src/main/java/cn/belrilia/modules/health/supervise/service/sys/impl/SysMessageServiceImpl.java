/*
 * Manages in-app messages for organisations and each user's state on them. Sending resolves the
 * target organisation and saves the message through the base service add; admin broadcasts also
 * record an unread state row for each admin through ISysMessageUserService. Reading a message with
 * isRead records a read state the same way. Listing pages through the mapper with a checked sort
 * order and needs an organisation id.
 */
package cn.belrilia.modules.health.supervise.service.sys.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.supervise.dao.sys.SysMessageMapper;
import cn.belrilia.modules.health.supervise.entity.basic.Organization;
import cn.belrilia.modules.health.supervise.entity.basic.OrganizationUser;
import cn.belrilia.modules.health.supervise.entity.sys.SysMessage;
import cn.belrilia.modules.health.supervise.enums.sys.MessageStateEnum;
import cn.belrilia.modules.health.supervise.model.sys.SysMessageParam;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationService;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationUserService;
import cn.belrilia.modules.health.supervise.service.sys.ISysMessageService;
import cn.belrilia.modules.health.supervise.service.sys.ISysMessageUserService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Service
@DubboService
@Transactional(readOnly = true)
public class SysMessageServiceImpl extends BaseServiceImpl<SysMessageMapper, SysMessage> implements ISysMessageService {

    @Autowired
    ISysMessageUserService messageUserService;
    @Autowired
    IOrganizationService orgService;
    @Autowired
    IOrganizationUserService organizationUserService;

    //排序字段只允许列名，排序方向只允许 asc/desc
    private static final Pattern SORT_COLUMN = Pattern.compile("[A-Za-z0-9_.]+");
    private static final Pattern SORT_DIRECTION = Pattern.compile("(?i)asc|desc");

    /**
     * startPage is used up by the next query, so it runs right before getList. clearPage
     * afterwards removes a leftover page setting when getList returns null without querying.
     * Without a usable sort, the order is "updateDate desc".
     */
    public PageInfo<SysMessage> getPage(JqGridParam gparam, SysMessageParam param) {
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        if (StringUtils.isNotEmpty(gparam.getSidx()) && isValidOrder(gparam.getSidx(), gparam.getSord())) {
            param.setOrder(gparam.getSidx() + " " + gparam.getSord());
        } else {
            param.setOrder("updateDate desc");
        }
        List<SysMessage> list = getList(param);
        PageHelper.clearPage();
        return new PageInfo(list);
    }

    //排序参数会直接拼入 SQL，只接受列名和排序方向
    private static boolean isValidOrder(String sidx, String sord) {
        return SORT_COLUMN.matcher(sidx).matches()
                && (sord == null || sord.isEmpty() || SORT_DIRECTION.matcher(sord).matches());
    }

    /**
     * One message to each valid organisation user with isManger set, under that user's
     * organisation, linked to the user unread.
     */
    @Transactional
    public void sendMessage2Admin(String content, Long createBy) {
        //获取所有管理员
        Example example = new Example(OrganizationUser.class);
        example.createCriteria().andEqualTo("isManger", true).andEqualTo("isValid", true);
        for (OrganizationUser admin : organizationUserService.getListByExample(example)) {
            SysMessage message = new SysMessage();
            message.setOid(admin.getOid());
            message.setType((byte) 1);
            message.setTitle("行政区划变更");
            message.setContent(content);
            message.setSendTime(new Date());
            // add is called with a null cid. It must stay before addUserState, because the state
            // row uses message.getId() once add has run.
            add(message, createBy, null);
            messageUserService.addUserState(admin.getId(), null, message.getId(), (byte) 0);
        }
    }

    /**
     * Returns null rather than an empty list when param or its orgId is missing, and then no query
     * runs.
     */
    public List<SysMessage> getList(SysMessageParam param) {
        if (param != null && param.getOrgId() != null) {
            return dao.getList(param);
        }
        return null;
    }

    /**
     * A null message or cid returns the input unchanged and nothing is saved. Otherwise oid
     * becomes the organisation that getNearestOrganHasUserByCidAnd finds for cid, or null if none
     * is found, and the message is saved with the sender and cid.
     */
    @Transactional
    public SysMessage push(SysMessage message, Long userId, Long cid) {
        if (message == null || cid == null) {
            return message;
        }

        setOidByCid(message, cid);
        add(message, userId, cid);

        return message;
    }

    /**
     * 设置所要推送的机构ID
     *
     * @param message 消息
     * @param cid     cid
     */
    private void setOidByCid(SysMessage message, Long cid) {
        Organization org = orgService.getNearestOrganHasUserByCidAnd(cid);
        message.setOid(org == null ? null : org.getId());
    }

    /**
     * A null id returns null. Only when isRead is set does it record the read state for orgUserId,
     * using the message's own cid; addUserState does nothing if orgUserId is null.
     */
    @Transactional
    public SysMessage getById(Long id, Long orgUserId, boolean isRead) {
        if (id == null) {
            return null;
        }
        SysMessage message = getById(id);
        if (message != null && isRead) {
            messageUserService.addUserState(orgUserId, message.getCid(), id, MessageStateEnum.read.getValue());
        }
        return message;
    }

	@Override
	public Integer getUnreadCount(Long orgId, Long orgUserId) {
		return dao.getUnreadCount(orgId,orgUserId);
	}

    /**
     * Works like push, but keeps whatever oid the caller set instead of resolving one from cid.
     */
    @Transactional
    public SysMessage pushFromPlant(SysMessage message, Long userId, Long cid) {
        if (message == null || cid == null) {
            return message;
        }
        add(message, userId, cid);

        return message;
    }
}
