/*
 * Records invitations for login users. initUsername creates a pending invite row for a user.
 * initAgain sets an existing invite back to pending. getListByGridParam pages one cid's valid
 * invites using jqGrid search and sort parameters.
 */
package cn.belrilia.modules.health.service.sys.impl;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.jqgrid.ParamSeachFieldVO;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.dao.sys.SysUserInviteMapper;
import cn.belrilia.modules.health.entity.sys.SysUser;
import cn.belrilia.modules.health.entity.sys.SysUserInvite;
import cn.belrilia.modules.health.enums.sys.UserInviteStateEnum;
import cn.belrilia.modules.health.service.sys.ISysUserInviteService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import javax.belrilia.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 登录用户邀请信息Service
 *
 */
@DubboService
@Transactional(readOnly = true)
public class SysUserInviteServiceImpl extends BaseServiceImpl<SysUserInviteMapper, SysUserInvite> implements ISysUserInviteService {

    /**
     * Each call inserts a new row and does not check for an existing invite for the same user.
     */
    @Transactional(readOnly = false)
    public void initUsername(SysUser user, Long inviteStaffId, Long cid, Long loginStaffId) throws ServiceException {
        SysUserInvite userInvite = new SysUserInvite();
        userInvite.setCid(cid);
        // user must be non-null, since its id and username are copied onto the invite.
        userInvite.setSysUserId(user.getId());
        userInvite.setSysUserName(user.getUsername());
        userInvite.setInviteStaffId(inviteStaffId);
        userInvite.setInviteState(UserInviteStateEnum.pending.getValue());
        add(userInvite, loginStaffId, cid);
    }

    @Transactional(readOnly = false)
    public void initAgain(Long id, Long cid, Long loginStaffId) {
        // An unknown id is skipped without error. The cid argument is not used in the lookup.
        SysUserInvite userInvite = getById(id);
        if (userInvite != null) {
            userInvite.setInviteState(UserInviteStateEnum.pending.getValue());
            this.update(userInvite, loginStaffId);
        }
    }

    public PageInfo<SysUserInvite> getListByGridParam(JqGridParam gparam) {
        if (gparam == null) {
            return new PageInfo<>();
        }
        // A null or zero cid returns an empty page without querying, so the listing is always
        // confined to one cid.
        if (gparam.getCid() == null || gparam.getCid() == 0) {
            return new PageInfo<>();
        }

        Example example = new Example(SysUserInvite.class);
        Example.Criteria c = example.createCriteria();
        //公用
        c.andEqualTo("cid", gparam.getCid())
                .andEqualTo("isValid", Global.TRUE);
        // Only the eq and like operators add conditions, and any other operator is ignored. Each
        // field needs a non-null searchOper. For like, the value is wrapped in wildcards, so "abc"
        // matches "%abc%".
        if (gparam.getPostDatas() != null) {
            for (ParamSeachFieldVO sField : gparam.getPostDatas()) {
                if (sField.getSearchOper().equals(JqGridParam.operType.eq.toString())) {
                    c.andEqualTo(sField.getSearchField(), sField.getSearchValue());
                } else {
                    if (sField.getSearchOper().equals(JqGridParam.operType.like.toString())) {
                        c.andLike(sField.getSearchField(), "%" + sField.getSearchValue() + "%");
                    }
                }
            }
        }
        // An identifier-like sidx sorts desc unless sord is "asc" in any case. Otherwise the list
        // falls back to "update_date desc".
        if (StringUtils.isNotEmpty(gparam.getSidx()) && gparam.getSidx().matches("[A-Za-z0-9_.]+")) {
            example.setOrderByClause(gparam.getSidx() + " " + ("asc".equalsIgnoreCase(gparam.getSord()) ? "asc" : "desc"));
        } else {
            example.setOrderByClause("update_date desc");
        }

        // startPage is set right before the query so that PageHelper pages that query.
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        return new PageInfo<>(getListByExample(example));
    }
}
