package cn.belrilia.modules.health.service.work.hccheckplan;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffWorkHarmCheckResultVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckCollectDataStat;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckCollectHarmFactorVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckHarmMapByWorkAndYear;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckHarmRanking;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckHarmStatByYear;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckOnizingRadiationResult;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultCollectData;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckStatHarmByYearAndWork;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckWorkPointRate;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckWorkRanking;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectBiologicalFactorV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectChemicalV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectDustV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectEhighFrequencyV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectFreshAirrateV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectHandTransmittedVibrationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectHighTemperatureV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectIlluminationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectIonizingradiationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectLaserRadiationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectMicroclimateV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectMicrowaveradiationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectNoiseV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectPowerFrequencyElectricFieldV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectUhfRadiationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectUltravioletlightV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectWindSpeedV;
import cn.belrilia.modules.health.entity.work.hccheckplan.NoExistHarm;
import cn.belrilia.modules.health.entity.work.hccheckplan.SelectNoAccordCheckData;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckCollectDataQuarterVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckResultValueVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCollectDataErrorVo;
import cn.belrilia.modules.health.enums.hccheckplan.HcQuarterEnum;
import cn.belrilia.modules.health.model.HDetectionOccModel;
import cn.belrilia.modules.health.model.HOccModel;
import cn.belrilia.modules.health.vo.base.company.AreaHarmFactorVo;

import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：</b>HcCheckResultCollectData:检测结果收集原始数据<br>
 */
public interface IHcCheckResultCollectDataService extends IBaseService<HcCheckResultCollectData> {
    
    /**
     * 根据主键id和条件查询化学因素检测结果采集
     * @param jqGridParam
     * @param searchParam
     * @return PageInfo<HcCollectChemicalV>
     */
    PageInfo<HcCollectChemicalV> getHcCollectChemicalVBySearchParam(JqGridParam jqGridParam, HcCollectChemicalV searchParam);

    /**
     * 根据主键id和条件查询粉尘检测结果采集
     * @param jqGridParam
     * @param searchParam
     * @return PageInfo<HcCollectDustV>
     */
    PageInfo<HcCollectDustV> getHcCollectDustVBySearchParam(JqGridParam jqGridParam, HcCollectDustV searchParam);

    /**
     * 根据主键id和条件查询生物因素检测结果采集
     * @param jqGridParam
     * @param searchParam
     * @return PageInfo<HcCollectBiologicalFactorV>
     */
    PageInfo<HcCollectBiologicalFactorV> getHcCollectBiologicalFactorVBySearchParam(JqGridParam jqGridParam, HcCollectBiologicalFactorV searchParam);

    /**
     * 根据主键id和条件查询噪声检测结果采集
     * @param jqGridParam
     * @param searchParam
     * @return PageInfo<HcCollectNoiseV>
     */
    PageInfo<HcCollectNoiseV> getHcCollectNoiseVBySearchParam(JqGridParam jqGridParam, HcCollectNoiseV searchParam);

    /**
     * 根据主键id和条件查询高温检测结果采集
     * @param jqGridParam
     * @param searchParam
     * @return PageInfo<HcCollectHighTemperatureV>
     */
    PageInfo<HcCollectHighTemperatureV> getHcCollectHighTemperatureVBySearchParam(JqGridParam jqGridParam, HcCollectHighTemperatureV searchParam);

    /**
     * 根据主键id和条件查询紫外线检测结果采集
     * @param jqGridParam
     * @param searchParam
     * @return PageInfo<HcCollectUltravioletlightV>
     */
    PageInfo<HcCollectUltravioletlightV> getHcCollectUltravioletlightVBySearchParam(JqGridParam jqGridParam, HcCollectUltravioletlightV searchParam);

    /**
     * 根据主键id和条件查询工频电场检测结果采集
     * @param jqGridParam
     * @param searchParam
     * @return PageInfo<HcCollectPowerFrequencyElectricFieldV>
     */
    PageInfo<HcCollectPowerFrequencyElectricFieldV> getHcCollectPowerFrequencyElectricFieldVBySearchParam(JqGridParam jqGridParam, HcCollectPowerFrequencyElectricFieldV searchParam);

    /**
     * 根据主键id和条件查询微波辐射检测结果采集
     * @param jqGridParam
     * @param searchParam
     * @return PageInfo<HcCollectMicrowaveradiationV>
     */
    PageInfo<HcCollectMicrowaveradiationV> getHcCollectMicrowaveradiationVBySearchParam(JqGridParam jqGridParam, HcCollectMicrowaveradiationV searchParam);

    /**
     * 根据主键id和条件查询高频电磁检测结果采集
     * @param jqGridParam
     * @param searchParam
     * @return PageInfo<HcCollectEhighFrequencyV>
     */
    PageInfo<HcCollectEhighFrequencyV> getHcCollectEhighFrequencyVBySearchParam(JqGridParam jqGridParam, HcCollectEhighFrequencyV searchParam);

