/*
 * Builds the per-staff lite-archive file items. It renders Word documents from FreeMarker
 * templates, uploads them to object storage, and records file items marked FULL or UNFULL. Three
 * entry points feed this: createLiteArchive handles one archive, createLiteArchiveList handles a
 * batch that shares one cid, and addOrUpdateArchiveList dispatches to the addOrUpdate601L, 602L
 * and 603L builders. Those builders return unsaved items, which are then written in one batch
 * append. generaFile writes each document under a timestamped, randomised folder before uploading
 * it. getDoc6WorkPlaceTestResult assembles per-workstation tables of protective equipment and
 * harmful-factor check results from local services and the remote Dubbo check-plan and
 * check-result services.
 */
package cn.belrilia.modules.health.service.litearchive.imp;

import cn.belrilia.common.freemarker.OutPutDocStr;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.Java2WordGeneratorTemp;
import cn.belrilia.common.util.RandomGenerator;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.ZipCompressorUtil;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.component.OssUploadComponent;
import cn.belrilia.modules.health.component.litearchive.LiteArchiveFileDataDir;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffDocInfoVo;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileItem;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFilePersonal;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorWorkSource;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldWorkRelation;
import cn.belrilia.modules.health.enums.archive.ArchiveFilteItemDataStateEnum;
import cn.belrilia.modules.health.enums.archive.PersonalHarmFactorArchiveDataMapKeyEnum;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.enums.reform.ReformStatusEnum;
import cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffWorkRoleService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveFileItemService;
import cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalStaffCheckInfoService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.service.work.shield.IShieldEquipRuleService;
import cn.belrilia.modules.health.vo.archive.Doc6WorkPlaceHarmFactor;
import cn.belrilia.modules.health.vo.archive.Doc6WorkPlaceHarmFactorCheckPlan;
import cn.belrilia.modules.health.vo.archive.Doc6WorkPlaceHarmFactorResult;
import cn.belrilia.modules.health.vo.archive.Doc6WorkPlaceHarmFactorValue;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.services.hfi.api.model.list.CheckPlanListParam;
import cn.belrilia.services.hfi.api.model.result.ResultUtils;
import cn.belrilia.services.hfi.api.pojo.vo.HarmFactorCheckResultVo;
import cn.belrilia.services.hfi.api.service.ICheckPlanService;
import cn.belrilia.services.hfi.api.service.ICheckResultService;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;

import freemarker.template.Configuration;
import freemarker.template.DefaultObjectWrapper;
import freemarker.template.Template;
import freemarker.template.TemplateExceptionHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.MapUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * Spring singleton with no per-call state in its fields, so every method works only from its
 * arguments and the injected services.
 */
@Component
public class Doc6GenerateLiteArchiveFile {

    private Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Only the exact string "true" selects the real-time harmful-factor query in
     * getDoc6WorkPlaceTestResult; any other value selects the archived query.
     */
    @Value("${isActualize}")
    private String isActualize;

    /**
     * Optional and lazily injected. The per-archive paths (doCreateFileItemList and
     * createLiteArchiveList) write through this reference, while addOrUpdateArchiveList writes
     * through liteArchiveFileItemService.
     */
    @Autowired(required = false)
    @Lazy
    ILiteArchiveFileItemService fileItemService;

    @Autowired
    private OssUploadComponent ossUploadComponent;

    @Autowired
    private IStaffInfoService staffInfoService;

    @Autowired
    private IHarmfactorWorkService harmfactorWorkService;

    @Autowired
    private IShieldEquipRuleService shieldEquipRuleService;

    @Autowired
    private IStaffWorkRoleService staffWorkRoleService;

    /**
     * Remote service: getDetailById is called once per check plan in the workstation report, and
     * selectCheckPlanList is called once per batch in addOrUpdate602L.
     */
    @DubboReference
    ICheckPlanService checkPlanService;

    /**
     * Remote service queried at two levels: once per check plan for its summary rows, then once
     * per summary row's result number for the detail values.
     */
    @DubboReference
    ICheckResultService checkResultService;

    @Autowired
    IOccupationalRiskFactorsService occupationalRiskFactorsService;

    @Autowired
    ILiteArchiveFileItemService liteArchiveFileItemService;

    @Autowired
    IReformItemBasicService reformItemBasicService;

    @Autowired
    IPhcPhysicalStaffCheckInfoService checkInfoService;

    /**
     * Supplies the root folder under which generaFile and generaFile2 write rendered documents.
     */
    @Autowired
    private LiteArchiveFileDataDir dataDir;


