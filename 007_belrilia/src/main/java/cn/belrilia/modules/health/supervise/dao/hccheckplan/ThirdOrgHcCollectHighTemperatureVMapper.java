package cn.belrilia.modules.health.supervise.dao.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectHighTemperatureV;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * The accumulate query takes no harmIds, unlike the chemical, dust and biological mappers.
 * isExceeded is a primitive boolean in the source query.
 */
public interface ThirdOrgHcCollectHighTemperatureVMapper extends HSEMapper<ThirdOrgHcCollectHighTemperatureV> {
	/**
	 * 查询最近五年第三方体检高温检项目数据
	 * @return
	 */
	List<ThirdOrgHcCollectHighTemperatureV> getHcCollectDataVByParamLastFiveYear(@Param("param") ThirdOrgHcCollectHighTemperatureV param);
	
	
	/**
	 * 根据危害参数id和年查找高温检项目数据
	 * @param cid
	 * @param collectType
	 * @param harmIds
	 * @param year
	 * @return
	 */
	List<ThirdOrgHcCollectHighTemperatureV> getHcCollectHighTemperatureVByYearAndHarmIds(@Param("cid") Long cid,@Param("collectType") Integer collectType,@Param("harmIds") String harmIds,@Param("year") Integer year);

	/**
	 * 根据计划id和危害参数id查询检测类型
	 * @param collectType
	 * @param harmIds
	 * @param hcId
	 * @param cid
	 * @param workId
     * @return
     */
	List<ThirdOrgHcCollectHighTemperatureV> getHcCollectHighTemperatureVByHcIdAndHarmIds(@Param("collectType") Integer collectType, @Param("harmIds") String harmIds, @Param("hcId") Long hcId, @Param("cid") Long cid, @Param("workId") Long workId);

	/**
	 * 根据计划id和危害参数id和来源查询检测类型
	 * @param hcIds
	 * @param harmIds
	 * @param harmSource
	 * @param isExceeded
	 * @return
	 */
	List<ThirdOrgHcCollectHighTemperatureV> getHcCollectHighTemperatureVByHcIdsAndHarmIdsAndharmSourceAndIsExceeded(@Param("hcIds") String hcIds,@Param("harmIds") String harmIds,@Param("harmSource") String harmSource,@Param("isExceeded") boolean isExceeded);

	/**
	 * 累加查询
	 *
	 * @param collectType
	 * @param hcId
	 * @param cid
	 * @param harmSources
	 * @return
	 */
	List<ThirdOrgHcCollectHighTemperatureV> getHcCollectHighTemperatureVByHcIdAndHarmIdsAndHarmSources(@Param("collectType") int collectType, @Param("hcId") Long hcId, @Param("cid") Long cid, @Param("harmSources") ArrayList<String> harmSources);

}
