package cn.belrilia.modules.datacentre.dao.system;

import cn.belrilia.modules.datacentre.entity.system.SysArea;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.modules.platform.model.SuperviseAreaModel;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3ListVo;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3OneVo;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3Param;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.MapKey;
import org.apache.ibatis.annotations.Param;

public interface SysAreaMapper extends ZYJMapper<SysArea> {


    List<SysArea> listArea(@Param("param") SysArea sysArea);

    List<SysArea> listProvinceArea(@Param("param") SysArea sysArea);

    List<SysArea> listAllArea(@Param("param") SuperviseAreaModel sysArea);

    List<SysArea> listAllAreaExcludeDeleteOrHide(@Param("param") SuperviseAreaModel sysArea);

    /**
     * 获取编码
     *
     * @param parentId
     * @param level
     */
    String getNewAreaId(@Param("pid") Long parentId, @Param("level") Byte level);

    /**
     * The argument is bound as address, not as its Java name id, so the SQL must use address.
     */
    Long getIdByAddress(@Param("address") String id);

    /**
     * Two objects are bound, as param and areaModel. Their properties need those prefixes in the
     * SQL.
     */
    List<SysArea> getAreaListDataGtLevel(@Param("param") SysArea sysArea, @Param("areaModel") AreaModel areaModel);

    /**
     * 重置同级区域排序
     */
    String resetAreaSortByPid(@Param("pid") Long pid);



    /**
     * 获取区域排序
     */
    String getNewSort(@Param("pid") Long pid);


    List<SysArea> getAllAreaIdByParentAndLevel(@Param("areaId") Long areaId,@Param("level") Integer level);

    @MapKey("id")
    Map<Long, Map<String, Long>> getCountChildByPids(List<Long> pids);

    List<SysAreaV3ListVo> getAllAreaV3(SysAreaV3Param param);
    SysAreaV3OneVo getAreaByIdV3(@Param("id")Long id);

    /**
     * Both flags are boxed Booleans, so null can arrive as well as true and false.
     */
    List<SysArea> getAreaListByParentId(@Param("parentId") Long parentId,@Param("isCity") Boolean isCity,@Param("isCountry") Boolean isCountry);
}
