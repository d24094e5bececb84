package cn.belrilia.modules.health.service.base.staff;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.staff.StaffAttachment;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 员工重要文件分页查询，增修删
 *
 */
public interface IStaffAttachmentService extends IBaseService<StaffAttachment> {

    /**
     * 通过staffId 查询重要文件
     *
     * @param staffId staffId
     * @return 业务数据
     */
    List<StaffAttachment> getStaffAttachmentsByStaffId(Long staffId);

    /**
     * 根据id查询重要文件
     *
     * @param id 数据ID
     * @return 业务数据
     */
    StaffAttachment getStaffAttachmentById(Long id);

    /**
     * 通过staffId 查询重要文件 并分页
     *
     * @param staffId  staffId
     * @param jqParams 排序参数
     * @return 业务数据
     */
    PageInfo<StaffAttachment> getStaffAttachmentsDataByStaffId(JqGridParam jqParams, Long staffId);

    /**
     * 新增归档信息
     *
     * @param staffAttachment 业务数据
     * @return 业务数据
     */
    StaffAttachment addStaffAttachmentSubmit(StaffAttachment staffAttachment,
                                             Long companyId, Long currentUser);

    /**
     * 修改归档信息
     *
     * @param staffAttachment 业务数据
     */
    void editStaffAttachmentSubmit(StaffAttachment staffAttachment,
                                   Long companyId, Long currentUser);

    /**
     * 删除归档信息
     *
     * @param id  重要文件ID
     * @param uid 当前用户ID
     */
    void deleteStaffAttachmentById(Long id, Long companyId, Long uid);
}
