package cn.belrilia.modules.health.dao.work.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectUhfRadiationV;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface HcCollectUhfRadiationVMapper extends HSEMapper<HcCollectUhfRadiationV> {

	/**
	 * 根据企业、检测类型、因素IDs和检测年份查询HcCollectUhfRadiationV数据
	 * @param cid
	 * @param collectType
	 * @param harmIds
	 * @param year
	 * @return
	 */
	public List<HcCollectUhfRadiationV> getHcCollectUhfRadiationVByYearAndHarmIds(@Param("cid")Long cid, @Param("collectType")Integer collectType, @Param("harmIds")String harmIds, @Param("year")Integer year);
	
	
	/**
	 * 根据检测类型、因素IDs、hcId、企业id和工种id查询HcCollectUhfRadiationV数据集合
	 * @param collectType
	 * @param harmIds
	 * @param hcId
	 * @return
	 */
	public List<HcCollectUhfRadiationV> getHcCollectUhfRadiationVByHcIdAndHarmIds(@Param("collectType")Integer collectType, @Param("harmIds")String harmIds, @Param("hcId")Long hcId, @Param("cid")Long cid, @Param("workId")Long workId);
	/**
	 * 根据HcCollectDataV的ids和因素id查询HcCollectUhfRadiationV的数据
	 * @param hcIds
	 * @param harmIds
	 * @param harmSource
	 * @param isExceeded
	 * @return
	 */
	public List<HcCollectUhfRadiationV> getHcCollectUhfRadiationVByHcIdsAndHarmIdsAndharmSourceAndIsExceeded(@Param("hcIds")String hcIds, @Param("harmIds")String harmIds, @Param("harmSource")String harmSource, @Param("isExceeded")boolean isExceeded);
	
	/**
	 * 根据HcCollectDataV的id和因素名称的集合查询HcCollectUhfRadiationV的数据
	 * @param hcId
	 * @param cid
	 * @param harmSources
	 * @return
	 */
	
	public List<HcCollectUhfRadiationV> getHcCollectUhfRadiationVByHcIdAndHarmIdsAndHarmSources(@Param("collectType")int collectType, @Param("hcId")Long hcId, @Param("cid")Long cid,@Param("harmSources") ArrayList<String> harmSources);


	/**
	 * The entity is bound as "param", so the SQL reaches every field through that prefix. Renaming
	 * the key breaks all of them.
	 */
	public List<HcCollectUhfRadiationV> getHcCollectDataVByParamLastFiveYear(@Param("param")HcCollectUhfRadiationV pm);
}