    /**
     * 根据主键id和条件查询超高频辐射检测结果采集
     * @param jqGridParam
     * @param searchParam
     * @return PageInfo<HcCollectUhfRadiationV>
     */
    PageInfo<HcCollectUhfRadiationV> getHcCollectUhfRadiationVBySearchParam(JqGridParam jqGridParam, HcCollectUhfRadiationV searchParam);

    /**
     * 根据主键id和条件查询电离辐射检测结果采集
     * @param jqGridParam
     * @param searchParam
     * @return PageInfo<HcCollectIonizingradiationV>
     */
    PageInfo<HcCollectIonizingradiationV> getHcCollectIonizingradiationVBySearchParam(JqGridParam jqGridParam, HcCollectIonizingradiationV searchParam);

    /**
     * 根据主键id和条件查询手传振动检测结果采集
     * @param jqGridParam
     * @param searchParam
     * @return PageInfo<HcCollectHandTransmittedVibrationV>
     */
    PageInfo<HcCollectHandTransmittedVibrationV> getHcCollectHandTransmittedVibrationVBySearchParam(JqGridParam jqGridParam, HcCollectHandTransmittedVibrationV searchParam);

    /**
     * 根据主键id和条件查询激光辐射检测结果采集
     * @param jqGridParam
     * @param searchParam
     * @return PageInfo<HcCollectLaserRadiationV>
     */
    PageInfo<HcCollectLaserRadiationV> getHcCollectLaserRadiationVBySearchParam(JqGridParam jqGridParam, HcCollectLaserRadiationV searchParam);

    /**
     * 根据主键id和条件查询照度检测结果采集
     * @param jqGridParam
     * @param searchParam
     * @return PageInfo<HcCollectIlluminationV>
     */
    PageInfo<HcCollectIlluminationV> getHcCollectIlluminationVBySearchParam(JqGridParam jqGridParam, HcCollectIlluminationV searchParam);

    /**
     * 根据主键id和条件查询微气候检测结果采集
     * @param jqGridParam
     * @param searchParam
     * @return PageInfo<HcCollectMicroclimateV>
     */
    PageInfo<HcCollectMicroclimateV> getHcCollectMicroclimateVBySearchParam(JqGridParam jqGridParam, HcCollectMicroclimateV searchParam);

    /**
     * 根据主键id和条件查询新风量检测结果采集
     * @param jqGridParam
     * @param searchParam
     * @return PageInfo<HcCollectFreshAirrateV>
     */
    PageInfo<HcCollectFreshAirrateV> getHcCollectFreshAirrateVBySearchParam(JqGridParam jqGridParam, HcCollectFreshAirrateV searchParam);

    /**
     * 根据主键id和条件查询风速检测结果采集
     * @param jqGridParam
     * @param searchParam
     * @return PageInfo<HcCollectWindSpeedV>
     */
    PageInfo<HcCollectWindSpeedV> getHcCollectWindSpeedVBySearchParam(JqGridParam jqGridParam, HcCollectWindSpeedV searchParam);

    /**
     * 新增检测结果采集数据
     * @param dataList
     * @param hcId
     * @param cid
     * @return
     */
    void addHcCheckResultCollectDataSubmit(List<HcCheckResultCollectData> dataList, Long hcId, Long cid);
    /**
     * 根据原始数据id获取该原始数据下的所有信息
     * @param cid
     * @param hcId
     * @param hazardFactorsType
     * @param dataId
     * @return
     */
    Map<String, String> getHcCheckPlanCollectDataMapBydataId(Long cid, Long hcId, Integer hazardFactorsType, Long dataId);
    
    /**
     * 根据原始id修改采集数据，先删除再插入
     * @param dataList
     * @param hcId
     * @param cid
     * @return
     */
    void udpateHcCheckResultCollectDataSubmit(List<HcCheckResultCollectData> dataList, Long hcId, Long cid, Integer collectType, Long harmId, Long dataId, Long chemicalType);
    
    /**
     *根据原始数据id和hcid删除数据采集结果
     * @param cid
     * @param hcId
     * @param hazardFactorsType
     * @param dataId
     * @return
     */
    void deleteHcCheckPlanCollectDataByDataId(Long cid, Long hcId, Integer hazardFactorsType, Long dataId, Long category);

    /**
     *根据collectType删除数据采集结果
     * @param cid
     * @param hcId
     * @param hazardFactorsType
     * @param chemicalType
     * @return
     */
    void deleteHcCheckPlanCollectByCollectType(Long cid, Long hcId, Integer hazardFactorsType, Long chemicalType);

    /**
     * 导入数据采集结果数据
     * @param hcId
     * @param cid
     * @param fileName
     * @return Map<Integer, List<HcCollectDataErrorVo>>
     */
    Map<Integer, List<HcCollectDataErrorVo>> importResultCollectDatas(Long hcId, String fileName, Long cid, Long userId);

    /**
     * 分页获取检测方案下所有检测项目名称
     * @param jqGridParam
     * @param hcId
     * @param cid
     * @return PageInfo<HcCheckCollectHarmFactorVo>
     */
    PageInfo<HcCheckCollectHarmFactorVo> getHcCheckCollectAllCheckPojNamesByPage(JqGridParam jqGridParam, Long hcId, Long cid);
    
