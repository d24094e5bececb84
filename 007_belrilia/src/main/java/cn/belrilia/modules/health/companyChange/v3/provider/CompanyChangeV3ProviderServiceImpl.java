/*
 * Implements the provider side of the company change workflow: it creates change forms, adds,
 * refreshes and removes the per-company detail rows of a form, imports those rows from
 * spreadsheets, and pages and enriches form, jurisdiction and clue listings. Form and detail rows
 * are kept through local services, while company, area, organization, file and proposed-change
 * data come through Dubbo references. The add paths write detail rows in draft status, and later
 * moves are made by CompanyChangeStatusService, which both manual status methods call with a hand
 * confirmation type. Adopting proposed-change clues writes company area, supervision and business
 * state through the supervise provider, then marks the clues confirmed and switches company
 * accounts. Statistics roll counts for the child areas of one area into a sorted list plus a
 * summed total row.
 */
package cn.belrilia.modules.health.companyChange.v3.provider;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.Pair;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.framework.Constants;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.excel.ExcelUtil;
import cn.belrilia.modules.datacentre.entity.CompanyProposedChange;
import cn.belrilia.modules.datacentre.enums.CompanyBelongTypeEnum;
import cn.belrilia.modules.datacentre.enums.CompanyBusinessState;
import cn.belrilia.modules.datacentre.enums.StopStatusEnums;
import cn.belrilia.modules.datacentre.enums.StopTypeEnums;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.CompanyProposedChangeStatusForAreaDTO;
import cn.belrilia.modules.datacentre.model.CompanyProposedChangeStatusForAreaParam;
import cn.belrilia.modules.datacentre.model.CompanyProposedChangeStatusForCidParam;
import cn.belrilia.modules.datacentre.model.CompanyProposedChangeStatusForIdParam;
import cn.belrilia.modules.datacentre.model.micro.MicrocomCompanyYcqModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProposedChangeProviderService;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.datacentre.provider.IMicrocomCompanyYcqProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.companyChange.v3.dao.CompanyChangeInfoDetailV3Mapper;
import cn.belrilia.modules.health.companyChange.v3.entity.CompanyChangeInfoDetailReturnLogV3;
import cn.belrilia.modules.health.companyChange.v3.entity.CompanyChangeInfoDetailV3;
import cn.belrilia.modules.health.companyChange.v3.entity.CompanyChangeInfoV3;
import cn.belrilia.modules.health.companyChange.v3.listener.CompanyChangeV3ForChangeToClassCImportDTO;
import cn.belrilia.modules.health.companyChange.v3.listener.CompanyChangeV3ForChangeToClassCImportListener;
import cn.belrilia.modules.health.companyChange.v3.listener.CompanyChangeV3ForCrossMigrationImportDTO;
import cn.belrilia.modules.health.companyChange.v3.listener.CompanyChangeV3ForCrossMigrationImportListener;
import cn.belrilia.modules.health.companyChange.v3.listener.CompanyChangeV3ForDistrictMigrationImportDTO;
import cn.belrilia.modules.health.companyChange.v3.listener.CompanyChangeV3ForDistrictMigrationImportListener;
import cn.belrilia.modules.health.companyChange.v3.listener.CompanyChangeV3ForIntraMigrationImportDTO;
import cn.belrilia.modules.health.companyChange.v3.listener.CompanyChangeV3ForIntraMigrationImportListener;
import cn.belrilia.modules.health.companyChange.v3.listener.CompanyChangeV3ForOcStateChangeImportDTO;
import cn.belrilia.modules.health.companyChange.v3.listener.CompanyChangeV3ForOcStateChangeImportListener;
import cn.belrilia.modules.health.companyChange.v3.listener.CompanyChangeV3ImportDTO;
import cn.belrilia.modules.health.companyChange.v3.listener.CompanyChangeV3ImportListener;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeIndexClueIfAdoptClueParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeIndexClueParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeInfoChangeStatusJurisdictionParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeInfoChangeStatusParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeInfoCreateParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeInfoIndexAuditAOrViewParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeInfoIndexForAreaSubAddFromExcelParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeInfoIndexForAreaSubAddParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeInfoIndexParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeInfoIndexSubAParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeInfoIndexSubAddParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeInfoIndexSubRemoveParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeInfoVictimsHistoryIndexAParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeJurisdictionIndexParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeJurisdictionWorkStartParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeStatisticsSearchParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeVictimsHistoryIndexParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeVictimsHistoryYearParam;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeIndexClueVo;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeInfoIndexAuditAOrViewAListVo;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeInfoIndexSubAVo;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeInfoIndexVo;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeInfoVictimsHistoryIndexAVo;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeJurisdictionAutoAuditChangeVo;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeJurisdictionIndexVo;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeStatisticsWithIdentifyDTO;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeStatisticsWithIdentifyVoForLayUi;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeVictimsHistoryIndexVo;
import cn.belrilia.modules.health.companyChange.v3.service.ICompanyChangeInfoDetailReturnLogV3Service;
import cn.belrilia.modules.health.companyChange.v3.service.ICompanyChangeInfoDetailV3Service;
import cn.belrilia.modules.health.companyChange.v3.service.ICompanyChangeInfoV3Service;
import cn.belrilia.modules.health.companyChange.v3.service.ICompanyChangeInfoVictimsHistoryV3Service;
import cn.belrilia.modules.health.companyChange.v3.strategy.AbstractCompanyChangeStrategy;
import cn.belrilia.modules.health.companyChange.v3.strategy.CompanyChangeStatusService;
import cn.belrilia.modules.health.companyChange.v3.task.CompanyChangeTask;
import cn.belrilia.modules.health.companyChange.v3.utils.CompanyChangeUtils;
import cn.belrilia.modules.health.supervise.entity.basic.Organization;
import cn.belrilia.modules.health.supervise.entity.basic.OrganizationUser;
import cn.belrilia.modules.health.supervise.entity.operate.WorkOperateLog;
import cn.belrilia.modules.health.supervise.enums.WorkOperateLogEnum;
import cn.belrilia.modules.health.supervise.enums.WorkOperateLogStatusEnum;
import cn.belrilia.modules.health.supervise.enums.companyChange.CompanyChangeConfirmTypeEnum;
import cn.belrilia.modules.health.supervise.enums.companyChange.CompanyChangeDetailStatusEnum;
import cn.belrilia.modules.health.supervise.enums.companyChange.CompanyChangeStatusEnum;
import cn.belrilia.modules.health.supervise.enums.companyChange.CompanyChangeTypeEnum;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationService;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationUserService;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3RecService;
import cn.belrilia.modules.health.supervise.service.operate.IWorkOperateLogService;
import cn.belrilia.modules.health.supervise.service.sys.ISysUserThirdService;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3ListVo;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3OneVo;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3Param;
import cn.belrilia.modules.sys.enumd.SystemDeploymentSourceEnum;
import cn.belrilia.snowflake.IdWorker;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.ExcelReader;
import com.alibaba.excel.event.AnalysisEventListener;
import com.alibaba.excel.read.metadata.ReadSheet;
import com.github.pagehelper.PageInfo;

import java.io.InputStream;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.cn.belrilia.modules.health.exception.ErrorEnum;
import javax.cn.belrilia.modules.health.exception.HealthException;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.stereotype.Service;

import tk.mybatis.mapper.entity.Example;

/**
 * Registered both as a Spring bean and as a Dubbo service, so the same instance answers local
 * callers and remote consumers; the import listeners built in importCompanyData are also handed
 * this instance so they can call back into it.
 */
@Slf4j
@Service
@DubboService
@AllArgsConstructor
public class CompanyChangeV3ProviderServiceImpl implements ICompanyChangeV3ProviderService {

    /**
     * Holds the automatic audit routine that autoAudit exposes; this class keeps no audit logic of
     * its own.
     */
    private final CompanyChangeTask companyChangeTask;
    /**
     * Snowflake id generator; each new detail row gets its primary key from nextId before it is
     * written, so the id is set on the entity ahead of any insert.
     */
    private final IdWorker idWorker;
    /**
     * Applies detail status transitions; changeStatus and changeStatusJurisdiction both route
     * through it after forcing a manual confirmation type.
     */
    private final CompanyChangeStatusService companyChangeStatusService;
    private final ICompanyChangeInfoV3Service companyChangeInfoV3Service;
    private final ICompanyChangeInfoDetailV3Service companyChangeInfoDetailV3Service;
    private final ICompanyChangeInfoDetailReturnLogV3Service companyChangeInfoDetailReturnLogV3Service;
    /**
     * Backs the victims-count history pages and year list; this class only passes parameters
     * through to it.
     */
    private final ICompanyChangeInfoVictimsHistoryV3Service companyChangeInfoVictimsHistoryV3Service;
    private final ICompanyGradeV3RecService companyGradeV3RecService;
    private final IWorkOperateLogService workOperateLogService;
    /**
     * Switches company accounts by cid; the clue adoption paths pass flag 1 when companies close
     * or leave the province and flag 0 when they are restored to normal.
     */
    private final ISysUserThirdService sysUserThirdService;

    /**
     * Remote lookup of company scale records, used only by the changeCompanyScale branch of
     * addCompany to supply business state and before-scale per cid.
     */
    @DubboReference(version = "1.0.0")
    private IMicrocomCompanyYcqProvideService microcomCompanyYcqProvideService;
    @DubboReference(version = "1.0.0")
    private ICompanyProvideBySuperviseService companyProvideBySuperviseService;
    /**
     * Remote store of proposed-change clues; adoption reads the pending clues by id and writes
     * them back as confirmed, while rejection writes them back as returned.
     */
    @DubboReference
    private ICompanyProposedChangeProviderService companyProposedChangeProviderService;
    @DubboReference
    private IOrganizationUserService organizationUserService;
    /**
     * Remote area service used for target-area checks, id-to-area maps, next-level area lists and
     * region names; it is also passed into every import listener.
     */
    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService sysAreaProvideService;
    @DubboReference
    private ISysFileProvideService sysFileProvideService;
    @DubboReference
    private IOrganizationService organizationService;

    /**
     * Thin pass-throughs to the change info service; the ExcludeDelete lookups return company plus
     * supervision data for the given cids, names or unit codes, the unit-code form allowing
     * several companies per code.
     */
    public List<CompanySuperviseModel> getCompanyAndCompanySuperviseListByCidExcludeDelete(List<Long> cidList) {
        return companyChangeInfoV3Service.getCompanyAndCompanySuperviseListByCidExcludeDelete(cidList);
    }

    public Map<Long, CompanySuperviseModel> getCompanyAndCompanySuperviseMapByCidExcludeDelete(List<Long> cidList) {
        return companyChangeInfoV3Service.getCompanyAndCompanySuperviseMapByCidExcludeDelete(cidList);
    }

    public Map<String, CompanySuperviseModel> getCompanyAndCompanySuperviseMapByNameExcludeDelete(List<String> nameList) {
        return companyChangeInfoV3Service.getCompanyAndCompanySuperviseMapByNameExcludeDelete(nameList);
    }

    public Map<String, List<CompanySuperviseModel>> getCompanyAndCompanySuperviseMapByUnitCodeExcludeDelete(List<String> codeList) {
        return companyChangeInfoV3Service.getCompanyAndCompanySuperviseMapByUnitCodeExcludeDelete(codeList);
    }

    /**
     * Lets a remote caller trigger the automatic audit pass; all of the work happens inside
     * CompanyChangeTask.
     */
    public void autoAudit() {
        companyChangeTask.autoAudit();
    }

    /**
     * Creates an empty form in DRAFT status; creator and updater are both the caller's createBy
     * and both timestamps share one now value. The id returned is the one on the entity handed
     * back by add, and a null result from add becomes an exception instead of a null id.
     */
    public Long createChangeInfo(CompanyChangeInfoCreateParam param) {
        LocalDateTime now = LocalDateTime.now();
        CompanyChangeInfoV3 companyChangeInfo = new CompanyChangeInfoV3();
        companyChangeInfo.setChangeType(param.getChangeType());
        companyChangeInfo.setStatus(CompanyChangeStatusEnum.DRAFT.getCode());
        companyChangeInfo.setAreaId(param.getAreaId());
        companyChangeInfo.setSubOrgId(param.getSubOrgId());
        companyChangeInfo.setSubOrgName(param.getSubOrgName());
        companyChangeInfo.setCreateBy(param.getCreateBy());
        companyChangeInfo.setCreateDate(now);
        companyChangeInfo.setUpdateBy(param.getCreateBy());
        companyChangeInfo.setUpdateDate(now);
        companyChangeInfo = companyChangeInfoV3Service.add(companyChangeInfo);
        if (Objects.isNull(companyChangeInfo)) throw new HealthException("创建变更表单失败");
        return companyChangeInfo.getId();
    }

    /**
     * Pages forms; filtering and paging live entirely in the info service.
     */
    public PageInfo<CompanyChangeInfoIndexVo> getIndexPage(CompanyChangeInfoIndexParam param) {
        return companyChangeInfoV3Service.getIndexPage(param);
    }

    public PageInfo<CompanyChangeVictimsHistoryIndexVo> getVictimsHistoryIndexPage(CompanyChangeVictimsHistoryIndexParam param) {
        return companyChangeInfoVictimsHistoryV3Service.getVictimsHistoryIndexPage(param);
    }

    /**
     * Returns the years that hold victims history for the given filter, as the history service
     * computes them.
     */
    public List<Integer> getVictimsHistoryYearList(CompanyChangeVictimsHistoryYearParam param) {
        return companyChangeInfoVictimsHistoryV3Service.getVictimsHistoryYearListData(param);
    }

