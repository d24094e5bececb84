/*
 * Declares lookups over the SysArea hierarchy: provinces are listed directly, and each city, area
 * and street level is listed by its parent's id. It also covers name-based lookups and full-name
 * building. Because @Transactional sits on the interface, Spring marks these methods as
 * transactional when they are called through a proxy.
 */
package cn.belrilia.modules.health.thirdOrganization.service.sys;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.thirdOrganization.entity.sys.SysArea;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface ISysAreaService extends IBaseService<SysArea> {
    List<SysArea> listProvince();

    List<SysArea> listCity(Long provinceId) throws Exception;

    List<SysArea> listArea(Long cityId) throws Exception;

    List<SysArea> listStreet(Long areaId) throws Exception;

    /**
     * Builds a full name for the area id, joining its parts with the given split string.
     */
    String getFullName(Long id, String split);

    Long getAreaIdByName(String streetId);

    SysArea getAreaByName(String streetId);

    List<SysArea> getChildByParentId(Long areaId, String name);

    List<SysArea> getChildByParentId(Long areaId);

    List<SysArea> containAuthArea(SysArea currUserArea);

    //依据父code查到三级
    int countParentId(Long parentId);

    SysArea getAreaByName(Long areaId, String name);

    Long getIdByName(String name);

    List<SysArea> commonQuerySysArea(SysArea queryObj);
}
