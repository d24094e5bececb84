/*
 * Serves company declarations as a read-only Dubbo service. It pages the declarations of one
 * company and attaches to each one the detailed info fetched through the declaration info service.
 * It also offers a lookup by primary key and a lookup of an area record.
 */
package cn.belrilia.modules.health.supervise.service.harmFactorDeclare;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.entity.sys.SysArea;
import cn.belrilia.modules.health.supervise.dao.harmFactorDeclare.CompanyDeclareMapper;
import cn.belrilia.modules.health.supervise.entity.harmFactorDeclare.CompanyDeclare;
import cn.belrilia.modules.health.supervise.entity.harmFactorDeclare.DeclareInfo;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Transactional(readOnly=true)
@DubboService
public class CompanyDeclareServiceImpl extends BaseServiceImpl<CompanyDeclareMapper,CompanyDeclare> implements ICompanyDeclareService{

	@Autowired
	IDeclareInfoService declareInfoService;
	
	public PageInfo<CompanyDeclare> getDeclareInfoPage(JqGridParam param) {
		// Without a company id there is nothing to filter on, so null is returned instead of an
		// empty page.
		if(param.getCid() == null) return null;
		 // startPage must come directly before dao.select, because PageHelper pages only the next
		 // query. The later per-row getInfo calls run after that query and are therefore not
		 // paged.
		 PageHelper.startPage(param.getPage(), param.getRows());
		 CompanyDeclare example = new CompanyDeclare();
		 example.setCid(param.getCid());
		 List<CompanyDeclare> list = dao.select(example);
		 if(list !=null  && list.size() >0){
			 for(CompanyDeclare de : list){
				 DeclareInfo info = declareInfoService.getInfo(de.getId());
				 de.setInfo(info);
			 }
		 }
		return new PageInfo<>(list);
	}
	
	public CompanyDeclare getById(String id){
		return dao.selectByPrimaryKey(id);
	}

	/**
	 * 通过主建取地区中文名称
	 */
	public SysArea getCompanyDetailAdd(Long id) {
		return dao.getCompanyDetailAdd(id);
	}

}
