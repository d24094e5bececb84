package cn.belrilia.modules.health.supervise.dao.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectHandTransmittedVibrationV;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Like the high-frequency mapper, the accumulate query here takes no harmIds, only collectType,
 * hcId, cid and an ArrayList of harmSources.
 */
public interface ThirdOrgHcCollectHandTransmittedVibrationVMapper extends HSEMapper<ThirdOrgHcCollectHandTransmittedVibrationV> {
	/**
	 * 查询最近五年第三方体检手传振动检项目数据
	 * @return
	 */
	List<ThirdOrgHcCollectHandTransmittedVibrationV> getHcCollectDataVByParamLastFiveYear(@Param("param") ThirdOrgHcCollectHandTransmittedVibrationV param);
	
	/**
	 * 根据危害参数id和年查找手传振动检项目数据
	 * @param cid
	 * @param collectType
	 * @param harmIds
	 * @param year
	 * @return
	 */
	List<ThirdOrgHcCollectHandTransmittedVibrationV> getHcCollectHandTransmittedVibrationVByYearAndHarmIds(@Param("cid") Long cid,@Param("collectType") Integer collectType,@Param("harmIds") String harmIds,@Param("year") Integer year);

	/**
	 * 根据计划id和危害参数id查询检测类型
	 * @param collectType
	 * @param harmIds
	 * @param hcId
	 * @param cid
	 * @param workId
     * @return
     */
	List<ThirdOrgHcCollectHandTransmittedVibrationV> getHcCollectHandTransmittedVibrationVByHcIdAndHarmIds(@Param("collectType") Integer collectType, @Param("harmIds") String harmIds, @Param("hcId") Long hcId, @Param("cid") Long cid, @Param("workId") Long workId);

	/**
	 * 根据计划id和危害参数id和来源查询检测类型
	 * @param hcIds
	 * @param harmIds
	 * @param harmSource
	 * @param isExceeded
	 * @return
	 */
	List<ThirdOrgHcCollectHandTransmittedVibrationV> getHcCollectHandTransmittedVibrationVByHcIdsAndHarmIdsAndharmSourceAndIsExceeded(@Param("hcIds") String hcIds,@Param("harmIds") String harmIds,@Param("harmSource") String harmSource,@Param("isExceeded") boolean isExceeded);

	/**
	 * 累加查询
	 *
	 * @param collectType
	 * @param hcId
	 * @param cid
	 * @param harmSources
	 * @return
	 */
	List<ThirdOrgHcCollectHandTransmittedVibrationV> getHcCollectHandTransmittedVibrationVByHcIdAndHarmIdsAndHarmSources(@Param("collectType") int collectType, @Param("hcId") Long hcId, @Param("cid") Long cid, @Param("harmSources") ArrayList<String> harmSources);

}
