/*
 * Records which company areas a daily warning-sign maintenance entry covered. adds replaces an
 * entry's area set in one write transaction, and getListByMainId reads the set back with each name
 * prefixed by its path in the company area tree.
 */
package cn.belrilia.modules.health.service.base.impl.wmbase;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.base.wmbase.WmMaintenanceDetailAreaMapper;
import cn.belrilia.modules.health.entity.base.wmbase.WmMaintenanceDetailArea;
import cn.belrilia.modules.health.service.base.company.ICompanyAreaService;
import cn.belrilia.modules.health.service.base.wmbase.IWmMaintenanceDetailAreaService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * 警示标识日常维护区域记录Service实现类
 */
@DubboService
@Transactional(readOnly = true)
public class WmMaintenanceDetailAreaServiceImpl extends BaseServiceImpl<WmMaintenanceDetailAreaMapper, WmMaintenanceDetailArea> implements IWmMaintenanceDetailAreaService {
	
	@Autowired
	WmMaintenanceDetailAreaMapper wmMaintenanceDetailAreaMapper;
	@Autowired
	private ICompanyAreaService companyAreaService;

	/**
	 * 批量添加日常维护区域记录
	 * @param areaList
	 * @param id
	 * @param staffId
	 * @param cid
	 */
	@Transactional(readOnly = false)
	@Override
	public void adds(List<WmMaintenanceDetailArea> areaList, Long id, Long staffId, Long cid) {
		WmMaintenanceDetailArea entity = new WmMaintenanceDetailArea();
		entity.setMaintenanceDetailId(id);
		// Deletes by maintenance entry id only, before adding, so each call leaves just the given
		// areas that carry an area id; the rest are skipped.
		this.delete(entity);
		if(areaList!=null && areaList.size()>0) {
			for(WmMaintenanceDetailArea area : areaList){
				if(area.getAreaId()!=null) {
					area.setMaintenanceDetailId(id);
					this.add(area, staffId,cid);
				}
			}
		}
	}

	/**
	 * 根据日常维护记录Id查询关联区域
	 * @param detailId
	 * @return
	 */
	@Override
	public List<WmMaintenanceDetailArea> getListByMainId(Long detailId) {
		// A null detail id returns null, not an empty list.
		if(detailId==null) {
			return null;
		}
		List<WmMaintenanceDetailArea> list= wmMaintenanceDetailAreaMapper.selectListByMainId(detailId);
		for(WmMaintenanceDetailArea area:list) {
			// The tree path name from companyAreaService is joined directly before the stored
			// name; the mapper's list is changed in place and returned.
			String areaName = companyAreaService.getTreePathNameByAreaId(area.getAreaId()) + area.getAreaName();
			area.setAreaName(areaName);
		}
		return list;
	}

}
