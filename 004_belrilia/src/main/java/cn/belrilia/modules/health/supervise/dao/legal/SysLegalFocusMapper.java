/*
 * Data-access mapper for SysLegalFocus rows that adds a soft delete to the inherited HSEMapper
 * operations.
 */
package cn.belrilia.modules.health.supervise.dao.legal;

import org.apache.ibatis.annotations.Update;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.legal.SysLegalFocus;

public interface SysLegalFocusMapper extends HSEMapper<SysLegalFocus> {

    /**
     * Binds by position: param1 is legalId and param2 is userId, compared against cid. Swapping
     * the argument order changes which rows are hit. Rows are marked is_valid = 0 rather than
     * removed.
     */
    @Update("UPDATE sys_legal_focus SET is_valid = 0 WHERE legal_id = #{param1} AND cid = #{param2}")
    void deleteByLegalId(Long legalId, Long userId);

}
