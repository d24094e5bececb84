package cn.belrilia.modules.health.supervise.service.declare;

import cn.belrilia.modules.health.supervise.entity.declare.SyncData;

import java.util.List;

/**
 * 同步企业医生数据Service
 */
public interface ISyncDeclareDataService {
    /**
     * 获取医生接口数据
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return 医生接口数据列表
     */
    List<SyncData> getDataList(String startTime, String endTime);

    /**
     * 同步医生企业数据
     * @return 同步数量
     */
    public int syncData();
}
