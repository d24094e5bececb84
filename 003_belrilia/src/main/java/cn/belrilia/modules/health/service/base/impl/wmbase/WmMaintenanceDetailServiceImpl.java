/*
 * Serves maintenance and repair records for a company id: a paged list, a full list, and a
 * work-item summary of reminder figures. Both list methods build a WmMaintenanceDetail filter from
 * cid, save state and sort order, start a data scope, and run selectListByState. They then fill
 * each row's contact name from the staff service and a joined area-name string from the area
 * service. The summary runs three queries under one captured data scope and adds two reminder
 * lists from the core-work correlation service. The class defaults to read-only transactions;
 * getWorkItemVo overrides this with a writable one.
 */
package cn.belrilia.modules.health.service.base.impl.wmbase;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.framework.service.datascope.DataScopeHelper;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.dao.base.wmbase.WmMaintenanceDetailMapper;
import cn.belrilia.modules.health.entity.base.wmbase.WmMaintenanceDetail;
import cn.belrilia.modules.health.entity.base.wmbase.WmMaintenanceDetailArea;
import cn.belrilia.modules.health.entity.base.wmbase.WmMaintenanceDetailWorkItemVo;
import cn.belrilia.modules.health.entity.datascope.DataScope;
import cn.belrilia.modules.health.entity.sys.SysCoreWorkModuleCorrelation;
import cn.belrilia.modules.health.enums.sys.coreWork.CoreWorkEnum;
import cn.belrilia.modules.health.service.base.company.ICompanyAreaService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.wmbase.IWmMaintenanceDetailAreaService;
import cn.belrilia.modules.health.service.base.wmbase.IWmMaintenanceDetailService;
import cn.belrilia.modules.health.service.sys.ISysCoreWorkModuleCorrelationService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * <p>
 * 维护检修记录 服务实现类
 * </p>
 *
 */
@DubboService
@Transactional(readOnly = true)
public class WmMaintenanceDetailServiceImpl extends BaseServiceImpl<WmMaintenanceDetailMapper, WmMaintenanceDetail> implements IWmMaintenanceDetailService {

    @Autowired
    WmMaintenanceDetailMapper wmMaintenanceDetailMapper;
	@Autowired
	ISysCoreWorkModuleCorrelationService sysCoreWorkModuleCorrelationService;
    @Autowired
    IWmMaintenanceDetailAreaService wmMaintenanceDetailAreaService;
    @Autowired
    ICompanyAreaService companyAreaService;
    @Autowired
    private IStaffInfoService stafInfoService;


	/**
	 * Returns an empty page without querying when param is null or its cid is null or 0; otherwise
	 * param's page and rows settings drive the paging.
	 */
	@Override
	public PageInfo<WmMaintenanceDetail> getListItemList(JqGridParam param,Boolean saveState) {
        if(param == null)
            return new PageInfo<>();
        if(param.getCid() == null ||  param.getCid() == 0)
			return new PageInfo<>();
		WmMaintenanceDetail detail = new WmMaintenanceDetail();
        detail.setCid(param.getCid());
        detail.setSaveState(saveState);
		// The client sort column is used only when it consists entirely of letters, digits,
		// underscores and dots, so sidx "update_date" with sord " DESC " becomes "update_date
		// desc"; an empty or rejected column falls back to newest update first.
		if(StringUtils.isNotEmpty(param.getSidx()) && param.getSidx().matches("[A-Za-z0-9_.]+"))
			detail.setOrder(param.getSidx() + " " + orderDirection(param.getSord()));
		else
			detail.setOrder("update_date desc");
        // PageHelper paging applies to the next query the thread runs, so startPage must stay
        // directly before selectListByState and ahead of the per-row lookups in the loop.
        PageHelper.startPage(param.getPage(), param.getRows());
        DataScopeHelper.startDataScope("warnmarkWmBase", "wm_maintenance_detail");
		List<WmMaintenanceDetail> list = wmMaintenanceDetailMapper.selectListByState(detail);
		for (WmMaintenanceDetail details : list){
			// Contact names are looked up one row at a time, so a page of n rows makes n staff
			// calls plus n area calls.
			details.setContactName(WmMaintenanceDetailServiceImpl.this.stafInfoService.getStaffNameIncludeDelStatusByStaffId(details.getContactId()));

            List<WmMaintenanceDetailArea> areas = wmMaintenanceDetailAreaService.getListByMainId(details.getId());
            // Area names are joined with " ;" in the order returned, so areas A and B give "A ;B";
            // a record with no areas leaves concatArea unset by this method.
            if (areas.size() > 0){
                String areaNames = null;
                for (WmMaintenanceDetailArea area : areas){
                    if (areaNames == null){
                        areaNames = area.getAreaName();
                    }else{
                        areaNames = areaNames +" ;"+ area.getAreaName();
                    }
                }
                details.setConcatArea(areaNames);
            }

		}

		return new PageInfo<>(list);
    }

    /**
     * Reduces sord to a fixed keyword: "desc" in any letter case, with surrounding spaces trimmed,
     * gives desc, while null or any other value gives asc.
     */
    private static String orderDirection(String sord) {
        return "desc".equalsIgnoreCase(sord == null ? null : sord.trim()) ? "desc" : "asc";
    }

