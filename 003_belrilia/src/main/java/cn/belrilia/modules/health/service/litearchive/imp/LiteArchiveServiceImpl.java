/*
 * Keeps per-company archive folders, one row per company, archive type and title (which most paths
 * treat as a year), and derives their completion statuses from the file items recorded against
 * them. Read paths page archives and attach progress text computed from file-item detail lists,
 * whose comma-separated file ids are resolved through the remote file service. Write paths
 * recompute status codes, plus a separate compliance status for compliance companies, and persist
 * them singly or in batches. Job entry points first create missing archives for the current and
 * two previous years in their own committed transaction, then ask the file-item service to build
 * items for each. Dashboard methods merge archive statuses with the personal, third-party and
 * type-5 results into count views, and one method copies project evidence file ids into items 104,
 * 106 and 109.
 */
package cn.belrilia.modules.health.service.litearchive.imp;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.collection.ListUtil;
import cn.hutool.core.convert.Convert;
import cn.belrilia.common.framework.enums.FilesTypeEnum;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.CommonUtil;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.dao.litearchive.LiteArchiveFileItemMapper;
import cn.belrilia.modules.health.dao.litearchive.LiteArchiveMapper;
import cn.belrilia.modules.health.entity.litearchive.LiteArchive;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileItem;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileName;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckSearchVo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStatisticsModel;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.thirdtime.LiteArchiveTsLink;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectSimple;
import cn.belrilia.modules.health.enums.archive.ArchiveViewStateEnum;
import cn.belrilia.modules.health.enums.certificate.ApprovalStatusEnum;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.enums.thirdtime.TsProgressEnum;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyInfo;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyInfoService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveFileItemService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveFileNameService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveFilePersonalService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveService;
import cn.belrilia.modules.health.service.litearchive.simple.ILiteArchiveSimpleService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateStaffDetailService;
import cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalCheckV3221Service;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.service.work.thirdtime.ILiteArchiveTsLinkService;
import cn.belrilia.modules.health.util.LiteArchiveUtils;
import cn.belrilia.modules.health.vo.litearchive.ArchiveTypeStatusVo;
import cn.belrilia.modules.health.vo.litearchive.LiteArchiveFileDetailVo;
import cn.belrilia.modules.health.vo.litearchive.LiteArchiveRefreshVo;
import cn.belrilia.modules.health.vo.litearchive.LiteArchiveVo;
import cn.belrilia.modules.health.vo.litearchive.TsLiteArchiveVo;
import cn.belrilia.modules.health.vo.litearchive.ZjArchiveCountView;
import cn.belrilia.modules.health.vo.work.KeyCountVO;
import cn.belrilia.common.util.StringUtils;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.xxl.job.core.context.XxlJobHelper;

import jakarta.annotation.Resource;

import java.time.LocalDate;
import java.time.ZoneId;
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
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.DefaultTransactionDefinition;

import tk.mybatis.mapper.entity.Example;

/**
 * 文件说明：现场档案表
 */
@DubboService
@Slf4j
public class LiteArchiveServiceImpl extends BaseServiceImpl<LiteArchiveMapper, LiteArchive> implements ILiteArchiveService {

    /**
     * Fixed first argument passed to redisClient.get in isExistArchiveByCidAndTypeAndYearBatch,
     * alongside the company id as the second.
     */
    private static final String LITE_ARCHIVE_KEY = "LiteArchiveServiceImplKey";

    @Autowired
    private ILiteArchiveFileNameService fileNameService;

    @Autowired(required = false)
    @Lazy
    private ILiteArchiveFileItemService fileItemService;

    @Autowired(required = false)
    @Lazy
    private ILiteArchiveTsLinkService liteArchiveTsLinkService;

    @Autowired(required = false)
    @Lazy
    private ILiteArchiveService self;

    /**
     * Used only by batchRefreshAchiveByNameIds, to open a REQUIRES_NEW transaction by hand around
     * the insert of new archives.
     */
    @Autowired
    private DataSourceTransactionManager txManager;

    @Lazy
    @Autowired(required = false)
    private ILiteArchiveFilePersonalService liteArchiveFilePersonalService;

    /**
     * Remote lookup for stored file records; handlerFileList calls it once per detail list with
     * all ids joined by commas.
     */
    @DubboReference
    ISysFileProvideService sysFileProvideService;

    @Resource
    private ICertificateStaffDetailService certificateStaffDetailService;

    @Autowired
    IPhcPhysicalCheckV3221Service phcPhysicalCheckV3221Service;

    /**
     * Supplies the company record whose isDec flag decides whether file name 206 must be collected
     * for type-2 archives.
     */
    @DubboReference(version = "1.0.0")
    private ICompanyProvideBySuperviseService companyProvideBySuperviseService;

    /**
     * Tells which companies are compliance companies, in bulk for archive refresh and for one
     * company in isComplianceCompany.
     */
    @DubboReference
    private INewComplianceCompanyInfoService complianceCompanyInfoService;

    @Autowired
    private RedisClient redisClient;

    /**
     * Supplies the third-party project archive list that thirdArchiveViewStatusProcess reduces to
     * a single view state.
     */
    @Autowired(required = false)
    @Lazy
    private ILiteArchiveSimpleService liteArchiveSimpleService;

    /**
     * Used only in batchRefreshAchiveByNameIds, to build file items for refreshed and newly
     * inserted archives.
     */
    @Autowired
    @Lazy
    private ILiteArchiveFileItemService archiveFileItemService;

    /**
     * Called after syncTsProjectArchive writes an archive status, to change the status of reform
     * items generated from archives.
     */
    @Autowired
    IReformItemBasicService reformItemBasicService;
    /**
     * 分页查询现场档案
     *
     * @param jqGridParam
     * @param archiveType
     * @return
     */
    public PageInfo<LiteArchive> queryPage(JqGridParam jqGridParam, Long cid, Integer archiveType) {
        // Returns one page of valid archives for one company and type; MySQL FIELD gives 1 for the
        // single title named in the clause and 0 for any other, so descending order puts that
        // archive first, with no further sort key for the rest.
        Example example = new Example(LiteArchive.class);
        example.createCriteria().andEqualTo("isValid", true)
                .andEqualTo("archiveType", archiveType)
                .andEqualTo("cid",cid);
        example.setOrderByClause(" field(title, '2021年以前')  desc ");
        // PageHelper binds to the next query run on this thread only, so startPage must stay
        // directly before getListByExample.
        PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
        List<LiteArchive> list = getListByExample(example);
        return new PageInfo(list);
    }

    /**
     * 分页查询现场档案列表
     *
     * @param jqGridParam         分页参数
     * @param cid                 企业id
     * @param archiveType         档案类型
     * @param isComplianceCompany 是否合规企业
     * @return 分页结果
     */
    public PageInfo<LiteArchiveVo> queryVoPage(JqGridParam jqGridParam, Long cid, Integer archiveType, boolean isComplianceCompany) {
        // Paging binds to the mapper query on the next line; the PageInfo built from it keeps that
        // query's totals, and only its list is swapped for the filtered, enriched one at the end.
        PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
        List<LiteArchiveVo> list = this.dao.queryVoPage(cid, archiveType);
        PageInfo<LiteArchiveVo> page = new PageInfo<>(list);
        // 兼容新合规去除2023年以前档案
        if (isComplianceCompany && CollectionUtils.isNotEmpty(list)) {
            // Compliance companies do not see the archive with the fixed title given here; because
            // the filter runs after paging, a page can hold fewer rows than requested.
            list = list.stream().filter(f -> !Objects.equals(f.getTitle(),"2023年以前")).collect(Collectors.toList());
        }
        // handlerFileList runs first so each detail carries its resolved file records when handed
        // to the required-item helpers.
        for (LiteArchiveVo vo : list) {
            List<LiteArchiveFileDetailVo> fileDetailVos = fileItemService.queryDetailList(vo.getId());
            handlerFileList(fileDetailVos);

            long count = 0;
            List<LiteArchiveFileDetailVo> finishFileDetail = new ArrayList<>();
            List<LiteArchiveFileDetailVo> noFinishFileDetail = new ArrayList<>();
            // Compliance companies use the compliance required-item helper and others the common
            // one; the null, true and false arguments feed the total count, the finished list and
            // the unfinished list respectively.
            if (isComplianceCompany) {
                count = LiteArchiveUtils.getHgRequiredListVo(fileDetailVos, null).size();
                finishFileDetail = LiteArchiveUtils.getHgRequiredListVo(fileDetailVos, true);
                noFinishFileDetail = LiteArchiveUtils.getHgRequiredListVo(fileDetailVos, false);
            } else {
                count = LiteArchiveUtils.getCommonRequiredListVo(fileDetailVos, null).size();
                finishFileDetail = LiteArchiveUtils.getCommonRequiredListVo(fileDetailVos, true);
                noFinishFileDetail = LiteArchiveUtils.getCommonRequiredListVo(fileDetailVos, false);
            }
            // Example: 5 required and 3 finished gives the unfinished text followed by 3/5; once
            // finished reaches the total, including a total of 0, the complete text is shown. The
            // tips hold the names of the unfinished items.
            if (finishFileDetail.size() < count) {
                vo.setProgressRate("未完善  " + finishFileDetail.size() + "/" + count);
            } else {
                vo.setProgressRate("已完善");
            }
            vo.setProgressRateTips(noFinishFileDetail.stream().map(LiteArchiveFileDetailVo::getFileName).collect(Collectors.toList()));
        }
        page.setList(list);
        return page;
    }