    /**
     * 封装mapData
     */
    private Map<String, Object> getLiteDocData(Long cid, Long staffId) {

        // The map gets a single entry under the staffInfo enum name; its value can be null, and
        // callers test the extracted value rather than the map.
        Map<String, Object> dataMap = new HashMap<>();
        StaffDocInfoVo staffVo=     staffInfoService.getStaffDocInfoVoByStaffIdNew(staffId,cid);
        dataMap.put(PersonalHarmFactorArchiveDataMapKeyEnum.staffInfo.name(), staffVo);

        return dataMap;
    }

    /**
     * 新增轻量化档案
     */
    private List<LiteArchiveFileItem> doCreateFileItemList(LiteArchiveFilePersonal archive) {

        // Staff info is loaded first because every later step reads the StaffDocInfoVo out of this
        // map.
        Long cid = archive.getCid();
        Map<String, Object> dataMap = getLiteDocData(cid, archive.getStaffId());

        String staffName = archive.getStaffName();

        //1、个人信息卡
        StaffDocInfoVo staffVo = (StaffDocInfoVo) dataMap.get(PersonalHarmFactorArchiveDataMapKeyEnum.staffInfo.name());
        // Without a staff record no information card is rendered, and the 603L state is decided
        // only by the reform-data check further down.
        if (staffVo != null) {
            // Renders phcFile.ftl with the staff map and uploads the result under the archive's
            // cid; a null return means nothing was generated.
            SysFileModel file = this.generaFile("个人信息卡(" + staffName + ").doc", dataMap, "liteachive/litedoc6/phcFile.ftl", cid);
            if (file != null) {
                // Old items are removed only once a new card exists, so removal always runs
                // together with appending a replacement.
                fileItemService.removeOldFromSystem(archive.getId());
                // The uploaded file id is stored as both the file ids and the reference file ids
                // of the 601L item.
                fileItemService.appendFilesNotUpdateState(archive.getId(), 601L, file.getId().toString(), file.getId().toString(), ArchiveFilteItemDataStateEnum.FULL);
            }

            //2、上岗前职业健康检查报告、职业病诊疗等资料
            if (staffVo.getCheckNum() != null && staffVo.getCheckNum() > 0 && StringUtils.isNotEmpty(staffVo.getIdCard())) {

                // The check record is matched by ID card within the same cid; its id is written
                // onto the staff object so the condition that follows can see it.
                PhcPhysicalStaffCheckInfo checkInfo = checkInfoService.getPhcPhysicalStaffCheckInfoByCardId(staffVo.getIdCard(), cid);
                if (checkInfo != null) {
                    staffVo.setStaffCheckInfoV3221(checkInfo.getId().toString());
                }
            }
        }


        //2、上岗前职业健康检查报告、职业病诊疗等资料
        if (staffVo != null && staffVo.getCheckNum() != null && staffVo.getCheckNum() > 0 && StringUtils.isNotEmpty(staffVo.getStaffCheckInfoV3221())) {
            // FULL requires a positive check count and a check record id on the staff object,
            // which is either set just above or already carried by the loaded record.
            fileItemService.appendFilesNotUpdateState(archive.getId(), 603L, null, null, ArchiveFilteItemDataStateEnum.FULL);

        }else {
            //判断有没有体检复检数据
            List<ReformItemBasic> archiveData = reformItemBasicService.getArchiveData(cid, ReformGenerationSourceEnum.TJ);
            if (CollectionUtils.isNotEmpty(archiveData)) {
                // Only the existence of an item whose status equals ReformStatusEnum.WC's value
                // matters; findFirst stops at the first match.
                ReformItemBasic finish = archiveData.stream().filter(item -> item.getStatus().equals(ReformStatusEnum.WC.getValue())).findFirst().orElse(null);
                if (finish != null) {
                    fileItemService.appendFilesNotUpdateState(archive.getId(), 603L, null, null, ArchiveFilteItemDataStateEnum.FULL);
                }else {
                    fileItemService.appendFilesNotUpdateState(archive.getId(), 603L, null, null, ArchiveFilteItemDataStateEnum.UNFULL);
                }
            }else {
                // With no TJ reform data at all, the 603L item stays UNFULL.
                fileItemService.appendFilesNotUpdateState(archive.getId(), 603L, null, null, ArchiveFilteItemDataStateEnum.UNFULL);
            }
        }

        // Callers ignore this return value; all effects are the item-service writes above.
        return null;
    }