    /**
     * 查询不达标数据
     * @param jqGridParam
     * @param hcId
     * @param cid
     * @return PageInfo<HcCheckCollectHarmFactorVo>
     */
    PageInfo<HcCheckCollectHarmFactorVo> getHcCheckCollectNotAccordDatas(JqGridParam jqGridParam, Long hcId, Long cid, Boolean isExceeded);
    
    /**
     * 查询不达标数据的条数
     * @param hcId
     * @param cid
     * @return Integer
     */
    Integer getHcCheckCollectNotAccordDatasCountByhcId(Long hcId, Long cid);
    
    /**
     * 将超标数据忽略
     * @param dataIds
     * @return void
     */
    void addIgNoreCheckDatas(String[] dataIds);
    
    /**
     * 恢复忽略
     * @param dataIds
     * @return void
     */
    void recoveryIgNoreCheckDatas(String[] dataIds);
    
    /**
     * 选择超标数据纳入整改项
     * @param dataIds 
     * @param hcId,cId
     * @return String
     */
    String addNotAccordDatasToReformItem(String[] dataIds, Long hcId, Long cid);
    
    /**
     * 此表读取所有的超标数据（根据职业病）
     * @param semdanger
     * @return
     */
    PageInfo<SelectNoAccordCheckData> getNotAccordDatasToReformItem(JqGridParam jqGridParam, String semdanger);
    
    /**
     * 根据整改项ID获取纳入整改项的检测数据（已选择）
     * @param jqGridParam
     * @param itemId
     * @return
     */
    PageInfo<SelectNoAccordCheckData> getNotAccordDatasToReformItemByReformItemId(JqGridParam jqGridParam, Long itemId);
    
    /**
     * 根据企业编号获取对应今年那些检测方案下检测数据存在超标情况的检测方案个数
     * @param hcId, year
     * @return Integer
     */
    Integer getHcCheckPlanNoAccordCountByYearAndCid(Long hcId, String year);
    
    /**
     * 获取各企业由于检测数据超标的岗位个数的排名
     * @param jqGridParam
     * @param isExceeded cId year
     * @return
     */
    PageInfo<HcCheckWorkRanking> getHcCheckWorkRankingDataByYear(JqGridParam jqGridParam, Boolean isExceeded, Long cId, Integer year);
    
    /**
     * 获取各企业由于检测数据超标的岗位危害因素个数的排名
     * @param jqGridParam
     * @param isExceeded cId year
     * @return
     */
    PageInfo<HcCheckHarmRanking> getHcCheckHarmRankingDataByYear(JqGridParam jqGridParam, Boolean isExceeded, Long cId, Integer year);
    
    /**
     * 获取各企业每年从岗位分布的检测项目结果的达标结果
     * cid year collectType(采集类型，主要是指 化学因素、物理因素...)
     * @param cId year collectType
     * @return
     */    
    List<HcCheckCollectDataStat> getHcCheckCollectDataStatFromWorkByYear(Long cId, Integer year, Integer collectType);
    
    /**
     * 获取各企业每年从危害分布的检测项目结果的达标结果
     * cid year collectType(采集类型，主要是指 化学因素、物理因素...)
     * @param cId year collectType
     * @return
     */ 
    List<HcCheckCollectDataStat> getHcCheckCollectDataStatFromHarmByYear(Long cId, Integer year, Integer collectType);
    
    /**
     * 获取某岗位每年的检测项目结果的达标结果
     * cid year collectType(采集类型，主要是指 化学因素、物理因素...)
     * @param cId workId year collectType
     * @return
     */     
    List<HcCheckHarmStatByYear> getHcCheckHarmStatByYearAndWorkId(Long cId, Long workId, Integer year, Integer collectType);
    
    /**
     * 获取某年某个岗位的超标和未超标的危害因素
     * @param cId, year, collectType, workId
     * @return List<HcCheckStatHarmByYearAndWork>
     */
    List<HcCheckStatHarmByYearAndWork> getHcCheckStatHarmByYearAndWork(Long cId, Integer year, Integer collectType, String workId);
    
    /**
     * 获取某年某个岗位的超标和未超标的危害因素,统计岗位及危害因素
     * @param cId, year, collectType
     * @return List<HcCheckHarmMapByWorkAndYear>
     */
    List<HcCheckHarmMapByWorkAndYear> getHcCheckHarmMapByWorkAndYear(Long cId, Integer year, Integer collectType);
        
    /**
     * 获取职业危害检测点气体检测点占比/噪声/粉尘检测点占比(谨防检测点名称重复的现象)
     * 如果是新增的的话是： 新建检测点/原有数量*100%，查看的话是：检测点/存在检测点总数
     * @param cId, hcId, year
     * @return
     */
    PageInfo<HcCheckWorkPointRate> getHcCheckWorkPointRateData(JqGridParam jqGridParam, Long cid, Integer hcId, Integer year);
    
