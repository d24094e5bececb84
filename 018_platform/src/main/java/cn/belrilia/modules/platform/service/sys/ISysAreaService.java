/*
 * Declares queries and deletes over the SysArea hierarchy, walked through parent ids: provinces,
 * cities by province id, areas by city id and streets by area id, plus generic child lookups by
 * pid, paged or not. Deletion is offered for one area together with a user id, or in bulk by an id
 * list.
 */
package cn.belrilia.modules.platform.service.sys;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.entity.sys.SysArea;

import com.github.pagehelper.PageInfo;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * @Description :  系统地区服务接口
 */
@Transactional
public interface ISysAreaService extends IBaseService<SysArea> {

    PageInfo<SysArea> getAllProvince(JqGridParam jqGridParam);

    List<SysArea> getAllProvinceList();

    List<SysArea> getCityList(Long provinceId);

    List<SysArea> getAreaList(Long cityId);

    List<SysArea> getStreetList(Long areaId);

    PageInfo<SysArea> getChildList(JqGridParam jqGridParam, Long pid);

    List<SysArea> getChildByPid(Long pid);

    int getCountChildByPid(Long pid);

    void del(SysArea sysArea, Long userId);

    void deleteByIds(List<Long> ids);

    SysArea getAreaById(Long id);

    List<SysArea> getSysAreaListByPid(Long pid);

    /**
     * Returns a String name for an area id, whereas getAreaById returns the SysArea entity.
     */
    String getAreaDetailNameById(Long id);
}
