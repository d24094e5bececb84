package cn.belrilia.modules.datacentre.provider;

import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.enums.StopTypeEnums;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.platform.model.AreaModel;

import java.util.List;

public interface ICompanyProvideByHSEService {


    /**
     * 根据企业id获取企业实体
     * @param id 企业id
     * @return
     */
    CompanyBaseInfoModel getCompanyById(Long id);

    /**
     * Returns Company entities, not the CompanyBaseInfoModel that getCompanyById returns.
     */
    List<Company> getCompanyByIds(List<Long> ids);
    /**
     * 根据企业id获取企业名
     * @param id 企业id
     * @return
     */
    String getCompanyNameById(Long id);

    /**
     * 修改或插入企业信息
     * @param model
     * @param userId
     * @return
     */
    CompanyBaseInfoModel saveOrUpdateCompany(CompanyBaseInfoModel model,Long userId, Long areaId) throws Exception;

    /**
     * 修改或插入企业信息
     * @param model
     * @param userId
     * @return
     */
    CompanyBaseInfoModel saveOrUpdateCompanyUpdateNull(CompanyBaseInfoModel model, Long userId, Long areaId) throws Exception;

    /**
     * 修改企业区域信息
     * @param id
     * @param occType
     * @return
     */
    int updateOccType(Long id, Integer occType);

    /**
     * 批量修改企业区域信息
     * @param superviseModelList
     * @return
     */
    int batchUpdateOccType(List<CompanySuperviseModel> superviseModelList);

    /**
     * Batch update over the same model list type as batchUpdateOccType, and it also returns an
     * int.
     */
    int batchUpdatePickupCount(List<CompanySuperviseModel> superviseModelList);


    /**
     * Takes only ids and no values, so what gets written for each id is decided by the
     * implementation.
     */
    int batchUpdateSupervise(List<Long> ids);

    /**
     * 导入执法任务用，请改用 listSuperviseCompanyData
     * @return
     */
    @Deprecated
    List<CompanySuperviseModel> listSuperviseCompanyData();

    /**
     * Deprecated along with both listSuperviseCompanyData overloads; use it with the start and
     * limit version to page.
     */
    @Deprecated
    Integer countSuperviseCompanyData();
    /**
     * 导入执法任务用
     * @return
     */
    @Deprecated
    List<CompanySuperviseModel> listSuperviseCompanyData(int start, int limit);
    /**
     * 根据企业名获取实体
     * @param name
     * @return
     */
    CompanyBaseInfoModel getByName(String name);
    /**
     * 修改企业行业
     * @param indusId
     * @param cid
     */
    void updateIndustryCategory(Long indusId, Long cid);


    /**
     * Returns nothing and declares no checked exception, unlike saveOrUpdateCompany, which returns
     * the saved model and throws Exception.
     */
    void updateCompanyBaseInfoModel(CompanyBaseInfoModel companyBaseInfo, Long userId);

    /**
     * 根据区域编号查询企业信息
     * @param codes
     * @return
     */
    @Deprecated
    List<CompanySuperviseModel> getNameCodeByCodes(List<String> codes);

    /**
     * 获取企业id
     * @param unitCode
     * @return
     */
    @Deprecated
    Long getCidByCode(String unitCode);

    /**
     * 地区变更时去除线索类型为企业信息变更的线索卡片
     *
     * @param company
     * @param postRegion
     * @param userId
     * @return
     */
    Byte regionChangeRemoveClueCard(CompanyBaseInfoModel company, AreaModel postRegion, Long userId);

    /**
     * 修改地址状态
     * @param cid
     * @param beforeRegionId
     * @param afterRegionId
     * @param userId
     */
    void updateRegionProposedStatus(Long cid, Long beforeRegionId, Long afterRegionId, Long userId, StopTypeEnums stopTypeEnums);

    /**
     * 修改运营状态
     * @param cid
     * @param beforeBusinessState
     * @param afterBusinessState
     * @param userId
     */
    void updateBusinessStateProposedStatus(Long cid, Integer beforeBusinessState, Integer afterBusinessState, Long userId, StopTypeEnums stopTypeEnums);
}
