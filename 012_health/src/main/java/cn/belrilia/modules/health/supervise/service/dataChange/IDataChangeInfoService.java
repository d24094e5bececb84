package cn.belrilia.modules.health.supervise.service.dataChange;

import cn.belrilia.modules.health.supervise.entity.dataChange.DataChangeInfo;

import java.util.List;

/**
 * 企业数值变化信息Service
 */
public interface IDataChangeInfoService {
    /**
     * 根据地区ID与区域层级查询表格数据
     * @param areaId 区域Id
     * @param measureYear 年份
     * @param areaLevel 区域层级
     * @param type 变化状态
     * @return 变化信息
     */
    DataChangeInfo getByAreaIdAndType(Integer areaId, Long measureYear, Byte areaLevel, Byte type, Byte data_type);

    /**
     * 获取列表
     * @param areaId 区域Id
     * @param measureYear 年份
     * @param dataType 类型
     * @param type 变化状态
     * @return 数据列表
     */
    List<DataChangeInfo> getList(Integer areaId, Long measureYear, Byte dataType, Byte type);

    /**
     * 获取企业职业危害因素检出变化情况
     * @param countryId 国家Id
     * @param measureYear 年份
     * @param areaLevel 区域层级
     * @param type 变化状态
     * @return 变化信息
     */
    DataChangeInfo getDiseaserChange(Long countryId, Byte measureYear, Integer areaLevel, Byte type);

    /**
     * 获取企业职业危害因素检出变化率情况
     * @param countryId 国家Id
     * @param measureYear 年份
     * @param areaLevel 区域层级
     * @param type 变化状态
     * @return 变化信息
     */
    DataChangeInfo getCheckRateChange(Long countryId, Byte measureYear, Integer areaLevel, Byte type);

    /**
     * 获取企业主要负责人和安全生产主管人员及其他从业人员安全生产教育培训变化率情况
     * @param countryId 国家Id
     * @param measureYear 年份
     * @param areaLevel 区域层级
     * @param type 变化状态
     * @return 变化信息
     */
    DataChangeInfo getTrainRateChange(Long countryId, Byte measureYear, Integer areaLevel, Byte type);

    /**
     * 获取企业用人单位申报情况变化率情况
     * @param countryId 国家Id
     * @param measureYear 年份
     * @param areaLevel 区域层级
     * @param type 变化状态
     * @return 变化信息
     */
    DataChangeInfo getDecalreRateChange(Long countryId, Byte measureYear, Integer areaLevel, Byte type);

    /**
     * 获取企业信息变化情况
     * @param countryId 国家Id
     * @param measureYear 年份
     * @param areaLevel 区域层级
     * @param type 变化状态
     * @return 变化信息
     */
    DataChangeInfo getCompanyChange(Long countryId, Byte measureYear, Integer areaLevel, Byte type);

    /**
     * 获取重点行业变化情况
     * @param countryId 国家Id
     * @param measureYear 年份
     * @param areaLevel 区域层级
     * @param type 变化状态
     * @return 变化信息
     */
    DataChangeInfo getMajorInduChange(Long countryId, Byte measureYear, Integer areaLevel, Byte type);

    /**
     * 获取企业申报信息职业危害因素变化情况
     * @param countryId 国家Id
     * @param measureYear 年份
     * @param areaLevel 区域层级
     * @param type 变化状态
     * @return 变化信息
     */
    DataChangeInfo getHarmChange(Long countryId, Byte measureYear, Integer areaLevel, Byte type);

}