    /**
     * @param fileName             参数:生成的文件名
     * @param dataMap              参数
     * @param fileTemplate         参数1:freemarker模板样式,一般只需修改中文部分
     * @param cid                  参数
     */
    private SysFileModel generaFile(String fileName, Map<String, Object> dataMap, String fileTemplate, Long cid) {
        // An empty map yields null, which callers read as no file. A map holding the staffInfo key
        // passes even when its value is null.
        if (MapUtils.isEmpty(dataMap)) {
            return null;
        }
        String tempDir = dataDir.getArchivePath() + File.separator;//文档产生的路径
        String randomString = RandomGenerator.getRandomString(4);
        // The path becomes archivePath, then a 14-digit timestamp folder, then a 4-character
        // random folder, then the file name. Two calls in the same second therefore differ by the
        // random folder, and identical staff names do not overwrite each other.
        tempDir += DateUtils.format(new Date(), "yyyyMMddHHmmss") + File.separator + randomString + File.separator;
        File targetFile1 = new File(tempDir + fileName);
        // Renders dataMap through the template into the target path and returns the written file
        // for upload.
        File docFile1 = Java2WordGeneratorTemp.createDoc(dataMap, fileTemplate, targetFile1.getAbsolutePath());
        // Upload happens under cid; the returned model's id is what callers store on the file
        // items.
        return ossUploadComponent.upload(docFile1, cid);
    }

    /**
     * @param fileName             参数:生成的文件名
     * @param dataMap              参数
     * @param fileTemplate         参数1:freemarker模板样式,一般只需修改中文部分
     * @param cid                  参数
     */
    public  File generaFile2(String fileName, Map<String, Object> dataMap, String fileTemplate,Long cid) {
        // Same path scheme as generaFile, but returns the local rendered file without uploading
        // it.
        if (MapUtils.isEmpty(dataMap)) {
            return null;
        }
        String tempDir = dataDir.getArchivePath() + File.separator;//文档产生的路径
        String randomString = RandomGenerator.getRandomString(4);
        tempDir += DateUtils.format(new Date(), "yyyyMMddHHmmss") + File.separator + randomString + File.separator;
        File targetFile1 = new File(tempDir + fileName);
        return Java2WordGeneratorTemp.createDoc(dataMap, fileTemplate, targetFile1.getAbsolutePath());
    }


    /**
     * Renders a classpath template into a temporary .doc file. templatePath is resolved relative
     * to this class, and the file is deleted when the JVM exits, so callers must consume it before
     * then.
     */
    public File createDocFile(Map<?, ?> dataMap, String templateName, String templatePath, String fileName) {

        Configuration configuration = new Configuration();
        File f = null;
        try {
            // File.createTempFile rejects a prefix shorter than three characters with
            // IllegalArgumentException, so fileName needs at least three characters.
            f = File.createTempFile(fileName, ".doc");
            f.deleteOnExit();
            configuration.setDefaultEncoding("UTF-8");
            configuration.setClassForTemplateLoading(this.getClass(), templatePath);
            configuration.setObjectWrapper(new DefaultObjectWrapper());
            // With the ignore handler, template errors are skipped and rendering continues, so bad
            // or missing values produce incomplete output rather than an exception.
            configuration.setTemplateExceptionHandler(TemplateExceptionHandler.IGNORE_HANDLER);
            // Makes outPutDocStr callable from every template loaded by this configuration.
            configuration.setSharedVariable("outPutDocStr", new OutPutDocStr());
            Template t = configuration.getTemplate(templateName, "UTF-8");
            if (t == null) {
                throw new RuntimeException("模板不存在!");
            }
            // 这个地方不能使用FileWriter因为需要指定编码类型否则生成的Word文档会因为有无法识别的编码而无法打开
            Writer w = new OutputStreamWriter(new FileOutputStream(f), "utf-8");
            t.process(dataMap, w);
            w.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure, including template lookup or I/O, reaches callers as an unchecked
            // RuntimeException wrapping the cause.
            throw new RuntimeException(ex);
        }
        return f;
    }

    private SysFileModel RarFile(List<SysFileModel> files, Long cid) {
        // Works under a timestamp/random folder in java.io.tmpdir rather than the archive data
        // directory.
        String tempDir = System.getProperty("java.io.tmpdir") + File.separator;//文档产生的路径
        String randomString = RandomGenerator.getRandomString(4);
        tempDir += DateUtils.format(new Date(), "yyyyMMddHHmmss") + File.separator + randomString + File.separator;
        // A null list skips the download, and the zip is built from whatever the folder contains.
        if (files != null) {
            //下载文件到临时目录
            ossUploadComponent.downLoadFile(files, tempDir);
        }

        // The zip path is this name plus .zip, so the archive file is placed inside tempDir.
        String subTargetDir = tempDir + File.separator + "历次职业健康体检报告、职业病诊疗等资料";

        String zip = subTargetDir + ".zip";
        ZipCompressorUtil zipCompressorUtil = new ZipCompressorUtil(zip);
        //生成压缩包
        zipCompressorUtil.compressExe(tempDir);
        File sub_zipFile = new File(zip);
        // The compressed file is uploaded under cid, and its model is returned.
        return ossUploadComponent.upload(sub_zipFile, cid);
    }


