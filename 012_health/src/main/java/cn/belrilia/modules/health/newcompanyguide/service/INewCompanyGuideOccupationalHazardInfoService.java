/*
 * Declares the occupational-hazard info service over NewCompanyGuideOccupationalHazardInfo
 * entities: it reads evaluate lists by cid and a Byte type, saves a list for a cid and area, and
 * lists records by one cid or by lists of cids and pids.
 */
package cn.belrilia.modules.health.newcompanyguide.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideOccupationalHazardInfo;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideOccupationalHazardInfoVo;

import java.util.List;

public interface INewCompanyGuideOccupationalHazardInfoService extends IBaseService<NewCompanyGuideOccupationalHazardInfo> {
    List<NewCompanyGuideOccupationalHazardInfoVo> getEvaluateList(Long cid, Byte type);

    void saveOccEvaluate(List<NewCompanyGuideOccupationalHazardInfo> infoList, Long cid, Long areaId);

    List<NewCompanyGuideOccupationalHazardInfo> getListByCid(Long cid);

    List<NewCompanyGuideOccupationalHazardInfo> listHazardInfo(List<Long> cids, List<Byte> pids);

}
