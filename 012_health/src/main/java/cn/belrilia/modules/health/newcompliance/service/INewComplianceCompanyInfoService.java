/*
 * Declares the main compliance information service on the generic base service. It reads
 * compliance records by cid lists, optionally filtered by integer status lists, creates and
 * submits a compliance for a cid, saves promise item data and builds item views, list pages, area
 * counts, detail and card views. It also gathers visual statistics, labels and industry
 * categories, recalculates a company's status, sends non-compliance messages and repairs
 * per-industry records.
 */
package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyInfo;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItemdata;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceCompanyInfoLabelModel;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceCompanyPromiseModel;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceCompanyQueryParam;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceNeedRefreshModel;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCollectInfo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyCardInfo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyCountVo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyListVo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceItemInfoVo;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategory;
import cn.belrilia.modules.health.supervise.model.compliance.ComplianceVisualModel;
import cn.belrilia.modules.health.supervise.model.compliance.ComplianceVisualParam;

import com.github.pagehelper.PageInfo;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

/**
 * <p>Description: 合规标准主信息表
 *
 */
public interface INewComplianceCompanyInfoService extends IBaseService<NewComplianceCompanyInfo> {

    List<NewComplianceCompanyInfo> getComplianceCids(List<Long> cids);

    List<NewComplianceCompanyInfo> listReformRemainDateInfo(List<Long> cids);

    /**
     * Filters by status alone across all records, with no cid list.
     */
    List<NewComplianceCompanyInfo> getAllComplianceCids(List<Integer> status);

    /**
     * Overloads the cid-list lookup above with an added list of integer status values.
     */
    List<NewComplianceCompanyInfo> getComplianceCids(List<Long> cids, List<Integer> status);
    /**
     * Returns a single record for one cid, unlike the list lookups, while still taking a status
     * filter.
     */
    NewComplianceCompanyInfo getCacheComplianceByCid(Long cid, List<Integer> status);

    /**
     * Takes a cid and an operator id and returns the created compliance record.
     */
    NewComplianceCompanyInfo addCompliance(Long cid, Long operatorId);

    /**
     * Needs both the cid and a record id, so the caller must already hold a compliance record id,
     * for instance one returned by addCompliance.
     */
    NewComplianceCompanyInfo submitCompliance(Long cid, Long id, Long operator);

    Boolean savePromiseData(List<NewComplianceCompanyItemdata> complianceCompanyItemdataList);

    /**
     * unSaveAble is a primitive boolean, so it must always be given.
     */
    NewComplianceItemInfoVo getItemVo(Long id, String code, List<Long> codeIds, boolean unSaveAble);

    NewComplianceCollectInfo getItemCollectInfo(Long complianceId);

    PageInfo<NewComplianceCompanyListVo> listData(JqGridParam jqGridParam, NewComplianceCompanyQueryParam queryParam);

    NewComplianceCompanyCountVo countByArea(NewComplianceCompanyQueryParam queryParam);

    NewComplianceCompanyListVo getDetailById(Long id);

    NewComplianceCompanyInfo getLastByCid(Long id);

    NewComplianceCompanyCardInfo getComplianceCompanyCardInfo(Long cid);

    NewComplianceCompanyInfo getInfoById(Long userId);

    /**
     * Takes an open argument map in addition to the compliance id and item code.
     */
    List<NewComplianceCompanyItemdata> getCommitmentContent(Long complianceId, String itemcode, Map<String, Object> args);

    List<Long> getCidList();

    /**
     * Accepts any Collection of cids and returns a Set, so duplicate cids in the input cannot
     * yield duplicate entries in the result.
     */
    Set<Long> getSubmitComplianceCidSet(Collection<Long> cids);

    /**
     * Returns the recalculated status for one cid as an Integer.
     */
    Integer recalculateComplianceStatus(Long cid);

    List<NewComplianceCompanyInfo> queryScoreByCidList(List<Long> cids);

    //获取企业的重点行业类别
    List<ImportantIndustryCategory> getImportantTypeByCids(List<Long> cids);

    NewComplianceCompanyPromiseModel queryPromiseInfoById(Long cid);

    ComplianceVisualModel collectVisualCompliance(ComplianceVisualParam param);

    List<NewComplianceNeedRefreshModel> judgeExistObjectionByCidList(List<Long> cids);

    List<NewComplianceCompanyInfoLabelModel> selectComplianceInfoLabels(List<Long> cids);

    List<NewComplianceCompanyInfo> getComplianceStatus(List<Long> cids);

    Map<Long, Long> getComplianceIdByCidList(List<Long> cids);

    Boolean getCompanyIsComplianceItem(Long complianceId);

    /**
     * Takes the SMS template code from the caller alongside the cid.
     */
    void sendNonComplianceSms(Long cid,String smsTemplateCode);

    Set<Long> getCidsByVictimnullorgt3();

    NewComplianceCompanyListVo getTrytoolDetailById(Long complianceId);

    List<NewComplianceCompanyInfo> getCompanyFirstComplianceTime(List<Long> collect);

    /**
     * Takes an integral id and a reason type, both Long, rather than a cid.
     */
    void syncReformOutComplianceData(Long integralId, Long reasonType);

    /**
     * 获取分行业情况数据
     */
    List<NewComplianceCompanyInfo> listComplianceIndusStatus(@Param("cids") List<Long> cids,
            @Param("status") List<Integer> status);

    /**
     * 修复分行业合规 数据
     */
    void updateComplianceIndusInvalid(List<NewComplianceCompanyInfo> infos);
}