    /**
     * 按工位查询历次工作场所有害因素检测结果
     */
    private List<Doc6WorkPlaceHarmFactor> getDoc6WorkPlaceTestResult(Long staffId) {
        /**
         *
         * 查询所有“生成工位”的档案，每个工位生成一个表
         */
        List<Doc6WorkPlaceHarmFactor> list = new ArrayList<>();
        // Roles arrive ordered by begin time, so the returned tables follow the staff's
        // workstation history in that order.
        List<StaffWorkRole> localHistories = staffWorkRoleService.getLocalStaffWorkRolesByStaffIdOrderByBeginTime(staffId);
        for (StaffWorkRole role : localHistories) {
            // A role without a workstation id produces no table at all.
            if (role.getWorkRoleId() == null) {
                continue;
            }
            Doc6WorkPlaceHarmFactor data = new Doc6WorkPlaceHarmFactor();
            data.setWorkPlace(role.getWorkRoleInfo().getWorkName());
            String protectiveArticles = "";
            // Equipment is read before an open role's leave time is replaced below, so a role
            // still in progress passes a null leave time here.
            List<ShieldWorkRelation> infos = shieldEquipRuleService.getHistoryShieldInfosByWorkId(role.getWorkRoleInfo().getId(), role.getCid(), role.getLeaveTime());
            if (infos != null && !infos.isEmpty()) {
                for (int i = 0; i < infos.size(); i++) {
                    // Builds "name—desc" entries joined by commas with none trailing. For example,
                    // A with desc "x" followed by B without desc gives "A—x,B".
                    protectiveArticles += infos.get(i).getDetailName();
                    if (StringUtils.isNotEmpty(infos.get(i).getShieldDesc())) {
                        protectiveArticles += "—" + infos.get(i).getShieldDesc();
                    }
                    if (i != infos.size() - 1) {
                        protectiveArticles += ",";
                    }
                }
            }
            data.setProtectiveArticles(protectiveArticles);
            //有害因素归档的数据
            /**
             * 此处工位检索，有一个特殊就是人员同一个工位，如果结束时间为空，那直接结束时间就是当前时间
             */
            if (role.getLeaveTime() == null) {
                role.setLeaveTime(new Date());
            }

            List<HarmfactorWorkSource> factorList = new ArrayList<>();
            //是否是实时的，true实时，false归档
            if ("true".equals(isActualize)) {
                factorList = harmfactorWorkService.getActualizeArchiveHarmfactorByWork(role.getCid(), role.getWorkRoleId(), role.getLeaveTime());
            } else {
                factorList = harmfactorWorkService.getArchiveHarmfactorByWork(role.getCid(), role.getWorkRoleId(), role.getLeaveTime());
            }
            if (factorList != null && factorList.size() > 0) {
                // Groups rows by check plan id into index-aligned lists. Rows (plan 5, harm 1,
                // source a), (plan 5, harm 2, source b) and (plan 7, harm 1, source c) give
                // {5:[1,2], 7:[1]} and {5:[a,b], 7:[c]}. A null plan id becomes its own key and is
                // skipped below.
                Map<Long, List<Long>> hcMap = new HashMap<>();//检测计划对应的有害因素关系
                Map<Long, List<String>> hcHarmSourcesMap = new HashMap<>();//检测计划对应的有害因素关联的危害因素关系
                for (HarmfactorWorkSource harm : factorList) {
                    if (hcMap.get(harm.getCheckPlanId()) == null) {
                        hcMap.put(harm.getCheckPlanId(), new ArrayList<Long>());
                    }
                    if (hcHarmSourcesMap.get(harm.getCheckPlanId()) == null) {
                        hcHarmSourcesMap.put(harm.getCheckPlanId(), new ArrayList<String>());
                    }
                    hcMap.get(harm.getCheckPlanId()).add(harm.getHarmId());
                    hcHarmSourcesMap.get(harm.getCheckPlanId()).add(harm.getHazardSource());
                }
                // Counts non-null plan ids, which is the number of plan sub-tables for this
                // workstation; HashMap iteration gives the plans no defined order.
                int lineNum = 0;
                List<Doc6WorkPlaceHarmFactorCheckPlan> checkPlanList = new ArrayList<>();
                for (Long key : hcMap.keySet()) {
                    if (key != null) {
                        lineNum++;
                        List<Long> harms = hcMap.get(key);
                        List<String> source = hcHarmSourcesMap.get(key);
                        Doc6WorkPlaceHarmFactorCheckPlan plan = new Doc6WorkPlaceHarmFactorCheckPlan();
                        plan.setCheckPlanId(key);
                        // A null detail leaves the organisation and test time of this plan unset.
                        CheckPlan check = checkPlanService.getDetailById(key);
                        // 设置检测机构和检测时间
                        if (check != null) {
                            plan.setTestOrganization(check.getThirdOrgName());
                            if (check.getThirdOrgName() == null && check.getCheckFrom() != null  && check.getCheckFrom().equals(1)) {
                                Long thirdOrgId = check.getThirdOrgId();
                            }
                            // The test time is set only when both dates exist, formatted as begin
                            // "到" end in yyyy-MM-dd.
                            if (check.getCheckDateBegin() != null && check.getCheckDateEnd() != null) {
                               DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
                               plan.setTestTime(check.getCheckDateBegin().format(formatter) + "到" + check.getCheckDateEnd().format(formatter));
                            }
                        }
                        List<Doc6WorkPlaceHarmFactorResult> resultList = new ArrayList<>();
                        // Harm ids and hazard sources are sent as the parallel lists built above
                        // for this plan.
                        List<HarmFactorCheckResultVo> harmList = checkResultService.queryHarmFactorByCheckAndHarms(key, harms, source);
                        /**
                         * 这里查询有害因素名字
                         */
                        if (harmList != null && harmList.size() > 0) {
                            plan.setLineNum(harmList.size());
                            for (HarmFactorCheckResultVo vo : harmList) {
                                Doc6WorkPlaceHarmFactorResult result = new Doc6WorkPlaceHarmFactorResult();
                                // The summary row's checkValue holds the harm factor id, which is
                                // parsed to look up the factor's Chinese name.
                                Long harmId = Long.parseLong(vo.getCheckValue());
                                result.setHarmFactorName(occupationalRiskFactorsService.getById(harmId).getNameCh());
                                List<Doc6WorkPlaceHarmFactorValue> values = new ArrayList<>();

                                // Each detail row of this result number becomes one value line of
                                // the factor.
                                List<HarmFactorCheckResultVo> valueList = checkResultService.queryHarmFactorByResultNo(vo.getResultNo());
                                for (HarmFactorCheckResultVo value : valueList) {
                                    Doc6WorkPlaceHarmFactorValue harmData = new Doc6WorkPlaceHarmFactorValue();
                                    // Type 1 shows the literal value; any other type shows a range
                                    // string built by ResultUtils.getRange from the range type,
                                    // minimum and maximum.
                                    if (value.getCheckValueType() == 1) {
                                        harmData.setResult(value.getCheckValue());
                                        if (value.getUnit() != null) {
                                            // The unit label is "target(unit)", so target TWA with
                                            // unit mg/m3 becomes "TWA(mg/m3)". A null unit leaves
                                            // just the target name.
                                            harmData.setUnit(value.getTargetName() + "(" + value.getUnit() + ")");
                                        } else {
                                            harmData.setUnit(value.getTargetName());
                                        }
                                    } else {
                                        String range = ResultUtils.getRange(value.getCheckValueRangeType(), value.getCheckValueMin(), value.getCheckValueMax());
                                        harmData.setResult(range);
                                        if (value.getUnit() != null) {
                                            harmData.setUnit(value.getTargetName() + "(" + value.getUnit() + ")");
                                        } else {
                                            harmData.setUnit(value.getTargetName());
                                        }
                                    }
                                    values.add(harmData);
                                }
                                result.setList(values);
                                resultList.add(result);
                            }
                        }
                        // Set after the loop, this final value equals the number of factor
                        // results, and is 0 when the plan returned none.
                        plan.setLineNum(resultList.size());
                        plan.setResultList(resultList);
                        checkPlanList.add(plan);
                    }
                }
                data.setLineNum(lineNum);
                data.setCheckPlanList(checkPlanList);
            } else {
                // A workstation with no harmful factors still yields a table, carrying its
                // protective equipment and a line count of 0.
                data.setLineNum(0);
            }
            list.add(data);
        }
        return list;
    }

