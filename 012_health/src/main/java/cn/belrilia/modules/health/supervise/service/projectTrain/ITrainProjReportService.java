package cn.belrilia.modules.health.supervise.service.projectTrain;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffBasicVo;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.supervise.entity.operate.WorkOperateLog;
import cn.belrilia.modules.health.supervise.entity.projectTrain.TrainProjReport;
import cn.belrilia.modules.health.supervise.vo.projectTrain.TrainProjImportResultVo;
import cn.belrilia.modules.health.supervise.vo.projectTrain.TrainProjReportSearchVo;
import cn.belrilia.modules.health.supervise.vo.projectTrain.TrainProjReportStaffVo;
import cn.belrilia.modules.health.supervise.vo.projectTrain.TrainProjReportVo;
import cn.belrilia.modules.health.vo.work.staffCert.StaffCertDetailVo;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

/**
 * 项目培训数据上报服务
 */
public interface ITrainProjReportService extends IBaseService<TrainProjReport> {

    /**
     * 项目培训列表查询
     * @param searchVo
     * @return
     */
    List<TrainProjReportVo> getTrainProjReportVos(TrainProjReportSearchVo searchVo);
    /**
     * 根据查询条件，分页查询项目培训数据
     * @param jqGridParam jqgrid查询条件
     * @param trainProjQueryVo SearchVo查询条件
     * @return
     */
    PageInfo<TrainProjReportVo> getTrainProjReportVos(JqGridParam jqGridParam, TrainProjReportSearchVo trainProjQueryVo);

    /**
     * 获取项目培训总数
     * @param searchVo
     * @return
     */
    Long getTrainProjReportVosCount(TrainProjReportSearchVo searchVo);

    /**
     * 保存提交项目培训数据
     * @param trainProjReport 项目培训对象
     * @param orgId 组织ID
     * @param realName 提交人姓名
     */
    void saveTrainProjReportSubmit(TrainProjReport trainProjReport,Long orgId, String realName);

    /**
     * 获取非有效（未提交、已驳回）的项目信息
     * @param orgId 组织ID
     * @param projectTrainId 项目培训计划ID
     * @return
     */
    TrainProjReport getNotValidTrainProjReport(Long orgId, Long projectTrainId);

    /**
     * 保存提交项目培训人员数据
     * @param trainProjReportStaffVo
     */
    void saveTrainProjReportStaffSubmit(TrainProjReportStaffVo trainProjReportStaffVo);

    /**
     * 分页查询项目人员证书数据列表 - 组织机构调用
     * @param certificateStaffDetail 人员证书详情查询对象
     * @param jqGridParam            jqgrid查询条件
     * @return
     */
    PageInfo<StaffCertDetailVo> getStaffCertListPageForOrg(CertificateStaffDetail certificateStaffDetail, JqGridParam jqGridParam);

    /**
     * 分页查询项目人员证书数据列表 - 政府机构调用
     * @param certificateStaffDetail 人员证书详情查询对象
     * @param jqGridParam            jqgrid查询条件
     * @return
     */
    PageInfo<StaffCertDetailVo> getStaffCertListPageForSup(CertificateStaffDetail certificateStaffDetail, JqGridParam jqGridParam);


    /**
     * 获取项目培训员工的信息
     * @param id 项目培训计划ID
     * @return
     */
    TrainProjReportStaffVo getCertificateStaffDetailById(Long id);

    /**
     * 删除项目培训员工的信息
     * @param certificateStaffDetail
     * @param id
     */
    void deleteStaffCertById(CertificateStaffDetail certificateStaffDetail, Long id);

    /**
     *
     * @param projectTrainId
     * @param orgId
     * @return
     */
    List<Long> trainProOrgIds(Long projectTrainId, Byte orgId);

    /**
     * 删除项目培训机构
     * @param id
     * @param areaId
     */
    void deleteTrainProjById(Long id, Long areaId);

    /**
     * 根据ID获取项目提交信息
     * @param id 项目培训计划ID
     * @return
     */
    TrainProjReportVo getTrainProjReportVoById(Long id);

    /**
     * 项目培训详情页，包含：项目基本信息，上传人员的基本信息：
     * @param trainProjReportSearchVo
     * @return
     */
    TrainProjReportVo getTrainProjReportVoBySearchVo(TrainProjReportSearchVo trainProjReportSearchVo);

    /**
     * 驳回给对应第三方机构更新状态
     * @param workOperateLog
     */
    void backToThirdOrg(WorkOperateLog workOperateLog);

    /**
     * 根据身份信息获取除此id的其他人员
     * @param idCard 身份证号
     * @param id ID
     * @param orgId 所属机构Id
     * @return
     */
    StaffBasicVo getStaffBasicVoByIdCardNotSelfId(String idCard, Long id, Long orgId);

    /**
     *  批量导入数据
     * @param departmentId
     * @param realName
     * @param tFileId
     * @throws Exception
     */
    TrainProjImportResultVo importProjectTrainDataSubmit(Long departmentId, String realName, Long tFileId) throws Exception;

    /**
     * Maps the given ids to certificate file ids; the input is a List, so the signature does not
     * remove duplicates.
     */
    List<Long> getCerFileIds(List<Long> ids);

    /**
     * Unpaged form of getStaffCertListPageForOrg that uses the same filter object.
     */
    List<StaffCertDetailVo> getStaffCertListForOrg(CertificateStaffDetail certificateStaffDetail);


    /**
     * 新增项目，添加到培训计划
     * @param trainProjReport
     */
    void syncTrainProjReportToTrainPlan(TrainProjReport trainProjReport);

    /**
     * Export counterpart of getStaffCertListForOrg that takes the same filter.
     */
    List<StaffCertDetailVo> exportStaffCertListForOrg(CertificateStaffDetail certificateStaffDetail);

    /**
     * Imports parsed rows; cover is a boxed Boolean, so passing null risks a NullPointerException
     * wherever it is unboxed.
     */
    void importDataFromExcel(List<TrainProjReportStaffVo> datas, Boolean cover);

    /**
     * 项目培训每个机构每月的数量
     * @param year
     * @return
     */
    Map<Long, Integer> getTrainProjReportCountByYear(Integer year);

    /**
     * 以镇为组织机构的项目——url：项目课程培训
     * @param areaId 行政区域代码
     * @param orgType 机构类型
     * @param orgIds 机构列表
     * @return
     */
    Map<Long, Integer> getTrainProjCountMapByAreaIdAndOrgIds(Long areaId, Byte orgType, List<Long> orgIds);


    /**
     * Single total for an area and org type, without the per-organization map from
     * getTrainProjCountMapByAreaIdAndOrgIds.
     */
    int getTrainProjCountByAreaId(Long areaId, Byte orgType);

    /**
     * Looks up a report by its project number rather than by id.
     */
    TrainProjReport getByProjNo(String projNo);

    /**
     * Deletes by project number rather than by id.
     */
    void deleteByProjNo(String projNo);

    /**
     * 异步调用通知 合同
     * @param phones
     * @param type
     */
    void asyncCallNotice(List<String> phones, Integer type);

    /**
     * Finds the report linked to one online-training id.
     */
    TrainProjReport getByOnlineTrainId(Long id);

    /**
     * Batch form of getByOnlineTrainId that takes a single String rather than a list and returns
     * reports keyed by Long.
     */
    Map<Long, TrainProjReport> getByOnlineTrainIds(String onlineTrainIds);

    /**
     * Companion to getByOnlineTrainId that returns the online-training ids as one list.
     */
    List<Long> getAllOnlineTrainId();
}
