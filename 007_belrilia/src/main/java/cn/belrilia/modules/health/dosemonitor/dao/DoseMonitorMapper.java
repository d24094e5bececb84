package cn.belrilia.modules.health.dosemonitor.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.dosemonitor.entity.DoseMonitor;
import cn.belrilia.modules.health.dosemonitor.entity.DoseMonitorData;
import cn.belrilia.modules.health.dosemonitor.model.DoseMonitorConvertModel;
import cn.belrilia.modules.health.dosemonitor.model.DoseMonitorDataConvertModel;
import cn.belrilia.modules.health.dosemonitor.model.DoseMonitorModel;
import cn.belrilia.modules.health.dosemonitor.model.DoseMonitorOrgModel;
import cn.belrilia.modules.health.dosemonitor.model.org.DoseMonitorOrgParam;
import cn.belrilia.modules.health.dosemonitor.model.params.DoseMonitorParam;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DoseMonitorMapper extends HSEMapper<DoseMonitor> {
    /**
     * 企信通 分页提交导入数据 CID查询
     * @param params
     * @return
     */
    List<DoseMonitorModel> listDoseMonitorByCid(DoseMonitorParam params);

    /**
     * 个人剂量监测数据集台账转换（需要存在cid对应的企业档案）
     * @param params
     * @return
     */
    List<DoseMonitorConvertModel> listNeedSyncDoseMonitor(DoseMonitorParam params);

    /**
     * 个人剂量监测数据集台账人员转换（需要存在cid对应的企业档案）
     * @param params
     * @return
     */
    List<DoseMonitorDataConvertModel> listNeedSyncDoseMonitorData(DoseMonitorParam params);

    /**
     * 个人剂量监测，待转换人员数据企业
     * @return
     */
    List<Long> listNeedSyncDoseMonitorStaffDataCid();

    /**
     * 个人剂量监测数据人员，企业台账关联查询相关信息
     * @param params
     * @return
     */
    List<DoseMonitorDataConvertModel> listNeedSyncDoseMonitorStaffData(DoseMonitorParam params);

    /**
     * 更新监测台账
     * @param list
     */
    void updateDoseMonitors(@Param("doseMonitors") List<DoseMonitor> list);

    /**
     * 更新监测台账(数据扁平化转换)
     * @param list
     */
    void updateDoseMonitorConvertFlat(@Param("doseMonitorConvertModels") List<DoseMonitorConvertModel> list);

    /**
     * 更新监测台账人员
     * @param list
     */
    void updateDoseMonitorDatas(@Param("doseMonitorData") List<DoseMonitorData> list);
    /**
     * 更新监测台账人员（数据扁平化转换）
     * @param list
     */
    void updateDoseMonitorDataConvertFlat(@Param("doseMonitorDataConvertModels") List<DoseMonitorDataConvertModel> list);

    /**
     * 根据转换的人员数据更新监测数据中的人员信息
     * @param doseMonitorDataConvertModels
     */
    void updateStaffConvertFlat(@Param("doseMonitorDataConvertModels") List<DoseMonitorDataConvertModel> doseMonitorDataConvertModels);
    /**
     *根据条件查询现场监测导入的频台账数据
     * @param params
     * @return
     */
    List<DoseMonitorOrgModel> listDoseMonitorOrg(DoseMonitorOrgParam params);
}
