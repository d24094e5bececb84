package cn.belrilia.modules.health.thirdOrganization.service.check;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffBasicVo;
import cn.belrilia.modules.health.entity.work.check.vo.CheckReportDataVo;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckDataInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckDataResultInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckDetailInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckListInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.ImportDataParam;
import cn.belrilia.modules.health.supervise.entity.check.project.PageCheckDataParam;
import cn.belrilia.modules.health.supervise.entity.check.project.PageCheckListParam;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * Service for check documents and check results on the third-party organization side. Several
 * queries come in a paged form (with JqGridParam) and an unpaged form taking the same parameter
 * object.
 */
public interface IProjectCheckService {

    /**
     * 获取检测单据详情
     * @param checkDataId 检测单据id
     * @return 检测单据详情
     */
    CheckDetailInfo getCheckDetailById(Long checkDataId);

    /**
     * 分页查询检查人员数据
     * @param jqGridParam 分页参数
     * @param param 查询参数
     * @return 检查人员分页数据
     */
    PageInfo<CheckDataInfo> pageCheckData(JqGridParam jqGridParam, PageCheckDataParam param);

    /**
     * Unpaged counterpart of pageCheckData. It takes the same PageCheckDataParam but has no paging
     * argument.
     */
    List<CheckDataInfo> listCheckData(PageCheckDataParam param);

    /**
     * 获取检测结果数据的详情
     * @param id 检测结果id
     * @return 检测结果详情
     */
    CheckDataResultInfo getCheckResultInfo(Long id);

    /**
     * 分页查询第三方检测单据
     * @param jqGridParam 分页参数
     * @param checkDataDto 查询条件
     * @return 第三方检测单据分页数据
     */
    PageInfo<CheckListInfo> thirdOrgPage(JqGridParam jqGridParam, PageCheckListParam checkDataDto);

    /**
     * 根据条件查询第三方检测单据
     * @param checkDataDto 查询条件
     * @return 第三方检测单据列表
     */
    List<CheckListInfo> thirdOrgList(PageCheckListParam checkDataDto);

    /**
     * 删除检测单据,ids 检测单据id多个以逗号分割
     */
    void deleteByIds(String ids,Long optUserId);

    /**
     * 机构端转换单据或者查看机构端单据详情
     * @param param
     * @param userId
     * @return
     */
    CheckDetailInfo info(CheckDetailInfo param, String userId);
    /**
     * 删除检测结果 ids:检测结果id,多个以逗号分割
     */
    void deleteCheckResultByIds(String ids);

    /**
     * 获取检测结果详情
     * @param dto
     * @return
     */
    CheckDataResultInfo resultInfo(CheckDataResultInfo dto);

    /**
     * 删除检测结果
     */
    void deleteCheckResult(CheckDataResultInfo dto);

    /**
     * Each imported row arrives as a list of string cells. The result is a bare List<String>,
     * whereas importDataCheck wraps its result in ResponseData.
     */
    List<String> importData(ImportDataParam dto, List<List<String>> result);

    //仅校验身份证
    Integer checkIdCard(CheckDataResultInfo dto);

    /**
     * 第三方机构端批量删除检测结果
     * @param ids
     * @param checkListIds
     * @param checkResultIds
     */
    void deleteMultiCheckData(String ids, String checkListIds, String checkResultIds);

    /**
     * 获取检测项对应的人员数量
     * @param testId
     * @return
     */
    Integer checkDataCount(Long testId);

    /**
     * The lookup is keyed by ID card and name together, within one test project. The staff record
     * comes wrapped in ResponseData.
     */
    ResponseData<StaffBasicVo> checkIdCardAndName(String idCard,String name,Long testProjectId);

    /**
     * 导入体格健康检测数据
     * @param dto
     * @param result
     * @return
     */
    ResponseData<List<StaffBasicVo>> importDataCheck(ImportDataParam dto, List<List<String>> result);

    /**
     * Returns a primitive int, so an implementation cannot answer with null.
     */
    int getCheckCountByNo(String checkNo);

    void addCheckReportDataVo(CheckReportDataVo reportDataVo);
}
