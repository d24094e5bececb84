package cn.belrilia.modules.health.supervise.service.staff;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.supervise.entity.staff.SuperviseDeptInfo;
import cn.belrilia.modules.health.supervise.entity.staff.SuperviseWorkRoleInfo;
import cn.belrilia.modules.health.entity.base.staff.WorkNatureInfo;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 员工岗位班组信息化服务接口
 *
 */
public interface IWorkNatureInfoService {
    /**
     * 根据员工id获取员工岗位班组信息化
     *
     * @param staffId 员工id
     * @return WorkNatureInfo 分页
     */
    PageInfo<WorkNatureInfo> getWorkNatureInfoByStaffId(JqGridParam param, Long staffId);

    /**
     * 根据员工身份证号获取员工岗位班组信息化
     *
     * @param idCard 员工身份证号
     * @return WorkNatureInfo 分页
     */
    PageInfo<WorkNatureInfo> getWorkNatureInfoByIdCard(JqGridParam param, String idCard);

    /**
     * 根据用人单位id和岗位名字获取岗位的工种信息
     *
     * @param companyId 用人单位id
     * @param workName  岗位名字
     * @param specialTime   特殊工时
     * @return SuperviseWorkRoleInfo
     */
    List<SuperviseWorkRoleInfo> getWorkListByCid(Long companyId, String workName, Long specialTime);

    /**
     * 根据员工岗位，获取岗位的部门信息
     * @param companyId 公司ID
     * @return SuperviseDeptInfo List
     */
    List<SuperviseDeptInfo>  getListComDeptWork(Long companyId);

}
