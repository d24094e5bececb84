/*
 * Reads and soft-deletes dictionary types in dic_type through annotated MyBatis SQL, extending
 * HSEMapper for DicType.
 */
package cn.belrilia.modules.health.dao.sys.dic;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.dic.DicType;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface DicTypeMapper extends HSEMapper<DicType> {
    /**
     * Returns only rows with is_valid = 1, newest id first. A null or empty nameOrTypeCode skips
     * the filter. Otherwise "dep", for example, matches any name or type_code containing it.
     */
    @Select("<script>SELECT * FROM dic_type WHERE is_valid = 1<if test='nameOrTypeCode != null and nameOrTypeCode != \"\"'> AND (name LIKE CONCAT('%', #{nameOrTypeCode}, '%') OR type_code LIKE CONCAT('%', #{nameOrTypeCode}, '%'))</if> ORDER BY id DESC</script>")
    List<DicType> queryList(@Param("nameOrTypeCode") String nameOrTypeCode, @Param("status") Integer status, @Param("createStartDate") Date createStartDate,
                            @Param("createEndDate") Date createEndDate);

    /**
     * This is a soft delete: it sets is_valid to 0 and returns the number of updated rows. idList
     * needs at least one id to fill IN (...).
     */
    @Update("<script>UPDATE dic_type SET is_valid = 0 WHERE id IN <foreach collection='idList' item='i' open='(' separator=',' close=')'>#{i}</foreach></script>")
    long deleteMulti(@Param("idList") List<Long> idList, @Param("loginStaffId") Long loginStaffId);

}
