/*
 * Serves an archive's attachment rows, one LiteArchiveFileItem per archive and file-name id, over
 * Dubbo. Read paths load stored rows, let per-type setters fill needCollect, dataState, links and
 * hints, and finally attach file records fetched in one call. Write paths either append
 * comma-joined ids to a row, or recompute ids so computed values win while kept stored ids are
 * merged back, flagging dropped referenced files in the file service. Single-row writes are
 * serialized with Redisson locks. Regeneration dispatches archives by type to generator beans in
 * chunks of 1000, inline or on a pool.
 */
package cn.belrilia.modules.health.service.litearchive.imp;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.ListUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.core.util.NumberUtil;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.CommonUtil;
import cn.belrilia.common.util.SpringContextHolder;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.compliance.enums.ComplianceCodeEnum;
import cn.belrilia.modules.health.compliance.service.IBusinessDataUpdateRefreshService;
import cn.belrilia.modules.health.dao.litearchive.LiteArchiveFileItemMapper;
import cn.belrilia.modules.health.dao.litearchive.LiteArchiveMapper;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.litearchive.LiteArchive;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileItem;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileName;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckSearchVo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStatisticsModel;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.thirdtime.LiteArchiveTsLink;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectSimple;
import cn.belrilia.modules.health.enums.archive.ArchiveFilteItemDataStateEnum;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.enums.reform.ReformStatusEnum;
import cn.belrilia.modules.health.enums.thirdtime.TsProjectSimpleStateEnum;
import cn.belrilia.modules.health.enums.thirdtime.TsProjectSimpleStatusEnum;
import cn.belrilia.modules.health.model.litearchive.ArchiveFileItemUpdateParam;
import cn.belrilia.modules.health.model.litearchive.LiteArchiveUploadCount;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveFileItemService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveFileNameService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveFilePersonalService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckService;
import cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalCheckV3221Service;
import cn.belrilia.modules.health.service.work.check.doc.IPhcPhysicalCompanyService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.service.work.thirdtime.ILiteArchiveTsLinkService;
import cn.belrilia.modules.health.service.work.thirdtime.simple.ITsProjectSimpleService;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrgQualificationService;
import cn.belrilia.modules.health.vo.litearchive.LiteArchiveFileDetailVo;
import cn.belrilia.modules.health.vo.litearchive.LiteArchiveFileItemArchiveVo;
import cn.belrilia.modules.health.vo.litearchive.LiteArchiveFileItemVo;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.common.util.StringUtils;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.xxl.job.core.context.XxlJobHelper;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.cn.belrilia.modules.health.exception.HealthException;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections4.ListUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;
import org.springframework.util.StopWatch;

import tk.mybatis.mapper.entity.Example;

/**
 * 档案附件 接口实现类
 */
@Slf4j
@DubboService
public class LiteArchiveFileItemServiceImpl extends BaseServiceImpl<LiteArchiveFileItemMapper, LiteArchiveFileItem> implements ILiteArchiveFileItemService {
    @Autowired
    @Lazy
    private ILiteArchiveService liteArchiveService;
    @Autowired
    private ILiteArchiveFilePersonalService personalService;
    /**
     * Resolves file ids to SysFileModel records and sets the recycle flag on referenced files
     * dropped during recomputation.
     */
    @DubboReference
    private ISysFileProvideService sysFileProvideService;
    /**
     * Batch and single-archive generator for archive type 2; types 3 and 4 use the next two beans.
     */
    @Autowired
    private Doc2GenerateLiteArchiveFile2 doc2GenerateLiteArchiveFile;
    @Autowired
    private Doc3GenerateLiteArchiveFile doc3Service;
    @Autowired
    private Doc4GenerateLiteArchiveFile doc4Service;
    @Autowired
    private IPhcPhysicalCompanyService phcPhysicalCompanyService;
    @Autowired
    private IPhcPhysicalCheckService phcPhysicalCheckService;
    @DubboReference
    private IThirdOrgQualificationService thirdOrgQualificationService;
    /**
     * Backs the per-archive lock in updateArchiveFiles and the per-archive, per-file-name lock in
     * appendFileItem.
     */
    @Autowired
    private RedissonClient redissonClient;
    @Autowired
    IPhcPhysicalCheckV3221Service phcPhysicalCheckV3221Service;
    @Autowired
    IReformItemBasicService reformItemBasicService;
    @Autowired
    IStaffBasicInfoService staffBasicInfoService;
    @Autowired
    IStaffInfoService staffInfoService;
    @Autowired
    private LiteArchiveFileItemMapper liteArchiveFileItemMapper;
    @Autowired
    private LiteArchiveMapper archiveMapper;

    @Autowired
    private LiteArchiveFileItemMapper archiveFileItemMapper;

    @DubboReference(version = "1.0.0")
    private ICompanyProvideBySuperviseService companyProvideBySuperviseService;

    /**
     * Optional bean (required=false), so it stays null when no implementation is present;
     * setArchive1 and both group setters call it directly.
     */
    @Autowired(required = false)
    @Lazy
    private ILiteArchiveTsLinkService liteArchiveTsLinkService;

    @Autowired
    private ITsProjectSimpleService tsProjectSimpleService;

    @Autowired
    private ILiteArchiveFileNameService fileNameService;

    /**
     * Supplies the set of companies with submitted compliance data used by
     * autoRefreshCreateFileItems.
     */
    @Autowired
    private INewComplianceCompanyInfoService complianceCompanyInfoService;

    /**
     * Receives a CODE14 refresh message whenever an archive's items or status change.
     */
    @DubboReference
    private IBusinessDataUpdateRefreshService businessDataUpdateRefreshService;

    /**
     * Holds the file-name template list per compliance mode for queryTsArchiveDetailGroup.
     */
    @Autowired
    private RedisClient redisClient;

    @Autowired
    private LiteArchiveFileItemServiceImpl self;

    /**
     * Runs the 1000-archive chunks when callarchiveService is called with async true.
     */
    @Autowired
    @Qualifier("liteArchiveFileItemGenerateExecutor")
    private ThreadPoolExecutor liteArchiveFileItemGenerateExecutor;

    /**
     * Cache key prefix; the compliance flag adds one of two suffixes, so each mode caches its own
     * template list.
     */
    private static final String TS_FILE_NAME_TEMPLATE_CACHE = "TsFileNameTemplateCache";
    /**
     * Expiry passed to redisClient.set for the template list; until it lapses, template edits in
     * the database are not seen by queryTsArchiveDetailGroup.
     */
    private static final Long TS_FILE_NAME_TEMPLATE_CACHE_TIME = 86400L;

    /**
     * Builds one page of an archive's detail rows. id is the archive, staffId is used only for
     * type 6, and iscompliance picks the compliance variants. Each type-specific setter mutates
     * the rows in place and setFileModel runs last, so a setter must keep the same list.
     */
    public PageInfo<LiteArchiveFileDetailVo> queryDetail(JqGridParam jqGridParam, Long id, Long staffId, Boolean iscompliance) {
        List<LiteArchiveFileDetailVo> detailList;
        // Loaded before startPage so this lookup is not the query PageHelper paginates.
        LiteArchive archive = liteArchiveService.getById(id);
        Integer archiveType;
        // With no archive only the type 6 path runs, which is workable because setArchive6 takes
        // its cid from the grid parameter and setFileModel checks the archive for null.
        if (archive != null) {
            archiveType = archive.getArchiveType();
        } else {
            // 档案不存在时默认按类型6处理
            archiveType = 6;
        }
        if (iscompliance == null) {
            iscompliance = false;
        }
        // PageHelper applies page and rows to the next mapper query on this thread, which is the
        // detail query below; that query returns this Page, so edits to its rows show up in the
        // PageInfo built from detailPage.
        Page<LiteArchiveFileDetailVo> detailPage = PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
        // The compliance type 1 view reads template types 1 and 11 through its own query and
        // decrypts uploader names here, since it bypasses queryDetailAndSetUpdateStaffName.
        if (Objects.equals(iscompliance, true) && archiveType == 1) {
            detailList = dao.queryComplianceArchiveDetail(id, null, CollUtil.toList(1, 11));
            if (CollectionUtils.isNotEmpty(detailList)) {
                detailList.forEach(d -> d.setUploadStaffName(SpringEncryptUtils.decrypt(d.getUploadStaffName())));
            }
        } else {
            detailList = queryDetailAndSetUpdateStaffName(id, archiveType);
        }

        // Types 2, 3 and 4 copy the archive's extraJson onto every row.
        if (archiveType == 2 || archiveType == 3 || archiveType == 4) {
            detailList.forEach(item -> item.setExtraJson(archive.getExtraJson()));
        }
        // Type 5 adjustments use the archive's company id and health-check statistics.
        if (archiveType == 5) {
            if (iscompliance != null && iscompliance) {
                setComplianceCompanyArchive5(archive.getCid(), detailList);
            } else {
                setArchive5(archive.getCid(), detailList);
            }
        }
        // Type 6 uses the cid from the grid parameter and the staff id rather than the archive
        // record.
        if (archiveType == 6) {
            setArchive6(jqGridParam.getCid(), staffId, detailList, iscompliance);
        }
        if (archiveType == 1) {
            if (Objects.equals(iscompliance, true)) {
                setComplianceArchive1(archive, detailList);
            } else {
                setArchive1(archive, detailList);
            }
        }
        // Runs after every setter so the referFileIds replaced for file 501 are also resolved into
        // file records.
        setFileModel(detailList, archiveType, archive);
        return new PageInfo<>(detailPage);
    }

    /**
     * For many type 1 archives at once, returns archive id to one detail row per template file
     * name, in template order; archives with no stored rows get blank rows, and an empty input
     * gives an empty map.
     */
    @Override
    public Map<Long, List<LiteArchiveFileDetailVo>> queryTsArchiveDetailGroup(List<Long> tsArchiveIdList, Boolean iscompliance) {
        if (CollUtil.isEmpty(tsArchiveIdList)) {
            return new HashMap<>();
        }
        // A null flag counts as false.
        boolean compliance = Boolean.TRUE.equals(iscompliance);
        String cacheKey = String.format("%s:%s", TS_FILE_NAME_TEMPLATE_CACHE, compliance ? "卫企合规" : "浙里卫企");

        // Compliance mode reads stored rows for template types 1 and 11 through a separate query.
        List<LiteArchiveFileDetailVo> liteArchiveFileDetailVos = compliance
                ? dao.queryComplianceTsArchiveDetailList(tsArchiveIdList, null, CollUtil.toList(1, 11))
                : dao.queryTsArchiveDetailList(tsArchiveIdList);

        if (CollectionUtils.isNotEmpty(liteArchiveFileDetailVos)) {
            for (LiteArchiveFileDetailVo liteArchiveFileDetailVo : liteArchiveFileDetailVos) {
                // Uploader names are stored encrypted and decrypted before grouping.
                liteArchiveFileDetailVo.setUploadStaffName(SpringEncryptUtils.decrypt(liteArchiveFileDetailVo.getUploadStaffName()));
            }
        }

        // 按档案ID分组
        Map<Long, List<LiteArchiveFileDetailVo>> tsDetailGroup = Optional.ofNullable(liteArchiveFileDetailVos)
                .filter(CollUtil::isNotEmpty)
                .map(list -> list.stream().collect(Collectors.groupingBy(LiteArchiveFileDetailVo::getLiteArchiveId)))
                .orElse(new HashMap<>());

        // 获取文件名列表
        List<LiteArchiveFileName> fileNameList = Optional.ofNullable(redisClient.get(cacheKey))
                .map(cacheValue -> (List<LiteArchiveFileName>) cacheValue)
                .orElseGet(() -> {
                    // On a cache miss, loads valid template names for type 1, or for types 1 and
                    // 11 in compliance mode with template id 112 left out.
                    Example e = new Example(LiteArchiveFileName.class);
                    Example.Criteria c = e.createCriteria()
                            .andEqualTo("isValid", Boolean.TRUE)
                            .andIn("archiveType", compliance ? CollUtil.toList(1, 11) : Collections.singletonList(1));
                    if (compliance) {
                        c.andNotEqualTo("id", 112L);
                    }
                    List<LiteArchiveFileName> nameList = fileNameService.getListByExample(e);
                    // Type 11 names are relabelled as type 1 before caching, so blank rows built
                    // from the compliance list carry type 1.
                    if (compliance) {
                        nameList.forEach(name -> {
                            if (Objects.equals(name.getArchiveType(), 11)) {
                                name.setArchiveType(1);
                            }
                        });
                    }
                    // The relabelled list is what gets cached, so later cache hits return it as
                    // is.
                    redisClient.set(cacheKey, nameList, TS_FILE_NAME_TEMPLATE_CACHE_TIME);
                    return nameList;
                });

        // 构建最终结果
        Map<Long, List<LiteArchiveFileDetailVo>> tsResultDetailGroup = tsArchiveIdList.stream()
                .collect(Collectors.toMap(id -> id, id -> {
                    // For each template name, the first stored row with the same fileNameId is
                    // used, else createDetailVo makes a blank one; stored rows whose fileNameId is
                    // not in the template are dropped. Example: template ids [101, 102] with a
                    // stored row only for 102 gives [blank 101, stored 102]. A repeated archive id
                    // in the input keeps the later list.
                    List<LiteArchiveFileDetailVo> oneDetailList = tsDetailGroup.getOrDefault(id, new ArrayList<>());
                    return fileNameList.stream()
                            .map(fileName -> oneDetailList.stream()
                                    .filter(d -> Objects.equals(d.getFileNameId(), fileName.getId()))
                                    .findFirst()
                                    .orElseGet(() -> createDetailVo(id, fileName)))
                            .collect(Collectors.toList());
                }, (v1, v2) -> v2));

        // needCollect is then set per archive from its linked project, loaded in one batch.
        if (compliance) {
            setComplianceArchive1ByGroup(tsArchiveIdList, tsResultDetailGroup);
        } else {
            setArchive1ByGroup(tsArchiveIdList, tsResultDetailGroup);
        }

        return tsResultDetailGroup;
    }

