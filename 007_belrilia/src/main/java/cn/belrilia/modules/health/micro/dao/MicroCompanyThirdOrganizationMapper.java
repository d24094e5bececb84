package cn.belrilia.modules.health.micro.dao;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.modules.health.micro.param.MicroCompanyThirdOrganizationParam;
import cn.belrilia.modules.health.micro.vo.MicroCompanyThirdOrganizationVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 微护企-企业关联第三方Mapper接口
 */
@Mapper
public interface MicroCompanyThirdOrganizationMapper {
    /**
     * 查询微护企-企业关联第三方基本信息（分页）
     *
     * @param param
     * @return
     */
    @Select("<script>SELECT o.id, o.name, o.credit_code, o.area_id FROM third_organization o WHERE o.is_valid = 1<if test='param.name != null and param.name != \"\"'> AND o.name LIKE CONCAT('%', #{param.name}, '%')</if><if test='param.creditCode != null and param.creditCode != \"\"'> AND o.credit_code = #{param.creditCode}</if><if test='param.areaId != null'> AND #{param.areaId} IN (o.area_id, o.city_id, o.province_id)</if> ORDER BY o.id DESC</script>")
    List<MicroCompanyThirdOrganizationVo> getMicroCompanyThirdOrganizationList(@Param("param") MicroCompanyThirdOrganizationParam param);

}
