package cn.belrilia.modules.health.newcompliance.service.home;

import cn.belrilia.modules.health.compliance.vo.home.HomeComplianceBasicVo;
import cn.belrilia.modules.health.compliance.vo.home.HomeComplianceGuideVo;
import cn.belrilia.modules.health.compliance.vo.home.HomeComplianceHeadlineVo;
import cn.belrilia.modules.health.compliance.vo.home.HomeComplianceIndustryDisVo;
import cn.belrilia.modules.health.compliance.vo.home.HomeComplianceInfoVo;
import cn.belrilia.modules.health.compliance.vo.home.HomeComplianceRemindVo;
import cn.belrilia.modules.health.newcompliance.model.home.NewHomeComplianceModel;

import java.util.List;

/**
 * Each method fills one home-page compliance section from the same NewHomeComplianceModel, except
 * getHasThisLevel, which needs only a company ID. The results are display VOs for the home page,
 * so changing a method's return type changes what that section's callers receive.
 */
public interface INewHomeComplianceService {

	/**
	 * 获取基础信息
	 * @param model
	 * @return
	 */
	HomeComplianceBasicVo getBasicVo(NewHomeComplianceModel model);

	/**
	 * 获取头条信息
	 * @param model
	 * @return
	 */
	HomeComplianceHeadlineVo getHeadlineVo(NewHomeComplianceModel model);

	/**
	 * 指标提醒
	 * @param model
	 * @return
	 */
	HomeComplianceRemindVo getRemindVo(NewHomeComplianceModel model);

	/**
	 * 合规指引
	 * @param model
	 * @return
	 */
	List<HomeComplianceGuideVo> getGuideVoList(NewHomeComplianceModel model);

	/**
	 * 行业分布
	 * @param model
	 * @return
	 */
	HomeComplianceIndustryDisVo getIndustryDisVo(NewHomeComplianceModel model);

	/**
	 * 是否存在该等级
	 * @param cid
	 * @return
	 */
	boolean getHasThisLevel(Long cid);

	/**
	 * 公告信息
	 * @param model
	 * @return
	 */
	List<HomeComplianceInfoVo> getInfoVo(NewHomeComplianceModel model);
}