    /**
     * Pages the companies that can be added to a form. The form's change type picks the extra
     * filter: closing, the three migration kinds and restore each map to a StopTypeEnums value,
     * the two victims kinds instead set the opposite victims type plus the current year, and any
     * other type gets NONE. The form's change type is copied onto the param before the query, and
     * scale labels are filled in afterwards.
     */
    public PageInfo<CompanyChangeInfoIndexSubAVo> getIndexSubAPage(CompanyChangeInfoIndexSubAParam param) {
        CompanyChangeInfoV3 companyChangeInfoV3 = companyChangeInfoV3Service.getById(param.getChangeInfoId());
        // A missing form fails fast so no query is built against an unknown change type.
        if (Objects.isNull(companyChangeInfoV3)) throw new HealthException("该变更表单不存在");
        if (CompanyChangeTypeEnum.delete.getCode().equals(companyChangeInfoV3.getChangeType())) {
            // 关闭企业查询条件
            param.setStopType(StopTypeEnums.CLOSE.getCode());
        } else if (CompanyChangeTypeEnum.crossMigration.getCode().equals(companyChangeInfoV3.getChangeType())) {
            // 跨地区修改企业查询条件
            param.setStopType(StopTypeEnums.CHANGECROSS.getCode());
        } else if (CompanyChangeTypeEnum.intraMigration.getCode().equals(companyChangeInfoV3.getChangeType())) {
            // 地区内修改企业查询条件
            param.setStopType(StopTypeEnums.CHANGEWITHIN.getCode());
        }else if (CompanyChangeTypeEnum.districtMigration.getCode().equals(companyChangeInfoV3.getChangeType())) {
            // 省内修改企业查询条件
            param.setStopType(StopTypeEnums.CHANGEDISTRICTWITHIN.getCode());
        } else if (CompanyChangeTypeEnum.restore.getCode().equals(companyChangeInfoV3.getChangeType())) {
            // 恢复正常企业查询条件
            param.setStopType(StopTypeEnums.NORMAL.getCode());
        } else if (CompanyChangeTypeEnum.victimsGE3.getCode().equals(companyChangeInfoV3.getChangeType())) {
            // For a ≥3 form the query asks for companies recorded under the <3 type in the current
            // year, and the next branch mirrors it; stopType keeps whatever the caller sent in
            // both victims branches.
            param.setReversalChangeType(CompanyChangeTypeEnum.victimsL3.getCode());
            param.setYear(LocalDateTime.now().getYear());
        } else if (CompanyChangeTypeEnum.victimsL3.getCode().equals(companyChangeInfoV3.getChangeType())) {
            param.setReversalChangeType(CompanyChangeTypeEnum.victimsGE3.getCode());
            param.setYear(LocalDateTime.now().getYear());
        } else {
            // Every change type not listed above, such as the scale or oc types, queries with the
            // NONE stop type.
            param.setStopType(StopTypeEnums.NONE.getCode());
        }
        param.setChangeType(companyChangeInfoV3.getChangeType());
        // The list inside the returned page is mutated in place by the scale step below, so the
        // caller sees the labels on the same PageInfo.
        PageInfo<CompanyChangeInfoIndexSubAVo> changeInfoPage = companyChangeInfoV3Service.getIndexSubAPage(param);
        List<CompanyChangeInfoIndexSubAVo> changeInfoList = changeInfoPage.getList();
        // 设置企业规模字段
        postSetCompanyScaleNameForStep1(changeInfoList);
        return changeInfoPage;
    }

    /**
     * Pages victims history rows for the add step; the history service does all querying.
     */
    public PageInfo<CompanyChangeInfoVictimsHistoryIndexAVo> getVictimsHistoryIndexAPage(CompanyChangeInfoVictimsHistoryIndexAParam param){
        return companyChangeInfoVictimsHistoryV3Service.getVictimsHistoryIndexAPage(param);
    }

    /**
     * Checks whether a chosen target area is allowed for a migration form relative to the user's
     * own area. Returns false for a null target or when either area is not found, throws for any
     * non-migration change type, and otherwise applies a per-type rule on the area levels and the
     * province, city and county ids.
     */
    public Boolean checkArea(Integer changeType, Long areaId, Long userAreaId) {
        // 所选目标区域
        if (Objects.isNull(areaId)) return false;
        // Both areas are fetched one by one from the remote area service; either may come back
        // null and is handled just below.
        AreaModel area = sysAreaProvideService.getAreaById(areaId);
        // 用户所在区域
        AreaModel userArea = sysAreaProvideService.getAreaById(userAreaId);
        if (Objects.isNull(area) || Objects.isNull(userArea)) return false;
        // Cross migration needs a target at level 3 or deeper whose city differs from the user's;
        // e.g. a user in city 10 choosing a county in city 20 gives true, a county in city 10
        // gives false.
        if (CompanyChangeTypeEnum.crossMigration.getCode().equals(changeType)) {
            // 跨地区变更 准入区域所在市不能与传入市一致 一致则不能变更
            if (area.getLevel() < 3) return false;
            return !Objects.equals(area.getCityId(), userArea.getCityId());
        } else if (CompanyChangeTypeEnum.intraMigration.getCode().equals(changeType)) {
            // 地区内修改 准入区域所在县级不能与传入一致
            if (area.getLevel() < 3) return false;
            // Intra migration needs a target at level 3 or deeper in a different county from the
            // user's area id; a target in the user's own county returns false.
            return !Objects.equals(area.getAreaId(), userArea.getAreaId());
        } else if (CompanyChangeTypeEnum.districtMigration.getCode().equals(changeType)) {
            // 省内修改 目标区域须为街道级，且位于用户所在区域内
            if (area.getLevel() < 4) return false;
            // District migration needs a street-level target (level 4 or more) inside the user's
            // scope: a level-1 user matches on province, level 2 on city, level 3 on county. For
            // example a level-2 user in city 10 may pick any street whose cityId is 10.
            if (userArea.getLevel() == 1) {
                // 仅可选择省下的街道
                return Objects.equals(area.getProvinceId(), userArea.getProvinceId());
            } else if (userArea.getLevel() == 2) {
                // 仅可选择市下的街道
                return Objects.equals(area.getCityId(), userArea.getCityId());
            } else if (userArea.getLevel() == 3) {
                // 仅可选择县下的街道
                return Objects.equals(area.getAreaId(), userArea.getAreaId());
            }
            // Users at any other level, such as level 0 or a street, always get false for district
            // migration.
            return false;
        } else {
            // Any change type other than the three migrations is rejected with an exception rather
            // than a false result.
            throw new HealthException("参数不合法");
        }
    }

    /**
     * Adds companies to a form or refreshes rows already there. Migration forms take one company
     * through addCompanyForArea, scale forms go through addCompanyForScale, and victims forms are
     * first checked for companies already in the requested state; everything else, including
     * victims forms that pass that check, falls through to the batch insert or update of draft
     * detail rows below. Returns whether any row was written.
     */
    @Override
    public Boolean addCompany(CompanyChangeInfoIndexSubAddParam param) {
        Long changeInfoId = param.getChangeInfoId();
        List<Long> cidList = param.getCidList();
        Long submitUserId = param.getSubmitUserId();
        Integer changeDetailType = param.getChangeType();
        Map<Long, Integer> cidChangeTypeMap = param.getCidChangeTypeMap();
        // Form id, a non-empty cid list and the submitting user are required; the per-detail
        // change type and the per-cid type map are optional.
        if (Objects.isNull(changeInfoId) || CollUtil.isEmpty(cidList) || Objects.isNull(submitUserId)) {
            throw new HealthException("参数不合法");
        }
        // The form's change type decides the branch, so the form must exist; this reads through
        // getById on the info service.
        CompanyChangeInfoV3 companyChangeInfo = this.getById(changeInfoId);
        if (Objects.isNull(companyChangeInfo)) {
            throw new HealthException("该表单已不存在");
        }
        // 查询企业信息
        Map<Long, CompanySuperviseModel> companySuperviseModelMap = companyChangeInfoV3Service.getCompanyAndCompanySuperviseMapByCidExcludeDelete(cidList);
        // Throws only when none of the cids resolve; if some do, the missing ones are skipped
        // later in the loop.
        if (MapUtil.isEmpty(companySuperviseModelMap)) {
            throw new HealthException("无公司信息");
        }

        Integer changeType = companyChangeInfo.getChangeType();
        // The three migration kinds carry a target area and a province flag per company, so they
        // take the single-company path.
        if (CompanyChangeTypeEnum.crossMigration.getCode().equals(changeType)
                || CompanyChangeTypeEnum.intraMigration.getCode().equals(changeType)
                || CompanyChangeTypeEnum.districtMigration.getCode().equals(changeType)) {
            Integer isTransProvincial = param.getIsTransProvincial();
            // Migration needs the province flag and exactly one cid, since the list was already
            // checked non-empty above.
            if (Objects.isNull(isTransProvincial) || cidList.size() > 1) {
                throw new HealthException("参数不合法");
            }
            // Flag 1 forces stopAreaId to 0 whatever the caller sent, so the null check below
            // passes and the stored target area is 0.
            if (isTransProvincial == 1) {
                // 迁移至省外时目标区域置为0
                param.setStopAreaId(0L);
            }
            Long stopAreaId = param.getStopAreaId();
            if (Objects.isNull(stopAreaId)) {
                throw new HealthException("参数不合法");
            }
            // Repackages the request for the single-company area path; the explanation, submitter
            // and the form's own change type carry over.
            CompanyChangeInfoIndexForAreaSubAddParam areaParam = new CompanyChangeInfoIndexForAreaSubAddParam();
            areaParam.setChangeInfoId(changeInfoId);
            areaParam.setCid(cidList.get(0));
            areaParam.setIsTransProvincial(isTransProvincial);
            areaParam.setSituationExplanation(param.getSituationExplanation());
            areaParam.setStopAreaId(stopAreaId);
            areaParam.setChangeType(changeType);
            areaParam.setSubmitUserId(submitUserId);
            // The area path returns true after its own insert or update, so migration forms never
            // reach the batch code below.
            return this.addCompanyForArea(areaParam, companySuperviseModelMap.get(areaParam.getCid()));
        } else if (CompanyChangeTypeEnum.victimsGE3.getCode().equals(changeType)) {
            // 接害人数≥3人变更 已处于该状态的企业不能重复提交
            List<String> invalidNames = new ArrayList<>(cidList.size());
            // Collects the names of companies whose victimsIdentify is 2, the value the error
            // message treats as already ≥3, so one exception lists them all instead of failing on
            // the first; unknown cids and null identify values pass the check.
            for (Long cid : cidList) {
                CompanySuperviseModel model = companySuperviseModelMap.get(cid);
                if (model != null && model.getVictimsIdentify() != null && model.getVictimsIdentify() == 2) {
                    invalidNames.add(model.getName());
                }
            }
            if (!invalidNames.isEmpty()) {
                String names = String.join("、", invalidNames);
                throw new HealthException("以下企业已处于接害人数≥3人状态，不能重复提交：" + names);
            }
        } else if (CompanyChangeTypeEnum.victimsL3.getCode().equals(changeType)) {
            // 接害人数<3人变更 已处于该状态的企业不能重复提交
            List<String> invalidNames = new ArrayList<>(cidList.size());
            // Same check for a <3 form, refusing companies whose victimsIdentify is already 1;
            // when none are refused the code drops to the generic row writing below.
            for (Long cid : cidList) {
                CompanySuperviseModel model = companySuperviseModelMap.get(cid);
                if (model != null && model.getVictimsIdentify() != null && model.getVictimsIdentify() == 1) {
                    invalidNames.add(model.getName());
                }
            }
            if (!invalidNames.isEmpty()) {
                String names = String.join("、", invalidNames);
                throw new HealthException("以下企业已处于接害人数<3人状态，不能重复提交：" + names);
            }
        } else if(CompanyChangeTypeEnum.changeCompanyScale.getCode().equals(changeType)){
            // Scale changes use the remote scale records instead of the supervise map, so cids
            // that have no scale record get no detail row at all.
            List<MicrocomCompanyYcqModel> ycqList = microcomCompanyYcqProvideService.getMicroYcqList(cidList);
            // When two records share a cid the later one wins, leaving exactly one model per cid.
            Map<Long, MicrocomCompanyYcqModel> ycqMap = ycqList.stream()
                    .collect(Collectors.toMap(MicrocomCompanyYcqModel::getCid, Function.identity(), (v1, v2) -> v2));
            return this.addCompanyForScale(companyChangeInfo, ycqMap, submitUserId);
        }

        // 判断是否为增量
        List<CompanyChangeInfoDetailV3> companyChangeInfoDetailList = companyChangeInfoDetailV3Service.getListByChangeInfoIdAndCidList(changeInfoId, cidList);
        // Existing rows for this form and these cids, keyed by cid with the first kept on
        // duplicates, decide update versus insert for each cid.
        Map<Long, CompanyChangeInfoDetailV3> companyChangeInfoDetailMap = new HashMap<>();
        if (CollUtil.isNotEmpty(companyChangeInfoDetailList))  {
            companyChangeInfoDetailMap = companyChangeInfoDetailList.stream().collect(Collectors.toMap(CompanyChangeInfoDetailV3::getCid, item -> item, (v1,v2) -> v1));
        }
        // One timestamp is shared by every row written in this call.
        LocalDateTime now = LocalDateTime.now();
        List<CompanyChangeInfoDetailV3> addList = new ArrayList<>(cidList.size());
        List<CompanyChangeInfoDetailV3> updateList = new ArrayList<>(cidList.size());
        for (Long cid : cidList) {
            CompanySuperviseModel companySuperviseModel = companySuperviseModelMap.get(cid);
            // Cids not found among non-deleted companies are skipped silently, so the result can
            // be true even when some cids were ignored.
            if (Objects.isNull(companySuperviseModel)) continue;
            // An existing row is reset to DRAFT and gets fresh business status and explanation,
            // but keeps its change type and creation stamps.
            if (companyChangeInfoDetailMap.containsKey(cid)) {
                CompanyChangeInfoDetailV3 companyChangeInfoDetail = companyChangeInfoDetailMap.get(cid);
                // 若详情数据已存在，只更新该企业相关字段
                companyChangeInfoDetail.setDetailStatus(CompanyChangeDetailStatusEnum.DRAFT.getCode());
                companyChangeInfoDetail.setBusinessStatus(companySuperviseModel.getBusinessState());
                companyChangeInfoDetail.setSituationExplanation(param.getSituationExplanation());
                companyChangeInfoDetail.setUpdateBy(submitUserId);
                companyChangeInfoDetail.setUpdateDate(now);
                updateList.add(companyChangeInfoDetail);
            } else {
                // New rows get a snowflake id up front and are inserted together in one batch
                // after the loop.
                CompanyChangeInfoDetailV3 companyChangeInfoDetail = new CompanyChangeInfoDetailV3();
                companyChangeInfoDetail.setId(idWorker.nextId());
                companyChangeInfoDetail.setChangeInfoId(changeInfoId);
                // oc类变更表单优先使用传入的明细变更类型，否则使用表单自带变更类型
                CompanyChangeTypeEnum changeTypeEnum = CompanyChangeTypeEnum.getEnum(changeType);
                // For the four oc form types the row's change type can differ from the form's.
                // Priority is the single changeDetailType, then the per-cid map, then the form
                // type; e.g. form ocStateChange, changeDetailType null and map {7: X} gives X for
                // cid 7 and the form type for cid 8. This applies only to new rows.
                boolean ocChange = changeTypeEnum == CompanyChangeTypeEnum.ocStateChange
                        || changeTypeEnum == CompanyChangeTypeEnum.ocAndComStateChange
                        || changeTypeEnum == CompanyChangeTypeEnum.ocChangToEmployUnit
                        || changeTypeEnum == CompanyChangeTypeEnum.ocChangToEmployAndOcUnit;
                if (ocChange) {
                    if(changeDetailType != null) {
                        companyChangeInfoDetail.setChangeType(changeDetailType);
                    } else if(cidChangeTypeMap != null) {
                        Integer detailType = cidChangeTypeMap.get(cid);
                        companyChangeInfoDetail.setChangeType(detailType != null ? detailType : changeType);
                    } else {
                        companyChangeInfoDetail.setChangeType(changeType);
                    }
                } else {
                    companyChangeInfoDetail.setChangeType(changeType);
                }
                companyChangeInfoDetail.setCid(cid);
                companyChangeInfoDetail.setDetailStatus(CompanyChangeDetailStatusEnum.DRAFT.getCode());
                companyChangeInfoDetail.setBusinessStatus(companySuperviseModel.getBusinessState());
                companyChangeInfoDetail.setSituationExplanation(param.getSituationExplanation());
                companyChangeInfoDetail.setCreateBy(submitUserId);
                companyChangeInfoDetail.setCreateDate(now);
                companyChangeInfoDetail.setUpdateBy(submitUserId);
                companyChangeInfoDetail.setUpdateDate(now);
                addList.add(companyChangeInfoDetail);
            }
        }
        // Inserts run before updates; an exception in either batch is logged and turned into
        // FALSE. Otherwise the result is true if either batch reports a positive count, and false
        // when both lists were empty.
        try {
            int a = companyChangeInfoDetailV3Service.batchUpdateOrInsert(
                    addList,
                    CompanyChangeInfoDetailV3Mapper.class,
                    (item, mapper) -> mapper.insertSelective(item)
            );
            int b = companyChangeInfoDetailV3Service.batchUpdateOrInsert(
                    updateList,
                    CompanyChangeInfoDetailV3Mapper.class,
                    (item, mapper) -> mapper.updateByPrimaryKeySelective(item)
            );
            return a > 0 || b > 0;
        } catch (Exception e) {
            log.error("信息变更批量插入或更新异常", e);
            return Boolean.FALSE;
        }
    }

