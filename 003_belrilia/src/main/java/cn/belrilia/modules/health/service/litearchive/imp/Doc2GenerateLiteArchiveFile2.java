/*
 * Builds the second group of lite-archive file items, codes 201 to 216, for companies and stores
 * them together with the archive status update. doCreateFileItemList handles one archive, querying
 * each data source section by section and timing each section with a StopWatch.
 * doCreateFileItemListV2 handles many archives: it loads every source once for all company ids
 * into per-cid maps, then walks the archives, and it hands any year above 2025 to
 * doCreateFileItemListV2026, which mainly changes how the declaration item 206 is flagged. Each
 * item gets a required flag and a data state, plus the hg counterparts of both, and a non-blank
 * fileNamdIds string limits which codes are built. Building always ends by fetching this bean from
 * the Spring context and calling its transactional save method, so item insertion and status
 * update commit or roll back together.
 */
package cn.belrilia.modules.health.service.litearchive.imp;

import cn.hutool.core.date.DateUtil;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.Java2WordGeneratorTemp;
import cn.belrilia.common.util.RandomGenerator;
import cn.belrilia.common.util.SpringContextHolder;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.component.OssUploadComponent;
import cn.belrilia.modules.health.component.litearchive.LiteArchiveFileDataDir;
import cn.belrilia.modules.health.entity.base.company.CompanyReportInfo;
import cn.belrilia.modules.health.entity.base.ms.MsEmergencyPlan;
import cn.belrilia.modules.health.entity.base.ms.MsInfo;
import cn.belrilia.modules.health.entity.base.ms.MsPohop;
import cn.belrilia.modules.health.entity.base.wmbase.WarnSignManage;
import cn.belrilia.modules.health.entity.litearchive.LiteArchive;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileItem;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecord;
import cn.belrilia.modules.health.enums.archive.ArchiveFilteItemDataStateEnum;
import cn.belrilia.modules.health.enums.archive.LiteArchiveRequiredEnum;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.pojo.Archive4ExtraModel;
import cn.belrilia.modules.health.service.base.company.CompanyReportInfoService;
import cn.belrilia.modules.health.service.base.ms.IMsEmergencyPlanService;
import cn.belrilia.modules.health.service.base.ms.IMsInfoService;
import cn.belrilia.modules.health.service.base.ms.IMsPohopService;
import cn.belrilia.modules.health.service.base.wmbase.IWarnSignManageService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveFileItemService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicCommandService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.service.work.shield.IProtectEquipIssueRecordService;
import cn.belrilia.modules.health.util.LiteArchiveUtils;
import cn.belrilia.modules.health.vo.summary.ReformSearchVo;
import cn.belrilia.services.wanda.api.service.IWandaDeclareService;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StopWatch;

/**
 * Spring component with no state of its own beyond injected services, so one instance can serve
 * concurrent generation calls. Callers must use the bean from the context rather than a plain new
 * instance, because the save methods rely on the transactional proxy.
 */
@Component
public class Doc2GenerateLiteArchiveFile2 {

    private Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Lazy and optional injection: Spring resolves the file-item service on first use inside the
     * save methods rather than when this component is built.
     */
    @Autowired(required = false)
    @Lazy
    ILiteArchiveFileItemService fileItemService;

    @Autowired
    private IMsInfoService msInfoService;

    @Autowired
    private IMsEmergencyPlanService msEmergencyPlanService;

    @Autowired
    IMsPohopService msPohopService;

    @Autowired
    private ILiteArchiveService liteArchiveService;

    /**
     * Remote Dubbo service, used only by the single-archive path to count a company's declarations
     * for item 206.
     */
    @DubboReference
    private IWandaDeclareService declareService;

    @Autowired
    private IReformItemBasicService reformItemBasicService;

    @Autowired
    private IReformItemBasicCommandService reformItemBasicCommandService;

    /**
     * Despite its name, this service supplies the protective-equipment issue records behind item
     * 210 in every build path.
     */
    @Autowired
    private IProtectEquipIssueRecordService approvalDataSourceService;

    @Autowired
    private IWarnSignManageService warnSignManageService;

    @Autowired
    private OssUploadComponent ossUploadComponent;

    /**
     * Supplies the base archive path under which generaFile creates its per-call temporary
     * directories.
     */
    @Autowired
    private LiteArchiveFileDataDir dataDir;

    @Autowired
    private CompanyReportInfoService companyReportInfoService;

    /**
     * Remote file service; cloneFile copies the company's management-organisation files so that
     * item 202 points at its own file ids.
     */
    @DubboReference
    private ISysFileProvideService sysfileservice;

    /**
     * Pinned to service version 1.0.0; it supplies the company model whose isDec flag drives item
     * 206 in the single-archive path.
     */
    @DubboReference(version = "1.0.0")
    private ICompanyProvideBySuperviseService companyProvideBySuperviseService;

