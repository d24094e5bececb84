/*
 * Looks up one desensitization field setting by code, optionally narrowed by system_wide.
 */
package cn.belrilia.modules.datacentre.dao;

import cn.belrilia.modules.sys.entity.DesensitizationField;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface DesensitizationFieldMapper {

    /**
     *
     * @Description: 更具字段编码和是否是全国获取脱敏字段
     * @return: cn.belrilia.modules.sys.entity.DesensitizationField
     */
    @Select("<script>SELECT * FROM desensitization_field WHERE code = #{code}<if test='systemWide != null'> AND system_wide = #{systemWide}</if> LIMIT 1</script>")
    DesensitizationField getByCodeAndSystemWide(@Param("code")String code,@Param("systemWide")Integer systemWide);
}