    /**
     * 根据cid获取企业的某次检测检测结果数据
     * @param cid, year, quarter
     * @return List<HcCheckCollectDataQuarterVo>
     */
    List<HcCheckCollectDataQuarterVo> getHcCheckCollectDataQuarterVosByCidAndYearAndQuarter(Long cid, String year, HcQuarterEnum quarter);
    
    /**
     * 根据多个检测方案的id获取员工岗位危害因素检测结果的列表
     * @param hcIds
     * @return List<StaffWorkHarmCheckResultVo>
     */
    List<StaffWorkHarmCheckResultVo> getStaffWorkHarmCheckResultVoByHcIds(List<Long> hcIds);
    
    /**
     * 根据主键id和条件查询化学因素检测结果采集(企业考虑红叉，员工考虑全部显示)
     * @param jqGridParam
     * @param searchParam
     * @return PageInfo<HcCollectChemicalV>
     */
    PageInfo<HcCollectChemicalV> getHcCollectChemicalVStaffBySearchParam(JqGridParam jqGridParam, HcCollectChemicalV searchParam);

    /**
     * 根据主键id和条件查询粉尘检测结果采集(企业考虑红叉，员工考虑全部显示)
     * @param jqGridParam
     * @param searchParam
     * @return PageInfo<HcCollectDustV>
     */
    PageInfo<HcCollectDustV> getHcCollectDustVStaffBySearchParam(JqGridParam jqGridParam, HcCollectDustV searchParam);

    /**
     * 根据主键id和条件查询生物因素检测结果采集(企业考虑红叉，员工考虑全部显示)
     * @param jqGridParam
     * @param searchParam
     * @return PageInfo<HcCollectBiologicalFactorV>
     */
    PageInfo<HcCollectBiologicalFactorV> getHcCollectBiologicalFactorVStaffBySearchParam(JqGridParam jqGridParam, HcCollectBiologicalFactorV searchParam);

    /**
     * 根据主键id和条件查询噪声检测结果采集(企业考虑红叉，员工考虑全部显示)
     * @param jqGridParam
     * @param searchParam
     * @return PageInfo<HcCollectNoiseV>
     */
    PageInfo<HcCollectNoiseV> getHcCollectNoiseVStaffBySearchParam(JqGridParam jqGridParam, HcCollectNoiseV searchParam);

    /**
     * 根据主键id和条件查询高温检测结果采集(企业考虑红叉，员工考虑全部显示)
     * @param jqGridParam
     * @param searchParam
     * @return PageInfo<HcCollectHighTemperatureV>
     */
    PageInfo<HcCollectHighTemperatureV> getHcCollectHighTemperatureVStaffBySearchParam(JqGridParam jqGridParam, HcCollectHighTemperatureV searchParam);

    /**
     * 根据主键id和条件查询紫外线检测结果采集(企业考虑红叉，员工考虑全部显示)
     * @param jqGridParam
     * @param searchParam
     * @return PageInfo<HcCollectUltravioletlightV>
     */
    PageInfo<HcCollectUltravioletlightV> getHcCollectUltravioletlightVStaffBySearchParam(JqGridParam jqGridParam, HcCollectUltravioletlightV searchParam);

    /**
     * 根据主键id和条件查询工频电场检测结果采集(企业考虑红叉，员工考虑全部显示)
     * @param jqGridParam
     * @param searchParam
     * @return PageInfo<HcCollectPowerFrequencyElectricFieldV>
     */
    PageInfo<HcCollectPowerFrequencyElectricFieldV> getHcCollectPowerFrequencyElectricFieldVStaffBySearchParam(JqGridParam jqGridParam, HcCollectPowerFrequencyElectricFieldV searchParam);

    /**
     * 根据主键id和条件查询微波辐射检测结果采集(企业考虑红叉，员工考虑全部显示)
     * @param jqGridParam
     * @param searchParam
     * @return PageInfo<HcCollectMicrowaveradiationV>
     */
    PageInfo<HcCollectMicrowaveradiationV> getHcCollectMicrowaveradiationVStaffBySearchParam(JqGridParam jqGridParam, HcCollectMicrowaveradiationV searchParam);

    /**
     * 根据主键id和条件查询高频电磁检测结果采集(企业考虑红叉，员工考虑全部显示)
     * @param jqGridParam
     * @param searchParam
     * @return PageInfo<HcCollectEhighFrequencyV>
     */
    PageInfo<HcCollectEhighFrequencyV> getHcCollectEhighFrequencyVStaffBySearchParam(JqGridParam jqGridParam, HcCollectEhighFrequencyV searchParam);

    /**
     * 根据主键id和条件查询超高频辐射检测结果采集(企业考虑红叉，员工考虑全部显示)
     * @param jqGridParam
     * @param searchParam
     * @return PageInfo<HcCollectUhfRadiationV>
     */
    PageInfo<HcCollectUhfRadiationV> getHcCollectUhfRadiationVStaffBySearchParam(JqGridParam jqGridParam, HcCollectUhfRadiationV searchParam);