    /**
     * Blank row for a template entry with no stored attachment: it carries no item id or file ids,
     * only template fields, with the upload flags converted to Integer by Hutool Convert.
     */
    private LiteArchiveFileDetailVo createDetailVo(Long archiveId, LiteArchiveFileName fileName) {
        LiteArchiveFileDetailVo detail = new LiteArchiveFileDetailVo();
        detail.setLiteArchiveId(archiveId);
        detail.setFileName(fileName.getFileName());
        detail.setTemplatePath(fileName.getTemplatePath());
        detail.setNeedCollect(fileName.getNeedCollect());
        detail.setNeedStorageLocation(fileName.getNeedStorageLocation());
        detail.setFileNameId(fileName.getId());
        detail.setNeedUpload(Convert.toInt(fileName.getNeedUpload()));
        detail.setHgNeedUpload(Convert.toInt(fileName.getHgNeedUpload()));
        detail.setGroupName(fileName.getGroupName());
        detail.setArchiveType(fileName.getArchiveType());
        detail.setTipInfo(fileName.getTipInfo());
        return detail;
    }

    /**
     * Nothing is collected unless the linked project exists, its missingItem is not 1, it has a
     * finish time and its status is AUDITED or NO_NEED_AUDITED; then 104, 106 and 109 are
     * collected when the eval, design and control state respectively is FINISH. Example: status
     * AUDITED, finish time set, only designState FINISH leaves only 106 true.
     */
    private void setArchive1(LiteArchive archive, List<LiteArchiveFileDetailVo> list) {
        LiteArchiveTsLink archiveTsLink = liteArchiveTsLinkService.getTsLinkByArchiveId(archive.getId());
        TsProjectSimple tsProjectSimple = archiveTsLink == null ? null : tsProjectSimpleService.getById(archiveTsLink.getTsId());
        if (tsProjectSimple == null || (tsProjectSimple.getMissingItem() != null && tsProjectSimple.getMissingItem() == (byte) 1)) {
            list.forEach(d -> d.setNeedCollect(Boolean.FALSE));
            return;
        }

        // Every row is reset to false first, so rows other than 104, 106 and 109 always end false.
        list.forEach(item -> {
            item.setNeedCollect(false);
            if (Objects.nonNull(tsProjectSimple.getProjectFinishTime()) && (TsProjectSimpleStatusEnum.AUDITED.getCode().equals(tsProjectSimple.getStatus())
                || TsProjectSimpleStatusEnum.NO_NEED_AUDITED.getCode().equals(tsProjectSimple.getStatus()))) {
                if (item.getFileNameId().equals(104L) && TsProjectSimpleStateEnum.FINISH.getCode().equals(tsProjectSimple.getEvalState())) {
                    item.setNeedCollect(true);
                }
                if (item.getFileNameId().equals(106L) && TsProjectSimpleStateEnum.FINISH.getCode().equals(tsProjectSimple.getDesignState())) {
                    item.setNeedCollect(true);
                }
                if (item.getFileNameId().equals(109L) && TsProjectSimpleStateEnum.FINISH.getCode().equals(tsProjectSimple.getControlState())) {
                    item.setNeedCollect(true);
                }
            }
        });
    }

    /**
     * Batch form of setArchive1: links and projects are loaded once for all archives, then matched
     * in memory by archive id and project id. An archive without a link keeps the needCollect it
     * arrived with, whereas setArchive1 clears it.
     */
    private void setArchive1ByGroup(List<Long> archiveIdList, Map<Long, List<LiteArchiveFileDetailVo>> detailGroup) {
        List<LiteArchiveTsLink> linkList = liteArchiveTsLinkService.getTsLinkByArchiveIdBatch(archiveIdList);
        List<Long> tsIdList = linkList.stream().map(LiteArchiveTsLink::getTsId).collect(Collectors.toList());
        // Projects are fetched by a comma-joined id string, e.g. "7,9" for two linked projects.
        String tsIds = tsIdList.stream().map(String::valueOf).collect(Collectors.joining(","));
        List<TsProjectSimple> tsList = tsProjectSimpleService.getListByIds(tsIds);

        for (Map.Entry<Long, List<LiteArchiveFileDetailVo>> entry : detailGroup.entrySet()) {
            Long archiveId = entry.getKey();
            List<LiteArchiveFileDetailVo> detailList = entry.getValue();
            LiteArchiveTsLink link = linkList.stream().filter(l -> Objects.equals(l.getLiteArchiveId(), archiveId)).findFirst().orElse(null);
            if (link != null) {
                TsProjectSimple ts = tsList.stream().filter(t -> Objects.equals(t.getId(), link.getTsId())).findFirst().orElse(null);
                // A missing project or a missingItem of 1 clears every row of that archive.
                if (ts != null && (ts.getMissingItem() == null || ts.getMissingItem() != (byte) 1)) {
                    detailList.forEach(item -> {
                        item.setNeedCollect(Boolean.FALSE);
                        if (ts.getProjectFinishTime() != null && (TsProjectSimpleStatusEnum.AUDITED.getCode().equals(ts.getStatus())
                                || TsProjectSimpleStatusEnum.NO_NEED_AUDITED.getCode().equals(ts.getStatus()))) {

                            if (item.getFileNameId().equals(104L) && TsProjectSimpleStateEnum.FINISH.getCode().equals(ts.getEvalState())) {
                                item.setNeedCollect(Boolean.TRUE);
                            }
                            if (item.getFileNameId().equals(106L) && TsProjectSimpleStateEnum.FINISH.getCode().equals(ts.getDesignState())) {
                                item.setNeedCollect(Boolean.TRUE);
                            }
                            if (item.getFileNameId().equals(109L) && TsProjectSimpleStateEnum.FINISH.getCode().equals(ts.getControlState())) {
                                item.setNeedCollect(Boolean.TRUE);
                            }
                        }
                    });
                } else {
                    detailList.forEach(d -> d.setNeedCollect(Boolean.FALSE));
                }
            }
        }
    }

    /**
     * Compliance variant with the same gates (project present, missingItem not 1, status AUDITED
     * or NO_NEED_AUDITED, finish time set), but each FINISH state covers a wider set of file
     * names, and 101 and 102 are collected whenever the gates pass.
     */
    public void setComplianceArchive1(LiteArchive archive, List<LiteArchiveFileDetailVo> detailList) {
        // The project is found directly by archive id here instead of through the link service.
        TsProjectSimple ts = tsProjectSimpleService.getTsProjectSimpleByArchiveId(archive.getId());
        if (ts == null || (ts.getMissingItem() != null && ts.getMissingItem() == (byte) 1)) {
            detailList.forEach(d -> d.setNeedCollect(Boolean.FALSE));
            return;
        }

        boolean complete = TsProjectSimpleStatusEnum.AUDITED.getCode().equals(ts.getStatus()) ||
                TsProjectSimpleStatusEnum.NO_NEED_AUDITED.getCode().equals(ts.getStatus());
        boolean finish = ts.getProjectFinishTime() != null;

        if (!(complete && finish)) {
            detailList.forEach(d -> d.setNeedCollect(Boolean.FALSE));
            return;
        }

        for (LiteArchiveFileDetailVo d : detailList) {
            d.setNeedCollect(Boolean.FALSE);
            Long fileNameId = d.getFileNameId();
            // && binds tighter than ||, so each clause pairs one state with its own id list.
            // Example: evalState FINISH with fileNameId 105 gives true; designState FINISH with
            // fileNameId 105 gives false.
            boolean evalDesignControlRequire = TsProjectSimpleStateEnum.FINISH.getCode().equals(ts.getEvalState()) && CollUtil.toList(104L,103L,105L).contains(fileNameId)
                    || TsProjectSimpleStateEnum.FINISH.getCode().equals(ts.getDesignState()) && CollUtil.toList(106L,107L).contains(fileNameId)
                    || TsProjectSimpleStateEnum.FINISH.getCode().equals(ts.getControlState()) && CollUtil.toList(109L,108L,110L,111L,1120L).contains(fileNameId);
            boolean completeFinishRequire = CollUtil.toList(102L,101L).contains(fileNameId);
            if (evalDesignControlRequire || completeFinishRequire) {
                d.setNeedCollect(Boolean.TRUE);
            }
        }
    }

    /**
     * Batch form of setComplianceArchive1 with the same gates per archive; archives without a link
     * keep their incoming needCollect.
     */
    public void setComplianceArchive1ByGroup(List<Long> archiveIdList, Map<Long, List<LiteArchiveFileDetailVo>> detailGroup) {
        List<LiteArchiveTsLink> linkList = liteArchiveTsLinkService.getTsLinkByArchiveIdBatch(archiveIdList);
        List<Long> tsIdList = linkList.stream().map(LiteArchiveTsLink::getTsId).collect(Collectors.toList());
        String tsIds = tsIdList.stream().map(String::valueOf).collect(Collectors.joining(","));
        List<TsProjectSimple> tsList = tsProjectSimpleService.getListByIds(tsIds);

        for (Map.Entry<Long, List<LiteArchiveFileDetailVo>> entry : detailGroup.entrySet()) {
            Long archiveId = entry.getKey();
            List<LiteArchiveFileDetailVo> detailList = entry.getValue();
            LiteArchiveTsLink link = linkList.stream().filter(l -> Objects.equals(l.getLiteArchiveId(), archiveId)).findFirst().orElse(null);
            if (link != null) {
                TsProjectSimple ts = tsList.stream().filter(t -> Objects.equals(t.getId(), link.getTsId())).findFirst().orElse(null);
                if (ts != null && (ts.getMissingItem() == null || ts.getMissingItem() != (byte) 1)) {

                    boolean complete = TsProjectSimpleStatusEnum.AUDITED.getCode().equals(ts.getStatus()) ||
                            TsProjectSimpleStatusEnum.NO_NEED_AUDITED.getCode().equals(ts.getStatus());
                    boolean finish = ts.getProjectFinishTime() != null;

                    if (complete && finish) {
                        for (LiteArchiveFileDetailVo d : detailList) {
                            d.setNeedCollect(Boolean.FALSE);
                            Long fileNameId = d.getFileNameId();
                            boolean evalDesignControlRequire = TsProjectSimpleStateEnum.FINISH.getCode().equals(ts.getEvalState()) && CollUtil.toList(104L,103L,105L).contains(fileNameId)
                                    || TsProjectSimpleStateEnum.FINISH.getCode().equals(ts.getDesignState()) && CollUtil.toList(106L,107L).contains(fileNameId)
                                    || TsProjectSimpleStateEnum.FINISH.getCode().equals(ts.getControlState()) && CollUtil.toList(109L,108L,110L,111L,1120L).contains(fileNameId);
                            boolean completeFinishRequire = CollUtil.toList(102L,101L).contains(fileNameId);
                            if (evalDesignControlRequire || completeFinishRequire) {
                                d.setNeedCollect(Boolean.TRUE);
                            }
                        }
                    } else {
                        detailList.forEach(d -> d.setNeedCollect(Boolean.FALSE));
                    }
                } else {
                    detailList.forEach(d -> d.setNeedCollect(Boolean.FALSE));
                }
            }
        }
    }

    /**
     * Stored detail rows for an archive and type with uploader names decrypted; the compliance
     * paths of queryDetail and queryTsArchiveDetailGroup decrypt on their own.
     */
    @Override
    public List<LiteArchiveFileDetailVo> queryDetailAndSetUpdateStaffName(Long id, Integer archiveType) {
        List<LiteArchiveFileDetailVo> list = dao.queryDetail(id, archiveType);
        if (CollectionUtils.isNotEmpty(list)) {
            for (LiteArchiveFileDetailVo liteArchiveFileDetailVo : list) {
                liteArchiveFileDetailVo.setUploadStaffName(SpringEncryptUtils.decrypt(liteArchiveFileDetailVo.getUploadStaffName()));
            }
        }
        return list;
    }

    private void setArchive2(LiteArchive archive, List<LiteArchiveFileDetailVo> list) {
        if (CollectionUtils.isNotEmpty(list)) {
            Long cid = archive.getCid();
            CompanySuperviseModel companyInfoById = companyProvideBySuperviseService.getCompanyInfoById(cid);
            Boolean isDec = companyInfoById.getIsDec();
            if (Objects.equals(isDec, true)) {
                for (LiteArchiveFileDetailVo liteArchiveFileDetailVo : list) {
                    if (liteArchiveFileDetailVo.getFileNameId().equals(206L)) {
                        liteArchiveFileDetailVo.setNeedCollect(false);
                    }
                    if (liteArchiveFileDetailVo.getFileNameId().equals(201L)) {
                        List<Long> fileIds = CommonUtil.str2LongList(liteArchiveFileDetailVo.getFileIds());
                        List<Long> referFileIds = CommonUtil.str2LongList(liteArchiveFileDetailVo.getReferFileIds());
                        List<Long> allList = new ArrayList<>();
                        allList.addAll(fileIds);
                        allList.addAll(referFileIds);
                        liteArchiveFileDetailVo.setFileIds(StringUtils.join(allList, ","));
                        liteArchiveFileDetailVo.setNeedCollect(false);
                    }
                    if (liteArchiveFileDetailVo.getNeedCollect() == null){
                        liteArchiveFileDetailVo.setNeedCollect(false);
                    }
                    if (liteArchiveFileDetailVo.getSort() == null){
                        liteArchiveFileDetailVo.setSort(10);
                    }

                }

                List<LiteArchiveFileDetailVo> listtemp = list.stream()
                        .sorted(Comparator.comparing(LiteArchiveFileDetailVo::getNeedCollect, Comparator.reverseOrder())
                                .thenComparing(LiteArchiveFileDetailVo::getSort)).collect(Collectors.toList());
                list.clear();
                list.addAll(listtemp);
            }

        }
    }

