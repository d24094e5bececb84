/*
 * Lists the valid self-check item groups for one archive type, using a tk.mybatis Example
 * criterion on docType and isValid.
 */
package cn.belrilia.modules.health.service.archive.impl;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.archive.ArchiveCheckItemGroupMapper;
import cn.belrilia.modules.health.entity.archive.ArchiveCheckItemGroup;
import cn.belrilia.modules.health.service.archive.IArchiveCheckItemGroupService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class ArchiveCheckItemGroupServiceImpl extends BaseServiceImpl<ArchiveCheckItemGroupMapper, ArchiveCheckItemGroup> implements IArchiveCheckItemGroupService {
	
	/**
	 * Returns the groups whose docType matches and whose isValid equals Global.TRUE. It returns an
	 * empty list when no group matches.
	 */
	public List<ArchiveCheckItemGroup> getCheckItemGroupByDoctype(byte docType) {
		Example example=new Example(ArchiveCheckItemGroup.class);
		example.createCriteria().andEqualTo("docType", docType).andEqualTo("isValid", Global.TRUE);
		return this.getListByExample(example);
	}
	
	
}
