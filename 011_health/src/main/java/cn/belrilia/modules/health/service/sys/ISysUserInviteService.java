package cn.belrilia.modules.health.service.sys;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.sys.SysUser;
import cn.belrilia.modules.health.entity.sys.SysUserInvite;

import com.github.pagehelper.PageInfo;

import javax.belrilia.exception.ServiceException;

import org.springframework.transaction.annotation.Transactional;

/**
 * 加入公司Service
 */
@Transactional
public interface ISysUserInviteService extends IBaseService<SysUserInvite>{

    /**
     * 添加员工至公司并将临时的username改写为user表返回的username
     *
     * @param user username为手机号，password为身份证号
     * @param cid
     * @param tid 被邀请人id
     * @param rid 邀请人id
     */
    void initUsername(SysUser user, Long cid, Long tid, Long rid) throws ServiceException;

    /**
     * 根据decode所提供的tid与rid重新生成一份SysUserInvite记录
     * 用于邀请已经在平台上存在的员工
     *
     * @param cid
     * @param tid 被邀请人id
     * @param rid 邀请人id
     */
    void initAgain(Long cid, Long tid, Long rid);

    /**
     * 查询所有邀请记录 用于页面表格展示
     *
     * @param param gridParm
     */
    PageInfo<SysUserInvite> getListByGridParam(JqGridParam param);

}
