package cn.belrilia.modules.health.supervise.dao.sys.dic;

import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.sys.dic.DicType;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 数据字典配置 dao层接口
 */
public interface DicTypeMapper extends HSEMapper<DicType> {

    /**
     * 数据字典配置 分页列表
     *
     * @param nameOrTypeCode   名称或编码 任意模糊
     * @param status           状态
     * @param createStartDate  创建开始时间
     * @param createEndDate    创建结束时间
     * @return 数据字典配置 列表
     */
    @Select("<script>SELECT * FROM dic_type WHERE is_valid = 1<if test='nameOrTypeCode != null and nameOrTypeCode != \"\"'> AND (name LIKE CONCAT('%', #{nameOrTypeCode}, '%') OR type_code LIKE CONCAT('%', #{nameOrTypeCode}, '%'))</if> ORDER BY id DESC</script>")
    List<DicType> queryList(@Param("nameOrTypeCode") String nameOrTypeCode, @Param("status") Integer status, @Param("createStartDate") Date createStartDate, @Param("createEndDate") Date createEndDate);

    /**
     * 数据字典配置 批量逻辑删除
     *
     * @param idList        数据字典配置ID集合
     * @param loginStaffId 当前登录人ID
     * @return 数据字典配置 批量逻辑删除掉的 记录行数
     */
    @Update("<script>UPDATE dic_type SET is_valid = 0 WHERE id IN (-1<foreach collection='idList' item='i' open=',' separator=','>#{i}</foreach>)</script>")
    long deleteMulti(@Param("idList") List<Long> idList, @Param("loginStaffId") Long loginStaffId);

}
