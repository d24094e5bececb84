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

/**
 * Staff-record queries. Most lookups come as pairs: a List method and a Page method taking the
 * same PageParamModel.
 */
public interface IHealthStaffInfoQueryService {

    List<HContractInfoModel> getContractInfoList(PageParamModel queryParam);

    /**
     * Same filter as getContractInfoList, but the result is wrapped in PageInfo with paging
     * totals.
     */
    PageInfo<HContractInfoModel> getContractInfoPage(PageParamModel queryParam);

    HContractInfoModel getContractInfoById(Long id);

    HContractInfoOccModel getContractInfoOcc(Long id);

    List<HContractInfoOccModel> getContractInfoOccByContractInfoId(Long id);

    List<HHealthCheckModel> getHealthCheckList(PageParamModel queryParam);

    PageInfo<HHealthCheckModel> getHealthCheckPage(PageParamModel queryParam);

    /**
     * Looks up one conclusion using company cid, userId and icard together.
     */
    HHealthCheckModel getHealthConclusion(Long cid, Long userId, String icard);

    List<HTrainingModel> getTrainingList(PageParamModel queryParam);


    List<HDetectionModel> getDetectionList(PageParamModel queryParam);

    PageInfo<HDetectionModel> getDetectionPage(PageParamModel queryParam);

    /**
     * isType is a primitive and must always be supplied. status is a Boolean object, so callers
     * may pass null.
     */
    List<HDetectionOccModel> getDetectionOccList(Long cid, String icard, boolean isType, Date startDate, Date endDate, Boolean status);


    PageInfo<HistoryWorkRoleModel> getHistoryWorkRolePage(PageParamModel queryParam);


    /**
     * Takes paging through a raw PageInfo rather than PageParamModel, so the caller builds the
     * page object.
     */
    PageInfo<HProEquipmentDetailModel> getProEquipmentDetail(Long cid, PageInfo page);


    /**
     * 查询履历信息，合同单位信息
     *
     * @param icard
     * @return
     */
    List<HistoryCompanyModel> getHistoryCompanyListByUser(String icard);

    /**
     * 员工端，合同列表:单位名称
     *
     * @param queryParam
     * @return
     */
    PageInfo<HContractInfoModel> getContractInfoAppPage(PageParamModel queryParam);

}
