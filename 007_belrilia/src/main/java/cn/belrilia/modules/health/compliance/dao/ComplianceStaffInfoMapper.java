package cn.belrilia.modules.health.compliance.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceStaffInfo;
import cn.belrilia.modules.health.compliance.vo.ComplianceStaffInfoVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ComplianceStaffInfoMapper extends HSEMapper<ComplianceStaffInfo>{

    List<ComplianceStaffInfo> getStaffInfoList(@Param("trainId") Long trainId);

    /**
     * The mapped SQL reads this list as staffIdList.
     */
    List<ComplianceStaffInfoVo> queryCompletedWorkerTrainInfo(@Param("staffIdList") List<Long> staffIdList);
}
