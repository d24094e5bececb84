/*
 * Keeps the links between a warning-sign base record and harm factors. adds swaps the whole set
 * for a base inside one write transaction; getListByWmbaseId reads it back through a custom mapper
 * query.
 */
package cn.belrilia.modules.health.service.base.impl.wmbase;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.base.wmbase.WmBaseHarmMapper;
import cn.belrilia.modules.health.entity.base.wmbase.WmBaseHarm;
import cn.belrilia.modules.health.service.base.wmbase.IWmBaseHarmService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * 警示标识基础数据与危害因素关联表Service实现类
 */
@DubboService
@Transactional(readOnly = true)
public class WmBaseHarmServiceImpl extends BaseServiceImpl<WmBaseHarmMapper, WmBaseHarm> implements IWmBaseHarmService {
	
	@Autowired
	WmBaseHarmMapper wmBaseHarmMapper;

	/**
	 * 批量添加警示标识与危害因素关联关系
	 * @param harmfactorid
	 * @param wmbaseId
	 * @param staffId
	 * @param cid
	 */
	@Transactional(readOnly = false)
	@Override
	public void adds(String[] harmfactorid, Long wmbaseId, Long staffId, Long cid) {
		// Old links of this base are removed before the new ones go in, so the call replaces the
		// set; no company id is put on the delete filter, and the delete runs even when wmbaseId
		// is null.
		WmBaseHarm entity = new WmBaseHarm();
		entity.setBaseId(wmbaseId);
		this.delete(entity);
		if(harmfactorid!=null) {
			WmBaseHarm harm = new WmBaseHarm();
			harm.setBaseId(wmbaseId);
			int length = harmfactorid.length;
			if(length >0) {
				for(int i=0;i<length;i++) {
					harm.setHarmId(Long.valueOf(harmfactorid[i]));
					this.add(harm, staffId,cid);
					// Cleared so the reused entity is saved as a new row on the next pass.
					harm.setId(null);
				}
			}
		}
	}

	/**
	 * 通过警示标识Id查询关联关系
	 * @param wmbaseId
	 * @return
	 */
	@Override
	public List<WmBaseHarm> getListByWmbaseId(Long wmbaseId) {
		if(null == wmbaseId) {
			return null;
		}
		List<WmBaseHarm> list = wmBaseHarmMapper.selectListByWmbaseId(wmbaseId);
		return  list;
	}
}
