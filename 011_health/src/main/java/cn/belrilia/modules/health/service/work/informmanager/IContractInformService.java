/*
 * Declares the service calls for ContractInform records that go beyond the generic IBaseService
 * operations: a summary for a cid and year, calls that add, update or inform a record, calls that
 * read and edit contraindication entries, paged and unpaged queries, and counts. Paged reads take
 * a JqGridParam plus an example object and return a PageInfo. The add, update and inform calls
 * take the entity together with a staff id and return a ContractInform.
 */
package cn.belrilia.modules.health.service.work.informmanager;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.informmanager.ContractInform;
import cn.belrilia.modules.health.entity.work.informmanager.NoInformStaff;
import cn.belrilia.modules.health.entity.work.informmanager.OccupationalDiseaseContraindication;
import cn.belrilia.modules.health.entity.work.informmanager.vo.ContractInformDocVo;
import cn.belrilia.modules.health.model.HContractInfoModel;
import cn.belrilia.modules.health.vo.summary.BaseSummaryVO;
import cn.belrilia.modules.health.vo.work.informManager.InformManagerFirstPageVo;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

/***
 * 第二十四条 ：《用人单位与劳动者职业健康信息互通告知书》从基础数据进来 Service接口层
 */
public interface IContractInformService extends IBaseService<ContractInform> {


    //判断第24条的资质摘要
    BaseSummaryVO getSummaryData(Long cid, String year);

    /**
     * 添加一条新的第二十四条 ：《用人单位与劳动者职业健康信息互通告知书》从基础数据进来的准数据（进行白点）
     * @param contractInform
     * @param staffId
     * @param workId
     * @return
     */
    ContractInform addContractInformSubmit(ContractInform contractInform, Long staffId, Long workId);


    /**
     * 获取基于第二十一条告知材料的禁忌症信息
     * 来自员工存在的职业禁忌证信息
     * @return
     */
    List<OccupationalDiseaseContraindication> getOccupationalDiseaseContraindicationListFromBaseData(Long cid, Long staffId, Long workId, Long na);

    /**
     * 编辑提交一条基于第二十一条告知材料的禁忌症信息
     * @param occupationalDiseaseContraindication
     * @param cid
     */
    void editOccupationalDiseaseContraindicationSubmit(OccupationalDiseaseContraindication occupationalDiseaseContraindication, Long cid);

    /**
     * 基于ID获取禁忌证信息
     * @param occupationalDiseaseContraindicationId
     * @return
     */
    OccupationalDiseaseContraindication getOccupationalDiseaseContraindication(Long occupationalDiseaseContraindicationId);

    /**
     * 第二十四条 ：《用人单位与劳动者职业健康信息互通告知书》
     * 从基础数据进或者变更过来的数据 进行查询
     * 第一页面
     * @param jqGridParam
     * @param vo
     * @return
     */
    PageInfo<ContractInform> getcontractInformListByJParam(JqGridParam jqGridParam, ContractInform vo);



    /**
     * 根据ID 查询   告知手册  职业病防治法律法规  岗位的告知
     * @param contractInformId
     * @return
     */
    ContractInform getContractInformById(Long contractInformId);


    /**
     * 分页查询未告知员工信息
     * @param jqGridParam
     * @param vo
     * @return
     * @throws Exception
     */
    PageInfo<NoInformStaff> getNoInformStaffLisByJParam(JqGridParam jqGridParam, NoInformStaff vo) throws Exception;

    /**
     * Builds the first-page view data from the cid alone, with no year or paging argument.
     */
    InformManagerFirstPageVo getInformManagerFirstPageVoData(Long cid);

    /**
     * Here cid is a String and year a Long, the reverse of getSummaryData(Long cid, String year),
     * so callers must pass values of these types.
     */
    List<ContractInformDocVo> getContractInformDocVoByCidAndYear(String cid, Long year);

    /**
     * Has the same parameters as addContractInformSubmit (entity, staffId, workId) and returns the
     * resulting ContractInform.
     */
    ContractInform informContractInformFromWorkChange(ContractInform contractInform,Long staffId,Long workId);

    /**
     * Takes only the entity and a staffId, with no workId, unlike the add and inform calls above.
     */
    ContractInform updateContractInformSubmit(ContractInform contractInform,Long staffId);

    /**
     * Returns one Long id chosen by cid, userId, workType and the begin and end dates.
     */
    Long getContractInformLastNewIdByStaffIdAndWorkId(Long cid,Long userId,Long workType,Date begin,Date end);

    /**
     * Takes cid and staffId, whereas addContractInformSubmit takes staffId and workId.
     */
    ContractInform addNewContractInformSubmit(ContractInform contractInform,Long cid,Long staffId);

    /**
     * Staff and work ids arrive as Strings rather than Longs, and results come back as
     * HContractInfoModel, not as the ContractInform entity.
     */
    List<HContractInfoModel> getContractInformByStaffIdsAndWorkIdsAndCid(String staffIds, String workIds, Long cid);

    /**
     * 用于计算人数
     * @param contractInform
     * @return
     */
    List<ContractInform> getcontractInformListByParam(ContractInform contractInform);


    /**
     * Count counterpart of getcontractInformListByParam, filtered by the same ContractInform
     * example.
     */
    Integer getcontractInformedCountByParam(ContractInform contractInform);
}