    /**
     * Writes one migration detail row, updating an existing row for the same form and cid or
     * inserting a new one. The company's current areaDetailId is stored as the before area, the
     * target area is stopAreaId only when the province flag is 0 and 0 for any other flag, and the
     * flag itself is stored. Returns true whatever add or update report.
     */
    private boolean addCompanyForArea(CompanyChangeInfoIndexForAreaSubAddParam param, CompanySuperviseModel companySuperviseModel) {
        Long changeInfoId = param.getChangeInfoId();
        Long cid = param.getCid();
        Integer isTransProvincial = param.getIsTransProvincial();
        Long stopAreaId = param.getStopAreaId();
        Integer changeType = param.getChangeType();
        Long submitUserId = param.getSubmitUserId();

        LocalDateTime now = LocalDateTime.now();
        // 判断是否为增量
        List<CompanyChangeInfoDetailV3> companyChangeInfoDetailList = companyChangeInfoDetailV3Service.getListByChangeInfoIdAndCidList(changeInfoId, Collections.singletonList(cid));
        // If more than one row exists for this form and cid, only the first one returned is
        // refreshed.
        if (CollUtil.isNotEmpty(companyChangeInfoDetailList)) {
            CompanyChangeInfoDetailV3 companyChangeInfoDetail = companyChangeInfoDetailList.get(0);
            // 若详情数据已存在，只更新该企业相关字段
            companyChangeInfoDetail.setDetailStatus(CompanyChangeDetailStatusEnum.DRAFT.getCode());
            companyChangeInfoDetail.setBusinessStatus(companySuperviseModel.getBusinessState());
            companyChangeInfoDetail.setSituationExplanation(param.getSituationExplanation());
            companyChangeInfoDetail.setTransferBeforeAreaId(companySuperviseModel.getAreaDetailId());
            // Example: flag 0 with stopAreaId 500 stores 500; flag 1 stores 0 even if a target had
            // been sent.
            companyChangeInfoDetail.setTransferAreaId(isTransProvincial == 0 ? stopAreaId : 0L);
            // 额外维护是否是省外信息
            companyChangeInfoDetail.setIsTransProvincial(isTransProvincial);
            companyChangeInfoDetail.setUpdateBy(submitUserId);
            companyChangeInfoDetail.setUpdateDate(now);
            companyChangeInfoDetailV3Service.update(companyChangeInfoDetail);
        } else {
            CompanyChangeInfoDetailV3 companyChangeInfoDetail = new CompanyChangeInfoDetailV3();
            companyChangeInfoDetail.setId(idWorker.nextId());
            companyChangeInfoDetail.setChangeInfoId(changeInfoId);
            companyChangeInfoDetail.setChangeType(changeType);
            companyChangeInfoDetail.setCid(cid);
            companyChangeInfoDetail.setDetailStatus(CompanyChangeDetailStatusEnum.DRAFT.getCode());
            companyChangeInfoDetail.setBusinessStatus(companySuperviseModel.getBusinessState());
            companyChangeInfoDetail.setSituationExplanation(param.getSituationExplanation());
            companyChangeInfoDetail.setTransferBeforeAreaId(companySuperviseModel.getAreaDetailId());
            companyChangeInfoDetail.setTransferAreaId(isTransProvincial == 0 ? stopAreaId : 0L);
            // 额外维护是否是省外信息
            companyChangeInfoDetail.setIsTransProvincial(isTransProvincial);
            companyChangeInfoDetail.setCreateBy(submitUserId);
            companyChangeInfoDetail.setCreateDate(now);
            companyChangeInfoDetailV3Service.add(companyChangeInfoDetail);
        }
        return true;
    }

    /**
     * Single-company scale variant: updates or inserts one draft row carrying the scale record's
     * business state, with its scale stored as beforeScale.
     */
    @Deprecated
    private boolean addCompanyForScale(CompanyChangeInfoV3 changeInfo, MicrocomCompanyYcqModel ycqModel, Long submitUserId){
        LocalDateTime now = LocalDateTime.now();
        Long cid = ycqModel.getCid();
        Long changeId = changeInfo.getId();
        Integer changeType = changeInfo.getChangeType();
        // 判断是否为增量
        List<CompanyChangeInfoDetailV3> changeDetailList = companyChangeInfoDetailV3Service.getListByChangeInfoIdAndCidList(changeId, Collections.singletonList(cid));
        if (CollUtil.isNotEmpty(changeDetailList)) {
            CompanyChangeInfoDetailV3 changeDetail = changeDetailList.get(0);
            // 若已存在，只更新该企业
            changeDetail.setDetailStatus(CompanyChangeDetailStatusEnum.DRAFT.getCode());
            changeDetail.setBusinessStatus(ycqModel.getBusinessState());
            changeDetail.setBeforeScale(ycqModel.getScale());
            changeDetail.setUpdateBy(submitUserId);
            changeDetail.setUpdateDate(now);
            companyChangeInfoDetailV3Service.update(changeDetail);
        }else {
            CompanyChangeInfoDetailV3 changeDetail = new CompanyChangeInfoDetailV3();
            changeDetail.setId(idWorker.nextId());
            changeDetail.setCid(cid);
            changeDetail.setChangeInfoId(changeId);
            changeDetail.setChangeType(changeType);
            changeDetail.setDetailStatus(CompanyChangeDetailStatusEnum.DRAFT.getCode());
            changeDetail.setBusinessStatus(ycqModel.getBusinessState());
            changeDetail.setBeforeScale(ycqModel.getScale());
            changeDetail.setCreateBy(submitUserId);
            changeDetail.setCreateDate(now);
            companyChangeInfoDetailV3Service.add(changeDetail);
        }
        return true;
    }

    /**
     * Batch scale variant used by addCompany. The cid set comes from the scale map keys, rows
     * already on the form are refreshed in one update batch, and only cids without a row are
     * inserted in a second batch. Returns TRUE regardless of the batch counts.
     */
    private Boolean addCompanyForScale(CompanyChangeInfoV3 changeInfo, Map<Long, MicrocomCompanyYcqModel> ycqMap, Long submitUserId){
        LocalDateTime now = LocalDateTime.now();
        List<Long> cidList = new ArrayList<>(ycqMap.keySet());
        List<Long> dbCidList = new ArrayList<>();
        Long changeId = changeInfo.getId();
        Integer changeType = changeInfo.getChangeType();

        // 判断是否为增量
        List<CompanyChangeInfoDetailV3> changeDetailList = companyChangeInfoDetailV3Service.getListByChangeInfoIdAndCidList(changeId, cidList);
        if (CollUtil.isNotEmpty(changeDetailList)) {
            for (CompanyChangeInfoDetailV3 changeDetail : changeDetailList) {
                Long cid = changeDetail.getCid();
                dbCidList.add(cid);
                // Rows were queried by the map's own keys, so each returned cid is expected to
                // have a scale model here.
                MicrocomCompanyYcqModel ycqModel = ycqMap.get(cid);

                // 若已存在，只更新该企业
                changeDetail.setDetailStatus(CompanyChangeDetailStatusEnum.DRAFT.getCode());
                changeDetail.setBusinessStatus(ycqModel.getBusinessState());
                changeDetail.setBeforeScale(ycqModel.getScale());
                changeDetail.setUpdateBy(submitUserId);
                changeDetail.setUpdateDate(now);
            }
            companyChangeInfoDetailV3Service.batchUpdateOrInsert(
                    changeDetailList,
                    CompanyChangeInfoDetailV3Mapper.class,
                    (item, mapper) -> mapper.updateByPrimaryKeySelective(item)
            );
        }

        // Inserts happen only when some map cid has no row yet; e.g. map cids 1, 2, 3 with rows
        // for 1 and 3 gives dbCidList [1, 3], 2 < 3, and only cid 2 is inserted.
        boolean doInsert = CollUtil.isEmpty(dbCidList) || dbCidList.size() < ycqMap.size();
        if (doInsert){
            List<CompanyChangeInfoDetailV3> insertChangeDetailList = new ArrayList<>();
            for (Map.Entry<Long, MicrocomCompanyYcqModel> ycqModelEntry : ycqMap.entrySet()){
                Long cid = ycqModelEntry.getKey();
                // Skips cids refreshed in the update batch so no cid gets a second row on this
                // form.
                if (dbCidList.contains(cid)) continue;
                MicrocomCompanyYcqModel ycqModel = ycqModelEntry.getValue();
                CompanyChangeInfoDetailV3 changeDetail = new CompanyChangeInfoDetailV3();
                changeDetail.setId(idWorker.nextId());
                changeDetail.setCid(cid);
                changeDetail.setChangeInfoId(changeId);
                changeDetail.setChangeType(changeType);
                changeDetail.setDetailStatus(CompanyChangeDetailStatusEnum.DRAFT.getCode());
                changeDetail.setBusinessStatus(ycqModel.getBusinessState());
                changeDetail.setBeforeScale(ycqModel.getScale());
                changeDetail.setCreateBy(submitUserId);
                changeDetail.setCreateDate(now);
                insertChangeDetailList.add(changeDetail);
            }
            companyChangeInfoDetailV3Service.batchUpdateOrInsert(
                    insertChangeDetailList,
                    CompanyChangeInfoDetailV3Mapper.class,
                    (item, mapper) -> mapper.insertSelective(item)
            );
        }
        return Boolean.TRUE;
    }

