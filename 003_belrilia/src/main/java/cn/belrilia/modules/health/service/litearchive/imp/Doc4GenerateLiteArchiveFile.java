/*
 * Builds and saves the section-4 attachment items of enterprise archives, either for one archive
 * or for a batch of archives. Each item number from 401 to 410 gets its required flags and a data
 * state. Items 404 and 410 may also get a Word table, filled from check records, risk-exposure
 * data or protective-equipment issue records, rendered from a template and uploaded to object
 * storage; an existing file is reused when it is newer than its source. An Archive4ExtraModel
 * collects the check, reform and equipment-issue ids found along the way and is stored as the
 * archive's extra JSON. Saving goes through the Spring-managed instance so that the transactional
 * save methods apply.
 */
package cn.belrilia.modules.health.service.litearchive.imp;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.Java2WordGeneratorTemp;
import cn.belrilia.common.util.RandomGenerator;
import cn.belrilia.common.util.SpringContextHolder;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.health.component.OssUploadComponent;
import cn.belrilia.modules.health.component.litearchive.LiteArchiveFileDataDir;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3Rec;
import cn.belrilia.modules.health.entity.base.device.DeviceHarmfactor;
import cn.belrilia.modules.health.entity.base.device.DeviceListView;
import cn.belrilia.modules.health.entity.base.device.DeviceWorkrole;
import cn.belrilia.modules.health.entity.litearchive.LiteArchive;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileItem;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.reform.param.RiskListSearch;
import cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecord;
import cn.belrilia.modules.health.enums.archive.ArchiveFilteItemDataStateEnum;
import cn.belrilia.modules.health.enums.archive.HarmFactorTestArchiveDataMapKeyEnum;
import cn.belrilia.modules.health.enums.archive.LiteArchiveRequiredEnum;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.model.litearchive.ArchiveFileItemUpdateParam;
import cn.belrilia.modules.health.model.litearchive.DeviceMaterialHarm;
import cn.belrilia.modules.health.pojo.Archive4ExtraModel;
import cn.belrilia.modules.health.pojo.LiteArchiveFileResult;
import cn.belrilia.modules.health.service.base.device.IDeviceHarmfactorService;
import cn.belrilia.modules.health.service.base.device.IDeviceListViewService;
import cn.belrilia.modules.health.service.base.device.IDeviceWorkroleService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveFileItemService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicCommandService;
import cn.belrilia.modules.health.service.work.shield.IProtectEquipIssueRecordDetailService;
import cn.belrilia.modules.health.service.work.shield.IProtectEquipIssueRecordService;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3RecService;
import cn.belrilia.modules.health.util.LiteArchiveUtils;
import cn.belrilia.modules.health.vo.archive.Doc4041WorkRoleHarmFactorShieldEquipVO;
import cn.belrilia.modules.health.vo.archive.Doc4042WorkRoleHarmFactorShieldEquipVO;
import cn.belrilia.modules.health.vo.summary.ReformSearchVo;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluateData;
import cn.belrilia.services.hfi.api.model.CheckResultParseQueryModel;
import cn.belrilia.services.hfi.api.model.list.CheckPlanList;
import cn.belrilia.services.hfi.api.model.list.CheckPlanListParam;
import cn.belrilia.services.hfi.api.pojo.vo.CheckRecordFileVo;
import cn.belrilia.services.hfi.api.service.ICheckPlanService;
import cn.belrilia.services.hfi.api.service.ICheckResultParseService;
import cn.belrilia.services.hfi.api.service.riskev.IRiskExposeEvaluateDataService;
import cn.belrilia.util.common.JsonUtils;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StopWatch;

/**
 * Apart from the injected services the bean holds no state; each call builds its own item list and
 * extra model, so calls for different archives share no data.
 */
@Service
public class Doc4GenerateLiteArchiveFile {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Used for the latest-plan lookups in the single and batch flows and for the 409 two-year
     * query; the two getCheckPlanIdByYear lookups use hazardCheckPlanService instead.
     */
    @DubboReference
    private ICheckPlanService checkPlanService;

    /**
     * 文件上传组件
     */
    @Autowired
    private OssUploadComponent ossUploadComponent;

    @Autowired(required = false)
    @Lazy
    private ILiteArchiveFileItemService fileItemService;
    @Autowired
    private IDeviceHarmfactorService deviceHarmfactorService;
    @Autowired
    private IDeviceWorkroleService deviceWorkroleService;
    @Autowired
    private IDeviceListViewService deviceListViewService;

    /**
     * Supplies the issue records and the per-role detail rows behind item 410.
     */
    @Autowired
    private IProtectEquipIssueRecordDetailService protectEquipIssueRecordDetailService;

    @Autowired
    private IProtectEquipIssueRecordService approvalDataSourceService;

    /**
     * Fallback source of 404 rows, used only when a check has no parsed check records.
     */
    @DubboReference
    private IRiskExposeEvaluateDataService riskExposeEvaluateDataService;

    /**
     * A second reference to the same check-plan interface, used only by getCheckPlanIdByYear and
     * getCheckPlanIdByYear2.
     */
    @DubboReference
    private ICheckPlanService hazardCheckPlanService;

    /**
     * Supplies detection-sourced reform items, which decide 404 when a company has no check plan
     * in the window.
     */
    @Autowired
    private IReformItemBasicCommandService reformItemBasicService;

    @Autowired
    private ILiteArchiveService liteArchiveService;

    /**
     * Supplies the archive base path under which getTempDir creates a directory for each generated
     * document.
     */
    @Autowired
    private LiteArchiveFileDataDir dataDir;
    /**
     * Primary source of the rows in the 404 table.
     */
    @DubboReference
    private ICheckResultParseService resultParseService;

    /**
     * Its grade record's occType decides item 409 in the single-archive flow.
     */
    @DubboReference
    ICompanyGradeV3RecService gradeV3RecService;

    /**
     * Supplies company models whose occupationalRiskClassify decides item 409 in the batch flow.
     */
    @DubboReference(version = "1.0.0")
    ICompanyProvideBySuperviseService superviseService;

    /**
     * 生成[档案4]
     *
     * @param archive     档案
     * @param fileNameIds 指定生成的附件
     */
    public void autoCreateFileItems4CheckPlan(LiteArchive archive, String fileNameIds) {


        // A non-null result marks the company as a compliance company. Only then is item 409's hg
        // flag reconsidered, and the same flag is passed on to the status update.
        Long complianceCompany = liteArchiveService.isComplianceCompany(archive.getCid());

        boolean isComplianceCompany = complianceCompany !=null;
        logger.debug("生成[档案4]开始,archiveId:{}", archive.getId());

        // title must not be null. It is either the literal "2023年以前", which stands for 2022, or a
        // year number. Any other text makes Integer.parseInt throw NumberFormatException here,
        // before the try block, so nothing is generated or saved.
        String title = archive.getTitle();
        if(title.equals("2023年以前")){
            //2023年以前的，取2022
           DateUtils.getYearLastTime(2022);
        }else{
            DateUtils.getYearLastTime(Integer.parseInt(title));
        }
        ArchiveFileItemUpdateParam param = new ArchiveFileItemUpdateParam();
        param.setArchiveId(archive.getId());
        param.setStaffId(0L);
        // Times each phase. Every start must be stopped before the next start, which is why the
        // catch block stops a running watch before the final phase begins.
        StopWatch sw = new StopWatch();

        // Shared by the 404 and 410 steps and read by the 401/402 consumers. Whatever it holds
        // when the try block ends, even after an error, is written to extraJson.
        Archive4ExtraModel extraModel = new Archive4ExtraModel();

        // Items added here before an exception are still saved, so a failure part-way leaves only
        // the items built up to that point.
        List<LiteArchiveFileItem> fileItemList = new ArrayList<>();
        try {


            // Selection works by substring. A blank fileNameIds builds every item; otherwise each
            // block runs when its number appears anywhere in the string, e.g. "403,410" builds
            // only 403 and 410.
            if (StringUtils.isBlank(fileNameIds) || StringUtils.contains(fileNameIds, "403")) {
                //403、《可能产生职业病危害的设备、材料（化学品）一览表》 直接手动上传
                fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 403L, null, null,
                        item -> {
                            item.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                            // 403 is the only hand-uploaded item whose hg flag is UPLOAD. Its
                            // normal flag stays NO, like both flags of 405 to 407.
                            item.setHgIsRequired(LiteArchiveRequiredEnum.UPLOAD.getCode());
                        }));
            }

