package cn.belrilia.modules.health.dao.work.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectPowerFrequencyElectricFieldV;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface HcCollectPowerFrequencyElectricFieldVMapper extends HSEMapper<HcCollectPowerFrequencyElectricFieldV> {

	/**
	 * 根据企业、检测类型、因素IDs和检测年份查询HcCollectPowerFrequencyElectricFieldV数据
	 * @param cid
	 * @param collectType
	 * @param harmIds
	 * @param year
	 * @return
	 */
	public List<HcCollectPowerFrequencyElectricFieldV> getHcCollectPowerFrequencyElectricFieldVByYearAndHarmIds(@Param("cid")Long cid, @Param("collectType")Integer collectType, @Param("harmIds")String harmIds, @Param("year")Integer year);
	
	
	/**
	 * 根据检测类型、因素IDs、hcId、企业id和工种id查询HcCollectPowerFrequencyElectricFieldV数据集合
	 * @param collectType
	 * @param harmIds
	 * @param hcId
	 * @return
	 */
	public List<HcCollectPowerFrequencyElectricFieldV> getHcCollectPowerFrequencyElectricFieldVByHcIdAndHarmIds(@Param("collectType")Integer collectType, @Param("harmIds")String harmIds, @Param("hcId")Long hcId, @Param("cid")Long cid, @Param("workId")Long workId);
	/**
	 * 根据HcCollectDataV的ids和因素id查询HcCollectPowerFrequencyElectricFieldV的数据
	 * @param hcIds
	 * @param harmIds
	 * @param harmSource
	 * @param isExceeded
	 * @return
	 */
	public List<HcCollectPowerFrequencyElectricFieldV> getHcCollectPowerFrequencyElectricFieldVByHcIdsAndHarmIdsAndharmSourceAndIsExceeded(@Param("hcIds")String hcIds, @Param("harmIds")String harmIds, @Param("harmSource")String harmSource, @Param("isExceeded")boolean isExceeded);
	
	/**
	 * 根据HcCollectDataV的id和因素名称的集合查询HcCollectPowerFrequencyElectricFieldV的数据
	 * @param hcId
	 * @param cid
	 * @param harmSources
	 * @return
	 */
	
	public List<HcCollectPowerFrequencyElectricFieldV> getHcCollectPowerFrequencyElectricFieldVByHcIdAndHarmIdsAndHarmSources(@Param("collectType")int collectType, @Param("hcId")Long hcId, @Param("cid")Long cid,@Param("harmSources") ArrayList<String> harmSources);


	/**
	 * The filter entity is bound only as "param", so the statement reads its fields as
	 * param.field. The other collect mappers declare this same name; MyBatis keeps them apart by
	 * each mapper's namespace.
	 */
	public List<HcCollectPowerFrequencyElectricFieldV> getHcCollectDataVByParamLastFiveYear(@Param("param")HcCollectPowerFrequencyElectricFieldV pm);
}
