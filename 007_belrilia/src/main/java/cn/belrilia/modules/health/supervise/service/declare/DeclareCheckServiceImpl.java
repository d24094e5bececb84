/*
 * Reads and writes a declaration's check section together with its detail rows. Reading picks the
 * check row for a declaration id and attaches per-category detail lists fetched through
 * declareCheckExtendService, one query per harm-type label. Writing inserts the check first and
 * then its detail rows, each pointed at the new check id.
 */
package cn.belrilia.modules.health.supervise.service.declare;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.declare.DeclareCheckMapper;
import cn.belrilia.modules.health.supervise.entity.declare.DeclareCheck;
import cn.belrilia.modules.health.supervise.entity.declare.DeclareCheckExtend;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class DeclareCheckServiceImpl extends BaseServiceImpl<DeclareCheckMapper, DeclareCheck> implements
	IDeclareCheckService {
	
    	@Autowired
    	private IDeclareCheckExtendService declareCheckExtendService;

	@Override
	public DeclareCheck getDeclareCheckByDecId(Long decId) {
	    Example example = new Example(DeclareCheck.class);
	    example.createCriteria().andEqualTo("declareId",decId);
	    List<DeclareCheck> list = this.dao.selectByExample(example);
	    
	    // When several rows match, only the first is used. No matching row yields null.
	    if(list!=null && list.size()>0){
		DeclareCheck check = list.get(0);
		// 获取粉尘因素
		check.setDustExtendList(this.declareCheckExtendService.getExtendsByCheckIdAndHarmType(check.getId(), "粉尘"));
		// 获取化学因素
		check.setChemExtendList(this.declareCheckExtendService.getExtendsByCheckIdAndHarmType(check.getId(), "化学因素"));
		// 获取物理因素
		check.setPhysicalExtendList(this.declareCheckExtendService.getExtendsByCheckIdAndHarmType(check.getId(), "物理因素"));
		// 获取放射因素
		check.setRadioExtendList(this.declareCheckExtendService.getExtendsByCheckIdAndHarmType(check.getId(), "放射因素"));
		// 获取生物其他因素
		List<DeclareCheckExtend> bios = this.declareCheckExtendService.getExtendsByCheckIdAndHarmType(check.getId(), "生物因素");
		List<DeclareCheckExtend> others = this.declareCheckExtendService.getExtendsByCheckIdAndHarmType(check.getId(), "其他因素");
		// Biological and other rows are merged into one list, with biological rows first. This
		// mutates the list the mapper returned for the biological query.
		bios.addAll(others);
		check.setOtherExtendList(bios);
		return check;
	}else{
	    return null;
	}
	
	}

	/**
	 * Runs in a writable transaction, which overrides the class-level read-only setting.
	 */
	@Override
	@Transactional(readOnly = false)
	public void addWithExtend(DeclareCheck check) {
	    //新增附表值
	    List<DeclareCheckExtend> extendList = check.getCheckExtendList();
	    //添加主表值 获取新增主表对象id
	    check = add(check);
	    //绑上对象,并添加
	    if(extendList!=null){
		// The detail list is read before add, because check is then replaced by add's return
		// value, and each detail row takes that object's id. A null list stores only the check
		// row.
		for(DeclareCheckExtend ex:extendList){
		    ex.setCheckId(check.getId());
		    this.declareCheckExtendService.add(ex);
		}
	    }
	}
}
