/*
 * Serves guidance-construction data by region. getDetailByAreaId looks up the area's level through
 * the area provider and passes it, together with the area id, to the mapper. listData pages either
 * city-level or district-level rows, depending on the requested area level and the areaShow flag.
 * countByAreaId returns the mapper's aggregate for the same query parameters.
 */
package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.compliance.dao.ComplianceGuideConstructionMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceGuideConstruction;
import cn.belrilia.modules.health.compliance.model.ComplianceGuideConstructioParam;
import cn.belrilia.modules.health.compliance.vo.ComplianceGuideConstructionVo;
import cn.belrilia.modules.platform.model.AreaModel;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 服务实现类
 * </p>
 *
 */
@Transactional
@Slf4j
@DubboService
public class ComplianceGuideConstructionServiceImpl extends BaseServiceImpl<ComplianceGuideConstructionMapper, ComplianceGuideConstruction> implements IComplianceGuideConstructionService {

	@Autowired
	private ISysAreaProvideService areaProvideService;


	/**
	 * Expects getAreaById to return an area; a null result fails at getLevel with a
	 * NullPointerException.
	 */
	public List<ComplianceGuideConstruction> getDetailByAreaId(Long areaId, Boolean thisLevel){
		AreaModel area = areaProvideService.getAreaById(areaId);
		return dao.getDetailByAreaId(areaId, area.getLevel(),thisLevel);
	}

	public PageInfo<ComplianceGuideConstructionVo> listData(JqGridParam param, ComplianceGuideConstructioParam queryParam) {
		// PageHelper paging binds to the next mapper query on this thread, so no other query may
		// run before the dao call below.
		PageHelper.startPage(param.getPage(), param.getRows());
		List<ComplianceGuideConstructionVo> list = new ArrayList<>();
		// Level 1 or lower with areaShow false reads city rows, e.g. level 1 and areaShow false;
		// level 2, or areaShow true, reads district rows. A null areaLevel or areaShow throws on
		// unboxing.
		if(queryParam.getAreaLevel().byteValue() <=1 && !queryParam.getAreaShow()){
			//查询市级
			list = dao.listDataByCity(queryParam);
		}else{
			//查询区县级
			list = dao.listDataByArea(queryParam);
		}
		return new PageInfo<>(list);
	}

	public ComplianceGuideConstructionVo countByAreaId(ComplianceGuideConstructioParam queryParam) {
		return dao.countByArea(queryParam);
	}

}
