/*
 * MyBatis mapper for user bindings: lookup, soft unbinding, and focus flags and contact updates
 * keyed by phone. It also has an aggregate view that groups bindings by phone number. The
 * phone-grouped queries treat bind_tel as the shared key, so a group id from getImpeachBindInfo
 * can be passed to getDetail and getBindCount.
 */
package cn.belrilia.modules.health.bind.dao;

import org.apache.ibatis.annotations.Update;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.bind.entity.SysUserBind;
import cn.belrilia.modules.health.bind.model.ImpeachBindInfoSearchParam;
import cn.belrilia.modules.health.bind.vo.ImpeachBindInfoDetailVo;
import cn.belrilia.modules.health.bind.vo.ImpeachBindInfoVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface SysUserBindMapper extends HSEMapper<SysUserBind> {

    /**
     * Every filter is optional. With all three null, it returns the newest valid binding of any
     * user. With several matches, only the one with the highest id is returned, and null if none
     * matches.
     */
    @Select("<script>SELECT * FROM sys_user_bind WHERE is_valid = 1<if test='userId != null'> AND user_id = #{userId}</if><if test='cid != null'> AND cid = #{cid}</if><if test='systemSource != null'> AND system_source = #{systemSource}</if> ORDER BY id DESC LIMIT 1</script>")
    SysUserBind getBindByUserId(@Param("userId") Long userId, @Param("cid") Long cid, @Param("systemSource") Integer systemSource);

    /**
     * 解绑
     *
     * @param cid                   绑定对象的唯一id，如企业id
     * @param userId                用户id
     * @param systemSource          用户来源系统
     * @param createBy              操作用户id
     */
    @Update("<script>UPDATE sys_user_bind SET is_valid = 0, update_date = NOW() WHERE cid = #{cid} AND user_id = #{userId} AND is_valid = 1<if test='systemSource != null'> AND system_source = #{systemSource}</if></script>")
    int unbindByCidAndUserId(@Param("cid") Long cid, @Param("userId") Long userId, @Param("systemSource") Byte systemSource, @Param("createBy") Long createBy);


    /**
     * Returns one row per phone among valid bindings. Its id is the smallest binding id for that
     * phone, and impeach_count counts valid log rows of type 2 for the same phone. Bound company
     * names are joined without duplicates, and a phone is focused if any of its bindings is.
     * Example: bindings 5 and 9 to companies A and B give id 5 and "A,B". Rows are ordered by
     * impeach_count descending, then id. The text filter matches the phone or the company list.
     */
    @Select("<script>SELECT * FROM (SELECT MIN(b.id) id, b.bind_tel, (SELECT COUNT(*) FROM sys_user_bind_log l WHERE l.bind_tel = b.bind_tel AND l.type = 2 AND l.is_valid = 1) impeach_count, GROUP_CONCAT(DISTINCT c.name) bind_company, MAX(IFNULL(b.is_focus, 0)) is_focus FROM sys_user_bind b LEFT JOIN company c ON c.id = b.cid WHERE b.is_valid = 1 AND b.bind_tel IS NOT NULL GROUP BY b.bind_tel) x WHERE 1 = 1<if test='param.focus != null'> AND x.is_focus = #{param.focus}</if><if test='param.bindCompanyOrTel != null and param.bindCompanyOrTel != \"\"'> AND (x.bind_tel LIKE CONCAT('%', #{param.bindCompanyOrTel}, '%') OR x.bind_company LIKE CONCAT('%', #{param.bindCompanyOrTel}, '%'))</if> ORDER BY x.impeach_count DESC, x.id</script>")
    List<ImpeachBindInfoVo> getImpeachBindInfo(@Param("param") ImpeachBindInfoSearchParam param);

    /**
     * Sets the flag on every valid binding sharing the phone, so a whole group turns focused or
     * unfocused together.
     */
    @Update("<script>UPDATE sys_user_bind SET is_focus = #{focus} WHERE bind_tel = #{bindTel} AND is_valid = 1</script>")
    Boolean toFocusPhone(@Param("bindTel") String bindTel, @Param("focus") Byte focus);

    /**
     * Updates only rows whose current name and phone equal the given ones. A null is compared as
     * an empty string, so a null current name matches a stored null or ''.
     */
    @Update("<script>UPDATE sys_user_bind SET bind_name = #{newContactName}, bind_tel = #{newContactPhone}, update_date = NOW() WHERE cid = #{cid} AND is_valid = 1 AND IFNULL(bind_name, '') = IFNULL(#{currentContactName}, '') AND IFNULL(bind_tel, '') = IFNULL(#{currentContactPhone}, '')</script>")
    void updateBindInfo(@Param("cid") Long cid,
                        @Param("newContactName") String newContactName,
                        @Param("newContactPhone") String newContactPhone,
                        @Param("currentContactName") String currentContactName,
                        @Param("currentContactPhone") String currentContactPhone
    );

    /**
     * Given any binding id, returns all valid bindings that share its phone. The given row is
     * included only if it is itself valid. A null phone on that row yields an empty list.
     */
    @Select("<script>SELECT b.* FROM sys_user_bind b JOIN sys_user_bind x ON x.bind_tel = b.bind_tel WHERE x.id = #{id} AND b.is_valid = 1 ORDER BY b.id</script>")
    List<SysUserBind> getDetail(@Param("id") Long id);
    /**
     * The LEFT JOIN keeps the row even when no valid binding shares the phone, giving bind_count 0
     * and focus 0. An unknown id returns null.
     */
    @Select("<script>SELECT x.bind_tel, COUNT(b.id) bind_count, MAX(IFNULL(b.is_focus, 0)) focus FROM sys_user_bind x LEFT JOIN sys_user_bind b ON b.bind_tel = x.bind_tel AND b.is_valid = 1 WHERE x.id = #{id} GROUP BY x.bind_tel</script>")
    ImpeachBindInfoDetailVo getBindCount(@Param("id") Long id);

}
