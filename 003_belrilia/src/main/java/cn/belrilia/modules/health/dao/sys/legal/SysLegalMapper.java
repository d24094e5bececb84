/*
 * Lists legal items from sys_legal in three ways: by optional type, status and title filters, by
 * the items a cid follows through sys_legal_focus, or by follow and execution year. The join
 * requires is_valid = 1 on both sides. A null or empty filter value is skipped.
 */
package cn.belrilia.modules.health.dao.sys.legal;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.legal.SysLegal;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface SysLegalMapper extends HSEMapper<SysLegal> {

    /**
     * 查询法律法规列表-根据标签
     *
     * @param params 条件
     * @return 法律法规集合
     */
    @Select("<script>SELECT l.* FROM sys_legal l WHERE l.is_valid = 1<if test='type != null and type != \"\"'> AND l.legal_type = #{type}</if><if test='status != null and status != \"\"'> AND l.legal_status = #{status}</if>"
            + "<if test='title != null and title != \"\"'> AND l.title LIKE CONCAT('%', #{title}, '%')</if> ORDER BY l.issuance_date DESC, l.id DESC</script>")
    List<SysLegal> selectSysLegalListByTag(Map<String, Object> params);

    /**
     * 查询法律法规列表-根据用户关注
     *
     * @param cid
     * @return 法律法规
     */
    @Select("SELECT l.* FROM sys_legal l JOIN sys_legal_focus f ON f.legal_id = l.id AND f.is_valid = 1 WHERE f.cid = #{cid} AND l.is_valid = 1 ORDER BY f.id DESC")
    List<SysLegal> selectSysLegalListByFocus(Long cid);

    List<SysLegal> selectWithCsres(Map<String, Object> params);

    /**
     * There is no is_valid check here, so soft-deleted rows come back too. The list is empty when
     * no row has this id.
     */
    @Select("SELECT * FROM sys_legal WHERE id = #{id}")
    List<SysLegal> getFromCsresByid(Long id);

    /**
     * 根据搜索关键字按创建时间排序
     * @param sysLegalList
     */
    List<SysLegal> sortList(@Param("sysLegalList")List<SysLegal> sysLegalList);

    /**
     * A followed item is kept when it has no execute_date or its execution year is at most the
     * given year. With year Y, an item executing in Y+1 is left out.
     */
    @Select("SELECT l.* FROM sys_legal l JOIN sys_legal_focus f ON f.legal_id = l.id AND f.is_valid = 1 WHERE f.cid = #{cid} AND l.is_valid = 1 AND (l.execute_date IS NULL OR YEAR(l.execute_date) <= #{year}) ORDER BY l.issuance_date DESC, l.id DESC")
    List<SysLegal> getSysLegalListByCidAndYear(@Param("cid") Long cid, @Param("year") Integer year);

}
