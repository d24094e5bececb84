package cn.belrilia.modules.health.micro.dao;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.micro.entity.MicrocomPreSmartTemplate;
import cn.belrilia.modules.health.micro.param.MicrocomPreSmartTemplateParam;
import cn.belrilia.modules.health.micro.vo.MicrocomPreSmartTemplateVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 微护企-模版文案Mapper接口
 */
@Mapper
public interface MicrocomPreSmartTemplateMapper extends HSEMapper<MicrocomPreSmartTemplate> {
    /**
     * 查询微护企-模版文案基本信息（分页）
     *
     * @param param
     * @return
     */
    @Select("<script>SELECT t.code, t.template FROM microcom_pre_smart_template t<if test='param.code != null'> WHERE t.code = #{param.code}</if> ORDER BY t.id</script>")
    List<MicrocomPreSmartTemplateVo> getMicrocomPreSmartTemplateList(@Param("param") MicrocomPreSmartTemplateParam param);

}
