/*
 * Reads and writes a declaration's health section with its per-category detail rows. Reading picks
 * the health row for a declaration id and builds the dust, chemical, physical and radioactive
 * lists from declareHealthExtendService. Writing inserts the health row first and then its detail
 * rows, linked by the new id.
 */
package cn.belrilia.modules.health.supervise.service.declare;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.declare.DeclareHealthMapper;
import cn.belrilia.modules.health.supervise.entity.declare.DeclareHealth;
import cn.belrilia.modules.health.supervise.entity.declare.DeclareHealthExtend;

import java.util.ArrayList;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class DeclareHealthServiceImpl extends BaseServiceImpl<DeclareHealthMapper, DeclareHealth> implements
	IDeclareHealthService {
	
	@Autowired
	IDeclareHealthExtendService declareHealthExtendService;
	
	@Override
	public DeclareHealth getDeclareHealthByDecId(Long decId) {
	    Example example = new Example(DeclareHealth.class);
	    example.createCriteria().andEqualTo("declareId",decId);
	    List<DeclareHealth> list = this.dao.selectByExample(example);
	    // Only the first matching row is used. No match returns null.
	    if(list!=null && list.size()>0){
		DeclareHealth health = list.get(0);
		health.setDustExtendList(this.declareHealthExtendService.getExtendsByCheckIdAndHarmType(health.getId(), "粉尘"));
		List<DeclareHealthExtend> hx = new ArrayList<DeclareHealthExtend>();
		// The benzene checked count is held on the parent row, so it becomes a built row named "苯"
		// at the head of the chemical list. It uses checkNum, where the harm section uses
		// contactNum, and it has no id.
		DeclareHealthExtend hxb = new DeclareHealthExtend();
		hxb.setHarmName("苯");
		hxb.setCheckNum(health.getHeaTchemistryBenzenePeoples());
		hx.add(hxb);
		hx.addAll(this.declareHealthExtendService.getExtendsByCheckIdAndHarmType(health.getId(), "化学因素"));
		health.setChemExtendList(hx);
		health.setPhysicalExtendList(this.declareHealthExtendService.getExtendsByCheckIdAndHarmType(health.getId(), "物理因素"));
		List<DeclareHealthExtend> fs = new ArrayList<DeclareHealthExtend>();
		// The radioactive list starts with a row named "总" holding the parent's total radioactive
		// count. The dust and physical lists contain only stored rows.
		DeclareHealthExtend fst = new DeclareHealthExtend();
		fst.setHarmName("总");
		fst.setCheckNum(health.getHeaRadioactivityPeoples());
		fs.add(fst);
		fs.addAll(this.declareHealthExtendService.getExtendsByCheckIdAndHarmType(health.getId(), "放射因素"));
		health.setRadioExtendList(fs);
		return health;
	    }else{
		return null;
	    }
	}

	/**
	 * Runs in a writable transaction, which overrides the read-only class default. The detail list
	 * is taken before add replaces health with its returned copy, and that copy's id is set on
	 * each detail row. A null list stores only the health row.
	 */
	@Override
	@Transactional(readOnly = false)
	public void addWithExtend(DeclareHealth health) {
	    //新增附表值
	    List<DeclareHealthExtend> extendList = health.getExtendList();
	    //添加主表值 获取新增主表对象id
	    health = add(health);
	    //绑上对象,并添加
	    if(extendList!=null){
		for(DeclareHealthExtend ex:extendList){
		    ex.setHealthId(health.getId());
		    this.declareHealthExtendService.add(ex);
		}
	    }
	}
}
