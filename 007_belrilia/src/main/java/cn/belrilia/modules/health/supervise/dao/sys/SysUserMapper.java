package cn.belrilia.modules.health.supervise.dao.sys;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.model.supervise.CompanyCidUserIdModel;
import cn.belrilia.modules.health.entity.sys.SysUser;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 企业用户
 */
public interface SysUserMapper extends HSEMapper<SysUser> {

    /**
     * 用户名，param.username 为空时查全部
     */
    List<SysUser> getAllUsername(SysUser param);

    /**
     * 已有管理员账号的企业id，cid 为空时查全部
     */
    List<Long> listCidByAllManager(@Param("cid") Long cid);

    void updateCompanyUserIdList(@Param("list") List<CompanyCidUserIdModel> list);

    List<SysUser> listUserNameByStaffIds(@Param("staffIds") List<Long> staffIds);

    /**
     * 更新企业主表的管理员用户id
     */
    void updateCompanyUserTask();
}