    /**
     * Unpaged variant that always sorts by newest update and numbers the rows from 1 in result
     * order, so the third row gets serialNum 3.
     */
    @Override
    public List<WmMaintenanceDetail> getList(Long cid, Boolean saveState) {
        WmMaintenanceDetail detail = new WmMaintenanceDetail();
        detail.setCid(cid);
        detail.setSaveState(saveState);
        detail.setOrder("update_date desc");
        DataScopeHelper.startDataScope("warnmarkWmBase", "wm_maintenance_detail");
        List<WmMaintenanceDetail> list = wmMaintenanceDetailMapper.selectListByState(detail);
        int serialNum = 1;
        for (WmMaintenanceDetail details : list){
            details.setSerialNum(serialNum);
            details.setContactName(this.stafInfoService.getStaffNameIncludeDelStatusByStaffId(details.getContactId()));
            serialNum ++;
            List<WmMaintenanceDetailArea> areas = wmMaintenanceDetailAreaService.getListByMainId(details.getId());
            if (areas.size() > 0){
                String areaNames = null;
                for (WmMaintenanceDetailArea area : areas){
                    if (areaNames == null){
                        areaNames = area.getAreaName();
                    }else{
                        areaNames = areaNames +" ;"+ area.getAreaName();
                    }
                }
                details.setConcatArea(areaNames);
            }
        }
        return list;
    }


    /**
    * 由最大检修时间推算出的提醒日期≤当天时间  提醒
    *
    * @param cid
    * @return
    */
    private Integer getYearNum(Long cid) {
        // Shifts the latest maintenance time for cid twice through DateUtils.getDistanceDate to
        // get the reminder date. Returns 1 when that date is on or before now, and 0 otherwise,
        // including when the shifted date is null.
        Date time = this.dao.selectMaxMainteTimeByCid(cid);
        Date distanceDate = DateUtils.getDistanceDate(time, 1, 1);
        Date tipDate = DateUtils.getDistanceDate(distanceDate, 5, -1);
        if (tipDate != null && tipDate.getTime() <= new Date().getTime()) {
            return 1;
        }
        return 0;
    }
    /**
     * 保存状态为 在进行
     * @param cid
     * @return
     */
    private Integer getProceNum(Long cid) {
        // Counts records of cid where isValid is true and saveState equals Global.FALSE.
        Example example = new Example(WmMaintenanceDetail.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("cid", cid)
            .andEqualTo("isValid", true)
            .andEqualTo("saveState", Global.FALSE);
        return this.dao.selectCountByExample(example);
    }

    /**
     * 保存状态为 已完成
     * @param cid
     * @return
     */
    private Integer getCompleteNum(Long cid) {
        // Same count as getProceNum, but for saveState equal to Global.TRUE.
        Example example = new Example(WmMaintenanceDetail.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("cid", cid)
            .andEqualTo("isValid", true)
            .andEqualTo("saveState", Global.TRUE);
        return this.dao.selectCountByExample(example);
    }

    @Transactional
    @Override
    public WmMaintenanceDetailWorkItemVo getWorkItemVo(Long cid) {
        //当前默认为12个月内无检修维护记录  提醒
        WmMaintenanceDetailWorkItemVo item = new WmMaintenanceDetailWorkItemVo();
        // The scope is started once and captured, then set again before each later count, so all
        // three queries run under the same scope.
        DataScopeHelper.startDataScope("warnmarkWmBase", "wm_maintenance_detail");
        DataScope dataScope = DataScopeHelper.getDataScope();
        // yearNum is a 0 or 1 flag from getYearNum, not a number of records.
        Integer yearNum = getYearNum(cid);
        item.setYearNum(yearNum);
        DataScopeHelper.setDataScope(dataScope);
        Integer proceNum = getProceNum(cid);
        item.setProceNum(proceNum);
        DataScopeHelper.setDataScope(dataScope);
        Integer completeNum = getCompleteNum(cid);
        item.setCompleteNum(completeNum);

		List<SysCoreWorkModuleCorrelation> threeSimultaneityList = this.sysCoreWorkModuleCorrelationService.getListToRemind(CoreWorkEnum.threeSimultaneityManagement,
				CoreWorkEnum.WarningSigns, cid);

		// sizes totals both reminder lists, so 2 three-simultaneity items and 3 harm-factor areas
		// give 5.
		Integer sizes = threeSimultaneityList.size();

		//涉及危害因素

		List<SysCoreWorkModuleCorrelation> harmfactorManageAreaList = this.sysCoreWorkModuleCorrelationService.getListToRemind(CoreWorkEnum.harmfactorManageArea,
				CoreWorkEnum.WarningSigns,  cid);
		for (SysCoreWorkModuleCorrelation harmfactorManageArea : harmfactorManageAreaList){
			// Each harm-factor area's display name becomes the tree path name of its source
			// business id followed by its existing business name.
			String areaName = this.companyAreaService.getTreePathNameByAreaId(harmfactorManageArea.getSurceBusinessId()) + harmfactorManageArea.getBusinessName();
			harmfactorManageArea.setBusinessName(areaName);
		}
		sizes = sizes+harmfactorManageAreaList.size();
		item.setHarmfactorManageAreaList(harmfactorManageAreaList);
		item.setThreeSimultaneityList(threeSimultaneityList);
		item.setSizes(sizes);

        return item;
    }
}
