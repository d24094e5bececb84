/*
 * Reads valid work-nature records, optionally for one company and one nature value.
 */
package cn.belrilia.modules.health.dao.base.staff;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.staff.WorkNatureInfo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * @Description: 工种性质信息
 */
public interface WorkNatureInfoMapper extends HSEMapper<WorkNatureInfo> {

    /**
     * Each filter is skipped when its argument is null, so two nulls return every valid row in id
     * order. type is matched against the nature column.
     */
    @Select("<script>SELECT * FROM work_nature_info WHERE is_valid = 1 <if test=\"cid != null\">AND cid = #{cid}</if> <if test=\"type != null\">AND nature = #{type}</if> ORDER BY id</script>")
    List<WorkNatureInfo> selectByCidAndType(@Param("cid") Long cid, @Param("type") Byte type);
}
