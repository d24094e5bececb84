package cn.belrilia.modules.health.service.work.harmFactorDeclare;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.harmFactorDeclare.HarmFactorDeclare;
import cn.belrilia.modules.health.entity.work.harmFactorDeclare.HarmFactorDeclareVO;
import cn.belrilia.modules.health.vo.summary.BaseSummaryVO;
import cn.belrilia.modules.health.vo.work.harmFactorDeclare.CompanyDecBaseInfoVo;
import cn.belrilia.modules.health.vo.work.harmFactorDeclare.HarmFactorDecWorkItemVo;
import cn.belrilia.modules.health.vo.work.judge.HarmFactorDeclareInform;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * Service for harm factor declarations, typed to HarmFactorDeclare through IBaseService. Most
 * queries are scoped by a company id passed as cid.
 */
public interface IHarmFactorDeclareService extends IBaseService<HarmFactorDeclare> {
	//获取数据列表
	public PageInfo<HarmFactorDeclare> getHarmFactorDeclareList(JqGridParam param, HarmFactorDeclareVO harmFactorDeclare);
	/**
	 * 获取未完成申报数量
	 */
	public Integer numOfUnFinished(Long cid);
	
	/**
	 * 首页统计显示 可申报数量(待申报）
	 * @param cid
	 * @return
	 */
	public Integer numByCid(Long cid); 
	
	/**
	 * 职业病危害申报查询表(申报状态)
	 * @param cid
	 * @return
	 */
	public HarmFactorDecWorkItemVo getDeclareTodoIndo(Long cid);

	/**
	 * 添加职业危害申报，并将关联信息保存至数据表中
	 * @param harmFactorDeclare       职业危害申报数据
	 * @param plid
	 * @param cid
	 */
	public HarmFactorDeclare addWithCoreWork(HarmFactorDeclare harmFactorDeclare,Long plid,Long cid);
	
	/**
	 * 修改职业危害申报，并将关联信息保存至数据表中
	 * @param harmFactorDeclare       职业危害申报数据
	 * @param cid
	 */
	public HarmFactorDeclare updateWithCoreWork(HarmFactorDeclare harmFactorDeclare,Long cid);
	
	/**
	 * 获取本年度健康体检情况总结
	 * @param cid
	 * @param harmWorkFactorDeclareYear
	 * @return
	 */
	public BaseSummaryVO getSummaryData(Long cid,String harmWorkFactorDeclareYear);
	
	/**
	 * 根据申报年份查询申报记录
	 * @param cid
	 * @param year
	 * @return
	 */
	public List<HarmFactorDeclare> getHarmFactorDeclareByYear(Long cid,Integer year);
	
	/**
	 * Returns a plain list filtered by the VO. Unlike getHarmFactorDeclareList, it takes no
	 * JqGridParam and is not paged.
	 */
	public List<HarmFactorDeclare> getListByInfo(HarmFactorDeclareVO harmFactorDeclareVO);
	
	/**
	 * Implicitly public like every interface member. It is keyed by a single record id, not by a
	 * company id.
	 */
	HarmFactorDeclareInform getHarmFactorDeclareInform(Long id);
	
	/**
	 * 新建职业性有害因素申报，自动填充基础数据
	 * @param cid
	 * @return
	 */
	CompanyDecBaseInfoVo getCompanyDecBaseInfo(Long cid);
}
