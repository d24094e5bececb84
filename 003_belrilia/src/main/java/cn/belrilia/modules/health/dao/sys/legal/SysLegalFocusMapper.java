/*
 * Records which legal items a user follows, stored as rows of sys_legal_focus.
 */
package cn.belrilia.modules.health.dao.sys.legal;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.legal.SysLegalFocus;

import java.util.List;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface SysLegalFocusMapper extends HSEMapper<SysLegalFocus> {

    /**
     * A soft delete limited to one cid, so other users who follow the same legalId keep their
     * rows.
     */
    @Update("UPDATE sys_legal_focus SET is_valid = 0 WHERE legal_id = #{legalId} AND cid = #{cid}")
    void deleteByLegalId(Long cid, Long legalId);

    /**
     * 根据用户获取所有的用户关注的法律法规
     *
     * @param userId
     * @return
     */
    @Select("SELECT * FROM sys_legal_focus WHERE cid = #{userId} AND is_valid = 1 ORDER BY id DESC")
    List<SysLegalFocus> getListByCid(Long userId);
}