    /**
     * Builds and saves every selected item for one archive, calling each data source separately
     * for the archive's company. fileNamdIds works as a filter: when blank every code is built,
     * otherwise a code is built only when its digits occur anywhere in the string, so "202,210"
     * builds 202 and 210 only. The result is always null; the built items reach callers only
     * through the save step.
     */
    public List<LiteArchiveFileItem> doCreateFileItemList(LiteArchive archive, String fileNamdIds) {
        Long cid = archive.getCid();

        // Only whether the lookup returns a non-null value matters here; that boolean is passed on
        // to the status update.
        Long complianceCompany = liteArchiveService.isComplianceCompany(cid);
        boolean isComplianceCompany = complianceCompany != null;


        // The year defaults to 2022 and changes only when the archive title is numeric and is not
        // the fixed pre-2023 literal. For example, the title "2024" gives 2024 and a non-numeric
        // title keeps 2022. Later sections treat 2022 as the case where no lower date bound is
        // sent to the queries.
        Integer year = 2022;
        String docParamValue = archive.getTitle();
        if (!docParamValue.equals("2023年以前")) {
            if (StringUtils.isNumber(docParamValue)) {
                year = Integer.parseInt(docParamValue);
            }
        }

        // One stopwatch times every section. Each start is paired with a stop before the next
        // start, because Spring's StopWatch throws IllegalStateException if a task is started
        // while another is running.
        StopWatch sw = new StopWatch();

        List<LiteArchiveFileItem> fileItemList = new ArrayList<>();
        // Item 201 carries only required flags: not required in the plain view and REFER in the hg
        // view. Its data states are whatever appendFileItem leaves.
        if (StringUtils.isBlank(fileNamdIds) || StringUtils.contains(fileNamdIds, "201")) {
            fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 201L, null, null, item2 -> {
                item2.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                item2.setHgIsRequired(LiteArchiveRequiredEnum.REFER.getCode());
            }));
        }

        // 职业病防治领导机构及职业卫生管理机构成立文件
        if (StringUtils.isBlank(fileNamdIds) || StringUtils.contains(fileNamdIds, "202")) {
            sw.start("职业病防治领导机构及职业卫生管理机构成立文件");
            // Item 202 is FULL only when a report record exists, its manageOrg equals the string
            // "1" and its manageOrgFiles is not blank. A missing record and a record that fails
            // either test both produce the same UNFULL item.
            CompanyReportInfo companyReportInfo = companyReportInfoService.getCompanyReportInfoByCid(cid);
            if (companyReportInfo != null) {
                if ("1".equals(companyReportInfo.getManageOrg()) && StringUtils.isNotBlank(companyReportInfo.getManageOrgFiles())) {
                    // The files are cloned rather than referenced, and the joined clone ids, for
                    // example ids 11 and 12 become "11,12", fill both file-id arguments of the
                    // item.
                    List<Long> closeFileIds = sysfileservice.cloneFile(companyReportInfo.getManageOrgFiles(), true);
                    fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 202L,
                            StringUtils.join(closeFileIds, ","), StringUtils.join(closeFileIds, ","), item2 -> {
                                item2.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                                item2.setHgIsRequired(LiteArchiveRequiredEnum.UPLOAD.getCode());
                                item2.setDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                                item2.setHgDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                            }));
                } else {
                    fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 202L, null, null, item2 -> {
                        item2.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                        item2.setHgIsRequired(LiteArchiveRequiredEnum.UPLOAD.getCode());
                        item2.setDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                        item2.setHgDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                    }));
                }
            } else {
                fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 202L, null, null, item2 -> {
                    item2.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                    item2.setHgIsRequired(LiteArchiveRequiredEnum.UPLOAD.getCode());
                    item2.setDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                    item2.setHgDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                }));
            }
            sw.stop();
        }

        // 职业病防治年度计划及实施方案
        if (StringUtils.isBlank(fileNamdIds) || StringUtils.contains(fileNamdIds, "203")) {
            sw.start("职业病防治年度计划及实施方案");
            // Items 203, 207, 208 and 209 are built the same way: not required in the plain view,
            // UPLOAD in the hg view, and no data state is set here.
            fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 203L, null, null, item2 -> {
                item2.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                item2.setHgIsRequired(LiteArchiveRequiredEnum.UPLOAD.getCode());
            }));
            sw.stop();
        }

        // 职业卫生管理制度
        if (StringUtils.isBlank(fileNamdIds) || StringUtils.contains(fileNamdIds, "204")) {
            sw.start("职业卫生管理制度");

            MsInfo msinfoParam = new MsInfo();
            msinfoParam.setCid(cid);
            // Management-system records are the first source for item 204; only records with
            // non-blank fileIdStrs count.
            List<MsInfo> msInfoList = msInfoService.getLiteArhiveData(msinfoParam);

            // The item starts UNFULL in both views and is raised to FULL in place once either
            // source shows attached files.
            LiteArchiveFileItem fileItem204 = LiteArchiveUtils.appendFileItem(archive.getId(), 204L, null, null, item2 -> {
                item2.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                item2.setHgIsRequired(LiteArchiveRequiredEnum.DATA.getCode());
                item2.setDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                item2.setHgDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
            });

            // has204 records whether the management-system records already filled the item, so the
            // procedure query below runs only when they did not.
            boolean has204 = false;
            if (CollectionUtils.isNotEmpty(msInfoList)) {
                List<String> fildIdList = new ArrayList<>();
                // The collected strings are never read again; only whether the list ends up
                // non-empty decides the state.
                msInfoList.stream().filter(f -> StringUtils.isNotBlank(f.getFileIdStrs())).forEach(m -> {
                    fildIdList.add(m.getFileIdStrs());
                });
                if (CollectionUtils.isNotEmpty(fildIdList)) {
                    has204 = true;
                    fileItem204.setDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                    fileItem204.setHgDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                }
            }
            // The first stopwatch task must stop before the fallback task starts, otherwise
            // starting the second task would throw.
            sw.stop();
            if (!has204) {
                sw.start("重点岗位职业卫生操作规程");
                MsPohop msPohopParam = new MsPohop();
                msPohopParam.setCid(cid);
                // Fallback source: key-post procedure records count when their fileIdsStr is
                // non-blank, and they lift both states to FULL exactly as the management records
                // would.
                List<MsPohop> msPohopList = msPohopService.getLiteArchiveData(msPohopParam);
                if (CollectionUtils.isNotEmpty(msPohopList)) {
                    List<String> fildIdList = new ArrayList<>();
                    msPohopList.stream().filter(f -> StringUtils.isNotBlank(f.getFileIdsStr())).forEach(m -> {
                        fildIdList.add(m.getFileIdsStr());
                    });
                    if (CollectionUtils.isNotEmpty(fildIdList)) {
                        fileItem204.setDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                        fileItem204.setHgDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                    }
                }
                sw.stop();
            }
            fileItemList.add(fileItem204);
        }

        // 职业病防治申报
        if (StringUtils.isBlank(fileNamdIds) || StringUtils.contains(fileNamdIds, "206")) {
            sw.start("申报");

            // Declarations are counted remotely before the company model is read; both values feed
            // the same item 206.
            int countWandaDeclare = declareService.countWandaDeclare(cid);
            CompanySuperviseModel comModel = companyProvideBySuperviseService.getCompanyInfoById(cid);
            // A missing company model, or a model whose isDec is absent, is treated as false, and
            // that makes the item required as DATA in both views.
            boolean isDec = Optional.ofNullable(comModel).map(CompanyBaseInfoModel::getIsDec).orElse(false);
            LiteArchiveFileItem fileItem206 = LiteArchiveUtils.appendFileItem(archive.getId(), 206L, null, null, item2 -> {
                // When isDec is true the item is not required in either view; when it is false it
                // is DATA in both. The data states below are decided whether or not isDec is true.
                item2.setIsRequired(isDec ? LiteArchiveRequiredEnum.NO.getCode() : LiteArchiveRequiredEnum.DATA.getCode());
                item2.setHgIsRequired(isDec ? LiteArchiveRequiredEnum.NO.getCode() : LiteArchiveRequiredEnum.DATA.getCode());
                item2.setDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                item2.setHgDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
            });

            // Any declaration on record makes both views FULL and skips the reform lookup
            // entirely.
            if (countWandaDeclare > 0) {
                fileItem206.setDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                fileItem206.setHgDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
            } else {
                // Without declarations, reform items generated from DECLARE decide the plain state
                // only; the hg state stays UNFULL on every path of this branch.
                List<ReformItemBasic> archiveData = reformItemBasicService.getArchiveData(cid, ReformGenerationSourceEnum.DECLARE);
                boolean addTip = false;
                if (CollectionUtils.isNotEmpty(archiveData)) {
                    // accpetance is true when any record has status byte 3 or 4, and reform is
                    // true when any record has some other status. For example, statuses [2, 3]
                    // give FULL through accpetance.
                    boolean accpetance = archiveData.stream().anyMatch(a -> Objects.equals(a.getStatus(), (byte) 3) || Objects.equals(a.getStatus(), (byte) 4));
                    boolean reform = archiveData.stream().anyMatch(a -> !Objects.equals(a.getStatus(), (byte) 3) && !Objects.equals(a.getStatus(), (byte) 4));
                    if (accpetance) {// 已验收即视为完整
                        fileItem206.setDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                    } else if (!reform) {// 无整改中记录时仅提示
                        addTip = true;
                    }
                } else {
                    addTip = true;
                }
                // ONLYTIP replaces the UNFULL default; an empty or absent reform list always
                // reaches this line.
                if (addTip) {// 无数据或无整改中记录时仅提示
                    fileItem206.setDataState(ArchiveFilteItemDataStateEnum.ONLYTIP.getValue());
                }
            }
            sw.stop();
            fileItemList.add(fileItem206);
        }

        // 职业病防治经费
        if (StringUtils.isBlank(fileNamdIds) || StringUtils.contains(fileNamdIds, "207")) {
            sw.start("职业病防治经费");
            fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 207L, null, null, item2 -> {
                item2.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                item2.setHgIsRequired(LiteArchiveRequiredEnum.UPLOAD.getCode());
            }));
            sw.stop();
        }

        // 职业病防护设施一览表
        if (StringUtils.isBlank(fileNamdIds) || StringUtils.contains(fileNamdIds, "208")) {
            sw.start("职业病防护设施一览表");
            fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 208L, null, null, item2 -> {
                item2.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                item2.setHgIsRequired(LiteArchiveRequiredEnum.UPLOAD.getCode());
            }));
            sw.stop();
        }

        // 职业病防护设施维护和检修记录
        if (StringUtils.isBlank(fileNamdIds) || StringUtils.contains(fileNamdIds, "209")) {
            sw.start("职业病防护设施维护和检修记录");
            fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 209L, null, null, item2 -> {
                item2.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                item2.setHgIsRequired(LiteArchiveRequiredEnum.UPLOAD.getCode());
            }));
            sw.stop();
        }
        // 个人防护用品的购买、发放使用记录
        if (StringUtils.isBlank(fileNamdIds) || StringUtils.contains(fileNamdIds, "210")) {
            sw.start("个人防护用品的购买、发放使用记录");

            ProtectEquipIssueRecord searchModel = new ProtectEquipIssueRecord();
            searchModel.setCid(cid);
            // For 2022 the search carries only the company id; for any other year the start of
            // that year is also sent as issuedTime. What that bound does depends on getFullData.
            if (year != 2022) {
                Date issuseTime = DateUtils.getYearFirstTime(year);
                searchModel.setIssuedTime(issuseTime);
            }
            List<ProtectEquipIssueRecord> fullData = approvalDataSourceService.getFullData(searchModel);

            if (CollectionUtils.isNotEmpty(fullData)) {
                // The year bounds are computed only when records exist, and they are used only by
                // the hg filter below.
                Date yearFirstTime = DateUtils.getYearFirstTime(year);
                Date yarnLastTime = DateUtils.getYearLastTime(year);

                // Item 210 is required as DATA in both views. Any returned record makes the plain
                // view FULL, while the hg view needs a record issued inside the archive year.
                fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 210L, null, null, item2 -> {
                    item2.setIsRequired(LiteArchiveRequiredEnum.DATA.getCode());
                    item2.setHgIsRequired(LiteArchiveRequiredEnum.DATA.getCode());
                    item2.setDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());

                    // DateUtil.compare returns a negative, zero or positive value, so ">= 0" keeps
                    // records not before the first bound and "< 1" keeps records not after the
                    // last bound. Taking those helpers as the year's start and end, for 2024 a
                    // record issued mid-2024 passes and one issued late in 2023 does not. Records
                    // with no issued time are dropped.
                    List<ProtectEquipIssueRecord> hgList = fullData.stream().filter(f -> f.getIssuedTime() != null
                            && DateUtil.compare(f.getIssuedTime(), yearFirstTime) >= 0
                            && DateUtil.compare(f.getIssuedTime(), yarnLastTime) < 1).collect(Collectors.toList());

                    if (CollectionUtils.isNotEmpty(hgList)) {
                        item2.setHgDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                    } else {
                        item2.setHgDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                    }
                }));
            } else {
                fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 210L, null, null, item2 -> {
                    item2.setIsRequired(LiteArchiveRequiredEnum.DATA.getCode());
                    item2.setHgIsRequired(LiteArchiveRequiredEnum.DATA.getCode());
                    item2.setDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                    item2.setHgDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                }));
            }
            sw.stop();
        }

        // 警示标识一览表
        if (StringUtils.isBlank(fileNamdIds) || StringUtils.contains(fileNamdIds, "211")) {
            sw.start("警示标识一览表");
            // Three bounds are prepared: changeTime, the first time of year - 3, goes to the
            // query, while the hg filter uses only the archive year. For example, 2025 sends a
            // 2022 bound to the query and filters on 2025.
            Date changeTime = DateUtils.getYearFirstTime(year - 3);
            Date yearFirstTime = DateUtils.getYearFirstTime(year);
            Date yarnLastTime = DateUtils.getYearLastTime(year);
            WarnSignManage signManage = new WarnSignManage();
            signManage.setCid(cid);
            // As in item 210, 2022 sends no time bound, so the query is filtered by company alone.
            if (year != 2022) {
                signManage.setChangeTime(changeTime);
            }
            List<WarnSignManage> fullSignManage = warnSignManageService.getFullSignManage(signManage);
            if (CollectionUtils.isNotEmpty(fullSignManage)) {
                fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 211L, null, null, item2 -> {
                    item2.setIsRequired(LiteArchiveRequiredEnum.DATA.getCode());
                    item2.setHgIsRequired(LiteArchiveRequiredEnum.DATA.getCode());
                    item2.setDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());

                    // The same inclusive range test as item 210, applied to changeTime; signs
                    // without a change time never count for the hg view.
                    List<WarnSignManage> hgList = fullSignManage.stream().filter(f -> f.getChangeTime() != null
                            && DateUtil.compare(f.getChangeTime(), yearFirstTime) >= 0
                            && DateUtil.compare(f.getChangeTime(), yarnLastTime) < 1).collect(Collectors.toList());


                    if (CollectionUtils.isNotEmpty(hgList)) {
                        item2.setHgDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                    } else {
                        item2.setHgDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                    }
                }));
            } else {
                fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 211L, null, null, item2 -> {
                    item2.setIsRequired(LiteArchiveRequiredEnum.DATA.getCode());
                    item2.setHgIsRequired(LiteArchiveRequiredEnum.DATA.getCode());
                    item2.setDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                    item2.setHgDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                }));
            }
            sw.stop();
        }

        // 职业病危害告知
        if (StringUtils.isBlank(fileNamdIds) || StringUtils.contains(fileNamdIds, "212")) {
            sw.start("职业病危害告知");
            // Item 212 is not required in either view and has no data state set here.
            fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 212L, null, null, item2 -> {
                item2.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                item2.setHgIsRequired(LiteArchiveRequiredEnum.NO.getCode());
            }));
            sw.stop();
        }


        // 职业病危害事故应急救援预案
        if (StringUtils.isBlank(fileNamdIds) || StringUtils.contains(fileNamdIds, "216")) {
            sw.start("职业病危害事故应急救援预案");

            // Item 216 depends only on whether any emergency plan exists for the company; when one
            // does, both views are FULL, otherwise both are UNFULL.
            List<MsEmergencyPlan> msEmergencyPlanList = msEmergencyPlanService.listMsEmergencyPlanList(cid);
            if (CollectionUtils.isNotEmpty(msEmergencyPlanList)) {
                fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 216L, null, null, item2 -> {
                    item2.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                    item2.setHgIsRequired(LiteArchiveRequiredEnum.DATA.getCode());
                    item2.setDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                    item2.setHgDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                }));
            } else {
                fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 216L, null, null, item2 -> {
                    item2.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                    item2.setHgIsRequired(LiteArchiveRequiredEnum.DATA.getCode());
                    item2.setDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                    item2.setHgDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                }));
            }
            sw.stop();
        }

        // The save goes through the bean from the Spring context instead of this, because a call
        // on this would skip the transactional proxy and run without a transaction.
        SpringContextHolder.getBean(Doc2GenerateLiteArchiveFile2.class).saveLiteArchive2Data(fileItemList, archive.getId(), isComplianceCompany);

        // Logged after the save, so the timing table covers the section queries but not the
        // database write.
        logger.info(sw.prettyPrint());
        logger.info("档案2生成总耗时：{}s", sw.getTotalTimeSeconds());
        return null;

    }

    /**
     * Runs in a read-write transaction; by Spring's default rule a runtime exception from either
     * call rolls back both, so items are never kept without the status update.
     */
    @Transactional(readOnly = false)
    public void saveLiteArchive2Data(List<LiteArchiveFileItem> fileItemList, Long archiveId, boolean isComplianceCompany) {
        // The archive id, the 2 and 7780L are passed unchanged; the item list may be empty when
        // fileNamdIds matches no code.
        fileItemService.batchAppendFileItem(fileItemList, archiveId, 2, 7780L);
        liteArchiveService.newUpdateStatus(archiveId, isComplianceCompany);
    }


    /**
     * Batch version: returns null at once for a null or empty archive list, delegates years above
     * 2025 to doCreateFileItemListV2026, and otherwise loads each source once for all company ids
     * before building items per archive. Like the single path, it returns null and leaves the
     * items in the save step.
     */
    public List<LiteArchiveFileItem> doCreateFileItemListV2(List<LiteArchive> archives, Integer year, Set<Long> complianceCids, String fileNamdIds) {

        if (CollectionUtils.isEmpty(archives)) {
            return null;
        }
        // The year is compared without a null check, so callers must pass one. For example, 2026
        // takes the 2026 path and 2025 stays here.
        if (year > 2025) return doCreateFileItemListV2026(archives, year, complianceCids, fileNamdIds);

        // Company ids are de-duplicated and nulls dropped, so each source is queried once per
        // company even when several archives share it. An archive with a null cid still gets
        // items, built from empty lookups.
        List<Long> cids = archives.stream().map(LiteArchive::getCid).filter(Objects::nonNull).distinct().collect(Collectors.toList());
        List<LiteArchiveFileItem> fileItemList = new ArrayList<>();


        // Every grouped source below must return records with a non-null cid, because
        // Collectors.groupingBy throws on a null key. A null or empty result leaves an empty map,
        // so later lookups return null and the items fall back to UNFULL.
        List<CompanyReportInfo> reportInfoList = companyReportInfoService.getCompanyReportInfoByCidList(cids);
        Map<Long, List<CompanyReportInfo>> cidReportInfoMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(reportInfoList)) {
            cidReportInfoMap = reportInfoList.stream().collect(Collectors.groupingBy(CompanyReportInfo::getCid));
        }

        MsInfo msinfoParam = new MsInfo();
        msinfoParam.setCids(cids);
        List<MsInfo> dbMsInfoList = msInfoService.getLiteArhiveData(msinfoParam);
        Map<Long, List<MsInfo>> cidMsInfoMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(dbMsInfoList)) {
            cidMsInfoMap = dbMsInfoList.stream().collect(Collectors.groupingBy(MsInfo::getCid));
        }

        MsPohop msPohopParam = new MsPohop();
        msPohopParam.setCids(cids);
        List<MsPohop> dbMsPohopList = msPohopService.getLiteArchiveData(msPohopParam);
        Map<Long, List<MsPohop>> cidMsPohopMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(dbMsPohopList)) {
            cidMsPohopMap = dbMsPohopList.stream().collect(Collectors.groupingBy(MsPohop::getCid));
        }

        // One call returns the company models together with their declaration counts, replacing
        // the per-company remote count used by the single-archive path.
        List<CompanySuperviseModel> dbcompanySuperviseModels = liteArchiveService.selectDecDeclareInfo(cids);
        Map<Long, CompanySuperviseModel> cidDeclareCount = new HashMap<>();
        Map<Long, ReformItemBasic> reformItemBasicListMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(dbcompanySuperviseModels)) {
            // Duplicate company ids keep the first model. The result is copied into
            // cidDeclareCount with putAll rather than assigned to it, which keeps that map
            // effectively final so the filter lambda below can read it.
            Map<Long, CompanySuperviseModel> collect = dbcompanySuperviseModels.stream()
                    .collect(Collectors.toMap(CompanyBaseInfoModel::getId, v -> v, (v1, v2) -> v1));
            cidDeclareCount.putAll(collect);
        }
        // Only companies with no declarations, or with no model at all, need the reform lookup.
        // For example, counts {A: 2, B: 0} and no model for C give reformCids [B, C].
        List<Long> reformCids = cids.stream().filter(cid -> {
            CompanySuperviseModel csm = cidDeclareCount.get(cid);
            int countWandaDeclare = csm == null ? 0 : csm.getDeclareCount();
            return countWandaDeclare <= 0;
        }).collect(Collectors.toList());

        if (CollectionUtils.isNotEmpty(reformCids)) {
            ReformSearchVo sv = new ReformSearchVo();
            sv.setYear(year);
            sv.setCidList(reformCids);
            sv.setGenerationSource(ReformGenerationSourceEnum.DECLARE.getValue());
            // The reform search is bounded by the archive year, the DECLARE source and the listed
            // companies; "cidAndStates" is passed as backStrName unchanged.
            sv.setBackStrName("cidAndStates");
            List<ReformItemBasic> reformItemBasicList = reformItemBasicCommandService.getReformItemBasicList(sv);
            if (CollectionUtils.isNotEmpty(reformItemBasicList)) {
                // Only one reform item per company is kept, the first one returned, so that record
                // alone decides item 206 below.
                reformItemBasicListMap = reformItemBasicList.stream().collect(Collectors.toMap(ReformItemBasic::getCid, v -> v, (v1, v2) -> v1));
            }
        }


        ProtectEquipIssueRecord searchModel = new ProtectEquipIssueRecord();
        searchModel.setCids(cids);
        // For any year other than 2022 the start of the year is sent as issuedTime, the same rule
        // the single-archive path uses.
        if (year != 2022) {
            Date issuseTime = DateUtils.getYearFirstTime(year);
            searchModel.setIssuedTime(issuseTime);
        }
        List<ProtectEquipIssueRecord> cidProtectLists = approvalDataSourceService.getFullData(searchModel);
        Map<Long, List<ProtectEquipIssueRecord>> cidProtectMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(cidProtectLists)) {
            cidProtectMap = cidProtectLists.stream().collect(Collectors.groupingBy(ProtectEquipIssueRecord::getCid));
        }

        // Unlike the single-archive path, the warning-sign query gets no change-time bound; the
        // time window is applied per company in the hg filter instead.
        WarnSignManage signManage = new WarnSignManage();
        signManage.setCids(cids);
        List<WarnSignManage> cidWarnSignManageLists = warnSignManageService.getFullSignManage(signManage);
        Map<Long, List<WarnSignManage>> cidWarnSignManageMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(cidWarnSignManageLists)) {
            cidWarnSignManageMap = cidWarnSignManageLists.stream().collect(Collectors.groupingBy(WarnSignManage::getCid));
        }


        // Emergency plans are listed in one call for all companies and grouped by cid; only
        // whether a company has any plan matters for item 216.
        List<MsEmergencyPlan> dbmsEmergencyPlanList = msEmergencyPlanService.listMsEmergencyPlanLists(cids);
        Map<Long, List<MsEmergencyPlan>> msEmergencyPlanMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(dbmsEmergencyPlanList)) {
            msEmergencyPlanMap = dbmsEmergencyPlanList.stream().collect(Collectors.groupingBy(MsEmergencyPlan::getCid));
        }


        // Items for all archives are appended to one shared list in archive order, and within an
        // archive the order runs 201, 202, 203, 204, 206, 207, 208, 209, 210, 211, 212, 216.
        for (LiteArchive archive : archives) {
            Long cid = archive.getCid();
            // Per-archive extra data; the only value set here is the reform id found for item 206,
            // and the model is serialised into the archive at the end of each iteration.
            Archive4ExtraModel extraModel = new Archive4ExtraModel();
            if (StringUtils.isBlank(fileNamdIds) || StringUtils.contains(fileNamdIds, "201")) {
                fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 201L, null, null, item2 -> {
                    item2.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                    // Unlike the single-archive path, item 201 is not required in the hg view
                    // either.
                    item2.setHgIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                }));
            }

            // 职业病防治领导机构及职业卫生管理机构成立文件
            if (StringUtils.isBlank(fileNamdIds) || StringUtils.contains(fileNamdIds, "202")) {
                List<CompanyReportInfo> companyReportInfoList = cidReportInfoMap.get(cid);
                if (CollectionUtils.isNotEmpty(companyReportInfoList)) {
                    // Only the first report record for the company is checked, and the manageOrg
                    // and manageOrgFiles tests are the same as in the single path.
                    CompanyReportInfo companyReportInfo = companyReportInfoList.get(0);
                    if ("1".equals(companyReportInfo.getManageOrg()) && StringUtils.isNotBlank(companyReportInfo.getManageOrgFiles())) {
                        // Cloning happens once per archive, so two archives for the same company
                        // each get their own copies of the files.
                        List<Long> closeFileIds = sysfileservice.cloneFile(companyReportInfo.getManageOrgFiles(), true);
                        fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 202L,
                                StringUtils.join(closeFileIds, ","), StringUtils.join(closeFileIds, ","), item2 -> {
                                    item2.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                                    item2.setHgIsRequired(LiteArchiveRequiredEnum.UPLOAD.getCode());
                                    item2.setDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                                    item2.setHgDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                                }));
                    } else {
                        fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 202L, null, null, item2 -> {
                            item2.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                            item2.setHgIsRequired(LiteArchiveRequiredEnum.UPLOAD.getCode());
                            item2.setDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                            item2.setHgDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                        }));
                    }
                } else {
                    fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 202L, null, null, item2 -> {
                        item2.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                        item2.setHgIsRequired(LiteArchiveRequiredEnum.UPLOAD.getCode());
                        item2.setDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                        item2.setHgDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                    }));
                }
            }

            // 职业病防治年度计划及实施方案
            if (StringUtils.isBlank(fileNamdIds) || StringUtils.contains(fileNamdIds, "203")) {
                fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 203L, null, null, item2 -> {
                    item2.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                    item2.setHgIsRequired(LiteArchiveRequiredEnum.UPLOAD.getCode());
                }));
            }

            // 职业卫生管理制度
            if (StringUtils.isBlank(fileNamdIds) || StringUtils.contains(fileNamdIds, "204")) {

                // Item 204 uses the same two-source rule as the single path, read from the
                // preloaded maps instead of fresh queries.
                List<MsInfo> msInfoList = cidMsInfoMap.get(cid);
                LiteArchiveFileItem fileItem204 = LiteArchiveUtils.appendFileItem(archive.getId(), 204L, null, null, item2 -> {
                    item2.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                    item2.setHgIsRequired(LiteArchiveRequiredEnum.DATA.getCode());
                    item2.setDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                    item2.setHgDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                });

                boolean has204 = false;
                if (CollectionUtils.isNotEmpty(msInfoList)) {
                    List<String> fildIdList = new ArrayList<>();
                    msInfoList.stream().filter(f -> StringUtils.isNotBlank(f.getFileIdStrs())).forEach(m -> {
                        fildIdList.add(m.getFileIdStrs());
                    });
                    if (CollectionUtils.isNotEmpty(fildIdList)) {
                        has204 = true;
                        fileItem204.setDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                        fileItem204.setHgDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                    }
                }
                if (!has204) {
                    List<MsPohop> msPohopList = cidMsPohopMap.get(cid);
                    if (CollectionUtils.isNotEmpty(msPohopList)) {
                        List<String> fildIdList = new ArrayList<>();
                        msPohopList.stream().filter(f -> StringUtils.isNotBlank(f.getFileIdsStr())).forEach(m -> {
                            fildIdList.add(m.getFileIdsStr());
                        });
                        if (CollectionUtils.isNotEmpty(fildIdList)) {
                            fileItem204.setDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                            fileItem204.setHgDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                        }
                    }
                }
                fileItemList.add(fileItem204);
            }

            // 职业病防治申报
            if (StringUtils.isBlank(fileNamdIds) || StringUtils.contains(fileNamdIds, "206")) {
                // Both values come from the same preloaded model; with no model the count is 0 and
                // isDec is false.
                CompanySuperviseModel csm = cidDeclareCount.get(cid);
                int countWandaDeclare = csm == null ? 0 : csm.getDeclareCount();
                boolean isDec = Optional.ofNullable(csm).map(CompanyBaseInfoModel::getIsDec).orElse(false);
                LiteArchiveFileItem fileItem206 = LiteArchiveUtils.appendFileItem(archive.getId(), 206L, null, null, item2 -> {
                    item2.setIsRequired(isDec ? LiteArchiveRequiredEnum.NO.getCode() : LiteArchiveRequiredEnum.DATA.getCode());
                    item2.setHgIsRequired(isDec ? LiteArchiveRequiredEnum.NO.getCode() : LiteArchiveRequiredEnum.DATA.getCode());
                    item2.setDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                    item2.setHgDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                });

                // Declaration data and reform items decide the state only when isDec is false;
                // when it is true the item stays UNFULL and is not required.
                if (Objects.equals(isDec, false)) {
                    if (countWandaDeclare > 0) {
                        fileItem206.setDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                        fileItem206.setHgDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                    } else {
                        // The single reform item kept for this company decides the plain state;
                        // the hg state stays UNFULL on every path of this branch.
                        ReformItemBasic reformItemBasic = reformItemBasicListMap.get(cid);
                        if (reformItemBasic != null) {
                            // The reform item id is stored in the archive's extra data whether
                            // that item counts as done or not.
                            extraModel.setDeclareRiskId(reformItemBasic.getId());
                            // Status byte 3 or 4 gives FULL and any other status gives UNFULL. For
                            // example, status 1 leaves the item UNFULL with the reform id still
                            // recorded.
                            if (Objects.equals(reformItemBasic.getStatus(), (byte) 3) || Objects.equals(reformItemBasic.getStatus(), (byte) 4)) {
                                fileItem206.setDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                            } else {
                                fileItem206.setDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                            }
                        } else {
                            // No declarations and no reform item leave only a tip state.
                            fileItem206.setDataState(ArchiveFilteItemDataStateEnum.ONLYTIP.getValue());
                        }
                    }
                }
                fileItemList.add(fileItem206);
            }

            // 职业病防治经费
            if (StringUtils.isBlank(fileNamdIds) || StringUtils.contains(fileNamdIds, "207")) {
                fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 207L, null, null, item2 -> {
                    item2.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                    item2.setHgIsRequired(LiteArchiveRequiredEnum.UPLOAD.getCode());
                }));
            }

            // 职业病防护设施一览表
            if (StringUtils.isBlank(fileNamdIds) || StringUtils.contains(fileNamdIds, "208")) {
                fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 208L, null, null, item2 -> {
                    item2.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                    item2.setHgIsRequired(LiteArchiveRequiredEnum.UPLOAD.getCode());
                }));
            }

            // 职业病防护设施维护和检修记录
            if (StringUtils.isBlank(fileNamdIds) || StringUtils.contains(fileNamdIds, "209")) {
                fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 209L, null, null, item2 -> {
                    item2.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                    item2.setHgIsRequired(LiteArchiveRequiredEnum.UPLOAD.getCode());
                }));
            }

            // 个人防护用品的购买、发放使用记录
            if (StringUtils.isBlank(fileNamdIds) || StringUtils.contains(fileNamdIds, "210")) {
                // The hg window is the archive year alone, while the query above may already have
                // bounded the records from the start of that year.
                Date yearFirstTime = DateUtils.getYearFirstTime(year);
                Date yarnLastTime = DateUtils.getYearLastTime(year);
                List<ProtectEquipIssueRecord> fullData = cidProtectMap.get(cid);
                if (CollectionUtils.isNotEmpty(fullData)) {
                    fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 210L, null, null, item2 -> {
                        item2.setIsRequired(LiteArchiveRequiredEnum.DATA.getCode());
                        item2.setHgIsRequired(LiteArchiveRequiredEnum.DATA.getCode());
                        item2.setDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());

                        List<ProtectEquipIssueRecord> hgList = fullData.stream().filter(f -> f.getIssuedTime() != null
                                && DateUtil.compare(f.getIssuedTime(), yearFirstTime) >= 0
                                && DateUtil.compare(f.getIssuedTime(), yarnLastTime) < 1).collect(Collectors.toList());

                        if (CollectionUtils.isNotEmpty(hgList)) {
                            item2.setHgDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                        } else {
                            item2.setHgDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                        }
                    }));
                } else {
                    fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 210L, null, null, item2 -> {
                        item2.setIsRequired(LiteArchiveRequiredEnum.DATA.getCode());
                        item2.setHgIsRequired(LiteArchiveRequiredEnum.DATA.getCode());
                        item2.setDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                        item2.setHgDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                    }));
                }
            }

            // 警示标识一览表
            if (StringUtils.isBlank(fileNamdIds) || StringUtils.contains(fileNamdIds, "211")) {
                List<WarnSignManage> warnSignManageList = cidWarnSignManageMap.get(cid);
                if (CollectionUtils.isNotEmpty(warnSignManageList)) {
                    // Here the hg window covers four calendar years, from the start of year - 3 to
                    // the end of the archive year. For example, 2024 accepts signs changed from
                    // 2021 through 2024.
                    Date yearFirstTime = DateUtils.getYearFirstTime(year - 3);
                    Date yarnLastTime = DateUtils.getYearLastTime(year);

                    fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 211L, null, null, item2 -> {
                        item2.setIsRequired(LiteArchiveRequiredEnum.DATA.getCode());
                        item2.setHgIsRequired(LiteArchiveRequiredEnum.DATA.getCode());
                        item2.setDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());

                        // Range test as in item 210 but on changeTime; signs with no change time
                        // are ignored, and any sign at all keeps the plain view FULL.
                        List<WarnSignManage> hgList = warnSignManageList.stream().filter(f -> f.getChangeTime() != null
                                && DateUtil.compare(f.getChangeTime(), yearFirstTime) >= 0
                                && DateUtil.compare(f.getChangeTime(), yarnLastTime) < 1).collect(Collectors.toList());

                        if (CollectionUtils.isNotEmpty(hgList)) {
                            item2.setHgDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                        } else {
                            item2.setHgDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                        }
                    }));

                } else {
                    fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 211L, null, null, item2 -> {
                        item2.setIsRequired(LiteArchiveRequiredEnum.DATA.getCode());
                        item2.setHgIsRequired(LiteArchiveRequiredEnum.DATA.getCode());
                        item2.setDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                        item2.setHgDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                    }));
                }
            }

            // 职业病危害告知
            if (StringUtils.isBlank(fileNamdIds) || StringUtils.contains(fileNamdIds, "212")) {
                fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 212L, null, null, item2 -> {
                    item2.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                    item2.setHgIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                }));
            }


            // 职业病危害事故应急救援预案
            if (StringUtils.isBlank(fileNamdIds) || StringUtils.contains(fileNamdIds, "216")) {

                List<MsEmergencyPlan> msEmergencyPlanList = msEmergencyPlanMap.get(cid);
                if (CollectionUtils.isNotEmpty(msEmergencyPlanList)) {
                    fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 216L, null, null, item2 -> {
                        item2.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                        item2.setHgIsRequired(LiteArchiveRequiredEnum.DATA.getCode());
                        item2.setDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                        item2.setHgDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                    }));
                } else {
                    fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 216L, null, null, item2 -> {
                        item2.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                        item2.setHgIsRequired(LiteArchiveRequiredEnum.DATA.getCode());
                        item2.setDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                        item2.setHgDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                    }));
                }
            }

            // fastjson leaves null fields out by default, so an archive without a reform item gets
            // extra data with no declareRiskId key. The value is set before the archives are
            // handed to the save step.
            archive.setExtraJson(JSON.toJSONString(extraModel));
        }
        // The save runs through the Spring bean so the transactional proxy applies; all archives
        // and their items are written in one transaction.
        SpringContextHolder.getBean(Doc2GenerateLiteArchiveFile2.class).saveLiteArchive2DataV2(fileItemList, archives, complianceCids);
        return null;
    }

    /**
     * Variant used for years above 2025. It loads the sources the same way as the batch method,
     * but it flips item 206: the reform lookup and the DATA requirement now apply to companies
     * whose isDec is true. It returns null for a null or empty archive list and also after saving.
     */
    public List<LiteArchiveFileItem> doCreateFileItemListV2026(List<LiteArchive> archives, Integer year, Set<Long> complianceCids, String fileNamdIds) {

        if (CollectionUtils.isEmpty(archives)) {
            return null;
        }
        List<Long> cids = archives.stream().map(LiteArchive::getCid).filter(Objects::nonNull).distinct().collect(Collectors.toList());
        List<LiteArchiveFileItem> fileItemList = new ArrayList<>();


        List<CompanyReportInfo> reportInfoList = companyReportInfoService.getCompanyReportInfoByCidList(cids);
        Map<Long, List<CompanyReportInfo>> cidReportInfoMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(reportInfoList)) {
            cidReportInfoMap = reportInfoList.stream().collect(Collectors.groupingBy(CompanyReportInfo::getCid));
        }

        MsInfo msinfoParam = new MsInfo();
        msinfoParam.setCids(cids);
        List<MsInfo> dbMsInfoList = msInfoService.getLiteArhiveData(msinfoParam);
        Map<Long, List<MsInfo>> cidMsInfoMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(dbMsInfoList)) {
            cidMsInfoMap = dbMsInfoList.stream().collect(Collectors.groupingBy(MsInfo::getCid));
        }

        MsPohop msPohopParam = new MsPohop();
        msPohopParam.setCids(cids);
        List<MsPohop> dbMsPohopList = msPohopService.getLiteArchiveData(msPohopParam);
        Map<Long, List<MsPohop>> cidMsPohopMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(dbMsPohopList)) {
            cidMsPohopMap = dbMsPohopList.stream().collect(Collectors.groupingBy(MsPohop::getCid));
        }

        List<CompanySuperviseModel> dbcompanySuperviseModels = liteArchiveService.selectDecDeclareInfo(cids);
        Map<Long, CompanySuperviseModel> cidDeclareCount = new HashMap<>();
        Map<Long, ReformItemBasic> reformItemBasicListMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(dbcompanySuperviseModels)) {
            Map<Long, CompanySuperviseModel> collect = dbcompanySuperviseModels.stream()
                    .collect(Collectors.toMap(CompanyBaseInfoModel::getId, v -> v, (v1, v2) -> v1));
            cidDeclareCount.putAll(collect);
        }
        // Only companies that have a model, with isDec true and a declaration count of exactly 0,
        // get the reform lookup. For example, {A: isDec true, count 0; B: isDec false, count 0}
        // gives [A].
        List<Long> reformCids = cids.stream().filter(cid -> {
            CompanySuperviseModel csm = cidDeclareCount.get(cid);
            int countWandaDeclare = csm == null ? 0 : csm.getDeclareCount();
            return csm != null && Objects.equals(csm.getIsDec(), true) && countWandaDeclare == 0;
        }).collect(Collectors.toList());

        if (CollectionUtils.isNotEmpty(reformCids)) {
            ReformSearchVo sv = new ReformSearchVo();
            sv.setYear(year);
            sv.setCidList(reformCids);
            sv.setGenerationSource(ReformGenerationSourceEnum.DECLARE.getValue());
            sv.setBackStrName("cidAndStates");
            List<ReformItemBasic> reformItemBasicList = reformItemBasicCommandService.getReformItemBasicList(sv);
            if (CollectionUtils.isNotEmpty(reformItemBasicList)) {
                reformItemBasicListMap = reformItemBasicList.stream().collect(Collectors.toMap(ReformItemBasic::getCid, v -> v, (v1, v2) -> v1));
            }
        }


        ProtectEquipIssueRecord searchModel = new ProtectEquipIssueRecord();
        searchModel.setCids(cids);
        // When this method is reached from doCreateFileItemListV2 the year exceeds 2025, so the
        // issuedTime bound is always set on that route.
        if (year != 2022) {
            Date issuseTime = DateUtils.getYearFirstTime(year);
            searchModel.setIssuedTime(issuseTime);
        }
        List<ProtectEquipIssueRecord> cidProtectLists = approvalDataSourceService.getFullData(searchModel);
        Map<Long, List<ProtectEquipIssueRecord>> cidProtectMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(cidProtectLists)) {
            cidProtectMap = cidProtectLists.stream().collect(Collectors.groupingBy(ProtectEquipIssueRecord::getCid));
        }

        WarnSignManage signManage = new WarnSignManage();
        signManage.setCids(cids);
        List<WarnSignManage> cidWarnSignManageLists = warnSignManageService.getFullSignManage(signManage);
        Map<Long, List<WarnSignManage>> cidWarnSignManageMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(cidWarnSignManageLists)) {
            cidWarnSignManageMap = cidWarnSignManageLists.stream().collect(Collectors.groupingBy(WarnSignManage::getCid));
        }


        List<MsEmergencyPlan> dbmsEmergencyPlanList = msEmergencyPlanService.listMsEmergencyPlanLists(cids);
        Map<Long, List<MsEmergencyPlan>> msEmergencyPlanMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(dbmsEmergencyPlanList)) {
            msEmergencyPlanMap = dbmsEmergencyPlanList.stream().collect(Collectors.groupingBy(MsEmergencyPlan::getCid));
        }


        for (LiteArchive archive : archives) {
            Long cid = archive.getCid();
            Archive4ExtraModel extraModel = new Archive4ExtraModel();
            if (StringUtils.isBlank(fileNamdIds) || StringUtils.contains(fileNamdIds, "201")) {
                fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 201L, null, null, item2 -> {
                    item2.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                    item2.setHgIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                }));
            }

            // 职业病防治领导机构及职业卫生管理机构成立文件
            if (StringUtils.isBlank(fileNamdIds) || StringUtils.contains(fileNamdIds, "202")) {
                List<CompanyReportInfo> companyReportInfoList = cidReportInfoMap.get(cid);
                if (CollectionUtils.isNotEmpty(companyReportInfoList)) {
                    CompanyReportInfo companyReportInfo = companyReportInfoList.get(0);
                    if ("1".equals(companyReportInfo.getManageOrg()) && StringUtils.isNotBlank(companyReportInfo.getManageOrgFiles())) {
                        List<Long> closeFileIds = sysfileservice.cloneFile(companyReportInfo.getManageOrgFiles(), true);
                        fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 202L,
                                StringUtils.join(closeFileIds, ","), StringUtils.join(closeFileIds, ","), item2 -> {
                                    item2.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                                    item2.setHgIsRequired(LiteArchiveRequiredEnum.UPLOAD.getCode());
                                    item2.setDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                                    item2.setHgDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                                }));
                    } else {
                        fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 202L, null, null, item2 -> {
                            item2.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                            item2.setHgIsRequired(LiteArchiveRequiredEnum.UPLOAD.getCode());
                            item2.setDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                            item2.setHgDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                        }));
                    }
                } else {
                    fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 202L, null, null, item2 -> {
                        item2.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                        item2.setHgIsRequired(LiteArchiveRequiredEnum.UPLOAD.getCode());
                        item2.setDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                        item2.setHgDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                    }));
                }
            }

            // 职业病防治年度计划及实施方案
            if (StringUtils.isBlank(fileNamdIds) || StringUtils.contains(fileNamdIds, "203")) {
                fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 203L, null, null, item2 -> {
                    item2.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                    item2.setHgIsRequired(LiteArchiveRequiredEnum.UPLOAD.getCode());
                }));
            }

            // 职业卫生管理制度
            if (StringUtils.isBlank(fileNamdIds) || StringUtils.contains(fileNamdIds, "204")) {

                List<MsInfo> msInfoList = cidMsInfoMap.get(cid);
                LiteArchiveFileItem fileItem204 = LiteArchiveUtils.appendFileItem(archive.getId(), 204L, null, null, item2 -> {
                    item2.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                    item2.setHgIsRequired(LiteArchiveRequiredEnum.DATA.getCode());
                    item2.setDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                    item2.setHgDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                });

                boolean has204 = false;
                if (CollectionUtils.isNotEmpty(msInfoList)) {
                    List<String> fildIdList = new ArrayList<>();
                    msInfoList.stream().filter(f -> StringUtils.isNotBlank(f.getFileIdStrs())).forEach(m -> {
                        fildIdList.add(m.getFileIdStrs());
                    });
                    if (CollectionUtils.isNotEmpty(fildIdList)) {
                        has204 = true;
                        fileItem204.setDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                        fileItem204.setHgDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                    }
                }
                if (!has204) {
                    List<MsPohop> msPohopList = cidMsPohopMap.get(cid);
                    if (CollectionUtils.isNotEmpty(msPohopList)) {
                        List<String> fildIdList = new ArrayList<>();
                        msPohopList.stream().filter(f -> StringUtils.isNotBlank(f.getFileIdsStr())).forEach(m -> {
                            fildIdList.add(m.getFileIdsStr());
                        });
                        if (CollectionUtils.isNotEmpty(fildIdList)) {
                            fileItem204.setDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                            fileItem204.setHgDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                        }
                    }
                }
                fileItemList.add(fileItem204);
            }

            // 职业病防治申报
            if (StringUtils.isBlank(fileNamdIds) || StringUtils.contains(fileNamdIds, "206")) {
                CompanySuperviseModel csm = cidDeclareCount.get(cid);
                int countWandaDeclare = csm == null ? 0 : csm.getDeclareCount();
                boolean isDec = Optional.ofNullable(csm).map(CompanyBaseInfoModel::getIsDec).orElse(false);
                LiteArchiveFileItem fileItem206 = LiteArchiveUtils.appendFileItem(archive.getId(), 206L, null, null, item2 -> {
                    // Reversed from the earlier paths: isDec true makes the item required as DATA
                    // in both views, and isDec false makes it not required.
                    item2.setIsRequired(isDec ? LiteArchiveRequiredEnum.DATA.getCode() : LiteArchiveRequiredEnum.NO.getCode());
                    item2.setHgIsRequired(isDec ? LiteArchiveRequiredEnum.DATA.getCode() : LiteArchiveRequiredEnum.NO.getCode());
                    item2.setDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                    item2.setHgDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                });

                // Declaration and reform checks run only for companies with isDec true; every
                // other company keeps UNFULL in both views.
                if (Objects.equals(isDec, true)) {
                    if (countWandaDeclare > 0) {
                        fileItem206.setDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                        fileItem206.setHgDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                    } else {
                        ReformItemBasic reformItemBasic = reformItemBasicListMap.get(cid);
                        if (reformItemBasic != null) {
                            // The reform item id is recorded for the archive before its status is
                            // checked, the same as in the batch path.
                            extraModel.setDeclareRiskId(reformItemBasic.getId());
                            if (Objects.equals(reformItemBasic.getStatus(), (byte) 3) || Objects.equals(reformItemBasic.getStatus(), (byte) 4)) {
                                fileItem206.setDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                            } else {
                                fileItem206.setDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                            }
                        } else {
                            // Reached when a company has isDec true, no declarations and no reform
                            // item of the year; only a tip is shown.
                            fileItem206.setDataState(ArchiveFilteItemDataStateEnum.ONLYTIP.getValue());
                        }
                    }
                }
                fileItemList.add(fileItem206);
            }

            // 职业病防治经费
            if (StringUtils.isBlank(fileNamdIds) || StringUtils.contains(fileNamdIds, "207")) {
                fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 207L, null, null, item2 -> {
                    item2.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                    item2.setHgIsRequired(LiteArchiveRequiredEnum.UPLOAD.getCode());
                }));
            }

            // 职业病防护设施一览表
            if (StringUtils.isBlank(fileNamdIds) || StringUtils.contains(fileNamdIds, "208")) {
                fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 208L, null, null, item2 -> {
                    item2.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                    item2.setHgIsRequired(LiteArchiveRequiredEnum.UPLOAD.getCode());
                }));
            }

            // 职业病防护设施维护和检修记录
            if (StringUtils.isBlank(fileNamdIds) || StringUtils.contains(fileNamdIds, "209")) {
                fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 209L, null, null, item2 -> {
                    item2.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                    item2.setHgIsRequired(LiteArchiveRequiredEnum.UPLOAD.getCode());
                }));
            }

            // 个人防护用品的购买、发放使用记录
            if (StringUtils.isBlank(fileNamdIds) || StringUtils.contains(fileNamdIds, "210")) {
                Date yearFirstTime = DateUtils.getYearFirstTime(year);
                Date yarnLastTime = DateUtils.getYearLastTime(year);
                List<ProtectEquipIssueRecord> fullData = cidProtectMap.get(cid);
                if (CollectionUtils.isNotEmpty(fullData)) {
                    fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 210L, null, null, item2 -> {
                        item2.setIsRequired(LiteArchiveRequiredEnum.DATA.getCode());
                        item2.setHgIsRequired(LiteArchiveRequiredEnum.DATA.getCode());
                        item2.setDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());

                        List<ProtectEquipIssueRecord> hgList = fullData.stream().filter(f -> f.getIssuedTime() != null
                                && DateUtil.compare(f.getIssuedTime(), yearFirstTime) >= 0
                                && DateUtil.compare(f.getIssuedTime(), yarnLastTime) < 1).collect(Collectors.toList());

                        if (CollectionUtils.isNotEmpty(hgList)) {
                            item2.setHgDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                        } else {
                            item2.setHgDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                        }
                    }));
                } else {
                    fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 210L, null, null, item2 -> {
                        item2.setIsRequired(LiteArchiveRequiredEnum.DATA.getCode());
                        item2.setHgIsRequired(LiteArchiveRequiredEnum.DATA.getCode());
                        item2.setDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                        item2.setHgDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                    }));
                }
            }

            // 警示标识一览表
            if (StringUtils.isBlank(fileNamdIds) || StringUtils.contains(fileNamdIds, "211")) {
                List<WarnSignManage> warnSignManageList = cidWarnSignManageMap.get(cid);
                if (CollectionUtils.isNotEmpty(warnSignManageList)) {
                    // The same four-year hg window as the batch path. For example, 2026 accepts
                    // signs changed from 2023 through 2026.
                    Date yearFirstTime = DateUtils.getYearFirstTime(year - 3);
                    Date yarnLastTime = DateUtils.getYearLastTime(year);

                    fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 211L, null, null, item2 -> {
                        item2.setIsRequired(LiteArchiveRequiredEnum.DATA.getCode());
                        item2.setHgIsRequired(LiteArchiveRequiredEnum.DATA.getCode());
                        item2.setDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());

                        List<WarnSignManage> hgList = warnSignManageList.stream().filter(f -> f.getChangeTime() != null
                                && DateUtil.compare(f.getChangeTime(), yearFirstTime) >= 0
                                && DateUtil.compare(f.getChangeTime(), yarnLastTime) < 1).collect(Collectors.toList());

                        if (CollectionUtils.isNotEmpty(hgList)) {
                            item2.setHgDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                        } else {
                            item2.setHgDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                        }
                    }));

                } else {
                    fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 211L, null, null, item2 -> {
                        item2.setIsRequired(LiteArchiveRequiredEnum.DATA.getCode());
                        item2.setHgIsRequired(LiteArchiveRequiredEnum.DATA.getCode());
                        item2.setDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                        item2.setHgDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                    }));
                }
            }

            // 职业病危害告知
            if (StringUtils.isBlank(fileNamdIds) || StringUtils.contains(fileNamdIds, "212")) {
                fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 212L, null, null, item2 -> {
                    item2.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                    item2.setHgIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                }));
            }


            // 职业病危害事故应急救援预案
            if (StringUtils.isBlank(fileNamdIds) || StringUtils.contains(fileNamdIds, "216")) {

                List<MsEmergencyPlan> msEmergencyPlanList = msEmergencyPlanMap.get(cid);
                if (CollectionUtils.isNotEmpty(msEmergencyPlanList)) {
                    fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 216L, null, null, item2 -> {
                        item2.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                        item2.setHgIsRequired(LiteArchiveRequiredEnum.DATA.getCode());
                        item2.setDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                        item2.setHgDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                    }));
                } else {
                    fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 216L, null, null, item2 -> {
                        item2.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                        item2.setHgIsRequired(LiteArchiveRequiredEnum.DATA.getCode());
                        item2.setDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                        item2.setHgDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                    }));
                }
            }

            // Written per archive after all of its items are built, so the reform id set for item
            // 206 is included.
            archive.setExtraJson(JSON.toJSONString(extraModel));
        }
        // Shares the batch save; complianceCids is passed unchanged to the status update.
        SpringContextHolder.getBean(Doc2GenerateLiteArchiveFile2.class).saveLiteArchive2DataV2(fileItemList, archives, complianceCids);
        return null;
    }

    /**
     * Inserts every archive's items in one batch and then updates the status of all archives; by
     * Spring's default rule a runtime exception in either call rolls back both.
     */
    @Transactional(readOnly = false)
    public void saveLiteArchive2DataV2(List<LiteArchiveFileItem> fileItemList, List<LiteArchive> archives, Set<Long> complianceCids) {
        // One call inserts items that belong to several archives; 7780L is passed unchanged, as in
        // the single-archive save.
        fileItemService.batchAppendFileItemMutilArchive(fileItemList, 7780L);
        liteArchiveService.mutilArchiveUpdateStatus(archives, complianceCids);
    }


    /**
     * Renders a Word document from a template and a data map, then uploads it for the company. It
     * returns the uploaded file's model, or null without touching the disk when the data map is
     * null or empty.
     */
    private SysFileModel generaFile(String fileName, Map<String, Object> dataMap, String fileTemplate, Long cid) {
        if (MapUtils.isEmpty(dataMap)) {
            return null;
        }
        String tempDir = dataDir.getArchivePath() + File.separator;
        String randomString = RandomGenerator.getRandomString(4);
        // Each call writes under a fresh directory named by the current second plus a random
        // suffix, so two calls in the same second rarely share a directory. An example path shape
        // is archivePath/20240101120000/ab3x/fileName.
        tempDir = tempDir + DateUtils.format(new Date(), "yyyyMMddHHmmss") + File.separator + randomString + File.separator;
        File targetFile1 = new File(tempDir + fileName);
        // The template is filled into the target path under the temporary directory, and the
        // returned file is what gets uploaded.
        File docFile1 = Java2WordGeneratorTemp.createDoc(dataMap, fileTemplate, targetFile1.getAbsolutePath());
        // The upload is tied to the company id, and its result is returned as is.
        return ossUploadComponent.upload(docFile1, cid);
    }

}
