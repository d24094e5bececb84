/*
 * Read-only service that returns the valid self-check items configured for one archive type.
 * ArchiveCheckServiceImpl uses these items as the scoring scheme.
 */
package cn.belrilia.modules.health.service.archive.impl;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.archive.ArchiveCheckItemMapper;
import cn.belrilia.modules.health.entity.archive.ArchiveCheckItem;
import cn.belrilia.modules.health.service.archive.IArchiveCheckItemService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class ArchiveCheckItemServiceImpl extends BaseServiceImpl<ArchiveCheckItemMapper, ArchiveCheckItem> implements IArchiveCheckItemService{

	/**
	 * Matches on docType and isValid equal to Global.TRUE. The caller scores every returned item,
	 * so an empty list gives a zero denominator there.
	 */
	@Override
	public List<ArchiveCheckItem> getItemListByType(byte docType) {
		Example example=new Example(ArchiveCheckItem.class);
		example.createCriteria().andEqualTo("docType", docType).andEqualTo("isValid", Global.TRUE);
		return this.getListByExample(example);
		
	}

}
