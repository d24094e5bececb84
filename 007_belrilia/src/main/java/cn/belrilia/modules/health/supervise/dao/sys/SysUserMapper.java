package cn.belrilia.modules.health.supervise.dao.sys;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.model.supervise.CompanyCidUserIdModel;
import cn.belrilia.modules.health.entity.sys.SysUser;

import java.util.List;

import org.apache.ibatis.annotations.Update;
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
    @Update("UPDATE company c JOIN (SELECT cid, MIN(id) user_id FROM sys_user WHERE IFNULL(is_valid, 1) = 1 AND is_manger = 1 AND cid IS NOT NULL GROUP BY cid) u ON u.cid = c.id SET c.user_id = u.user_id WHERE c.user_id IS NULL OR c.user_id != u.user_id")
    void updateCompanyUserTask();
}