    /**
     * One-off cleanup: finds duplicate archives, scores each by how many must-collect items are
     * finished, and marks all but the highest-scoring archive of each duplicate group invalid in
     * one update.
     */
    @Transactional(readOnly = false)
    public void tempFindRepeatArchive() {
        List<LiteArchiveVo> list = this.dao.tempFindRepeatArchive();
        // 设置档案完成度数量
        for (LiteArchiveVo vo : list) {
            List<LiteArchiveFileDetailVo> fileDetailVos = fileItemService.queryDetailList(vo.getId());
            handlerFileList(fileDetailVos);
            // For type-2 archives of companies whose isDec flag is true, item 206 no longer counts
            // as needing collection; a null company record leaves the flags unchanged.
            if(Objects.equals(vo.getArchiveType(),2)){
                CompanySuperviseModel companyInfoById = companyProvideBySuperviseService.getCompanyInfoById(vo.getCid());
                Boolean isDec = companyInfoById != null ? companyInfoById.getIsDec() : null;
                if(Objects.equals(isDec,true)){
                    for (LiteArchiveFileDetailVo liteArchiveFileDetailVo : fileDetailVos) {
                        if(liteArchiveFileDetailVo.getFileNameId().equals(206L)){
                            liteArchiveFileDetailVo.setNeedCollect(false);
                        }
                    }
                }
            }

            // Item 304 is dropped before counting. An item is finished when it needs collection
            // and either needs upload (needUpload 1) and has resolved files, or does not need
            // upload and has dataState 1. Only the finished count is stored on the vo.
            fileDetailVos = fileDetailVos.stream().filter(item->(!Objects.equals(304L, item.getFileNameId()))).collect(Collectors.toList());
            long count = fileDetailVos.stream().filter(f -> f.getNeedCollect() != null && f.getNeedCollect()).count();
            List<LiteArchiveFileDetailVo> finishFileDetail = fileDetailVos.stream().filter(f -> f.getNeedCollect() != null && f.getNeedCollect() && ((Objects.equals(f.getNeedUpload(), 1) && CollUtil.isNotEmpty(f.getFileList()) || (!Objects.equals(f.getNeedUpload(), 1)) && Objects.equals(f.getDataState(), 1)))).collect(Collectors.toList());
            List<LiteArchiveFileDetailVo> noFinishFileDetail = fileDetailVos.stream().filter(f -> f.getNeedCollect() != null && f.getNeedCollect() && ((Objects.equals(f.getNeedUpload(), 1) && CollUtil.isEmpty(f.getFileList()) || (!Objects.equals(f.getNeedUpload(), 1)) && !Objects.equals(f.getDataState(), 1)))).collect(Collectors.toList());
            vo.setCompleteNum(finishFileDetail.size());
        }
        // 查询重复的档案，并根据完成度数量排序
        Map<String, List<LiteArchiveVo>> repeatArchiveMap = list.stream().collect(Collectors.groupingBy(k->""+k.getCid()+k.getArchiveType()+k.getTitle()));
        // Groups are keyed by cid, archive type and title concatenated without separators; only
        // groups with more than one archive yield ids to remove.
        Set<String> repeatArchiveMapSet = repeatArchiveMap.keySet();
        List<Long> delArchiveIdList = new ArrayList<>();
        for (String key : repeatArchiveMapSet) {
            List<LiteArchiveVo> liteArchiveVos = repeatArchiveMap.get(key);
            // Descending completeNum puts the most complete archive at index 0, which is kept; the
            // stream sort is stable, so with scores 5, 2, 5 the first archive with 5 survives and
            // the other two ids are collected.
            List<LiteArchiveVo> sortList = liteArchiveVos.stream().sorted(Comparator.comparing(LiteArchiveVo::getCompleteNum).reversed()).collect(Collectors.toList());
            for (int i = 1; i < sortList.size(); i++) {
                delArchiveIdList.add(sortList.get(i).getId());
            }
        }
        // 删除完成度较小的档案
        Example e = new Example(LiteArchive.class);
        // Rows are soft-deleted: isValid false plus update date and the fixed updater id, written
        // with updateByExampleSelective so the other columns keep their stored values.
        e.createCriteria()
                .andIn("id", delArchiveIdList);
        LiteArchive result = new LiteArchive();
        result.setIsValid(false);
        result.setUpdateDate(new Date());
        result.setUpdateBy(7700L);
        this.dao.updateByExampleSelective(result, e);
        // The removed ids are written to the log joined by commas, at error level.
        log.error("需要删除的档案id: {}", StringUtils.join(delArchiveIdList, ","));
    }

    /**
     * 有效期内人员
     *
     * @param title
     * @param cid
     * @return
     */
    @Override
    public Long checkCertStaffValidDataByYear(String title, Long cid) {
        // Returns the id of a company certificate that counts as valid in the year named by title:
        // passed certificates are tried first, then those needing no approval, and null comes back
        // when neither list keeps a match. A non-numeric title falls back to a fixed default year.
        CertificateStaffDetail info = new CertificateStaffDetail();
        int checkYear = StringUtils.isNumber(title) ? Integer.parseInt(title) : 2022;
        Date yearStart = DateUtils.getYearFirstTime(checkYear);
        Date yearEnd = DateUtils.getYearLastTime(checkYear);
        JqGridParam param = new JqGridParam();
        // Each status is fetched as a single page of up to 10000 rows, so rows beyond that are not
        // checked.
        param.setRows(10000);
        param.setPage(1);
        info.setStatus(ApprovalStatusEnum.PASSED.getValue());
        info.setCid(cid);
        PageInfo<CertificateStaffDetail> passCert = certificateStaffDetailService.getLitePageDataByParam(info, param, null, null);
        List<CertificateStaffDetail> passCertList = Optional.ofNullable(passCert).map(PageInfo::getList).orElse(Collections.emptyList());

        if (CollectionUtils.isNotEmpty(passCertList)) {
            passCertList = passCertList.stream().filter(item -> {
                return validityCert(item, checkYear);
            }).collect(Collectors.toList());
        }
        // The same query object is reused for the second lookup, with only its status changed.
        info.setStatus(ApprovalStatusEnum.NONEEDAPPROVAL.getValue());
        PageInfo<CertificateStaffDetail> noNeedApprovalCert = certificateStaffDetailService.getLitePageDataByParam(info, param, null, null);
        List<CertificateStaffDetail> noNeedApprovalCertList = Optional.ofNullable(noNeedApprovalCert).map(PageInfo::getList).orElse(Collections.emptyList());

        if (CollectionUtils.isNotEmpty(noNeedApprovalCertList)) {
            noNeedApprovalCertList = noNeedApprovalCertList.stream().filter(item -> {
                return validityCert(item, checkYear);
            }).collect(Collectors.toList());
        }
        // Both lists empty after filtering gives null; otherwise the first passed certificate
        // takes precedence over any no-approval one.
        if (!CollectionUtils.isNotEmpty(passCertList) && !CollectionUtils.isNotEmpty(noNeedApprovalCertList)) {
            return null;
        }
        return CollectionUtils.isNotEmpty(passCertList) ? passCertList.get(0).getId() : noNeedApprovalCertList.get(0).getId();
    }

    /**
     * For the default check year a certificate counts when it was created before that year ends,
     * whatever its validity date. For other years a validity date is required and must lie in the
     * future, or, for one specific year, after a fixed cut-off date; a missing validity date gives
     * false.
     */
    private boolean validityCert(CertificateStaffDetail detail, int checkYear) {
        Date certCreateDate = detail.getCertCreateDate();
        Date validityDate = detail.getValidityDate();
        Date now = new Date();
        Date endTime = DateUtils.getYearLastTime(checkYear);
        if (checkYear == 2022) {
            return certCreateDate != null ? endTime.getTime() > certCreateDate.getTime() : false;
        }
        if (validityDate != null) {
            Date certValidityTime = DateUtils.parseDate("2023-09-30");
            return validityDate.getTime() > now.getTime()
            || checkYear == 2023 && validityDate.getTime() > certValidityTime.getTime();
        }
        return false;
    }

    /**
     * 处理文件列表
     *
     * @param fileDetailVos
     */
    private void handlerFileList(List<LiteArchiveFileDetailVo> fileDetailVos) {
        // Resolves every detail's comma-separated file ids with one remote call: all ids are
        // gathered into a set, fetched together, indexed by id, and each detail then receives its
        // records in the order of its own id string.
        if (CollectionUtils.isNotEmpty(fileDetailVos)) {
            Set<Long> fileIdSet = new HashSet<>();
            fileDetailVos.forEach(f -> {
                if (StringUtils.isNotBlank(f.getFileIds())) {
                    fileIdSet.addAll(CommonUtil.str2LongList(f.getFileIds(), ","));
                }
            });
            List<SysFileModel> fileModels = null;
            if (CollectionUtils.isNotEmpty(fileIdSet)) {
                fileModels = sysFileProvideService.getListByIds(StringUtils.join(fileIdSet, ","));
            }
            // When nothing resolves, no detail is touched; details with blank fileIds keep their
            // list, and ids the service did not return are skipped, so a file list can be shorter
            // than its id string.
            if(CollectionUtils.isNotEmpty(fileModels)) {
                Map<Long, SysFileModel> sysFileModelMap = fileModels.stream().collect(Collectors.toMap(SysFileModel::getId, v -> v));
                fileDetailVos.forEach(f -> {
                    if (StringUtils.isNotBlank(f.getFileIds())) {
                        List<SysFileModel> afileMode = new ArrayList<>();
                        List<Long> fileidList = CommonUtil.str2LongList(f.getFileIds(), ",");
                        if (CollectionUtils.isNotEmpty(fileidList)) {
                            for (Long fileId : fileidList) {
                                if (sysFileModelMap.containsKey(fileId)) {
                                    afileMode.add(sysFileModelMap.get(fileId));
                                }
                            }
                        }
                        f.setFileList(afileMode);
                    }
                });
            }
        }
    }

