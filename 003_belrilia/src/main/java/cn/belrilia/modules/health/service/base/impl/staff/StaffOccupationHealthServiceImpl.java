/*
 * Reads and saves staff occupational health records, taking into account only rows whose isValid
 * equals Global.TRUE. Lookups build tk.mybatis Example criteria and query through the injected
 * mapper. Edits choose between insert and update based on whether the record already has an id.
 * getStaffOccupationHealthByStaffIdByCid supplies the per-company list that the export service
 * turns into a map keyed by staff id.
 */
package cn.belrilia.modules.health.service.base.impl.staff;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.base.staff.StaffOccupationHealthMapper;
import cn.belrilia.modules.health.entity.base.staff.StaffOccupationHealth;
import cn.belrilia.modules.health.service.base.staff.IStaffOccupationHealthService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 员工职业健康记录表  ServiceImpl
 */
@DubboService
@Transactional(readOnly = true)
public class StaffOccupationHealthServiceImpl extends BaseServiceImpl<StaffOccupationHealthMapper, StaffOccupationHealth>
	implements IStaffOccupationHealthService {
	@Autowired
	StaffOccupationHealthMapper staffOccupationHealthMapper;

	/**
	 * 获取StaffOccupationHealth对象
	 * @param staffId 员工ID
	 * @return 第一条有效记录, 没有则为 null
	 */
	@Override
	public StaffOccupationHealth getStaffOccupationHealthByStaffId(Long staffId) {
		Example e = new Example(StaffOccupationHealth.class);
		Example.Criteria c = e.createCriteria();
		c.andEqualTo(StaffOccupationHealth.Fields.isValid, Global.TRUE)
		.andEqualTo(StaffOccupationHealth.Fields.staffId, staffId);
		List<StaffOccupationHealth> list = staffOccupationHealthMapper.selectByExample(e);
		StaffOccupationHealth s = null;
		// Several valid rows may match one staff member; only the first one returned is used, and
		// no ordering is set.
		if(list!=null&&list.size()>0) {
			s = list.get(0);
		}
		return s;
	}

	/**
	 * 新增或更新 StaffOccupationHealth 对象
	 *
	 * @param staffOccupationHealth 职业健康
	 * @param loginStaffId 操作人ID
	 * @param cid cid
	 */
	@Transactional(readOnly = false)
	public void editStaffOccupationHealthSubmit(StaffOccupationHealth staffOccupationHealth,Long loginStaffId,Long cid){
		// A null record is ignored. A null id means a new record, passed to add with the operator
		// and cid; otherwise update gets the operator only.
		if(staffOccupationHealth!=null){
			if(staffOccupationHealth.getId()==null){
				this.add(staffOccupationHealth, loginStaffId, cid);
			}else{
				this.update(staffOccupationHealth, loginStaffId);
			}
		}
	}

	/**
	 * 某个组织 StaffOccupationHealth 对象
	 *
	 * @param cid cid
	 */
	@Override
	public List<StaffOccupationHealth> getStaffOccupationHealthByStaffIdByCid(Long cid){
		Example e = new Example(StaffOccupationHealth.class);
		Example.Criteria c = e.createCriteria();
		c.andEqualTo(StaffOccupationHealth.Fields.isValid, Global.TRUE)
		.andEqualTo(StaffOccupationHealth.Fields.cid, cid);
		// Returns every valid record for the company, which can include several per staff member.
		return staffOccupationHealthMapper.selectByExample(e);
	}
}
