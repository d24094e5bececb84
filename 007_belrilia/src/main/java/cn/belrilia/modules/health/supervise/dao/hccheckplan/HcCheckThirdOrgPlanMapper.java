package cn.belrilia.modules.health.supervise.dao.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckThirdOrgPlan;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.stat.HcCheckPlanCheckPointResultStat;
import cn.belrilia.modules.health.supervise.vo.hccheckplan.HcCheckThirdOrgPlanVo;
import cn.belrilia.modules.health.supervise.vo.hccheckplan.HcCheckThirdOrgQueryVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Count methods here return boxed Integer and may hand back null, so unbox with care. There are
 * two generations of queries. The V1620 list returns HcCheckThirdOrgPlanVo and the older one
 * returns the entity. Each list query has a count that takes the same searchVo.
 */
public interface HcCheckThirdOrgPlanMapper extends HSEMapper<HcCheckThirdOrgPlan> {
	/**
	 * 分页查找第三方机构体检计划.
	 *@param  searchVo 查询
	 */
	List<HcCheckThirdOrgPlan> getHcCheckThirdOrgPlansBySearch(@Param("searchVo") HcCheckThirdOrgQueryVo searchVo);

	/**
	 * 查询体检项目的体检点数量.
	 * @param hcId
	 * @return
	 */
	Integer getCheckPointCountByHcId(@Param("hcId") Long hcId);
	/**
	 * 查询体检项目的合格体检点个数.
	 * @param hcId
	 * @return
	 */
	Integer getQualifiedPointCountByHcId(@Param("hcId") Long hcId);
	/**
	 * 查询体检项目的不符合标准体检点个数.
	 * @param hcId
	 * @return
	 */
	Integer getNotStandardPointCountByHcId(@Param("hcId") Long hcId);
	/**
	 * 查询单位该体检年份的体检项目的不符合标准体检点个数.
	 * @param cid
	 * @param year
	 * @return
	 */
	Integer getNotStandardPointCountByCidAndYear(@Param("cid") Long cid,@Param("year") Integer year);
	
	/**
	 * 统计符合查询条件的已上报体检计划个数
	 *@param searchVo
	 *@return
	 */
	int getReportedHcCheckCountBySearch(@Param("searchVo") HcCheckThirdOrgQueryVo searchVo);
	
	/**
	 * 根据体检计划id查询对应单位的体检点结果统计数据
	 * @param hcId
	 * @param cid
	 * @return
	 */
	HcCheckThirdOrgPlanVo getCheckPointStatByHcIdAndCid(@Param("hcId") Long hcId, @Param("cid") Long cid);
	
	/**
	 * @Title: getHcCheckThirdOrgPlansV1620BySearch
	 * @Description: (分页查找第三方机构体检计划.)
	 * @param searchVo
	 * @return
	 */
	List<HcCheckThirdOrgPlanVo> getHcCheckThirdOrgPlansV1620BySearch(@Param("searchVo") HcCheckThirdOrgQueryVo searchVo);


	/**
	 * Takes no arguments, so the result covers check point results across all plans.
	 */
	List<HcCheckPlanCheckPointResultStat> getHcCheckPlanCheckPointResults();
    
    /**
     * Pair with getHcCheckThirdOrgPlansV1620BySearch using the same searchVo so the total matches
     * the listed rows. The return type is primitive int, so MyBatis throws instead of returning
     * zero if the statement yields null.
     */
    int getReportedHcCheckCountV1620BySearch(@Param("searchVo") HcCheckThirdOrgQueryVo searchVo);
}
