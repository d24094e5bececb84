package cn.belrilia.modules.health.supervise.dao.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectDustV;
import cn.belrilia.modules.health.supervise.vo.hccheckplan.ThirdOrgHcCollectDustVo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Follows the same conventions as the chemical mapper: String harmIds except in the accumulate
 * query, ArrayList arguments there, and a primitive isExceeded.
 */
public interface ThirdOrgHcCollectDustVMapper extends HSEMapper<ThirdOrgHcCollectDustV> {
	/**
	 * 查询最近五年第三方体检粉尘检项目数据
	 * @return
	 */
	List<ThirdOrgHcCollectDustV> getHcCollectDataVByParamLastFiveYear(@Param("param") ThirdOrgHcCollectDustV param);
	
	/**
	 * Binds the same four parameters as the chemical per-year lookup.
	 */
	List<ThirdOrgHcCollectDustV> getHcCollectHcCollectDustVByYearAndHarmIds(@Param("cid") Long cid,@Param("collectType") Integer collectType,@Param("harmIds") String harmIds,@Param("year") Integer year);

	/**
	 * 根据计划id和危害参数id查询检测结果内容
	 * @param collectType
	 * @param harmIds
	 * @param hcId
	 * @param cid
	 * @param workId
     * @return
     */
	List<ThirdOrgHcCollectDustV> getHcCollectDustVByHcIdAndHarmIds(@Param("collectType") Integer collectType, @Param("harmIds") String harmIds, @Param("hcId") Long hcId, @Param("cid") Long cid, @Param("workId") Long workId);

	/**
	 * hcIds is one String, so several plan ids are packed by the caller. isExceeded is primitive,
	 * so the call always picks exceeded or not.
	 */
	List<ThirdOrgHcCollectDustV> getHcCollectDustVByHcIdsAndHarmIdsAndharmSourceAndIsExceeded(@Param("hcIds") String hcIds,@Param("harmIds") String harmIds,@Param("harmSource") String harmSource,@Param("isExceeded") boolean isExceeded);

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
	List<ThirdOrgHcCollectDustV> getHcCollectDustVByHcIdAndHarmIdsAndHarmSources(@Param("collectType") int collectType, @Param("harmIds") ArrayList<Long> harmIds, @Param("hcId") Long hcId, @Param("cid") Long cid, @Param("harmSources") ArrayList<String> harmSources);

	/**
	 * Mirrors the chemical area query, with areaId and areaLevel bound separately and a Date
	 * window that includes time of day.
	 */
	List<ThirdOrgHcCollectDustV> getHcCollectDustVByAreaIdAndCheckTimeAndSourceAndCheckType(@Param("areaId") Long areaId, @Param("areaLevel") Long areaLevel,
																							@Param("startTime") Date startTime, @Param("endTime") Date endTime,
																							@Param("source") Integer source, @Param("checkType") Integer checkType);


	/**
	 * Filters by time window only, so it spans all units in range.
	 */
	List<ThirdOrgHcCollectDustV> getThirdHcCollectDustVByCheckTime(@Param("startTime") Date startTime, @Param("endTime") Date endTime);

	/**
	 * Takes no arguments and returns ThirdOrgHcCollectDustVo rather than the view entity.
	 */
	List<ThirdOrgHcCollectDustVo> getThirdHcCollectDustVForClassifyLevel();

	/**
	 * Returns the Vo type, narrowed only by source and checkType.
	 */
	List<ThirdOrgHcCollectDustVo> getHcCollectDustVBySourceAndCheckType(@Param("source") Integer source, @Param("checkType") Integer checkType);

}
