/*
 * Declares the query contract for supervision and law-enforcement data: paged and summary counts
 * of daily supervision and enforcement, yearly per-company counts keyed by a Long cid, and detail
 * lookups by record id. It also covers visual and minor rollups, area-based penalty statistics and
 * compliance penalty counts over cid lists. It extends no base service, so implementations expose
 * only these methods. Paged methods take a JqGridParam or SearchParam and return a PageHelper
 * PageInfo, while their list twins take the same search object without paging. Count and
 * earliest-year methods return a boxed Integer, and a null result would throw if unboxed into an
 * int.
 */
package cn.belrilia.modules.health.supervise.service.supervisionlaw;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyExitItem;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyExitItem;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.entity.supAndLawInfo.SupervisionExeLawInfo;
import cn.belrilia.modules.health.supervise.entity.supAndLawInfo.SupervisionSupInfo;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.ExLawListModel;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.HomeSupervisionExlawDataVo;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.OffSiteLawModel;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.SceneSupervisionCountModel;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.SupervisionLawCountModel;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.SupervisionLawListSearchParamModel;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.SupervisionLawMinorModel;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.SupervisionLawParamModel;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.SupervisionLawVisualModel;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.SupervisionLawVisualSearch;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.SupervisionListModel;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * Several methods form triples over one parameter object: a paged call returning PageInfo, an
 * unpaged List call and a single-model total. Examples are the getSceneSupervisionCount methods,
 * the getSupervisionLawCount methods and the OffSiteLawModel lookups by area. The RandomToC
 * methods take the same SupervisionLawParamModel and return the same types as their plain
 * counterparts, so the compiler cannot catch a call to the wrong one; only the name tells them
 * apart.
 */
public interface ISupervisionLawService {

	/**
	 * 景区日常监管分页查询
	 */
	PageInfo<SceneSupervisionCountModel> getSceneSupervisionCountModel(JqGridParam param,
			SupervisionLawParamModel model);

	/**
	 * 景区日常监管数量汇总查询
	 */
	List<SceneSupervisionCountModel> getSceneSupervisionCountList(SupervisionLawParamModel model);

	/**
	 * 景区日常监管数量汇总数据
	 */
	SceneSupervisionCountModel getSceneSupervisionCountData(SupervisionLawParamModel param);

	/**
	 * toC 景区日常监管数量汇总数据
	 */
	List<SceneSupervisionCountModel> getSceneSupervisionCountListRandomToC(SupervisionLawParamModel model);

	/**
	 * toC 景区日常监管数量汇总数据
	 */
	SceneSupervisionCountModel getSceneSupervisionCountDataRandomToC(SupervisionLawParamModel param);

	/**
	 * 监督执法分页查询
	 */
	PageInfo<SupervisionLawCountModel> getSupervisionLawCountModel(JqGridParam param, SupervisionLawParamModel model);

	/**
	 * 监督执法数量汇总查询
	 */
	SupervisionLawCountModel getSupervisionLawCountData(SupervisionLawParamModel param);

	/**
	 * 监督执法数量汇总查询
	 */
	List<SupervisionLawCountModel> getSupervisionLawCountList(SupervisionLawParamModel model);

	/**
	 * toC 监督执法数量汇总查询
	 */
	List<SupervisionLawCountModel> getSupervisionLawCountRandomToC(SupervisionLawParamModel model);

	/**
	 * toC 监督执法数量汇总查询
	 */
	SupervisionLawCountModel getSupervisionLawCountDataRandomToC(SupervisionLawParamModel param);

	/**
	 * 根据加密id和年份查询某年份受理的投诉数
	 */
	Integer getCountByCidAndYear(Long cid, Integer year);
	
	/**
	 * 根据当前登录企业id以及年份查询企业被行政处罚数量
	 */
	public Integer countLawInfoByCidAndYear(Long cid,Integer year);

	/**
	 * 根据当前登录企业id以及年份查询企业接受的日常监管数
	 */
	public Integer countSupInfoByCidAndYear(Long cid, Integer year);
	
