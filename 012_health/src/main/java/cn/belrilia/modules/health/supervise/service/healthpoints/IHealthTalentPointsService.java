package cn.belrilia.modules.health.supervise.service.healthpoints;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.healthpoints.HealthTalentPoints;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * <p>
 * 职业卫生人才计分记录表 服务类
 * </p>
 */
public interface IHealthTalentPointsService extends IBaseService<HealthTalentPoints> {

	/**
	 * 
	 * <p>定时进行积分上报</p>
	 */
	void synHealthTalentPoints();

	/**
	 * <p>功能描述：人才计分记录表</p>
	 * @param jqGridParam
	 * @param cid
	 * @param staffName
	 * @return
	 */
	PageInfo<HealthTalentPoints> getListDataPage(JqGridParam jqGridParam, Long cid, String staffName);

	/**
	 * <p>功能描述:  单位积分详细</p>
	 */
	List<HealthTalentPoints> getListDataByCid(Long cid);

	/**
	 * <p>功能描述:  单位积分详细</p>
	 */
	PageInfo<HealthTalentPoints> getListDataPageByCid(Integer pageNum, Integer pageSize, Long cid);
}