    private void setArchive3(LiteArchive archive, List<LiteArchiveFileDetailVo> list) {
        assert archive != null;
        list.forEach(item -> {
            if (Objects.equals(302L, item.getFileNameId())) {
                //强制关闭该栏目是否是必传
                item.setNeedUpload(0);
                Long certId = liteArchiveService.checkCertStaffValidDataByYear(archive.getTitle(), archive.getCid());
                if (certId != null) {
                    item.setDataState(1);
                }
            }
            if (Objects.equals(303L, item.getFileNameId())) {
                Collections.swap(list, 1, 2);
            }
            if (Objects.equals(304L, item.getFileNameId())) {
                item.setNeedCollect(false);
            }
        });
    }

    /**
     * Compliance type 5: statistics come from queryCompliancePhysical5Data for two years before
     * the current year, first entry only. 502, 503 and 504 are always collected, 505 and 506 only
     * when numberOfYszyb is above zero, others never. Hints then come from setDataStateTextTips
     * without the reform fallback.
     */
    private void setComplianceCompanyArchive5(Long cid, List<LiteArchiveFileDetailVo> list) {
        // Default model used when the query returns nothing.
        PhcPhysicalStatisticsModel model = new PhcPhysicalStatisticsModel();
        List<PhcPhysicalStatisticsModel> phcPhysicalStatisticsModels = phcPhysicalCheckV3221Service.queryCompliancePhysical5Data(Arrays.asList(cid), DateUtil.getYear() - 2);
        if (CollectionUtils.isNotEmpty(phcPhysicalStatisticsModels)) {
            model = phcPhysicalStatisticsModels.get(0);
        }
        PhcPhysicalStatisticsModel finalModel = model;
        list.forEach(item -> {
            if (item.getFileNameId().equals(502L) || item.getFileNameId().equals(504L) || item.getFileNameId().equals(503L)) {
                item.setNeedCollect(true);
            } else if (finalModel.getNumberOfYszyb() > 0 && (item.getFileNameId().equals(505L) || item.getFileNameId().equals(506L))) {
                item.setNeedCollect(true);
            } else {
                item.setNeedCollect(false);
            }
        });

        setDataStateTextTips(cid, list, model, false);
    }

    /**
     * Non-compliance type 5: statistics come from getStatisticsModel with year 0 for the company.
     * 502 and 504 are always collected and 505 when numberOfYszyb is above zero. The reform
     * fallback is enabled for the hints.
     */
    private void setArchive5(Long cid, List<LiteArchiveFileDetailVo> list) {
        PhcPhysicalCheckSearchVo vo = new PhcPhysicalCheckSearchVo();
        vo.setCid(cid);
        vo.setYear(0);
        PhcPhysicalStatisticsModel model = phcPhysicalCheckV3221Service.getStatisticsModel(vo);

        list.forEach(item -> {
            if (item.getFileNameId().equals(502L) || item.getFileNameId().equals(504L)) {
                item.setNeedCollect(true);
            } else if (model.getNumberOfYszyb() > 0 && item.getFileNameId().equals(505L)) {
                item.setNeedCollect(true);
            } else {
                item.setNeedCollect(false);
            }
        });

        setDataStateTextTips(cid, list, model, true);
    }

    /**
     * Sets state, button text, link and hint for 502 and 504 by precedence: any check record gives
     * filled with a view link; else with riskAcc, a completed TJ reform item gives filled with a
     * link to it and any other TJ item gives unfilled with a link to the first; without reform
     * data only the hint is set; without riskAcc the state is forced to 0. Then 505, 503 and 506
     * are handled for every outcome.
     */
    private void setDataStateTextTips(Long cid, List<LiteArchiveFileDetailVo> list, PhcPhysicalStatisticsModel model, boolean riskAcc) {
        if (model.getNumberOfCheck() > 0) {
            list.forEach(item -> {
                if (item.getFileNameId().equals(502L) || item.getFileNameId().equals(504L)) {
                    item.setDataState(1);
                    item.setContent("去查看");
                    item.setJumpUrl("/work/newCheck/toIndex");
                    item.setReference(" ");
                }
            });
        } else if (riskAcc) {
            List<ReformItemBasic> archiveData = reformItemBasicService.getArchiveData(cid, ReformGenerationSourceEnum.TJ);
            if (CollectionUtils.isNotEmpty(archiveData)) {
                // The first item whose status equals the WC value counts as completed, and its id
                // goes into the link.
                ReformItemBasic finish = archiveData.stream().filter(item -> item.getStatus().equals(ReformStatusEnum.WC.getValue())).findFirst().orElse(null);
                if (finish != null) {
                    list.forEach(item -> {
                        if (item.getFileNameId().equals(502L) || item.getFileNameId().equals(504L)) {
                            item.setDataState(1);
                            item.setContent("去查看");
                            item.setJumpUrl("/riskResolution/riskInfo?id=" + finish.getId());
                            item.setReference(" ");
                        }
                    });
                } else {
                    list.forEach(item -> {
                        if (item.getFileNameId().equals(502L) || item.getFileNameId().equals(504L)) {
                            item.setDataState(0);
                            item.setContent("去补充");
                            // With no completed item, the link points at the first returned item
                            // whatever its status.
                            item.setJumpUrl("/riskResolution/riskInfo?id=" + archiveData.get(0).getId());
                            item.setReference("请按照《职业病防治法》要求开展职业健康检查工作。");
                        }
                    });
                }
            } else {
                // dataState keeps its stored value here, unlike the non-riskAcc branch which
                // forces 0.
                list.forEach(item -> {
                    if (item.getFileNameId().equals(502L) || item.getFileNameId().equals(504L)) {
                        item.setReference("请按照《职业病防治法》要求开展职业健康检查工作。");
                    }
                });
            }
        } else {
            list.forEach(item -> {
                if (item.getFileNameId().equals(502L) || item.getFileNameId().equals(504L)) {
                    item.setDataState(0);
                    item.setReference("请按照《职业病防治法》要求开展职业健康检查工作。");
                }
            });
        }

        // 505 is always marked filled with a list link; 503 and 506 are filled exactly when they
        // hold file ids.
        list.forEach(item -> {
            if (item.getFileNameId().equals(505L)) {
                item.setDataState(1);
                item.setContent("去查看");
                item.setJumpUrl("/work/newCheck/toYszybList");
                item.setReference(" ");
            }
            if (item.getFileNameId().equals(506L) || item.getFileNameId().equals(503L)) {
                item.setDataState(StringUtils.isNotEmpty(item.getFileIds()) ? 1 : 0);
            }
        });
    }

    /**
     * Type 6 rows: reform items, check plans and health-check records are gathered for the single
     * company cid, then 601, 602 and 603 get state, link and hint. staffId is resolved to an id
     * card through StaffInfo and StaffBasicInfo; without a non-blank one the health-check map
     * stays empty.
     */
    private void setArchive6(Long cid, Long staffId, List<LiteArchiveFileDetailVo> list, Boolean iscompliance) {
        List<ReformItemBasic> reformList = Optional.ofNullable(personalService.get603reformMap(Collections.singletonList(cid), true, iscompliance).get(cid)).orElse(new ArrayList<>());
        // Completed reform items have status 3 or 4; when several share a cid, the later findTime
        // wins and a tie keeps the first.
        Map<Long, ReformItemBasic> reformCompleteMap = reformList.stream()
                .filter(item1 -> item1 != null && Arrays.asList((byte) 3, (byte) 4).contains(item1.getStatus()))
                .collect(Collectors.toMap(ReformItemBasic::getCid, Function.identity(), (v1, v2) -> v1.getFindTime().getTime() >= v2.getFindTime().getTime() ? v1 : v2));

        // Open reform items are those with any status other than 3, 4 and 10, again keeping the
        // latest findTime per cid.
        Map<Long, ReformItemBasic> reformUnCompleteMap = reformList.stream()
                .filter(item1 -> item1 != null && !Arrays.asList((byte) 3, (byte) 4, (byte) 10).contains(item1.getStatus()))
                .collect(Collectors.toMap(ReformItemBasic::getCid, Function.identity(), (v1, v2) -> v1.getFindTime().getTime() >= v2.getFindTime().getTime() ? v1 : v2));
        List<CheckPlan> checkPlanList = Optional.ofNullable(personalService.get602checkPlanMap(Collections.singletonList(cid), iscompliance).get(cid)).orElse(new ArrayList<>());
        Map<String, PhcPhysicalStaffCheckInfo> phcPhysMap = new HashMap<>();
        StaffInfo staffInfo = staffInfoService.getById(staffId);
        String idCard = "";
        if (staffInfo != null) {
            StaffBasicInfo staffBasicInfo = staffBasicInfoService.getById(staffInfo.getStaffBasicId());
            // Only a non-blank id card triggers the health-check lookup.
            if (staffBasicInfo != null && StringUtils.isNotBlank(staffBasicInfo.getIdCard())) {
                idCard = staffBasicInfo.getIdCard();
                phcPhysMap = Optional.ofNullable(personalService.get603phcPhysList(Collections.singletonList(cid), Collections.singletonList(idCard), iscompliance).get(cid)).orElse(new HashMap<>());
            }
        }

        for (LiteArchiveFileDetailVo item : list) {
            // 601 is always shown filled and is never required.
            if (item.getFileNameId().equals(601L)) {
                item.setDataState(1);
                item.setReference(" ");
                //强制关闭该栏目是否是必传
                item.setNeedUpload(0);
            }
            // Compliance mode forces 602 to be collected; its state depends only on whether the
            // company has any check plan.
            if (item.getFileNameId().equals(602L)) {
                if (Objects.equals(iscompliance, true)) {
                    item.setNeedCollect(true);
                }
                if (CollectionUtils.isNotEmpty(checkPlanList)) {
                    item.setDataState(1);
                    item.setContent("去查看");
                    item.setJumpUrl("/work/hccheckplan/HcCheckPlan/getHcCheckPlanResultStatPage");
                    item.setReference(" ");
                } else {
                    item.setDataState(0);
                    item.setReference("请按照《职业病防治法》要求开展职业病危害因素定期检测工作。");
                }
            }
            // Compliance mode looks only at this staff member's health-check records. The other
            // mode falls back in order to the latest completed, then the latest open reform item.
            // Example: no records, completed item 8 and open item 9 gives filled with a link to 8.
            if (item.getFileNameId().equals(603L)) {
                if (Objects.equals(iscompliance, true)) {
                    if (MapUtils.isNotEmpty(phcPhysMap)) {
                        item.setDataState(1);
                        item.setContent("去查看");
                        item.setJumpUrl("/base/staff/staffInfo/getStaffInfoPage?staffId=" + staffId);
                        item.setReference(" ");
                    } else {
                        item.setDataState(0);
                        item.setReference("请按照《职业病防治法》要求开展职业健康检查工作。");
                    }
                } else {
                    if (MapUtils.isNotEmpty(phcPhysMap)) {
                        item.setDataState(1);
                        item.setContent("去查看");
                        item.setJumpUrl("/base/staff/staffInfo/getStaffInfoPage?staffId=" + staffId);
                        item.setReference(" ");
                    }else if (reformCompleteMap.get(cid) != null) {
                        item.setDataState(1);
                        item.setContent("去查看");
                        item.setJumpUrl("/riskResolution/riskInfo?id=" + reformCompleteMap.get(cid).getId());
                        item.setReference(" ");
                    } else if (reformUnCompleteMap.get(cid) != null) {
                        item.setDataState(0);
                        item.setContent("去补充");
                        item.setJumpUrl("/riskResolution/riskInfo?id=" + reformUnCompleteMap.get(cid).getId());
                        item.setReference("请按照《职业病防治法》要求开展职业健康检查工作。");
                    } else {
                        item.setDataState(0);
                        item.setReference("请按照《职业病防治法》要求开展职业健康检查工作。");
                    }
                }
            }
        }
    }

    /**
     * Stored rows of an existing archive, decrypted, with no type-specific adjustments.
     */
    @Override
    public List<LiteArchiveFileDetailVo> queryDetailList(Long id) {
        LiteArchive archive = liteArchiveService.getById(id);
        return queryDetailAndSetUpdateStaffName(id, archive.getArchiveType());
    }

    /**
     * As above, then applies the type 5 setter; isCompliance is unboxed, so it must be non-null
     * for type 5 archives.
     */
    @Override
    public List<LiteArchiveFileDetailVo> queryDetailList(Long id, Boolean isCompliance) {
        LiteArchive archive = liteArchiveService.getById(id);
        List<LiteArchiveFileDetailVo> list = queryDetailAndSetUpdateStaffName(id, archive.getArchiveType());
        if (archive.getArchiveType() == 5) {
            if (isCompliance) {
                setComplianceCompanyArchive5(archive.getCid(), list);
            } else {
                setArchive5(archive.getCid(), list);
            }
        }
        return list;
    }