            if (StringUtils.isBlank(fileNameIds) || StringUtils.contains(fileNameIds, "405")) {
                //405、《职业健康安全管理岗位设置及人员调整台账》 直接手动上传
                fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 405L, null, null,
                        item -> {
                            item.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                            item.setHgIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                        }));
            }
            if (StringUtils.isBlank(fileNameIds) || StringUtils.contains(fileNameIds, "406")) {
                // 406、《应急救援设施一览表》 直接手动上传
                fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 406L, null, null,
                        item -> {
                            item.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                            item.setHgIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                        }));
            }
            if (StringUtils.isBlank(fileNameIds) || StringUtils.contains(fileNameIds, "407")) {
                // 407、《中毒物质安全技术说明书》 直接手动上传
                fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 407L, null, null,
                        item -> {
                            item.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                            item.setHgIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                        }));
            }

            //404、《接触职业病危害因素情况汇总表》
            logger.debug("生成[档案4-接触职业病危害因素汇总表]开始");
            // Any of 401, 402 or 404 triggers the whole group, because 401 and 402 take their data
            // state from the checkId that the 404 generation writes into extraModel.
            if (StringUtils.isBlank(fileNameIds) || StringUtils.contains(fileNameIds, "404")
                    || StringUtils.contains(fileNameIds, "401")
                    || StringUtils.contains(fileNameIds, "402")) {
                sw.start("接触职业病危害因素汇总表:数据加载与附件生成");

                // Fills extraModel with the check or reform ids. Returns a file id, possibly null,
                // plus a dataState; the next step treats a dataState of 1 as complete.
                LiteArchiveFileResult result41 = generateArchive4Item404(archive.getId(), archive.getCid(), title, extraModel);

                // Starts as UNFULL, with the result's file id as both file and refer id; the check
                // below may raise it to FULL.
                LiteArchiveFileItem fileItem404 = LiteArchiveUtils.appendFileItem(archive.getId(), 404L,
                        result41.getFileId(), result41.getFileId(),
                        item -> {
                            item.setIsRequired(LiteArchiveRequiredEnum.DATA.getCode());
                            item.setHgIsRequired(LiteArchiveRequiredEnum.DATA.getCode());
                            item.setDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                            item.setHgDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                        });
                sw.stop();

                // A generated or reused file, or a dataState of 1 (finished reform, no source
                // rows, failed upload), makes 404 FULL. Only the case with no plan and no finished
                // reform stays UNFULL.
                if (StringUtils.isNotBlank(result41.getFileId())
                        || Objects.equals(1, result41.getDataState())) {
                    fileItem404.setDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                    fileItem404.setHgDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                }
                fileItemList.add(fileItem404);

                // Built after 404, so extraModel.checkId is already set when the consumer reads
                // it. 401 and 402 are FULL only when a check plan was found, not when a finished
                // reform alone made 404 complete.
                fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 401L, null, null,
                        item -> {
                            item.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                            item.setHgIsRequired(LiteArchiveRequiredEnum.DATA.getCode());
                            // extraModel is never null here. checkId is set only when
                            // generateArchive4Item404 finds a check plan.
                            if (extraModel != null && extraModel.getCheckId() != null) {
                                item.setDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                                item.setHgDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                            } else {
                                item.setDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                                item.setHgDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                            }
                        }));

                fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 402L, null, null,
                        item -> {
                            item.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                            item.setHgIsRequired(LiteArchiveRequiredEnum.DATA.getCode());
                            if (extraModel != null && extraModel.getCheckId() != null) {
                                item.setDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                                item.setHgDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                            } else {
                                item.setDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                                item.setHgDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                            }
                        }));
                logger.debug("生成[档案4-接触职业病危害因素汇总表-岗位接触的职业病危害因素汇总表]完成,fileId:{}", result41.getFileId());
            }

            //410、《岗位配备的个人防护用品汇总表》
            if (StringUtils.isBlank(fileNameIds) || StringUtils.contains(fileNameIds, "410")) {
                sw.start("岗位配备的个人防护用品汇总表:数据加载与附件生成");
                // Sets extraModel.equipIssueId when an issue record exists. With no record, the
                // result comes from the no-argument constructor.
                LiteArchiveFileResult result42 = createHarmFactorTouchSummary4042(archive, title, extraModel);
                sw.stop();

                LiteArchiveFileItem fileItem410 = LiteArchiveUtils.appendFileItem(archive.getId(), 410L,
                        result42.getFileId(), result42.getFileId(),
                        item -> {
                            item.setIsRequired(LiteArchiveRequiredEnum.DATA.getCode());
                            item.setHgIsRequired(LiteArchiveRequiredEnum.DATA.getCode());
                            item.setDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                            item.setHgDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                        });


                // Same rule as for 404: either a file id or a dataState of 1 gives FULL.
                if (StringUtils.isNotBlank(result42.getFileId())
                        || Objects.equals(1, result42.getDataState())) {
                    fileItem410.setDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                    fileItem410.setHgDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                }

                fileItemList.add(fileItem410);


                logger.debug("生成[档案4-接触职业病危害因素汇总表-岗位配备的个人防护用品汇总表]完成,fileId:{}", result42.getFileId());
            }

            logger.debug("生成[档案4-接触职业病危害因素汇总表]结束");

            //409、《职业卫生管理制度目录》
            if (StringUtils.isBlank(fileNameIds) || StringUtils.contains(fileNameIds, "409")) {
                LiteArchiveFileItem fileItem = LiteArchiveUtils.appendFileItem(archive.getId(), 409L,
                        null, null,
                        item -> {
                            item.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                            item.setHgIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                        });

                // Only compliance companies can have 409's hg flag raised to UPLOAD; for every
                // other company both flags stay NO.
                if(isComplianceCompany){
                    // The grade record is dereferenced directly, so a compliance company is
                    // expected to have one.
                    CompanyGradeV3Rec companyGradeV3 = gradeV3RecService.getGradeRecByCid(archive.getCid());
                    // occType 0 makes 409 a required upload. occType 2 does so only when
                    // checkArchive4Item409 finds a check plan in the two years before the archive
                    // year.
                    if(Objects.equals(companyGradeV3.getOccType(),0)){
                        //变成手动上传
                        fileItem.setHgIsRequired(LiteArchiveRequiredEnum.UPLOAD.getCode());
                    }else if(Objects.equals(companyGradeV3.getOccType(),2)){
                        //判断有没有监督检测技术服务
                        List<CheckPlan> checkPlans = checkArchive4Item409(archive.getCid(),title);
                        if(CollectionUtils.isNotEmpty(checkPlans)){
                            fileItem.setHgIsRequired(LiteArchiveRequiredEnum.UPLOAD.getCode());
                        }
                    }

                }
                fileItemList.add(fileItem);
            }

        } catch (Exception e) {
            logger.error("生成[档案4-接触职业病危害因素汇总表]出错：", e);
            // Stops the watch left running by a failed phase, since starting the next task on a
            // running StopWatch throws IllegalStateException.
            if (sw.isRunning()) {
                sw.stop();
            }
        }
        sw.start("更新档案状态");
        // Serializes extraModel with fastjson onto the archive, which saveLiteArchive4Data then
        // writes through liteArchiveService.update.
        archive.setExtraJson(JSON.toJSONString(extraModel));
        //保存数据
        Doc4GenerateLiteArchiveFile service = SpringContextHolder.getBean(Doc4GenerateLiteArchiveFile.class);
        service.saveLiteArchive4Data(fileItemList, archive, isComplianceCompany);

        sw.stop();
        logger.info(sw.prettyPrint());
        logger.info("档案4, id:{},生成结束， 总耗时：{}", archive.getId(), sw.getTotalTimeSeconds());
        logger.debug("生成[档案4]结束,archiveId:{}", archive.getId());
    }

    /**
     * Writes the archive, then its items, then recalculates the archive status last. When the call
     * comes through the proxy, a runtime exception from any of the three steps rolls back all of
     * them.
     */
    @Transactional(readOnly = false)
    public void saveLiteArchive4Data(List<LiteArchiveFileItem> fileItemList, LiteArchive archive, boolean isComplianceCompany) {
        liteArchiveService.update(archive);
        fileItemService.batchAppendFileItem(fileItemList, archive.getId(), 4, 7780L);

        liteArchiveService.newUpdateStatus(archive.getId(), isComplianceCompany);
    }

    /**
     * 批量创建、生成档案4的检测计划附件
     * 1、判断检测情况，生成403、405、406、407、404、401、402、410附件
     * 2、判断是否需要生成409附件（合规性企业需要判断是否有技术服务产生）
     *
     * @param archives        更新后的档案信息(文件附件判断)
     * @param year            当前年份，扫描检测计划情况
     * @param complianceCids  合规性企业
     * @param fileNameIds     指定更新的附件
     * @param forceUpdateFile 强制更新附件：false不生成附件，null时附件比检测新则沿用
     */
    public void autoCreateFileItems4CheckPlanv2(List<LiteArchive> archives, Integer year,
                                                Set<Long> complianceCids, String fileNameIds, Boolean forceUpdateFile) {

        // A null or empty batch returns at once, with no queries and no saves.
        if (CollectionUtils.isEmpty(archives)) {
            return;
        }

        // The distinct non-null company ids drive every batch query below. An archive with a null
        // cid finds nothing in the maps and falls into the no-data branches.
        List<Long> cids = archives.stream().map(LiteArchive::getCid).filter(Objects::nonNull).distinct().collect(Collectors.toList());

        //检测计划 ,查询近三年的检测记录
        CheckPlanListParam param = new CheckPlanListParam();
        param.setStatus(Arrays.asList());
        param.setReportStatusList(Arrays.asList());
        param.setCheckTypes(Arrays.asList(2, 3, 4));
        param.setCids(cids);
        // One query covers all companies, with a begin bound of getYearFirstTime(year - 3) and no
        // end bound; e.g. year 2025 starts at getYearFirstTime(2022).
        param.setCheckDateBegin(DateUtils.getYearFirstTime(year - 3));
        List<CheckPlan> dblastCheckPlanInfo = checkPlanService.getLastCheckPlanInfo(param);

        Map<Long, CheckPlan> dbCidCheckPlanMap = new HashMap<>();
        Map<Long, ReformItemBasic> dbCidReformItemMap = new HashMap<>();
        Map<Long, LiteArchiveFileItem> archiveIdFileItem404Map = new HashMap<>();
        Map<Long, LiteArchiveFileItem> archiveIdFileItem410Map = new HashMap<>();
        if(CollectionUtils.isNotEmpty(dblastCheckPlanInfo)){
            // Keyed by cid. toMap without a merge function throws IllegalStateException if the
            // service returns two plans for one company, so the code relies on at most one plan
            // per cid.
            Map<Long, CheckPlan> collect = dblastCheckPlanInfo.stream().collect(Collectors.toMap(CheckPlan::getCid, Function.identity()));
            dbCidCheckPlanMap.putAll(collect);
            //获取档案
            List<Long> fileItem404ArchiveIdList = archives.stream().filter(f->dbCidCheckPlanMap.containsKey(f.getCid()))
                    .map(LiteArchive::getId).distinct().collect(Collectors.toList());
            // Existing items are loaded unless forceUpdateFile is FALSE; in that case no 404 file
            // is generated at all.
            if(forceUpdateFile == null || Objects.equals(forceUpdateFile, Boolean.TRUE)){
                List<LiteArchiveFileItem> fileItem404List = fileItemService.getByArchiveAndFileName(fileItem404ArchiveIdList, 404L);
                if(CollectionUtils.isNotEmpty(fileItem404List)){
                    // If one archive has more than one 404 item,
                    // LiteArchiveUtils.filteItemMergeFunction resolves the duplicate key.
                    archiveIdFileItem404Map = fileItem404List.stream().collect(Collectors.toMap(LiteArchiveFileItem::getLiteArchiveId, Function.identity(), LiteArchiveUtils.filteItemMergeFunction));
                }
            }
        }

        //获取检测计划后，对应的cid沒有的信息
        Set<Long> hasCheckIdCidSet = dbCidCheckPlanMap.keySet();
        List<Long> searchReformCidList = cids.stream().filter(f -> !hasCheckIdCidSet.contains(f)).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(searchReformCidList)) {
            //检测没的去查整改
            ReformSearchVo sv = new ReformSearchVo();
            sv.setYear(year);
            sv.setCidList(searchReformCidList);
            sv.setGenerationSource(ReformGenerationSourceEnum.DETECTION.getValue());
            sv.setBackStrName("cidAndStates");
            List<ReformItemBasic> reformItemBasicList = reformItemBasicService.getReformItemBasicList(sv);
            if(CollectionUtils.isNotEmpty(reformItemBasicList)){
                // One reform item per cid is expected here as well; a duplicate key makes toMap
                // throw.
                dbCidReformItemMap = reformItemBasicList.stream().collect(Collectors.toMap(ReformItemBasic::getCid, Function.identity()));
            }
        }

        //接触职业病危害因素汇总表-岗位配备的个人防护用品汇总表
        ProtectEquipIssueRecord protectEquParam = new ProtectEquipIssueRecord();
        protectEquParam.setCids(cids);
        protectEquParam.setBeginTime(DateUtils.getYearFirstTime(year));
        // For years after 2025 the query also ends at getYearLastTime(year). For 2025 and earlier
        // only the begin bound applies, so e.g. year 2024 also matches records from later years.
        if(year > 2025){
            //2025年以后，限定在当年内
            protectEquParam.setEndTime(DateUtils.getYearLastTime(year));
        }

        List<ProtectEquipIssueRecord> dbProtectEquipIssueLists = protectEquipIssueRecordDetailService.getDataTypeForArchive(protectEquParam);

        //举证材料若是有 就有key,否则需要更新
        Map<Long, ProtectEquipIssueRecord> dbProtectEquipIssueMap = new HashMap<>();
        if(CollectionUtils.isNotEmpty(dbProtectEquipIssueLists)){
            // Keyed by cid with no merge function, so two records for one company make toMap
            // throw.
            Map<Long, ProtectEquipIssueRecord> collect = dbProtectEquipIssueLists.stream().collect(Collectors.toMap(ProtectEquipIssueRecord::getCid, Function.identity()));
            dbProtectEquipIssueMap.putAll(collect);

            // As with 404, only archives that have an issue record need their existing 410 item
            // loaded.
            List<Long> fileItem410ArchiveIdList = archives.stream().filter(f->dbProtectEquipIssueMap.containsKey(f.getCid()))
                    .map(LiteArchive::getId).distinct().collect(Collectors.toList());
            if(forceUpdateFile == null || Objects.equals(forceUpdateFile, Boolean.TRUE)){
                List<LiteArchiveFileItem> fileItem410List = fileItemService.getByArchiveAndFileName(fileItem410ArchiveIdList, 410L);
                if(CollectionUtils.isNotEmpty(fileItem410List)){
                    archiveIdFileItem410Map = fileItem410List.stream().collect(Collectors.toMap(LiteArchiveFileItem::getLiteArchiveId, Function.identity(), LiteArchiveUtils.filteItemMergeFunction));
                }
            }

        }


        // Both maps stay empty unless complianceCids holds some of this batch's companies. Then
        // they hold the company models and, for occupationalRiskClassify 2, the latest plan from
        // the two years before year.
        Map<Long, CheckPlan> complianceCheckPlanTwoYearMap = new HashMap<>();
        Map<Long, CompanySuperviseModel> cidCompanyMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(complianceCids)) {
            //判断接触职业病有技术服务的。
            Collection<Long> newCompliances = CollUtil.intersectionDistinct(cids, complianceCids);
            if (CollectionUtils.isNotEmpty(newCompliances)) {
                List<CompanySuperviseModel> onlyCompanyLists = superviseService.getOnlyCompanyByCid(new ArrayList<>(newCompliances));
                if (CollectionUtils.isNotEmpty(onlyCompanyLists)) {
                    cidCompanyMap = onlyCompanyLists.stream().collect(Collectors.toMap(CompanyBaseInfoModel::getId, Function.identity()));
                    List<Long> occType2CidList = onlyCompanyLists.stream()
                            .filter(f-> f!=null && Objects.equals(f.getOccupationalRiskClassify(), 2))
                            .map(CompanyBaseInfoModel::getId).distinct().collect(Collectors.toList());

                   if (CollectionUtils.isNotEmpty(occType2CidList)) {
                       CheckPlanListParam checkParam = new CheckPlanListParam();
                       checkParam.setStatus(Arrays.asList());
                       checkParam.setReportStatusList(Arrays.asList());
                       checkParam.setCheckTypes(Arrays.asList(2, 3, 4));
                       checkParam.setCids(occType2CidList);
                       //监督检测技术服务，只查近两年的
                       checkParam.setCheckDateBegin(DateUtils.getYearFirstTime(year - 2));
                       checkParam.setCheckDateEnd(DateUtils.getYearFirstTime(year));
                       List<CheckPlan> lastCheckPlanInfo = checkPlanService.getLastCheckPlanInfo(checkParam);
                       if (CollectionUtils.isNotEmpty(lastCheckPlanInfo)) {
                           complianceCheckPlanTwoYearMap = lastCheckPlanInfo.stream().collect(Collectors.toMap(CheckPlan::getCid, Function.identity()));
                       }
                   }
                }
            }
        }


        List<LiteArchiveFileItem> fileItemList = new ArrayList<>();

        // Each archive gets its own extraModel. Items from the whole batch go into one list, saved
        // together after the loop.
        for (LiteArchive archive : archives) {
            Long cid = archive.getCid();

            Archive4ExtraModel extraModel = new Archive4ExtraModel();

            if (StringUtils.isBlank(fileNameIds) || StringUtils.contains(fileNameIds, "403")) {
                //403、《可能产生职业病危害的设备、材料（化学品）一览表》
                fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(),
                        403L, null, null,
                        item -> {
                            item.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                            item.setHgIsRequired(LiteArchiveRequiredEnum.UPLOAD.getCode());
                        }));
            }

            if (StringUtils.isBlank(fileNameIds) || StringUtils.contains(fileNameIds, "405")) {
                //405、《职业健康安全管理岗位设置及人员调整台账》
                fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(),
                        405L, null, null,
                        item -> {
                            item.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                            item.setHgIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                        }));
            }
            if (StringUtils.isBlank(fileNameIds) || StringUtils.contains(fileNameIds, "406")) {
                // 406、《应急救援设施一览表》
                fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(),
                        406L, null, null,
                        item -> {
                            item.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                            item.setHgIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                        }));
            }
            if (StringUtils.isBlank(fileNameIds) || StringUtils.contains(fileNameIds, "407")) {
                // 407、《中毒物质安全技术说明书》
                fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(),
                        407L, null, null,
                        item -> {
                            item.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                            item.setHgIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                        }));
            }


            // Any of 404, 401 or 402 builds all three, as in the single-archive flow, since 401
            // and 402 read the checkId set in this block.
            if (StringUtils.isBlank(fileNameIds) || StringUtils.contains(fileNameIds, "404")
                    || StringUtils.contains(fileNameIds, "401")
                    || StringUtils.contains(fileNameIds, "402")) {

                LiteArchiveFileItem fileItem404 = LiteArchiveUtils.appendFileItem(archive.getId(), 404L,
                        null, null, item -> {
                            item.setIsRequired(LiteArchiveRequiredEnum.DATA.getCode());
                            item.setHgIsRequired(LiteArchiveRequiredEnum.DATA.getCode());
                            item.setDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                            item.setHgDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                        });

                CheckPlan lastCheckPlanInfo = dbCidCheckPlanMap.get(cid);

                // With no plan the file ids are empty. 404 becomes FULL only if a detection reform
                // item exists with status 3 or 4.
                if (lastCheckPlanInfo == null) {
                    fileItem404.setFileIds("");
                    fileItem404.setReferFileIds("");

                    ReformItemBasic reformItemBasic = dbCidReformItemMap.get(cid);
                    if (Objects.nonNull(reformItemBasic)) {
                        Byte status = reformItemBasic.getStatus();
                        extraModel.setRiskId(reformItemBasic.getId());
                        extraModel.setReformStatus(status);
                        // getStatus returns a Byte, so the literals are cast to byte.
                        // Objects.equals of a Byte with an int literal would box it to an Integer
                        // and never match.
                        if (status != null && (Objects.equals(status,(byte) 3) || Objects.equals(status, (byte) 4))) {
                            extraModel.setReformFinish(true);

                            fileItem404.setDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                            fileItem404.setHgDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                        }
                    }


                } else {
                    // With a plan, 404 is FULL whether or not a file is produced. files is null
                    // when forceUpdateFile is FALSE, when no rows are found or when the upload
                    // fails.
                    LiteArchiveFileItem dbfileItem404 = archiveIdFileItem404Map.get(archive.getId());

                    extraModel.setCheckId(lastCheckPlanInfo.getId());
                    extraModel.setEvId(lastCheckPlanInfo.getRiskExposeEvaluateId());

                    String files = generateArchive4Item404ArchiveFile(lastCheckPlanInfo, dbfileItem404, forceUpdateFile);
                    fileItem404.setDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                    fileItem404.setHgDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                    fileItem404.setFileIds(files);
                    fileItem404.setReferFileIds(files);
                }

                fileItemList.add(fileItem404);

                // The consumer reads extraModel after checkId may have been set above, so 401 is
                // FULL only for archives with a plan; 402 follows the same rule.
                fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 401L, null, null,
                        item -> {
                            item.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                            item.setHgIsRequired(LiteArchiveRequiredEnum.DATA.getCode());
                            if (extraModel != null && extraModel.getCheckId() != null) {
                                item.setDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                                item.setHgDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                            } else {
                                item.setDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                                item.setHgDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                            }
                        }));

                fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 402L,null, null,
                        item -> {
                            item.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                            item.setHgIsRequired(LiteArchiveRequiredEnum.DATA.getCode());
                            if (extraModel != null && extraModel.getCheckId() != null) {
                                item.setDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                                item.setHgDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                            } else {
                                item.setDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                                item.setHgDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                            }
                        }));

            }

            // 410 is FULL whenever an issue record exists, whether or not generate410FileId
            // produced a file.
            if (StringUtils.isBlank(fileNameIds) || StringUtils.contains(fileNameIds, "410")) {
                ProtectEquipIssueRecord protectEquipIssueRecord = dbProtectEquipIssueMap.get(cid);
                LiteArchiveFileItem fileItem410 = LiteArchiveUtils.appendFileItem(archive.getId(), 410L,null,null,
                        item -> {
                            item.setIsRequired(LiteArchiveRequiredEnum.DATA.getCode());
                            item.setHgIsRequired(LiteArchiveRequiredEnum.DATA.getCode());
                            item.setDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                            item.setHgDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                        });

                if (protectEquipIssueRecord != null) {
                    extraModel.setEquipIssueId(protectEquipIssueRecord.getId());
                    fileItem410.setDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                    fileItem410.setHgDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());


                    LiteArchiveFileItem dbfileItem410 = archiveIdFileItem410Map.get(archive.getId());
                    // Returns a reused, regenerated or credential file id. It returns null when
                    // forceUpdateFile is FALSE or generation yields nothing.
                    String files = generate410FileId(protectEquipIssueRecord, dbfileItem410, forceUpdateFile);
                    fileItem410.setFileIds(files);
                    fileItem410.setReferFileIds(files);
                } else {
                    fileItem410.setFileIds("");
                    fileItem410.setReferFileIds("");
                }
                fileItemList.add(fileItem410);
            }

            if (StringUtils.isBlank(fileNameIds) || StringUtils.contains(fileNameIds, "409")) {
                //409、《职业卫生管理制度目录》
                LiteArchiveFileItem fileItem = LiteArchiveUtils.appendFileItem(archive.getId(), 409L,
                        null, null,
                        item -> {
                            item.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                            item.setHgIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                        });

                // Uses the supervise model's occupationalRiskClassify instead of a grade record. A
                // value of 0 always raises the hg flag to UPLOAD; a value of 2 does so only when
                // the two-year plan map holds this cid; a missing model leaves NO.
                if(complianceCids.contains(cid)){
                   CompanySuperviseModel companySuperviseModel = cidCompanyMap.get(cid);
                   if(companySuperviseModel!=null && Objects.equals(companySuperviseModel.getOccupationalRiskClassify(),0)){
                      //变成手动上传
                       fileItem.setHgIsRequired(LiteArchiveRequiredEnum.UPLOAD.getCode());
                   }else if(companySuperviseModel!=null && Objects.equals(companySuperviseModel.getOccupationalRiskClassify(),2)){
                       //判断过去2年有监督检测，才展示
                       CheckPlan checkPlan = complianceCheckPlanTwoYearMap.get(cid);
                       if(checkPlan!=null){
                           fileItem.setHgIsRequired(LiteArchiveRequiredEnum.UPLOAD.getCode());
                       }
                   }
                }
                fileItemList.add(fileItem);
            }
            // Each archive's extraJson holds only its own ids and is set on the same archive
            // objects that are passed to the batch save.
            archive.setExtraJson(JSON.toJSONString(extraModel));
        }

        //保存数据
        Doc4GenerateLiteArchiveFile service = SpringContextHolder.getBean(Doc4GenerateLiteArchiveFile.class);
        service.saveLiteArchive4Datav2(fileItemList, archives, complianceCids);
    }

    /**
     * 多个档案批量生成,附件+档案状态
     *
     * @param fileItemList 企业附件
     * @param archives    档案集合
     * @param complianceCids 合规性企业
     */
    @Transactional(readOnly = false)
    public void saveLiteArchive4Datav2(List<LiteArchiveFileItem> fileItemList, List<LiteArchive> archives,
                                       Set<Long> complianceCids) {

        //生成附件
        fileItemService.batchAppendFileItemMutilArchive(fileItemList, 7780L);

        //更新档案状态
        liteArchiveService.mutilArchiveUpdateStatus(archives,complianceCids);
    }


    /**
     * 按年度去查检测看看是否有检测
     *
     * @param checkYear
     * @param cid
     * @return
     */
    public Long getCheckPlanIdByYear(Integer checkYear, Long cid) {

        // Asks for page 1 with Integer.MAX_VALUE rows, so the whole matching set comes back in one
        // page.
        JqGridParam jparam = new JqGridParam();
        jparam.setRows(Integer.MAX_VALUE);
        jparam.setPage(1);
        CheckPlanListParam hc = new CheckPlanListParam();
        hc.setCid(cid);
        hc.setCheckTypes(Arrays.asList(2, 3, 4));
        // With a checkYear the window runs from three years before the year's first time to the
        // year's last time; e.g. 2024 spans getYearFirstTime(2021) to getYearLastTime(2024). A
        // null checkYear sets no dates.
        if (Objects.nonNull(checkYear)) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(DateUtils.getYearFirstTime(checkYear));
            cal.add(Calendar.YEAR, -3);
            hc.setCheckDateBegin(cal.getTime());
            hc.setCheckDateEnd(DateUtils.getYearLastTime(checkYear));
        }
        List<CheckPlanList> rst = this.hazardCheckPlanService.getCheckPlanPage(jparam, hc, false).getList();
        // Picks the plan with the latest check begin time. A null or empty list gives null, and
        // CollUtil.isNotEmpty already implies the size test.
        return CollUtil.isNotEmpty(rst) && rst.size() > 0
                ? rst.stream().max(Comparator.comparing(CheckPlanList::getCheckBeginTime)).get().getId()
                : null;
    }


    /**
     * 纯返回，按年度去查检测看看是否有检测
     *
     * @param checkYear
     * @param cid
     * @return
     */
    public Long getCheckPlanIdByYear2(Integer checkYear, Long cid) {

        // Same company, type filters and window as getCheckPlanIdByYear, but the service picks the
        // plan and returns its id without a page being loaded.
        CheckPlanListParam hc = new CheckPlanListParam();
        hc.setCid(cid);
        hc.setCheckTypes(Arrays.asList(2, 3, 4));
        if (Objects.nonNull(checkYear)) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(DateUtils.getYearFirstTime(checkYear));
            cal.add(Calendar.YEAR, -3);
            hc.setCheckDateBegin(cal.getTime());
            hc.setCheckDateEnd(DateUtils.getYearLastTime(checkYear));
        }

        return hazardCheckPlanService.getCheckPlanIdBySearch(hc);
    }


    /**
     * 整改任务是否完结
     * 找当前年份的
     *
     * @param cid
     * @param year
     * @return
     */
    public ReformItemBasic getRiskResolutionCheckPlanIsFinished(Long cid, Integer year) {
        JqGridParam jparam = new JqGridParam();
        jparam.setRows(1);
        jparam.setPage(1);
        RiskListSearch search = new RiskListSearch();
        search.setCid(cid);
        search.setSearchSource(14);
        search.setYear(year);

        // Queries the detection-sourced reform items for the company and year. The first element
        // is returned as it is, and callers judge completion from its status being 3 or 4.
        ReformSearchVo sv = new ReformSearchVo();
        sv.setYear(year);
        sv.setCid(cid);
        sv.setGenerationSource(ReformGenerationSourceEnum.DETECTION.getValue());
        sv.setBackStrName("cidAndStates");
        List<ReformItemBasic> reformItemBasicList = reformItemBasicService.getReformItemBasicList(sv);

        return CollectionUtils.isNotEmpty(reformItemBasicList) ? reformItemBasicList.get(0) : null;
    }

    /**
     * Builds archivePath/LiteArchive4/yyyyMMddHHmmss/four random characters/, ending with a
     * separator so a file name can be appended directly. Files with the same name from separate
     * runs land in separate folders, even within one second unless the random parts coincide.
     */
    private String getTempDir() {
        String tempDir = this.dataDir.getArchivePath() + File.separator + "LiteArchive4" + File.separator;

        String randomString = RandomGenerator.getRandomString(4);
        tempDir = tempDir + DateUtils.format(new Date(), "yyyyMMddHHmmss") + File.separator + randomString
                + File.separator;

        return tempDir;
    }

    /**
     * 生成404
     *
     * @param archviceId   档案ID
     * @param cid
     * @param title        2022
     * @param extraModel   生成404的扩展数据
     * @return
     */
    public LiteArchiveFileResult generateArchive4Item404(Long archviceId, Long cid, String title,
                                                         Archive4ExtraModel extraModel) {
        // Non-numeric titles, including "2023年以前", fall back to 2022. E.g. title "2024" gives a
        // begin bound of getYearFirstTime(2021).
        int year = StringUtils.isNumber(title) ? Integer.parseInt(title) : 2022;
        CheckPlanListParam param = new CheckPlanListParam();
        param.setStatus(Arrays.asList());
        param.setReportStatusList(Arrays.asList());
        param.setCheckTypes(Arrays.asList(2, 3, 4));
        param.setCid(cid);
        param.setCheckDateBegin(DateUtils.getYearFirstTime(year -3));
        List<CheckPlan> lastCheckPlanInfo = checkPlanService.getLastCheckPlanInfo(param);
        // With no plan, a reform item for the year decides. Status 3 or 4 returns dataState 1; any
        // other status, or no item, returns 0. Neither result carries a file.
        if (CollectionUtils.isEmpty(lastCheckPlanInfo)) {
            //没有检测，看看有没有对应整改结果
            ReformItemBasic reformItemBasic = getRiskResolutionCheckPlanIsFinished(cid, year);
            if (Objects.nonNull(reformItemBasic)) {
                Byte status = reformItemBasic.getStatus();
                extraModel.setRiskId(reformItemBasic.getId());
                extraModel.setReformStatus(status);
                if (status != null && (Objects.equals(status, (byte) 3) || Objects.equals(status, (byte) 4))) {
                    extraModel.setReformFinish(true);
                    //整改已完结，404数据完整
                    return new LiteArchiveFileResult(null, 1, extraModel);
                }
            }

            return new LiteArchiveFileResult(null, 0, extraModel);
        }
        // The first plan returned is taken. Its id and risk-expose evaluation id are recorded
        // before any early return, so 401 and 402 see a plan even when the file is reused.
        CheckPlan checkPlan = lastCheckPlanInfo.get(0);
        extraModel.setCheckId(checkPlan.getId());
        extraModel.setEvId(checkPlan.getRiskExposeEvaluateId());
        // An existing 404 item updated after the plan's last change is returned as it is, skipping
        // the queries, the rendering and the upload.
        LiteArchiveFileItem fileItem404 = fileItemService.getByArchiveAndFileName(archviceId, 404L);
        if (fileItem404 != null && fileItem404.getUpdateDate() != null && checkPlan.getUpdateDate() != null) {
            Date checkUpdate = DateUtil.getDate(checkPlan.getUpdateDate());
            if (fileItem404.getUpdateDate().getTime() > checkUpdate.getTime()) {
                return new LiteArchiveFileResult(fileItem404.getFileIds(), 1, extraModel);
            }
        }
        List<Doc4041WorkRoleHarmFactorShieldEquipVO> resultList = new LinkedList<>();
        CheckResultParseQueryModel resultParam = new CheckResultParseQueryModel();
        resultParam.setCheckId(checkPlan.getId());
        resultParam.setCid(checkPlan.getCid());
        // Parsed check records are the first source of rows. Each text field is trimmed, so
        // workshop, work name and factor name must not be null.
        List<CheckRecordFileVo> checkRecordFileVos = resultParseService.queryCheckRecordByArchive(resultParam);
        if (CollUtil.isNotEmpty(checkRecordFileVos)) {
            for (CheckRecordFileVo info : checkRecordFileVos) {
                Doc4041WorkRoleHarmFactorShieldEquipVO vo = new Doc4041WorkRoleHarmFactorShieldEquipVO();
                vo.setOrgName(info.getWorkshop().trim());
                vo.setWorkName(info.getWorkName().trim());
                vo.setHarmFactorNames(info.getFactorName().trim());
                vo.setWorkRoleUserCount(info.getWorkNum());

                resultList.add(vo);
            }
        } else {
            // Only when there are no parsed records do rows come from the plan's risk-expose
            // evaluation data, grouped by shop and point.
            List<RiskExposeEvaluateData> dataList = riskExposeEvaluateDataService.getRiskDataByShopAndPointGroup(checkPlan.getRiskExposeEvaluateId());
            if (CollUtil.isNotEmpty(dataList)) {
                for (RiskExposeEvaluateData info : dataList) {
                    Doc4041WorkRoleHarmFactorShieldEquipVO vo = new Doc4041WorkRoleHarmFactorShieldEquipVO();
                    vo.setOrgName(info.getWorkshop().trim());
                    vo.setWorkName(info.getWorkName().trim());
                    vo.setHarmFactorNames(info.getFactorName().trim());
                    vo.setWorkRoleUserCount(info.getWorkNum());

                    resultList.add(vo);
                }
            }
        }

        // A plan with no rows from either source still counts as complete, but it gets no file.
        if (CollUtil.isEmpty(resultList)) {
            return new LiteArchiveFileResult(null, 1, extraModel);
        }
        Map<String, Object> dataMap = new HashMap<>();

        dataMap.put(HarmFactorTestArchiveDataMapKeyEnum.touchSummary.name(), resultList);
        File f = new File(
                getTempDir() +
                        "岗位接触的职业病危害因素汇总表.doc"
        );
        // Renders the rows under the touchSummary key through the 4041 template at the temp path,
        // then uploads the result under the company id.
        File file = Java2WordGeneratorTemp.createDoc(dataMap, "liteachive/litedoc4/4041.ftl",
                f.getAbsolutePath());
        logger.debug("上传文件名:" + file.getName());
        SysFileModel fileModel = ossUploadComponent.upload(file, cid);
        // A null upload result still reports dataState 1, so 404 ends FULL without a file.
        if (fileModel == null) {
            return new LiteArchiveFileResult(null, 1, extraModel);
        }
        return new LiteArchiveFileResult(String.valueOf(fileModel.getId()), 1, extraModel);
    }

    /**
     * 生成404附件
     *
     * @param checkPlan 检测记录
     * @return
     */
    public String generateArchive4Item404ArchiveFile(CheckPlan checkPlan, LiteArchiveFileItem fileItem404, Boolean forceUpdateFile) {

        // A forceUpdateFile of FALSE skips generation entirely and returns null.
        if(Objects.equals(forceUpdateFile,Boolean.FALSE)){
            return null;
        }

        // Only a null forceUpdateFile allows reuse of a newer existing file. TRUE always
        // regenerates, even when the item is newer than the plan.
        if (forceUpdateFile == null && fileItem404 != null && fileItem404.getUpdateDate() != null && checkPlan.getUpdateDate() != null) {
            Date checkUpdate = DateUtil.getDate(checkPlan.getUpdateDate());
            if (fileItem404.getUpdateDate().getTime() > checkUpdate.getTime()) {
                return fileItem404.getFileIds();
            }
        }
        // Builds rows from the same two sources and renders them the same way as
        // generateArchive4Item404, but returns only the file id and never touches an extra model.
        List<Doc4041WorkRoleHarmFactorShieldEquipVO> resultList = new LinkedList<>();
        CheckResultParseQueryModel resultParam = new CheckResultParseQueryModel();
        resultParam.setCheckId(checkPlan.getId());
        resultParam.setCid(checkPlan.getCid());
        List<CheckRecordFileVo> checkRecordFileVos = resultParseService.queryCheckRecordByArchive(resultParam);
        if (CollUtil.isNotEmpty(checkRecordFileVos)) {
            for (CheckRecordFileVo info : checkRecordFileVos) {
                Doc4041WorkRoleHarmFactorShieldEquipVO vo = new Doc4041WorkRoleHarmFactorShieldEquipVO();
                vo.setOrgName(info.getWorkshop().trim());
                vo.setWorkName(info.getWorkName().trim());
                vo.setHarmFactorNames(info.getFactorName().trim());
                vo.setWorkRoleUserCount(info.getWorkNum());

                resultList.add(vo);
            }
        } else {
            List<RiskExposeEvaluateData> dataList = riskExposeEvaluateDataService.getRiskDataByShopAndPointGroup(checkPlan.getRiskExposeEvaluateId());
            if (CollUtil.isNotEmpty(dataList)) {
                for (RiskExposeEvaluateData info : dataList) {
                    Doc4041WorkRoleHarmFactorShieldEquipVO vo = new Doc4041WorkRoleHarmFactorShieldEquipVO();
                    vo.setOrgName(info.getWorkshop().trim());
                    vo.setWorkName(info.getWorkName().trim());
                    vo.setHarmFactorNames(info.getFactorName().trim());
                    vo.setWorkRoleUserCount(info.getWorkNum());

                    resultList.add(vo);
                }
            }
        }

        // No rows gives null; the batch caller still marks 404 FULL because a plan exists.
        if (CollUtil.isEmpty(resultList)) {
            return null;
        }
        Map<String, Object> dataMap = new HashMap<>();

        dataMap.put(HarmFactorTestArchiveDataMapKeyEnum.touchSummary.name(), resultList);
        File f = new File(
                getTempDir() +
                        "岗位接触的职业病危害因素汇总表.doc"
        );
        File file = Java2WordGeneratorTemp.createDoc(dataMap, "liteachive/litedoc4/4041.ftl",
                f.getAbsolutePath());
        logger.debug("上传文件名:" + file.getName());
        SysFileModel fileModel = ossUploadComponent.upload(file, checkPlan.getCid());
        // A failed upload also gives null, with the same FULL result in the batch caller.
        if (fileModel == null) {
            return null;
        }
        return String.valueOf(fileModel.getId());
    }

    /**
     * 档案409：查询近两年的检测计划
     *
     * @param cid
     * @param title        2022
     * @return
     */
    public List<CheckPlan> checkArchive4Item409(Long cid, String title) {
        // The window ends at the first time of the archive year; e.g. title "2024" covers plans
        // from the start of 2022 up to the start of 2024. Non-numeric titles use 2022.
        int year = StringUtils.isNumber(title) ? Integer.parseInt(title) : 2022;
        CheckPlanListParam param = new CheckPlanListParam();
        param.setStatus(Arrays.asList());
        param.setReportStatusList(Arrays.asList());
        param.setCheckTypes(Arrays.asList(2, 3, 4));
        param.setCid(cid);
        //判断过去2年有监督检测，才展示
        param.setCheckDateBegin(DateUtils.getYearFirstTime(year - 2));
        param.setCheckDateEnd(DateUtils.getYearFirstTime(year));
        return checkPlanService.getLastCheckPlanInfo(param);
    }

    /**
     * 生成档案4-岗位配备的个人防护用品汇总表
     *
     * @param archive
     * @param title
     * @param extraModel
     * @return
     */
    public LiteArchiveFileResult createHarmFactorTouchSummary4042(LiteArchive archive,
                                                                  String title,
                                                                  Archive4ExtraModel extraModel) {
        Long cid = archive.getCid();
        Date yearFirstTime = null;
        // Same title rule as the single-archive flow: "2023年以前" stands for 2022, and any other
        // title must parse as an integer or parseInt throws.
        if(title.equals("2023年以前")){
            //2023年以前的，取2022
            yearFirstTime = DateUtils.getYearFirstTime(2022);
        }else{
            yearFirstTime = DateUtils.getYearFirstTime(Integer.parseInt(title));
        }
        //获取最近的一次个人防护用品发放情况
        ProtectEquipIssueRecord param = new ProtectEquipIssueRecord();
        param.setCid(cid);
        // Only a begin bound is set, so records from any later year also match.
        param.setBeginTime(yearFirstTime);

        List<ProtectEquipIssueRecord> dataTypeForArchiveList = protectEquipIssueRecordDetailService.getDataTypeForArchive(param);
        // With no issue record, a default result is returned and extraModel gets no equipIssueId.
        if (CollectionUtils.isEmpty(dataTypeForArchiveList)) {
            return new LiteArchiveFileResult();
        }

        // The first record returned is used. Its id goes into extraModel even if no file is
        // produced afterwards.
        ProtectEquipIssueRecord dataTypeForArchive = dataTypeForArchiveList.get(0);
        extraModel.setEquipIssueId(dataTypeForArchive.getId());
        String fileId = null;

        // For reportType 1 the table is built from detail rows; for any other value the record's
        // credential file id is returned with no rendering.
        if (Objects.equals(dataTypeForArchive.getReportType(), 1)) {
            List<Doc4042WorkRoleHarmFactorShieldEquipVO> resultList = protectEquipIssueRecordDetailService.getDataListForArchive(dataTypeForArchive.getId());
            if (CollUtil.isEmpty(resultList)) {
                return new LiteArchiveFileResult(null, 1, extraModel);
            }
            // The reuse check comes after the detail query. An empty detail list therefore returns
            // dataState 1 without a file, even when an older 410 file exists.
            LiteArchiveFileItem fileItem410 = fileItemService.getByArchiveAndFileName(archive.getId(), 410L);
            if (fileItem410 != null && fileItem410.getUpdateDate() != null && dataTypeForArchive.getUpdateDate() != null) {
                if (fileItem410.getUpdateDate().getTime() > dataTypeForArchive.getUpdateDate().getTime()) {
                    return new LiteArchiveFileResult(fileItem410.getFileIds(), 1, extraModel);
                }
            }
            logger.debug("接触职业病危害因素汇总表-岗位配备的个人防护用品汇总表——>最终数据集:"+ JsonUtils.toJsonString(resultList));

            Map<String, Object> dataMap = new HashMap<>();

            dataMap.put(HarmFactorTestArchiveDataMapKeyEnum.touchSummary.name(), resultList);

            File f = new File(
                    getTempDir() +
                            "岗位配备的个人防护用品汇总表.doc");
            File file = Java2WordGeneratorTemp.createDoc(dataMap, "liteachive/litedoc4/4042.ftl",
                    f.getAbsolutePath());
            logger.debug("上传文件名:" + file.getName());
            SysFileModel fileModel = ossUploadComponent.upload(file, cid);
            // A failed upload returns the default result rather than one carrying extraModel,
            // although extraModel already holds the equipIssueId.
            if (fileModel == null) {
                return new LiteArchiveFileResult();
            }
            fileId = String.valueOf(fileModel.getId());
        }
        else {
            fileId = dataTypeForArchive.getCredentialFileId();
        }

        return new LiteArchiveFileResult(fileId, 1, extraModel);
    }


    /**
     * 生成档案4-岗位配备的个人防护用品汇总表附件
     *
     * @param dataTypeForArchive 个人防护用品发放记录
     * @param fileItem410        已有的410附件
     * @param forceUpdateFile    强制更新附件
     * @return
     */
    public String generate410FileId(ProtectEquipIssueRecord dataTypeForArchive, LiteArchiveFileItem fileItem410,
                                    Boolean forceUpdateFile) {

        // A null record or a forceUpdateFile of FALSE gives null. A null forceUpdateFile allows
        // reuse of a newer item; TRUE always regenerates.
        if(Objects.isNull(dataTypeForArchive) || Objects.equals(forceUpdateFile,Boolean.FALSE)) {
            return null;
        }

        String fileId = null;
        if (Objects.equals(dataTypeForArchive.getReportType(), 1)) {


            if (forceUpdateFile == null && fileItem410 != null && fileItem410.getUpdateDate() != null
                    && dataTypeForArchive.getUpdateDate() != null) {
                if (fileItem410.getUpdateDate().getTime() > dataTypeForArchive.getUpdateDate().getTime()) {
                    return fileItem410.getFileIds();
                }
            }

            // An empty detail list gives null, and the batch caller still marks 410 FULL because
            // the record exists.
            List<Doc4042WorkRoleHarmFactorShieldEquipVO> resultList = protectEquipIssueRecordDetailService.getDataListForArchive(dataTypeForArchive.getId());
            if (CollUtil.isEmpty(resultList)) {
                return null;
            }
            Map<String, Object> dataMap = new HashMap<>();

            dataMap.put(HarmFactorTestArchiveDataMapKeyEnum.touchSummary.name(), resultList);

            File f = new File(
                    getTempDir() +
                            "岗位配备的个人防护用品汇总表.doc");
            File file = Java2WordGeneratorTemp.createDoc(dataMap, "liteachive/litedoc4/4042.ftl",
                    f.getAbsolutePath());
            logger.debug("上传文件名:" + file.getName());
            SysFileModel fileModel = ossUploadComponent.upload(file, dataTypeForArchive.getCid());
            if (fileModel == null) {
                return null;
            }
            fileId = String.valueOf(fileModel.getId());
        }
        else {
            // Report types other than 1 pass the record's credential file id straight through; the
            // existing-item and forceUpdateFile reuse rules do not apply to them.
            fileId = dataTypeForArchive.getCredentialFileId();
        }
        return fileId;
    }


    /**
     * 获取车间\岗位的设备 可能产生职业病危害因素的设备列表
     */
    @Deprecated
    private List<DeviceMaterialHarm> deviceList(Long cid) {
        // Loads every device of the company in one page of Integer.MAX_VALUE rows. Only devices
        // with isHarm TRUE are kept, so a null isHarm counts as not harmful.
        JqGridParam param = new JqGridParam();
        param.setCid(cid);
        param.setPage(1);
        param.setRows(Integer.MAX_VALUE);
        List<DeviceListView> list = deviceListViewService.getDeviceInfoItemList(param).getList();
        Map<Long, DeviceListView> deviceIdToObjMap = new HashMap<>();
        if (list == null || list.isEmpty()) {
            return Collections.emptyList();
        }
        List<Long> deviceIds = new LinkedList<>();
        for (DeviceListView deviceListView : list) {
            if (!Boolean.TRUE.equals(deviceListView.getIsHarm())) {
                continue;
            }
            deviceIds.add(deviceListView.getId());
            deviceIdToObjMap.put(deviceListView.getId(), deviceListView);
        }
        Map<Long, String> deviceIdToHarmNameMap = deviceIdToHarmNameMap(deviceIds);
        Map<Long, String> deviceIdToWorkNameMap = deviceIdToWorkNameMap(deviceIds);

        List<DeviceMaterialHarm> deviceList = new LinkedList<>();
        // Iterates the harm-name map, so a harmful device with no named harm factor is left out of
        // the result.
        for (Map.Entry<Long, String> entry : deviceIdToHarmNameMap.entrySet()) {
            Long dId = entry.getKey();
            DeviceListView deviceListView = deviceIdToObjMap.get(dId);
            if (deviceListView == null) {
                continue;
            }
            DeviceMaterialHarm harm = new DeviceMaterialHarm();
            harm.setType(1);
            harm.setName(deviceListView.getDeviceName());
            harm.setId(dId);
            harm.setHarmNames(entry.getValue());
            harm.setCreateDate(deviceListView.getCreateDate());
            String workName = deviceIdToWorkNameMap.get(dId);
            if (workName == null) {
                workName = "";
            }
            String useareaName = deviceListView.getUseareaname();
            if (useareaName == null) {
                useareaName = "";
            }

            // Joins work names and use area with a space even when either is empty; e.g. work name
            // "A" and no area give "A ". Providers are joined the same way below.
            harm.setAreaOrWorkName(workName + " " + useareaName);
            String manufacturer = deviceListView.getManufacturer();
            String supplier = deviceListView.getSupplier();
            if (manufacturer == null) {
                manufacturer = "";
            }
            if (supplier == null) {
                supplier = "";
            }
            harm.setProviderNames(manufacturer + " " + supplier);
            deviceList.add(harm);
        }
        return deviceList;
    }

    /**
     * 设备id到危害因素名的映射
     */
    @Deprecated
    private Map<Long, String> deviceIdToHarmNameMap(List<Long> deviceIds) {
        List<DeviceHarmfactor> harmList = deviceHarmfactorService.getListByDeviceIds(deviceIds);
        Map<Long, String> deviceIdToHarmNameMap = new HashMap<>();
        // Builds a comma-joined list per device, skipping empty names. Duplicates are found with
        // String.contains, so a name that is a substring of one already listed, such as "ben"
        // after "benzene", is skipped too.
        for (DeviceHarmfactor deviceHarmfactor : harmList) {
            String harmName = deviceHarmfactor.getHarmName();
            if (harmName == null || harmName.isEmpty()) {
                continue;
            }
            Long dId = deviceHarmfactor.getDeviceId();
            String harms = deviceIdToHarmNameMap.get(dId);
            if (harms == null) {
                harms = harmName;
                deviceIdToHarmNameMap.put(dId, harms);
            } else if (!harms.contains(harmName)) {
                deviceIdToHarmNameMap.put(dId, harms + "," + harmName);
            }
        }
        return deviceIdToHarmNameMap;
    }

    /**
     * 设备id到设备使用岗位的映射
     */
    @Deprecated
    private Map<Long, String> deviceIdToWorkNameMap(List<Long> deviceIds) {
        List<DeviceWorkrole> wroklist = deviceWorkroleService.getListByDeviceIds(deviceIds);
        Map<Long, String> deviceIdToWorkNameMap = new HashMap<>();
        for (DeviceWorkrole deviceWorkrole : wroklist) {
            Long dId = deviceWorkrole.getDeviceId();
            String workName = deviceWorkrole.getWorkName();
            // Entries lacking a device id or a work name are ignored. The same substring-based
            // deduplication as the harm-name map applies.
            if (dId == null || workName == null || workName.isEmpty()) {
                continue;
            }
            String workNames = deviceIdToWorkNameMap.get(dId);
            if (workNames == null) {
                deviceIdToWorkNameMap.put(dId, workName);
            } else if (!workNames.contains(workName)) {
                deviceIdToWorkNameMap.put(dId, workNames + "," + workName);
            }
        }
        return deviceIdToWorkNameMap;
    }

    /**
     * 生成可能产生职业病危害的设备、材料一览表Word附件
     */
    @Deprecated
    private String doCrateDeviceHarmFile(Long cid, List<DeviceMaterialHarm> deviceList,
                                         List<DeviceMaterialHarm> materialList) {
        Map<String, Object> dataMap = new HashMap<>();
        List<DeviceMaterialHarm> dataList = new LinkedList<>();
        dataList.addAll(materialList);
        // The rows go under the dataList key that the 403 template reads.
        dataMap.put("dataList", dataList);

        logger.debug("LiteArchiveFileItemServiceImpl::可能产生职业病危害的设备、材料（化学品）一览表-数据大小:{}", dataList.size());

        // The path is relative, so it resolves against the process working directory, not the
        // getTempDir folder.
        File f = new File("可能产生职业病危害的设备、材料（化学品）一览表.doc");
        File file = Java2WordGeneratorTemp.createDoc(dataMap, "liteachive/litedoc4/403.ftl", f.getAbsolutePath());
        logger.debug("上传文件名:" + file.getName());
        SysFileModel fileModel = ossUploadComponent.upload(file, cid);
        // An upload without a result returns an empty string. The local file is deleted only after
        // an upload result is received.
        if (fileModel == null) {
            return "";
        }

        f.delete();
        return String.valueOf(fileModel.getId());
    }
}
