package cn.belrilia.modules.health.supervise.dao.sys.dic;

import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.sys.dic.DicValue;
import cn.belrilia.modules.health.supervise.vo.sys.dic.DicValueVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 数据字典值配置 dao层接口
 */
public interface DicValueMapper extends HSEMapper<DicValue> {

    /**
     * 数据字典值配置 分页列表
     *
     * @param dicId        字典ID
     * @param valueLabel   值标签
     * @param status       状态
     * @return 数据字典值配置 列表
     */
    @Select("<script>SELECT * FROM dic_value WHERE is_valid = 1<if test='dicId != null'> AND type_id = #{dicId}</if><if test='valueLabel != null and valueLabel != \"\"'> AND value_label LIKE CONCAT('%', #{valueLabel}, '%')</if><if test='status != null'> AND status = #{status}</if> ORDER BY path, id</script>")
    List<DicValueVo> queryList(@Param("dicId") Long dicId, @Param("valueLabel") String valueLabel, @Param("status") Integer status);

    /**
     * 数据字典值配置 批量逻辑删除
     *
     * @param idList       数据字典值配置ID集合
     * @param loginStaffId 当前登录人ID
     * @return 数据字典值配置 批量逻辑删除掉的 记录行数
     */
    @Update("<script>UPDATE dic_value SET is_valid = 0, update_by = #{loginStaffId}, update_date = NOW() WHERE id IN (-1<foreach collection='idList' item='i' open=',' separator=','>#{i}</foreach>)</script>")
    long deleteMulti(@Param("idList") List<Long> idList, @Param("loginStaffId") Long loginStaffId);

    /**
     * 依据类型编码，查询字典值
     *
     * @param typeCode 类型编码
     * @return list
     */
    @Select("SELECT v.* FROM dic_value v JOIN dic_type t ON t.id = v.type_id AND t.is_valid = 1 WHERE v.is_valid = 1 AND t.type_code = #{typeCode} ORDER BY v.path, v.id")
    List<DicValueVo> queryDicValueByTypeCode(@Param("typeCode") String typeCode);

}
