/*
 * Declares the core service for a company's compliance record. It creates and submits records,
 * saves promise data, reads item data, details, cards and collected info, and counts or lists
 * records by area. It also recalculates status and reads scores, labels and important industry
 * types for lists of company ids. Beyond that, it builds visual statistics and sends
 * non-compliance SMS notices.
 */
package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyInfo;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItemdata;
import cn.belrilia.modules.health.compliance.model.ComplianceCompanyInfoLabelModel;
import cn.belrilia.modules.health.compliance.model.ComplianceCompanyPromiseModel;
import cn.belrilia.modules.health.compliance.model.ComplianceCompanyQueryParam;
import cn.belrilia.modules.health.compliance.model.ComplianceNeedRefreshModel;
import cn.belrilia.modules.health.compliance.vo.ComplianceCollectInfo;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyCardInfo;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyCountVo;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyListVo;
import cn.belrilia.modules.health.compliance.vo.ComplianceItemInfoVo;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategory;
import cn.belrilia.modules.health.supervise.model.compliance.ComplianceVisualModel;
import cn.belrilia.modules.health.supervise.model.compliance.ComplianceVisualParam;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface IComplianceCompanyInfoService extends IBaseService<ComplianceCompanyInfo> {
    /**
     * Returns compliance records for the given company ids; an overload below also filters them by
     * type codes.
     */
    List<ComplianceCompanyInfo> getComplianceCids(List<Long> cids);

    List<ComplianceCompanyInfo> listReformRemainDateInfo(List<Long> cids);

    /**
     * Fetches records across all companies, restricted to the given type codes.
     */
    List<ComplianceCompanyInfo> getAllComplianceCids(List<Integer> types);

    List<ComplianceCompanyInfo> getComplianceCids(List<Long> cids, List<Integer> types);

    /**
     * Creates a compliance record for a company on behalf of the operating user and returns it.
     */
    ComplianceCompanyInfo addCompliance(Long cid,Long operateUserId);

    /**
     * Submits a record identified by both its id and its company id, and returns the submitted
     * record.
     */
    ComplianceCompanyInfo submitCompliance(Long id,Long cid,Long operateUserId);

    Boolean savePromiseData(List<ComplianceCompanyItemdata> itemDataList);

    /**
     * Builds an item view for one compliance record and item type, narrowed by category ids; the
     * flag selects only invalid entries.
     */
    ComplianceItemInfoVo getItemVo(Long complianceId, String itemType, List<Long> cateList, boolean onlyInvalid);

    ComplianceCollectInfo getItemCollectInfo(Long id);
    /**
     * 列表信息取得
     *
     * @param jqGridParam 参数列表
     * @param param 参数
     * @return {@link PageInfo<ComplianceCompanyListVo>}
     */
    PageInfo<ComplianceCompanyListVo> listData(JqGridParam jqGridParam, ComplianceCompanyQueryParam param);

    /**
     * 按区域统计合规企业
     *
     * @param queryParam 查询参数
     * @return {@link  ComplianceCompanyCountVo}
     */
    ComplianceCompanyCountVo countByArea(ComplianceCompanyQueryParam queryParam);

    ComplianceCompanyListVo getDetailById(Long id);

    ComplianceCompanyInfo getLastByCid(Long cid);

    ComplianceCompanyCardInfo getComplianceCompanyCardInfo(Long cid);

    ComplianceCompanyInfo getInfoById(Long id);

    /**
     * Returns promise content rows for a record and code, with extra query values passed in a
     * parameter map.
     */
    List<ComplianceCompanyItemdata> getCommitmentContent(Long complianceId, String code, Map<String, Object> params);

    List<Long> getCidList();

    /**
     * Recomputes a company's status and returns the resulting status code as an Integer.
     */
    Integer recalculateComplianceStatus(Long cid);


    /**
     * 根据企业id集合获取分类分级打分单数据
     *
     * @param cids:
     * @return List<ComplianceCompanyInfo>
     */
    List<ComplianceCompanyInfo> queryScoreByCidList(List<Long> cids);

    List<ImportantIndustryCategory> getImportantTypeByCids(List<Long> cids);

    /**
     * 合规承诺书内容获取
     *
     * @param id:
     * @return ComplianceCompanyPromiseModel
     */
    ComplianceCompanyPromiseModel queryPromiseInfoById(Long id);

    /**
     * 统计概览信息
     *
     * @param param
     * @return ComplianceVisualModel
     */
    ComplianceVisualModel collectVisualCompliance(ComplianceVisualParam param);

    /**
     * 根据cid判断并返回是否存在异议或申诉数据
     *
     * @param cidList
     * @return List<ComplianceNeedRefreshModel>
     */
    List<ComplianceNeedRefreshModel> judgeExistObjectionByCidList(List<Long> cidList);

    /**
     * 查询企业的报警信息
     * @param cids
     * @return
     */
    List<ComplianceCompanyInfoLabelModel> selectComplianceInfoLabels(List<Long> cids);

    List<ComplianceCompanyInfo> getComplianceStatus(List<Long> cids);

    /**
     * Maps company ids to compliance record ids.
     */
    Map<Long,Long> getComplianceIdByCidList(List<Long> cids);

    /**
     * 查询该企业是否存在不合规子项
     * @param cid
     * @return
     */
    Boolean getCompanyIsComplianceItem(Long cid);

    /**
     * Sends a non-compliance SMS for a company, addressed by group name.
     */
    void sendNonComplianceSms(Long cid,String groupName);

    /**
     * Returns a Set of company ids, so duplicates are collapsed.
     */
    Set<Long> getCidsByVictimnullorgt3();

    ComplianceCompanyListVo getTrytoolDetailById(Long id);
}
