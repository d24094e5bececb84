package cn.belrilia.modules.health.newcompanyguide.dao;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideOrgShow;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideOrgShowModel;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideOrgShowCountVo;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideOrgShowVo;
import cn.belrilia.modules.health.newcompanyguide.vo.ThirdOrgShowVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 企业引导机构展示表 Mapper 接口
 */
public interface NewCompanyGuideOrgShowMapper extends HSEMapper<NewCompanyGuideOrgShow> {
    List<NewCompanyGuideOrgShowVo> listData(NewCompanyGuideOrgShowModel model);

    NewCompanyGuideOrgShowCountVo showOrgCount(Long cid);

    List<NewCompanyGuideOrgShowVo> listOrgDataByCid(NewCompanyGuideOrgShowModel model);

    List<NewCompanyGuideOrgShowCountVo> listAreaData(NewCompanyGuideOrgShowModel model);

    @Select("<script>SELECT t.id, <choose><when test='areaLevel == 2'>t.city_id</when><otherwise>t.area_id</otherwise></choose> AS area_id FROM third_organization t WHERE t.is_valid = 1 AND t.org_type = #{orgType} ORDER BY t.id</script>")
    List<ThirdOrgShowVo> getAllAndAreaId(@Param("areaLevel") Byte areaLevel, @Param("orgType") Byte orgType);

    List<NewCompanyGuideOrgShowVo> addListData(NewCompanyGuideOrgShowModel model);

    Integer selectMaxSortNo(Long areaId, Byte orgType);

    NewCompanyGuideOrgShow selectOneByUnique(Long cid, Long areaId, Byte orgType);
}
