package cn.belrilia.modules.health.supervise.dao.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCheckResultCollectData;
import cn.belrilia.modules.health.supervise.vo.hccheckplan.HcCheckHarmLimitValVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Counts per unit (cid) and plan (hcId) come back as boxed Integer, so null is a possible result.
 * The year for getHcCheckPlanNoAccordCountByYearAndCid is a String bound under "year". Other
 * mappers pass the year as an Integer. The capitalised Java parameter name has no effect on
 * binding.
 */
public interface ThirdOrgHcCheckResultCollectDataMapper extends HSEMapper<ThirdOrgHcCheckResultCollectData> {
	
	/**
	 * 获取单位某个体检项目计划个数(非指定合规)
	 * @param cid
	 * @param Year
	 * @return
	 */
	Integer getHcCheckPlanNoAccordCountByYearAndCid(@Param("cid") Long cid,@Param("year") String Year);
	
	/**
	 * 统计本次体检所有结果个数
	 * @param cid
	 * @param hcId
	 * @return
	 */
	Integer getAllCountResultDataByHcId(@Param("cid") Long cid,@Param("hcId") Long hcId);
	
	/**
	 * 统计本次体检所有结果等于1个数
	 * @param cid
	 * @param hcId
	 * @return
	 */
	Integer getAllGoodCountResultDataByHcId(@Param("cid") Long cid,@Param("hcId") Long hcId);
	
	/**
	 * 统计本次体检所有结果不等于1个数
	 * @param cid
	 * @param hcId
	 * @return
	 */
	Integer getAllNoGoodCountResultDataByHcId(@Param("cid") Long cid,@Param("hcId") Long hcId);
	
	/**
	 * 统计本次体检检测数据不为空的结果个数
	 * @param cid
	 * @param hcId
	 * @return
	 */
	Integer getNotNullCheckDataByCidAndHcId(@Param("cid") Long cid,@Param("hcId") Long hcId);
	
	/**
	 * 统计本次体检所有没有危害项的结果个数
	 * @param cid
	 * @param hcId
	 * @return
	 */
    Integer getAllCountResultDataHasNoHarmsByHcId(@Param("cid") Long cid,@Param("hcId") Long hcId);
    
    /**
     * 根据检验类型名称、体检项目id查询可检验的危害因素.
     * @param reportName
     * @param hcId
     * @return
     */
    List<Long> getHcCheckReusltDataHarmIdsByReportNameAndHcId(@Param("reportName") String reportName,@Param("hcId") Long hcId);

    /**
     * 根据体检项目id统计超标个数.
     * @param hcId
     * @return
     */
    Integer getOverproofCountByHcId(@Param("hcId") Long hcId);

    /**
     * 根据结果集id集合，查出结果集项目结果等于1（合格的）
     * @param resultCollectIds
     * @return
     */
    List<Long> getResultEqual_1ResultCollectId(@Param("resultCollectIds") List<Long> resultCollectIds);


    /**
     * 根据危害等级查找检测报告结果表的检测限值数据.
     * @param hazardRating
     * @return
     */
    List<HcCheckHarmLimitValVo> getHcCheckHarmLimitValVosByHazardRating(@Param("hazardRating") Integer hazardRating);

	/**
	 * 查询业务库职业健康检查检测报告结果表中硅尘的数据的体检单位id
	 * @return
	 */
    List<Long> getSilicaDustCidsFromThirdHcCheckPlan();

	/**
	 * 查询检测报告结果表中电离辐射的数据的体检单位id
	 * @return
	 */
	List<Long> getIonizingRadiationCidsFromThirdHcCheckPlan();
}
