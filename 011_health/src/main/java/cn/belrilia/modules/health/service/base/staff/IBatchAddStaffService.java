package cn.belrilia.modules.health.service.base.staff;

import cn.belrilia.modules.health.model.staff.BatchAddStaffModel;
import cn.belrilia.modules.health.model.staff.StaffBasicQueryModel;

import java.util.List;

/**
 * 批量增加员工的service
 *
 */
public interface IBatchAddStaffService {
    /**
     * 校验增加员工的时候
     *
     * @param modelList 待校验模型
     * @return 返回检测的信息
     */
    List<StaffBasicQueryModel> checkStaffModel(List<StaffBasicQueryModel> modelList);

    /**
     * 批量保存员工
     *
     * @param modelList 编号
     * @return 返回保存的模型
     */
    List<BatchAddStaffModel> batchSave(List<BatchAddStaffModel> modelList);
}
