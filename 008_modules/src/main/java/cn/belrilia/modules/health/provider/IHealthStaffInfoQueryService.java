/*
 * Query contract for a staff member's health records: contracts and their occupational entries,
 * health checks, training, detections, work-role history and protective equipment. Contracts,
 * health checks and detections each come in a List form and a PageInfo form that take the same
 * PageParamModel, so a caller can ask for every match or for one PageHelper page of the same
 * filter. Single records are fetched by a Long id. Occupational entries can also be listed under
 * their contract.
 */
package cn.belrilia.modules.health.provider;

import cn.belrilia.modules.common.model.PageParamModel;
import cn.belrilia.modules.health.model.HContractInfoModel;
import cn.belrilia.modules.health.model.HContractInfoOccModel;
import cn.belrilia.modules.health.model.HDetectionModel;
import cn.belrilia.modules.health.model.HDetectionOccModel;
import cn.belrilia.modules.health.model.HHealthCheckModel;
import cn.belrilia.modules.health.model.HProEquipmentDetailModel;
import cn.belrilia.modules.health.model.HTrainingModel;
import cn.belrilia.modules.health.model.HistoryCompanyModel;
import cn.belrilia.modules.health.model.HistoryWorkRoleModel;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

public interface IHealthStaffInfoQueryService {

    /**
     * Unpaged counterpart of getContractInfoPage, so it returns every match for the same
     * PageParamModel.
     */
    List<HContractInfoModel> getContractInfoList(PageParamModel paramModel);

    PageInfo<HContractInfoModel> getContractInfoPage(PageParamModel paramModel);

    HContractInfoModel getContractInfoById(Long id);

    HContractInfoOccModel getContractInfoOcc(Long id);

    /**
     * Lists every occupational entry under one contract, while getContractInfoOcc returns a single
     * entry.
     */
    List<HContractInfoOccModel> getContractInfoOccByContractInfoId(Long id);

    List<HHealthCheckModel> getHealthCheckList(PageParamModel paramModel);

    PageInfo<HHealthCheckModel> getHealthCheckPage(PageParamModel paramModel);

    /**
     * Looks up one conclusion using healthCheckId, staffId and checkType together.
     */
    HHealthCheckModel getHealthConclusion(Long healthCheckId, Long staffId, String checkType);

    List<HTrainingModel> getTrainingList(PageParamModel paramModel);


    List<HDetectionModel> getDetectionList(PageParamModel paramModel);

    PageInfo<HDetectionModel> getDetectionPage(PageParamModel paramModel);

    /**
     * isExceeded is a primitive and must always be supplied. status is a Boolean object, so callers
     * may pass null.
     */
    List<HDetectionOccModel> getDetectionOccList(Long workRoleId, String occName, boolean isExceeded, Date startDate, Date endDate, Boolean status);


    PageInfo<HistoryWorkRoleModel> getHistoryWorkRolePage(PageParamModel paramModel);


    /**
     * Paging comes from a PageInfo passed in rather than a PageParamModel, and results are limited
     * to one workRoleId.
     */
    PageInfo<HProEquipmentDetailModel> getProEquipmentDetail(Long workRoleId, PageInfo page);


    /**
     * 查询履历信息，合同单位信息
     *
     * @param idCard
     * @return
     */
    List<HistoryCompanyModel> getHistoryCompanyListByUser(String idCard);

    /**
     * 员工端，合同列表:单位名称
     *
     * @param paramModel
     * @return
     */
    PageInfo<HContractInfoModel> getContractInfoAppPage(PageParamModel paramModel);

}