    /**
     * Bulk variant of migration adding: each input row brings its own cid, target area, province
     * flag and explanation, which are stored as given with no zeroing of the target for
     * out-of-province rows. Only the three migration form types are accepted. Returns whether
     * either batch wrote anything, and FALSE on any batch exception.
     */
    @Override
    public Boolean addCompanyForAreaFromExcel(List<CompanyChangeInfoIndexForAreaSubAddFromExcelParam> list, Long changeInfoId, Long submitUserId) {
        // 查询该变更表单信息
        CompanyChangeInfoV3 companyChangeInfo = this.getById(changeInfoId);
        // The form is needed for its change type, which every new row copies.
        if (Objects.isNull(companyChangeInfo)) {
            throw new HealthException("该表单已不存在");
        }
        // 跨地区变更/地区内变更/省内变更
        Integer changeType = companyChangeInfo.getChangeType();
        // Any form that is not cross, intra or district migration is rejected before companies are
        // looked up.
        if (!CompanyChangeTypeEnum.crossMigration.getCode().equals(changeType)
                && !CompanyChangeTypeEnum.intraMigration.getCode().equals(changeType)
                && !CompanyChangeTypeEnum.districtMigration.getCode().equals(changeType)) {
            throw new HealthException("参数不合法");
        }
        // 查询企业信息
        List<Long> cidList = list.stream().map(CompanyChangeInfoIndexForAreaSubAddFromExcelParam::getCid).collect(Collectors.toList());
        // Company data supplies the before area and business state; an empty result aborts the
        // whole call.
        Map<Long, CompanySuperviseModel> companySuperviseModelMap = companyChangeInfoV3Service.getCompanyAndCompanySuperviseMapByCidExcludeDelete(cidList);
        if (MapUtil.isEmpty(companySuperviseModelMap)) {
            throw new HealthException("无公司信息");
        }

        // 判断是否为增量
        List<CompanyChangeInfoDetailV3> companyChangeInfoDetailList = companyChangeInfoDetailV3Service.getListByChangeInfoIdAndCidList(changeInfoId, cidList);
        Map<Long, CompanyChangeInfoDetailV3> companyChangeInfoDetailMap = new HashMap<>();
        if (CollUtil.isNotEmpty(companyChangeInfoDetailList)) {
            // The first row wins if the form already holds duplicates for a cid.
            companyChangeInfoDetailMap = companyChangeInfoDetailList.stream().collect(Collectors.toMap(CompanyChangeInfoDetailV3::getCid, item -> item, (v1,v2) -> v1));
        }
        LocalDateTime now = LocalDateTime.now();
        List<CompanyChangeInfoDetailV3> addList = new ArrayList<>(list.size());
        List<CompanyChangeInfoDetailV3> updateList = new ArrayList<>(cidList.size());
        // Input rows repeating a cid that is not yet on the form each become a separate new
        // detail, since addList is not deduplicated.
        for (CompanyChangeInfoIndexForAreaSubAddFromExcelParam param : list) {
            Long cid = param.getCid();
            CompanySuperviseModel companySuperviseModel = companySuperviseModelMap.get(cid);
            // Rows whose cid is unknown or deleted are dropped without error.
            if (Objects.isNull(companySuperviseModel)) continue;
            if (companyChangeInfoDetailMap.containsKey(cid)) {
                CompanyChangeInfoDetailV3 companyChangeInfoDetail = companyChangeInfoDetailMap.get(cid);
                // 若详情数据已存在，只更新该企业相关字段
                companyChangeInfoDetail.setDetailStatus(CompanyChangeDetailStatusEnum.DRAFT.getCode());
                companyChangeInfoDetail.setBusinessStatus(companySuperviseModel.getBusinessState());
                companyChangeInfoDetail.setTransferBeforeAreaId(companySuperviseModel.getAreaDetailId());
                // Unlike addCompanyForArea, the target area is copied straight from the row, so a
                // flag-1 row keeps whatever stopAreaId it carried.
                companyChangeInfoDetail.setTransferAreaId(param.getStopAreaId());
                companyChangeInfoDetail.setIsTransProvincial(param.getIsTransProvincial());
                companyChangeInfoDetail.setSituationExplanation(param.getSituationExplanation());
                companyChangeInfoDetail.setUpdateBy(submitUserId);
                companyChangeInfoDetail.setUpdateDate(now);
                updateList.add(companyChangeInfoDetail);
            } else {
                // New rows set createBy and createDate but not updateBy or updateDate, the same as
                // the insert in addCompanyForArea.
                CompanyChangeInfoDetailV3 companyChangeInfoDetail = new CompanyChangeInfoDetailV3();
                companyChangeInfoDetail.setId(idWorker.nextId());
                companyChangeInfoDetail.setChangeInfoId(changeInfoId);
                companyChangeInfoDetail.setChangeType(changeType);
                companyChangeInfoDetail.setCid(cid);
                companyChangeInfoDetail.setDetailStatus(CompanyChangeDetailStatusEnum.DRAFT.getCode());
                companyChangeInfoDetail.setBusinessStatus(companySuperviseModel.getBusinessState());
                companyChangeInfoDetail.setTransferBeforeAreaId(companySuperviseModel.getAreaDetailId());
                companyChangeInfoDetail.setTransferAreaId(param.getStopAreaId());
                companyChangeInfoDetail.setIsTransProvincial(param.getIsTransProvincial());
                companyChangeInfoDetail.setSituationExplanation(param.getSituationExplanation());
                companyChangeInfoDetail.setCreateBy(submitUserId);
                companyChangeInfoDetail.setCreateDate(now);
                addList.add(companyChangeInfoDetail);
            }
        }
        try {
            int a = companyChangeInfoDetailV3Service.batchUpdateOrInsert(
                    addList,
                    CompanyChangeInfoDetailV3Mapper.class,
                    (item, mapper) -> mapper.insertSelective(item)
            );
            int b = companyChangeInfoDetailV3Service.batchUpdateOrInsert(
                    updateList,
                    CompanyChangeInfoDetailV3Mapper.class,
                    (item, mapper) -> mapper.updateByPrimaryKeySelective(item)
            );
            return a > 0 || b > 0;
        }catch (Exception e){
            log.error("信息变更批量插入或更新异常", e);
            return Boolean.FALSE;
        }
    }

    /**
     * Removes the given cids' rows from the form; the detail service decides what removal means
     * and its result is passed back unchanged.
     */
    @Override
    public Boolean removeCompany(CompanyChangeInfoIndexSubRemoveParam param) {
        return companyChangeInfoDetailV3Service.deleteByChangeInfoIdAndCidList(param.getChangeInfoId(), param.getCidList());
    }

    /**
     * Imports detail rows for a form from an uploaded spreadsheet. The form's change type picks
     * the head DTO class and the listener that receives each parsed row; the listener gets the
     * user, area and form ids plus this provider and the services it needs. File and form must
     * exist, and any read failure is rethrown as a FAIL_DEAL HealthException carrying the original
     * message.
     */
    public Boolean importCompanyData(Long fileId, Long changeInfoId, Long userId, Long userAreaId) {
        SysFileModel file = sysFileProvideService.getFileById(fileId);
        if (Objects.isNull(file)) throw new HealthException("文件不存在");
        CompanyChangeInfoV3 companyChangeInfo = companyChangeInfoV3Service.getById(changeInfoId);
        if (Objects.isNull(companyChangeInfo)) throw new HealthException("该表单已不存在");
        Integer changeType = companyChangeInfo.getChangeType();
        // 根据变更类型选择导入的 DTO 类与监听器
        Class<?> clazz;
        // Raw listener type because the listener classes differ per branch; EasyExcel only needs
        // them as read listeners.
        AnalysisEventListener listener;
        // Two header rows for every change type, so parsed data starts at the third row of the
        // sheet.
        Integer headRowNumber = 2;
        if(CompanyChangeTypeEnum.crossMigration.getCode().equals(changeType)){
            clazz = CompanyChangeV3ForCrossMigrationImportDTO.class;
            listener = new CompanyChangeV3ForCrossMigrationImportListener(userId, userAreaId, changeInfoId, this,
                    sysAreaProvideService, companyChangeInfoV3Service, companyChangeInfoDetailV3Service);
        } else if (CompanyChangeTypeEnum.intraMigration.getCode().equals(changeType)) {
            clazz = CompanyChangeV3ForIntraMigrationImportDTO.class;
            listener = new CompanyChangeV3ForIntraMigrationImportListener(userId, userAreaId, changeInfoId, this,
                    sysAreaProvideService, companyChangeInfoV3Service, companyChangeInfoDetailV3Service);
        } else if (CompanyChangeTypeEnum.districtMigration.getCode().equals(changeType)) {
            clazz = CompanyChangeV3ForDistrictMigrationImportDTO.class;
            listener = new CompanyChangeV3ForDistrictMigrationImportListener(userId, userAreaId, changeInfoId, this,
                    sysAreaProvideService, companyChangeInfoV3Service, companyChangeInfoDetailV3Service);
        } else if (CompanyChangeTypeEnum.ocStateChange.getCode().equals(changeType)
            || CompanyChangeTypeEnum.ocAndComStateChange.getCode().equals(changeType)) {
            // Both oc state change types share one DTO and listener, which also receives the form
            // entity.
            clazz = CompanyChangeV3ForOcStateChangeImportDTO.class;
            listener = new CompanyChangeV3ForOcStateChangeImportListener(userId, userAreaId, changeInfoId,
                    companyChangeInfo,this, sysAreaProvideService, companyChangeInfoV3Service, companyChangeInfoDetailV3Service);
        }else if (CompanyChangeTypeEnum.ocChangToEmployUnit.getCode().equals(changeType)
                || CompanyChangeTypeEnum.ocChangToEmployAndOcUnit.getCode().equals(changeType)){
            // The two oc-to-employer types reuse exactly the DTO and listener of the block above.
            clazz = CompanyChangeV3ForOcStateChangeImportDTO.class;
            listener = new CompanyChangeV3ForOcStateChangeImportListener(userId, userAreaId, changeInfoId,
                    companyChangeInfo,this, sysAreaProvideService, companyChangeInfoV3Service, companyChangeInfoDetailV3Service);
        } else if (CompanyChangeTypeEnum.changeToClassC.getCode().equals(changeType)) {
            // Change-to-class-C import additionally hands the listener the grade record service.
            clazz = CompanyChangeV3ForChangeToClassCImportDTO.class;
            listener = new CompanyChangeV3ForChangeToClassCImportListener(userId, userAreaId, changeInfoId,
                    this, sysAreaProvideService, companyChangeInfoV3Service, companyChangeInfoDetailV3Service, companyGradeV3RecService);
        } else {
            // Every other change type, including closing, restore, victims and scale, uses the
            // generic DTO and listener.
            clazz = CompanyChangeV3ImportDTO.class;
            listener = new CompanyChangeV3ImportListener(userId, userAreaId, changeInfoId, companyChangeInfo, this, sysAreaProvideService, companyChangeInfoV3Service, companyChangeInfoDetailV3Service);
        }
        // The stream comes from object storage by the file's full URL; try-with-resources closes
        // reader and stream even when parsing throws.
        try (InputStream inputStream = ExcelUtil.getInstance().getOssInputStream(file.getFullOssurl());
             ExcelReader excelReader = EasyExcel.read(inputStream).build();
        ) {
            // Rows are handed to the listener as they are parsed; nothing is collected in this
            // method.
            ReadSheet readSheet = EasyExcel
                    .readSheet()
                    .headRowNumber(headRowNumber)
                    .head(clazz)
                    .registerReadListener(listener)
                    .build();
            // 数据在listener中处理
            excelReader.read(readSheet);

        } catch (Exception e) {
            throw new HealthException(ErrorEnum.FAIL_DEAL, e.getMessage());
        }
        // Reaching here only means reading finished without an exception; row-level outcomes are
        // handled by the listener.
        return true;
    }

    /**
     * Pages detail rows for the submit and audit views. Enrichment runs only for a counted page
     * with rows: non-draft rows get their latest back reason, pending-confirmation migration rows
     * get timing from their resubmission logs, and then all rows get region and scale labels. Rows
     * are updated in place on the page's list.
     */
    public PageInfo<CompanyChangeInfoIndexAuditAOrViewAListVo> getIndexSubOrAuditBPage(CompanyChangeInfoIndexAuditAOrViewParam param) {
        PageInfo<CompanyChangeInfoIndexAuditAOrViewAListVo> page = companyChangeInfoV3Service.getIndexSubOrAuditBPage(param);
        List<CompanyChangeInfoIndexAuditAOrViewAListVo> list = page.getList();
        if (Boolean.TRUE.equals(param.getCount()) && CollUtil.isNotEmpty(list)) {
            // Draft rows are skipped for the reason lookup, so only rows that have left draft
            // receive a reason.
            List<CompanyChangeInfoIndexAuditAOrViewAListVo> nonDraftItems = list.stream()
                    .filter(item -> !CompanyChangeDetailStatusEnum.DRAFT.getCode().equals(item.getDetailStatus()))
                    .collect(Collectors.toList());
            if (CollUtil.isNotEmpty(nonDraftItems)) {
                // Pairs are built from the whole list, drafts included, as (changeInfoId, cid) to
                // match the keys of the log map.
                List<Pair<Long, Long>> workIdCidPairs = list.stream()
                        .map(item -> new Pair<>(item.getChangeInfoId(), item.getCid()))
                        .collect(Collectors.toList());
                // One batch lookup of back-type operate logs for all pairs replaces a query per
                // row.
                Map<Pair<Long, Long>, WorkOperateLog> workOperateLogMap = workOperateLogService.getReasonBatch(
                        WorkOperateLogEnum.companyChange.getTypeVal(),
                        WorkOperateLogStatusEnum.back,
                        workIdCidPairs);
                // Resubmission logs are fetched only for rows pending confirmation on a cross,
                // intra or district migration, the same test applied inside the loop below.
                List<Pair<Long, Long>> changeInfoIdCidPairs = list.stream()
                        .filter(item -> CompanyChangeDetailStatusEnum.PENDING_CONFIRMATION.getCode().equals(item.getDetailStatus())
                                && (CompanyChangeTypeEnum.crossMigration.getCode().equals(item.getChangeType())
                                || CompanyChangeTypeEnum.intraMigration.getCode().equals(item.getChangeType())
                                || CompanyChangeTypeEnum.districtMigration.getCode().equals(item.getChangeType())
                                ))
                        .map(item -> new Pair<>(item.getChangeInfoId(), item.getCid()))
                        .collect(Collectors.toList());
                Map<Pair<Long, Long>, List<CompanyChangeInfoDetailReturnLogV3>> returnLogMap = companyChangeInfoDetailReturnLogV3Service.getResubmissionLogListMap(changeInfoIdCidPairs);
                nonDraftItems.forEach(item -> {
                    Pair<Long, Long> key = new Pair<>(item.getChangeInfoId(), item.getCid());
                    WorkOperateLog workOperateLog = workOperateLogMap.get(key);
                    // A row without a back log gets an empty reason rather than null.
                    item.setReason(Objects.isNull(workOperateLog) ? "" : workOperateLog.getReason());
                    if ((CompanyChangeDetailStatusEnum.PENDING_CONFIRMATION.getCode().equals(item.getDetailStatus()))
                            && (CompanyChangeTypeEnum.crossMigration.getCode().equals(item.getChangeType())
                            || CompanyChangeTypeEnum.intraMigration.getCode().equals(item.getChangeType())
                            || CompanyChangeTypeEnum.districtMigration.getCode().equals(item.getChangeType())
                        )
                    ) {
                        List<CompanyChangeInfoDetailReturnLogV3> returnLogList = returnLogMap.get(key);
                        // Timing is derived from the row and its resubmission logs; a pair with no
                        // logs passes null.
                        CompanyChangeUtils.timeCalculation(item, returnLogList);
                    }
                });
            }
            // 设置行政区域名称
            postSetCompanyRegionAddressName(list);
            // 设置企业规模字段
            postSetCompanyScaleNameForIndex(list);
        }
        return page;
    }