    /**
     * Compliance rows for template types 1 and 11 without name decryption or paging; a null id
     * gives an empty list.
     */
    @Override
    public List<LiteArchiveFileDetailVo> queryComplianceTsDetailList(Long id){
        if (id == null) {
            return Collections.emptyList();
        }
        return dao.queryComplianceArchiveDetail(id, null, CollUtil.toList(1, 11));
    }

    /**
     * Saves the file ids of one template slot and recalculates the archive status. tryLock does
     * not wait: when another call holds the lock for the same archive, this logs and returns null
     * without writing. On success it returns the item id.
     */
    @Transactional(readOnly = false)
    public Long updateArchiveFiles(ArchiveFileItemUpdateParam param) {
        Long archiveId = param.getArchiveId();
        String lockKey = "LiteArchiveFileItemServiceImpl:updateArchiveFiles:" + archiveId + "::hot";
        RLock lock = redissonClient.getLock(lockKey);
        if (lock.tryLock()) {
            try {
                Long itemId = param.getItemId();
                // A missing or non-positive itemId is looked up among valid rows by archive and
                // file-name id.
                if (itemId == null || itemId <= 0L) {
                    itemId = exist(param.getArchiveId(), param.getFileNameId());
                }
                if (itemId != null) {
                    param.setItemId(itemId);
                    // A non-empty id string goes through updateFileIds; a null or empty one
                    // through updateFileIdsInComplete.
                    if (param.getFileIds() != null && !param.getFileIds().isEmpty()) {
                        dao.updateFileIds(param);
                    } else {
                        dao.updateFileIdsInComplete(param);
                    }
                } else {
                    LiteArchiveFileItem item = new LiteArchiveFileItem();
                    item.setFileIds(param.getFileIds());
                    item.setLiteArchiveId(param.getArchiveId());
                    item.setFileNameId(param.getFileNameId());
                    // Uploader and upload date are recorded only when ids are present.
                    if (StringUtils.isNotBlank(param.getFileIds())) {
                        item.setUploadStaffId(param.getStaffId());
                        item.setUploadDate(new Date());
                    }
                    item.setIsValid(true);
                    item.setCreateDate(new Date());
                    item.setUpdateDate(new Date());
                    item.setUpdateBy(param.getStaffId());
                    item.setCreateBy(param.getStaffId());
                    add(item);
                    itemId = item.getId();
                }

                LiteArchive archive = liteArchiveService.getById(param.getArchiveId());
                // Types 2, 3 and 4 recompute status through the multi-archive method with the
                // archive's cid; other types use updateStatus.
                if (!Objects.equals(archive.getArchiveType(), 2) && !Objects.equals(archive.getArchiveType(), 3) && !Objects.equals(archive.getArchiveType(), 4)) {
                    liteArchiveService.updateStatus(param.getArchiveId());
                } else {
                    liteArchiveService.mutilArchiveUpdateStatus(List.of(archive), Set.of(archive.getCid()));
                }

                // A CODE14 message carrying the archive type as text is queued for the company.
                Map<String, Object> params = new HashMap<>();
                if (archive != null && archive.getArchiveType() != null) {
                    params.put(ComplianceCodeEnum.CODE14.getCode() + ":archiveTypeStr", archive.getArchiveType().toString());
                    businessDataUpdateRefreshService.addBusinessDataUpdateMsg(archive.getCid(), params, ComplianceCodeEnum.CODE14);
                }

                return itemId;
            } catch (Exception e) {
                logger.error("生成档案出错：{}", e);
                // Checked exceptions are wrapped so the transaction sees a RuntimeException, which
                // rolls back under Spring's default rule.
                throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
            } finally {
                // Inside a transaction the unlock waits for afterCompletion, so another caller for
                // the same archive cannot get the lock before this transaction commits or rolls
                // back; outside one it unlocks at once.
                if (TransactionSynchronizationManager.isSynchronizationActive()) {
                    TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
                        @Override
                        public void afterCompletion(int status) {
                            lock.unlock();
                        }
                    });
                } else {
                    lock.unlock();
                }
            }
        } else {
            logger.error("autoCreateYearArchive 方法未获得锁资源");
        }
        return null;
    }

    /**
     * Soft-deletes every valid item of the archive in one statement, stamping staff and time, and
     * returns the affected row count.
     */
    @Transactional(readOnly = false)
    public int delArchiveFiles(Long archiveId, Long staffId) {
        Example e = new Example(LiteArchiveFileItem.class);
        e.createCriteria().andEqualTo("liteArchiveId", archiveId).andEqualTo("isValid", true);
        LiteArchiveFileItem result = new LiteArchiveFileItem();
        result.setIsValid(false);
        result.setUpdateBy(staffId);
        result.setUpdateDate(new Date());
        return dao.updateByExampleSelective(result, e);
    }

    public Integer countByArchive(Long archiveId) {
        return dao.countByArchive(archiveId);
    }

    /**
     * Maps archive id to its upload count from the mapper; a repeated archive id keeps the last
     * count.
     */
    public Map<Long, Integer> archiveUploadNum() {
        List<LiteArchiveUploadCount> counts = dao.archiveUploadNum();
        Map<Long, Integer> map = new HashMap<>();
        for (LiteArchiveUploadCount count : counts) {
            map.put(count.getLiteArchiveId(), count.getNum());
        }
        return map;
    }

    /**
     * For callers that must not fail: any exception from generation is logged and swallowed.
     */
    public void autoCreateFileItems(LiteArchive archive) {
        try {
            autoCreateFileItems(archive, null);
        } catch (Exception e) {
            logger.error("档案生成出错:", e);
        }
    }

    /**
     * Refreshes archives of several types and years: archives are grouped by type, then by title,
     * and each group with a numeric title goes to callarchiveService with that year. Archives with
     * a blank title or null type are left out; non-numeric titles are logged and skipped. Example:
     * titles "2024" and "2023年以前" process only the 2024 group.
     */
    @Override
    public void handRefreshAchiveV2(List<LiteArchive> archives, Set<Long> complianceCids, String fileNamdIds, Boolean forceUpdateFile, Boolean async) {
        if (CollectionUtils.isEmpty(archives)) {
            return;
        }
        // 分类型刷新不同档案
        Map<Integer, Map<String, List<LiteArchive>>> archiveTypeYearMap = archives.stream().filter(f-> StringUtils.isNotBlank(f.getTitle()) && f.getArchiveType() != null).collect(Collectors.groupingBy(LiteArchive::getArchiveType, Collectors.groupingBy(LiteArchive::getTitle)));
        for (Integer archiveType : archiveTypeYearMap.keySet()) {
            Map<String, List<LiteArchive>> archiveYearMap = archiveTypeYearMap.get(archiveType);
            for (String year : archiveYearMap.keySet()) {
                if ("2023年以前".equals(year)) {
                    int i=2022;
                }
                if (!NumberUtil.isNumber(year)) {
                    logger.error("档案数据title错误：{}", year);
                    continue;
                }
                int yearInt = Integer.parseInt(year);
                callarchiveService(archiveYearMap.get(year), yearInt, archiveType, complianceCids, fileNamdIds, forceUpdateFile, async);
            }
        }
    }

    /**
     * Writes progress only inside an XXL-Job run (jobId above zero). Example: total 2500 and
     * remaining 1500 give processed 1000 and 40.0%; a total of 0 reports 0%.
     */
    private void logProgress(int yearInt, Integer archiveType, Boolean async, int totalNum, int remaining, long jobId) {
        // 输出进度到XXL-Job日志
        if (jobId > 0) {
            int processed = totalNum - remaining;
            double progress = totalNum > 0 ? (double) processed / totalNum * 100.0 : 0;
            String logMsg = String.format("档案项刷新进度：年份=%d，类型=%d，进度=%.1f%%，已处理=%d，剩余=%d",
                    yearInt, archiveType, progress, processed, remaining);
            XxlJobHelper.log(logMsg);
        }
    }
    /**
     * Splits the archives into chunks of 1000 and runs each through docallarchiveService inline or
     * on liteArchiveFileItemGenerateExecutor. Example: 2500 archives give chunks of 1000, 1000 and
     * 500. In async mode the method returns once all chunks are submitted, not when they finish.
     */
    public void callarchiveService(List<LiteArchive> liteArchives, int yearInt, Integer archiveType, Set<Long> complianceCids, String fileNamdIds, Boolean forceUpdateFile, Boolean async) {
        if (CollectionUtils.isEmpty(liteArchives)) {
            return;
        }
        final int totalNum = liteArchives.size();
        // Decremented from pool threads, hence atomic.
        final AtomicInteger remainingCount = new AtomicInteger(totalNum);
        // Zero or less outside an XXL-Job context, which turns the progress logging off.
        long jobId = XxlJobHelper.getJobId();

        if (jobId > 0) {
            log.error("档案项刷新信息：年份={}， 档案类型={}， async={}, 总数={}", yearInt, archiveType, async, totalNum);
            XxlJobHelper.log("档案项刷新信息：年份={}， 档案类型={}， async={}, 总数={}", yearInt, archiveType, async, totalNum);
        }
        int partSize = 1000;
        for (List<LiteArchive> liteArchiveList : ListUtil.partition(liteArchives, partSize)) {
            try {
                if (Objects.equals(async, true)) {
                    liteArchiveFileItemGenerateExecutor.execute(() -> {
                        try {
                            docallarchiveService(liteArchiveList, yearInt, archiveType, complianceCids, fileNamdIds, forceUpdateFile);
                        } finally {
                            // Decremented in finally, so a failing chunk still counts as processed
                            // in the progress log.
                            int newRemaining = remainingCount.addAndGet(-liteArchiveList.size());
                            logProgress(yearInt, archiveType, async, totalNum, newRemaining, jobId);
                        }
                    });
                } else {
                    docallarchiveService(liteArchiveList, yearInt, archiveType, complianceCids, fileNamdIds, forceUpdateFile);
                    int newRemaining = remainingCount.addAndGet(-liteArchiveList.size());
                    logProgress(yearInt, archiveType, async, totalNum, newRemaining, jobId);
                }
            } catch (Exception e) {
                // A failing chunk, or a rejected submission, is logged and the loop goes on with
                // the next chunk; inline, the failed chunk is not subtracted from the remaining
                // count.
                logger.error("档案批量处理失败:{}", e);
            }
        }
    }

    /**
     * Dispatches one chunk by type to the batch generators for 2, 3 and 4. Type 5 is done per
     * archive: referenced system files are stripped from its items first, then
     * phcPhysicalCompanyService regenerates it. Other types do nothing; archiveType must be
     * non-null because the switch unboxes it.
     */
    public void docallarchiveService(List<LiteArchive> liteArchiveList, int yearInt, Integer archiveType, Set<Long> complianceCids, String fileNamdIds, Boolean forceUpdateFile) {
        switch (archiveType) {
            case 2:
                doc2GenerateLiteArchiveFile.doCreateFileItemListV2(liteArchiveList, yearInt, complianceCids, fileNamdIds);
                break;
            case 3:
                doc3Service.doCreateFileItemListv2(liteArchiveList, yearInt, complianceCids, fileNamdIds);
                break;
            case 4:
                doc4Service.autoCreateFileItems4CheckPlanv2(liteArchiveList, yearInt, complianceCids, fileNamdIds, forceUpdateFile);
                break;
            case 5:
                for (LiteArchive archive : liteArchiveList) {
                    removeOldFromSystem(archive.getId());
                    phcPhysicalCompanyService.generatorLiteArchive(archive, fileNamdIds);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Single-archive counterpart of docallarchiveService using each generator's one-archive
     * method; the archive type must likewise be non-null.
     */
    @Override
    public void autoCreateFileItems(LiteArchive archive, String fileNamdIds) {
        switch (archive.getArchiveType()) {
            case 2:
                doc2GenerateLiteArchiveFile.doCreateFileItemList(archive, fileNamdIds);
                break;
            case 3:
                doc3Service.doCreateFileItemList(archive, fileNamdIds);
                break;
            case 4:
                doc4Service.autoCreateFileItems4CheckPlan(archive, fileNamdIds);
                break;
            case 5:
                removeOldFromSystem(archive.getId());
                phcPhysicalCompanyService.generatorLiteArchive(archive, fileNamdIds);
                break;
            default:
                break;
        }
    }

    /**
     * Regenerates one archive on demand: touches updateDate, regenerates items, sets procStatus 0
     * and archiveUpdateTime, then queues a CODE14 message. Types 2, 3 and 4 run inline through
     * handRefreshAchiveV2 with forced file update and the company's submitted compliance cids;
     * others go through autoCreateFileItems, which swallows errors. A missing archive returns with
     * nothing done.
     */
    public void autoRefreshCreateFileItems(Long liteArchiveId) {
        LiteArchive liteArchive = liteArchiveService.getById(liteArchiveId);
        if (liteArchive == null) {
            return;
        }
        liteArchive.setUpdateDate(new Date());
        liteArchiveService.update(liteArchive);

        Integer archiveType = liteArchive.getArchiveType();
        if (Objects.equals(archiveType, 2) || Objects.equals(archiveType, 3) || Objects.equals(archiveType, 4)) {
            Set<Long> complinceCidSet = complianceCompanyInfoService.getSubmitComplianceCidSet(List.of(liteArchive.getCid()));
            handRefreshAchiveV2(List.of(liteArchive), complinceCidSet, null, true, false);
        } else {
            autoCreateFileItems(liteArchive);
        }

        // Only id, procStatus and archiveUpdateTime are set on this entity.
        LiteArchive procFinish = new LiteArchive();
        procFinish.setId(liteArchiveId);
        procFinish.setProcStatus(0);
        procFinish.setArchiveUpdateTime(new Date());
        liteArchiveService.update(procFinish);

        Map<String, Object> params = new HashMap<>();
        params.put(ComplianceCodeEnum.CODE14.getCode() + ":archiveTypeStr", archiveType == null ? null : archiveType.toString());
        businessDataUpdateRefreshService.addBusinessDataUpdateMsg(liteArchive.getCid(), params, ComplianceCodeEnum.CODE14);
    }

    /**
     * Recomputes one archive's status and logs elapsed seconds and the thread name.
     */
    @Transactional(readOnly = false)
    public void updateArchiveFileItemStatus(LiteArchive liteArchive) {
        StopWatch sw = new StopWatch();
        sw.start("档案：" + liteArchive.getId() + "开始更新");
        liteArchiveService.updateStatus(liteArchive.getId());
        sw.stop();
        logger.info("单个档案：{}状态处理更新完成, 耗时：{}s, 处理任务线程：{}", liteArchive.getId(), sw.getTotalTimeSeconds(), Thread.currentThread().getName());
    }

    /**
     * Strips system-referenced ids from every item of the archive, valid or not: for each item
     * with refer ids, file ids also found in referFileIds are removed, referFileIds is emptied and
     * the row is updated. Example: fileIds "1,2,3" with referFileIds "2" keeps ids 1 and 3. Items
     * without refer ids are untouched.
     */
    @Override
    public void removeOldFromSystem(Long liteArchiveId) {
        // 从档案附件中移除系统引用的文件，只保留用户上传的文件
        // 查询档案附件列表
        Example example = new Example(LiteArchiveFileItem.class);
        example.createCriteria().andEqualTo("liteArchiveId", liteArchiveId);
        List<LiteArchiveFileItem> list = this.getListByExample(example);

        StringBuilder sb = new StringBuilder();

        for (LiteArchiveFileItem item : list) {
            String referFileIds = item.getReferFileIds();
            if (referFileIds == null || referFileIds.isEmpty()) {
                continue;
            }
            String fileIds = item.getFileIds();
            if (StringUtils.isBlank(fileIds) && StringUtils.isBlank(referFileIds)) {
                continue;
            }
            if (StringUtils.isNotBlank(fileIds)) {
                String[] ids = fileIds.split(",");
                for (String id : ids) {
                    // 用户提交的文件列表不包含 自动映射系统表单的子集，那么加入到用户提交的列表数据里
                    if (!containsId(referFileIds, id)) {
                        sb.append(id).append(",");
                    }
                }
            }
            if (sb.length() > 0) {
                item.setFileIds(sb.substring(0, sb.length()));
            }else{
                item.setFileIds("");
            }
            // 移除参考档案
            item.setReferFileIds("");
            // 更新原附件信息
            this.update(item);

            // The builder is shared across items, so it is cleared after each one.
            sb.delete(0, sb.length());
        }
    }

    /**
     * Batch form of removeOldFromSystem for given archive and file-name pairs: valid rows of all
     * listed archives load in one query, and for a duplicated pair the row with the later
     * updateDate is used. Matched rows get the same filtering, the input item's updateBy and one
     * shared timestamp; pairs with no row or no refer ids are skipped.
     */
    @Override
    @Transactional
    public void batchRemoveOldFromSystem(List<LiteArchiveFileItem> list) {
        List<Long> LiteArchiveIdList = list.stream()
                .filter(item -> item != null && item.getLiteArchiveId() != null && item.getFileNameId() != null)
                .map(LiteArchiveFileItem::getLiteArchiveId).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(LiteArchiveIdList)) {
            return;
        }
        // 更新时间
        Date date = new Date();
        Example example = new Example(LiteArchiveFileItem.class);
        example.createCriteria().andIn("liteArchiveId", LiteArchiveIdList)
                .andEqualTo("isValid", Integer.valueOf(1));

        Map<Long, Map<Long, LiteArchiveFileItem>> dbFileItemMap = this.getListByExample(example).stream()
                .filter(item -> item != null && item.getFileNameId() != null)
                .collect(Collectors.groupingBy(LiteArchiveFileItem::getLiteArchiveId
                        , Collectors.toMap(LiteArchiveFileItem::getFileNameId, Function.identity(),
                                (k1, k2) -> k1.getUpdateDate().getTime() >= k2.getUpdateDate().getTime() ? k1 : k2)));

        List<LiteArchiveFileItem> updateList = new ArrayList<>();
        for (LiteArchiveFileItem archiveFileItem : list) {
            if (archiveFileItem == null || archiveFileItem.getLiteArchiveId() == null || archiveFileItem.getFileNameId() == null) {
                continue;
            }
            Map<Long, LiteArchiveFileItem> itemMap = dbFileItemMap.get(archiveFileItem.getLiteArchiveId());
            if (itemMap == null || itemMap.isEmpty() || itemMap.get(archiveFileItem.getFileNameId()) == null) {
                continue;
            }
            LiteArchiveFileItem item = itemMap.get(archiveFileItem.getFileNameId());

            StringBuilder sb = new StringBuilder();

            String referFileIds = item.getReferFileIds();
            if (referFileIds == null || referFileIds.isEmpty()) {
                continue;
            }
            String fileIds = item.getFileIds();
            if (StringUtils.isBlank(fileIds) && StringUtils.isBlank(referFileIds)) {
                continue;
            }
            if (StringUtils.isNotBlank(fileIds)) {
                String[] ids = fileIds.split(",");
                for (String id : ids) {
                    // 用户提交的文件列表不包含 自动映射系统表单的子集，那么加入到用户提交的列表数据里
                    if (!containsId(referFileIds, id)) {
                        sb.append(id).append(",");
                    }
                }
            }
            if (sb.length() > 0) {
                item.setFileIds(sb.substring(0, sb.length()));
            }else{
                item.setFileIds("");
            }
            // 移除参考档案
            item.setReferFileIds("");
            // 更新人
            item.setUpdateBy(archiveFileItem.getUpdateBy());
            // 更新时间
            item.setUpdateDate(date);
            updateList.add(item);
            sb.delete(0, sb.length());
        }
        if (CollectionUtils.isNotEmpty(updateList)) {
            // Rows are written one by one with updateByPrimaryKeySelective through
            // batchUpdateOrInsert.
            batchUpdateOrInsert(updateList, LiteArchiveFileItemMapper.class, (item, mapper) -> mapper.updateByPrimaryKeySelective(item));
        }
    }

    /**
     * Token match on a comma list with spaces trimmed, not a substring test. Example: "1, 22,3"
     * contains "22" but not "2"; a null on either side gives false.
     */
    private static boolean containsId(String ids, String id) {
        return ids != null && id != null && Arrays.stream(ids.split(",")).map(String::trim).anyMatch(s -> s.equals(id.trim()));
    }

    /**
     * Id of the first valid row for the pair, or null when none; a null archive id throws
     * HealthException before any query.
     */
    public Long exist(Long archiveId, Long fileNameId) {
        if (archiveId == null) {
            log.error("档案查询必填项参数为空, fileNameId={}", fileNameId);
            throw new HealthException("档案查询必填项参数为空");
        }
        Example example = new Example(LiteArchiveFileItem.class);
        example.createCriteria().andEqualTo("liteArchiveId", archiveId)
                .andEqualTo("fileNameId", fileNameId)
                .andEqualTo("isValid", true);
        List<LiteArchiveFileItem> list = this.getListByExample(example);
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0).getId();
    }

    /**
     * Same lookup returning the whole row; with several valid rows the first the query returns
     * wins.
     */
    @Override
    public LiteArchiveFileItem getByArchiveAndFileName(Long archiveId, Long fileNameId) {
        Example example = new Example(LiteArchiveFileItem.class);
        example.createCriteria().andEqualTo("liteArchiveId", archiveId)
                .andEqualTo("fileNameId", fileNameId)
                .andEqualTo("isValid", true);
        List<LiteArchiveFileItem> list = this.getListByExample(example);
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }
    /**
     * Returns null, not an empty list, for an empty id list.
     */
    @Override
    public List<LiteArchiveFileItem> getByArchiveAndFileName(List<Long> archiveIds, Long fileNameId) {
        if (CollectionUtils.isEmpty(archiveIds)) {
            return null;
        }
        Example example = new Example(LiteArchiveFileItem.class);
        example.createCriteria().andIn("liteArchiveId", archiveIds)
                .andEqualTo("fileNameId", fileNameId)
                .andEqualTo("isValid", true);
        return this.getListByExample(example);
    }

    /**
     * Null when either argument is null; otherwise the type-filtered mapper query.
     */
    public List<LiteArchiveFileItem> listFileItemByType(Long archiveId, Integer archiveType) {
        if (archiveId == null || archiveType == null) {
            return null;
        }
        return dao.listFileItemByType(archiveId, archiveType);
    }

    @Override
    @Transactional(readOnly = false)
    public void appendFilesNotUpdateState(Long archiveId, Long fileNameId, String fileIds, String referFileIds, ArchiveFilteItemDataStateEnum dataState) {
        // 通过Spring代理调用重载方法
        ILiteArchiveFileItemService liteArchiveFileItemService = SpringContextHolder.getBean(ILiteArchiveFileItemService.class);
        liteArchiveFileItemService.appendFilesNotUpdateState(archiveId, fileNameId, fileIds,referFileIds,dataState, null);
    }

    /**
     *  往档案标签内容中追加附件id
     */
    @Override
    @Transactional(readOnly = false)
    public void appendFilesNotUpdateState(Long archiveId, Long fileNameId, String fileIds, String referFileIds, ArchiveFilteItemDataStateEnum dataState, String jumpUrl) {
        logger.info("追加附件:archiveId：{},fileNameId：{},fileIds：{}", archiveId, fileNameId, fileIds);
        // A missing archive or file-name id is logged and ignored rather than thrown.
        if (archiveId == null || fileNameId == null) {
            logger.error("必填项参数错误:archiveId：{},fileNameId：{}", archiveId, fileNameId);
            return;
        }
        doAppendFilesNotUpdateState(archiveId, fileNameId, fileIds, referFileIds, dataState, jumpUrl);
    }

    /**
     * Appends to the valid row for the pair, or inserts one created by staff 0. Appending is plain
     * concatenation without de-duplication: stored "1,2" plus "2,3" becomes "1,2,2,3". Blank
     * inputs keep stored values, and a null dataState or blank jumpUrl leaves that field alone.
     */
    @Transactional(readOnly = false)
    public void doAppendFilesNotUpdateState(Long archiveId, Long fileNameId, String fileIds, String referFileIds, ArchiveFilteItemDataStateEnum dataState, String jumpUrl) {
        LiteArchiveFileItem o = getByArchiveAndFileName(archiveId, fileNameId);
        if (o != null) {
            if (StringUtils.isNotBlank(fileIds)) {
                if (StringUtils.isNotBlank(o.getFileIds())) {
                    o.setFileIds(o.getFileIds() + "," + fileIds);
                } else {
                    o.setFileIds(fileIds);
                }
            }
            if (StringUtils.isNotBlank(referFileIds)) {
                if (StringUtils.isNotBlank(o.getReferFileIds())) {
                    o.setReferFileIds(o.getReferFileIds() + "," + referFileIds);
                } else {
                    o.setReferFileIds(referFileIds);
                }

            }
            if (dataState != null) {
                o.setDataState(dataState.getValue());
            }
            if(StringUtils.isNotBlank(jumpUrl)){
                o.setJumpUrl(jumpUrl);
            }
            update(o);
        } else {
            LiteArchiveFileItem item = new LiteArchiveFileItem();
            if (StringUtils.isNotBlank(fileIds)) {
                item.setFileIds(fileIds);
            }
            if (StringUtils.isNotBlank(referFileIds)) {
                item.setReferFileIds(referFileIds);
            }
            if(StringUtils.isNotBlank(jumpUrl)){
                item.setJumpUrl(jumpUrl);
            }
            item.setLiteArchiveId(archiveId);
            item.setFileNameId(fileNameId);
            item.setIsValid(true);
            item.setCreateDate(new Date());
            item.setUpdateDate(new Date());
            item.setUpdateBy(0L);
            item.setCreateBy(0L);
            if (dataState != null) {
                item.setDataState(dataState.getValue());
            }
            add(item);
        }

    }

    /**
     * Batch append: valid rows of all listed archives load once, the later updateDate winning for
     * a duplicated pair. An input pair with no stored row becomes a new row with an idworker id
     * and createBy copied from its updateBy; otherwise its values are merged onto the stored row.
     * New rows go through insertList2, changed ones through selective updates.
     */
    @Override
    @Transactional
    public void batchAppendFileItem(List<LiteArchiveFileItem> list) {
        List<Long> LiteArchiveIdList = list.stream()
                .filter(item -> item != null && item.getLiteArchiveId() != null && item.getFileNameId() != null)
                .map(LiteArchiveFileItem::getLiteArchiveId).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(LiteArchiveIdList)) {
            return;
        }
        // 更新时间
        Date date = new Date();
        Example example = new Example(LiteArchiveFileItem.class);
        example.createCriteria().andIn("liteArchiveId", LiteArchiveIdList).andEqualTo("isValid", Integer.valueOf(1));

        Map<Long, Map<Long, LiteArchiveFileItem>> dbFileItemMap = this.getListByExample(example).stream()
                .filter(item -> item != null && item.getFileNameId() != null)
                .collect(Collectors.groupingBy(LiteArchiveFileItem::getLiteArchiveId
                        , Collectors.toMap(LiteArchiveFileItem::getFileNameId, Function.identity(),
                                (k1, k2) -> k1.getUpdateDate().getTime() >= k2.getUpdateDate().getTime() ? k1 : k2)));

        List<LiteArchiveFileItem> updateList = new ArrayList<>();
        List<LiteArchiveFileItem> addList = new ArrayList<>();
        for (LiteArchiveFileItem archiveFileItem : list) {
            if (archiveFileItem == null || archiveFileItem.getLiteArchiveId() == null || archiveFileItem.getFileNameId() == null) {
                continue;
            }
            Map<Long, LiteArchiveFileItem> itemMap = dbFileItemMap.get(archiveFileItem.getLiteArchiveId());
            if (com.baomidou.mybatisplus.core.toolkit.CollectionUtils.isEmpty(itemMap) || itemMap.get(archiveFileItem.getFileNameId()) == null) {
                archiveFileItem.setId(idworker.nextId());
                archiveFileItem.setIsValid(true);
                archiveFileItem.setCreateDate(date);
                archiveFileItem.setUpdateDate(date);
                archiveFileItem.setUpdateBy(archiveFileItem.getUpdateBy());
                archiveFileItem.setCreateBy(archiveFileItem.getUpdateBy());
                addList.add(archiveFileItem);
                continue;
            }
            LiteArchiveFileItem item = itemMap.get(archiveFileItem.getFileNameId());
            // File and refer ids are appended with a comma as in doAppendFilesNotUpdateState;
            // dataState, hgDataState, jumpUrl and storageLocation overwrite only when given.
            if (StringUtils.isNotBlank(archiveFileItem.getFileIds())) {
                if (StringUtils.isNotBlank(item.getFileIds())) {
                    item.setFileIds(item.getFileIds() + "," + archiveFileItem.getFileIds());
                } else {
                    item.setFileIds(archiveFileItem.getFileIds());
                }
            }
            if (StringUtils.isNotBlank(archiveFileItem.getReferFileIds())) {
                if (StringUtils.isNotBlank(item.getReferFileIds())) {
                    item.setReferFileIds(item.getReferFileIds() + "," + archiveFileItem.getReferFileIds());
                } else {
                    item.setReferFileIds(archiveFileItem.getReferFileIds());
                }
            }
            if (archiveFileItem.getDataState() != null) {
                item.setDataState(archiveFileItem.getDataState());
            }
            if (archiveFileItem.getHgDataState() != null) {
                item.setHgDataState(archiveFileItem.getHgDataState());
            }
            if (StringUtils.isNotBlank(archiveFileItem.getJumpUrl())) {
                item.setJumpUrl(archiveFileItem.getJumpUrl());
            }
            if (StringUtils.isNotBlank(archiveFileItem.getStorageLocation())) {
                item.setStorageLocation(archiveFileItem.getStorageLocation());
            }
            updateList.add(item);
        }
        if (CollectionUtils.isNotEmpty(addList)) {
            dao.insertList2(addList);
        }
        if (CollectionUtils.isNotEmpty(updateList)) {
            batchUpdateOrInsert(updateList, LiteArchiveFileItemMapper.class, (item, mapper) -> mapper.updateByPrimaryKeySelective(item));
        }
    }

    /**
     * Serialized form of doAppendFileItem per archive and file name, waiting up to 5 seconds for
     * the lock. If the lock is not obtained nothing is written; if the work throws, the error is
     * only logged.
     */
    @Transactional(readOnly = false)
    public void
    appendFileItem(Long archiveId, Long fileNameId, String fileIds, String referFileIds, Consumer<LiteArchiveFileItem> consumer) {
        logger.info("追加附件:archiveId：{},fileNameId：{},fileIds：{}", archiveId, fileNameId, fileIds);
        if (archiveId == null || fileNameId == null) {
            logger.error("必填项参数错误:archiveId：{},fileNameId：{}", archiveId, fileNameId);
            return;
        }
        String lockKey = "appendFileItem:" + archiveId + ":" + fileNameId + "hot";
        RLock lock = redissonClient.getLock(lockKey);
        try {
            if (lock.tryLock(5, TimeUnit.SECONDS)) {
                doAppendFileItem(archiveId, fileNameId, fileIds, referFileIds, consumer);
            }
        } catch (Exception e) {
            logger.error("生成档案出错（或超时）：{}", e);
        } finally {
            // Unlocks only when this thread holds the lock, so a timed-out tryLock never releases
            // someone else's lock.
            if (lock.isHeldByCurrentThread()) {
                lock.unlock();
            }
        }
    }

    /**
     * Appends ids to the valid row for the pair or creates one as staff 0, then lets the consumer
     * set further fields before the write; consumer must be non-null.
     */
    @Transactional(readOnly = false)
    public void doAppendFileItem(Long archiveId, Long fileNameId, String fileIds, String referFileIds, Consumer<LiteArchiveFileItem> consumer) {
        LiteArchiveFileItem o = getByArchiveAndFileName(archiveId, fileNameId);
        if (o != null) {
            if (StringUtils.isNotBlank(fileIds)) {
                if (StringUtils.isNotBlank(o.getFileIds())) {
                    o.setFileIds(o.getFileIds() + "," + fileIds);
                } else {
                    o.setFileIds(fileIds);
                }
            }
            if (StringUtils.isNotBlank(referFileIds)) {
                if (StringUtils.isNotBlank(o.getReferFileIds())) {
                    o.setReferFileIds(o.getReferFileIds() + "," + referFileIds);
                } else {
                    o.setReferFileIds(referFileIds);
                }

            }
            consumer.accept(o);
            update(o);
        } else {
            LiteArchiveFileItem item = new LiteArchiveFileItem();
            if (StringUtils.isNotBlank(fileIds)) {
                item.setFileIds(fileIds);
            }
            if (StringUtils.isNotBlank(referFileIds)) {
                item.setReferFileIds(referFileIds);
            }
            item.setLiteArchiveId(archiveId);
            item.setFileNameId(fileNameId);
            item.setIsValid(true);
            item.setCreateDate(new Date());
            item.setUpdateDate(new Date());
            item.setUpdateBy(0L);
            item.setCreateBy(0L);
            consumer.accept(item);
            add(item);
        }


    }

    /**
     * Folds the stored rows of a slot into newFileItem: file and refer ids become set unions, so
     * duplicates vanish and order is not kept, and storage locations are comma-joined. Example:
     * stored "1,2" and new "2,3" give 1, 2 and 3 in some order. An empty stored list leaves the
     * item as is.
     */
    public void mergeFileItemInfo(List<LiteArchiveFileItem> dbFileItemList, LiteArchiveFileItem newFileItem) {
        if (CollectionUtils.isNotEmpty(dbFileItemList)) {
            Set<Long> allfileid = dbFileItemList.stream().map(l -> CommonUtil.str2LongSet(l.getFileIds(), ",")).flatMap(Collection::stream).collect(Collectors.toSet());
            Set<Long> allreferFileIds = dbFileItemList.stream().map(l -> CommonUtil.str2LongSet(l.getReferFileIds(), ",")).flatMap(Collection::stream).collect(Collectors.toSet());
            List<String> storageLocation = dbFileItemList.stream().filter(f -> StringUtils.isNotBlank(f.getStorageLocation())).map(LiteArchiveFileItem::getStorageLocation).collect(Collectors.toList());
            allfileid.addAll(CommonUtil.str2LongSet(newFileItem.getFileIds(), ","));
            allreferFileIds.addAll(CommonUtil.str2LongSet(newFileItem.getReferFileIds(), ","));
            storageLocation.add(newFileItem.getStorageLocation());
            newFileItem.setFileIds(StringUtils.join(allfileid, ","));
            newFileItem.setReferFileIds(StringUtils.join(allreferFileIds, ","));
            newFileItem.setStorageLocation(StringUtils.join(storageLocation, ","));
        }
    }

    /**
     * Checks archive id and type, then delegates to doBatchAppendFileItem.
     */
    @Override
    public void batchAppendFileItem(List<LiteArchiveFileItem> newList, Long archiveId, Integer archiveType, Long loginId) {
        logger.info("batchAppendFileItem追加附件:archiveId：{},archiveType：{}", archiveId, archiveType);
        if (archiveId == null || archiveType == null) {
            logger.error("必填项参数错误:archiveId：{},archiveType：{}", archiveId, archiveType);
            return;
        }
        doBatchAppendFileItem(newList, archiveId, archiveType, loginId);
    }

    /**
     * 每次刷新都以计算项为主
     */
    public void doBatchAppendFileItem(List<LiteArchiveFileItem> newList, Long archiveId, Integer archiveType, Long loginId) {

        // Stored rows of the archive for this type, grouped by file name. A new item with stored
        // rows reuses the first row's id and merges ids; extra stored rows are invalidated.
        // Dropped referenced files get recycle flag 3 in chunks of 1000 before the items are
        // written.
        List<LiteArchiveFileItem> dbList = listFileItemByType(archiveId, archiveType);
        // 需要删除的文件信息
        List<Long> needDelFileList = new ArrayList<>();
        // 需要删除的明细id
        List<LiteArchiveFileItem> needDelLiteArchiveFileItem = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(dbList)) {
            Map<Long, List<LiteArchiveFileItem>> fileNameIdLit = dbList.stream().collect(Collectors.groupingBy(LiteArchiveFileItem::getFileNameId));
            for (LiteArchiveFileItem newFileItem : newList) {
                List<LiteArchiveFileItem> dbFileItemList = fileNameIdLit.get(newFileItem.getFileNameId());
                if (CollectionUtils.isNotEmpty(dbFileItemList)) {
                    // 历史文件模版id
                    Set<Long> dbfielids = dbFileItemList.stream().map(LiteArchiveFileItem::getFileIds).filter(CharSequenceUtil::isNotBlank)
                            .flatMap(ids -> Arrays.stream(StringUtils.splitByWholeSeparator(ids, ",")))
                            .filter(CharSequenceUtil::isNotBlank).filter(s -> NumberUtil.isNumber(s)).map(Long::valueOf)
                            .collect(Collectors.toSet());

                    // 引用的文件模版ids
                    Set<Long> dbreferFielids = dbFileItemList.stream().map(LiteArchiveFileItem::getReferFileIds).filter(CharSequenceUtil::isNotBlank)
                            .flatMap(ids -> Arrays.stream(StringUtils.splitByWholeSeparator(ids, ",")))
                            .filter(CharSequenceUtil::isNotBlank).filter(s -> NumberUtil.isNumber(s)).map(Long::valueOf)
                            .collect(Collectors.toSet());

                    LiteArchiveFileItem dbdata = dbFileItemList.get(0);
                    newFileItem.setId(dbdata.getId());
                    // removeAll yields the stored refer ids missing from the new ids, leaving its
                    // inputs unchanged. Example: stored fileIds {1,2,5}, stored refer ids {1,2},
                    // new ids {2,3}: dropped is {1}, stored ids lose {1,2} and become {5}, result
                    // {2,3,5}. When nothing is dropped, stored refer ids stay in the stored set
                    // and are merged back.
                    Set<Long> newFields = CommonUtil.str2LongSetMore(",", newFileItem.getFileIds());

                    // 集合差集
                    Collection needDelCollect = org.apache.commons.collections.CollectionUtils.removeAll(dbreferFielids, newFields);
                    if (CollectionUtils.isNotEmpty(needDelCollect)) {
                        needDelFileList.addAll(needDelCollect);

                        // 原数据中去除已经删除过的列表
                        dbfielids.removeAll(dbreferFielids);
                    }
                    newFields.addAll(dbfielids);
                    // 计算结果以最新的为准，历史的为辅助， 历史的内容最多只能追加，不允许替换
                    newFileItem.setFileIds(StringUtils.join(newFields, ","));

                    // Rows after the first for the same file name are marked invalid and written
                    // by id afterwards.
                    if (dbFileItemList.size() > 1) {
                        // 记录重复的数据
                        for (int i = 1; i < dbFileItemList.size(); i++) {
                            LiteArchiveFileItem liteArchiveFileItem = dbFileItemList.get(i);
                            liteArchiveFileItem.setIsValid(false);
                            liteArchiveFileItem.setUpdateDate(new Date());
                            needDelLiteArchiveFileItem.add(liteArchiveFileItem);
                        }
                        logger.error("档案附件异常了， 出现了多条档案附件数据, LiteArchiveId:{}", newFileItem.getLiteArchiveId());
                    }

                }
            }
        }

        // 更新sysfile表数据
        ListUtil.partition(needDelFileList, 1000).forEach(dellist -> sysFileProvideService.updateRecycleFlag(3, dellist));

        // 插入并更新计数数据的档案计数项
        batchUpdateOrInsert(newList, LiteArchiveFileItemMapper.class, (item, mapper) -> {
            // Items without a matched stored row get an idworker id and are inserted valid with
            // createBy loginId; matched ones are updated selectively with updateBy loginId.
            if (item.getId() == null) {
                item.setId(idworker.nextId());
                item.setIsValid(true);
                item.setCreateBy(loginId);
                item.setCreateDate(new Date());
                return mapper.insertSelective(item);
            }
            item.setUpdateBy(loginId);
            item.setUpdateDate(new Date());
            return mapper.updateByPrimaryKeySelective(item);
        });

        // 更新重复的档案附件数据
        batchUpdateOrInsert(needDelLiteArchiveFileItem, LiteArchiveFileItemMapper.class, (item, mapper) -> {
            if (item.getId() != null) {
                item.setUpdateBy(loginId);
                item.setUpdateDate(new Date());
                return mapper.updateByPrimaryKeySelective(item);
            }
            return 0;
        });
    }

    /**
     * Multi-archive counterpart of doBatchAppendFileItem: stored rows come from
     * selectCompletedItemByArchiveId for all archives at once, grouped by archive and file name.
     * Archives with no stored rows are skipped, so their items keep null ids and are inserted
     * later. The writes go through self so the transaction on dobatchAppendFileItemMutilArchive
     * applies.
     */
    @Override
    public void batchAppendFileItemMutilArchive(List<LiteArchiveFileItem> newList, Long loginId) {
        if (CollectionUtils.isEmpty(newList)) {
            return;
        }
        // 查询当前数据库中数据
        List<Long> archiveIds = newList.stream().map(LiteArchiveFileItem::getLiteArchiveId).distinct().collect(Collectors.toList());
        List<LiteArchiveFileItem> dbFileItemList = dao.selectCompletedItemByArchiveId(archiveIds);

        Map<Long, Map<Long, List<LiteArchiveFileItem>>> dbArchiveIdFileNameIdItemMap = dbFileItemList == null ? new HashMap<>() : dbFileItemList.stream().collect(Collectors.groupingBy(LiteArchiveFileItem::getLiteArchiveId, Collectors.groupingBy(LiteArchiveFileItem::getFileNameId)));
        Map<Long, List<LiteArchiveFileItem>> newArchiveId4FileItemMap = newList.stream().collect(Collectors.groupingBy(LiteArchiveFileItem::getLiteArchiveId));
        // 需要删除的文件信息
        List<Long> needDelFileList = new ArrayList<>();

        // 需要删除的明细id
        List<LiteArchiveFileItem> needDelLiteArchiveFileItem = new ArrayList<>();

        for (Long archiveId : newArchiveId4FileItemMap.keySet()) {
            List<LiteArchiveFileItem> newLiteArchiveFileItems = newArchiveId4FileItemMap.get(archiveId);
            Map<Long, List<LiteArchiveFileItem>> dbLiteArchiveFileIdItemMaps = dbArchiveIdFileNameIdItemMap.get(archiveId);
            if (MapUtils.isEmpty(dbLiteArchiveFileIdItemMaps)) {
                continue;
            }
            for (LiteArchiveFileItem newFileItem : newLiteArchiveFileItems) {
                List<LiteArchiveFileItem> dbLiteArchiveFileItems = dbLiteArchiveFileIdItemMaps.get(newFileItem.getFileNameId());
                if (CollectionUtils.isNotEmpty(dbLiteArchiveFileItems)) {
                    // 历史文件模版id
                    Set<Long> dbfielids = dbLiteArchiveFileItems.stream().map(LiteArchiveFileItem::getFileIds).filter(CharSequenceUtil::isNotBlank)
                            .flatMap(ids -> Arrays.stream(StringUtils.splitByWholeSeparator(ids, ",")))
                            .filter(CharSequenceUtil::isNotBlank).filter(s -> NumberUtil.isNumber(s)).map(Long::valueOf)
                            .collect(Collectors.toSet());

                    // 引用的文件模版ids
                    Set<Long> dbreferFielids = dbLiteArchiveFileItems.stream().map(LiteArchiveFileItem::getReferFileIds).filter(CharSequenceUtil::isNotBlank)
                            .flatMap(ids -> Arrays.stream(StringUtils.splitByWholeSeparator(ids, ",")))
                            .filter(CharSequenceUtil::isNotBlank).filter(s -> NumberUtil.isNumber(s)).map(Long::valueOf)
                            .collect(Collectors.toSet());

                    LiteArchiveFileItem dbdata = dbLiteArchiveFileItems.get(0);
                    newFileItem.setId(dbdata.getId());
                    Set<Long> newFields = CommonUtil.str2LongSetMore(",", newFileItem.getFileIds());

                    // 集合差集
                    Collection needDelCollect = org.apache.commons.collections.CollectionUtils.removeAll(dbreferFielids, newFields);
                    if (CollectionUtils.isNotEmpty(needDelCollect)) {
                        needDelFileList.addAll(needDelCollect);

                        // 原数据中去除已经删除过的列表
                        dbfielids.removeAll(dbreferFielids);
                    }
                    // Unlike the single-archive form, fileIds is replaced only when the merged set
                    // is non-empty, so an item with no new or stored ids keeps its incoming value.
                    newFields.addAll(dbfielids);
                    // 计算结果以最新的为准，历史的为辅助， 历史的内容最多只能追加，不允许替换
                    if (CollectionUtils.isNotEmpty(newFields)) {
                        newFileItem.setFileIds(StringUtils.join(newFields, ","));
                    }

                    if (dbLiteArchiveFileItems.size() > 1) {
                        // 记录重复的数据
                        for (int i = 1; i < dbLiteArchiveFileItems.size(); i++) {
                            LiteArchiveFileItem liteArchiveFileItem = dbLiteArchiveFileItems.get(i);
                            liteArchiveFileItem.setIsValid(false);
                            // This updateBy is overwritten with loginId when the duplicates are
                            // written.
                            liteArchiveFileItem.setUpdateBy(7790L);
                            liteArchiveFileItem.setUpdateDate(new Date());
                            needDelLiteArchiveFileItem.add(liteArchiveFileItem);
                        }
                        logger.error("档案附件异常了， 出现了多条档案附件数据, LiteArchiveId:{}", newFileItem.getLiteArchiveId());
                    }

                }
            }
        }
        self.dobatchAppendFileItemMutilArchive(newList, needDelFileList, needDelLiteArchiveFileItem, loginId);
    }

    /**
     * Writes in one transaction: recycle flag 3 for dropped files in chunks of 1000, invalidation
     * of duplicate rows, then mapper batch update of items that have ids and insertList2 for the
     * rest with fresh ids and isValid true. Files and duplicates are handled even when newList is
     * empty.
     */
    @Transactional(readOnly = false)
    public void dobatchAppendFileItemMutilArchive(List<LiteArchiveFileItem> newList, List<Long> needDelFileList, List<LiteArchiveFileItem> needDelLiteArchiveFileItem, Long loginId) {

        // 更新sysfile表数据
        ListUtil.partition(needDelFileList, 1000).forEach(dellist -> sysFileProvideService.updateRecycleFlag(3, dellist));

        // 更新重复的档案附件数据
        batchUpdateOrInsert(needDelLiteArchiveFileItem, LiteArchiveFileItemMapper.class, (item, mapper) -> {
            if (item.getId() != null) {
                item.setUpdateBy(loginId);
                item.setUpdateDate(new Date());
                return mapper.updateByPrimaryKeySelective(item);
            }
            return 0;
        });

        if (CollectionUtils.isEmpty(newList)) {
            return;
        }
        // 插入并更新计数数据的档案计数项
        List<LiteArchiveFileItem> updateList = newList.stream().filter(f -> f.getId() != null).collect(Collectors.toList());
        List<LiteArchiveFileItem> addList = newList.stream().filter(f -> f.getId() == null).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(updateList)) {
            dao.batchUpdateFileItem(updateList);
        }
        if (CollectionUtils.isNotEmpty(addList)) {
            addList.forEach(item -> {
                item.setId(idworker.nextId());
                item.setIsValid(true);
            });
            dao.insertList2(addList);
        }
    }

    /**
     * Saves an item's storage location, then recalculates archive status. With an id, a non-blank
     * location goes through update, while a blank one reloads the row, nulls the location and
     * writes it through updateByPrimaryKey. Without an id, the valid row for the pair is updated
     * or a new one added, both recording uploader and time.
     */
    @Transactional(readOnly = false)
    public void updateStorageLocation(LiteArchiveFileItem item, Long loginStaffId) {
        if (item.getId() != null) {
            if (StringUtils.isNotBlank(item.getStorageLocation())) {
                update(item,loginStaffId);
            } else {
                item = getById(item.getId());
                item.setStorageLocation(null);
                updateByPrimaryKey(item,loginStaffId);
            }
        } else {
            LiteArchiveFileItem byArchiveAndFileName = getByArchiveAndFileName(item.getLiteArchiveId(), item.getFileNameId());
            if (byArchiveAndFileName != null) {
                item.setId(byArchiveAndFileName.getId());
                item.setUploadStaffId(loginStaffId);
                item.setUploadDate(new Date());
                update(item,loginStaffId);
            }else{
                item.setUploadDate(new Date());
                item.setUploadStaffId(loginStaffId);
                // 不存在则新增记录
                add(item,loginStaffId,null);
            }
        }
        // Uses the archive id carried by the item, which on the blank-location path is the
        // reloaded row.
        liteArchiveService.newUpdateStatus(item.getLiteArchiveId(), true);
    }

    /**
     * Valid items of the archive.
     */
    public List<LiteArchiveFileItem> getDoc5ListByLiteArchiveId(Long liteArchiveId, Integer year) {
        Example e = new Example(LiteArchiveFileItem.class);
        e.createCriteria().andEqualTo("liteArchiveId", liteArchiveId).andEqualTo("isValid", true);
        return this.getListByExample(e);
    }

    @Override
    public List<LiteArchiveFileItem> getByArchiveId(Long archiveId) {
        Example e = new Example(LiteArchiveFileItem.class);
        e.createCriteria().andEqualTo("liteArchiveId", archiveId).andEqualTo("isValid", true);
        return this.getListByExample(e);
    }

    /**
     * Mapper query for item views of several archives of one type.
     */
    public List<LiteArchiveFileItemVo> getListByLiteArchiveIds(List<Long> ids, Integer archiveType) {
        return dao.getListByLiteArchiveIds(ids, archiveType);
    }

    /**
     * Inserts each item selectively through batchUpdateOrInsert.
     */
    @Transactional(readOnly = false)
    public void saveBatch(List<LiteArchiveFileItem> list) {
        batchUpdateOrInsert(list, LiteArchiveFileItemMapper.class, (item, mapper) -> mapper.insertSelective(item));
    }

    /**
     * Finds an item for the company and year, then the 202 item of that archive; returns the 202
     * row when found, otherwise the first row, or null when the company has none.
     */
    public LiteArchiveFileItem getLiteArchiveIdAndFileIds(Long cid, Integer year) {
        LiteArchiveFileItem archiveId = dao.getLiteArchiveId(cid, year);
        if (archiveId == null) {
            return null;
        }
        LiteArchiveFileItem archiveFileItem = dao.getFileIdsByLiteArchiveId(archiveId.getLiteArchiveId(), 202L);
        if (archiveFileItem == null || archiveFileItem.getLiteArchiveId() == null) {
            return archiveId;
        }
        return archiveFileItem;
    }

    /**
     * Attaches SysFileModel records: ids from fileIds and referFileIds of all rows are fetched in
     * one call, and each file is added to fileList or referFileList of every row whose list
     * contains its id. The archive type is stamped on the rows only when at least one file comes
     * back.
     */
    private void setFileModel(List<LiteArchiveFileDetailVo> list, Integer archiveType, LiteArchive archive) {
        Set<Long> allFileIdSet = new HashSet<>();
        list.forEach(item -> {
            Set<Long> fileIdSet = CommonUtil.str2LongSet(item.getFileIds(), ",");
            // For 501, when the archive is known, referFileIds is replaced with the health-check
            // qualification files of third-party orgs tied to the company in the current year.
            if (archive != null && Long.valueOf(501L).equals(item.getFileNameId())) {
                int year = LocalDateTime.now().getYear();
                List<Long> thirdOrgIds = phcPhysicalCheckService.getThirdOrgIdByYear(archive.getCid(), year);
                String qualificationFileIds = thirdOrgQualificationService.getHealthCheckQualificationFileIdsByOrgIds(thirdOrgIds);
                item.setReferFileIds(qualificationFileIds);
            }
            Set<Long> referfileIdSet = CommonUtil.str2LongSet(item.getReferFileIds(), ",");
            allFileIdSet.addAll(fileIdSet);
            allFileIdSet.addAll(referfileIdSet);
        });

        if (CollectionUtils.isEmpty(allFileIdSet)) {
            return;
        }
        String sb = StringUtils.join(allFileIdSet, ",");
        List<SysFileModel> files = sysFileProvideService.getListByIds(sb);
        if (CollectionUtils.isNotEmpty(files)) {
            for (SysFileModel file : files) {
                // Each file is checked against every row, so cost grows with files times rows; a
                // file listed in both of a row's fields lands in both lists.
                for (LiteArchiveFileDetailVo detailVo : list) {
                    detailVo.setArchiveType(archiveType);
                    if (StringUtils.isNotBlank(detailVo.getFileIds()) && containsId(detailVo.getFileIds(), "" + file.getId())) {
                        detailVo.getFileList().add(file);
                    }
                    if (StringUtils.isNotBlank(detailVo.getReferFileIds()) && containsId(detailVo.getReferFileIds(), "" + file.getId())) {
                        detailVo.getReferFileList().add(file);
                    }

                }
            }
        }
    }

    /**
     * Merges split slots per archive: group {204, 205} folds into 204 and {212, 213, 214, 215}
     * into 212, when the archive has the first id. File and refer ids of the group are unioned
     * into that row, locations joined without repeats, and the latest upload's staff and date
     * copied; the row is then fully rewritten. Other rows of the group are left unchanged.
     */
    @Transactional(rollbackFor = Exception.class)
    public void mergeData() {
        Long[][] margeFileNameIdArr = new Long[][]{new Long[]{204L, 205L}, new Long[]{212L, 213L, 214L, 215L}};
        List<LiteArchiveFileItem> mergeFileItemList = dao.getMergeFileItemList();


        if (CollectionUtils.isNotEmpty(mergeFileItemList)) {
            Map<Long, List<LiteArchiveFileItem>> dataMap = mergeFileItemList.stream().collect(Collectors.groupingBy(g -> g.getLiteArchiveId()));
            if (MapUtils.isNotEmpty(dataMap)) {
                List<LiteArchiveFileItem> fristList = new ArrayList<>();
                dataMap.forEach((k, v) -> {
                    for (Long[] margeFileNameId : margeFileNameIdArr) {
                        Long mergeId = margeFileNameId[0];
                        if (CollectionUtils.isNotEmpty(v)) {
                            LiteArchiveFileItem first = v.stream().filter(f -> Objects.equals(f.getFileNameId(), mergeId)).findFirst().orElse(null);
                            if (first != null) {
                                List<LiteArchiveFileItem> liteArchiveFileItems = v.stream().filter(f -> {
                                    for (int i = 0; i < margeFileNameId.length; i++) {
                                        if (Objects.equals(f.getFileNameId(), margeFileNameId[i])) {
                                            return true;
                                        }
                                    }
                                    return false;
                                }).collect(Collectors.toList());
                                Set<Long> allfileid = liteArchiveFileItems.stream().map(l -> CommonUtil.str2LongSet(l.getFileIds(), ",")).flatMap(Collection::stream).collect(Collectors.toSet());
                                Set<Long> allreferFileIds = liteArchiveFileItems.stream().map(l -> CommonUtil.str2LongSet(l.getReferFileIds(), ",")).flatMap(Collection::stream).collect(Collectors.toSet());
                                List<String> storageLocation = liteArchiveFileItems.stream().filter(f -> StringUtils.isNotBlank(f.getStorageLocation())).map(LiteArchiveFileItem::getStorageLocation).collect(Collectors.toList());
                                // A location is skipped when its text already occurs anywhere in
                                // the joined string, e.g. "A" after "AB".
                                StringBuffer locations = new StringBuffer("");
                                storageLocation.stream().forEach(f -> {
                                    if (locations.toString().indexOf(f) == -1) {
                                        if (StringUtils.isNotBlank(locations.toString())) {
                                            locations.append(",");
                                        }
                                        locations.append(f);
                                    }
                                });
                                first.setFileIds(StringUtils.join(allfileid, ","));
                                first.setReferFileIds(StringUtils.join(allreferFileIds, ","));
                                first.setStorageLocation(locations.toString());

                                // The row with the latest uploadDate supplies uploader and date;
                                // rows without a date are ignored.
                                LiteArchiveFileItem maxFileItem = liteArchiveFileItems.stream().filter(f -> f.getUploadDate() != null).max(Comparator.comparing(x -> x.getUploadDate())).orElse(null);
                                if (maxFileItem != null) {
                                    first.setUploadStaffId(maxFileItem.getUploadStaffId());
                                    first.setUploadDate(maxFileItem.getUploadDate());
                                }

                                fristList.add(first);

                            }
                        }

                    }
                });

                if (CollectionUtils.isNotEmpty(fristList)) {
                    // updateByPrimaryKey writes every column of the merged row.
                    batchUpdateOrInsert(fristList, LiteArchiveFileItemMapper.class, (item, m) -> m.updateByPrimaryKey(item));

                }
            }
        }

    }

    /**
     * Collapses type 2, 3 and 4 data into one archive titled "2023年以前" per company and type,
     * within one transaction. Existing archives with that title are invalidated first; rows are
     * then grouped by cid and type, a new archive is built per group with one merged item per file
     * name, and the source archives are invalidated. Archives titled "2021年以前", "2022" and "2021"
     * of those types are invalidated last.
     */
    @Transactional(rollbackFor = Exception.class)
    public void mergeYearData() {
        List<LiteArchiveFileItemArchiveVo> mergeFileItemList = dao.getMergeYearFileItemList();
        LiteArchive result = new LiteArchive();
        result.setIsValid(false);
        result.setUpdateBy(110L);
        result.setUpdateDate(new Date());
        Example e = new Example(LiteArchive.class);
        e.createCriteria().andEqualTo("isValid", true).andIn("title", Arrays.asList("2023年以前")).andIn("archiveType", Arrays.asList(2, 3, 4));
        archiveMapper.updateByExampleSelective(result, e);
        if (CollectionUtils.isNotEmpty(mergeFileItemList)) {

            logger.error("mergeFileItemList size:{}", mergeFileItemList.size());
            // Group key joins cid and type with a dash, e.g. cid 5 and type 3 give "5-3".
            Map<String, List<LiteArchiveFileItemArchiveVo>> dataMap = mergeFileItemList.stream().collect(Collectors.groupingBy(g -> cn.belrilia.common.util.StringUtils.concatStr("-", g.getCid() + "", g.getArchiveType() + "")));
            if (MapUtils.isNotEmpty(dataMap)) {

                List<LiteArchiveFileItem> fristList = new ArrayList<>();
                List<LiteArchive> archiveList = new ArrayList<>();
                List<LiteArchive> addarchiveList = new ArrayList<>();
                dataMap.forEach((k, v) -> {
                    if (CollectionUtils.isNotEmpty(v)) {
                        LiteArchiveFileItem uploadItem = v.stream().filter(f -> f.getUploadDate() != null).max(Comparator.comparing(x -> x.getUploadDate())).orElse(null);

                        LiteArchive archive2023 = new LiteArchive();
                        archive2023.setTitle("2023年以前");
                        archive2023.setArchiveType(v.get(0).getArchiveType());
                        archive2023.setCid(v.get(0).getCid());
                        // The new archive's update time is the group's latest upload, or now when
                        // no row has one.
                        archive2023.setArchiveUpdateTime(uploadItem == null ? new Date() : uploadItem.getUploadDate());
                        archive2023.setId(idworker.nextId());
                        archive2023.setIsValid(true);
                        addarchiveList.add(archive2023);

                        logger.error("添加新的2023年以前档案 id:{}, cid:{}", archive2023.getId(), v.get(0).getCid());
                        Map<Long, List<LiteArchiveFileItemArchiveVo>> fileNameIdMapList = v.stream().collect(Collectors.groupingBy(g -> g.getFileNameId()));
                        if (MapUtils.isNotEmpty(fileNameIdMapList)) {
                            fileNameIdMapList.forEach((nameIdKey, nameIdV) -> {
                                LiteArchiveFileItem first = new LiteArchiveFileItem();
                                first.setId(idworker.nextId());
                                first.setFileNameId(nameIdKey);
                                first.setLiteArchiveId(archive2023.getId());
                                Set<Long> allfileid = nameIdV.stream().map(l -> CommonUtil.str2LongSet(l.getFileIds(), ",")).flatMap(Collection::stream).collect(Collectors.toSet());
                                Set<Long> allreferFileIds = nameIdV.stream().map(l -> CommonUtil.str2LongSet(l.getReferFileIds(), ",")).flatMap(Collection::stream).collect(Collectors.toSet());
                                // Blank and repeated locations are filtered inside the join loop
                                // below.
                                List<String> storageLocation = nameIdV.stream().map(LiteArchiveFileItem::getStorageLocation).collect(Collectors.toList());
                                StringBuffer locations = new StringBuffer("");
                                storageLocation.stream().forEach(f -> {
                                    if (StringUtils.isNotBlank(f) && locations.toString().indexOf(f) == -1) {
                                        if (StringUtils.isNotBlank(locations.toString())) {
                                            locations.append(",");
                                        }
                                        locations.append(f);
                                    }
                                });
                                first.setFileIds(StringUtils.join(allfileid, ","));
                                first.setReferFileIds(StringUtils.join(allreferFileIds, ","));
                                first.setStorageLocation(locations.toString());

                                LiteArchiveFileItem maxFileItem = nameIdV.stream().filter(f -> f.getUploadDate() != null).max(Comparator.comparing(x -> x.getUploadDate())).orElse(null);
                                if (maxFileItem != null) {
                                    first.setUploadStaffId(maxFileItem.getUploadStaffId());
                                    first.setUploadDate(maxFileItem.getUploadDate());
                                }
                                first.setIsValid(true);
                                fristList.add(first);

                            });
                        }
                        // Each source row queues its archive for invalidation, so an archive with
                        // several rows is queued several times.
                        v.stream().filter(f -> f.getLiteArchiveId() != null).map(LiteArchiveFileItem::getLiteArchiveId).forEach(a -> {
                            LiteArchive delArchive = new LiteArchive();
                            delArchive.setId(a);
                            delArchive.setIsValid(false);
                            delArchive.setUpdateDate(new Date());
                            delArchive.setUpdateBy(110L);
                            archiveList.add(delArchive);
                        });
                    }
                });
                logger.error("新增档案数据archiveList :{}", archiveList.size());
                if (CollectionUtils.isNotEmpty(addarchiveList)) {
                    // Inserts run in chunks of 1000: new archives first, then their items, then
                    // source archives are invalidated.
                    ListUtils.partition(addarchiveList, 1000).forEach(l -> {
                        archiveMapper.insertList2(l);
                    });
                }
                logger.error("需入库LiteArchiveFileItem数据 :{}", fristList.size());
                if (CollectionUtils.isNotEmpty(fristList)) {
                    ListUtils.partition(fristList, 1000).forEach(l -> {
                        archiveFileItemMapper.insertList2(l);
                    });

                }

                logger.error("删除档案数据archiveList :{}", archiveList.size());
                if (CollectionUtils.isNotEmpty(archiveList)) {
                    liteArchiveService.batchUpdateOrInsert(archiveList, LiteArchiveMapper.class,
                            (item, m) -> m.updateByPrimaryKeySelective(item));
                }
            }
        }

        //处理历史以前的档案数据
        Example e2 = new Example(LiteArchive.class);
        e2.createCriteria().andEqualTo("isValid", true).andIn("title", Arrays.asList("2021年以前", "2022", "2021")).andIn("archiveType", Arrays.asList(2, 3, 4));
        archiveMapper.updateByExampleSelective(result, e2);

    }

    /**
     * Syncs dataState with whether items hold files, for the slots in fileNameIdList, but only
     * when the updated slot is 104, 105, 106, 107, 109, 110 or 102. When fileNameIdList contains
     * the updated slot only its rows are checked; otherwise every listed slot of the archive is.
     */
    @Transactional(readOnly = false, rollbackFor = Exception.class)
    public void judgeAndUpdateArchiveFilteItemDataState(ArchiveFileItemUpdateParam param, List<Long> fileNameIdList) {
        List<Long> fileNameIds = Arrays.asList(104L, 105L, 106L, 107L, 109L, 110L, 102L);

        if (param == null || param.getArchiveId() == null) {
            return;
        }

        Long archiveId = param.getArchiveId();
        Long fileNameId = param.getFileNameId();
        if (!fileNameIds.contains(fileNameId)) {
            return;
        }

        Example example = new Example(LiteArchiveFileItem.class);
        example.createCriteria().andEqualTo("liteArchiveId", archiveId);
        // Loads all items of the archive, valid or not.
        List<LiteArchiveFileItem> LiteArchiveFileItemList = this.getListByExample(example);

        // 判断数据状态是否发生变化， 发生了则需要更新。
        List<LiteArchiveFileItem> itemParamList = new ArrayList<>(16);
        LiteArchiveFileItemList = fileNameIdList.contains(fileNameId) ? LiteArchiveFileItemList.stream().filter(a -> fileNameId.equals(a.getFileNameId())).collect(Collectors.toList()) : LiteArchiveFileItemList;
        for (LiteArchiveFileItem item : LiteArchiveFileItemList) {
            if (!fileNameIdList.contains(item.getFileNameId())) {
                continue;
            }
            // The incoming ids, when given, decide for every checked row, including rows of other
            // slots; otherwise each row's stored ids decide.
            String fileIds = param.getFileIds() == null ? item.getFileIds() : param.getFileIds();
            boolean isBlank = StringUtils.isBlank(fileIds);
            // Flips the state when blankness disagrees with state 0: state 0 with ids becomes
            // FULL, a non-zero state with no ids becomes UNFULL, and a null state is left alone.
            // Example: state 0 with ids "12" becomes FULL. Only id and dataState go into the batch
            // update.
            if (item.getDataState() != null && isBlank ^ (0 == item.getDataState())) {
                item.setDataState(isBlank ? ArchiveFilteItemDataStateEnum.UNFULL.getValue() : ArchiveFilteItemDataStateEnum.FULL.getValue());
                LiteArchiveFileItem itemParam = new LiteArchiveFileItem();
                itemParam.setId(item.getId());
                itemParam.setDataState(item.getDataState());
                itemParamList.add(itemParam);
            }
        }
        if (!itemParamList.isEmpty()) {
            liteArchiveFileItemMapper.batchUpdateItemDataStateByPriKey(itemParamList);
        }
    }

    /**
     * Null for an empty list; otherwise the mapper's completed-item query.
     */
    @Override
    public List<LiteArchiveFileItem> selectCompletedItemByArchiveId(List<Long> archiveIdList) {
        if (CollectionUtils.isEmpty(archiveIdList)) {
            return null;
        }
        return dao.selectCompletedItemByArchiveId(archiveIdList);
    }

}
