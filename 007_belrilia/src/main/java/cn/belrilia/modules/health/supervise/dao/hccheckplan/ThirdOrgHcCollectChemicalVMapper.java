package cn.belrilia.modules.health.supervise.dao.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectChemicalV;
import cn.belrilia.modules.health.supervise.vo.hccheckplan.ThirdOrgHcCollectChemicalVo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Follows the same parameter conventions as the other factor mappers. It adds area, time, source
 * and check type queries, two of which return ThirdOrgHcCollectChemicalVo instead of the view
 * entity.
 */
public interface ThirdOrgHcCollectChemicalVMapper extends HSEMapper<ThirdOrgHcCollectChemicalV> {
	
	/**
	 * 查找最近五年第三方化学因素检测项目数据
	 * @param param
	 * @return
	 */
	List<ThirdOrgHcCollectChemicalV> getHcCollectDataVByParamLastFiveYear(@Param("param") ThirdOrgHcCollectChemicalV param);
	
	/**
	 * Binds cid, collectType, harmIds as a String, and year as an Integer, matching the per-year
	 * lookups in the other factor mappers.
	 */
	List<ThirdOrgHcCollectChemicalV> getHcCollectChemicalVByYearAndHarmIds(@Param("cid") Long cid,@Param("collectType") Integer collectType,@Param("harmIds") String harmIds,@Param("year") Integer year);

	/**
	 * 根据计划id和危害参数id查询检测结果值
	 * @param collectType
	 * @param harmIds
	 * @param hcId
	 * @param cid
	 * @param workId
     * @return
     */
	List<ThirdOrgHcCollectChemicalV> getHcCollectChemicalVByHcIdAndHarmIds(@Param("collectType") Integer collectType, @Param("harmIds") String harmIds, @Param("hcId") Long hcId, @Param("cid") Long cid, @Param("workId") Long workId);

	/**
	 * 根据计划id和危害参数id查询检测类型
	 * @param hcIds
	 * @param harmIds
	 * @param harmSource
	 * @param isExceeded
	 * @return
	 */
	List<ThirdOrgHcCollectChemicalV> getHcCollectChemicalVByHcIdsAndHarmIdsAndharmSourceAndIsExceeded(@Param("hcIds") String hcIds,@Param("harmIds") String harmIds,@Param("harmSource") String harmSource,@Param("isExceeded") boolean isExceeded);

	/**
	 * 累加查询
	 *
	 * @param collectType
	 * @param harmIds
	 * @param hcId
	 * @param cid
	 * @param harmSources
	 * @return
	 */
	List<ThirdOrgHcCollectChemicalV> getHcCollectChemicalVByHcIdAndHarmIdsAndHarmSources(@Param("collectType") int collectType, @Param("harmIds") ArrayList<Long> harmIds, @Param("hcId") Long hcId, @Param("cid") Long cid, @Param("harmSources") ArrayList<String> harmSources);

	/**
	 * areaId and areaLevel are bound separately and both must be supplied together. The start and
	 * end times are java.util.Date, so time of day is part of the bound value.
	 */
	List<ThirdOrgHcCollectChemicalV> getHcCollectChemicalVByAreaIdAndCheckTimeAndSourceAndCheckType(@Param("areaId") Long areaId, @Param("areaLevel") Long areaLevel,
																									@Param("startTime") Date startTime, @Param("endTime") Date endTime,
																									@Param("source") Integer source, @Param("checkType") Integer checkType);

	/**
	 * Filters only by time window, with no unit or area filter, so rows from every unit in that
	 * range can come back.
	 */
	List<ThirdOrgHcCollectChemicalV> getThirdHcCollectChemicalVByCheckTime(@Param("startTime") Date startTime, @Param("endTime") Date endTime);

	/**
	 * Takes no filter argument, so any restriction lives in the statement. It returns the Vo type,
	 * not the view entity.
	 */
	List<ThirdOrgHcCollectChemicalVo> getThirdHcCollectChemicalVForClassifyLevel();

	/**
	 * Only source and checkType narrow the result. It returns the Vo type.
	 */
	List<ThirdOrgHcCollectChemicalVo> getHcCollectChemicalVBySourceAndCheckType(@Param("source") Integer source, @Param("checkType") Integer checkType);


}