    /**
     * 安措台账列表
     *
     * @param jqGridParam
     * @param kw
     * @return
     */
    public PageInfo<TsLiteArchiveVo> pageTsLiteArchiveVo(JqGridParam jqGridParam, String kw, Long cid) {
        // Pages type-1 archives of one company, optionally filtered by a substring of the title,
        // and turns each into a vo carrying progress text.
        Example example = new Example(LiteArchive.class);
        Example.Criteria criteria = example.createCriteria()
                .andEqualTo("isValid", true)
                .andEqualTo("archiveType", 1)
                .andEqualTo("cid", cid);
        if (StringUtils.isNotBlank(kw)) {
            criteria.andLike("title", "%" + kw + "%");
        }
        PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
        List<LiteArchive> listByExample = getListByExample(example);
        PageInfo<LiteArchive> liteArchivePageInfo = new PageInfo<>(listByExample);
        PageInfo<TsLiteArchiveVo> pageVo = new PageInfo();
        // Copying the page's properties carries the totals and page counts over to the vo page;
        // its list is replaced below when the page has rows.
        BeanUtils.copyProperties(liteArchivePageInfo, pageVo);
        if (CollectionUtils.isNotEmpty(liteArchivePageInfo.getList())) {
            List<TsLiteArchiveVo> voList = new ArrayList<>();
            for (LiteArchive liteArchive : liteArchivePageInfo.getList()) {
                TsLiteArchiveVo vo = new TsLiteArchiveVo();
                BeanUtils.copyProperties(liteArchive, vo);
                LiteArchiveTsLink tsLink = liteArchiveTsLinkService.getTsLinkByArchiveId(liteArchive.getId());
                voList.add(vo);
                List<LiteArchiveFileDetailVo> fileDetailVos = fileItemService.queryDetailList(liteArchive.getId());
                // Here an item counts as done as soon as its fileIds string is not blank;
                // dataState is not looked at. Example: 5 must-collect items with 2 blank gives 3/5
                // and the two blank item names as tips; none blank gives the complete text.
                long count = fileDetailVos.stream().filter(f -> f.getNeedCollect() != null && f.getNeedCollect()).count();
                List<LiteArchiveFileDetailVo> noFinishFileDetail = fileDetailVos.stream().
                        filter(f -> {
                           return f.getNeedCollect() != null && f.getNeedCollect() && StringUtils.isBlank(f.getFileIds());
                        }).collect(Collectors.toList());
                if (noFinishFileDetail.size() > 0) {
                    vo.setProgressRate("未完善  " + (count - noFinishFileDetail.size()) + "/" + count);
                } else {
                    vo.setProgressRate("已完善");
                }
                vo.setProgressRateTips(noFinishFileDetail.stream().map(LiteArchiveFileDetailVo::getFileName).collect(Collectors.toList()));

            }
            pageVo.setList(voList);
        }
        return pageVo;
    }

    /**
     * 更新档案状态
     *
     * @param archiveId
     * @param isComplianceCompany
     */
    @Transactional(readOnly = false)
    @Override
    public void newUpdateStatus(Long archiveId, boolean isComplianceCompany) {
        // Recomputes the archive's status from its items and writes it with a bumped update
        // version: 3 when nothing is required or all is finished, 1 when none is finished, 2
        // otherwise. Compliance companies also get hgStatus by the compliance rule. A fresh entity
        // holding the id and the changed fields is written, while the stored row is read only for
        // its version.
        LiteArchive liteArchive = new LiteArchive();
        liteArchive.setId(archiveId);
        LiteArchive dbArchive = this.getById(archiveId);
        List<LiteArchiveFileItem> items = fileItemService.getByArchiveId(archiveId);
        List<LiteArchiveFileItem> requiredList = LiteArchiveUtils.getCommonRequiredList(items, null);
        if (CollectionUtil.isEmpty(requiredList)) {
            liteArchive.setStatus(3);
        } else {
            List<LiteArchiveFileItem> finishList = LiteArchiveUtils.getCommonRequiredList(items, true);
            if (CollectionUtil.isEmpty(finishList)) {
                liteArchive.setStatus(1);//未上传
            } else if (finishList.size() >= requiredList.size()) {
                liteArchive.setStatus(3);//已完善
            } else {
                liteArchive.setStatus(2);//未完善
            }
        }
        if (isComplianceCompany) {
            List<LiteArchiveFileItem> requiredList2 = LiteArchiveUtils.getHgRequiredList(items, null);
            if (CollectionUtil.isEmpty(requiredList2)) {
                liteArchive.setHgStatus(3);
            } else {
                List<LiteArchiveFileItem> finishList2 = LiteArchiveUtils.getHgRequiredList(items, true);
                if (CollectionUtil.isEmpty(finishList2)) {
                    liteArchive.setHgStatus(1);
                } else if (finishList2.size() >= requiredList2.size()) {
                    liteArchive.setHgStatus(3);
                } else {
                    liteArchive.setHgStatus(2);
                }
            }
        }
        // procStatus goes back to 0 on each call of this method.
        liteArchive.setArchiveUpdateTime(new Date());
        liteArchive.setProcStatus(0);
        liteArchive.setUpdateDate(new Date());

        // 记录最新更改
        if (dbArchive != null && dbArchive.getUpdateVersion() != null) {
            liteArchive.setUpdateVersion(dbArchive.getUpdateVersion() + 1);
        } else {
            liteArchive.setUpdateVersion(1);
        }

        this.update(liteArchive);
    }

