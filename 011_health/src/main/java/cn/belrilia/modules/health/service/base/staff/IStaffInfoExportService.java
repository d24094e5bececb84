package cn.belrilia.modules.health.service.base.staff;

import cn.belrilia.modules.health.entity.base.staff.StaffInfoSearchParam;
import cn.belrilia.modules.health.entity.base.staff.StaffShowInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffShowInfoExportVo;

import java.util.List;

/**
 * 员工数据导出接口
 *
 */
public interface IStaffInfoExportService {

    /**
     * 依据查询参数查询人员数据
     *
     * @param searchParam 查询参数
     * @return 业务数据
     */
    List<StaffShowInfo> exportStaffInfoListBySearchParam(StaffInfoSearchParam searchParam);

    /**
     * 依据查询参数查询人员数据
     *
     * @param searchParam 查询参数
     * @return 业务数据
     */
    List<StaffShowInfoExportVo> exportStaffInfosBySearchParam(StaffInfoSearchParam searchParam);
}