	/**
	 * 根据当前登录企业id、标识符、标识符值、年份查询首页数据
	 * 
	 * @param cid
	 *            加密的当前登录企业id
	 * @param getDataKeyEnum
	 *            标识符
	 * @param getDataValueParam
	 *            标识符的值
	 * @param year
	 *            年份
	 * @return
	 */
	HomeSupervisionExlawDataVo getHomeSupervisionExlawDataVo(Long cid, Byte getDataKeyEnum, Boolean getDataValueParam,
			Integer year);

	/**
	 * 查询被执法最早年份
	 * 
	 * @param longCid
	 * @return
	 */
	Integer getEarliestYearExeLaw(Long longCid);

	/**
	 * 查询被检查最早年份
	 * 
	 * @param longCid
	 * @return
	 */
	Integer getEarliestYearSup(Long longCid);

	/**
	 * 日常监管-详情查询
	 * 
	 * @param id
	 * @return
	 */
	SupervisionSupInfo getSupervisionSupInfoById(Long id);

	/**
	 * 执法监督-详情查询
	 * 
	 * @param id
	 * @return
	 */
	SupervisionExeLawInfo getSupervisionExeLawInfoById(Long id);

	/**
	 * 分页查询日常监管列表并进行封装
	 * 
	 * @param jqGridParam
	 * @param listSearchParam
	 * @return
	 */
	PageInfo<SupervisionListModel> getSupervisionInfoList(JqGridParam jqGridParam,
			SupervisionLawListSearchParamModel listSearchParam);

	/**
	 * 根据idcid和身份分页查询执法监督数据
	 * 
	 * @param jqGridParam
	 *            分页
	 * @param param
	 *            查询条件
	 * @return 分页集合
	 */
	PageInfo<ExLawListModel> getExeLawInfoList(JqGridParam jqGridParam, SupervisionLawListSearchParamModel param);

	/**
	 * Unpaged overload of getExeLawInfoList. It takes the same SupervisionLawListSearchParamModel
	 * without a JqGridParam and returns a plain List of ExLawListModel, so no page bounds are
	 * passed to the implementation. Overload resolution picks this form whenever the call has a
	 * single argument.
	 */
	List<ExLawListModel> getExeLawInfoList(SupervisionLawListSearchParamModel param);

	/**
	 * 查询被执法最早年份
	 * 
	 * @param param
	 * @return
	 */
	Integer getEarliestYearBySearchVo(SupervisionLawListSearchParamModel param);

	/**
	 * 新的查询
	 * @param param
	 * @return
	 */
	SupervisionLawVisualModel collectVisualLawInfo(SupervisionLawVisualSearch param);

	/**
	 * 小微的
	 * @param param
	 * @return
	 */
	SupervisionLawMinorModel collectMinor(SupervisionLawVisualSearch param);

	/**
	 * 查询处罚数量
	 * @param cid
	 * @param year
	 * @return
	 */
	Integer countPenalty(Long cid, Integer year);

	/**
	 * 根据行政区域id统计处罚信息
	 * @param param
	 */
	OffSiteLawModel getOffSiteLawModelByAreaId(SearchParam param);

	/**
	 * 根据行政区域id统计处罚信息
	 * 包括此行政区域的子行政区域
	 * @param param
	 */
	PageInfo<OffSiteLawModel> getOffSiteLawModelChildrenListPageByAreaId(SearchParam param);

	/**
	 * List form of getOffSiteLawModelChildrenListPageByAreaId: it takes the same SearchParam but
	 * returns rows without a PageInfo wrapper. Its signature, like those of the single-area and
	 * paged lookups, matches the SearchParam-based getters on IOffSiteLawTableService, which also
	 * return OffSiteLawModel.
	 */
	List<OffSiteLawModel> getOffSiteLawModelChildrenListByAreaId(SearchParam param);

	/**
	 * 统计合规管理项里的行政处罚数量
	 * @param cids
	 * @return
	 */
	List<ComplianceCompanyExitItem> countCompliancePunishmentNum(List<Long> cids);

	/**
	 * 统计新合规管理项里的行政处罚数量
	 * @param cids
	 * @return
	 */
	List<NewComplianceCompanyExitItem> countNewCompliancePunishmentNum(List<Long> cids);

}
