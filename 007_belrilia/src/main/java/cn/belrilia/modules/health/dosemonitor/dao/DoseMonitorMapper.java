package cn.belrilia.modules.health.dosemonitor.dao;

import org.apache.ibatis.annotations.Select;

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
    @Select("<script>SELECT d.* FROM dose_monitor d WHERE d.is_valid = 1 AND d.hospital_credit_code IS NOT NULL AND EXISTS (SELECT 1 FROM company c WHERE c.unified_social_cc = d.hospital_credit_code AND c.is_valid = 1) AND (d.cid IS NULL OR NOT EXISTS (SELECT 1 FROM company c2 WHERE c2.id = d.cid))<if test='cid != null'> AND d.cid = #{cid}</if><if test='statusList != null and statusList.size() > 0'> AND d.status IN <foreach collection='statusList' item='s' open='(' separator=',' close=')'>#{s}</foreach></if><if test='startDate != null'> AND d.update_date &gt;= #{startDate}</if><if test='endDate != null'> AND d.update_date &lt;= #{endDate}</if> ORDER BY d.id</script>")
    List<DoseMonitorConvertModel> listNeedSyncDoseMonitor(DoseMonitorParam params);

    /**
     * 个人剂量监测数据集台账人员转换（需要存在cid对应的企业档案）
     * @param params
     * @return
     */
    @Select("<script>SELECT d.* FROM dose_monitor_data d WHERE d.is_valid = 1 AND d.hospital_credit_code IS NOT NULL AND EXISTS (SELECT 1 FROM company c WHERE c.unified_social_cc = d.hospital_credit_code AND c.is_valid = 1) AND (d.cid IS NULL OR NOT EXISTS (SELECT 1 FROM company c2 WHERE c2.id = d.cid))<if test='cid != null'> AND d.cid = #{cid}</if><if test='startDate != null'> AND d.update_date &gt;= #{startDate}</if><if test='endDate != null'> AND d.update_date &lt;= #{endDate}</if> ORDER BY d.id</script>")
    List<DoseMonitorDataConvertModel> listNeedSyncDoseMonitorData(DoseMonitorParam params);

    /**
     * 个人剂量监测，待转换人员数据企业
     * @return
     */
    @Select("SELECT DISTINCT d.cid FROM dose_monitor_data d JOIN company c ON c.id = d.cid AND c.is_valid = 1 WHERE d.is_valid = 1 AND IFNULL(d.is_convert_staff, 0) = 0")
    List<Long> listNeedSyncDoseMonitorStaffDataCid();

    /**
     * 个人剂量监测数据人员，企业台账关联查询相关信息
     * @param params
     * @return
     */
    @Select("<script>SELECT d.* FROM dose_monitor_data d WHERE d.is_valid = 1 AND d.cid IS NOT NULL AND IFNULL(d.is_convert_staff, 0) = 0<if test='cid != null'> AND d.cid = #{cid}</if><if test='cids != null and cids.size() > 0'> AND d.cid IN <foreach collection='cids' item='i' open='(' separator=',' close=')'>#{i}</foreach></if> ORDER BY d.id</script>")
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
