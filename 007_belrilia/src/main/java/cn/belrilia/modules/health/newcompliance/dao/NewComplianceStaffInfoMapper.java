package cn.belrilia.modules.health.newcompliance.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceStaffInfo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceStaffInfoVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 从业人员或特种作业人员信息 Mapper 接口
 * </p>
 *
 */
public interface NewComplianceStaffInfoMapper extends HSEMapper<NewComplianceStaffInfo> {

    List<NewComplianceStaffInfo> getStaffInfoList(@Param("trainId") Long trainId);

    /**
     * Bound as "staffIdList"; the SQL must use that name to reach the list.
     */
    List<NewComplianceStaffInfoVo> queryCompletedWorkerTrainInfo(@Param("staffIdList") List<Long> staffIdList);
}
