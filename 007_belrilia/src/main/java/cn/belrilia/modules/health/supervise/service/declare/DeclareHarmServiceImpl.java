/*
 * Reads and writes a declaration's harm section with its per-category detail rows.
 * getDeclareHarmByDecId picks the harm row for a declaration id and builds each category list
 * through declareHarmExtendService. For the chemical, radioactive, biological and other lists it
 * puts first a built row that carries a people count held on the parent row. addWithExtend inserts
 * the harm row, then its detail rows pointed at the new id.
 */
package cn.belrilia.modules.health.supervise.service.declare;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.declare.DeclareHarmMapper;
import cn.belrilia.modules.health.supervise.entity.declare.DeclareHarm;
import cn.belrilia.modules.health.supervise.entity.declare.DeclareHarmExtend;

import java.util.ArrayList;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class DeclareHarmServiceImpl extends BaseServiceImpl<DeclareHarmMapper, DeclareHarm> implements
	IDeclareHarmService {
	
	@Autowired
	IDeclareHarmExtendService declareHarmExtendService;
	
	@Override
	public DeclareHarm getDeclareHarmByDecId(Long decId) {
	    Example example = new Example(DeclareHarm.class);
	    example.createCriteria().andEqualTo("declareId",decId);
	    List<DeclareHarm> list = this.dao.selectByExample(example);
	    // Only the first matching row is used. No match returns null.
	    if(list!=null && list.size()>0){
		DeclareHarm harm = list.get(0);
		harm.setDustExtendList(this.declareHarmExtendService.getExtendsByCheckIdAndHarmType(harm.getId(), "粉尘"));
		List<DeclareHarmExtend> chems = new ArrayList<DeclareHarmExtend>();
		// The benzene count lives on the parent row, not in a detail row, so it is wrapped as a
		// row named "苯" and placed first in the chemical list. The built row has no id and is not
		// stored.
		DeclareHarmExtend ben = new DeclareHarmExtend();
		ben.setHarmName("苯");
		ben.setContactNum(harm.getHfChemistryBenzenePeoples());
		chems.add(ben);
		chems.addAll(this.declareHarmExtendService.getExtendsByCheckIdAndHarmType(harm.getId(), "化学因素"));
		harm.setChemExtendList(chems);
		harm.setPhysicalExtendList(this.declareHarmExtendService.getExtendsByCheckIdAndHarmType(harm.getId(), "物理因素"));
		List<DeclareHarmExtend> fs = new ArrayList<DeclareHarmExtend>();
		// The radioactive, biological and other lists follow the same pattern. A first row named
		// "总" holds the parent's category-wide count, followed by the stored detail rows. The dust
		// and physical lists get no such row.
		DeclareHarmExtend fst = new DeclareHarmExtend();
		fst.setHarmName("总");
		fst.setContactNum(harm.getHfRadioactivityPeoples());
		fs.add(fst);
		fs.addAll(this.declareHarmExtendService.getExtendsByCheckIdAndHarmType(harm.getId(), "放射因素"));
		harm.setRadioExtendList(fs);
		List<DeclareHarmExtend> sw = new ArrayList<DeclareHarmExtend>();
		DeclareHarmExtend swt = new DeclareHarmExtend();
		swt.setHarmName("总");
		swt.setContactNum(harm.getHfBiologyPeoples());
		sw.add(swt);
		sw.addAll(this.declareHarmExtendService.getExtendsByCheckIdAndHarmType(harm.getId(), "生物因素"));
		harm.setBiologyExtendList(sw);
		List<DeclareHarmExtend> qt = new ArrayList<DeclareHarmExtend>();
		DeclareHarmExtend qtt = new DeclareHarmExtend();
		qtt.setHarmName("总");
		qtt.setContactNum(harm.getHfOtherPeoples());
		qt.add(qtt);
		qt.addAll(this.declareHarmExtendService.getExtendsByCheckIdAndHarmType(harm.getId(), "其他因素"));
		harm.setOtherExtendList(qt);
		return harm;
	    }else{
		return null;
	    }
	}

	/**
	 * Runs in a writable transaction, which overrides the class read-only default. The detail list
	 * is read before add replaces harm with its returned copy, and that copy's id is set on each
	 * detail row. A null list stores only the harm row.
	 */
	@Override
	@Transactional(readOnly = false)
	public void addWithExtend(DeclareHarm harm) {
	    //新增附表值
	    List<DeclareHarmExtend> extendList = harm.getExtendList();
	    //添加主表值 获取新增主表对象id
	    harm = add(harm);
	    //绑上对象,并添加
	    if(extendList!=null){
		for(DeclareHarmExtend ex:extendList){
		    ex.setHarmId(harm.getId());
		    this.declareHarmExtendService.add(ex);
		}
	    }
	}
}
