/*
 * Manages third-party accounts per cid. getByUsername finds one account by cid and username.
 * addThirdUser first creates a system user through the user service, then stores the third-party
 * record linked to that user's id. Both steps run under this method's writable transaction.
 */
package cn.belrilia.modules.health.service.sys.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.framework.encrypt.MD5;
import cn.belrilia.modules.health.dao.sys.SysThirdUserMapper;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffBasicVo;
import cn.belrilia.modules.health.entity.sys.SecUserRole;
import cn.belrilia.modules.health.entity.sys.SysThirdUser;
import cn.belrilia.modules.health.entity.sys.vo.SysThirdUserVO;
import cn.belrilia.modules.health.entity.sys.vo.UserFormVO;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicWorkService;
import cn.belrilia.modules.health.service.sys.ISysThirdUserService;
import cn.belrilia.modules.health.service.sys.ISysUserService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 第三方用户Service
 *
 */
@DubboService
@Transactional(readOnly = true)
public class SysThirdUserServiceImpl extends BaseServiceImpl<SysThirdUserMapper, SysThirdUser> implements ISysThirdUserService {

    @Autowired
    ISysUserService userService;
    @Autowired
    IStaffBasicWorkService staffBasicWorkService;

    /**
     * There is no isValid filter. If several rows match, the first one returned is used, and no
     * match gives null.
     */
    public SysThirdUser getByUsername(Long cid, String username) {
        Example example = new Example(SysThirdUser.class);
        example.createCriteria().andEqualTo("cid", cid)
                .andEqualTo("username", username);
        List<SysThirdUser> list = dao.selectByExample(example);
        return (list != null && !list.isEmpty()) ? list.get(0) : null;
    }

    @Transactional(readOnly = false)
    public SysThirdUser addThirdUser(Long cid, SysThirdUserVO thirdUserVO) {
        String workNo = thirdUserVO.getWorkNo();
        // staff is null when no staff has this work number. The user is then named after the
        // third-party username and gets no staff id.
        StaffBasicVo staff = staffBasicWorkService.getByWorkNo(workNo, cid);
        Long staffId = null;
        // The suffix is four digits taken from the current millisecond count, skipping its last
        // digit. If the string ends in 12345, the suffix is 1234 and username "ward" becomes
        // "ward(1234)".
        String dateTime = String.valueOf(new Date().getTime());
        int len = dateTime.length();
        String userNameSuffix = dateTime.substring(len - 5, len - 1);
        UserFormVO userForm = new UserFormVO();
        // New system users get the MD5 hash of a fixed default password.
        userForm.setPassword(MD5.MD5Encode("123456"));
        userForm.setUsername(thirdUserVO.getUsername() + "(" + userNameSuffix + ")");
        if (staff != null) {
            userForm.setStaffname(staff.getStaffName());
            staffId = staff.getStaffId();
            userForm.setStaffId(staffId);
        } else {
            userForm.setStaffname(thirdUserVO.getUsername());
        }
        // Assigns exactly one role, the one with id 3.
        Long normalUserRoleId = 3L;
        List<SecUserRole> userRoleList = new ArrayList<>();
        SecUserRole secUserRole = new SecUserRole();
        secUserRole.setSecRoleId(normalUserRoleId);
        userRoleList.add(secUserRole);
        userForm.setUserRoleList(userRoleList);
        userService.addForm(userForm, staffId, cid);

        SysThirdUser thirdUser = new SysThirdUser();
        // Reads the user id from userForm after addForm, so this link depends on addForm writing
        // the new id back into the form.
        thirdUser.setSysUserId(userForm.getUserid());
        thirdUser.setCid(cid);
        thirdUser.setPassword(thirdUserVO.getPassword());
        thirdUser.setUsername(thirdUserVO.getUsername());
        thirdUser.setWorkNo(thirdUserVO.getWorkNo());
        add(thirdUser, staffId, cid);
        return thirdUser;
    }
}
