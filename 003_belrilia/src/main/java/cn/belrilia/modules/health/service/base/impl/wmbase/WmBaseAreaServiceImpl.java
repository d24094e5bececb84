/*
 * Stores and reads the areas linked to one warning-sign base record. adds replaces a base's whole
 * link set inside one write transaction, while reads run under the class-level read-only setting.
 */
package cn.belrilia.modules.health.service.base.impl.wmbase;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.base.wmbase.WmBaseAreaMapper;
import cn.belrilia.modules.health.entity.base.wmbase.WmBaseArea;
import cn.belrilia.modules.health.service.base.wmbase.IWmBaseAreaService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 警示标识基础表关联区域Service实现类
 */
@Service
@Transactional(readOnly = true)
public class WmBaseAreaServiceImpl extends BaseServiceImpl<WmBaseAreaMapper, WmBaseArea> implements IWmBaseAreaService {
	
	@Autowired
	WmBaseAreaMapper wmBaseAreaMapper;

	/**
	 * 批量添加警示标识关联区域
	 * @param areaList
	 * @param wmbaseId
	 * @param staffId
	 * @param cid
	 */
	@Override
	@Transactional(readOnly = false)
	public void adds(List<WmBaseArea> areaList, Long wmbaseId, Long staffId,Long cid) {
		// The existing links for this base and company are deleted first, so adds replaces the set
		// instead of appending; with a null wmbaseId the delete is skipped.
		WmBaseArea entity = new WmBaseArea();
		if(wmbaseId!=null) {
			entity.setCid(cid);
			entity.setBaseId(wmbaseId);
			this.delete(entity);
		}
		if(areaList!=null && areaList.size()>0) {
			for(WmBaseArea area : areaList){
				// Entries without an area id are dropped; each kept entry is stamped with wmbaseId
				// before it is saved.
				if(area.getAreaId()!=null) {
					area.setBaseId(wmbaseId);
					this.add(area, staffId,cid);
				}
			}
		}
	}

	/**
	 * 通过Id查询关联区域
	 * @param id
	 * @return
	 */
	@Override
	public List<WmBaseArea> getAreaListByBaseId(Long id) {
		WmBaseArea example =new WmBaseArea();
		example.setBaseId(id);
		example.setIsValid(true);
		return wmBaseAreaMapper.select(example);
	}

}