    /**
     * Records a chosen after-scale on one detail row; a null id or an unknown row makes the call
     * return without doing anything, and a null scale is passed on as is.
     */
    public void setAfterScale(Long changeInfoDetailId, Byte scale, Long loginUserId) {
        if (changeInfoDetailId == null) {
            return;
        }
        CompanyChangeInfoDetailV3 detail = companyChangeInfoDetailV3Service.getById(changeInfoDetailId);
        if (detail == null) {
            return;
        }
        detail.setAfterScale(scale);
        companyChangeInfoDetailV3Service.updateByPrimaryKey(detail, loginUserId);
    }

    /**
     * Count companion to the paged audit list, answered entirely by the info service.
     */
    public Long getIndexSubOrAuditBCount(CompanyChangeInfoIndexAuditAOrViewParam param) {
        return companyChangeInfoV3Service.getIndexSubOrAuditBCount(param);
    }

    /**
     * Counts a form's detail rows by status under keys built from the prefix plus the status code;
     * e.g. statuses 1, 1, 3 give {detailStatusNum1=2, detailStatusNum3=1}. A form with no rows
     * returns an immutable empty map, and statuses that never occur have no key.
     */
    public Map<String, Integer> getDetailStatusNum(Long changeInfoId) {
        // 获取包含对应状态的总数量
        List<CompanyChangeInfoDetailV3> list = companyChangeInfoDetailV3Service.getListByChangeInfoId(changeInfoId);
        if (CollUtil.isEmpty(list)) return Collections.emptyMap();
        Map<String, Integer> map = new HashMap<>();
        for (CompanyChangeInfoDetailV3 infoDetail : list) {
            String key = "detailStatusNum" + infoDetail.getDetailStatus();
            map.put(key, map.getOrDefault(key, 0) + 1);
        }
        return map;
    }

    /**
     * Same counting over every detail row in the jurisdiction given by area id and level.
     */
    public Map<String, Integer> getJurisdictionDetailStatusNum(Long areaId, Byte areaLevel) {
        List<CompanyChangeInfoDetailV3> list = companyChangeInfoDetailV3Service.getJurisdictionListByAreaId(areaId, areaLevel);
        if (CollUtil.isEmpty(list)) return Collections.emptyMap();
        Map<String, Integer> map = new HashMap<>();
        for (CompanyChangeInfoDetailV3 infoDetail : list) {
            String key = "detailStatusNum" + infoDetail.getDetailStatus();
            map.put(key, map.getOrDefault(key, 0) + 1);
        }
        return map;
    }

    /**
     * Counts clue records by status under a stopStatusNum prefix; e.g. two clues with status 0
     * give stopStatusNum0=2.
     */
    public Map<String, Integer> getClueStopStatusNum(Integer stopType, Long areaId, Byte areaLevel) {
        List<CompanyProposedChange> list = companyChangeInfoDetailV3Service.getClueStopStatusListByStopTypeAndAreaId(stopType, areaId, areaLevel);
        if (CollUtil.isEmpty(list)) return Collections.emptyMap();
        Map<String, Integer> map = new HashMap<>();
        for (CompanyProposedChange companyProposedChange : list) {
            String key = "stopStatusNum" + companyProposedChange.getStatus();
            map.put(key, map.getOrDefault(key, 0) + 1);
        }
        return map;
    }

    /**
     * Pre-submit check: throws if the id is null or no rows qualify for submission, then returns
     * true only when none of those cids appear in another form.
     */
    public Boolean checkBeforeSubmit(Long changeInfoId) {
        if (Objects.isNull(changeInfoId)) throw new HealthException("changeInfoId不能为空");
        List<CompanyChangeInfoDetailV3> toSubmitList = companyChangeInfoDetailV3Service.getListForSubmitValidation(changeInfoId);
        if (CollUtil.isEmpty(toSubmitList)) throw new HealthException("请添加要变更的企业");
        List<Long> toSubmitCidList = toSubmitList.stream().map(CompanyChangeInfoDetailV3::getCid).toList();
        // 查看是否有在其他表单内的企业
        return CollUtil.isEmpty(companyChangeInfoDetailV3Service.getCidListInOtherForm(changeInfoId, toSubmitCidList));
    }

    /**
     * Both operate-log pages share settingOperateListData, which fills display fields on the
     * page's own list.
     */
    public PageInfo<WorkOperateLog> getOperatePage(JqGridParam jParam, Long workId) {
        PageInfo<WorkOperateLog> page = workOperateLogService.getPageList(jParam, workId, WorkOperateLogEnum.companyChange.getTypeVal());
        // 处理返回
        settingOperateListData(page);
        return page;
    }

    public PageInfo<WorkOperateLog> getJurisdictionOperatePage(JqGridParam jParam, Long areaId, Byte areaLevel) {
        PageInfo<WorkOperateLog> page = companyChangeInfoDetailV3Service.getJurisdictionOperatePage(jParam, areaId, areaLevel,
                WorkOperateLogEnum.companyChange.getTypeVal());
        // 处理返回
        settingOperateListData(page);
        return page;
    }

    /**
     * Fills organization name, company name and a combined reason on each operate log, using three
     * batch lookups: companies by cid, users by creator id, and detail rows by the logs' workIds,
     * which are used here as form ids.
     */
    private void settingOperateListData(PageInfo<WorkOperateLog> page) {
        List<WorkOperateLog> list = page.getList();
        // An empty page returns at once, before any of the lookups run.
        if (CollUtil.isEmpty(list)) return;
        // 企业信息
        List<Long> cidList = list.stream()
                .map(WorkOperateLog::getCid)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
        Map<Long, CompanySuperviseModel> onlnyCompanyMap = companyChangeInfoV3Service.getCompanyAndCompanySuperviseMapByCidExcludeDelete(cidList);
        // 用户信息
        List<Long> userIdList = list.stream()
                .map(WorkOperateLog::getCreateBy)
                .filter(Objects::nonNull)
                .distinct()
                .collect(Collectors.toList());
        // Creator ids are deduplicated first so each user is fetched once.
        Map<Long, OrganizationUser> organizationUserList = organizationUserService.getUserInfoMapByIdList(userIdList);

        // 提交附言
        List<Long> workIdList = list.stream()
                .map(WorkOperateLog::getWorkId)
                .filter(Objects::nonNull)
                .distinct()
                .collect(Collectors.toList());
        // Explanations are keyed by the string changeInfoId_cid, matching the workId_cid key built
        // in the loop; the first row wins on duplicates.
        Map<String, String> situationExplanationMap = new HashMap<>();
        if (CollUtil.isNotEmpty(workIdList)) {
            List<CompanyChangeInfoDetailV3> detailList = companyChangeInfoDetailV3Service.getListByChangeInfoIdList(workIdList);
            if (CollUtil.isNotEmpty(detailList)) {
                situationExplanationMap = detailList.stream()
                        .filter(detail -> Objects.nonNull(detail.getChangeInfoId()) && Objects.nonNull(detail.getCid()))
                        .collect(Collectors.toMap(
                                detail -> detail.getChangeInfoId() + "_" + detail.getCid(),
                                CompanyChangeInfoDetailV3::getSituationExplanation,
                                (v1, v2) -> v1
                        ));
            }
        }
        // 设置组织名称、企业名称及原因
        for (WorkOperateLog operateLog : list) {
            // Logs created by the system confirmation key get a fixed label instead of an
            // organization lookup.
            if (Constants.SYSTEM_AUTOMATIC_CONFIRMATION_KEY.equals(operateLog.getCreateBy())) {
                operateLog.setOrganizeName("系统自动确认");
            } else {
                OrganizationUser organizationUser = organizationUserList.get(operateLog.getCreateBy());
                if (Objects.nonNull(organizationUser)) {
                    operateLog.setOrganizeName(organizationUser.getOrganizationName());
                }
            }
            // Company names are set only for logs whose cid resolved to a non-deleted company.
            if (Objects.nonNull(operateLog.getCid()) && onlnyCompanyMap.containsKey(operateLog.getCid())) {
                operateLog.setCompanyName(onlnyCompanyMap.get(operateLog.getCid()).getName());
            }
            // 将提交时的提交附言拼接到退回原因后
            String reason = operateLog.getReason();
            String situationExplanation = situationExplanationMap.get(operateLog.getWorkId() + "_" + operateLog.getCid());
            // The reason always gets a newline and the explanation appended, with missing parts as
            // empty text; e.g. reason R and no explanation yields R followed by a newline.
            operateLog.setReason((reason != null ? reason : "") + "\n" + (situationExplanation != null ? situationExplanation : ""));
        }
    }

    /**
     * Pages jurisdiction detail rows; resubmission timing is added only for counted pages filtered
     * to pending confirmation.
     */
    public PageInfo<CompanyChangeJurisdictionIndexVo> getJurisdictionPage(CompanyChangeJurisdictionIndexParam param) {
        PageInfo<CompanyChangeJurisdictionIndexVo> page = companyChangeInfoDetailV3Service.getJurisdictionPage(param);
        if (Boolean.TRUE.equals(param.getCount())
                && CompanyChangeDetailStatusEnum.PENDING_CONFIRMATION.getCode().equals(param.getDetailStatus())) {
            List<CompanyChangeJurisdictionIndexVo> list = page.getList();
            if (CollUtil.isNotEmpty(list)) {
                List<Pair<Long, Long>> changeInfoIdCidPairs = list.stream()
                        .map(item -> new Pair<>(item.getChangeInfoId(), item.getCid()))
                        .collect(Collectors.toList());
                Map<Pair<Long, Long>, List<CompanyChangeInfoDetailReturnLogV3>> returnLogMap = companyChangeInfoDetailReturnLogV3Service.getResubmissionLogListMap(changeInfoIdCidPairs);
                list.forEach(item -> {
                    Pair<Long, Long> key = new Pair<>(item.getChangeInfoId(), item.getCid());
                    List<CompanyChangeInfoDetailReturnLogV3> returnLogList = returnLogMap.get(key);
                    CompanyChangeUtils.timeCalculation(item, returnLogList);
                });
            }
        }
        return page;
    }

    /**
     * Manual status change: the confirmation type is forced to hand, overwriting anything the
     * caller set, before the status service applies the change.
     */
    public Boolean changeStatus(CompanyChangeInfoChangeStatusParam param) {
        // 人工确认
        var confirmType = CompanyChangeConfirmTypeEnum.hand.getCode();
        param.setConfirmType(confirmType);
        return companyChangeStatusService.changeStatus(param);
    }

    public CompanyChangeInfoV3 getById(Long changeInfoId) {
        return companyChangeInfoV3Service.getById(changeInfoId);
    }

    public PageInfo<CompanyChangeJurisdictionAutoAuditChangeVo> getJurisdictionAutoChangePage(JqGridParam jParam, Long areaId, Byte areaLevel) {
        return companyChangeInfoDetailV3Service.getJurisdictionAutoChangeList(jParam, areaId, areaLevel);
    }

    public Boolean workStart(CompanyChangeJurisdictionWorkStartParam param) {
        return companyChangeInfoDetailV3Service.updateWorkStartWhereStillEq0(param);
    }

    /**
     * Applies one status decision to many detail rows across forms. Rows not pending confirmation
     * are ignored, the rest are grouped by form, and the status service runs once per form with
     * that form's cids; e.g. rows (form 10, cid 1), (10, 2), (11, 3) give calls for 10:[1, 2] and
     * 11:[3]. Returns FALSE when no row is pending and TRUE otherwise, without reading each call's
     * result.
     */
    public Boolean changeStatusJurisdiction(CompanyChangeInfoChangeStatusJurisdictionParam param) {
        List<CompanyChangeInfoDetailV3> changeInfoDetailList = companyChangeInfoDetailV3Service.getListByChangeInfoDetailId(param.getChangeInfoDetailIdList());
        if (CollUtil.isEmpty(changeInfoDetailList)) return Boolean.FALSE;
        Map<Long, List<Long>> needConfirmMap = changeInfoDetailList.stream()
                .filter(item -> CompanyChangeDetailStatusEnum.PENDING_CONFIRMATION.getCode().equals(item.getDetailStatus()))
                .collect(Collectors.groupingBy(CompanyChangeInfoDetailV3::getChangeInfoId, Collectors.mapping(CompanyChangeInfoDetailV3::getCid, Collectors.toList())));
        if (MapUtil.isEmpty(needConfirmMap)) return Boolean.FALSE;
        needConfirmMap.forEach((changeInfoId, cidList) -> {
            CompanyChangeInfoChangeStatusParam auditParam = new CompanyChangeInfoChangeStatusParam();
            auditParam.setChangeInfoId(changeInfoId);
            auditParam.setCidList(cidList);
            auditParam.setStatus(param.getStatus());
            auditParam.setReason(param.getReason());
            // Each per-form call carries the caller's status, reason and user fields, with the
            // confirmation type fixed to hand as in changeStatus.
            auditParam.setConfirmType(CompanyChangeConfirmTypeEnum.hand.getCode());
            auditParam.setUserId(param.getUserId());
            auditParam.setUserOrgId(param.getUserOrgId());
            auditParam.setUserName(param.getUserName());
            companyChangeStatusService.changeStatus(auditParam);
        });
        return Boolean.TRUE;
    }

