package cn.belrilia.modules.health.thirdOrganization.dao.org;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgLinkWay;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * The list queries and their count twins take the same arguments, so both should filter
 * identically.
 */
public interface ThirdOrgLinkWayMapper extends HSEMapper<ThirdOrgLinkWay> {


    /**
     * level is a Byte and is passed to the SQL as given.
     */
    List<ThirdOrgLinkWay> getLinkWayByAreaIdAndOrgId(@Param("orgId") Long orgId,@Param("areaId") Long areaId,@Param("level") Byte level);

    Integer getLinkWayNumByAreaIdAndOrgId(@Param("orgId") Long orgId,@Param("areaId") Long areaId,@Param("level") Byte level);


    /**
     * Variant with no level argument.
     */
    List<ThirdOrgLinkWay> getLinkWayByAreaIdAndOrgIdWithOutChild(@Param("orgId")Long orgId, @Param("areaId")Long areaId);

    Integer getLinkWayNumByAreaIdAndOrgIdWithOutChild(@Param("orgId")Long orgId, @Param("areaId")Long areaId);


}
