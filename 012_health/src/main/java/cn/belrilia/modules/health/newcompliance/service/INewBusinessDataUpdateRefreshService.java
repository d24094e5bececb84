package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.modules.health.newcompliance.enums.NewComplianceCodeEnum;

import java.util.List;
import java.util.Map;

/**
 * <p>Description: 业务数据变更后合规刷新服务类
 *
 */
public interface INewBusinessDataUpdateRefreshService {

    /**
     * 将map_business_data_update_refresh表中的数据异步任务化
     */
    void clearHandData2Queue();

    /**
     * 实时刷新合规数据
     * @param cid
     * @param data
     * @param complianceTypes
     */
    void realTimeAsyncRefresh(Long cid, Map<String, Object> data, String... complianceTypes);


    /**
     * 批量新增并触发合规刷新数据
     * @param cids
     * @param data
     * @param complianceTypes
     */
    void batchBusinessDataUpdateMsg(List<Long> cids, Map<String, Object> data, NewComplianceCodeEnum... complianceTypes);

    /**
     *
     * @param cid
     * @param data
     *           通常用于业务处理
     *           集中使用一次数据用于判断
     * @param complianceTypes
     *           合规顶层编码 1 2 3...
     */
    void addBusinessDataUpdateMsg(Long cid, Map<String, Object> data,NewComplianceCodeEnum... complianceTypes);


    /**
     * 执行
     */
    void exeBussinessDataUpdateTask();

    /**
     * 单个执行合规刷新数据
     */
    void exeBussinessDataUpdateTaskByCid(Long cid);

    /**
     * 刷新不合规企业的人员体检信息
     */
    void refreshNotComplianceCompanyStaffCheckInfo(List<Long> cids);


}
