/*
 * Saves and looks up the content types linked to a warning-sign base record. adds rebuilds a
 * base's link set in one write transaction; the getters use custom mapper queries and return null
 * for a null base id.
 */
package cn.belrilia.modules.health.service.base.impl.wmbase;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.base.wmbase.WmBaseContentMapper;
import cn.belrilia.modules.health.entity.base.wmbase.WmBaseContent;
import cn.belrilia.modules.health.service.base.wmbase.IWmBaseContentService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * 警示标识基础表关联信息Service实现类
 */
@DubboService
@Transactional(readOnly = true)
public class WmBaseContentServiceImpl extends BaseServiceImpl<WmBaseContentMapper, WmBaseContent> implements IWmBaseContentService {
	
	@Autowired
	WmBaseContentMapper wmBaseContentMapper;

	/**
	 * 批量添加警示标识基础表关联信息
	 * @param contentIds
	 * @param wmbaseId
	 * @param staffId
	 * @param cid
	 * @param singType
	 */
	@Override
	@Transactional(readOnly = false)
	public void adds(String[] contentIds, Long wmbaseId, Long staffId, Long cid, Long singType) {
		WmBaseContent entity = new WmBaseContent();
		if(wmbaseId!=null) {
			entity.setBaseId(wmbaseId);
			entity.setCid(cid);
			// The old links of this base and company are cleared first, so the call replaces
			// rather than appends; a null wmbaseId skips the clear.
			this.delete(entity);
		}
		if(contentIds!=null) {
			// One entity is reused for every id; its id is cleared after each add so the next pass
			// is not saved with the previous row's id.
			WmBaseContent content = new WmBaseContent();
			content.setBaseId(wmbaseId);
			int length = contentIds.length;
			if(length >0) {
				for(int i=0;i<length;i++) {
					content.setSignType(singType);
					// A non-numeric id makes Long.valueOf throw, which rolls back the earlier
					// delete under Spring's default rollback rules.
					content.setCtypeId(Long.valueOf(contentIds[i]));
					this.add(content, staffId,cid);
					content.setId(null);
				}
			}
		}
	}
	
	/**
	 * 通过警示标识基础表Id查询所有警示标识关联信息
	 * @param wmbaseId
	 * @return
	 */
	@Override
	public List<WmBaseContent> getListByWmBaseId(Long wmbaseId) {
		if(null == wmbaseId) {
			return null;
		}
		return wmBaseContentMapper.selectListByWmBaseId(wmbaseId);
	}

	/**
	 * 通过样式Id查询关联信息
	 * @param wmbaseId
	 * @param typeId
	 * @return
	 */
	@Override
	public WmBaseContent getContentByWmBaseId(Long wmbaseId, Long typeId) {
		if(null == wmbaseId) {
			return null;
		}
		List<WmBaseContent> list=wmBaseContentMapper.selectByWmBaseId(wmbaseId, typeId);
		// An empty result gives null; otherwise only the first match is returned.
		if(list.size()>0){
			return list.get(0);
		}
		return null;
	}

}
