/*
 * Builds the four training file items, 301 to 304, for lite archives and saves them together with
 * an archive status update. doCreateFileItemList handles one archive: it derives the year from the
 * title, runs per-item certificate and compliance queries, and can be limited to chosen item ids.
 * doCreateFileItemListv2 handles many archives of one given year, using batched queries keyed by
 * company id. Both methods save through the Spring bean rather than this, so the @Transactional
 * save methods take effect. Both return null, because the items are persisted rather than handed
 * back.
 */
package cn.belrilia.modules.health.service.litearchive.imp;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUtil;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.SpringContextHolder;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.dao.work.certificate.CertificateStaffDetailMapper;
import cn.belrilia.modules.health.entity.litearchive.LiteArchive;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileItem;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.enums.archive.ArchiveFilteItemDataStateEnum;
import cn.belrilia.modules.health.enums.archive.LiteArchiveRequiredEnum;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveFileItemService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateStaffDetailService;
import cn.belrilia.modules.health.util.LiteArchiveUtils;
import cn.belrilia.modules.health.vo.work.certificate.CertificateStaffCountVo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StopWatch;

/**
 * 生成文件（档案文件项）
 */
@Component
public class Doc3GenerateLiteArchiveFile {
    private Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired(required = false)
    @Lazy
    ILiteArchiveFileItemService fileItemService;
    @Autowired
    private ILiteArchiveService liteArchiveService;
    @Autowired
    private CertificateStaffDetailMapper certificateStaffDetailMapper;
    @Autowired
    private ICertificateStaffDetailService certificateStaffDetailService;

    /**
     * A blank or null fileNameIds builds all four items. Otherwise an item is built when its
     * digits occur anywhere in the string, so "301,304" builds only 301 and 304.
     */
    public List<LiteArchiveFileItem> doCreateFileItemList(LiteArchive archive, String fileNameIds) {
        Long cid = archive.getCid();
        // 档案年份
        Integer year = 2022;
        // The year stays 2022 unless the title is not "2023年以前" and is numeric. A title of "2024"
        // gives 2024, while that label or any non-numeric title keeps 2022.
        String docParamValue = archive.getTitle();
        if (!docParamValue.equals("2023年以前")) {
            if (StringUtils.isNumber(docParamValue)) {
                year = Integer.parseInt(docParamValue);
            }
        }
        // A non-null result marks the company as compliant. That flag decides whether item 303
        // gets a national-health state and is passed to the status update.
        Long complianceCompany = liteArchiveService.isComplianceCompany(cid);
        boolean isComplianceCompany = complianceCompany != null;

        // Each section starts and stops the StopWatch before the next starts. StopWatch throws if
        // start is called while a task is still running.
        StopWatch sw = new StopWatch();
        // Carries the company id into the certificate count. The validity cutoff is added later,
        // in the non-2022 branch.
        CertificateStaffDetail param = new CertificateStaffDetail();
        param.setCid(cid);

        List<LiteArchiveFileItem> fileItemList = new ArrayList<>();
        // 301-标准化用人单位职业卫生培训计划
        // 302-标准化用人单位负责人、管理人员职业健康知识培训合格证明
        // 303-标准化所有劳动者职业健康宣传培训列表
        // 304-标准化年度职业健康培训工作总结
        if (StringUtils.isBlank(fileNameIds) || StringUtils.contains(fileNameIds, "302")) {
            sw.start("用人单位负责人、管理人员职业卫生培训证明");
            // Item 302 starts as data-required for both standards with both states UNFULL. The
            // branches below then overwrite both states.
            LiteArchiveFileItem fileItem302 = LiteArchiveUtils.appendFileItem(archive.getId(), 302L, null, null,
                    item -> {
                        item.setIsRequired(LiteArchiveRequiredEnum.DATA.getCode());// 是否必填
                        item.setHgIsRequired(LiteArchiveRequiredEnum.DATA.getCode());// 国卫是否必填
                        item.setDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());// 标准化数据是否齐全
                        item.setHgDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());// 国卫数据是否齐全
                    });

