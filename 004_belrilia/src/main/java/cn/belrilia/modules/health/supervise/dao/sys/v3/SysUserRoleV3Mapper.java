package cn.belrilia.modules.health.supervise.dao.sys.v3;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.sys.v3.SysUserRoleV3;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * V3用户角色关联 Dao接口
 */
public interface SysUserRoleV3Mapper extends HSEMapper<SysUserRoleV3> {

    /**
     * 依据 userIdList 批量逻辑删除
     *
     * @param userIdList             用户ID列表
     * @param loginUserId            当前登录人ID
     * @return 影响条数
     */
    @Delete("<script>DELETE FROM sys_user_role_v3 WHERE user_id IN (-1<foreach collection='userIdList' item='i' open=',' separator=','>#{i}</foreach>)</script>")
    int deleteByUserIdList(@Param("userIdList") List<Long> userIdList, @Param("loginUserId") Long loginUserId);

    /**
     * The role ids of a user: the roleList of the users that getUserListByAccoundId reads.
     */
    @Select("SELECT role_id FROM sys_user_role_v3 WHERE user_id = #{userId} ORDER BY role_id")
    List<Long> selectRoleIdListByUserId(Long userId);

}
