package cn.belrilia.modules.health.supervise.service.dataChange;

import cn.belrilia.modules.health.supervise.entity.dataChange.DataChangeInfo;

import java.util.List;

/**
 * 企业数值变化信息Service
 */
public interface IDataChangeInfoService {
    /**
     * 根据地区ID与区域层级查询表格数据
     * @param year 年份
     * @param areaId 区域Id
     * @param areaLevel 区域层级
     * @param dataChangeType 变化状态
     * @param ownLevel
     * @return 变化信息
     */
    DataChangeInfo getByAreaIdAndType(Integer year, Long areaId, Byte areaLevel, Byte dataChangeType, Byte ownLevel);

    /**
     * 获取列表
     * @param year 年份
     * @param areaId 区域Id
     * @param areaLevel 区域层级
     * @param ownLevel
     * @return 数据列表
     */
    List<DataChangeInfo> getList(Integer year, Long areaId, Byte areaLevel, Byte ownLevel);

    /**
     * 获取企业职业危害因素检出变化情况
     * @param areaId 区域Id
     * @param areaLevel 区域层级
     * @param year 年份
     * @param ownLevel
     * @return 变化信息
     */
    DataChangeInfo getDiseaserChange(Long areaId, Byte areaLevel, Integer year, Byte ownLevel);

    /**
     * 获取企业职业危害因素检出变化率情况
     * @param areaId 区域Id
     * @param areaLevel 区域层级
     * @param year 年份
     * @param ownLevel
     * @return 变化信息
     */
    DataChangeInfo getCheckRateChange(Long areaId, Byte areaLevel, Integer year, Byte ownLevel);

    /**
     * 获取企业主要负责人和安全生产主管人员及其他从业人员安全生产教育培训变化率情况
     * @param areaId 区域Id
     * @param areaLevel 区域层级
     * @param year 年份
     * @param ownLevel
     * @return 变化信息
     */
    DataChangeInfo getTrainRateChange(Long areaId, Byte areaLevel, Integer year, Byte ownLevel);

    /**
     * 获取企业用人单位申报情况变化率情况
     * @param areaId 区域Id
     * @param areaLevel 区域层级
     * @param year 年份
     * @param ownLevel
     * @return 变化信息
     */
    DataChangeInfo getDecalreRateChange(Long areaId, Byte areaLevel, Integer year, Byte ownLevel);

    /**
     * 获取企业信息变化情况
     * @param areaId 区域Id
     * @param areaLevel 区域层级
     * @param year 年份
     * @param ownLevel
     * @return 变化信息
     */
    DataChangeInfo getCompanyChange(Long areaId, Byte areaLevel, Integer year, Byte ownLevel);

    /**
     * 获取重点行业变化情况
     * @param areaId 区域Id
     * @param areaLevel 区域层级
     * @param year 年份
     * @param ownLevel
     * @return 变化信息
     */
    DataChangeInfo getMajorInduChange(Long areaId, Byte areaLevel, Integer year, Byte ownLevel);

    /**
     * 获取企业申报信息职业危害因素变化情况
     * @param areaId 区域Id
     * @param areaLevel 区域层级
     * @param year 年份
     * @param ownLevel
     * @return 变化信息
     */
    DataChangeInfo getHarmChange(Long areaId, Byte areaLevel, Integer year, Byte ownLevel);

}
