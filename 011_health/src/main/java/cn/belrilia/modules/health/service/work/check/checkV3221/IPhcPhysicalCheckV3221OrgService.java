/*
 * Declares the organization-side service for PhcPhysicalCheckV3221 check forms, extending
 * IBaseService for the shared base operations. submit and info both return CheckDetailModel, so a
 * saved form and a loaded form reach the caller in the same shape. Check projects are paged or
 * deleted through one CheckProjectModel. Staff rows travel as AddCheckStaffModel throughout: lists
 * are checked with checkStaffInfo, saved with addOrUpdateCheckStaff, read back singly or as a list
 * or page, and removed by Long ids.
 */
package cn.belrilia.modules.health.service.work.check.checkV3221;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.disease.Disease;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckProjectVo;
import cn.belrilia.modules.health.model.phyphcCheck.AddCheckStaffModel;
import cn.belrilia.modules.health.model.phyphcCheck.CheckDetailModel;
import cn.belrilia.modules.health.model.phyphcCheck.CheckProjectModel;
import cn.belrilia.modules.health.model.phyphcCheck.CheckSubmitModel;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

/**
 * @description: 用于职业体检表相关
 */
public interface IPhcPhysicalCheckV3221OrgService extends IBaseService<PhcPhysicalCheckV3221> {
    /**
     * 保存体检结论||提交体检结论
     *
     * @param checkSubmitModel
     * @param userId
     * @return
     */
    CheckDetailModel submit(CheckSubmitModel checkSubmitModel, Long userId);


    /**
     * Loads the check detail by id, in the same CheckDetailModel type that submit returns.
     */
    CheckDetailModel info(Long id);

    /**
     * 查询体检检查项目列表
     *
     * @param checkProjectModel
     * @return
     */
    PageInfo<PhcPhysicalCheckProjectVo> getCheckProjectList(CheckProjectModel checkProjectModel, JqGridParam param);

    /**
     * 删除体检检查项目【类型2、3、4】
     *
     * @param checkProjectModel
     */
    void delCheckProject(CheckProjectModel checkProjectModel);

    /**
     * 批量添加体检人员信息
     *
     * @param list
     * @param userId
     */
    void addOrUpdateCheckStaff(List<AddCheckStaffModel> list, Long userId);

    /**
     * 获取体检人员集合数据
     * @param id
     * @param cardIds
     * @return
     */
    List<AddCheckStaffModel> checkStaffList(Long id,String cardIds,String names);

    /**
     * Paged form of checkStaffList, with the same id, card id and name filters and paging driven
     * by the JqGridParam.
     */
    PageInfo<AddCheckStaffModel> checkStaffListPage(JqGridParam param, Long id,String cardIds,String names);

    //再次编辑获取信息
    AddCheckStaffModel getCheckStaff(Long id);

    //判断是否存在信息（添加页面处理）
    Map<String,Map<String,String>> checkStaffInfo(Long id, List<AddCheckStaffModel> list);

    //删除信息（添加页面处理）
    void delCheckStaff(List<Long> list);

    /**
     * Returns Disease entries keyed by Integer for the given list of integers, so each key appears
     * at most once.
     */
    Map<Integer, Disease> queryAbnormalName(List<Integer> diseasesBut);
}
