/*
 * Looks up a staff member's physiological feature record through a tk.mybatis Example that matches
 * the staff id and requires isValid to equal Global.TRUE, returning the first match or null when
 * none is found.
 */
package cn.belrilia.modules.health.service.base.impl.staff;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.base.staff.StaffPhysiologicalFeatureMapper;
import cn.belrilia.modules.health.entity.base.staff.StaffPhysiologicalFeature;
import cn.belrilia.modules.health.service.base.staff.IStaffPhysiologicalFeatureService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 员工生理特征表  ServiceImpl
 */
@DubboService
@Transactional(readOnly = true)
public class StaffPhysiologicalFeatureServiceImpl extends BaseServiceImpl<StaffPhysiologicalFeatureMapper, StaffPhysiologicalFeature>
	implements IStaffPhysiologicalFeatureService {
	@Autowired
	StaffPhysiologicalFeatureMapper staffPhysiologicalFeatureMapper;
	/**
	 * 获取{@code StaffPhysiologicalFeature} 实例
	 *
	 * @param staffId 员工ID
	 * @return 员工生理特征
     */
	@Override
	public StaffPhysiologicalFeature getStaffStaffPhysiologicalFeatureByStaffId(Long staffId){
		Example e = new Example(StaffPhysiologicalFeature.class);
		Example.Criteria c = e.createCriteria();
		c.andEqualTo(StaffPhysiologicalFeature.Fields.isValid, Global.TRUE)
		.andEqualTo(StaffPhysiologicalFeature.Fields.staffId, staffId);
		List<StaffPhysiologicalFeature> list = staffPhysiologicalFeatureMapper.selectByExample(e);
		StaffPhysiologicalFeature s = null;
		// Several valid rows may match; the first one returned is taken, and since no ordering is
		// set, which row that is stays unspecified when more than one exists.
		if(list!=null&&list.size()>0) {
			s = list.get(0);
		}
		return s;
	}
}