            // Year 2022, which also covers the pre-2023 archive, asks
            // checkCertStaffValidDataByYear. Any non-null id sets both states to FULL.
            if (year == 2022) {
                Long certId = liteArchiveService.checkCertStaffValidDataByYear("" + year, cid);
                if (certId != null) {//未过期则设置档案状态为齐全
                    fileItem302.setDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                    fileItem302.setHgDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                } else {
                    fileItem302.setDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                    fileItem302.setHgDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                }
            } else {
                //获取档案的有效开始时间
                Date validityDate = DateUtils.getYearFirstTime(year);
                // Other years count certificates still valid from the first moment of that year,
                // so 2025 starts from the beginning of 2025. 2024 alone uses a later mid-year
                // cutoff.
                if(year == 2024) {
                    // 过滤2024-06-01之前已过期的证书
                    validityDate = cn.belrilia.common.util.date.DateUtil.getDate(DateUtil.parseLocalDateTime("2024-06-01 00:00:00"));
                }

                param.setValidityDate(validityDate);
                int countArchiveCertByCid = certificateStaffDetailMapper.countArchiveCertByCid(param);

                // A count of one or more certificates marks 302 FULL for both standards. Zero
                // leaves both UNFULL.
                if (countArchiveCertByCid > 0) {//未过期则设置档案状态为齐全
                    fileItem302.setDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                    fileItem302.setHgDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                } else {
                    fileItem302.setDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                    fileItem302.setHgDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                }
            }
            fileItemList.add(fileItem302);
            sw.stop();
        }

        if (StringUtils.isBlank(fileNameIds) || StringUtils.contains(fileNameIds, "301")) {
            sw.start("用人单位职业卫生培训计划");
            // Item 301 is optional for the standardization check but needs an upload for the
            // national one. Its data state is left as appendFileItem sets it.
            fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 301L, null, null,
                    item -> {
                        item.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                        item.setHgIsRequired(LiteArchiveRequiredEnum.UPLOAD.getCode());
                    }));
            sw.stop();
        }
        if (StringUtils.isBlank(fileNameIds) || StringUtils.contains(fileNameIds, "303")) {
            sw.start("劳动者职业卫生宣传培训列表");
            // The year bounds go into locals because year is reassigned earlier and so cannot be
            // captured by the lambda below.
            Date yearFirstTime = DateUtils.getYearFirstTime(year);
            Date yearLastTime = DateUtils.getYearLastTime(year);
            // Only compliant companies get a national data state on 303, and the count query runs
            // when appendFileItem invokes the callback. Non-compliant companies keep the default
            // state.
            fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 303L, null, null,
                    item -> {
                        item.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                        item.setHgIsRequired(LiteArchiveRequiredEnum.DATA.getCode());
                        // 如果是合规单位
                        if (isComplianceCompany) {
                            // 去check是否存在此数据
                            Long aLong = certificateStaffDetailMapper.countComplianceStaff(cid, yearFirstTime,
                                    yearLastTime);
                            // 检查是否存在当年度已为所有劳动者执行了宣传任务，如果存在则是齐全的
                            if (aLong > 0) {
                                // Any positive count of publicity-training records in the year
                                // marks 303 FULL for the national standard.
                                item.setHgDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                            } else {
                                item.setHgDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                            }
                        }
                    }));
            sw.stop();
        }
        if (StringUtils.isBlank(fileNameIds) || StringUtils.contains(fileNameIds, "304")) {
            sw.start("年度职业卫生培训工作总结");
            // Item 304 uses the same required flags as 301 and sets no data state.
            fileItemList.add(LiteArchiveUtils.appendFileItem(archive.getId(), 304L, null, null,
                    item -> {
                        item.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                        item.setHgIsRequired(LiteArchiveRequiredEnum.UPLOAD.getCode());
                    }));
            sw.stop();
        }

        sw.start("更新档案状态");
        // 通过Spring代理调用以使事务生效
        Doc3GenerateLiteArchiveFile doc3GenerateLiteArchiveFile = SpringContextHolder.getBean(Doc3GenerateLiteArchiveFile.class);
        doc3GenerateLiteArchiveFile.saveLiteArchive3Data(fileItemList, archive.getId(), isComplianceCompany);
        sw.stop();
        // The built list is saved rather than returned, so callers receive null.
        return null;
    }

    /**
     * Appending the items and recalculating the archive status commit or roll back together. The 3
     * and 7780L arguments are fixed for every call.
     */
    @Transactional(readOnly = false)
    public void saveLiteArchive3Data(List<LiteArchiveFileItem> fileItemList, Long archiveId, boolean isComplianceCompany) {
        fileItemService.batchAppendFileItem(fileItemList, archiveId, 3, 7780L);
        liteArchiveService.newUpdateStatus(archiveId,isComplianceCompany);
    }

    /**
     * Every archive is treated as belonging to the given year, and complianceCids holds the
     * compliant company ids. An empty or null archive list returns null before any query or save.
     */
    public List<LiteArchiveFileItem> doCreateFileItemListv2(List<LiteArchive> archives, Integer year, Set<Long> complianceCids, String fileNameIds) {
        if (CollectionUtils.isEmpty(archives)) {
            return null;
        }
        // The distinct non-null company ids drive the batched queries, so archives of the same
        // company share one lookup.
        List<Long> cids = archives
                .stream()
                .map(LiteArchive::getCid)
                .filter(Objects::nonNull)
                .distinct()
                .collect(Collectors.toList());
        List<LiteArchiveFileItem> fileItemList = new ArrayList<>();
        // The cutoff follows the single-archive rule: the start of the year, except for 2024,
        // which uses its later cutoff.
        Date validityDate = DateUtils.getYearFirstTime(year);
        if(year == 2024) {
            // 如果是2024年的标准化档案的话，将有效期的判断起始时间设置为2024年6月1日
            validityDate = cn.belrilia.common.util.date.DateUtil.getDate(DateUtil.parseLocalDateTime("2024-06-01 00:00:00"));
        }

        // One query covers all companies, and any company id present in the result counts as
        // having a valid certificate. With cids [1,2] and a result row only for 1, archives of
        // company 1 get 302 FULL and those of company 2 get UNFULL.
        List<CertificateStaffCountVo> certificateStaffCountVos = certificateStaffDetailService.countCertByCids(cids, validityDate);
        // The set stays empty when no counts come back, which leaves every 302 UNFULL.
        Set<Long> hasvalidityCertCidSet = new HashSet<>();
        if (CollectionUtils.isNotEmpty(certificateStaffCountVos)) {
            hasvalidityCertCidSet = certificateStaffCountVos.stream().map(CertificateStaffCountVo::getCid).filter(Objects::nonNull).collect(Collectors.toSet());
        }

        // 当年度存在宣传培训记录的合规单位
        Set<Long> certStaffSet = new HashSet<>();
        if (CollectionUtils.isNotEmpty(complianceCids)) {
            // Only companies that are both in this batch and compliant are queried. Cids [1,2,3]
            // with complianceCids [2,3,9] queries [2,3].
            Collection<Long> newCompliances = CollUtil.intersectionDistinct(cids, complianceCids);
            if (CollectionUtils.isNotEmpty(newCompliances)) {
                Date yearFirstTime = DateUtils.getYearFirstTime(year);
                Date yearLastTime = DateUtils.getYearLastTime(year);
                // 去check是否存在此数据
                List<CertificateStaffCountVo> staffCountVos = certificateStaffDetailMapper.countComplianceStaffByCids(new ArrayList<>(newCompliances),
                        yearFirstTime, yearLastTime);
                if (CollectionUtils.isNotEmpty(staffCountVos)) {
                    // The presence of a cid in the result means it had publicity-training records
                    // within the year.
                    Set<Long> certStaffSetTemp = staffCountVos.stream().map(CertificateStaffCountVo::getCid).collect(Collectors.toSet());
                    certStaffSet.addAll(certStaffSetTemp);
                }
            }
        }
        // Each archive adds four items in the order 302, 301, 303, 304, with the same flags as the
        // single-archive method but states taken from the precomputed sets.
        for (LiteArchive archive : archives) {
            Long cid = archive.getCid();
            LiteArchiveFileItem fileItem302 = LiteArchiveUtils.appendFileItem(archive.getId(), 302L, null, null,
                    item -> {
                        item.setIsRequired(LiteArchiveRequiredEnum.DATA.getCode());// 是否必填
                        item.setHgIsRequired(LiteArchiveRequiredEnum.DATA.getCode());// 国卫是否必填
                        item.setDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());// 标准化数据是否齐全
                        item.setHgDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());// 国卫数据是否齐全
                    });
            if (hasvalidityCertCidSet.contains(cid)) {
                fileItem302.setDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                fileItem302.setHgDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
            } else {
                fileItem302.setDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                fileItem302.setHgDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
            }
            fileItemList.add(fileItem302);

            LiteArchiveFileItem fileItem301 = LiteArchiveUtils.appendFileItem(archive.getId(), 301L, null, null,
                    item -> {
                        item.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                        item.setHgIsRequired(LiteArchiveRequiredEnum.UPLOAD.getCode());
                    });
            fileItemList.add(fileItem301);

            LiteArchiveFileItem fileItem303 = LiteArchiveUtils.appendFileItem(archive.getId(), 303L, null, null,
                    item -> {
                        item.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                        item.setHgIsRequired(LiteArchiveRequiredEnum.DATA.getCode());
                        // 如果是合规单位
                        if (complianceCids.contains(cid)) {
                            // 检查是否存在当年度已为所有劳动者执行了宣传任务，如果存在则是齐全的
                            if (certStaffSet.contains(cid)) {
                                item.setHgDataState(ArchiveFilteItemDataStateEnum.FULL.getValue());
                            } else {
                                item.setHgDataState(ArchiveFilteItemDataStateEnum.UNFULL.getValue());
                            }
                        }
                    });
            fileItemList.add(fileItem303);

            LiteArchiveFileItem fileItem304 = LiteArchiveUtils.appendFileItem(archive.getId(), 304L, null, null,
                    item -> {
                        item.setIsRequired(LiteArchiveRequiredEnum.NO.getCode());
                        item.setHgIsRequired(LiteArchiveRequiredEnum.UPLOAD.getCode());
                    });
            fileItemList.add(fileItem304);
        }
        // The bean lookup routes the save through the Spring proxy so saveLiteArchive3Data2 runs
        // in its transaction.
        Doc3GenerateLiteArchiveFile doc3GenerateLiteArchiveFile = SpringContextHolder.getBean(Doc3GenerateLiteArchiveFile.class);
        doc3GenerateLiteArchiveFile.saveLiteArchive3Data2(fileItemList, archives, complianceCids);
        return null;
    }

    @Transactional(readOnly = false)
    public void saveLiteArchive3Data2(List<LiteArchiveFileItem> fileItemList, List<LiteArchive> archives, Set<Long> complianceCidSet) {
        // All items of the batch are appended and every archive's status is updated within the
        // same transaction.
        fileItemService.batchAppendFileItemMutilArchive(fileItemList, 7780L);
        liteArchiveService.mutilArchiveUpdateStatus(archives, complianceCidSet);
    }


}