    /**
     * 根据主键id和条件查询电离辐射检测结果采集(企业考虑红叉，员工考虑全部显示)
     * @param jqGridParam
     * @param searchParam
     * @return PageInfo<HcCollectIonizingradiationV>
     */
    PageInfo<HcCollectIonizingradiationV> getHcCollectIonizingradiationVStaffBySearchParam(JqGridParam jqGridParam, HcCollectIonizingradiationV searchParam);

    /**
     * 根据主键id和条件查询手传振动检测结果采集(企业考虑红叉，员工考虑全部显示)
     * @param jqGridParam
     * @param searchParam
     * @return PageInfo<HcCollectHandTransmittedVibrationV>
     */
    PageInfo<HcCollectHandTransmittedVibrationV> getHcCollectHandTransmittedVibrationVStaffBySearchParam(JqGridParam jqGridParam, HcCollectHandTransmittedVibrationV searchParam);

    /**
     * 根据主键id和条件查询激光辐射检测结果采集(企业考虑红叉，员工考虑全部显示)
     * @param jqGridParam
     * @param searchParam
     * @return PageInfo<HcCollectLaserRadiationV>
     */
    PageInfo<HcCollectLaserRadiationV> getHcCollectLaserRadiationVStaffBySearchParam(JqGridParam jqGridParam, HcCollectLaserRadiationV searchParam);

    /**
     * 根据主键id和条件查询照度检测结果采集(企业考虑红叉，员工考虑全部显示)
     * @param jqGridParam
     * @param searchParam
     * @return PageInfo<HcCollectIlluminationV>
     */
    PageInfo<HcCollectIlluminationV> getHcCollectIlluminationVStaffBySearchParam(JqGridParam jqGridParam, HcCollectIlluminationV searchParam);

    /**
     * 根据主键id和条件查询微气候检测结果采集(企业考虑红叉，员工考虑全部显示)
     * @param jqGridParam
     * @param searchParam
     * @return PageInfo<HcCollectMicroclimateV>
     */
    PageInfo<HcCollectMicroclimateV> getHcCollectMicroclimateVStaffBySearchParam(JqGridParam jqGridParam, HcCollectMicroclimateV searchParam);

    /**
     * 根据主键id和条件查询新风量检测结果采集(企业考虑红叉，员工考虑全部显示)
     * @param jqGridParam
     * @param searchParam
     * @return PageInfo<HcCollectFreshAirrateV>
     */
    PageInfo<HcCollectFreshAirrateV> getHcCollectFreshAirrateVStaffBySearchParam(JqGridParam jqGridParam, HcCollectFreshAirrateV searchParam);

    /**
     * 根据主键id和条件查询风速检测结果采集(企业考虑红叉，员工考虑全部显示)
     * @param jqGridParam
     * @param searchParam
     * @return PageInfo<HcCollectWindSpeedV>
     */
    PageInfo<HcCollectWindSpeedV> getHcCollectWindSpeedVStaffBySearchParam(JqGridParam jqGridParam, HcCollectWindSpeedV searchParam);
    
    /**
     * 根据年限和危害因素id获取生物因素
     * @param cId,year,harm_ids,harmType
     * @return return 生物因素数据
     */
    List<HcCollectBiologicalFactorV> getHcCollectBiologicalFactorVByYearAndHarmIds(Long cId, Integer year, String harm_ids, Integer harmType);

    /**
     * 根据年限和危害因素id获取化学因素
     * @param cId,year,harm_ids,harmType
     * @return return 化学因素数据
     */
    List<HcCollectChemicalV> getHcCollectChemicalVByYearAndHarmIds(Long cId, Integer year, String harm_ids, Integer harmType);
    
    /**
     * 根据年限和危害因素id获取粉尘因素
     * @param cId,year,harm_ids,harmType
     * @return return 粉尘因素数据
     */
    List<HcCollectDustV> getHcCollectHcCollectDustVByYearAndHarmIds(Long cId, Integer year, String harm_ids, Integer harmType);
    
    /**
     * 根据年限和危害因素id获取噪声因素
     * @param cId,year,harm_ids,harmType
     * @return return 噪声因素数据
     */    
    List<HcCollectNoiseV> getHcCollectNoiseVByYearAndHarmIds(Long cId, Integer year, String harm_ids, Integer harmType);
    
    /**
     * 根据年限和危害因素id获取高频电磁辐射数据
     * @param cId,year,harm_ids,harmType
     * @return return 高频电磁辐射数据
     */        
    List<HcCollectEhighFrequencyV> getHcCollectEhighFrequencyVByYearAndHarmIds(Long cId, Integer year, String harm_ids, Integer harmType);
    
    /**
     * 根据年限和危害因素id获取电离辐射数据
     * @param cId,year,harm_ids,harmType
     * @return return 电离辐射因素数据
     */        
    List<HcCollectIonizingradiationV> getHcCollectIonizingradiationVByYearAndHarmIds(Long cId, Integer year, String harm_ids, Integer harmType);
    