    /**
     * Pages clue rows and, for counted pages, resolves each row's comma-separated fileIds into
     * file models through one batched file lookup.
     */
    public PageInfo<CompanyChangeIndexClueVo> getIndexCluePage(CompanyChangeIndexClueParam param) {
        PageInfo<CompanyChangeIndexClueVo> page = companyChangeInfoDetailV3Service.getIndexCluePage(param);
        if (Boolean.TRUE.equals(param.getCount()) && CollUtil.isNotEmpty(page.getList())) {
            // Gathers every parseable id across the page once; blank parts are dropped, malformed
            // parts are logged and skipped, and duplicates are removed so each file is fetched
            // only once.
            List<Long> allFileIds = page.getList().stream()
                    .filter(enterpriseVo -> StrUtil.isNotBlank(enterpriseVo.getFileIds()))
                    .flatMap(enterpriseVo -> Arrays.stream(enterpriseVo.getFileIds().split(",")))
                    .map(String::trim)
                    .filter(CharSequenceUtil::isNotBlank)
                    .map(fileIdStr -> {
                        try {
                            return Long.parseLong(fileIdStr);
                        } catch (NumberFormatException e) {
                            log.warn("Invalid file id format: {}", fileIdStr);
                            return null;
                        }
                    })
                    .filter(Objects::nonNull)
                    .distinct()
                    .collect(Collectors.toList());
            Map<Long, SysFileModel> fileModelMap = new HashMap<>();
            if (CollUtil.isNotEmpty(allFileIds)) {
                String fileIdsStr = allFileIds.stream()
                        .map(String::valueOf)
                        .collect(Collectors.joining(","));
                List<SysFileModel> fileModels = sysFileProvideService.getListByIds(fileIdsStr);
                // Keyed by file id with the first kept on duplicates, so the per-row pass can map
                // ids back to models.
                fileModelMap = fileModels.stream()
                        .collect(Collectors.toMap(SysFileModel::getId, Function.identity(), (v1, v2) -> v1));
            }
            // Each row re-parses its own string without deduplication; e.g. "12, x,12" logs x and
            // yields the model for 12 twice. Ids with no file record are dropped, and rows with
            // blank fileIds keep their files field untouched.
            for (CompanyChangeIndexClueVo enterpriseVo : page.getList()) {
                if (StrUtil.isNotBlank(enterpriseVo.getFileIds())) {
                    List<SysFileModel> files = Arrays.stream(enterpriseVo.getFileIds().split(","))
                            .map(String::trim)
                            .filter(CharSequenceUtil::isNotBlank)
                            .map(fileIdStr -> {
                                try {
                                    return Long.parseLong(fileIdStr);
                                } catch (NumberFormatException e) {
                                    log.warn("Invalid file id format: {}", fileIdStr);
                                    return null;
                                }
                            })
                            .filter(Objects::nonNull)
                            .map(fileModelMap::get)
                            .filter(Objects::nonNull)
                            .collect(Collectors.toList());
                    enterpriseVo.setFiles(files);
                }
            }

        }
        return page;
    }

    /**
     * Decides a batch of proposed-change clues. Only clues still pending confirmation are loaded,
     * and none means false. Adopting dispatches on the stop type, with close, cross and within
     * changes allowed only for the DONG_YANG deployment source and the district and normal cases
     * for any source; anything else throws. Rejecting marks the caller's ids RETURNED and returns
     * that update's result.
     */
    public Boolean ifAdoptClue(CompanyChangeIndexClueIfAdoptClueParam param) {
        List<CompanyProposedChange> pendingConfirmationList = companyProposedChangeProviderService.selectAllPendingConfirmationListDataByIdList(param.getIdList());
        // Ids no longer pending are dropped here, so a batch that is already fully processed does
        // nothing and returns false.
        if (CollUtil.isEmpty(pendingConfirmationList)) return false;
        Long userId = param.getUserId();
        // 修改企业
        if (param.getIfAdopt()) {
            // 东阳市情况：关闭企业
            if (SystemDeploymentSourceEnum.DONG_YANG.getCode().equals(param.getSystemDeploymentSource()) && StopTypeEnums.CLOSE.getCode().equals(param.getStopType())) {
                changeType1(userId, pendingConfirmationList);
            }
            // 东阳市情况：跨地区变更
            else if (SystemDeploymentSourceEnum.DONG_YANG.getCode().equals(param.getSystemDeploymentSource()) && StopTypeEnums.CHANGECROSS.getCode().equals(param.getStopType())) {
                changeType3(userId, pendingConfirmationList);
            }
            // 东阳市情况：地区内变更
            else if (SystemDeploymentSourceEnum.DONG_YANG.getCode().equals(param.getSystemDeploymentSource()) && StopTypeEnums.CHANGEWITHIN.getCode().equals(param.getStopType())) {
                changeType4(userId, pendingConfirmationList);
            } else if (StopTypeEnums.CHANGEDISTRICTWITHIN.getCode().equals(param.getStopType())) {
                changeType6(userId, pendingConfirmationList);
            }else if(StopTypeEnums.NORMAL.getCode().equals(param.getStopType())){
                changeType5(userId, pendingConfirmationList);
            }else {
                // Also reached by close, cross or within stop types from any deployment source
                // other than DONG_YANG.
                throw new HealthException("入参不合法");
            }

        } else {
            CompanyProposedChangeStatusForIdParam dto = new CompanyProposedChangeStatusForIdParam();
            dto.setUserId(param.getUserId());
            // The reject path updates by the caller's id list, not by the filtered pending list
            // the adopt branches use.
            dto.setIdList(param.getIdList());
            dto.setStatus(StopStatusEnums.RETURNED.getCode());
            dto.setConfirmTime(LocalDateTime.now());
            return companyProposedChangeProviderService.updateStatusForId(dto);
        }
        // Adoption returns true once the chosen writer finishes without throwing.
        return true;
    }

    /**
     * <p>
     *      东阳市情况：关闭企业
     * </p>
     */
    private void changeType1(Long userId, List<CompanyProposedChange> pendingConfirmationList){
        // Closes each clue's company: business state CLOSE with one shared update time on the
        // supervise record, then the clues are marked CONFIRMED by cid under the CLOSE stop type,
        // and finally the accounts are switched with flag 1.
        List<Long> cidList = pendingConfirmationList.stream().map(CompanyProposedChange::getCid).collect(Collectors.toList());
        Date date = new Date();
        List<CompanySuperviseModel> updateCompanyList = new ArrayList<>(cidList.size());
        for (Long cid : cidList) {
            CompanySuperviseModel company = new CompanySuperviseModel();
            company.setId(cid);
            company.setCid(cid);
            company.setBusinessState(CompanyBusinessState.CLOSE.getCode().byteValue());
            company.setBusinessUpdateTime(date);
            updateCompanyList.add(company);
        }
        companyProvideBySuperviseService.updateCompanySuperviseByCidList(updateCompanyList, userId);
        CompanyProposedChangeStatusForCidParam companyProposedChangeStatusForCidParam = new CompanyProposedChangeStatusForCidParam();
        companyProposedChangeStatusForCidParam.setUserId(userId);
        companyProposedChangeStatusForCidParam.setCidList(cidList);
        companyProposedChangeStatusForCidParam.setStopType(StopTypeEnums.CLOSE.getCode());
        companyProposedChangeStatusForCidParam.setStatus(StopStatusEnums.CONFIRMED.getCode());
        companyProposedChangeStatusForCidParam.setConfirmTime(LocalDateTime.now());
        companyProposedChangeProviderService.updateStatusForCid(companyProposedChangeStatusForCidParam);

        // 失效企业账号
        sysUserThirdService.disableOrEnableUserByCidList(cidList, 1, userId);
    }

    /*
     * 东阳市情况：跨地区变更
     */
    private void changeType3(Long userId, List<CompanyProposedChange> pendingConfirmationList){
        // Cross migration adoption. Clues with stopAreaId 0 leave the province: the company is
        // closed, moved to area 0, stripped of supervision and belong type, and later gets the
        // account call with flag 1. Other clues move to their target area with the supervising
        // organization recomputed there. Company and supervise records are both written from one
        // list, then clues are confirmed per cid and target area.
        List<Long> cidList = pendingConfirmationList.stream().map(CompanyProposedChange::getCid).collect(Collectors.toList());
        Date date = new Date();
        List<CompanySuperviseModel> updateCompanyList = new ArrayList<>(pendingConfirmationList.size());
        List<Long> disabaleUserCidList = new ArrayList<>();
        List<CompanyProposedChange> innerInfoDetailList = new ArrayList<>();
        List<Long> outCidList = new ArrayList<>();
        for (CompanyProposedChange detail : pendingConfirmationList){
            // Objects.equals keeps a null stopAreaId out of the out-of-province group, so such a
            // clue goes down the inner path.
            if ( Objects.equals(detail.getStopAreaId(), 0L)) {
                outCidList.add(detail.getCid());
            } else {
                // 获取需要被更新的企业
                innerInfoDetailList.add(detail);
            }
        }
        if (CollUtil.isNotEmpty(outCidList)){
            for (Long cid : outCidList) {
                CompanySuperviseModel company = new CompanySuperviseModel();
                company.setId(cid);
                company.setCid(cid);
                company.setAreaDetailId(0L);
                company.setBusinessState(CompanyBusinessState.CLOSE.getCode().byteValue());
                company.setBusinessUpdateTime(date);
                company.setSupervisionUnit(0L);
                company.setSupervisionAreaId(0L);
                company.setBelongType(CompanyBelongTypeEnum.NO.getValue());
                updateCompanyList.add(company);
                disabaleUserCidList.add(cid);
            }
        }
        if (CollUtil.isNotEmpty(innerInfoDetailList)){
            // Collectors.toMap has no merge function here, so two clues for the same cid throw
            // IllegalStateException.
            Map<Long, Long> transferAreaIdMap = innerInfoDetailList.stream().collect(Collectors.toMap(CompanyProposedChange::getCid, CompanyProposedChange::getStopAreaId));
            List<Long> transferAreaIdList = innerInfoDetailList.stream().map(CompanyProposedChange::getStopAreaId).distinct().collect(Collectors.toList());
            // Target areas are deduplicated before the lookup so each is fetched once.
            Map<Long, AreaModel> transferAreaMap = sysAreaProvideService.getAreaMapByIdList(transferAreaIdList);
            List<Long> innnerCidList = innerInfoDetailList.stream().map(CompanyProposedChange::getCid).toList();

            Map<Long, CompanySuperviseModel> companySuperviseMap = companyChangeInfoV3Service.getCompanyAndCompanySuperviseMapByCidExcludeDelete(innnerCidList);
            // 按企业所属级别确定迁入区域对应的监管机构区域
            List<Long> transferRealLevelAreaIdList = companySuperviseMap.values().stream().map(i -> {
                // Works out, per company, the area id whose organization supervises it: province
                // id for SHENG, city id for SHI, county id otherwise; e.g. a SHI company moving to
                // a street in city 20 looks up the organization for area 20. Companies whose
                // target area is unknown add nothing.
                Long transferAreaId = transferAreaIdMap.get(i.getCid());
                AreaModel area = transferAreaMap.get(transferAreaId);
                if (Objects.isNull(area)) return null;
                Long areaId1;
                if (Objects.equals(i.getBelongType(), CompanyBelongTypeEnum.SHENG.getValue())) {
                    areaId1 = area.getProvinceId();
                } else if (Objects.equals(i.getBelongType(), CompanyBelongTypeEnum.SHI.getValue())) {
                    areaId1 = area.getCityId();
                } else {
                    areaId1 = area.getAreaId();
                }
                return areaId1;
            }).filter(Objects::nonNull).distinct().collect(Collectors.toList());
            // One batched lookup returns organizations keyed by area id, which the loop indexes
            // with the same level-chosen id.
            Map<Long, Organization> organizationMap = organizationService.getOrganizationMapByAreaIdList(transferRealLevelAreaIdList);

            for (Long cid : innnerCidList) {
                Long areaDetailId = transferAreaIdMap.get(cid);
                CompanySuperviseModel company = new CompanySuperviseModel();
                company.setId(cid);
                company.setCid(cid);
                company.setAreaDetailId(areaDetailId);
                AreaModel areaModel = transferAreaMap.get(areaDetailId);
                // With a known target area, supervision is set only when both the company and an
                // organization for the chosen area are found; otherwise those fields stay unset on
                // the update model. An unknown target area instead clears supervision to 0 and
                // belong type to NO.
                if (Objects.nonNull(areaModel)) {
                    CompanySuperviseModel superviseModel = companySuperviseMap.get(cid);
                    if (Objects.nonNull(superviseModel)) {
                        Long areaId;
                        if (Objects.equals(superviseModel.getBelongType(), CompanyBelongTypeEnum.SHENG.getValue())) {
                            areaId = transferAreaMap.get(areaDetailId).getProvinceId();
                        } else if (Objects.equals(superviseModel.getBelongType(), CompanyBelongTypeEnum.SHI.getValue())) {
                            areaId = transferAreaMap.get(areaDetailId).getCityId();
                        } else {
                            areaId = transferAreaMap.get(areaDetailId).getAreaId();
                        }
                        if (Objects.nonNull(areaId)) {
                            Organization org = organizationMap.get(areaId);
                            if (Objects.nonNull(org)) {
                                company.setSupervisionUnit(org.getId());
                                company.setSupervisionAreaId(org.getAreaId());
                            }
                        }
                    }
                }else {
                    company.setSupervisionUnit(0L);
                    company.setSupervisionAreaId(0L);
                    company.setBelongType(CompanyBelongTypeEnum.NO.getValue());
                }
                updateCompanyList.add(company);
            }
        }
        // Out-of-province entries carry area 0, CLOSE and cleared supervision, inner entries carry
        // the new area and any supervision found; both records receive the same list.
        companyProvideBySuperviseService.updateCompanyByIdList(updateCompanyList, userId);
        companyProvideBySuperviseService.updateCompanySuperviseByCidList(updateCompanyList, userId);
        CompanyProposedChangeStatusForAreaParam companyProposedChangeStatusForAreaParam = new CompanyProposedChangeStatusForAreaParam();
        companyProposedChangeStatusForAreaParam.setUserId(userId);
        companyProposedChangeStatusForAreaParam.setStopType(StopTypeEnums.CHANGECROSS.getCode());
        companyProposedChangeStatusForAreaParam.setStatus(StopStatusEnums.CONFIRMED.getCode());
        companyProposedChangeStatusForAreaParam.setConfirmTime(LocalDateTime.now());
        // Clues are confirmed per cid and target area pair for the whole pending list,
        // out-of-province clues included.
        companyProposedChangeStatusForAreaParam.setDtoList(
                pendingConfirmationList.stream().map(i->{
                    CompanyProposedChangeStatusForAreaDTO dto = new CompanyProposedChangeStatusForAreaDTO();
                    dto.setCid(i.getCid());
                    dto.setStopAreaId(i.getStopAreaId());
                    return dto;
                }).toList()
        );
        companyProposedChangeProviderService.updateStatusForArea(companyProposedChangeStatusForAreaParam);
        // Only companies that left the province get the account call with flag 1.
        if (CollUtil.isNotEmpty(disabaleUserCidList)) {
            // 迁出省外的企业失效账号
            sysUserThirdService.disableOrEnableUserByCidList(disabaleUserCidList, 1, userId);
        }
    }