    @Transactional(readOnly = false)
    public void createLiteArchive(LiteArchiveFilePersonal archive) {
        // The transaction applies only when this method is invoked through the Spring proxy.
        this.doCreateFileItemList(archive);
    }

    /**
     * 批量新增轻量化档案
     */
    @Transactional
    public void createLiteArchiveList(List<LiteArchiveFilePersonal> personalList) {
        // The first element's cid drives both bulk queries, so the batch is expected to share one
        // cid; a null first entry or cid returns without work.
        if (CollectionUtils.isEmpty(personalList) || personalList.get(0) == null || personalList.get(0).getCid() == null) {
            return;
        }

        List<Long> collect = personalList.parallelStream().map(LiteArchiveFilePersonal::getStaffId).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(collect)) {
            return;
        }

        // Staff info and TJ reform data are each fetched once and reused for every archive in the
        // batch.
        List<StaffDocInfoVo> staffVoList = staffInfoService.getStaffDocInfoVoByStaffIdNewList(collect, personalList.get(0).getCid());
        List<ReformItemBasic> archiveData = reformItemBasicService.getArchiveData(personalList.get(0).getCid(), ReformGenerationSourceEnum.TJ);
        // Keyed by staff id; duplicate ids keep the later entry, and null records or ids are
        // dropped.
        Map<Long, StaffDocInfoVo> staffDocInfoVoMap = staffVoList.parallelStream().filter(item -> item != null && item.getStaffInfoId() != null).collect(Collectors.toMap(StaffDocInfoVo::getStaffInfoId, Function.identity(), (k1, k2) -> k2));


