/*
 * Attaches picture files to a warning-sign base record and lists the valid ones for a base. adds
 * only appends: it deletes nothing before saving the new rows.
 */
package cn.belrilia.modules.health.service.base.impl.wmbase;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.base.wmbase.WmBaseFileMapper;
import cn.belrilia.modules.health.entity.base.wmbase.WmBaseFile;
import cn.belrilia.modules.health.service.base.wmbase.IWmBaseFileService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 警示标识基础表图片Service实现类
 */
@DubboService
@Transactional(readOnly = true)
public class WmBaseFileServiceImpl extends BaseServiceImpl<WmBaseFileMapper, WmBaseFile> implements IWmBaseFileService {
	
	@Autowired
	WmBaseFileMapper wmBaseFileMapper;

	/**
	 * 批量添加警示标识基础表图片
	 * @param photoFileIds
	 * @param wmbaseId
	 * @param staffId
	 * @param cid
	 */
	@Transactional(readOnly = false)
	@Override
	public void adds(String[] photoFileIds, Long wmbaseId, Long staffId, Long cid) {
		if(photoFileIds!=null) {
			// A single entity is reused; its id is cleared after each add so the next file is
			// saved as its own row. Ids are parsed with Long.valueOf, so each must be a decimal
			// number.
			WmBaseFile file = new WmBaseFile();
			file.setBaseId(wmbaseId);
			int length = photoFileIds.length;
			if(length >0) {
				for(int i=0;i<length;i++) {
					file.setFileId(Long.valueOf(photoFileIds[i]));
					this.add(file, staffId,cid);
					file.setId(null);
				}
			}
		}
	}
	
	/**
	 * 通过警示标识基础表Id查询图片
	 * @param wmbaseId
	 * @return
	 */
	@Override
	public List<WmBaseFile> getListByWmBaseId(Long wmbaseId) {
		if(null == wmbaseId) {
			return null;
		}
		// Filters on the entity properties isValid and baseId, so only valid pictures of this base
		// are returned.
		Example example = new Example(WmBaseFile.class);
		 example.createCriteria()
		 .andEqualTo("isValid", Global.TRUE)
		 .andEqualTo("baseId", wmbaseId);
		 return this.getListByExample(example);
	}

}