    /**
     * 东阳市情况：地区内变更
     */
    private void changeType4 (Long userId, List<CompanyProposedChange> pendingConfirmationList){
        // Within-area adoption only moves each company to its clue's target area on the base
        // company record; business state, supervision and the supervise record are not touched,
        // and the clues are then confirmed per cid and target area.
        List<Long> cidList = pendingConfirmationList.stream().map(CompanyProposedChange::getCid).toList();
        // 获取需要被更新的企业
        Map<Long, Long> transferAreaIdMap = pendingConfirmationList.stream().collect(Collectors.toMap(CompanyProposedChange::getCid, CompanyProposedChange::getStopAreaId));
        List<CompanySuperviseModel> updateCompanyList = new ArrayList<>(cidList.size());
        for (Long cid : cidList) {
            CompanySuperviseModel company = new CompanySuperviseModel();
            company.setId(cid);
            company.setCid(cid);
            company.setAreaDetailId(transferAreaIdMap.get(cid));
            updateCompanyList.add(company);
        }
        companyProvideBySuperviseService.updateCompanyByIdList(updateCompanyList, userId);
        CompanyProposedChangeStatusForAreaParam companyProposedChangeStatusForAreaParam = new CompanyProposedChangeStatusForAreaParam();
        companyProposedChangeStatusForAreaParam.setUserId(userId);
        companyProposedChangeStatusForAreaParam.setStopType(StopTypeEnums.CHANGEWITHIN.getCode());
        companyProposedChangeStatusForAreaParam.setStatus(StopStatusEnums.CONFIRMED.getCode());
        companyProposedChangeStatusForAreaParam.setConfirmTime(LocalDateTime.now());
        companyProposedChangeStatusForAreaParam.setDtoList(
                pendingConfirmationList.stream().map(i->{
                    CompanyProposedChangeStatusForAreaDTO dto = new CompanyProposedChangeStatusForAreaDTO();
                    dto.setCid(i.getCid());
                    dto.setStopAreaId(i.getStopAreaId());
                    return dto;
                }).toList()
        );
        companyProposedChangeProviderService.updateStatusForArea(companyProposedChangeStatusForAreaParam);
    }

    /**
     * District adoption: like the inner branch of cross migration, each company moves to its
     * clue's target area, with its supervising organization chosen by belong type at province,
     * city or county level; business state is untouched and no accounts change. Company and
     * supervise records are both updated before the clues are confirmed under the
     * CHANGEDISTRICTWITHIN stop type.
     */
    private void changeType6 (Long userId, List<CompanyProposedChange> pendingConfirmationList){
        List<Long> cidList = pendingConfirmationList.stream().map(CompanyProposedChange::getCid).toList();
        // 获取需要被更新的企业
        Map<Long, Long> transferAreaIdMap = pendingConfirmationList.stream().collect(Collectors.toMap(CompanyProposedChange::getCid, CompanyProposedChange::getStopAreaId));
        // Target areas are deduplicated so each is fetched once in the batch lookup below.
        List<Long> transferAreaIdList = pendingConfirmationList.stream().map(CompanyProposedChange::getStopAreaId).distinct().collect(Collectors.toList());
        Map<Long, AreaModel> transferAreaMap = sysAreaProvideService.getAreaMapByIdList(transferAreaIdList);
        // Same cids as cidList above, taken again for the supervise lookup and the update loop.
        List<Long> innnerCidList = pendingConfirmationList.stream().map(CompanyProposedChange::getCid).toList();

        Map<Long, CompanySuperviseModel> companySuperviseMap = companyChangeInfoV3Service.getCompanyAndCompanySuperviseMapByCidExcludeDelete(innnerCidList);
        // 按企业所属级别确定迁入区域对应的监管机构区域
        List<Long> transferRealLevelAreaIdList = companySuperviseMap.values().stream().map(i -> {
            // Same belong-type rule as cross migration: SHENG uses the province id, SHI the city
            // id, anything else the county id.
            Long transferAreaId = transferAreaIdMap.get(i.getCid());
            AreaModel area = transferAreaMap.get(transferAreaId);
            if (Objects.isNull(area)) return null;
            Long areaId1;
            if (Objects.equals(i.getBelongType(), CompanyBelongTypeEnum.SHENG.getValue())) {
                areaId1 = area.getProvinceId();
            } else if (Objects.equals(i.getBelongType(), CompanyBelongTypeEnum.SHI.getValue())) {
                areaId1 = area.getCityId();
            } else {
                areaId1 = area.getAreaId();
            }
            return areaId1;
        }).filter(Objects::nonNull).distinct().collect(Collectors.toList());
        Map<Long, Organization> organizationMap = organizationService.getOrganizationMapByAreaIdList(transferRealLevelAreaIdList);

        List<CompanySuperviseModel> updateCompanyList = new ArrayList<>(cidList.size());
        for (Long cid : innnerCidList) {
            Long areaDetailId = transferAreaIdMap.get(cid);
            CompanySuperviseModel company = new CompanySuperviseModel();
            company.setId(cid);
            company.setCid(cid);
            company.setAreaDetailId(areaDetailId);
            // An unknown target area clears supervision to 0 and belong type to NO; a known one
            // sets supervision only when an organization exists for the chosen level.
            AreaModel areaModel = transferAreaMap.get(areaDetailId);
            if (Objects.nonNull(areaModel)) {
                CompanySuperviseModel superviseModel = companySuperviseMap.get(cid);
                if (Objects.nonNull(superviseModel)) {
                    Long areaId;
                    if (Objects.equals(superviseModel.getBelongType(), CompanyBelongTypeEnum.SHENG.getValue())) {
                        areaId = transferAreaMap.get(areaDetailId).getProvinceId();
                    } else if (Objects.equals(superviseModel.getBelongType(), CompanyBelongTypeEnum.SHI.getValue())) {
                        areaId = transferAreaMap.get(areaDetailId).getCityId();
                    } else {
                        areaId = transferAreaMap.get(areaDetailId).getAreaId();
                    }
                    if (Objects.nonNull(areaId)) {
                        Organization org = organizationMap.get(areaId);
                        if (Objects.nonNull(org)) {
                            company.setSupervisionUnit(org.getId());
                            company.setSupervisionAreaId(org.getAreaId());
                        }
                    }
                }
            }else {
                company.setSupervisionUnit(0L);
                company.setSupervisionAreaId(0L);
                company.setBelongType(CompanyBelongTypeEnum.NO.getValue());
            }
            updateCompanyList.add(company);
        }
        companyProvideBySuperviseService.updateCompanyByIdList(updateCompanyList, userId);
        companyProvideBySuperviseService.updateCompanySuperviseByCidList(updateCompanyList, userId);

        CompanyProposedChangeStatusForAreaParam companyProposedChangeStatusForAreaParam = new CompanyProposedChangeStatusForAreaParam();
        companyProposedChangeStatusForAreaParam.setUserId(userId);
        companyProposedChangeStatusForAreaParam.setStopType(StopTypeEnums.CHANGEDISTRICTWITHIN.getCode());
        companyProposedChangeStatusForAreaParam.setStatus(StopStatusEnums.CONFIRMED.getCode());
        companyProposedChangeStatusForAreaParam.setConfirmTime(LocalDateTime.now());
        companyProposedChangeStatusForAreaParam.setDtoList(
                pendingConfirmationList.stream().map(i->{
                    CompanyProposedChangeStatusForAreaDTO dto = new CompanyProposedChangeStatusForAreaDTO();
                    dto.setCid(i.getCid());
                    dto.setStopAreaId(i.getStopAreaId());
                    return dto;
                }).toList()
        );
        companyProposedChangeProviderService.updateStatusForArea(companyProposedChangeStatusForAreaParam);
    }

    /**
     * Restore adoption: companies return to NORMAL at their current area. Supervision is rebuilt
     * from each company's own areaDetailId using the belong-type rule, the clues are confirmed by
     * cid under the NORMAL stop type, and accounts get flag 0, the opposite of the closing paths.
     */
    private void changeType5(Long userId, List<CompanyProposedChange> pendingConfirmationList){
        List<Long> cidList = pendingConfirmationList.stream().map(CompanyProposedChange::getCid).toList();
        Map<Long, CompanySuperviseModel> companySuperviseMap = companyChangeInfoV3Service.getCompanyAndCompanySuperviseMapByCidExcludeDelete(cidList);
        // The current models are handed to the strategy's business-state check, with null as the
        // second argument, before any update is built.
        AbstractCompanyChangeStrategy.judgeCompanyIrsBusinessState(new ArrayList<>(companySuperviseMap.values()), null);

        // 获取需要被更新的企业
        Map<Long, Long> transferAreaIdMap = companySuperviseMap.values().stream().collect(Collectors.toMap( CompanyBaseInfoModel::getCid, CompanyBaseInfoModel::getAreaDetailId));
        // Here the target area is the company's present areaDetailId, not a clue target, so
        // supervision is rebuilt for where the company already sits.
        List<Long> transferAreaIdList = companySuperviseMap.values().stream().map(CompanyBaseInfoModel::getAreaDetailId).distinct().collect(Collectors.toList());
        Map<Long, AreaModel> transferAreaMap = sysAreaProvideService.getAreaMapByIdList(transferAreaIdList);

        List<Long> transferRealLevelAreaIdList = companySuperviseMap.values().stream().map(i -> {
            Long transferAreaId = transferAreaIdMap.get(i.getCid());
            AreaModel area = transferAreaMap.get(transferAreaId);
            if (Objects.isNull(area)) return null;
            Long areaId1;
            if (Objects.equals(i.getBelongType(), CompanyBelongTypeEnum.SHENG.getValue())) {
                areaId1 = area.getProvinceId();
            } else if (Objects.equals(i.getBelongType(), CompanyBelongTypeEnum.SHI.getValue())) {
                areaId1 = area.getCityId();
            } else {
                areaId1 = area.getAreaId();
            }
            return areaId1;
        }).filter(Objects::nonNull).distinct().collect(Collectors.toList());
        Map<Long, Organization> organizationMap = organizationService.getOrganizationMapByAreaIdList(transferRealLevelAreaIdList);

        Date date = new Date();
        List<CompanySuperviseModel> updateCompanyList = new ArrayList<>(cidList.size());
        // Cids missing from the supervise map have no area, fall to the else branch and get
        // cleared supervision while still being set to NORMAL.
        for (Long cid : cidList) {
            Long areaDetailId = transferAreaIdMap.get(cid);
            CompanySuperviseModel company = new CompanySuperviseModel();
            company.setId(cid);
            company.setCid(cid);
            company.setBusinessState(CompanyBusinessState.NORMAL.getCode().byteValue());
            company.setBusinessUpdateTime(date);
            AreaModel areaModel = transferAreaMap.get(areaDetailId);
            if (Objects.nonNull(areaModel)) {
                CompanySuperviseModel superviseModel = companySuperviseMap.get(cid);
                if (Objects.nonNull(superviseModel)) {
                    Long areaId;
                    if (Objects.equals(superviseModel.getBelongType(), CompanyBelongTypeEnum.SHENG.getValue())) {
                        areaId = transferAreaMap.get(areaDetailId).getProvinceId();
                    } else if (Objects.equals(superviseModel.getBelongType(), CompanyBelongTypeEnum.SHI.getValue())) {
                        areaId = transferAreaMap.get(areaDetailId).getCityId();
                    } else {
                        areaId = transferAreaMap.get(areaDetailId).getAreaId();
                    }
                    if (Objects.nonNull(areaId)) {
                        Organization org = organizationMap.get(areaId);
                        if (Objects.nonNull(org)) {
                            company.setSupervisionUnit(org.getId());
                            company.setSupervisionAreaId(org.getAreaId());
                        }
                    }
                }
            }else {
                company.setSupervisionUnit(0L);
                company.setSupervisionAreaId(0L);
                company.setBelongType(CompanyBelongTypeEnum.NO.getValue());
            }
            updateCompanyList.add(company);
        }
        companyProvideBySuperviseService.updateCompanyByIdList(updateCompanyList, userId);
        companyProvideBySuperviseService.updateCompanySuperviseByCidList(updateCompanyList, userId);
        CompanyProposedChangeStatusForCidParam companyProposedChangeStatusForCidParam = new CompanyProposedChangeStatusForCidParam();
        companyProposedChangeStatusForCidParam.setUserId(userId);
        companyProposedChangeStatusForCidParam.setCidList(cidList);
        companyProposedChangeStatusForCidParam.setStopType(StopTypeEnums.NORMAL.getCode());
        companyProposedChangeStatusForCidParam.setStatus(StopStatusEnums.CONFIRMED.getCode());
        companyProposedChangeStatusForCidParam.setConfirmTime(LocalDateTime.now());
        companyProposedChangeProviderService.updateStatusForCid(companyProposedChangeStatusForCidParam);
        // Flag 0 goes to every clue cid, including ones whose company was not found.
        sysUserThirdService.disableOrEnableUserByCidList(cidList, 0, userId);
    }

    /**
     * Delegates with null as the first filter argument, so only the cid list narrows the query.
     */
    public List<CompanyChangeInfoDetailV3> getCompanyIsFormalProcessListByCidList(List<Long> cidList) {
        return companyChangeInfoDetailV3Service.getCompanyIsFormalProcessListByCidList(null, cidList);
    }

