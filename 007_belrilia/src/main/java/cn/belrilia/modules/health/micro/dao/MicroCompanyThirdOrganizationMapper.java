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
    @Select("SELECT o.id, o.name, o.credit_code, o.area_id FROM third_organization o WHERE o.is_valid = 1 ORDER BY o.id DESC")
    List<MicroCompanyThirdOrganizationVo> getMicroCompanyThirdOrganizationList(@Param("param") MicroCompanyThirdOrganizationParam param);

}