    /**
     * 根据年限和危害因素id获取超高频辐射
     * @param cId,year,harm_ids,harmType
     * @return return 超高频辐射因素数据
     */        
    List<HcCollectUhfRadiationV> getHcCollectUhfRadiationVByYearAndHarmIds(Long cId,Integer year, String harm_ids, Integer harmType);

    /**
     * 根据年限和危害因素id获取手传振动
     * @param cId,year,harm_ids,harmType
     * @return return 手传振动因素数据
     */        
    List<HcCollectHandTransmittedVibrationV> getHcCollectHandTransmittedVibrationVByYearAndHarmIds(Long cId, Integer year, String harm_ids, Integer harmType);
    
    /**
     * 根据年限和危害因素id获取微波辐射
     * @param cId,year,harm_ids,harmType
     * @return return 微波辐射因素数据
     */        
    List<HcCollectMicrowaveradiationV> getHcCollectMicrowaveradiationVByYearAndHarmIds(Long cId, Integer year, String harm_ids, Integer harmType);    
    
    /**
     * 根据年限和危害因素id获取紫外线
     * @param cId,year,harm_ids,harmType
     * @return return 紫外线因素数据
     */        
    List<HcCollectUltravioletlightV> getHcCollectUltravioletlightVByYearAndHarmIds(Long cId, Integer year, String harm_ids, Integer harmType);       

    /**
     * 根据年限和危害因素id获取工频电场
     * @param cId,year,harm_ids,harmType
     * @return return 工频电场数据
     */      
    List<HcCollectPowerFrequencyElectricFieldV> getHcCollectPowerFrequencyElectricFieldVByYearAndHarmIds(Long cId,Integer year, String harm_ids, Integer harmType);        

    /**
     * 根据年限和危害因素id获取高温
     * @param cId,year,harm_ids,harmType
     * @return return 高温因素数据
     */            
    List<HcCollectHighTemperatureV> getHcCollectHighTemperatureVByYearAndHarmIds(Long cId, Integer year, String harm_ids, Integer harmType);        

    /**
     * 根据年限和危害因素id获取激光辐射数据
     * @param cId,year,harm_ids,harmType
     * @return return 激光辐射因素数据
     */  
    List<HcCollectLaserRadiationV> getHcCollectLaserRadiationVByYearAndHarmIds(Long cId, Integer year, String harm_ids, Integer harmType);   
	
	/**
     * 根据cid获取企业的某次检测检测结果数据(如果红叉的则取不包含红叉的)
     * @param harmTypes, harmIds, beginTime,endTime, cid, hcId
     * @return List<StaffWorkHarmCheckResultVo>
     */
    List<StaffWorkHarmCheckResultVo> getStaffWorkHarmCheckResultVoByCollectTypesAndHarmIdsAndOnWorkTimes(List<Integer> harmType, String harmIds, Date beginTime, Date endTime, Long cid, Long hcId);
    
    /**
     * 根据主键id和条件查询化学因素检测结果预警
     * @param jqGridParam
     * @param searchParam
     * @return PageInfo<HcCollectChemicalV>
     */
    PageInfo<HcCollectChemicalV> getHcCollectChemicalVStatBySearchParam(JqGridParam jqGridParam, HcCollectChemicalV searchParam);

    /**
     * 根据主键id和条件查询粉尘检测结果预警
     * @param jqGridParam
     * @param searchParam
     * @return PageInfo<HcCollectDustV>
     */
    PageInfo<HcCollectDustV> getHcCollectDustVStatBySearchParam(JqGridParam jqGridParam, HcCollectDustV searchParam);

    /**
     * 根据主键id和条件查询噪声检测结果预警
     * @param jqGridParam
     * @param searchParam
     * @return PageInfo<HcCollectNoiseV>
     */
    PageInfo<HcCollectNoiseV> getHcCollectNoiseVStatBySearchParam(JqGridParam jqGridParam, HcCollectNoiseV searchParam);

    /**
     * 根据主键id和条件查询高温检测结果预警
     * @param jqGridParam
     * @param searchParam
     * @return PageInfo<HcCollectHighTemperatureV>
     */
    PageInfo<HcCollectHighTemperatureV> getHcCollectHighTemperatureVStatBySearchParam(JqGridParam jqGridParam, HcCollectHighTemperatureV searchParam);

    /**
     * 根据主键id和条件查询紫外线检测结果预警
     * @param jqGridParam
     * @param searchParam
     * @return PageInfo<HcCollectUltravioletlightV>
     */
    PageInfo<HcCollectUltravioletlightV> getHcCollectUltravioletlightVStatBySearchParam(JqGridParam jqGridParam, HcCollectUltravioletlightV searchParam);

    /**
     * 根据主键id和条件查询工频电场检测结果预警
     * @param jqGridParam
     * @param searchParam
     * @return PageInfo<HcCollectPowerFrequencyElectricFieldV>
     */
    PageInfo<HcCollectPowerFrequencyElectricFieldV> getHcCollectPowerFrequencyElectricFieldVStatBySearchParam(JqGridParam jqGridParam, HcCollectPowerFrequencyElectricFieldV searchParam);

