package cn.belrilia.modules.health.supervise.dao.camera;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.camera.StaffCheckInfo;
import cn.belrilia.modules.health.entity.base.device.CameraRecord;
import cn.belrilia.modules.health.pojo.CameraRecordStaff;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CameraMapper extends HSEMapper<CameraRecord> {
    /**
     * Both time bounds are Long values, not dates, and are bound as startTime and endTime.
     */
    List<CameraRecordStaff> queryRecordStaff(@Param("startTime")Long startTime,@Param("endTime") Long endTime);
    List<StaffCheckInfo> queryStaffCheckInfos();
    /**
     * Returns ids only, not staff records.
     */
    List<Long> diseaseStaffIds();
}
