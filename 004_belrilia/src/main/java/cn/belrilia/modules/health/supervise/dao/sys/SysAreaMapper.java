package cn.belrilia.modules.health.supervise.dao.sys;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.sys.SysArea;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SysAreaMapper extends HSEMapper<SysArea> {
    List<SysArea> containAuthArea(@Param("sarea") SysArea criObj);//含有权限的区域列表

    List<SysArea> selectByAreaNameTwo(@Param("criObj") SysArea criObj);//区域模糊查询
    /**
     * A single unannotated Long, so the mapped SQL may name it freely.
     */
    int countParentId(Long id);
    List<SysArea> listArea(@Param("param") SysArea param);//区域带关系
    /**
     * Longitude and latitude bounds are passed as strings, not numbers, so callers must format
     * them the way the SQL expects.
     */
    List<SysArea> getStreetListByCoordinate(@Param("provinceId") Long provinceId, @Param("blng") String blng,
                                            @Param("elng") String elng, @Param("blat") String blat, @Param("elat") String elat);
    List<SysArea> getDistrictListByCoordinate(@Param("blng") String blng, @Param("elng") String elng, @Param("blat") String blat, @Param("elat") String elat);
    List<SysArea> queryByName(@Param("areaName") String areaName);//根据区域名称获取区域列表
    SysArea getParentAreaById(@Param("childAreaId") Long childAreaId);//根据子ID获取上级区域
    /**
     * The key loginAreaLevle is bound exactly as spelled here, and the SQL must use that same
     * name.
     */
    String getBxLoginCode(@Param("loginUserAreaId") Long loginUserAreaId, @Param("loginAreaLevle") Byte loginAreaLevle);
}
