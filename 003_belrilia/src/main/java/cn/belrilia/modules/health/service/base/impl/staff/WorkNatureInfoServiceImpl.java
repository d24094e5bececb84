/*
 * Keeps per-staff work nature records: it seeds one default record for each WorkNatureEnum value,
 * pages through a staff's valid records, seeds defaults when a staff has none, and lists records
 * by company id and type. Transactions are read-only by default, and the writing methods override
 * that with readOnly false.
 */
package cn.belrilia.modules.health.service.base.impl.staff;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.base.staff.WorkNatureInfoMapper;
import cn.belrilia.modules.health.entity.base.staff.WorkNatureInfo;
import cn.belrilia.modules.health.enums.staff.WorkNatureEnum;
import cn.belrilia.modules.health.service.base.staff.IWorkNatureInfoService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 工作性质信息
 */
@SuppressWarnings("Duplicates")
@DubboService
@Transactional(readOnly = true)
public class WorkNatureInfoServiceImpl extends BaseServiceImpl<WorkNatureInfoMapper, WorkNatureInfo> implements IWorkNatureInfoService {

	@Autowired
	private WorkNatureInfoMapper workNatureInfoMapper;
	
	/**
	 * Each enum constant becomes one record flagged as default and stored through the inherited
	 * add.
	 */
	@Transactional(readOnly = false)
	public void addDefaultInfoByStaffId(Long staffId, Long cid) {
		
		for (WorkNatureEnum nature : WorkNatureEnum.values()) {
			WorkNatureInfo info = new WorkNatureInfo();
			info.setCid(cid);
			info.setStaffId(staffId);
			info.setIsDefault(true);
			info.setNature(nature.getValue());
			info.setNatureName(nature.getName());
			add(info);
		}
		
	}
	
	/** 根据员工id分页获取工作性质信息
	 * @param param
	 * @param staffId
	 * @return
	 */
	public PageInfo<WorkNatureInfo> getWorkNatureInfoByStaffId(
			JqGridParam param, Long staffId) {
		// PageHelper pages only the next query, so startPage must stay directly before
		// selectByExample.
		PageHelper.startPage(param.getPage(), param.getRows());
		Example example = new Example(WorkNatureInfo.class);
		example.createCriteria().andEqualTo("staffId", staffId)
		.andEqualTo("isValid", true);
		List<WorkNatureInfo> list = workNatureInfoMapper.selectByExample(example);
		return new PageInfo<WorkNatureInfo>(list);
	}

	/** 根据员工id,判断是否有工作性质信息,无则添加默认信息
	 * @param staffId
	 * @return
	 */
	@Transactional(readOnly = false)
	public Boolean haveWorkNatureDataByStaffId(Long staffId, Long cid) {
		Example example = new Example(WorkNatureInfo.class);
		example.createCriteria().andEqualTo("staffId", staffId)
			.andEqualTo("isValid", true);
		List<WorkNatureInfo> list = workNatureInfoMapper.selectByExample(example);
		// Returns true only when valid records already existed; otherwise it seeds the defaults
		// and returns false, even though records now exist.
		if (list != null && list.size() > 0) {
			return true;
		} else {
			addDefaultInfoByStaffId(staffId,cid);
			return false;
		}
	}

	@Override
	public List<WorkNatureInfo> getWorkInfoListByCid(Long cid, Byte type) {
		// A null company id gives null, not an empty list.
		if (cid==null){return null;}
		return workNatureInfoMapper.selectByCidAndType(cid,type);
	}
}