    /**
     * Retires a company's single migration detail once the company has been moved elsewhere. All
     * five arguments are required. No migration row means false; more than one is logged as an
     * error and also returns false. With exactly one, the row is soft-deleted and an ignore-type
     * log records the new location, then the form is stopped if no rows remain to audit. Returns
     * true after that, even if the area was not found and nothing was deleted.
     */
    @Override
    public Boolean delCompanyIsFormalProcessByCid(Long cid, String name, Long areaId, Long userId, String userName) {
        if (
                Objects.isNull(cid) || StrUtil.isBlank(name) || Objects.isNull(areaId) || Objects.isNull(userId) || StrUtil.isBlank(userName)
        ) throw new HealthException("参数异常");
        // Matches valid rows of this cid whose change type is cross, intra or district migration,
        // across all forms.
        Example example = new Example(CompanyChangeInfoDetailV3.class);
        example.createCriteria()
                .andEqualTo("isValid", true)
                .andEqualTo("cid", cid)
                .andIn("changeType", Arrays.asList(CompanyChangeTypeEnum.crossMigration.getCode(), CompanyChangeTypeEnum.intraMigration.getCode(), CompanyChangeTypeEnum.districtMigration.getCode()));
        List<CompanyChangeInfoDetailV3> companyChangeInfoDetailList = companyChangeInfoDetailV3Service.getListByExample(example);
        if (CollUtil.isEmpty(companyChangeInfoDetailList)) return false;
        if (companyChangeInfoDetailList.size() > 1) {
            if(log.isErrorEnabled())
                log.error("该企业有且只能有一个迁移工单,cid:{}", cid);
            return false;
        }
        CompanyChangeInfoDetailV3 companyChangeInfoDetail = companyChangeInfoDetailList.get(0);
        Long changeInfoId = companyChangeInfoDetail.getChangeInfoId();
        // The V3 area lookup supplies the city, county and street names used in the log text.
        SysAreaV3OneVo area = sysAreaProvideService.getAreaByIdV3(areaId);
        // Deletion and its log need both the form id and the target area; without either, the
        // method still goes on to the form check below.
        if (Objects.nonNull(changeInfoId) && Objects.nonNull(area)) {
            companyChangeInfoDetail.setIsValid(false);
            companyChangeInfoDetail.setUpdateBy(userId);
            companyChangeInfoDetail.setUpdateDate(LocalDateTime.now());
            // isValid false and the update stamps are set on the entity before it is passed to
            // delete with the user.
            companyChangeInfoDetailV3Service.delete(companyChangeInfoDetail, userId);
            workOperateLogService.addCompanyChangeLog(changeInfoId, userId, userName, WorkOperateLogStatusEnum.ignore.getVal(),
                    Collections.singletonList(cid), "该企业已被迁移至" + area.getCityName() + area.getAreaName() + area.getStreetName());
        }
        CompanyChangeInfoV3 companyChangeInfo = companyChangeInfoV3Service.getById(changeInfoId);
        // 若已无剩余待审核明细，则将表单置为终止
        List<CompanyChangeInfoDetailV3> remainingAuditQuantityList = companyChangeInfoDetailV3Service.getRemainingAuditQuantityList(changeInfoId);
        // An empty remaining list closes the form: STOPPED, audit org -1 and the current time as
        // audit time.
        if (CollUtil.isEmpty(remainingAuditQuantityList)) {
            companyChangeInfo.setUpdateBy(userId);
            companyChangeInfo.setUpdateDate(LocalDateTime.now());
            companyChangeInfo.setStatus(CompanyChangeStatusEnum.STOPPED.getCode());
            companyChangeInfo.setAuditOrgId(-1L);
            companyChangeInfo.setAuditTime(LocalDateTime.now());
            companyChangeInfoV3Service.updateStatusForEntity(companyChangeInfo);
        }
        return true;
    }

    /**
     * Builds per-child-area change statistics with a total row. An area deeper than level 3 or one
     * with no children returns an empty result. Counts come from one map keyed by area id, and
     * children without counts share one fallback DTO. Rows are sorted by area id and summed into a
     * named total row.
     */
    public CompanyChangeStatisticsWithIdentifyVoForLayUi getCompanyChangeStatisticsWithIdentifyVoList(CompanyChangeStatisticsSearchParam param) {
        // 仅统计区县及以上级别（level <= 3）区域的下一级区域
        if (param.getAreaLevel() > 3) return new CompanyChangeStatisticsWithIdentifyVoForLayUi();
        // Children are the next level under param.areaId, so a county request yields its streets.
        SysAreaV3Param areaV3Param = new SysAreaV3Param();
        areaV3Param.setId(param.getAreaId());
        List<SysAreaV3ListVo> listByParentIdV3 = sysAreaProvideService.getNextLevelAreaListByParentIdV3(areaV3Param);
        if (CollUtil.isEmpty(listByParentIdV3)) return new CompanyChangeStatisticsWithIdentifyVoForLayUi();
        // 先查询 Map 提高下一级别 for 循环搜索效率
        Map<Long, CompanyChangeStatisticsWithIdentifyDTO> map = companyChangeInfoDetailV3Service.getComChangeStatisticsWithIdentifyCountMap(param);
        List<CompanyChangeStatisticsWithIdentifyDTO> list = new ArrayList<>(listByParentIdV3.size());
        // Shared fallback for children absent from the count map; the loop only reads from it.
        CompanyChangeStatisticsWithIdentifyDTO originalCompanyChangeStatisticsVo = new CompanyChangeStatisticsWithIdentifyDTO();
        listByParentIdV3.stream().forEach(areaV3ListVo -> {
            CompanyChangeStatisticsWithIdentifyDTO statisticsVo = new CompanyChangeStatisticsWithIdentifyDTO();
            statisticsVo.setAreaId(areaV3ListVo.getId());
            statisticsVo.setAreaLevel(areaV3ListVo.getLevel());
            statisticsVo.setAreaName(areaV3ListVo.getName());
            // e.g. a child area 7 that is not in the map copies every count from the fallback DTO.
            CompanyChangeStatisticsWithIdentifyDTO companyChangeStatisticsVo = map.getOrDefault(areaV3ListVo.getId(), originalCompanyChangeStatisticsVo);
            statisticsVo.setNormalToPauseNum(companyChangeStatisticsVo.getNormalToPauseNum());
            statisticsVo.setNormalToCloseNum(companyChangeStatisticsVo.getNormalToCloseNum());
            statisticsVo.setNormalToCloseByTransNum(companyChangeStatisticsVo.getNormalToCloseByTransNum());
            statisticsVo.setPauseToNormalNum(companyChangeStatisticsVo.getPauseToNormalNum());
            statisticsVo.setPauseToCloseNum(companyChangeStatisticsVo.getPauseToCloseNum());
            statisticsVo.setPauseToCloseByTransNum(companyChangeStatisticsVo.getPauseToCloseByTransNum());
            statisticsVo.setCloseToNormalNum(companyChangeStatisticsVo.getCloseToNormalNum());
            // 接害人数 ≥ 3
            statisticsVo.setVictimsNumD3(companyChangeStatisticsVo.getVictimsNumD3());
            // 接害人数 < 3
            statisticsVo.setVictimsNumX3(companyChangeStatisticsVo.getVictimsNumX3());
            // 劳务派遣
            statisticsVo.setLaborDispatchNum(companyChangeStatisticsVo.getLaborDispatchNum());
            // 用工单位
            statisticsVo.setEmployersNum(companyChangeStatisticsVo.getEmployersNum());
            // 兼 劳务派遣与用工单位
            statisticsVo.setLaborDispatchAndEmployersNum(companyChangeStatisticsVo.getLaborDispatchAndEmployersNum());
            list.add(statisticsVo);
        });
        // Sorting by area id gives a stable row order regardless of the order the area service
        // returned.
        list.sort(Comparator.comparing(CompanyChangeStatisticsWithIdentifyDTO::getAreaId));
        // The seed DTO is mutated as the accumulator, which holds because this stream is
        // sequential; e.g. two children with normalToPauseNum 2 and 5 give a total of 7. The total
        // row has no area id or level set.
        CompanyChangeStatisticsWithIdentifyDTO totalRow = list.stream()
                .reduce(new CompanyChangeStatisticsWithIdentifyDTO(), (total, next) -> {
                    total.setNormalToPauseNum(total.getNormalToPauseNum() + next.getNormalToPauseNum());
                    total.setNormalToCloseNum(total.getNormalToCloseNum() + next.getNormalToCloseNum());
                    total.setNormalToCloseByTransNum(total.getNormalToCloseByTransNum() + next.getNormalToCloseByTransNum());
                    total.setPauseToNormalNum(total.getPauseToNormalNum() + next.getPauseToNormalNum());
                    total.setPauseToCloseNum(total.getPauseToCloseNum() + next.getPauseToCloseNum());
                    total.setPauseToCloseByTransNum(total.getPauseToCloseByTransNum() + next.getPauseToCloseByTransNum());
                    total.setCloseToNormalNum(total.getCloseToNormalNum() + next.getCloseToNormalNum());
                    // 接害人数 ≥ 3
                    total.setVictimsNumD3(total.getVictimsNumD3() + next.getVictimsNumD3());
                    // 接害人数 < 3
                    total.setVictimsNumX3(total.getVictimsNumX3() + next.getVictimsNumX3());
                    // 劳务派遣
                    total.setLaborDispatchNum(total.getLaborDispatchNum() + next.getLaborDispatchNum());
                    // 用工单位
                    total.setEmployersNum(total.getEmployersNum() + next.getEmployersNum());
                    // 兼 劳务派遣与用工单位
                    total.setLaborDispatchAndEmployersNum(total.getLaborDispatchAndEmployersNum() + next.getLaborDispatchAndEmployersNum());
                    return total;
                });
        totalRow.setAreaName("合计");
        return new CompanyChangeStatisticsWithIdentifyVoForLayUi(list, totalRow);
    }

    /**
     * 设置行政区域名称
     * @param changeInfoList 企业信息
     */
    private void postSetCompanyRegionAddressName(List<CompanyChangeInfoIndexAuditAOrViewAListVo> changeInfoList) {
        // Fills region short and full names on scale-change rows only; other rows are left
        // untouched. Region ids are joined into one comma list for a single batch lookup.
        if (CollUtil.isEmpty(changeInfoList)) return;

        List<CompanyChangeInfoIndexAuditAOrViewAListVo> filteredList = changeInfoList.stream()
                .filter(c -> Objects.equals(c.getChangeType(), CompanyChangeTypeEnum.changeCompanyScale.getCode()))
                .collect(Collectors.toList());

        if (CollUtil.isEmpty(filteredList)) return;

        // 批量查询区域信息
        String regionIds = filteredList.stream()
                .map(CompanyChangeInfoIndexAuditAOrViewAListVo::getRegionId)
                .filter(Objects::nonNull)
                .map(String::valueOf)
                .collect(Collectors.joining(","));

        // Two maps are built from the same result, short name and full path by id; toMap throws if
        // the result repeats an id.
        List<AreaModel> regionList = sysAreaProvideService.getAreaListByIds(regionIds);

        // 再构建 Map
        Map<Long, String> regionMap = regionList.stream()
                .collect(Collectors.toMap(AreaModel::getId, AreaModel::getName));
        Map<Long, String> regionFullMap = regionList.stream()
                .collect(Collectors.toMap(AreaModel::getId, this::buildRegionFullName));
        filteredList.forEach(n -> {
            n.setRegionName(regionMap.get(n.getRegionId()));
            n.setRegionFullName(regionFullMap.get(n.getRegionId()));
        });
    }

    /**
     * 设置企业规模字段
     * @param changeInfoList 企业信息
     */
    private void postSetCompanyScaleNameForIndex(List<CompanyChangeInfoIndexAuditAOrViewAListVo> changeInfoList) {
        // Translates before and after scale codes to labels on every row; unknown or null codes
        // become empty text.
        if (CollUtil.isEmpty(changeInfoList)) return;
        for (CompanyChangeInfoIndexAuditAOrViewAListVo changeInfo : changeInfoList) {
            changeInfo.setBeforeScaleName(getScaleName(changeInfo.getBeforeScale()));
            changeInfo.setAfterScaleName(getScaleName(changeInfo.getAfterScale()));
        }
    }

    /**
     * 设置企业规模字段
     * @param changeInfoList 企业信息
     */
    private void postSetCompanyScaleNameForStep1(List<CompanyChangeInfoIndexSubAVo> changeInfoList) {
        // Same translation for the add-companies page, where each row has a single current scale.
        if (CollUtil.isEmpty(changeInfoList)) return;
        for (CompanyChangeInfoIndexSubAVo changeInfo : changeInfoList) {
            changeInfo.setScaleName(getScaleName(changeInfo.getScale()));
        }
    }

    /**
     * 构建区域完整路径名称
     *
     * @param region 区域
     * @return 完整路径名称
     */
    private String buildRegionFullName(AreaModel region) {
        // Builds the path from the level: 0 gives a fixed country label, 1 to 4 join the province,
        // city, county and street names down to that level, and any other level or a null region
        // gives -.
        if (region == null) return "-";

        return switch (region.getLevel()) {
            case 0 -> // 国家
                    "国家";
            case 1 -> // 省/直辖市
                    buildPath(region.getProvinceName());
            case 2 -> // 市
                    buildPath(region.getProvinceName(), region.getCityName());
            case 3 -> // 区/县/县级市
                    buildPath(region.getProvinceName(), region.getCityName(), region.getAreaName());
            case 4 -> // 街道/镇/乡
                    buildPath(region.getProvinceName(), region.getCityName(), region.getAreaName(), region.getStreetName());
            default -> "-";
        };
    }

    /**
     * Joins parts with /, writing - for blank parts; e.g. ("P", null, "A") becomes P/-/A.
     */
    private String buildPath(String... parts) {
        return Arrays.stream(parts)
                .map(part -> StrUtil.isBlank(part) ? "-" : part)
                .collect(Collectors.joining("/"));
    }

    /**
     * 获取企业规模名称信息
     * @param scale 规模
     * @return 名称
     */
    private String getScaleName(Byte scale) {
        // Maps scale codes 1 to 5 to their labels; null and any other code give empty text, so
        // callers never receive null.
        if (scale == null) return "";
        return switch (scale) {
            case 1 -> "大型企业";
            case 2 -> "中型企业";
            case 3 -> "小型企业";
            case 4 -> "微型企业";
            case 5 -> "未划分";
            default -> "";
        };
    }
}