    /**
     * 根据主键id和条件查询微波辐射检测结果预警
     * @param jqGridParam
     * @param searchParam
     * @return PageInfo<HcCollectMicrowaveradiationV>
     */
    PageInfo<HcCollectMicrowaveradiationV> getHcCollectMicrowaveradiationVStatBySearchParam(JqGridParam jqGridParam, HcCollectMicrowaveradiationV searchParam);

    /**
     * 根据主键id和条件查询高频电磁检测结果预警
     * @param jqGridParam
     * @param searchParam
     * @return PageInfo<HcCollectEhighFrequencyV>
     */
    PageInfo<HcCollectEhighFrequencyV> getHcCollectEhighFrequencyVStatBySearchParam(JqGridParam jqGridParam, HcCollectEhighFrequencyV searchParam);

    /**
     * 根据主键id和条件查询超高频辐射检测结果预警
     * @param jqGridParam
     * @param searchParam
     * @return PageInfo<HcCollectUhfRadiationV>
     */
    PageInfo<HcCollectUhfRadiationV> getHcCollectUhfRadiationVStatBySearchParam(JqGridParam jqGridParam, HcCollectUhfRadiationV searchParam);

    /**
     * 根据主键id和条件查询电离辐射检测结果预警
     * @param jqGridParam
     * @param searchParam
     * @return PageInfo<HcCollectIonizingradiationV>
     */
    PageInfo<HcCollectIonizingradiationV> getHcCollectIonizingradiationVStatBySearchParam(JqGridParam jqGridParam, HcCollectIonizingradiationV searchParam);

    /**
     * 根据主键id和条件查询手传振动检测结果预警
     * @param jqGridParam
     * @param searchParam
     * @return PageInfo<HcCollectHandTransmittedVibrationV>
     */
    PageInfo<HcCollectHandTransmittedVibrationV> getHcCollectHandTransmittedVibrationVStatBySearchParam(JqGridParam jqGridParam, HcCollectHandTransmittedVibrationV searchParam);

    /**
     * 根据主键id和条件查询激光辐射检测结果预警
     * @param jqGridParam
     * @param searchParam
     * @return PageInfo<HcCollectLaserRadiationV>
     */
    PageInfo<HcCollectLaserRadiationV> getHcCollectLaserRadiationVStatBySearchParam(JqGridParam jqGridParam, HcCollectLaserRadiationV searchParam);

    /**
     * 根据主键id和条件查询生物因素检测结果预警
     * @param jqGridParam
     * @param searchParam
     * @return PageInfo<HcCollectBiologicalFactorV>
     */
    PageInfo<HcCollectBiologicalFactorV> getHcCollectBiologicalFactorVStatBySearchParam(JqGridParam jqGridParam, HcCollectBiologicalFactorV searchParam);

    /**
     * 根据主键id和条件查询照度检测结果预警
     * @param jqGridParam
     * @param searchParam
     * @return PageInfo<HcCollectIlluminationV>
     */
    PageInfo<HcCollectIlluminationV> getHcCollectIlluminationVStatBySearchParam(JqGridParam jqGridParam, HcCollectIlluminationV searchParam);

    /**
     * 根据主键id和条件查询微气候检测结果预警
     * @param jqGridParam
     * @param searchParam
     * @return PageInfo<HcCollectMicroclimateV>
     */
    PageInfo<HcCollectMicroclimateV> getHcCollectMicroclimateVStatBySearchParam(JqGridParam jqGridParam, HcCollectMicroclimateV searchParam);

    /**
     * 根据主键id和条件查询新风量检测结果预警
     * @param jqGridParam
     * @param searchParam
     * @return PageInfo<HcCollectFreshAirrateV>
     */
    PageInfo<HcCollectFreshAirrateV> getHcCollectFreshAirrateVStatBySearchParam(JqGridParam jqGridParam, HcCollectFreshAirrateV searchParam);

    /**
     * 根据主键id和条件查询风速检测结果预警
     * @param jqGridParam
     * @param searchParam
     * @return PageInfo<HcCollectWindSpeedV>
     */
    PageInfo<HcCollectWindSpeedV> getHcCollectWindSpeedVStatBySearchParam(JqGridParam jqGridParam, HcCollectWindSpeedV searchParam);

    /**
     * 根据危害因素和企业id获取
     * @param hcId 体检方案id
     * @param harmSource 危害因素名称
     * @return 岗位集合（大类危害因素下面的岗位）
     */
    List<HDetectionOccModel> getHDetectionOccModelByharmSourceAndHcIdAndIsExceeded(String harmSource, String harmName, String hcId, Boolean isExceeded);
    
    /**
     * 根据危害因素和企业id获取
     * @param hcId 体检方案id
     * @param harmSource 危害因素名称
     * @param isExceeded false 报未超标 , true 报超标
     * @return 采集项目集合（大类危害因素下面的采集项目）
     */
    List<HOccModel> getHOccModelByharmSourceAndHcIdAndIsExceeded(String harmSource, String harmName, String hcId, boolean isExceeded);
    
