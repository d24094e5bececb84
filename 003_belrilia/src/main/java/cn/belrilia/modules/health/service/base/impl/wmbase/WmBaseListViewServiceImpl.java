/*
 * Builds list views of warning-sign base records for a grid and for a company-wide listing. The
 * paged query turns grid search fields into filter values on a WmBaseListView probe, restricts the
 * sort text, starts PageHelper paging and then chooses one of two mapper queries by the area list.
 * The per-company listing fills each row's area name from the full base record or from the company
 * area tree.
 */
package cn.belrilia.modules.health.service.base.impl.wmbase;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.jqgrid.ParamSeachFieldVO;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.dao.base.wmbase.WmBaseListViewMapper;
import cn.belrilia.modules.health.entity.base.wmbase.WmBase;
import cn.belrilia.modules.health.entity.base.wmbase.WmBaseListView;
import cn.belrilia.modules.health.service.base.company.ICompanyAreaService;
import cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.wmbase.IWmBaseListViewService;
import cn.belrilia.modules.health.service.base.wmbase.IWmBaseService;
import cn.belrilia.modules.health.service.base.wmbase.IWmContentTypeService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * 警示标识基础表ListViewService实现类
 */
@DubboService
@Transactional(readOnly = true)
public class WmBaseListViewServiceImpl extends BaseServiceImpl<WmBaseListViewMapper, WmBaseListView> implements IWmBaseListViewService {
	
	@Autowired
	WmBaseListViewMapper wmBaseListViewMapper;
	@Autowired
	private ICompanyAreaService companyAreaService;
	@Autowired
	private IStaffInfoService staffInfoService;
	@Autowired
	private IWmBaseService wmBaseService;
	@Autowired
	IOccupationalRiskFactorsService occupationalRiskFactorsService;
	@Autowired
	IWmContentTypeService wmContentTypeServiceImpl;

	/**
	 * 查询分页警示标识基础表ListView
	 * @param param
	 * @param areaId 区域标识
	 * @param signType 标识类型
	 * @param areaIds 工作场所
	 * @return
	 */
	@Override
	public PageInfo<WmBaseListView> getWmBaseListItemList(JqGridParam param, Long areaId, Long signType, List<Long> areaIds) {
		// A null param, or a null or zero company id below, yields an empty PageInfo.
		if (param == null) {
			return new PageInfo<WmBaseListView>();
		}
		if (param.getCid() != null && param.getCid() != 0L) { 
			WmBaseListView wmbase = new WmBaseListView();
			wmbase.setCid(param.getCid());
			// Explicit areaId and signType arguments are applied first; matching grid search
			// fields below overwrite them, e.g. signType 2 with a signType field of 3 queries type
			// 3.
			if (areaId!=null) {
				wmbase.setAreaId(areaId);
			}
			if(signType!=null) {
				wmbase.setSignType(signType);
			}
			if(param.getPostDatas()!=null) {
				for (ParamSeachFieldVO sField : param.getPostDatas()) {
					if("keyword".equals(sField.getSearchField())){
						// Empty values are skipped so Long.valueOf never sees an empty string;
						// search fields other than these four are ignored.
						if(!"".equals(sField.getSearchValue())) {
							wmbase.setKeyword(sField.getSearchValue());
						}
						continue;
					}
					if("signType".equals(sField.getSearchField())){
						if(!"".equals(sField.getSearchValue())) {
							wmbase.setSignType(Long.valueOf(sField.getSearchValue()));
						}
						continue;
					}
					if("areaId".equals(sField.getSearchField())){
						if(!"".equals(sField.getSearchValue())) {
							wmbase.setAreaId(Long.valueOf(sField.getSearchValue()));
						}
						continue;
					}
					if("managerId".equals(sField.getSearchField())){
						if(!"".equals(sField.getSearchValue())) {
							wmbase.setManagerId(Long.valueOf(sField.getSearchValue()));
						}
						continue;
					}
				}
			}
			// The order string is built from request text, so sidx is used only when it matches
			// the pattern; otherwise the newest records come first.
			if (StringUtils.isNotEmpty(param.getSidx()) && param.getSidx().matches("[A-Za-z0-9_.]+")) {
				// 排序字段只允许字母、数字、下划线和点，排序方向只允许 asc/desc
				String sord = "desc".equalsIgnoreCase(param.getSord()) ? "desc" : "asc";
				wmbase.setOrder(param.getSidx() + " " + sord);
			} else {
				wmbase.setOrder("create_date desc");
			}
			// PageHelper pages the next query run on this thread, so the mapper call must follow
			// directly.
			PageHelper.startPage(param.getPage(), param.getRows());
			List<WmBaseListView> list = null;
			// A null areaIds means no workplace limit; an empty list returns an empty page without
			// a query; otherwise the list replaces the single areaId, e.g. areaId 3 with areaIds
			// [5, 7] searches only 5 and 7.
			if(areaIds==null) {
				list = wmBaseListViewMapper.selectList(wmbase);
			}else if(areaIds.isEmpty()) {
				list = new ArrayList<WmBaseListView>();
			}else {
				wmbase.setAreaIds(areaIds);
				wmbase.setAreaId(null);
				list = wmBaseListViewMapper.selectListByAreaIds(wmbase);
			}
			return new PageInfo<WmBaseListView>(list);
		}
		return new PageInfo<WmBaseListView>();
	}
	
	/**
	 * 查询警示标识基础记录表 根据企业Id
	 * @param cid
	 * @return
	 */
	@Override
	public List<WmBaseListView> getWmbaseListByCid(Long cid){
		WmBaseListView wmbase = new WmBaseListView();
		wmbase.setCid(cid);
		wmbase.setOrder("update_date desc");
		List<WmBaseListView> list = wmBaseListViewMapper.selectList(wmbase);
		// Each row costs one base lookup, plus an area-tree lookup when the base has no area name.
		for(WmBaseListView view :list) {
			WmBase wm = wmBaseService.getById(view.getId());
			//警示标识关联区域名称
			if(wm.getAreaName()!=null) {
			 view.setAreaName(wm.getAreaName());
			}else {
			// The tree path name is joined directly in front of the view's own area name, with
			// nothing between.
			String areaName=companyAreaService.getTreePathNameByAreaId(view.getAreaId());
			view.setAreaName(areaName+view.getAreaName());
			}
		}
		return list;
	}

	@Override
	public List<WmBaseListView> getWmbaseListByCidAndYear(Long cid, Integer year) {
		// Returns a new empty list for every call; cid and year are not read.
		return new ArrayList<>();
	}
}
