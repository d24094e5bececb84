package cn.belrilia.modules.health.dao.work.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectUltravioletlightV;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface HcCollectUltravioletlightVMapper extends HSEMapper<HcCollectUltravioletlightV> {

	/**
	 * 根据企业、检测类型、因素IDs和检测年份查询HcCollectUltravioletlightV数据
	 * @param cid
	 * @param collectType
	 * @param harmIds
	 * @param year
	 * @return
	 */
	public List<HcCollectUltravioletlightV> getHcCollectUltravioletlightVByYearAndHarmIds(@Param("cid")Long cid, @Param("collectType")Integer collectType, @Param("harmIds")String harmIds, @Param("year")Integer year);
	
	
	/**
	 * 根据检测类型、因素IDs、hcId、企业id和工种id查询HcCollectUltravioletlightV数据集合
	 * @param collectType
	 * @param harmIds
	 * @param hcId
	 * @return
	 */
	public List<HcCollectUltravioletlightV> getHcCollectUltravioletlightVByHcIdAndHarmIds(@Param("collectType")Integer collectType, @Param("harmIds")String harmIds, @Param("hcId")Long hcId, @Param("cid")Long cid, @Param("workId")Long workId);
	/**
	 * 根据HcCollectDataV的ids和因素id查询HcCollectUltravioletlightV的数据
	 * @param hcIds
	 * @param harmIds
	 * @param harmSource
	 * @param isExceeded
	 * @return
	 */
	public List<HcCollectUltravioletlightV> getHcCollectUltravioletlightVByHcIdsAndHarmIdsAndharmSourceAndIsExceeded(@Param("hcIds")String hcIds, @Param("harmIds")String harmIds, @Param("harmSource")String harmSource, @Param("isExceeded")boolean isExceeded);
	
	/**
	 * 根据HcCollectDataV的id和因素名称的集合查询HcCollectUltravioletlightV的数据
	 * @param hcId
	 * @param cid
	 * @param harmSources
	 * @return
	 */
	
	public List<HcCollectUltravioletlightV> getHcCollectUltravioletlightVByHcIdAndHarmIdsAndHarmSources(@Param("collectType")int collectType, @Param("hcId")Long hcId, @Param("cid")Long cid,@Param("harmSources") ArrayList<String> harmSources);


	/**
	 * The entity is bound as "param", so the SQL reaches every field through that prefix. Renaming
	 * the key breaks all of them.
	 */
	public List<HcCollectUltravioletlightV> getHcCollectDataVByParamLastFiveYear(@Param("param")HcCollectUltravioletlightV pm);
}
