/*
 * Reads and maintains staff attachments on top of BaseServiceImpl. Both staff-based queries return
 * only rows with isValid TRUE, and deletion is soft: it clears isValid through update instead of
 * removing the row, so deleted attachments drop out of those queries.
 */
package cn.belrilia.modules.health.service.base.impl.staff;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.base.staff.StaffAttachmentMapper;
import cn.belrilia.modules.health.entity.base.staff.StaffAttachment;
import cn.belrilia.modules.health.service.base.staff.IStaffAttachmentService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * Reads run read-only; each write method opens its own writable transaction.
 */
@DubboService
@Transactional(readOnly=true)
public class StaffAttachmentServiceImpl extends BaseServiceImpl<StaffAttachmentMapper,StaffAttachment> implements IStaffAttachmentService {

	@Autowired
	StaffAttachmentMapper staffAttachmentMapper;
	
	@Override
	public List<StaffAttachment> getStaffAttachmentsByStaffId(Long staffId) {
		Example e = new Example(StaffAttachment.class);
		Example.Criteria c = e.createCriteria();

		c.andEqualTo("isValid",Global.TRUE).andEqualTo("staffId", staffId);
		return staffAttachmentMapper.selectByExample(e);
	}

	public StaffAttachment getStaffAttachmentById(Long id) {
		return this.getById(id);
	}

	public PageInfo<StaffAttachment> getStaffAttachmentsDataByStaffId(JqGridParam param, Long staffInfoId) {
		Example e = new Example(StaffAttachment.class);
		Example.Criteria c = e.createCriteria();

		c.andEqualTo("isValid",Global.TRUE).andEqualTo("staffId", staffInfoId);
		// PageHelper pages the next query on the thread, so startPage must sit directly before
		// selectByExample; PageInfo then reads the total and page data from the returned list.
		PageHelper.startPage(param.getPage(), param.getRows());
		List<StaffAttachment> list = staffAttachmentMapper.selectByExample(e);

		return new PageInfo<>(list);
	}

	@Transactional(readOnly=false)
	public StaffAttachment addStaffAttachmentSubmit(StaffAttachment staffAttachment, Long loginStaffId, Long cid) {
		return this.add(staffAttachment, loginStaffId, cid);
	}

	@Transactional(readOnly=false)
	public void editStaffAttachmentSubmit(StaffAttachment staffAttachment, Long loginStaffId, Long cid) {
		this.update(staffAttachment, loginStaffId);
	}

	@Transactional(readOnly=false)
	public void deleteStaffAttachmentById(Long id, Long loginStaffId, Long cid) {
		// A fresh object carrying only the id and isValid FALSE is passed to update with the login
		// staff id.
		StaffAttachment staffAttachment = new StaffAttachment();
		staffAttachment.setId(id);
		staffAttachment.setIsValid(Global.FALSE);
		this.update(staffAttachment, loginStaffId);
	}

}