    /**
     * Batch form of newUpdateStatus: items for all archive ids are loaded once and grouped by
     * archive id, and statuses are set on the passed archive objects themselves before they are
     * saved. complianceCids must not be null, since it is queried for every archive.
     */
    @Override
    public void mutilArchiveUpdateStatus(List<LiteArchive> archives, Set<Long> complianceCids) {
        if (CollectionUtils.isEmpty(archives)) {
            return;
        }
        List<Long> archiveIds = archives.stream().map(LiteArchive::getId).distinct().collect(Collectors.toList());
        // Only the items returned by selectCompletedItemByArchiveId are grouped; an archive with
        // none gets a null list from the map.
        List<LiteArchiveFileItem> dbFileItemList = fileItemService.selectCompletedItemByArchiveId(archiveIds);
        Map<Long, List<LiteArchiveFileItem>> archiveIdFileItemMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(dbFileItemList)) {
            Map<Long, List<LiteArchiveFileItem>> archiveIdFileItemMap2 = dbFileItemList.stream().collect(Collectors.groupingBy(LiteArchiveFileItem::getLiteArchiveId));
            archiveIdFileItemMap.putAll(archiveIdFileItemMap2);
        }
        for (LiteArchive liteArchive : archives) {
            Long archiveId = liteArchive.getId();
            Long cid = liteArchive.getCid();
            List<LiteArchiveFileItem> items = archiveIdFileItemMap.get(archiveId);
            List<LiteArchiveFileItem> requiredList = LiteArchiveUtils.getCommonRequiredList(items, null);
            if (CollectionUtil.isEmpty(requiredList)) {
                liteArchive.setStatus(3);
            } else {
                List<LiteArchiveFileItem> finishList = LiteArchiveUtils.getCommonRequiredList(items, true);
                if (CollectionUtil.isEmpty(finishList)) {
                    liteArchive.setStatus(1);//未上传
                } else if (finishList.size() >= requiredList.size()) {
                    liteArchive.setStatus(3);//已完善
                } else {
                    liteArchive.setStatus(2);//未完善
                }
            }
            // 合规判定是否合规企业
            if (complianceCids.contains(cid)) {
                List<LiteArchiveFileItem> requiredList2 = LiteArchiveUtils.getHgRequiredList(items, null);
                if (CollectionUtil.isEmpty(requiredList2)) {
                    liteArchive.setHgStatus(3);
                } else {
                    List<LiteArchiveFileItem> finishList2 = LiteArchiveUtils.getHgRequiredList(items, true);
                    if (CollectionUtil.isEmpty(finishList2)) {
                        liteArchive.setHgStatus(1);//未上传
                        // continue only moves to the next archive once hgStatus is set; nothing
                        // follows it in the loop body, so the outcome matches the single-archive
                        // version.
                        continue;
                    }
                    if (finishList2.size() >= requiredList2.size()) {
                        liteArchive.setHgStatus(3);//已完善
                        continue;
                    }
                    liteArchive.setHgStatus(2);//未完善
                }
            }
        }
        // Goes through the proxy so the writes run inside domutilArchiveUpdateStatus's
        // transaction; the status computation above runs outside it.
        this.self.domutilArchiveUpdateStatus(archives);
    }


    /**
     * Saves archives in one transaction: those without an id are inserted with insertList2 and
     * those with an id are batch-updated; a null or empty list does nothing.
     */
    @Transactional(readOnly = false)
    @Override
    public void domutilArchiveUpdateStatus(List<LiteArchive> archives) {
        if (CollectionUtils.isEmpty(archives)) {
            return;
        }
        List<LiteArchive> addList = archives.stream().filter(f -> f.getId() == null).collect(Collectors.toList());
        List<LiteArchive> updateList = archives.stream().filter(f -> f.getId() != null).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(addList)) {
            dao.insertList2(addList);
        }
        if (CollectionUtils.isNotEmpty(updateList)) {
            dao.batchUpdateLiteArchive(updateList);
        }
    }

    /**
     * 更新档案状态
     *
     * @param id
     */
    @Transactional(readOnly = false)
    @Override
    public void  updateStatus(Long id) {
        // Recomputes status from the file-name catalog for the archive's type: collect the ids
        // marked needCollect, adjust them for company specifics, then count how many have at least
        // one item with file ids or dataState 1. A missing archive or archive type returns without
        // writing.
        LiteArchive liteArchive = this.getById(id);
        if (liteArchive == null) {
            return;
        }
        Integer archiveType = liteArchive.getArchiveType();
        if (archiveType == null) {
            return;
        }
        List<LiteArchiveFileName> fileNames = fileNameService.getByArchiveType(archiveType);

        // isDec企业的206项无需收集
        if(Objects.equals(liteArchive.getArchiveType(),2)){
            // For type 2, item 206 is marked not needed when the supervised company record exists
            // with isDec true; the change acts on the list returned by fileNameService.
            CompanySuperviseModel companyInfoById = companyProvideBySuperviseService.getCompanyInfoById(liteArchive.getCid());
            if(companyInfoById != null && Objects.equals(companyInfoById.getIsDec(),true)){
                for (LiteArchiveFileName liteArchiveFileDetailVo : fileNames) {
                    if(liteArchiveFileDetailVo.getId().equals(206L)){
                        liteArchiveFileDetailVo.setNeedCollect(false);
                    }
                }
            }
        }
        // 存在疑似职业病人数时，只收集502、504、505项
        if(Objects.equals(liteArchive.getArchiveType(),5)){
            // For type 5 the physical-check statistics are read with year set to 0; when
            // getNumberOfYszyb is above zero every catalog entry is switched off and only 502, 504
            // and 505 are switched back on.
            PhcPhysicalCheckSearchVo vo = new PhcPhysicalCheckSearchVo();
            vo.setCid(liteArchive.getCid());
            vo.setYear(0);
            PhcPhysicalStatisticsModel model = phcPhysicalCheckV3221Service.getStatisticsModel(vo);
            if(model.getNumberOfYszyb()>0){
                for (LiteArchiveFileName liteArchiveFileDetailVo : fileNames) {
                    liteArchiveFileDetailVo.setNeedCollect(false);

                    if(liteArchiveFileDetailVo.getId().equals(502L) || liteArchiveFileDetailVo.getId().equals(504L) ){
                        liteArchiveFileDetailVo.setNeedCollect(true);
                    }
                    if(model.getNumberOfYszyb()>0 && liteArchiveFileDetailVo.getId().equals(505L) ){
                        liteArchiveFileDetailVo.setNeedCollect(true);
                    }
                }
            }
        }
        // Item 304 is removed before the need-collect ids are gathered, so it has no effect on the
        // status.
        fileNames = fileNames.stream().filter(item->(!Objects.equals(304L, item.getId()))).collect(Collectors.toList());
        // 计算区间：
        // 所有需上传的文件a, 已上传的有效文件b
        // b==0: 为未上传， 0< b < a: 为未完善, b >= a: 状态已完善。
        List<Long> needCollectIds = new ArrayList<>(8);
        for (LiteArchiveFileName fileName : fileNames) {
            if (Boolean.TRUE.equals(fileName.getNeedCollect())) {
                needCollectIds.add(fileName.getId());
            }
        }
        // No need-collect ids means status 3 without reading any items.
        if (needCollectIds.isEmpty()) {
            liteArchive.setStatus(3);
        } else {
            List<LiteArchiveFileItem> items = fileItemService.getByArchiveId(id);
            // For type 3, item 302 rows with dataState 0 are dropped, so such a row cannot satisfy
            // 302 even when it holds file ids.
            if (archiveType == 3) {
                // 302项dataState为0时不计入完成
                 items = items.stream()
                        .filter(
                                i -> !Objects.equals(i.getFileNameId(), 302L)
                                        || !Objects.equals(i.getDataState(), 0))
                        .collect(Collectors.toList());
            }
            int count = 0;
            // The break makes each need-collect id count at most once. Example: three needed ids
            // with a matching item for one of them gives count 1 and status 2; matches for all
            // three give status 3.
            for (Long needCollectId : needCollectIds) {
                for (LiteArchiveFileItem item : items) {
                    List<Long> fileIdsList = CommonUtil.str2LongList(item.getFileIds());
                    // 每个需收集项只要查到一条已上传或已完成的记录即可计数并跳过
                    if (item.getFileNameId().equals(needCollectId) && (CollectionUtils.isNotEmpty(fileIdsList) || Objects.equals(item.getDataState(), 1))) {
                        count++;
                        break;
                    }
                }
            }
            if (count == 0) {
                liteArchive.setStatus(1);//未上传
            } else if (count >= needCollectIds.size()) {
                liteArchive.setStatus(3);//已完善
            } else {
                liteArchive.setStatus(2);//未完善
            }
        }
        // Unlike newUpdateStatus, this writes the loaded entity and leaves updateVersion and
        // hgStatus as read.
        liteArchive.setArchiveUpdateTime(new Date());
        liteArchive.setProcStatus(0);
        liteArchive.setUpdateDate(new Date());
        this.update(liteArchive);
    }

    /**
     * 查询企业各档案类型的状态
     *
     * @param cid
     * @return
     */
    public List<ArchiveTypeStatusVo> queryArchiveTypeStatus(Long cid) {
        return dao.queryArchiveTypeStatus(cid);
    }

    /**
     * Creates an archive for the current year with status 1 when the company has no valid one of
     * that type; add is the base-service insert, given the login id and company id.
     */
    @Transactional(readOnly = false)
    public void isExistThisYearArchiveByCidAndType(Long cid, Integer archiveType, Long loginId) {
        if (!isExistArchiveByCidAndTypeAndYear(cid, archiveType, DateUtils.getYear())) {
            LiteArchive liteArchive = new LiteArchive();
            liteArchive.setArchiveType(archiveType);
            liteArchive.setCid(cid);
            liteArchive.setTitle(DateUtils.getYear());
            liteArchive.setStatus(1);
            add(liteArchive, loginId, cid);
        }
    }

    /**
     * 根据cid、titile(年份)、档案类型
     * 查询是否存在某个文件夹（档案类型）
     *
     * @param cid
     * @param archiveType
     * @param year
     * @return
     */
    public boolean isExistArchiveByCidAndTypeAndYear(Long cid, Integer archiveType, String year) {
        // Counts valid archives matching company, type and title; any count above zero means it
        // exists, so duplicates also give true.
        Example example = new Example(LiteArchive.class);
        example.createCriteria().andEqualTo("isValid", true)
                .andEqualTo("archiveType", archiveType)
                .andEqualTo("cid", cid)
                .andEqualTo("title", year);
        int count = this.getCountByExample(example);
        return count > 0;
    }

    /**
     * 批量查询是否存在全年档案
     *
     * @param liteArchiveList
     * @param cid
     * @return
     */
    public List<KeyCountVO> isExistArchiveByCidAndTypeAndYearBatch(List<LiteArchive> liteArchiveList, Long cid) {
        // The lambda runs the mapper's batch count over the given archive list, and
        // redisClient.get receives the fixed key and the company id with it.
        return redisClient.get(LITE_ARCHIVE_KEY, String.valueOf(cid), -301L, () -> {
            return dao.countArchiveByCidAndTypeAndYearBatch(liteArchiveList);
        });

    }

    /**
     * Splits each company, type and year combination into existing archives to refresh and new
     * entities to insert, writing nothing itself. Combinations with the title two years before the
     * current year are skipped unless the company is in the compliance set fetched here. New
     * entities get an id from idworker, isValid true, status 0 and the fixed creator id.
     */
    public LiteArchiveRefreshVo handerArchiveRefreshPair(List<Long> cidList, List<Integer> archiveTypeList, List<String> years) {
        // 已有的档案加入刷新列表，没有的新建
        List<LiteArchive> needAddList = new ArrayList<>();
        List<LiteArchive> refreshLiteArchives = new ArrayList<>();
        List<LiteArchive> liteArchives = listLiteArchiveByCids(cidList, archiveTypeList, years);
        // 合规企业
        List<NewComplianceCompanyInfo> complianceCids = complianceCompanyInfoService.getComplianceCids(cidList, null);
        Set<Long> complinaceCidSet = new HashSet<>();
        if(CollectionUtils.isNotEmpty(complianceCids)){
            complinaceCidSet = complianceCids.stream().map(c -> c.getCid()).collect(Collectors.toSet());
        }
        Map<String, LiteArchive> titleTypeMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(liteArchives)) {
            // The key is cid, title and type concatenated: cid 12, title "T" and type 3 give
            // "12T3". On duplicate keys the first archive found is kept.
            titleTypeMap = liteArchives.stream().collect(Collectors.toMap(k -> k.getCid() + k.getTitle() + k.getArchiveType(), v -> v, (v1, v2) -> v1));
        }
        for (Long cid : cidList) {
            for (Integer archiveType : archiveTypeList) {
                for (String title : years) {
                    // 非合规企业不处理前年的档案
                    if (complinaceCidSet.contains(cid) || (!Objects.equals(title, DateUtil.getYear() - 2 + ""))) {
                        String mapKey = cid + title + archiveType;
                        if (titleTypeMap.containsKey(mapKey)) {
                            refreshLiteArchives.add(titleTypeMap.get(mapKey));
                        } else {
                            LiteArchive la = new LiteArchive();
                            la.setId(idworker.nextId());
                            la.setCid(cid);
                            la.setArchiveType(archiveType);
                            la.setTitle(title);
                            la.setIsValid(true);
                            la.setCreateDate(new Date());
                            la.setCreateBy(7800L);
                            la.setArchiveUpdateTime(new Date());
                            la.setStatus(0);
                            needAddList.add(la);
                        }
                    }
                }
            }
        }
        return new LiteArchiveRefreshVo(needAddList, refreshLiteArchives);
    }

    /**
     * Same pairing as handerArchiveRefreshPair, except the compliance company set comes from the
     * caller instead of being fetched; that set must not be null.
     */
    @Override
    public LiteArchiveRefreshVo handerArchiveRefreshPairV2(List<Long> cidList, List<Integer> archiveTypeList, List<String> years, Set<Long> complinaceCidSet) {
        // 已有的档案加入刷新列表，没有的新建
        List<LiteArchive> needAddList = new ArrayList<>();
        List<LiteArchive> refreshLiteArchives = new ArrayList<>();
        List<LiteArchive> liteArchives = listLiteArchiveByCids(cidList, archiveTypeList, years);
        Map<String, LiteArchive> titleTypeMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(liteArchives)) {
            titleTypeMap = liteArchives.stream().collect(Collectors.toMap(k -> k.getCid() + k.getTitle() + k.getArchiveType(), v -> v, (v1, v2) -> v1));
        }
        for (Long cid : cidList) {
            for (Integer archiveType : archiveTypeList) {
                for (String title : years) {
                    if (complinaceCidSet.contains(cid) || (!Objects.equals(title, DateUtil.getYear() - 2 + ""))) {
                        String mapKey = cid + title + archiveType;
                        if (titleTypeMap.containsKey(mapKey)) {
                            refreshLiteArchives.add(titleTypeMap.get(mapKey));
                        } else {
                            LiteArchive la = new LiteArchive();
                            la.setId(idworker.nextId());
                            la.setCid(cid);
                            la.setArchiveType(archiveType);
                            la.setTitle(title);
                            la.setIsValid(true);
                            la.setCreateDate(new Date());
                            la.setCreateBy(7800L);
                            la.setArchiveUpdateTime(new Date());
                            la.setStatus(0);
                            needAddList.add(la);
                        }
                    }
                }
            }
        }
        return new LiteArchiveRefreshVo(needAddList, refreshLiteArchives);
    }
    /**
     * 主要供JOB 使用，刷新档案，将缺少的档案补齐
     * @param cidList
     * @param fileNamdIds
     */
    @Override
    public void batchRefreshAchiveByNameIds(List<Long> cidList, String fileNamdIds) {
        // An empty company list, or no archive types parsed from the file-name ids, ends the run
        // early.
        if (CollectionUtils.isEmpty(cidList)) {
            return;
        }
        List<Integer> archiveTypeList = fileNameService.parseArchiveTypeList(fileNamdIds);
        if (CollectionUtils.isEmpty(archiveTypeList)) {
            return;
        }
        // The current year and the two before it are refreshed; handerArchiveRefreshPair decides
        // which of them apply to each company.
        List<String> yearsList = new ArrayList<>();
        yearsList.add(String.valueOf(DateUtil.getYear()));
        yearsList.add(String.valueOf(DateUtil.getYear() - 1));
        yearsList.add(String.valueOf(DateUtil.getYear() - 2));
        LiteArchiveRefreshVo liteArchiveRefreshVo = this.handerArchiveRefreshPair(cidList, archiveTypeList, yearsList);
        List<LiteArchive> refreshLiteArchives = liteArchiveRefreshVo.getRefreshLiteArchives();
        List<LiteArchive> needAddList = liteArchiveRefreshVo.getNeedAddList();
        if (CollectionUtils.isNotEmpty(needAddList)) {
            // 事务操作
            DefaultTransactionDefinition def = new DefaultTransactionDefinition();
            // The insert runs in a REQUIRES_NEW transaction committed before item creation starts,
            // so new archives stay saved even if building their items later fails; an insert error
            // is rolled back and rethrown, ending the run before any items are built.
            def.setPropagationBehavior((TransactionDefinition.PROPAGATION_REQUIRES_NEW));
            TransactionStatus status = txManager.getTransaction(def);
            try {
                dao.insertList2(needAddList);
                txManager.commit(status);
            } catch (Exception e) {
                log.error("批量入库档案主表数据出错：", e);
                txManager.rollback(status);
                throw e;
            }
            XxlJobHelper.log("需新增档案数：{}", needAddList.size());
            // New archives join the refresh list so items are built for them as well, after the
            // existing archives.
            refreshLiteArchives.addAll(needAddList);
        }
        if (CollectionUtils.isNotEmpty(refreshLiteArchives)) {
            XxlJobHelper.log("需更新档案数：{}", refreshLiteArchives.size());
            // autoCreateFileItems is called once per archive, each time with the same file-name id
            // string.
            for (LiteArchive liteArchive : refreshLiteArchives) {
                archiveFileItemService.autoCreateFileItems(liteArchive, fileNamdIds);
            }
        }
    }

    /**
     * Maps status codes to display text: null and 1 both give the not-uploaded text, 2 and 3 the
     * partial and complete texts, 4 the reasonable-missing text, anything else an empty string.
     */
    private String getStateStr(Integer state) {
        if (state == null) {
            return "未上传";
        }
        if (state == 1) {
            return "未上传";
        }
        if (state == 2) {
            return "未完善";
        }
        if (state == 3) {
            return "已完善";
        }
        if (state == 4) {
            return "合理缺项";
        }
        return "";
    }

    /**
     * Returns the subset of the given companies that appear in any of the four company-id lists
     * from the mapper: types 1 to 4 for the current year, reform items, personal archives and
     * type-5 archives. The result is a set, so input order is not kept.
     */
    public Set<Long> getZjArchiveCountViewByCid(List<Long> cidList) {
        if (CollectionUtils.isEmpty(cidList)) {
            return Collections.emptySet();
        }
        List<Integer> archiveTypeList = Arrays.asList(1, 2, 3, 4);
        List<Long> list234 = this.dao.get234Completed(cidList, archiveTypeList, DateUtils.getYear());
        List<ReformItemBasic> reformItemBasicList = this.dao.getReformCompletedList(cidList);
        // Null reform rows are dropped before their company ids are taken.
        List<Long> reformCidList = reformItemBasicList.parallelStream()
          .filter(Objects::nonNull)
          .map(ReformItemBasic::getCid)
          .collect(Collectors.toList());
        List<Long> personalList = this.dao.getPersonalCompleted(cidList);
        List<Long> List5 = this.dao.getDoc5Completed(cidList);
        // 任一类档案已完成的企业
        Set<Long> collect = cidList.parallelStream().filter(item -> {
            if (personalList.contains(item)) {
                return true;
            }
            if (list234.contains(item)) {
                return true;
            }
            if (List5.contains(item)) {
                return true;
            }
            if (reformCidList.contains(item)) {
                return true;
            }
            return false;
        }).collect(Collectors.toSet());
        return collect;
    }

    /**
     * 查询前一年 本年档案完成度
     *
     * @param cid
     * @return
     */
    @Override
    @Transactional
    public Map<Integer, ZjArchiveCountView> getArchiveData(Long cid) {
        // The map is keyed by calendar year: the previous year holds
        // getLastZjArchiveCountViewByCid and the current year the current view. Both views can
        // insert a type-5 archive through getDoc5FileIdsStatus inside this transaction.
        int currentYear = LocalDate.now().getYear();
        ZjArchiveCountView prevArchive = this.getLastZjArchiveCountViewByCid(cid);
        ZjArchiveCountView currArchive = this.getZjArchiveCountViewByCid(cid);
        Map<Integer, ZjArchiveCountView> archiveMap = new HashMap<>(2);
        archiveMap.put(currentYear - 1, prevArchive);
        archiveMap.put(currentYear, currArchive);
        return archiveMap;
    }

    /**
     * 根据企业id，获取当前年份的档案完成度
     *
     * @param cid：企业id
     * @return 档案完成度信息
     */
    @Transactional
    public ZjArchiveCountView getCurrentYearArchiveData(Long cid) {
        // Same view as the current-year entry of getArchiveData.
        return getZjArchiveCountViewByCid(cid);
    }

    /**
     * 各档案文件夹是否完善 ，1：未上传，2：未完善，3：已完善
     *
     * @param cid
     * @return
     */
    @Override
    @Transactional(readOnly = false)
    public Map<Integer, Integer> getArchiveStatus(Long cid, String year) {
        // Builds a status map for archive types 1 to 6, each defaulting to 1, then overlays the
        // statuses of valid archives whose title equals year; when several share a type the last
        // one read wins, and a null status is stored as null.
        Example example = new Example(LiteArchive.class);
        example.createCriteria().andEqualTo("isValid", true)
                .andEqualTo("cid", cid)
                .andEqualTo("title", year);
        List<LiteArchive> list = getListByExample(example);
        Map<Integer, Integer> statusMap = new HashMap<>();
        statusMap.put(1, 1);
        statusMap.put(2, 1);
        statusMap.put(3, 1);
        statusMap.put(4, 1);
        statusMap.put(5, 1);
        statusMap.put(6, 1);
        for (LiteArchive archive : list) {
            statusMap.put(archive.getArchiveType(), archive.getStatus());
        }
        // 安措台账档案按企业全部年份统计
        Example example1 = new Example(LiteArchive.class);
        // Type 1 is then recomputed over all the company's years: null statuses count as 1 and are
        // set on the loaded entities, all 1 gives 1, all 3 gives 3, any mix gives 2. Example: 3,
        // null, 3 become 3, 1, 3 and give 2. With no type-1 archives the value from the year query
        // stays.
        example1.createCriteria().andEqualTo("isValid", true)
                .andEqualTo("archiveType", 1)
                .andEqualTo("cid", cid);
        List<LiteArchive> thirdList = getListByExample(example1);
        if (CollectionUtils.isNotEmpty(thirdList)) {
            thirdList.forEach(t -> {
                if (t.getStatus() == null) {
                    t.setStatus(1);
                }
            });
            boolean allNotUpdate = thirdList.stream().allMatch(t -> t.getStatus() == 1);
            if (allNotUpdate) {
                statusMap.put(1, 1);
            } else {
                boolean allUpdateed = thirdList.stream().allMatch(t -> t.getStatus() == 3);
                if (allUpdateed) {
                    statusMap.put(1, 3);
                } else {
                    statusMap.put(1, 2);
                }
            }
        }
        ZjArchiveCountView view = new ZjArchiveCountView();
        // Type 5 comes from getDoc5FileIdsStatus, which can create a type-5 archive when none
        // exists, and type 6 from the personal archive service; both replace what the year query
        // set. If the type-5 archive has no details, the view's state stays null and so does the
        // map entry.
        getDoc5FileIdsStatus(view, cid, false);
        statusMap.put(5, view.getPhysicalState());
        int personalArchiveStatus = liteArchiveFilePersonalService.getArchiveStatusByCid(cid);
        statusMap.put(6, personalArchiveStatus);

        return statusMap;
    }
    /**
     * 查询上一年的档案status
     *
     * @param cid
     * @return
     */
    public ZjArchiveCountView getLastZjArchiveCountViewByCid(Long cid) {
        // Fills a view for the previous calendar year: archives whose type FilesTypeEnum maps to
        // zwgl, xcpx, harmFactorCheck or phc set the matching field, a null status counting as 1;
        // other or unmapped types are skipped.
        int currentYear = LocalDate.now().getYear();
        ZjArchiveCountView prevView = new ZjArchiveCountView();
        Example example = new Example(LiteArchive.class);
        example.createCriteria()
                .andEqualTo("cid", cid)
                .andEqualTo("title", currentYear - 1)
                .andEqualTo("isValid", Boolean.TRUE);
        List<LiteArchive> prevArchiveList = this.getListByExample(example);

        if (CollUtil.isNotEmpty(prevArchiveList)) {
            for (LiteArchive prevArchive : prevArchiveList) {
                if (prevArchive == null || prevArchive.getArchiveType() == null) {
                    continue;
                }
                // Convert.toByte turns the integer type into the byte code that
                // FilesTypeEnum.getEnum takes; a null enum means the type has no field in the
                // view.
                FilesTypeEnum type = FilesTypeEnum.getEnum(Convert.toByte(prevArchive.getArchiveType()));
                if (type == null) {
                    continue;
                }
                Integer status = prevArchive.getStatus() == null ? 1 : prevArchive.getStatus();
                switch (type) {
                    case zwgl:
                        prevView.setHseManageState(status);
                        prevView.setHseManageStateStr(this.getStateStr(status));
                        break;
                    case xcpx:
                        prevView.setTrainState(status);
                        prevView.setTrainStateStr(this.getStateStr(status));
                        break;
                    case harmFactorCheck:
                        prevView.setCheckState(status);
                        prevView.setCheckStateStr(this.getStateStr(status));
                        break;
                    case phc:
                        prevView.setStaffState(status);
                        prevView.setStaffStateStr(this.getStateStr(prevArchive.getStatus()));
                        break;
                }
            }
        }
        // 第三方现场档案完成度显示
        thirdArchiveViewStatusProcess(cid, currentYear - 1, prevView);
        // 个人卫生档案收集情况
        int personalStatus = liteArchiveFilePersonalService.getArchiveStatusByCid(cid);
        // The phc value set in the loop is overwritten here by the personal archive status, which
        // is looked up by company id only.
        prevView.setStaffState(personalStatus);
        prevView.setStaffStateStr(getStateStr(personalStatus));

        // 职业卫生档案收集情况
        getDoc5FileIdsStatus(prevView, cid, Boolean.FALSE);
        // The type-5 state written by getDoc5FileIdsStatus comes from the newest type-5 archive,
        // not one tied to the previous year.
        return prevView;
    }

    /**
     * Current-year counterpart of getLastZjArchiveCountViewByCid, without a phc case: the staff
     * state comes only from the personal archive service. It can write because
     * getDoc5FileIdsStatus may create a type-5 archive.
     */
    @Transactional(readOnly = false)
    public ZjArchiveCountView getZjArchiveCountViewByCid(Long cid) {
        int currentYear = LocalDate.now().getYear();
        ZjArchiveCountView currView = new ZjArchiveCountView();
        Example example = new Example(LiteArchive.class);
        example.createCriteria()
                .andEqualTo("cid", cid)
                .andEqualTo("title", currentYear)
                .andEqualTo("isValid", Boolean.TRUE);
        List<LiteArchive> currArchiveList = this.getListByExample(example);

        if (CollUtil.isNotEmpty(currArchiveList)) {
            for (LiteArchive currArchive : currArchiveList) {
                if (currArchive == null || currArchive.getArchiveType() == null) {
                    continue;
                }
                FilesTypeEnum type = FilesTypeEnum.getEnum(Convert.toByte(currArchive.getArchiveType()));
                if (type == null) {
                    continue;
                }

                Integer status = currArchive.getStatus() == null ? 1 : currArchive.getStatus();
                switch (type) {
                    case zwgl:
                        currView.setHseManageState(status);
                        currView.setHseManageStateStr(this.getStateStr(status));
                        break;
                    case xcpx:
                        currView.setTrainState(status);
                        currView.setTrainStateStr(this.getStateStr(status));
                        break;
                    case harmFactorCheck:
                        currView.setCheckState(status);
                        currView.setCheckStateStr(this.getStateStr(status));
                        break;
                }
            }
        }

        // 第三方现场档案完成度显示
        thirdArchiveViewStatusProcess(cid, currentYear, currView);

        // 个人卫生档案收集情况
        int personalArchiveStatus = liteArchiveFilePersonalService.getArchiveStatusByCid(cid);
        currView.setStaffState(personalArchiveStatus);
        currView.setStaffStateStr(getStateStr(personalArchiveStatus));

        // 职业卫生档案收集情况
        getDoc5FileIdsStatus(currView, cid, false);

        return currView;
    }

    /**
     * Reduces the company's third-party project archives to one view state for the given year.
     * With no archives the state is MISSING_ITEM; otherwise only projects whose project time, read
     * in the system time zone, falls on or before the last day of that year are kept.
     */
    private void thirdArchiveViewStatusProcess(Long cid, int year, ZjArchiveCountView view) {
        List<TsLiteArchiveVo> tsArchiveList = liteArchiveSimpleService.tsLiteArchiveVo(null, cid);
        ArchiveViewStateEnum tsArchiveState;
        if (CollUtil.isEmpty(tsArchiveList)) {
            // 第三方档案为空时，档案设置为缺项
            tsArchiveState = ArchiveViewStateEnum.MISSING_ITEM;
        } else {
            // 根据查询年度，同比年份小于等于查询年度的档案
            LocalDate yearEnd = LocalDate.of(year, 12, 31);
            List<TsLiteArchiveVo> tsYearArchiveList = tsArchiveList.stream().filter(t ->
                            !t.getProjectTime().toInstant().atZone(ZoneId.systemDefault()).toLocalDate().isAfter(yearEnd))
                    .collect(Collectors.toList());
            // 必要资料
            List<TsLiteArchiveVo> requiredList = tsYearArchiveList.stream().filter(
                    t -> Boolean.TRUE.equals(t.getHasRequired())).collect(Collectors.toList());

            // 若有必要资料
            if (CollUtil.isNotEmpty(requiredList)) {
                // 必要资料 全部完成 已完善，否则为未完善
                boolean allComplete = requiredList.stream().allMatch(t -> Boolean.TRUE.equals(t.getComplete()));
                // When any kept project has required material, all of those projects must be
                // complete for IS_COMPLETE; otherwise NO_COMPLETE.
                tsArchiveState = allComplete ? ArchiveViewStateEnum.IS_COMPLETE : ArchiveViewStateEnum.NO_COMPLETE;
            } else {
                // 无必要资料， 全部为不需要核查时，为缺项，否则为已完善
                boolean allNotNeed = tsYearArchiveList.stream().allMatch(t -> TsProgressEnum.TS_NO_NEED.getValue().equals(t.getProgressRate()));
                // Without required material, the state is MISSING_ITEM when every kept project's
                // progress equals TS_NO_NEED and IS_COMPLETE otherwise; allMatch on an empty list
                // is true, so a year with no kept projects also gives MISSING_ITEM.
                tsArchiveState = allNotNeed ? ArchiveViewStateEnum.MISSING_ITEM : ArchiveViewStateEnum.IS_COMPLETE;
            }
        }
        // The enum key is converted to an int for the numeric state, and its value is used as the
        // display text.
        view.setThirdState(Convert.toInt(tsArchiveState.getKey()));
        view.setThirdStateStr(tsArchiveState.getValue());
    }

    /**
     * 获取企业最新的5号档案
     *
     * @param companyId     公司ID
     * @param loginStaffId
     */
    @Transactional(readOnly = false)
    public LiteArchive getFirstArchive5ByCid(Long companyId, Long loginStaffId) {
        // Returns the most recently created valid type-5 archive of the company; with none,
        // creates one titled with the current year and status 1 through the base add method and
        // returns that new entity, so callers get an archive in both cases.
        Example example1 = new Example(LiteArchive.class);
        example1.createCriteria().andEqualTo("isValid", true)
                .andEqualTo("archiveType", 5)
                .andEqualTo("cid", companyId);
        example1.orderBy("createDate").desc();
        List<LiteArchive> list = this.getListByExample(example1);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        LiteArchive liteArchive = new LiteArchive();
        liteArchive.setArchiveType(5);
        liteArchive.setCid(companyId);
        liteArchive.setTitle(DateUtils.getYear());
        liteArchive.setStatus(1);
        add(liteArchive, loginStaffId, companyId);
        return liteArchive;
    }

    /**
     * 获取个档案文件夹下全部档案
     *
     * @param archiveType 个档案文件夹下编号
     * @return
     */
    public List<LiteArchive> getAllArchive(Integer archiveType) {
        // Valid archives of one type across all companies, newest created first.
        Example example1 = new Example(LiteArchive.class);
        example1.createCriteria().andEqualTo("isValid", true)
                .andEqualTo("archiveType", archiveType);
        example1.orderBy("createDate").desc();
        return this.getListByExample(example1);
    }

    /**
     * 查询企业下所有/指定年份的档案
     *
     * @param cid
     * @param archiveType 档案ID可选
     * @param years
     * @return
     */
    public List<LiteArchive> listLiteArchiveByCid(Long cid, Integer archiveType, String... years) {
        // A null type or no years leaves that filter out; one year becomes an equality test and
        // several become an IN list.
        Example example1 = new Example(LiteArchive.class);
        Example.Criteria criteria = example1.createCriteria().andEqualTo("isValid", true)
                .andEqualTo("cid", cid);
        if (archiveType != null) {
            criteria.andEqualTo("archiveType", archiveType);
        }
        if (ArrayUtils.isNotEmpty(years)) {
            if (years.length > 1) {
                criteria.andIn("title", Arrays.asList(years));
            } else {
                criteria.andEqualTo("title", years[0]);
            }
        }
        return this.getListByExample(example1);
    }

    @Override
    public List<LiteArchive> listLiteArchiveByCids(List<Long> cids, List<Integer> archiveTypes, List<String> years) {
        // Returns null, not an empty list, when no non-null company id is given; null ids are
        // dropped and duplicates collapse in the set.
        if(CollectionUtils.isEmpty(cids)){
            return null;
        }
        Set<Long> cidSet = cids.stream().filter(c -> c != null).collect(Collectors.toSet());
        if(CollectionUtils.isEmpty(cidSet)){
            return null;
        }
        Example example1 = new Example(LiteArchive.class);
        Example.Criteria criteria = example1.createCriteria().andEqualTo("isValid", true)
                .andIn("cid", cidSet);
        if (CollectionUtils.isNotEmpty(archiveTypes)) {
            // A single value uses equality and several use IN; empty type or year lists apply no
            // filter on that column.
            if(archiveTypes.size() == 1){
                criteria.andEqualTo("archiveType", archiveTypes.get(0));
            }else {
                criteria.andIn("archiveType", archiveTypes);
            }
        }
        if (CollectionUtils.isNotEmpty(years)) {
            if (years.size() > 1) {
                criteria.andIn("title", years);
            } else {
                criteria.andEqualTo("title", years.get(0));
            }
        }
        return this.getListByExample(example1);
    }

    /**
     * 获取全部企业指定年份的档案
     *
     * @param year
     * @return
     */
    public List<LiteArchive> getAllArchiveByYear(Integer year) {
        Example example1 = new Example(LiteArchive.class);
        example1.createCriteria().andEqualTo("isValid", true)
                .andEqualTo("title", year);
        return this.getListByExample(example1);
    }

    /**
     * 批量添加现场档案主表
     * @param liteArchiveList
     */
    @Transactional(readOnly = false)
    public void saveBatch(List<LiteArchive> liteArchiveList) {
        dao.saveBatch(liteArchiveList);
    }

    /**
     * 查询职业卫生档案收集情况
     * @param view
     * @return 已完成数和需收集总数
     */
    @Transactional(readOnly = false)
    public Map<String,Integer> getDoc5FileIdsStatus(ZjArchiveCountView view, Long cid, Boolean isCompliance){
        // Loads the newest type-5 archive, creating one with a null login id when missing, then
        // its detail list for the compliance flag, and resolves its file records. Here finished
        // means needCollect and dataState 1.
        LiteArchive doc5 = this.getFirstArchive5ByCid(cid, null);
        List<LiteArchiveFileDetailVo> doc5Items = fileItemService.queryDetailList(doc5.getId(),isCompliance);
        handlerFileList(doc5Items);
        Map<String,Integer> map = new HashMap<>();
        if (CollectionUtils.isNotEmpty(doc5Items)) {
            long count = doc5Items.stream().filter(f -> f != null && f.getNeedCollect() != null && f.getNeedCollect()).count();
            long finishNum = doc5Items.stream().filter(f -> f != null && f.getNeedCollect() != null && f.getNeedCollect() && Objects.equals(f.getDataState(), 1)).count();
            // Keys are spelled exactly "finsihNum" and "totalNum", and callers must read them that
            // way. Example: 4 needed and 0 finished gives state 1, 2 finished gives 2, 4 gives 3;
            // 0 needed also gives 1. An empty detail list returns an empty map and leaves the
            // view's state as it was.
            map.put("finsihNum",(int)finishNum);
            map.put("totalNum",(int)count);
            if (finishNum == 0) {
                view.setPhysicalState(1);
            } else if (finishNum < count) {
                view.setPhysicalState(2);
            } else {
                view.setPhysicalState(3);
            }
        }
        // The display text is always set, even when the state was not set here; a null state maps
        // to the not-uploaded text.
        view.setPhysicalStateStr(getStateStr(view.getPhysicalState()));
        return map;
    }

    /**
     * 根据文件夹和title查询匹配对应档案
     * @param archiveType
     * @param year
     * @return
     */
    public List<LiteArchive> getAllArchiveByTypeYear(Integer archiveType,String year){
        // A null type or year omits that filter, so both null returns every valid archive.
        Example example = new Example(LiteArchive.class);
        Example.Criteria criteria = example.createCriteria().andEqualTo("isValid", true);
        if(archiveType != null){
            criteria.andEqualTo("archiveType", archiveType);
        }

        if(year != null){
            criteria.andEqualTo("title",year);
        }
        return this.getListByExample(example);
    }

    @Override
    public List<LiteArchive> allLiteArchive(Date date, List<Long> cidList, List<Integer> archiveTypeList, Collection<String> archiveTitleArr) {
        // The type filter is applied unconditionally, so archiveTypeList must hold values; a date
        // keeps only rows last updated before it, and company and title filters apply when
        // non-empty. Only id, cid, archiveType and title are selected, so the other fields of the
        // returned entities are null.
        Example example = new Example(LiteArchive.class);
        Example.Criteria criteria = example.createCriteria().andEqualTo("isValid", true);
        criteria.andIn("archiveType", archiveTypeList);
        if(date != null) {
            criteria.andLessThan("updateDate",date);
        }
        if (CollectionUtils.isNotEmpty(cidList)) {
            criteria.andIn("cid", cidList);
        }
        if (CollectionUtils.isNotEmpty(archiveTitleArr)) {
            criteria.andIn("title", archiveTitleArr);
        }
        example.selectProperties("id", "cid", "archiveType", "title");
        return this.getListByExample(example);
    }

    /**
     * 同步安措台帐档案文件（104、106、109）并更新档案状态
     *
     * @param tsProjectSimple
     */
    @Override
    @Transactional(readOnly = false)
    public void syncTsProjectArchive(TsProjectSimple tsProjectSimple) {
        // Copies evidence file ids from a third-party project into items 104, 106 and 109 of its
        // linked archive, then sets that archive's status directly and asks the reform service to
        // refresh archive-sourced reforms. A null project, no link or an empty detail list returns
        // with no changes.
        if (tsProjectSimple == null) {
            return;
        }
        LiteArchiveTsLink link = liteArchiveTsLinkService.getTsLinkByTs(tsProjectSimple.getId());
        if (link == null) {
            return;
        }
        List<LiteArchiveFileDetailVo> list = fileItemService.queryDetailAndSetUpdateStaffName(link.getLiteArchiveId(),1);
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        //需要同步档案 104 106 109
        List<LiteArchiveFileItem> fileItemList = list.stream().filter(item -> {
            // Only items 104, 106 and 109 pass; peek merges in the matching evidence ids (first
            // and optional second id for 104 and 109, the design id for 106) when the first one is
            // present, otherwise the item keeps its ids.
            return item.getFileNameId().equals(104L) || item.getFileNameId().equals(106L) || item.getFileNameId().equals(109L);
        }).peek(item -> {
            if (item.getFileNameId().equals(104L) && StringUtils.isNotEmpty(tsProjectSimple.getEvalEvidenceId1())) {
                String fileIds = getFileIds(item, tsProjectSimple.getEvalEvidenceId1(), tsProjectSimple.getEvalEvidenceId2());
                item.setFileIds(fileIds);
            }
            if (item.getFileNameId().equals(106L) && StringUtils.isNotEmpty(tsProjectSimple.getDesignEvidenceId())) {
                String fileIds = getFileIds(item, tsProjectSimple.getDesignEvidenceId(), null);
                item.setFileIds(fileIds);
            }
            if (item.getFileNameId().equals(109L) && StringUtils.isNotEmpty(tsProjectSimple.getControlEvidenceId1())) {
                String fileIds = getFileIds(item, tsProjectSimple.getControlEvidenceId1(), tsProjectSimple.getControlEvidenceId2());
                item.setFileIds(fileIds);
            }
        }).map(item -> {
            // Each selected item becomes a new entity carrying the item id, fixed user 0 and
            // current timestamps; every selected item is written back whether or not its ids
            // changed, and a null item id sends it to the insert branch below.
            LiteArchiveFileItem fileItem = new LiteArchiveFileItem();
            fileItem.setFileIds(item.getFileIds());
            fileItem.setId(item.getItemId());
            fileItem.setLiteArchiveId(link.getLiteArchiveId());
            fileItem.setFileNameId(item.getFileNameId());
            fileItem.setUploadDate(new Date());
            fileItem.setUploadStaffId(0L);
            fileItem.setIsValid(true);
            fileItem.setCreateDate(new Date());
            fileItem.setUpdateDate(new Date());
            fileItem.setUpdateBy(0L);
            fileItem.setCreateBy(0L);
            return fileItem;
        }).collect(Collectors.toList());
        if (CollUtil.isNotEmpty(fileItemList)) {
            List<LiteArchiveFileItem> modList = fileItemList.stream().filter(i -> i.getId() != null).collect(Collectors.toList());
            if (CollUtil.isNotEmpty(modList)) {
                // Existing rows are updated selectively; clearing createDate and createBy keeps
                // the stored creation values, since updateByPrimaryKeySelective skips null fields.
                fileItemService.batchUpdateOrInsert(modList, LiteArchiveFileItemMapper.class, (item, mapper) -> {
                    item.setCreateDate(null);
                    item.setCreateBy(null);
                    return mapper.updateByPrimaryKeySelective(item);
                });
            }
            List<LiteArchiveFileItem> addList = fileItemList.stream().filter(i -> i.getId() == null).collect(Collectors.toList());
            if (CollUtil.isNotEmpty(addList)) {
                // Rows without an id get a fresh IdWorker id and are inserted.
                fileItemService.batchUpdateOrInsert(addList, LiteArchiveFileItemMapper.class, (item, mapper) -> {
                    item.setId(IdWorker.getId());
                    return mapper.insert(item);
                });
            }
        }
        // Status is 4 while the project has no finish time and 3 once it has one, written straight
        // through the mapper instead of being recomputed from items.
        int finalStatus = Objects.isNull(tsProjectSimple.getProjectFinishTime())
                ? 4 : 3;
        this.dao.updateStatus(link.getLiteArchiveId(), finalStatus);
        // 档案状态变化时，重新更新改档案的 重大事故隐患整改 状态
        try {
            // The reform update sits in a try, so a failure there is caught and logged instead of
            // propagating out of this method.
            Long cid = tsProjectSimple.getCid();
            this.reformItemBasicService.changeStatusByCidAndGenerationSource(cid, ReformGenerationSourceEnum.ARCHIVES.getValue(), (byte)3, 0L, null);
        } catch (Exception e) {
            e.printStackTrace();
            logger.info("档案自动验收失败，报错方法：cn.belrilia.web.controller.litearchive.LiteArchiveController.updateArchiveFiles");
        }
    }

    /**
     * Merges the item's comma-separated ids with file1 and an optional file2. With existing ids,
     * all are parsed to longs, deduplicated through a HashSet and rejoined, so order is not kept:
     * "5,7" plus 7 and 9 yields 5, 7 and 9 once each. Without existing ids the strings are joined
     * as given, "8" and "9" giving "8,9", with no parsing or deduplication.
     */
    private String getFileIds(LiteArchiveFileDetailVo item, String file1, String file2) {
        String fileIds = "";
        if (StringUtils.isNotEmpty(item.getFileIds())) {
            List<Long> oldFileIds = StringUtils.parseToLongList(item.getFileIds(), ",");
            oldFileIds.add(Long.parseLong(file1));
            if (StringUtils.isNotEmpty(file2)) {
                oldFileIds.add(Long.parseLong(file2));
            }
            fileIds = new HashSet<>(oldFileIds).stream().map(String::valueOf).collect(Collectors.joining(","));
        } else {
            fileIds = file1 + (StringUtils.isNotEmpty(file2) ? "," + file2 : "");
        }
        return fileIds;
    }

    /**
     * 查询无fileIds的档案
     * 查询无fileItem的档案（刷安措台帐专用）
     * @param cidList
     * @return
     */
    public List<LiteArchive> listNoFileItemArchiveByCid(List<Long> cidList) {
        return dao.listNoFileItemArchiveByCid(cidList);
    }

    @Override
    @Transactional(readOnly = false)
    public int batchInsertArchives(List<LiteArchive> liteArchives) {
        // Inserts in chunks of 100 and sums the counts returned by insertList2: 250 archives
        // become calls of 100, 100 and 50. Null or empty input returns 0.
        if (CollectionUtils.isEmpty(liteArchives)) {
            return 0;
        }
        int totalNum = 0;
        for (List<LiteArchive> liteArchiveList : ListUtil.partition(liteArchives, 100)) {
            totalNum += dao.insertList2(liteArchiveList);
        }
        return totalNum;
    }

    @Override
    public Long isComplianceCompany(Long cid) {
        // Returns the compliance record id for the company, or null when the company id is null or
        // no compliance record comes back.
        if (cid == null) {
            return null;
        }
        // 合规企业判定
        NewComplianceCompanyInfo cacheComplianceByCid = complianceCompanyInfoService.getCacheComplianceByCid(cid, null);
        if (cacheComplianceByCid != null) {
            return cacheComplianceByCid.getId();
        }
        return null;
    }

    public List<LiteArchiveFileDetailVo> listArchiveComplianceScoreVo(List<Long> cidList, List<Integer> archiveTypeList, List<String> titleList) {
        // Returns null rather than an empty list when the company list is empty.
        if (CollectionUtil.isEmpty(cidList)) {
            return null;
        }
        return dao.listArchiveComplianceScoreVo(cidList, archiveTypeList, titleList);
    }

    public List<LiteArchiveFileItem> queryComplianceArchive5Data(List<Long> cids) {
        return dao.queryComplianceArchive5Data(cids);
    }

    public List<TsLiteArchiveVo> queryComplianceTsLiteArchiveList(List<Long> cidList) {
        // An empty company list gives an empty list without a query.
        if (CollUtil.isEmpty(cidList)) {
            return Collections.emptyList();
        }
        return dao.getTsLiteArchiveList(null, null, cidList);
    }

    public List<LiteArchiveFileDetailVo> queryComplianceArchiveDetailList(List<Long> archiveIdList) {
        // An empty id list gives an empty list without a query.
        if (CollUtil.isEmpty(archiveIdList)) {
            return Collections.emptyList();
        }
        // 返回现场档案和档案附件的数据集合
        return dao.queryComplianceTsDetailBatchByCidList(archiveIdList);
    }


    @Override
    public List<LiteArchive> listNoFileItemArchive(List<Long> cidList, List<Integer> archiveTypeList, List<String> titleList, Integer status) {
        return this.dao.selectNoFileItemArchive(cidList, archiveTypeList, titleList, status);
    }



    @Override
    public List<LiteArchive> listNoFinishLiteArchive(List<Long> cidList, List<Integer> archiveTypeList, List<String> titleList, List<Integer> statusList) {
        return this.dao.listNoFinishLiteArchive(cidList, archiveTypeList, titleList, statusList);
    }

    /**
     * 查询企业申报信息
     *
     * @param cidList
     */
    @Override
    public List<CompanySuperviseModel> selectDecDeclareInfo(List<Long> cidList) {
        return dao.selectDecDeclareInfo(cidList);

    }
}