        for (LiteArchiveFilePersonal archive : personalList) {
            Long cid = archive.getCid();
            Map<String, Object> dataMap = new HashMap<>();

            StaffDocInfoVo staffDocInfoVo = staffDocInfoVoMap.get(archive.getStaffId());
            // Staff missing from the bulk result get neither a 601L nor a 603L write.
            if (staffDocInfoVo == null) {
                continue;
            }

            dataMap.put(PersonalHarmFactorArchiveDataMapKeyEnum.staffInfo.name(), staffDocInfoVo);

            String staffName = archive.getStaffName();

            //1、个人信息卡
            StaffDocInfoVo staffVo = (StaffDocInfoVo) dataMap.get(PersonalHarmFactorArchiveDataMapKeyEnum.staffInfo.name());
            if (staffVo != null) {
                SysFileModel file = this.generaFile("个人信息卡(" + staffName + ").doc", dataMap, "liteachive/litedoc6/phcFile.ftl", cid);
                // Clearing the map does not affect staffVo, which is already held in a local
                // variable for the 603L check.
                dataMap.clear();
                if (file != null) {
                    // As in the single path, removal runs only when a new card was uploaded.
                    fileItemService.removeOldFromSystem(archive.getId());
                    fileItemService.appendFilesNotUpdateState(archive.getId(), 601L, file.getId().toString(), file.getId().toString(), ArchiveFilteItemDataStateEnum.FULL);
                }

                //2、上岗前职业健康检查报告、职业病诊疗等资料
                if (staffVo.getCheckNum() != null && staffVo.getCheckNum() > 0 && StringUtils.isNotEmpty(staffVo.getIdCard())) {
                    // Same ID-card lookup as the single path; the found id enables FULL in the
                    // check below.
                    PhcPhysicalStaffCheckInfo checkInfo = checkInfoService.getPhcPhysicalStaffCheckInfoByCardId(staffVo.getIdCard(), cid);
                    if (checkInfo != null) {
                        staffVo.setStaffCheckInfoV3221(checkInfo.getId().toString());
                    }
                }
            }

            //2、上岗前职业健康检查报告、职业病诊疗等资料
            if (staffVo != null && staffVo.getCheckNum() != null && staffVo.getCheckNum() > 0 && StringUtils.isNotEmpty(staffVo.getStaffCheckInfoV3221())) {
                // Positive check count plus a matched check id marks 603L FULL without consulting
                // reform data.
                fileItemService.appendFilesNotUpdateState(archive.getId(), 603L, null, null, ArchiveFilteItemDataStateEnum.FULL);

            }else {
                //判断有没有体检复检数据
                if (CollectionUtils.isNotEmpty(archiveData)) {
                    // Uses the batch-wide reform list, so every staff without a check id in this
                    // batch gets the same 603L result.
                    ReformItemBasic finish = archiveData.stream().filter(item -> item.getStatus().equals(ReformStatusEnum.WC.getValue())).findFirst().orElse(null);
                    if (finish != null) {
                        fileItemService.appendFilesNotUpdateState(archive.getId(), 603L, null, null, ArchiveFilteItemDataStateEnum.FULL);
                    }else {
                        fileItemService.appendFilesNotUpdateState(archive.getId(), 603L, null, null, ArchiveFilteItemDataStateEnum.UNFULL);
                    }
                }else {
                    fileItemService.appendFilesNotUpdateState(archive.getId(), 603L, null, null, ArchiveFilteItemDataStateEnum.UNFULL);
                }
            }
        }
    }

    /**
     * 批量新增或更新个人档案
     * @param archiveFilePersonals 个人档案
     * @param staffDocInfoVoMap 个人信息卡信息 cid-staffId
     * @param fileNameIdList 需要刷新哪些种类的文件
     */
    @Transactional
    public void addOrUpdateArchiveList(List<LiteArchiveFilePersonal> archiveFilePersonals, Map<Long, Map<Long, StaffDocInfoVo>> staffDocInfoVoMap, List<Long> fileNameIdList){
        // Archives that are null or lack a cid or staff id are dropped before any work;
        // fileNameIdList must be non-null because it is queried directly.
        List<LiteArchiveFilePersonal> personalList = archiveFilePersonals.stream().filter(item -> item != null && item.getCid() != null && item.getStaffId() != null).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(personalList)) {
            return;
        }
        // Staff info is loaded only when the caller passed none and 601L or 603L is requested. The
        // query is grouped as cid to staff ids, so batches may mix companies.
        if (MapUtils.isEmpty(staffDocInfoVoMap) && (fileNameIdList.contains(601L) || fileNameIdList.contains(603L))) {
            //创建批量查询个人信息卡信息条件
            Map<Long, List<Long>> cidAndStaffIdListMap = personalList.stream().collect(Collectors.groupingBy(LiteArchiveFilePersonal::getCid, Collectors.mapping(LiteArchiveFilePersonal::getStaffId, Collectors.toList())));
            //查询个人信息卡信息,并更新到map
            staffDocInfoVoMap = staffInfoService.getStaffDocInfoVoMap(cidAndStaffIdListMap);
        }

        List<LiteArchiveFileItem> list = new ArrayList<>();

        //刷新文件1(个人信息卡)
        if (fileNameIdList.contains(601L)) {
            // Items are generated first so the removal call can be keyed by the freshly built 601L
            // items.
            List<LiteArchiveFileItem> items = addOrUpdate601L(personalList, staffDocInfoVoMap);
            list.addAll(items);
            // Removal runs before the single batch append at the end of this method.
            liteArchiveFileItemService.batchRemoveOldFromSystem(items);
        }

        //刷新文件2(上岗前岗位职业健康检查)
        if (fileNameIdList.contains(602L)) {
            // 602L items are added without any removal call beforehand.
            List<LiteArchiveFileItem> items = addOrUpdate602L(personalList);
            list.addAll(items);
        }

        //刷新文件3(上岗前职业健康检查报告、职业病诊疗、复检完成资料)
        if (fileNameIdList.contains(603L)) {
            List<LiteArchiveFileItem> items = addOrUpdate603L(personalList);
            list.addAll(items);
        }

        //批量新增个人档案文件数据
        liteArchiveFileItemService.batchAppendFileItem(list);
    }


    /**
     * 文件1(个人信息卡): 初始化或者更新个人档案
     * @param personalList 档案人员列表
     */
    public List<LiteArchiveFileItem> addOrUpdate601L(List<LiteArchiveFilePersonal> personalList, Map<Long, Map<Long, StaffDocInfoVo>> staffDocInfoVoMap) {
        List<LiteArchiveFileItem> appendFileItemList = new ArrayList<>();
        for (LiteArchiveFilePersonal personal : personalList) {
            Long cid = personal.getCid();
            Long staffId = personal.getStaffId();

            // Staff absent from the nested cid to staff map are skipped and get no 601L item.
            if (staffDocInfoVoMap.get(cid) == null || staffDocInfoVoMap.get(cid).get(staffId) == null) {
                continue;
            }
            StaffDocInfoVo staffDocInfoVo = staffDocInfoVoMap.get(cid).get(staffId);

            Map<String, Object> infoMap = new HashMap<>();
            infoMap.put(PersonalHarmFactorArchiveDataMapKeyEnum.staffInfo.name(), staffDocInfoVo);
            //1、个人信息卡
            SysFileModel file = this.generaFile("个人信息卡(" + staffDocInfoVo.getRealName() + ").doc", infoMap, "liteachive/litedoc6/phcFile.ftl", cid);
            if (file != null) {
                //准备批量新增的档案数据
                appendFileItemList.add(new LiteArchiveFileItem().setLiteArchiveId(personal.getId()).setFileNameId(601L).setFileIds(file.getId().toString()).setReferFileIds(file.getId().toString()).setDataState(ArchiveFilteItemDataStateEnum.FULL.getValue()).setHgDataState(ArchiveFilteItemDataStateEnum.FULL.getValue()).setUpdateBy(personal.getUpdateBy()));
            }
        }
        return appendFileItemList;
    }

    /**
     * 文件2(上岗前岗位职业健康检查): 初始化或者更新个人档案
     * @param personalList 档案人员列表
     */
    public List<LiteArchiveFileItem> addOrUpdate602L(List<LiteArchiveFilePersonal> personalList) {
        // Collects the cids of all archives (duplicates included) for one remote plan query.
        List<Long> cidList = personalList.stream().map(LiteArchiveFilePersonal::getCid).collect(Collectors.toList());
        //批量查询所有检测计划
        Map<Long, CheckPlan> checkPlanMap = checkPlanService.selectCheckPlanList(new CheckPlanListParam().setCids(cidList)).stream().filter(item -> item != null && item.getCheckDateBegin() != null)
                .collect(Collectors.toMap(CheckPlan::getCid, Function.identity(), (k1, k2) -> k1.getCheckDateBegin().isAfter(k2.getCheckDateBegin()) ? k1 : k2));

        List<LiteArchiveFileItem> appendFileItemList = new ArrayList<>();
        for (LiteArchiveFilePersonal personal : personalList) {
            Long cid = personal.getCid();

            // Archives whose cid has no dated check plan get no 602L item at all, rather than an
            // UNFULL one.
            if (checkPlanMap.get(cid) == null) {
                continue;
            }

            // The 602L item carries no file ids; both states are FULL.
            appendFileItemList.add(new LiteArchiveFileItem().setLiteArchiveId(personal.getId()).setFileNameId(602L).setDataState(ArchiveFilteItemDataStateEnum.FULL.getValue()).setHgDataState(ArchiveFilteItemDataStateEnum.FULL.getValue()).setUpdateBy(personal.getUpdateBy()));
        }
        return appendFileItemList;
    }

    /**
     * 文件3(上岗前职业健康检查报告、职业病诊疗、复检完成资料): 初始化或者更新个人档案
     * @param personalList 档案人员列表
     */
    public List<LiteArchiveFileItem> addOrUpdate603L(List<LiteArchiveFilePersonal> personalList) {
        List<Long> cidList = personalList.stream().map(LiteArchiveFilePersonal::getCid).collect(Collectors.toList());
        //批量查询个人体检复检数据
        Example reformExample = new Example(ReformItemBasic.class);
        // Matches reform items in these cids with the TJ source, status 3 or 4, and isValid true;
        // only the listed columns are selected.
        reformExample.createCriteria().andIn("cid",cidList).andEqualTo("generationSource", ReformGenerationSourceEnum.TJ).andIn("status",Arrays.asList(3,4)).andEqualTo("isValid",true);
        reformExample.selectProperties("id","cid","generationSource","findTime","updateDate");
        Map<Long, ReformItemBasic> reformMap = reformItemBasicService.getListByExample(reformExample).stream()
                .filter(item -> item != null && item.getUpdateDate() != null)
                .collect(Collectors.toMap(ReformItemBasic::getCid, Function.identity(), (k1, k2) -> k1.getUpdateDate().getTime() >= k2.getUpdateDate().getTime() ? k1 : k2));

        //批量查询旧体检数据
        Example phcPhysExample = new Example(PhcPhysicalStaffCheckInfo.class);
        phcPhysExample.createCriteria().andIn("cid",cidList).andEqualTo("isValid",true);
        // Valid check records are dropped when they lack a check time or ID card. They are then
        // grouped as cid, then ID card, then the latest record by check time, with ties keeping
        // the first.
        Map<Long, Map<String, PhcPhysicalStaffCheckInfo>> phcPhysMap = checkInfoService.getListByExample(phcPhysExample).stream().filter(item -> item != null && item.getCheckTime() != null && StringUtils.isNotEmpty(item.getIdcardCode()))
                .collect(Collectors.groupingBy(PhcPhysicalStaffCheckInfo::getCid, Collectors.toMap(PhcPhysicalStaffCheckInfo::getIdcardCode, Function.identity(), (k1, k2) -> k1.getCheckTime().getTime() >= k2.getCheckTime().getTime() ? k1 : k2)));

        List<LiteArchiveFileItem> appendFileItemList = new ArrayList<>();
        for (LiteArchiveFilePersonal personal : personalList) {
            Long cid = personal.getCid();
            // The ID card comes from the archive record, not from staff info, and must match the
            // check record's idcardCode exactly.
            String idCard = personal.getIdCard();

            //更新是否上传和数据完整状态
            Integer dataState = ArchiveFilteItemDataStateEnum.UNFULL.getValue();
            Integer hgDataState = ArchiveFilteItemDataStateEnum.UNFULL.getValue();
            //上传和数据完整状态二选一成立
            if (reformMap.get(cid) != null || (phcPhysMap.get(cid) != null && phcPhysMap.get(cid).get(idCard) != null)) {
                dataState = ArchiveFilteItemDataStateEnum.FULL.getValue();
            }
            //设置数据完整情况
            if (phcPhysMap.get(cid) != null && phcPhysMap.get(cid).get(idCard) != null) {
                PhcPhysicalStaffCheckInfo phcPhysicalStaffCheckInfo = phcPhysMap.get(cid).get(idCard);
                //查询是否是最近三年的体检数据
                if (DateUtils.getYear(phcPhysicalStaffCheckInfo.getCheckTime()) >= DateUtils.getYear(new Date()) - 2) {
                    hgDataState = ArchiveFilteItemDataStateEnum.FULL.getValue();
                }
            }
            //准备批量新增的档案数据
            appendFileItemList.add(new LiteArchiveFileItem().setLiteArchiveId(personal.getId()).setFileNameId(603L)
                    .setDataState(dataState).setHgDataState(hgDataState).setUpdateBy(personal.getUpdateBy()));

        }
        return appendFileItemList;
    }
}