    /**
     * 获取各企业由于检测数据超标的岗位危害因素个数的排名(查出没有重复的数据)
     * @param jqGridParam
     * @param isExceeded cId year
     * @return
     */
    PageInfo<HcCheckHarmRanking> getNewHcCheckHarmRankingDataByYear(JqGridParam jqGridParam, Boolean isExceeded, Long cId, Integer year);
    
    /**
     * 获取该检测项目下的检测数据的条数
     * @param cId hcId
     * @return
     */
    Integer getAllCountResultDataByHcId(Long cId, Long hcId);
    
    /**
     * 根据检测人员配置表cid，hcId，检测结果采集表中存在但是员工检测方案中不存在的数据
     * @param jqGridParam
     * @param cid hcId
     * @return PageInfo<NoExistHarm>
     */
    PageInfo<NoExistHarm> getNoExistHarmDataPageByCidAndHcId(JqGridParam jqGridParam, Long cid, Long hcId);
    
    /**
     * 根据检测人员配置表cid，hcId，检测结果采集表中存在但是员工检测方案中不存在的数据的条数
     * @param cid hcId
     * @return Integer
     */
    Integer getNoExistHarmListDataCountByHcId(Long cid, Long hcId);
    
    /**
     * 根据检测人员配置表cid，hcId，检测结果采集表中不为null的值
     * @param cid hcId
     * @return Integer
     */
    Integer getNotNullCheckDataByCidAndHcId(Long cid, Long hcId);
    
    
    /**
     * 获取所有数据中不为空的规范名称的数据条数
     * @param cId, hcId
     * @return Integer数据条数
     */
    Integer getAllCountResultDataHasNoHarmsByHcId(Long cId, Long hcId);
    
    /**
     *根据岗位名称获取岗位下所有的危害因素id
     * @param reportName, hcId
     * @return 危害因素集合
     */
    List<Long> getHcCheckReusltDataHarmIdsByReportNameAndHcId(String reportName, Long hcId);

    /**
     * 根据HcIds获取岗位及危害因素
     * @param list<hcId>,map<cId,List<workName>>,cid
     * @return 岗位和危害因素 
     */
    List<StaffWorkHarmCheckResultVo> getStaffWorkHarmCheckResultVoByHcMap(Map<Long, HashMap<String, ArrayList<Long>>> hcIdMap, Map<Long, ArrayList<String>> staffIdMap, Long cid);
    
    /**
     * 根据行号获取该行号下的不存在危害名称（给了危害名称，然后又找不到，所以需要用这种办法解决）
     * @param rowFlag
     * @return 不存在的危害名称
     */
    public String getNoHarmNameByRowFlag(String rowFlag);
    
    /**
     * 根据行号获取该行号下的体检电离辐射的人员信息
     * @param rowFlag
     * @return List<HcCheckOnizingRadiationResult>
     */
    public List<HcCheckOnizingRadiationResult> getHcCheckOnizingRadiationResultListByRowFlag(String rowFlag);
    
    /**
     * 编辑电离辐射法检测结果
     * @param resultList cId checkResultId collectType dataId chemicalType
     * @return 
     */
    public void editIonizingRadiationCheckResutlSubmit(List<HcCheckOnizingRadiationResult> resultList, Long cId, Long checkResultId, Integer collectType, Long dataId, Long chemicalType);
    
    /**
     * 删除电离辐射法检测结果
     * @param cId checkResultId
     * @return 
     */    
    public void deleteHcCheckOnizingRadiationResultByCheckResultId(Long cId, Long checkResultId);
    
    /**
     * 根据企业和检测项目获取检测结果值 以逗号隔开
     * hcId harmId
     * @return 
     */     
    public List<HcCheckResultValueVo> getCheckResultValuesByHcIdAndHarmId(Long hcId, Long harmId);
    
    /**
     * 分页获取检测结果值
     * @param jqGridParam
     * @param hcId harmId
     * @return
     */    
    PageInfo<HcCheckResultValueVo> getCheckResultValuesByHcIdAndHarmIdPage(JqGridParam jqGridParam, Long hcId, Long harmId);
    
    /**
     * 根据项目list获取当中项目的检测结果值（新建加入检测项目时用）
     * hcId, harmId
     * @return
     */
    List<AreaHarmFactorVo> getHcCheckPlanAndResultByHcIdAndHarmIdList(List<AreaHarmFactorVo> harmFactors);
    
    /**
     * 根据rowflag判断是否存在多行峰接触浓度值和接触时间值
     * @param rf
     * @return
     */
    boolean isExistPeakcontactconcentrationAndTimesValues(String rf);
    
    /**
     * 根据rowflag获取所有多行峰接触浓度值和接触时间值异常的人员信息
     * @param rf
     * @return
     */
    List<HcCollectDataErrorVo> getPeakcontactconcentrationAndTimesValuesInfo(String rf);
    
    /**
     * 粉尘根据距离和检测时间获取检测数据结果
     * @param harmId,workLocation,checkTime
     * @return
     */
    public AreaHarmFactorVo getHcCheckResultForWorkLocation(Long hcId, Long harmId, String workLocation, Date checkTime);
     
}
