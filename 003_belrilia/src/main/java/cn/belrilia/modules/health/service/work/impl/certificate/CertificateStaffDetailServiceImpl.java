/*
 * Manages staff certificate records (CertificateStaffDetail rows) for companies: creating and
 * editing them together with their CertificateFiles links, reading them in paged or full lists
 * enriched with staff names, job and organisation text, enum labels and file addresses, and
 * importing them from an .xls sheet in two calls, getCertInfoFromExcel and then importCertInfo.
 * Several write paths first publish a HomeDataEvent through the application context. A record
 * submitted with the waiting-for-approval status is tied to a key-factory entry, its approval
 * history and reform items, and approval and refund termination keep those in step. Sync helpers
 * look up rows by source, report, certificate number or sourceId so that external training data
 * can be matched or upserted in batches. PageHelper.startPage must be called right before the
 * mapper query it is meant to page, because it applies only to the next query.
 */
package cn.belrilia.modules.health.service.work.impl.certificate;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.Pair;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.Convert;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.PageUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.common.util.excel.ExcelUtil;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.component.event.HomeDataEvent;
import cn.belrilia.modules.health.dao.work.certificate.CertificateStaffDetailMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffBasicVo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffQuery;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.entity.work.certificate.CertificateFiles;
import cn.belrilia.modules.health.entity.work.certificate.CertificateImportVo;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaff;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.enums.certificate.ApprovalStatusEnum;
import cn.belrilia.modules.health.enums.certificate.CertificateRepeatNoteEnum;
import cn.belrilia.modules.health.enums.certificate.CertificateStaffDetailDataSourceEnum;
import cn.belrilia.modules.health.enums.certificate.CertificateStaffNameTypeEnum;
import cn.belrilia.modules.health.enums.certificate.CertificateStaffTypeEnum;
import cn.belrilia.modules.health.enums.certificate.OccHeaStaffTypeEnum;
import cn.belrilia.modules.health.enums.certificate.SpecialEquipOperationsDetailTypeEnum;
import cn.belrilia.modules.health.enums.certificate.SpecialEquipOperationsTypeEnum;
import cn.belrilia.modules.health.enums.certificate.SpecialOperationsDetailTypeEnum;
import cn.belrilia.modules.health.enums.certificate.SpecialOperationsTypeEnum;
import cn.belrilia.modules.health.enums.certificate.StStaffTypeEnum;
import cn.belrilia.modules.health.enums.homedata.HomeDataEventEnum;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.enums.reform.ReformStatusEnum;
import cn.belrilia.modules.health.enums.staff.StaffInfoImportStateEnum;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateFilesService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateStaffDetailService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.supervise.entity.keyFactory.KeyFactory;
import cn.belrilia.modules.health.supervise.entity.keyFactory.KeyFactoryApprovalHistory;
import cn.belrilia.modules.health.supervise.entity.trainPlan.RaTuCertificateModel;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainAttendModel;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainCertModel;
import cn.belrilia.modules.health.supervise.enums.keyFactory.HistoryStatusEnum;
import cn.belrilia.modules.health.supervise.enums.keyFactory.KeyFactoryStatusEnum;
import cn.belrilia.modules.health.supervise.enums.keyFactory.KeyFactoryTypeEnum;
import cn.belrilia.modules.health.supervise.model.home.v3223.homeIndex.HomeEnergyEfficiencyVo;
import cn.belrilia.modules.health.supervise.service.keyFactory.IKeyFactoryApprovalHistoryService;
import cn.belrilia.modules.health.supervise.service.keyFactory.IKeyFactoryService;
import cn.belrilia.modules.health.vo.work.HomeIndexSearchVo;
import cn.belrilia.modules.health.vo.work.certificate.CertificateStaffCountVo;
import cn.belrilia.modules.health.vo.work.staffCert.StaffCertDetailVo;
import cn.belrilia.services.wanda.api.entity.WandaTrainData;
import cn.belrilia.services.wanda.api.service.IWandaTrainDataService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import jakarta.annotation.Resource;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.cn.belrilia.modules.health.exception.HealthException;
import javax.belrilia.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.DefaultTransactionDefinition;

import tk.mybatis.mapper.entity.Example;

/**
 * 人员证书信息实现类
 */
@DubboService
@Transactional(readOnly = true)
@Slf4j
public class CertificateStaffDetailServiceImpl extends
        BaseServiceImpl<CertificateStaffDetailMapper, CertificateStaffDetail>
        implements ICertificateStaffDetailService {
    @Autowired
    CertificateStaffDetailMapper certificateStaffDetailMapper;
    @Autowired
    ICertificateFilesService certificateFilesService;
    @Autowired
    OssClientBean ossClientBean;
    @Autowired
    private IStaffInfoService stafInfoService;
    @DubboReference
    ISysFileProvideService sysFileServiceImpl;
    @Autowired
    private IWorkRoleInfoService workRoleInfoService;
    @Autowired
    private ICompanyOrganizationService companyOrganizationService;
    /**
     * Used only to publish HomeDataEvent with EDU_TRAINING for a company, from addWithFile,
     * updateWithFile and the two id-based addOrUpdateFile methods.
     */
    @Autowired
    ApplicationContext ac;

    /**
     * This reference writes the closing history entry in setTermination, while the second
     * reference of the same service type below adds the submission record in submitApproval.
     */
    @DubboReference
    IKeyFactoryApprovalHistoryService historyService;

    @DubboReference
    private IKeyFactoryService keyFactoryService;

    @DubboReference
    private IKeyFactoryApprovalHistoryService keyFactoryApprovalHistoryService;

    @Resource
    private IReformItemBasicService reformItemBasicService;

    @DubboReference
    private IWandaTrainDataService wandaTrainDataService;
    /**
     * Optional bean; setSourceId opens, commits and rolls back its own per-batch transactions
     * through it, outside the annotation-driven ones.
     */
    @Autowired(required = false)
    DataSourceTransactionManager transactionManager;


    /**
     * Returns every valid detail row of one certificate; tk.mybatis select matches only on the
     * record's non-null fields, here certId and isValid.
     */
    @Override
    public List<CertificateStaffDetail> getListByCertId(Long id) {
        CertificateStaffDetail record = new CertificateStaffDetail();
        record.setCertId(id);
        record.setIsValid(true);

        return certificateStaffDetailMapper.select(record);
    }

    /**
     * Creates a detail row and its file links in one transaction and returns the new id.
     * informPeriod is derived from repeatNote via getReminderDays, and staffId is replaced by the
     * first staff id found for the same staff name in company cid; when nothing matches, the
     * staffId already on the record is kept. The files are saved after add so that each one can be
     * linked to the record's id.
     */
    @Transactional(rollbackFor = Exception.class)
    public Long addWithFile(CertificateStaffDetail record, Long staffid, Long cid) {
        ac.publishEvent(new HomeDataEvent(cid, HomeDataEventEnum.EDU_TRAINING));

        List<CertificateFiles> fileList = record.getFiles();
        if (record.getRepeatNote() != null) {
            record.setInformPeriod(getReminderDays(record.getRepeatNote()));
        }
        record.setIsValid(true);
        record.setCreateDate(new Date());
        record.setUpdateDate(new Date());

        StaffQuery staffQuery = new StaffQuery();
        staffQuery.setCid(cid);
        staffQuery.setStaffName(record.getStaffName());
        // A name shared by several staff members resolves to whichever id comes first in the
        // returned list.
        List<Long> staffIdList = stafInfoService.getStaffIdByStaffQuery(staffQuery);
        if (CollUtil.isNotEmpty(staffIdList)) {
            record.setStaffId(staffIdList.get(0));
        }
        CertificateStaffDetail newRecord = add(record, staffid, cid);

        if (CollectionUtils.isNotEmpty(fileList)) {
            for (CertificateFiles file : fileList) {
                file.setCerId(record.getId());
                certificateFilesService.add(file, staffid, cid);
            }
        }
        return newRecord.getId();
    }


    /**
     * Updates the row, then replaces its attachments: all file links of the certificate are
     * deleted and the supplied list is added back, so a null or empty list leaves the record with
     * no files. The event and the file links use the record's own cid, so the caller must have set
     * it.
     */
    @Transactional(rollbackFor = Exception.class)
    public void updateWithFile(CertificateStaffDetail record, Long staffid) {
        ac.publishEvent(new HomeDataEvent(record.getCid(), HomeDataEventEnum.EDU_TRAINING));
        List<CertificateFiles> fileList = record.getFiles();
        if (record.getRepeatNote() != null) {
            record.setInformPeriod(getReminderDays(record.getRepeatNote()));
        }
        update(record, staffid);
        CertificateFiles entity = new CertificateFiles();
        entity.setCerId(record.getId());
        certificateFilesService.delete(entity);
        if (CollectionUtils.isNotEmpty(fileList)) {
            for (CertificateFiles file : fileList) {
                file.setCerId(record.getId());
                certificateFilesService.add(file, staffid, record.getCid());
            }
        }
    }

    /**
     * Counts calendar days from date1 to date2 using only year and day-of-year, so the time of day
     * is ignored and the result is negative when date2 is earlier. Across years each full year in
     * between adds 365 or 366 by the Gregorian leap rule. Example: date1 on day 365 of a non-leap
     * year and date2 on day 2 of the next year give 365 + (2 - 365) = 2.
     */
    public int daysBetween(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        int day1 = cal1.get(Calendar.DAY_OF_YEAR);
        int day2 = cal2.get(Calendar.DAY_OF_YEAR);
        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        if (year1 != year2) {
            int timeDistance = 0;
                if(year1<year2) {
                    for (int i = year1; i < year2; i++) {
                        // 闰年
                        if ((i % 4 == 0 && i % 100 != 0) || (i % 400 == 0)) {
                            timeDistance += 366;
                        } else // 不是闰年
                        {
                            timeDistance += 365;
                        }
                    }
                }else {
                    // When date1 lies in the later year, the year lengths are subtracted instead;
                    // e.g. date1 on day 2 of the year after a non-leap year and date2 on day 365
                    // of that year give -365 + (365 - 2) = -2.
                    for (int i = year2; i < year1; i++) {
                        // 闰年
                        if ((i % 4 == 0 && i % 100 != 0) || (i % 400 == 0)) {
                            timeDistance -= 366;
                        } else // 不是闰年
                        {
                            timeDistance -= 365;
                        }
                    }
                }

            return timeDistance + (day2 - day1);
        } else // 同一年
        {
            return day2 - day1;
        }
    }


    /**
     * Maps a CertificateRepeatNoteEnum value to its number of reminder days. A null input, or any
     * value other than the four listed constants, yields null, and the callers then store null as
     * the informPeriod.
     */
    public Integer getReminderDays(Byte remindType) {
        if (remindType != null) {
            if (remindType.equals(CertificateRepeatNoteEnum.Fifteen.getValue())) {
                return CertificateRepeatNoteEnum.Fifteen.getDays();
            } else if (remindType.equals(CertificateRepeatNoteEnum.Thirty.getValue())) {
                return CertificateRepeatNoteEnum.Thirty.getDays();
            } else if (remindType.equals(CertificateRepeatNoteEnum.Sixty.getValue())) {
                return CertificateRepeatNoteEnum.Sixty.getDays();
            } else if (remindType.equals(CertificateRepeatNoteEnum.Ninety.getValue())) {
                return CertificateRepeatNoteEnum.Ninety.getDays();
            } else {
                return null;
            }
        }
        return null;
    }


    /**
     * Pages getListByParam. startPage must come directly before that call because the first mapper
     * query run inside it is the one that gets limited and counted. Returns null instead of a page
     * when info or its certId is missing.
     */
    public PageInfo<CertificateStaffDetail> getPageDataByParam(CertificateStaffDetail info, Long nameId, JqGridParam param) {
        if (info == null || info.getCertId() == null) {
            return null;
        }
        PageHelper.startPage(param.getPage(), param.getRows());
        List<CertificateStaffDetail> list = getListByParam(info, nameId);
        return new PageInfo<CertificateStaffDetail>(list);
    }

    /**
     * Loads all matching rows for the company, attaches files fetched in one batch call and
     * grouped by certificate id, filters and sorts them in memory, and pages the result with
     * PageUtil rather than PageHelper. Returns null when cid is missing or the query finds
     * nothing, while filters that remove every row still yield an empty page.
     */
    @Override
    public PageInfo<CertificateStaffDetail> getLitePageDataByParam(CertificateStaffDetail info, JqGridParam param,
                                                                   Date nowDate, String paramYear) {
        if (info == null || info.getCid() == null) {
            return null;
        }
        List<CertificateStaffDetail> certList = certificateStaffDetailMapper.getLiteListByParam(info);
        if (CollUtil.isEmpty(certList)) {
            return null;
        }
        List<Long> certIdList = certList.stream().map(CertificateStaffDetail::getId).toList();
        Map<Long, List<CertificateFiles>> certFileMap = certificateFilesService.getByCertIdList(certIdList)
                .stream().collect(Collectors.groupingBy(CertificateFiles::getCerId));

        // Rows that have no files get null from the grouping map, not an empty list.
        certList.forEach(c -> c.setFiles(certFileMap.get(c.getId())));

        // With nowDate, only certificates taken on or before it and still valid on or after it are
        // kept; rows missing either date drop out.
        if (nowDate != null) {
            certList = certList.stream().filter(item -> item.getCertCreateDate() != null && item.getCertCreateDate().compareTo(nowDate) <= 0).collect(Collectors.toList());
            certList = certList.stream().filter(item -> item.getValidityDate() != null && item.getValidityDate().compareTo(nowDate) >= 0).collect(Collectors.toList());
        }
        // paramYear must be a four-digit year string, since it is compared with the first four
        // characters of the yyyy-MM-dd HH:mm:ss rendering of the taken date; rows without a taken
        // date are dropped.
        if (paramYear != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            certList = certList.stream().filter(i -> i.getCertCreateDate() != null && paramYear.equals(sdf.format(i.getCertCreateDate()).substring(0, 4))).collect(Collectors.toList());
        }

        // Draft rows pass without any dates, while every other status needs both a taken date and
        // a create date before the sort.
        certList = Optional.of(certList).orElseGet(ArrayList::new).stream()
                .filter(Objects::nonNull)
                .filter(c -> {
                    ApprovalStatusEnum status = ApprovalStatusEnum.getEnum(c.getStatus());
                    return status == ApprovalStatusEnum.DRAFT || (c.getCertCreateDate() != null && c.getCreateDate() != null);
                })
                .sorted(Comparator.comparing(CertificateStaffDetail::getCertCreateDate,
                        Comparator.nullsLast(Comparator.naturalOrder())) // 取证时间逆序，null 在前
                        .thenComparing(CertificateStaffDetail::getCreateDate,
                                Comparator.nullsLast(Comparator.naturalOrder())) // 创建时间逆序，null 在前
                        .reversed()) // 整体逆序
                .toList();
        return PageUtil.getPageInfo(certList, param.getPage(), param.getRows());
    }

    /**
     * Returns the mapper rows for a certificate with display fields filled per row: the staff
     * name, the attached files and, depending on nameId, a staff type label or a combined work
     * type label. Returns null when there is no certId. Each row triggers separate service calls,
     * so the cost grows with the list size.
     */
    public List<CertificateStaffDetail> getListByParam(CertificateStaffDetail info, Long nameId) {
        if (info == null || info.getCertId() == null) {
            return null;
        }
        List<CertificateStaffDetail> list = certificateStaffDetailMapper.getListByParam(info);
        if (list != null && list.size() > 0) {
            for (CertificateStaffDetail cert : list) {
                if (cert.getDataSource() != null) {
                    // For data source 1 the name comes from the staff service lookup that includes
                    // deleted staff, and an empty result marks the stored name with a deleted
                    // prefix. For any other non-null source with a staffId, the organisation-side
                    // basic info supplies the name; rows with a null data source keep their stored
                    // name.
                    if (cert.getDataSource() == 1) {
                        String staffName = stafInfoService.getStaffNameIncludeDelStatusAndDepByStaffId(cert.getStaffId());
                        if (staffName != null && !staffName.equals("")) {
                            cert.setStaffName(staffName);
                        } else {
                            cert.setStaffName("（已删除）" + cert.getStaffName());
                        }
                    } else if (cert.getStaffId() != null) {
                        StaffBasicVo cstaff = stafInfoService.getStaffBasicVoFromOrgById(cert.getStaffId());
                        if (cstaff != null) {
                            cert.setStaffName(cstaff.getStaffName());
                        }
                    }
                }
                List<CertificateFiles> files = certificateFilesService.getByCerid(cert.getId());
                // Only rows of data source 2 have their files completed from the system file
                // service, and only files that carry a fileId but have neither a URL nor a name.
                if (files != null && files.size() > 0 && cert.getDataSource() != null && cert.getDataSource() == 2) {
                    files.stream().filter(s -> s.getFileId() != null && StringUtils.isEmpty(s.getFileUrl()) && StringUtils.isEmpty(s.getFileName()))
                            .forEach(s -> {
                                SysFileModel file = sysFileServiceImpl.getFileById(s.getFileId());
                                if (file != null) {
                                    s.setFileUrl(file.getOssUrl());
                                    s.setFileName(file.getFileName());
                                }
                            });
                }

                cert.setFiles(files);
                // nameId picks the label: the safety and occupational training ids translate
                // staffType into staffTypeName, and the two special operation ids join the work
                // type and detail type names with a dash, as in "TypeName-DetailName", into
                // workTypeName. Any other id, or a null one, leaves both labels unset.
                if (nameId != null) {
                    if (nameId.equals(CertificateStaffTypeEnum.SaftyTrain.getId())) {
                        cert.setStaffTypeName(StStaffTypeEnum.getNameByCode(cert.getStaffType()));
                    } else if (nameId.equals(CertificateStaffTypeEnum.OccTrain.getId())) {
                        cert.setStaffTypeName(OccHeaStaffTypeEnum.getNameByCode(cert.getStaffType()));
                    } else if (nameId.equals(CertificateStaffTypeEnum.SpeacialOperat.getId())) {
                        String workType = SpecialOperationsTypeEnum.getNameByCode(cert.getWorkType()) + "-"
                                + SpecialOperationsDetailTypeEnum.getNameByCode(cert.getWorkTypeDetail());
                        cert.setWorkTypeName(workType);
                    } else if (nameId.equals(CertificateStaffTypeEnum.SpeacialEquipOp.getId())) {
                        String workType = SpecialEquipOperationsTypeEnum.getNameByCode(cert.getWorkType()) + "-"
                                + SpecialEquipOperationsDetailTypeEnum.getNameByCode(cert.getWorkTypeDetail());
                        cert.setWorkTypeName(workType);
                    }
                }

            }
        }

        return list;
    }
    /**
     * Applies the same enrichment as getListByParam to the rows of
     * getListNoIncludeNoWorkedByParam, and for data source 1 also fills workNames and orgNames
     * from the staff member's current and concurrent work roles. Organisation lookups are cached
     * in a map local to this call, keyed by orgId, so each organisation is fetched once per call;
     * a lookup that returned null is repeated on the next role with that orgId.
     */
    public List<CertificateStaffDetail> getListNoIncludeNoWorkedByParam(CertificateStaffDetail info, Long nameId) {
        if (info == null || info.getCertId() == null) {
            return null;
        }
        List<CertificateStaffDetail> list = certificateStaffDetailMapper.getListNoIncludeNoWorkedByParam(info);
        Map<Long,CompanyOrganization> companyOrganizationMap = new HashMap<>();
        if (list != null && list.size() > 0) {
            for (CertificateStaffDetail cert : list) {
                if (cert.getDataSource() != null) {
                    if (cert.getDataSource() == 1) {
                        String staffName = stafInfoService.getStaffNameIncludeDelStatusAndDepByStaffId(cert.getStaffId());
                        List<String> workNames = new ArrayList<>();
                        List<String> orgNames = new ArrayList<>();
                        List<WorkRoleInfo> workRoleInfos = workRoleInfoService.getCurrentAndPluralityWorkRoleInfosByCid(cert.getStaffId());
                        // Each role adds "job/org" to workNames, with a deleted prefix on the job
                        // or the organisation whose isValid is false; a role whose organisation is
                        // not found adds "job/" and nothing to orgNames. Duplicates are removed
                        // before joining with commas.
                        workRoleInfos.forEach(s->{
                            if(companyOrganizationMap.get(s.getOrgId())==null){
                                companyOrganizationMap.put(s.getOrgId(),companyOrganizationService.getById(s.getOrgId()));
                            }
                            String workName ="";
                            if(s.getIsValid()!=null&&!s.getIsValid()){
                                workName = workName+"(已删除)";
                            }
                            String orgName = "";
                            CompanyOrganization co = companyOrganizationMap.get(s.getOrgId());
                            if(co!=null){
                                if(co.getIsValid()!=null&&!co.getIsValid()){
                                    orgName = orgName+"(已删除)";
                                }
                                orgName = orgName+co.getOrganizationName();
                                orgNames.add(orgName);
                            }
                            workNames.add(workName+s.getWorkName()+"/"+orgName);
                        });
                        cert.setWorkNames(workNames.stream().distinct().collect(Collectors.joining(",")));
                        cert.setOrgNames(orgNames.stream().distinct().collect(Collectors.joining(",")));
                        // When the staff service returns text, only the part before its first
                        // slash is kept as the name, e.g. "name/dept" becomes "name".
                        if (staffName != null && !staffName.equals("")) {
                            cert.setStaffName(staffName.substring(0, staffName.indexOf("/")));
                        } else {
                            cert.setStaffName("（已删除）" + cert.getStaffName());
                        }
                    } else if (cert.getStaffId() != null) {
                        StaffBasicVo cstaff = stafInfoService.getStaffBasicVoFromOrgById(cert.getStaffId());
                        if (cstaff != null) {
                            cert.setStaffName(cstaff.getStaffName());
                        }
                    }
                }
                List<CertificateFiles> files = certificateFilesService.getByCerid(cert.getId());
                if (files != null && files.size() > 0 && cert.getDataSource() != null && cert.getDataSource() == 2) {
                    files.stream().filter(s -> s.getFileId() != null && StringUtils.isEmpty(s.getFileUrl()) && StringUtils.isEmpty(s.getFileName()))
                            .forEach(s -> {
                                SysFileModel file = sysFileServiceImpl.getFileById(s.getFileId());
                                if (file != null) {
                                    s.setFileUrl(file.getOssUrl());
                                    s.setFileName(file.getFileName());
                                }
                            });
                }

                cert.setFiles(files);
                if (nameId != null) {
                    if (nameId.equals(CertificateStaffTypeEnum.SaftyTrain.getId())) {
                        cert.setStaffTypeName(StStaffTypeEnum.getNameByCode(cert.getStaffType()));
                    } else if (nameId.equals(CertificateStaffTypeEnum.OccTrain.getId())) {
                        cert.setStaffTypeName(OccHeaStaffTypeEnum.getNameByCode(cert.getStaffType()));
                    } else if (nameId.equals(CertificateStaffTypeEnum.SpeacialOperat.getId())) {
                        String workType = SpecialOperationsTypeEnum.getNameByCode(cert.getWorkType()) + "-"
                                + SpecialOperationsDetailTypeEnum.getNameByCode(cert.getWorkTypeDetail());
                        cert.setWorkTypeName(workType);
                    } else if (nameId.equals(CertificateStaffTypeEnum.SpeacialEquipOp.getId())) {
                        String workType = SpecialEquipOperationsTypeEnum.getNameByCode(cert.getWorkType()) + "-"
                                + SpecialEquipOperationsDetailTypeEnum.getNameByCode(cert.getWorkTypeDetail());
                        cert.setWorkTypeName(workType);
                    }
                }

            }
        }

        return list;
    }

    /**
     * Variant keyed by company, a nameIds string passed straight to the mapper and a year; returns
     * null when cid or nameIds is missing. It fills staff, job and organisation text like the
     * method above but sets no type labels, and for data source 2 it refreshes every file from the
     * system file service regardless of what the file already holds. The file names are then
     * joined into filesName.
     */
    public List<CertificateStaffDetail> getListNoIncludeNoWorkedByCidAndNameIdsAndYear(Long cid,String nameIds,Integer year) {
        if (cid == null || StringUtils.isEmpty(nameIds)) {
            return null;
        }
        List<CertificateStaffDetail> list = certificateStaffDetailMapper.getListNoIncludeNoWorkedByCidAndNameIdsAndYear(cid,nameIds,year);
        Map<Long,CompanyOrganization> companyOrganizationMap = new HashMap<>();
        if (list != null && list.size() > 0) {
            for (CertificateStaffDetail cert : list) {
                if (cert.getDataSource() != null) {
                    if (cert.getDataSource() == 1) {
                        String staffName = stafInfoService.getStaffNameIncludeDelStatusAndDepByStaffId(cert.getStaffId());
                        List<String> workNames = new ArrayList<>();
                        List<String> orgNames = new ArrayList<>();
                        List<WorkRoleInfo> workRoleInfos = workRoleInfoService.getCurrentAndPluralityWorkRoleInfosByCid(cert.getStaffId());
                        workRoleInfos.forEach(s->{
                            if(companyOrganizationMap.get(s.getOrgId())==null){
                                companyOrganizationMap.put(s.getOrgId(),companyOrganizationService.getById(s.getOrgId()));
                            }
                            String workName ="";
                            if(s.getIsValid()!=null&&!s.getIsValid()){
                                workName = workName+"(已删除)";
                            }
                            String orgName = "";
                            CompanyOrganization co = companyOrganizationMap.get(s.getOrgId());
                            if(co!=null){
                                if(co.getIsValid()!=null&&!co.getIsValid()){
                                    orgName = orgName+"(已删除)";
                                }
                                orgName = orgName+co.getOrganizationName();
                                orgNames.add(orgName);
                            }
                            workNames.add(workName+s.getWorkName()+"/"+orgName);
                        });
                        cert.setWorkNames(workNames.stream().distinct().collect(Collectors.joining(",")));
                        cert.setOrgNames(orgNames.stream().distinct().collect(Collectors.joining(",")));
                        if (staffName != null && !staffName.equals("")) {
                            cert.setStaffName(staffName.substring(0, staffName.indexOf("/")));

                        } else {
                            cert.setStaffName("（已删除）" + cert.getStaffName());
                        }
                    } else if (cert.getStaffId() != null) {
                        StaffBasicVo cstaff = stafInfoService.getStaffBasicVoFromOrgById(cert.getStaffId());
                        if (cstaff != null) {
                            cert.setStaffName(cstaff.getStaffName());
                        }
                    }
                }
                List<CertificateFiles> files = certificateFilesService.getByCerid(cert.getId());
                if (files != null && files.size() > 0 && cert.getDataSource() != null && cert.getDataSource() == 2) {
                    for(CertificateFiles s : files){
                        SysFileModel file = sysFileServiceImpl.getFileById(s.getFileId());
                        if (file != null) {
                            s.setFileUrl(file.getOssUrl());
                            s.setFileName(file.getFileName());
                        }
                    }
                }
                cert.setFiles(files);
                List<CertificateFiles> fileList = cert.getFiles();
                // filesName joins the file names with ";" after stripping every "&", so files
                // "a&b.pdf" and "c.jpg" give "ab.pdf;c.jpg"; an empty file list leaves filesName
                // unset.
                if (fileList != null) {
                    StringBuilder fileNames = null;
                    for (CertificateFiles file : fileList) {

                        String name = file.getFileName();
                        if (name != null) {
                            name = name.replace("&", "");
                        }

                        if (fileNames == null) {
                            fileNames = new StringBuilder().append(name);
                        } else {
                            fileNames.append(";").append(name);
                        }
                    }
                    if (fileNames != null) {
                        cert.setFilesName(fileNames.toString());
                    }
                }
            }
        }
        return list;
    }

    /**
     * Loads one record by id and attaches its file links; the id must match an existing row
     * because the loaded record is used without a null check.
     */
    public CertificateStaffDetail getByIdWithFile(Long id) {

        CertificateStaffDetail info = getById(id);
        List<CertificateFiles> files = certificateFilesService.getByCerid(info.getId());
        info.setFiles(files);

        return info;
    }

    /**
     * Pages the mapper's expiring-certificate query for info's cid and labels each row with the
     * days left. Rows with a staffId get their name from the staff service, or the stored name
     * with a deleted prefix when that lookup returns nothing. A null cid returns null.
     */
    public PageInfo<CertificateStaffDetail> getExpireCertficateList(CertificateStaffDetail info, JqGridParam param) {
        if (info.getCid() == null) {
            return null;
        }

        PageHelper.startPage(param.getPage(), param.getRows());
        List<CertificateStaffDetail> list = certificateStaffDetailMapper.getExpireCertficateList(info);
        for (CertificateStaffDetail cert : list) {
            if (cert.getStaffId() != null) {
                String staffName = stafInfoService.getStaffNameIncludeDelStatusAndDepByStaffId(cert.getStaffId());
                if (staffName != null && !staffName.equals("")) {
                    cert.setStaffName(staffName);
                } else {
                    cert.setStaffName("（已删除）" + cert.getStaffName());
                }
            }
            // effectiveDays is the nearer of the day counts to repeatData and to validityDate,
            // both measured from now with daysBetween. Example: a repeat date 10 days away and a
            // validity date 30 days away give "10天". A count of 0 is treated as unset, so a repeat
            // date falling today is replaced by the validity count.
            int effday = 0;
            if (cert.getRepeatData() != null) {
                effday = daysBetween(new Date(), cert.getRepeatData());
            }
            if (cert.getValidityDate() != null) {
                int day2 = daysBetween(new Date(), cert.getValidityDate());
                if (effday == 0 || effday > day2) {
                    effday = day2;
                }
            }
            cert.setEffectiveDays(effday + "天");
        }
        return new PageInfo<CertificateStaffDetail>(list);
    }


    /**
     * Counts the same rows as getExpireCertficateList without paging; a null cid or an empty
     * result gives 0.
     */
    @Override
    public Integer getExpireCertficateNum(Long cid) {
        if (cid == null) {
            return 0;
        }
        CertificateStaffDetail info = new CertificateStaffDetail();
        info.setCid(cid);
        List<CertificateStaffDetail> list = certificateStaffDetailMapper.getExpireCertficateList(info);
        if (list != null && list.size() > 0) {
            return list.size();
        }
        return 0;
    }

    /**
     * True when the getManagerCertificate query returns at least one row for the company,
     * certificate name id and type; a null cid gives false without querying.
     */
    @Override
    public Boolean haveManagerCertificate(Long cid, Long nameId, Integer type) {
        if (cid == null) {
            return Global.FALSE;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("cid", cid);
        params.put("nameId", nameId);
        params.put("type", type);
        List<CertificateStaffDetail> list = certificateStaffDetailMapper.getManagerCertificate(params);
        if (list != null && list.size() > 0) {
            return Global.TRUE;
        }
        return Global.FALSE;
    }

    /**
     * Sends the same three filters as haveManagerCertificate to the mapper and returns the date it
     * yields; a null cid returns null.
     */
    public Date getCertificateValidate(Long cid, Long nameId, Integer type) {
        if (cid == null) {
            return null;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("cid", cid);
        params.put("nameId", nameId);
        params.put("type", type);
        return certificateStaffDetailMapper.getCertificateValidate(params);
    }

    /**
     * True when at least one row matches the company and certificate name id; a null cid gives
     * false without querying.
     */
    @Override
    public Boolean haveManagerCertificateByCid(Long cid, Long nameId) {
        if (cid == null) {
            return Global.FALSE;
        }
        List<CertificateStaffDetail> list = certificateStaffDetailMapper.getManagerCertificateByCidAndNameId(cid,
                nameId);
        if (list != null && list.size() > 0) {
            return Global.TRUE;
        }
        return Global.FALSE;
    }

    /**
     * Soft-deletes every valid detail of the certificate one row at a time by setting isValid to
     * false; this method leaves their file links in place.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void delByCertId(Long id) {

        CertificateStaffDetail record = new CertificateStaffDetail();
        record.setCertId(id);
        record.setIsValid(true);
        List<CertificateStaffDetail> list = certificateStaffDetailMapper.select(record);
        if (list != null && list.size() > 0) {
            for (CertificateStaffDetail info : list) {
                info.setIsValid(false);
                update(info);
            }
        }
    }

    /**
     * Prepares the rows of a certificate for batch editing. It sets data source 1 on the caller's
     * info before querying, so the passed object is changed. For the two special operation name
     * ids each row also gets the list of detail types that belong to its workType.
     */
    public List<CertificateStaffDetail> getBatchEditList(CertificateStaffDetail info, Long nameId) {
        if (info == null || info.getCertId() == null) {
            return null;
        }
        info.setDataSource(Byte.valueOf("1"));
        List<CertificateStaffDetail> list = certificateStaffDetailMapper.getListByParam(info);
        if (list != null && list.size() > 0) {
            for (CertificateStaffDetail cert : list) {

                List<CertificateFiles> files = certificateFilesService.getByCerid(cert.getId());
                cert.setFiles(files);
                if (nameId != null) {
                    if (nameId.equals(CertificateStaffTypeEnum.SpeacialOperat.getId())) {
                        List<Map<String, Object>> detailList = SpecialOperationsDetailTypeEnum
                                .getListByFcode(cert.getWorkType());
                        cert.setDetailList(detailList);
                    } else if (nameId.equals(CertificateStaffTypeEnum.SpeacialEquipOp.getId())) {
                        List<Map<String, Object>> detailList = SpecialEquipOperationsDetailTypeEnum
                                .getListByFcode(cert.getWorkType());
                        cert.setDetailList(detailList);
                    }
                }

            }
        }

        return list;
    }

    /**
     * Checks that all valid data-source-1 rows of a certificate share one taken date. The result
     * is true for a single row or when all dates are equal or all null; it is false, with a
     * message, when the dates differ, when some are null and others not, or when there are no
     * rows. Example: dates A, A, null compare row 0 with row 1, then with row 2, hit the null and
     * return false.
     */
    public ResponseData<Boolean> isEqualOfCreateTime(Long certId) {
        ResponseData<Boolean> data = new ResponseData<Boolean>();
        CertificateStaffDetail record = new CertificateStaffDetail();
        record.setCertId(certId);
        record.setIsValid(true);
        record.setDataSource(Byte.valueOf("1"));
        List<CertificateStaffDetail> list = certificateStaffDetailMapper.select(record);
        data.setResult(true);
        if (list != null && list.size() >= 1) {
            if (list.size() == 1) {
                data.setResult(true);
            } else {
                for (int i = 0; i < list.size() - 1; i++) {
                    if (list.get(i).getCertCreateDate() != null) {
                        Boolean isEq = false;
                        for (int j = i + 1; j < list.size(); j++) {
                            if (list.get(j).getCertCreateDate() == null) {
                                data.setContent("取证时间不同，不能批量修改");
                                data.setResult(false);
                                isEq = true;
                                break;
                            }
                            if (!list.get(i).getCertCreateDate().equals(list.get(j).getCertCreateDate())) {

                                data.setContent("取证时间不同，不能批量修改");
                                data.setResult(false);
                                isEq = true;
                                break;
                            }
                        }
                        if (isEq) {
                            return data;
                        }
                    } else {
                        Boolean isEq = false;
                        for (int j = i + 1; j < list.size(); j++) {
                            if (list.get(j).getCertCreateDate() != null) {

                                data.setContent("取证时间不同，不能批量修改");
                                data.setResult(false);
                                isEq = true;
                                break;
                            }
                        }
                        if (isEq) {
                            return data;
                        }
                    }
                }
            }
        } else {
            data.setContent("没有取证人员，请添加");
            data.setResult(false);
        }
        return data;
    }

    /**
     * Pages a staff member's certificates within param's cid and sets staffTypeName from
     * certNameId: staff type labels for the two training ids, "type-detail" text for the two
     * special operation ids and "-" for any other id, while rows without certNameId get no label.
     * Unlike getListByParam, the work type text goes into staffTypeName. A null staffid returns
     * null.
     */
    public PageInfo<CertificateStaffDetail> getByStaffId(Long staffid, JqGridParam param) {
        if (staffid == null) {
            return null;
        }
        PageHelper.startPage(param.getPage(), param.getRows());
        CertificateStaffDetail info = new CertificateStaffDetail();
        info.setStaffId(staffid);
        info.setCid(param.getCid());

        List<CertificateStaffDetail> list = certificateStaffDetailMapper.getCertficateByStaffId(info);
        if (list != null && list.size() > 0) {
            for (CertificateStaffDetail cert : list) {

                List<CertificateFiles> files = certificateFilesService.getByCerid(cert.getId());
                cert.setFiles(files);

                if (cert.getCertNameId() != null) {
                    if (cert.getCertNameId().equals(CertificateStaffTypeEnum.SaftyTrain.getId())) {
                        cert.setStaffTypeName(StStaffTypeEnum.getNameByCode(cert.getStaffType()));
                    } else if (cert.getCertNameId().equals(CertificateStaffTypeEnum.OccTrain.getId())) {
                        cert.setStaffTypeName(OccHeaStaffTypeEnum.getNameByCode(cert.getStaffType()));
                    } else if (cert.getCertNameId().equals(CertificateStaffTypeEnum.SpeacialOperat.getId())) {
                        String workType = SpecialOperationsTypeEnum.getNameByCode(cert.getWorkType()) + "-"
                                + SpecialOperationsDetailTypeEnum.getNameByCode(cert.getWorkTypeDetail());
                        cert.setStaffTypeName(workType);
                    } else if (cert.getCertNameId().equals(CertificateStaffTypeEnum.SpeacialEquipOp.getId())) {
                        String workType = SpecialEquipOperationsTypeEnum.getNameByCode(cert.getWorkType()) + "-"
                                + SpecialEquipOperationsDetailTypeEnum.getNameByCode(cert.getWorkTypeDetail());
                        cert.setStaffTypeName(workType);
                    } else {
                        cert.setStaffTypeName("-");
                    }

                }

            }
        }

        return new PageInfo<CertificateStaffDetail>(list);
    }

    /**
     * Runs the same query as haveManagerCertificate but returns the rows; the map must carry the
     * keys that query reads, such as cid, nameId and type.
     */
    @Override
    public List<CertificateStaffDetail> getCertListByParam(Map<String, Object> params) {
        return certificateStaffDetailMapper.getManagerCertificate(params);
    }

    @Override
    public List<CertificateStaff> getCertStaffNumByCid(Long cid) {
        return certificateStaffDetailMapper.getCertStaffNumByCid(cid);
    }

    public Integer getCertNumByParam(Map<String, Object> params) {
        return certificateStaffDetailMapper.getCertNumByParam(params);
    }

    /**
     * Unpaged form of getByStaffId that attaches files but no labels; a null staffid returns null.
     */
    public List<CertificateStaffDetail> getCertByStaffId(Long staffid, Long cid) {
        if (staffid == null) {
            return null;
        }
        CertificateStaffDetail info = new CertificateStaffDetail();
        info.setStaffId(staffid);
        info.setCid(cid);

        List<CertificateStaffDetail> list = certificateStaffDetailMapper.getCertficateByStaffId(info);
        if (list != null && list.size() > 0) {
            for (CertificateStaffDetail cert : list) {

                List<CertificateFiles> files = certificateFilesService.getByCerid(cert.getId());
                cert.setFiles(files);
            }
        }

        return list;
    }

    /**
     * Paged like getByStaffId, but the caller supplies the filter object; its cid is overwritten
     * with param's cid and only files are attached. A null staffId returns null.
     */
    public PageInfo<CertificateStaffDetail> getStaffCertByStaffId(CertificateStaffDetail info, JqGridParam param) {
        if (info.getStaffId() == null) {
            return null;
        }
        PageHelper.startPage(param.getPage(), param.getRows());
        info.setCid(param.getCid());
        List<CertificateStaffDetail> list = certificateStaffDetailMapper.getCertficateByStaffId(info);
        if (list != null && list.size() > 0) {
            for (CertificateStaffDetail cert : list) {
                List<CertificateFiles> files = certificateFilesService.getByCerid(cert.getId());
                cert.setFiles(files);
            }
        }

        return new PageInfo<CertificateStaffDetail>(list);
    }

    /**
     * Turns each stored file path into a full address through ossClientBean; entries without a
     * fileUrl are returned as they are.
     */
    public List<CertificateFiles> getCertFilesByCertId(Long certId) {

        List<CertificateFiles> files = certificateFilesService.getByCerid(certId);
        for (CertificateFiles cf : files) {
            if (cf != null && StringUtils.isNotEmpty(cf.getFileUrl())) {
                cf.setFileUrl(ossClientBean.getUrl(cf.getFileUrl()));
            }
        }

        return files;
    }



    /**
     * Soft-deletes by saving the record with isValid false through the update that records
     * staffid; cid is not used.
     */
    @Transactional(rollbackFor = Exception.class)
    public void deleteWithHis(CertificateStaffDetail info, Long staffid, Long cid) {

        info.setIsValid(false);
        update(info, staffid);

    }

    /**
     * Counts the rows of getHaveEffectiveHseCertListBycid, with a null or empty result giving 0.
     */
    public int getgetHaveEffectiveHseCertNumBycid(Long cid) {
        List<CertificateStaffDetail> list = certificateStaffDetailMapper.getHaveEffectiveHseCertListBycid(cid);
        if (list != null && list.size() > 0) {
            return list.size();
        }
        return 0;
    }

    /**
     * True when the mapper finds at least one main effective certificate for the company; a null
     * cid gives false without querying.
     */
    public Boolean haveMainEffectiveCertByCid(Long cid) {
        if (cid == null) {
            return false;
        }
        List<CertificateStaffDetail> certList = certificateStaffDetailMapper.getMainEffectiveCertByCid(cid);
        if (certList != null && certList.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns the first valid data-source-2 detail for a staff member, company, certificate and
     * report. A null staffId returns null, while other null arguments simply drop out of the match
     * because select ignores null fields.
     */
    public CertificateStaffDetail getCertForOrgByStaffId(Long staffId,Long certId, Long cid, Long reportId) {
        if(staffId==null){
            return null;
        }
        CertificateStaffDetail info = new CertificateStaffDetail();
        info.setStaffId(staffId);
        info.setCid(cid);
        info.setCertId(certId);
        info.setDataSource(Byte.valueOf("2"));
        info.setReportId(reportId);
        info.setIsValid(true);
        List<CertificateStaffDetail> list = certificateStaffDetailMapper.select(info);


        if(CollectionUtils.isNotEmpty(list)){
            return list.get(0);
        }

        return null;

    }

    /**
     * Picks certId 12 when staffType is 1 and 13 otherwise, the ids the Excel import assigns to
     * the principal-in-charge and occupational health manager types, then returns the first valid
     * match or null.
     */
    public CertificateStaffDetail getCertForOrgByStaffIdAndCertType(Long staffId,Integer staffType, Long cid) {
        if(staffId==null){
            return null;
        }
        CertificateStaffDetail info = new CertificateStaffDetail();
        info.setStaffId(staffId);
        info.setCid(cid);
        if(staffType!=null && staffType==1){
            info.setCertId(12L);

        }else{
            info.setCertId(13L);

        }
        info.setIsValid(true);
        List<CertificateStaffDetail> list = certificateStaffDetailMapper.select(info);

        if(CollectionUtils.isNotEmpty(list)){
            return list.get(0);
        }

        return null;
    }



    /**
     * Same lookup as the overload above, but it also requires the row's reportId to equal trainId.
     */
    public CertificateStaffDetail getCertForOrgByStaffIdAndCertType(Long trainId,Long staffId, Integer staffType, Long cid) {
        if(staffId==null){
            return null;
        }
        CertificateStaffDetail info = new CertificateStaffDetail();
        info.setStaffId(staffId);
        info.setCid(cid);
        if(staffType!=null && staffType==1){
            info.setCertId(12L);

        }else{
            info.setCertId(13L);

        }
        info.setIsValid(true);
        info.setReportId(trainId);
        List<CertificateStaffDetail> list = certificateStaffDetailMapper.select(info);
        if(CollectionUtils.isNotEmpty(list)){
            return list.get(0);
        }

        return null;
    }

    /**
     * Looks up an online-source detail by online training id, company and certificate number.
     * certType 1 or 2 adds the main or manager training certificate id, and any other type leaves
     * the certificate id out of the match. Returns the first hit or null.
     */
    public CertificateStaffDetail getOnlineTrainCertBySyncInfo(TrainAttendModel certSync) {
        Long onlineTrainId = certSync.getOnlineTrainId();
        Long cid = certSync.getCid();
        String certNo = certSync.getCertNo();
        Integer certType = certSync.getCertType();
        CertificateStaffDetail certParam = new CertificateStaffDetail();
        certParam.setDataSource(Convert.toByte(CertificateStaffDetailDataSourceEnum.ONLINE.getValue()));
        certParam.setReportId(onlineTrainId);
        certParam.setCid(cid);
        certParam.setCertNo(certNo);
        if (Objects.equals(certType, 1)) {
            certParam.setCertId(CertificateStaffNameTypeEnum.MainTrain.getId());
        }
        if (Objects.equals(certType, 2)) {
            certParam.setCertId(CertificateStaffNameTypeEnum.ManaTrain.getId());
        }
        certParam.setIsValid(Boolean.TRUE);
        List<CertificateStaffDetail> detailList = certificateStaffDetailMapper.select(certParam);
        return CollUtil.isEmpty(detailList) ? null : detailList.get(0);
    }

    /**
     * Matches a special-committee record by company, certificate number and a sourceId built from
     * tid and id joined with an underscore, so tid 7 and id 15 give "7_15". The cert type codes
     * "200001" and "200002" select the main and manager training ids, and other codes leave certId
     * out of the match.
     */
    public CertificateStaffDetail getSpecialCommitteeBySyncInfo(RaTuCertificateModel model) {
        CertificateStaffDetail certParam = new CertificateStaffDetail();
        certParam.setCid(model.getCid());
        certParam.setSourceId(StrUtil.join("_",model.getTid(),model.getId()));
        certParam.setCertNo(model.getCertificateNo());
        certParam.setDataSource(cn.hutool.core.convert.Convert.toByte(CertificateStaffDetailDataSourceEnum.SPECIAL_COMMITTEE.getValue()));
        certParam.setIsValid(Boolean.TRUE);
        if("200001".equals(model.getCertType())){
            certParam.setCertId(CertificateStaffNameTypeEnum.MainTrain.getId());
        }else if("200002".equals(model.getCertType())){
            certParam.setCertId(CertificateStaffNameTypeEnum.ManaTrain.getId());
        }
        List<CertificateStaffDetail> detailList = certificateStaffDetailMapper.select(certParam);
        return CollUtil.isEmpty(detailList) ? null : detailList.get(0);
    }

    /**
     * Matches an offline-source record by company, staff name and a certId taken from the training
     * personnel type, returning the first hit or null.
     */
    public CertificateStaffDetail getDongYangCertBySyncInfo(TrainCertModel certSync) {
        CertificateStaffDetail certDetail = new CertificateStaffDetail();
        certDetail.setDataSource(Convert.toByte(CertificateStaffDetailDataSourceEnum.OFFLINE.getValue()));
        certDetail.setCid(certSync.getCid());
        certDetail.setStaffName(certSync.getStaffName());
        certDetail.setCertId(certSync.getTrainPersonnelType());
        certDetail.setIsValid(Boolean.TRUE);
        List<CertificateStaffDetail> detailList = certificateStaffDetailMapper.select(certDetail);
        return CollUtil.isEmpty(detailList) ? null : detailList.get(0);
    }

    /**
     * Saves an organisation-side record with data source 2 and the no-approval-needed status, then
     * returns the same object after add.
     */
    @Transactional(rollbackFor = Exception.class)
    public CertificateStaffDetail addCertStaffForOrg(CertificateStaffDetail info) {
        info.setDataSource(Byte.valueOf("2"));
        info.setStatus(ApprovalStatusEnum.NONEEDAPPROVAL.getValue());
        add(info);
        return info;
    }

    /**
     * Replaces all file links of a certificate with one link per given file id. The event is
     * published before the argument check, so it fires even when the call returns early; staffid
     * is not used.
     */
    @Transactional(rollbackFor =Exception.class)
    public void addOrUpdateFileForOrg(Long[] fileIds, Long staffCertId, Long cid, Long staffid) {
        ac.publishEvent(new HomeDataEvent(cid, HomeDataEventEnum.EDU_TRAINING));
        if(fileIds == null||fileIds.length==0||staffCertId==null||cid == null){
            return;
        }
        List<Long> fileIdList = Arrays.asList(fileIds);
        List<CertificateFiles> files = fileIdList.stream().map(s -> {
            CertificateFiles file =new CertificateFiles();
            file.setCid(cid);
            file.setCerId(staffCertId);
            file.setFileId(s);
            return file;
        }).collect(Collectors.toList());
        // The old links are deleted only after the new objects are built, and the delete and the
        // adds share one transaction.
        CertificateFiles entity = new CertificateFiles();
        entity.setCerId(staffCertId);
        certificateFilesService.delete(entity);
        for(CertificateFiles f : files){
            certificateFilesService.add(f);
        }
    }

    /**
     * Same replacement as the array version, with the ids parsed from a string by
     * StringUtils.parseToLongList. An empty string is not rejected up front and is handed to that
     * parser.
     */
    @Transactional(rollbackFor =Exception.class)
    public void addOrUpdateFile(String fileIds, Long staffCertId, Long cid, Long staffid) {
        ac.publishEvent(new HomeDataEvent(cid, HomeDataEventEnum.EDU_TRAINING));
        if(fileIds == null||staffCertId==null||cid == null){
            return;
        }
        List<Long> fileIdList = StringUtils.parseToLongList(fileIds);
        List<CertificateFiles> files = fileIdList.stream().map(s -> {
            CertificateFiles file =new CertificateFiles();
            file.setCid(cid);
            file.setCerId(staffCertId);
            file.setFileId(s);
            return file;
        }).collect(Collectors.toList());
        CertificateFiles entity = new CertificateFiles();
        entity.setCerId(staffCertId);
        certificateFilesService.delete(entity);
        for(CertificateFiles f : files){
            certificateFilesService.add(f);
        }
    }

    /**
     * Pages organisation-side staff certificate rows and then decrypts the id card, mobile and
     * real name of each row, so paging happens on the stored encrypted rows.
     */
    public PageInfo<StaffCertDetailVo> getStaffCertListPageForOrg(CertificateStaffDetail info, JqGridParam param) {
        PageHelper.startPage(param.getPage(), param.getRows());
        List<StaffCertDetailVo> list = certificateStaffDetailMapper.getStaffCertListForOrg(info);
        if(CollectionUtils.isNotEmpty(list)){
            list.forEach(l->{
                l.setIdCard(SpringEncryptUtils.decrypt(l.getIdCard()));
                l.setMobile(SpringEncryptUtils.decrypt(l.getMobile()));
                l.setRealName(SpringEncryptUtils.decrypt(l.getRealName()));
            });
        }
        return new PageInfo<StaffCertDetailVo>(list);
    }

    /**
     * Pages the supervisor-side query and blanks age and birthday on each row before returning.
     */
    public PageInfo<StaffCertDetailVo> getStaffCertListPageForSup(CertificateStaffDetail info, JqGridParam param) {
        PageHelper.startPage(param.getPage(), param.getRows());
        List<StaffCertDetailVo> staffCertList = certificateStaffDetailMapper.getStaffCertListForSupNew(info);
        for(StaffCertDetailVo staffCert : staffCertList){
            staffCert.getIdCard();
            staffCert.setAge(null);
            staffCert.setBirthday(null);
        }
        return new PageInfo<StaffCertDetailVo>(staffCertList);
    }

    /**
     * Returns the file ids that the mapper finds for the given report ids.
     */
    public List<Long> getCerFileIds(List<Long> reportIds) {
        return dao.getCerFileIds(reportIds);
    }

    /**
     * Runs getStaffCertListForSupNew without paging and returns the rows without any changes.
     */
    public List<StaffCertDetailVo> getStaffCertListForOrg(CertificateStaffDetail info) {
        return certificateStaffDetailMapper.getStaffCertListForSupNew(info);
    }

    /**
     * Replaces file links using full file models, copying id, OSS URL and name into each link. A
     * missing id or cid stops before anything is deleted, while a null list deletes the existing
     * links and adds none.
     */
    @Transactional(rollbackFor = Exception.class)
    public void addOrUpdateFile(List<SysFileModel> fileModelList, Long id, Long cid, Long staffId) {
        if(id==null||cid==null){
            return;
        }
        CertificateFiles entity = new CertificateFiles();
        entity.setCerId(id);
        certificateFilesService.delete(entity);
        if(fileModelList==null){
            return;
        }
        for(SysFileModel file : fileModelList){
            CertificateFiles f = new CertificateFiles();
            f.setCerId(id);
            f.setCid(cid);
            f.setFileId(file.getId());
            f.setFileUrl(file.getOssUrl());
            f.setFileName(file.getFileName());
            certificateFilesService.add(f);
        }
    }

    @Override
    public List<CertificateStaffDetail> getListNoIncludeNoWorkedByCertId(Long certId) {
        return certificateStaffDetailMapper.getListNoIncludeNoWorkedByCertId(certId);
    }

    /**
     * Opens an .xls workbook (HSSF only) from the OSS path and parses its first sheet. Any failure
     * to open it is swallowed and gives an empty list, whereas problems in individual rows are
     * reported inside the returned objects.
     */
    @Transactional(rollbackFor=Exception.class)
    public List<CertificateImportVo> getCertInfoFromExcel(String ossfile) {
        List<CertificateImportVo> list = new ArrayList<CertificateImportVo>();
        HSSFWorkbook wb = null;
        try {
            wb = new HSSFWorkbook(ExcelUtil.getInstance().getOssInputStream(ossfile));
        } catch (Exception e) {
        } finally {
            // 工作簿读取成功时解析第一个工作表
            if (wb != null) {
                // Parsing runs in the finally block only when the workbook was created; an
                // IOException on close keeps the list already parsed.
                try {
                    Sheet sheet = wb.getSheetAt(0);
                    list = parseCertInfofromExcel(sheet);
                    wb.close();
                } catch (IOException e) {
                }
            }
        }
        return list;
    }

    /**
     * Reads the rows after the header into CertificateImportVo objects from six columns: company
     * name, credit code, staff name, certificate type, id card and taken date. A missing required
     * value marks the row as error and appends a message with the row number and the column
     * letter, so one row can gather several messages.
     */
    private List<CertificateImportVo> parseCertInfofromExcel(Sheet sheet){
        List<CertificateImportVo> list = new ArrayList<CertificateImportVo>();
        int rowIndex = 0;
        int cellIndex = 5;

        Iterator<Row> iter = sheet.rowIterator();
        while (iter.hasNext()) {
            boolean isNullRow = true;
            Row row = iter.next();
            if (++rowIndex == 1) {
                continue;
            }

            Map<String, Long> cidMap = new HashMap<String, Long>();

            CertificateImportVo vo = new CertificateImportVo();
            vo.setErrorReason("");
            vo.setDataState(StaffInfoImportStateEnum.normal.getValue());

            for (int i = 0; i <= cellIndex; i++) {
                Cell cell = row.getCell(i);
                // Every column except the date is forced to string type so that numeric cells,
                // such as id numbers, are read as text; the date column keeps its type for
                // dateHandle.
                if (i != 5) {
                    if (cell != null) {
                        cell.setCellType(CellType.STRING);
                    }
                }
                switch (i) {
                    case 0:
                        if (cell == null || StringUtils.isEmpty(cell.getStringCellValue())) {
                            vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                            vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + " , 列号："
                                    + getExcelColName(i + 1) + "," + "单位名称不能为空;" + "<br/>");
                            break;
                        } else {
                            isNullRow = false;
                            String companyName = cell.getStringCellValue().trim();
                            vo.setCompanyName(companyName);
                            break;
                        }

                    case 1:
                        if (cell == null || StringUtils.isEmpty(cell.getStringCellValue())) {
                            vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                            vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + " , 列号："
                                    + getExcelColName(i + 1) + "," + "信用代码不能为空;" + "<br/>");
                        } else {
                            String creditCode = cell.getStringCellValue().trim();
                            vo.setCreditCode(creditCode);
                            Long cid = cidMap.get(creditCode);
                            if (cid != null) {
                                vo.setCid(cid);
                            }
                            // A row already marked as error by column 0 stays in error; the normal
                            // state is only re-set when it is already normal or unset.
                            if (vo.getDataState() == null
                                    || vo.getDataState() == StaffInfoImportStateEnum.normal.getValue()) {
                                vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                            }
                        }
                        break;
                    case 2:
                        if (cell == null || StringUtils.isEmpty(cell.getStringCellValue())) {
                            vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                            vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + " , 列号："
                                    + getExcelColName(i + 1) + "," + "姓名不能为空;" + "<br/>");
                        } else {
                            String staffName = cell.getStringCellValue().trim();
                            vo.setStaffName(staffName);
                        }
                        break;
                    case 3:
                        if (cell == null || StringUtils.isEmpty(cell.getStringCellValue())) {
                            vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                            vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + " , 列号："
                                    + getExcelColName(i + 1) + "," + "身份不能为空;" + "<br/>");
                            break;
                        }
                        String type = cell.getStringCellValue().trim();
                        vo.setCertType(type);
                        // The type text maps to certificate ids: the principal-in-charge label
                        // gives 12 and the occupational health manager label gives 13. Any other
                        // text is kept as certType but leaves certId null.
                        if(type.equals("主要负责人")){
                            vo.setCertId(12L);
                        }else if(type.equals("职业卫生管理人员")){
                            vo.setCertId(13L);
                        }
                        break;
                    case 4:
                        if (cell == null || StringUtils.isEmpty(cell.getStringCellValue())) {
                            vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                            vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + " , 列号："
                                    + getExcelColName(i + 1) + "," + "身份证号不能为空;" + "<br/>");
                            break;
                        }
                        String idCard = cell.getStringCellValue().trim();
                        vo.setIdCard(idCard);
                        break;

                    case 5:
                        // An empty date is allowed and leaves obtainCertDate null, which
                        // importCertInfo later fills with a default.
                        if (cell == null || cell.getCellType() == CellType.BLANK
                                || (cell.getCellType() == CellType.STRING && StringUtils.isEmpty(cell.getStringCellValue()))) {
                            break;
                        }
                        isNullRow = false;
                        dateHandle(cell);
                        // dateHandle turns the cell BLANK when the text cannot be parsed or the
                        // year exceeds four digits, and that is reported here as a date parse
                        // error. Numeric cells are read directly as Excel dates.
                        if (cell.getCellType() == CellType.BLANK) {
                            vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                            vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号："
                                    + getExcelColName(cellIndex + 1) + ", 取证时间解析错误" + ";<br/>");
                        } else {
                            vo.setObtainCertDate(cell.getDateCellValue());
                        }

                        break;
                }
            }
            // A row with both the company name and the date empty ends the whole parse, so it and
            // every later row are left out.
            if (isNullRow) {
                break;
            }
            list.add(vo);
        }
        return list;
    }

    /**
     * Saves each row that has a cid and a normal state, first finding or creating the staff record
     * by name and id card. Rows in error or without a cid are skipped, and the return value counts
     * only the saved rows. A null list returns 0.
     */
    @Transactional(rollbackFor = Exception.class)
    public int importCertInfo(List<CertificateImportVo> list) throws Exception {
        if (list != null) {
            int importNum = 0;
            for (CertificateImportVo vo : list) {
                if (vo.getCid() == null
                        || vo.getDataState() != StaffInfoImportStateEnum.normal.getValue()) {
                    continue;
                }
                importNum++;
                StaffBasicVo staff = stafInfoService.getOrAddStaffInfoByQuery(vo.getCid(), vo.getStaffName(), vo.getIdCard(), null, null, null);

                CertificateStaffDetail cert = new CertificateStaffDetail();
                cert.setCid(vo.getCid());
                cert.setCertId(vo.getCertId());
                cert.setStaffId(staff.getStaffId());
                cert.setStaffName(vo.getStaffName());
                cert.setWorkNo(staff.getWorkNo());
                // A missing taken date falls back to a fixed default timestamp.
                if (vo.getObtainCertDate() == null) {
                    cert.setCertCreateDate(DateUtil.getDate("2022-09-30 12:00:00", "yyyy-MM-dd HH:mm:ss"));
                } else {
                    cert.setCertCreateDate(vo.getObtainCertDate());
                }
                // validityDate is the taken date plus two years for certId 12 and plus one year
                // for any other certId; for example, a certificate taken in March of year Y with
                // certId 12 stays valid until March of Y+2. Without a certId no validity date is
                // set.
                if (cert.getCertId() != null) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(cert.getCertCreateDate());
                    if (cert.getCertId().equals(12L)) {
                        cal.add(Calendar.YEAR, 2);
                    } else {
                        cal.add(Calendar.YEAR, 1);
                    }
                    cert.setValidityDate(cal.getTime());
                }
                cert.setCreateDate(new Date());
                cert.setUpdateDate(new Date());
                add(cert);
            }

            return importNum;
        }
        return 0;
    }

    /**
     * Turns a 1-based column number into letters: 1 gives A, 6 gives F and 28 gives AB, because 28
     * / 26 = 1 maps to A and 28 % 26 = 2 maps to B. The callers in this class pass 1 to 6.
     */
    private String getExcelColName(int index) {
        if (index <= 26) {
            return String.valueOf((char) (65 + index - 1));
        } else {
            int a = index / 26;
            int b = index % 26;
            return String.valueOf((char) (65 + a - 1)) + String.valueOf((char) (65 + b - 1));
        }
    }

    /**
     * Rewrites a string cell, or a formula cell with a text result, in place. A parsed date becomes
     * the cell value, and an unparsable one turns the cell BLANK. Numeric cells, numeric formulas
     * and empty strings are left untouched.
     */
    private static void dateHandle(Cell cell) {
        if (cell.getCellType() == CellType.STRING || (cell.getCellType() == CellType.FORMULA && cell.getCachedFormulaResultType() == CellType.STRING)) {
            String dateStr = cell.getStringCellValue();
            if (StringUtils.isNotEmpty(dateStr)) {
                Date date = DateUtils.parseDate(dateStr.trim());
                if (date == null) {
                    cell.setCellType(CellType.BLANK);
                } else {
                    //判断得到的date的year是否已经大于四位数，是则设当前单元格为空
                    int year = date.getYear() + 1900;
                    if (year > 9999) {
                        cell.setCellType(CellType.BLANK);
                    } else {
                        cell.setCellValue(date);
                    }

                }
            }
        }
    }

    /**
     * Renames the staff on each given certificate by retiring the old row and inserting a copy
     * under a new id. The work runs through batchUpdateOrInsert with the mapper it supplies, and
     * the method returns what that helper returns; a null or empty list returns 0 without touching
     * anything.
     */
    @Transactional(rollbackFor = Exception.class)
    public int batchUpdateStaffName(List<CertificateStaffDetail> certificateList, String staffName) {
        if (CollectionUtils.isEmpty(certificateList)) {
            return 0;
        }
        return batchUpdateOrInsert(certificateList, CertificateStaffDetailMapper.class, (item, mapper) -> {
            // 先删除之前的信息
            CertificateFiles entity = new CertificateFiles();
            entity.setId(item.getId());
            entity.setCerId(item.getId());
            entity.setUpdateDate(new Date());
            // The delete is keyed on the certificate's own id. The row under the old id is marked
            // invalid, then inserted again under a new id from idworker, carrying the new name.
            certificateFilesService.delete(entity);
            CertificateStaffDetail old = new CertificateStaffDetail();
            old.setId(item.getId());
            old.setIsValid(false);
            old.setUpdateDate(new Date());
            mapper.updateByPrimaryKeySelective(old);
            // 后新增新的信息
            item.setId(idworker.nextId());
            item.setStaffName(staffName);
            item.setUpdateDate(new Date());
            return mapper.insertSelective(item);
        });
    }

    /**
     * Returns the valid rows for one staff member, company and report, built with a tk.mybatis
     * Example; any null argument returns null.
     */
    public List<CertificateStaffDetail> getListByParam(Long staffId, Long cid, Long reportId) {
        if (null == staffId || null == cid || null == reportId) {
            return null;
        }
        Example example = new Example(CertificateStaffDetail.class);
        example.createCriteria().andEqualTo("isValid", Global.TRUE)
                .andEqualTo("staffId", staffId).andEqualTo("cid", cid).andEqualTo("reportId", reportId);
        return getListByExample(example);
    }

    /**
     * Keeps rows with a passed or no-approval-needed status whose validity_date is on or after
     * today, which is compared in SQL with a yyyy-MM-dd string; a null cid returns null.
     */
    public List<CertificateStaffDetail> getManagePrincipalCert(Long cid) {
        if (null == cid) {
            return null;
        }
        Example example = new Example(CertificateStaffDetail.class);
        //主要负责人及职业卫生管理人员
        List<Long> certIds = Arrays.asList(12L, 13L);
        example.createCriteria().andEqualTo("isValid", Global.TRUE)
                .andEqualTo("cid", cid).andIn("status", Arrays.asList(
                        ApprovalStatusEnum.PASSED.getValue(),
                        ApprovalStatusEnum.NONEEDAPPROVAL.getValue()
                )).andCondition("validity_date>=", DateFormatUtils.format(new Date(), "yyyy-MM-dd")).andIn("certId", certIds);
        return getListByExample(example);
    }

    /**
     * Keeps one certificate per company: when two rows share a cid, the one with the later
     * validityDate wins and equal dates keep the second. For example, validity dates D1 before D2
     * for the same cid keep the D2 row. A null or empty cid list returns an empty map.
     */
    public Map<Long, CertificateStaffDetail> getCertificateMapByCid(List<Long> cidList, Integer type) {
        Map<Long, CertificateStaffDetail> map = new java.util.HashMap<>();
        if (CollectionUtils.isEmpty(cidList)) {
            return map;
        }
        List<CertificateStaffDetail> list = dao.getCertificateListByCid(cidList, type);
        return list.stream().collect(Collectors.toMap(k -> k.getCid(), v -> v, (c1, c2) -> c1.getValidityDate().compareTo(c2.getValidityDate()) > 0 ? c1 : c2));
    }

    /**
     * Only a record in the waiting-for-approval status is submitted: a TRAIN key-factory entry and
     * a history record are created for it, and the reform items of the matching generation source
     * move to status DYS. Any other status does nothing and returns null; otherwise the
     * key-factory id is returned.
     */
    @Transactional(rollbackFor = Exception.class)
    public Long submitApproval(Company currentCompany, StaffInfo staffInfo, CertificateStaffDetail record) {
        Long keyFactoryId = null;
        if (Objects.equals(ApprovalStatusEnum.WAITAPPROVAL.getValue(), record.getStatus())) {
            keyFactoryId = keyFactoryService.submitKeyFactory(currentCompany, staffInfo.getId(), record.getId(), KeyFactoryTypeEnum.TRAIN);
            keyFactoryApprovalHistoryService.addNewRecord(currentCompany, staffInfo, record.getId(), KeyFactoryTypeEnum.TRAIN);

            // 提交审批之后，更新对应隐患信息的状态
            if (record.getCertId() == 12) {
                reformItemBasicService.changeStatusByCidAndGenerationSource(
                        currentCompany.getId(), ReformGenerationSourceEnum.NOZYFZR.getValue(),
                        ReformStatusEnum.DYS.getValue(), staffInfo.getId(),
                        record.getId());


            } else {
                reformItemBasicService.changeStatusByCidAndGenerationSource(currentCompany.getId(),
                        ReformGenerationSourceEnum.NOGLRY.getValue(), ReformStatusEnum.DYS.getValue(),
                        staffInfo.getId(), record.getId());
            }
        }

        return keyFactoryId;
    }

    /**
     * Applies the new status through dao.approval, which also receives the waiting status, and
     * returns its count. With a business id, the linked detail must exist, or a ServiceException
     * rolls the whole call back; its certId picks the reform source (12 gives NOZYFZR, 13 gives
     * NOGLRY, anything else null), and the reform items are updated with a null target status.
     */
    @Transactional(rollbackFor = Exception.class)
    public int approval(KeyFactory keyFactory, Byte status) {
        Byte generationSource = null;
        int i = dao.approval(keyFactory, status, ApprovalStatusEnum.WAITAPPROVAL.getValue());

        if (keyFactory != null && keyFactory.getBusinessId() != null) {
            CertificateStaffDetail detail = this.getById(keyFactory.getBusinessId());
            if (detail == null) {
                throw new ServiceException("关键因素画像里面的培训id查不到数据！");
            }
            if (Objects.equals(detail.getCertId(), 12L)) {
                generationSource = ReformGenerationSourceEnum.NOZYFZR.getValue();
            } else if (Objects.equals(detail.getCertId(), 13L)) {
                generationSource = ReformGenerationSourceEnum.NOGLRY.getValue();
            }
            reformItemBasicService.changeStatusByCidAndGenerationSource(keyFactory.getCid(),generationSource,
                    null,keyFactory.getUpdateBy(),keyFactory.getBusinessId());
        }
        return i;
    }

    /**
     * 取证重做 设置状态为终结，修改keyFactory的状态为关闭
     */
    @Transactional
    public Pair<String, Long> setTermination(CertificateStaffDetail csd, Long loginStaffId, Company currentCompany) {
        // Without an id nothing changes, and the pair carries a message and a null id.
        if (csd == null || csd.getId() == null) {
            return new Pair<String, Long>("没有传参id", null);
        }
        CertificateStaffDetail staffDetail = this.getById(csd.getId());
        // Only a refunded record can be terminated; any other status, or a missing record, returns
        // the "非退回状态" pair without changes.
        final boolean refund = staffDetail != null && ApprovalStatusEnum.REFUND.getValue().equals(staffDetail.getStatus());
        if (refund) {
            staffDetail.setStatus(ApprovalStatusEnum.TERMINATED.getValue());//终结
            this.updateByPrimaryKey(staffDetail, loginStaffId);

            // The key-factory row found by business id is closed, and a CLOSED TRAIN history entry
            // is written with the company name as operator; the pair then returns the key-factory
            // id.
            KeyFactory keyFactory = this.keyFactoryService.getByBusinessId(staffDetail.getId());
            keyFactory.setStatus(KeyFactoryStatusEnum.CLOSED.getCode());
            this.keyFactoryService.updateByPrimaryKey(keyFactory, loginStaffId);

            KeyFactoryApprovalHistory history = new KeyFactoryApprovalHistory();
            history.setCid(staffDetail.getCid());
            history.setOperatorCompanyName(currentCompany.getName());
            history.setOperator(currentCompany.getName());
            history.setBusinessId(staffDetail.getId());
            history.setUpdateBy(loginStaffId);
            history.setCreateBy(loginStaffId);

            history.setType(KeyFactoryTypeEnum.TRAIN.getCode());
            history.setStatus(HistoryStatusEnum.CLOSED.getCode());// 关闭
            this.historyService.addRecord(Collections.singletonList(history));

            return new Pair<String, Long>("成功", keyFactory.getId());
        }

        return new Pair<String, Long>("非退回状态", null);
    }


    /**
     * Items whose sourceId matches a valid stored row, compared case-insensitively, take that
     * row's id and are updated; the rest are inserted in one batch. For updated rows all file
     * links of the matched stored ids are deleted, then every item, new or updated, receives one
     * fresh file link that points at its certDownloadUrl.
     */
    @Transactional(readOnly = false)
    public void saveBatch(List<CertificateStaffDetail> details) {
        // 按 sourceId 匹配：已经存在的修改，不存在的新建

        if (CollUtil.isEmpty(details)) {
            return;
        }

        List<String> sourceIds = details.stream().map(CertificateStaffDetail::getSourceId).collect(Collectors.toList());
        Example example = new Example(CertificateStaffDetail.class);
        example.createCriteria()
                .andIn("sourceId", sourceIds)
                .andEqualTo("isValid", true);
        List<CertificateStaffDetail> dbList = this.getListByExample(example);

        List<CertificateStaffDetail> updateList = new ArrayList<>();
        List<CertificateStaffDetail> insertList = new ArrayList<>();
        details.forEach(item -> {
            // The stored list is scanned once per item, so the cost grows with items times stored
            // rows; two items with the same sourceId both take the same stored id.
            CertificateStaffDetail detail = dbList.stream().filter(d -> d.getSourceId().equalsIgnoreCase(item.getSourceId())).findFirst().orElse(null);
            if (Objects.nonNull(detail)) {
                item.setId(detail.getId());
                updateList.add(item);
            } else {
                insertList.add(item);
            }
        });

        if (CollectionUtils.isNotEmpty(insertList)) {
            dao.insertList2(insertList);
        }

        if (CollectionUtils.isNotEmpty(updateList)) {
            // 解除关联关系
            this.batchUpdateOrInsert(updateList, CertificateStaffDetailMapper.class, (item, mapper) -> mapper.updateByPrimaryKey(item));
            List<Long> certIds = dbList.stream().map(CertificateStaffDetail::getId).collect(Collectors.toList());
            certificateFilesService.deleteByCerIds(certIds);
        }

        // 重新赋值下附件数据
        List<CertificateStaffDetail> result = Stream.of(insertList, updateList)
                .flatMap(Collection::stream).collect(Collectors.toList());
        // Each new link gets an idworker id, the cid and id of its detail, no fileId, a createBy
        // and updateBy of 0, and the current time as its dates.
        List<CertificateFiles> files = result.stream().map(d -> {
            CertificateFiles file = new CertificateFiles();
            file.setId(idworker.nextId());
            file.setCid(d.getCid());
            file.setCerId(d.getCreateBy());
            file.setFileId(null);
            file.setCerId(d.getId());
            file.setFileUrl(d.getCertDownloadUrl());
            file.setCreateDate(new Date());
            file.setUpdateDate(new Date());
            file.setCreateBy(0L);
            file.setUpdateBy(0L);
            file.setIsValid(true);
            return file;
        }).collect(Collectors.toList());
        certificateFilesService.insertList(files);

    }

    /**
     * A null updateDate defaults to the start of the previous day, so the mapper returns rows
     * changed since then.
     */
    @Override
    public List<CertificateStaffDetail> getLastUpdate(Long cidParam, Date updateDate) {
        if (updateDate == null) {
            updateDate = DateUtils.getStartTime(DateUtils.addDay(new Date(), -1));
        }
        return dao.getLastUpdate(cidParam, updateDate);
    }

    /**
     * Fills missing sourceIds for a company from external training data matched by certificate
     * number, in batches of 10000, each in its own new transaction, so a failed batch does not
     * undo the ones already committed.
     */
    public void setSourceId(Long cid) {
        int pageNum = 1;
        int pageSize = 10000;
        // Rows already handled that still have no sourceId; later batches start after them.
        int skipped = 0;
        List<CertificateStaffDetail> nullSourceIdList = dao.getNullSourceIdList(cid, (pageNum - 1) * pageSize, pageSize);
        while (CollectionUtils.isNotEmpty(nullSourceIdList)) {
            final DefaultTransactionDefinition defaultTransactionDefinition = new DefaultTransactionDefinition();
            defaultTransactionDefinition.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
            TransactionStatus status = transactionManager.getTransaction(defaultTransactionDefinition);
            try {
                List<String> certNos = nullSourceIdList.stream().map(CertificateStaffDetail::getCertNo).collect(Collectors.toList());
                // When several external rows share a certificate number, the first of the group
                // supplies the sourceId; rows without a match keep an empty sourceId.
                List<WandaTrainData> wandaTrainData = wandaTrainDataService.listByCertNum(certNos);
                Map<String, List<WandaTrainData>> wandaMap = wandaTrainData.stream().collect(Collectors.groupingBy(WandaTrainData::getCertNum));
                nullSourceIdList.forEach(item->{
                    List<WandaTrainData> wandaTrainDataList = wandaMap.get(item.getCertNo());
                    if (CollectionUtils.isNotEmpty(wandaTrainDataList)) {
                        item.setSourceId(wandaTrainDataList.get(0).getSourceId());
                    }
                });
                batchUpdateOrInsert(nullSourceIdList, CertificateStaffDetailMapper.class, (item, mapper) -> mapper.updateSourceId(item));
                transactionManager.commit(status);
                // Rows that got a sourceId drop out of the next null-sourceId query, so the offset
                // grows only by the rows still empty; for example, a batch of 10000 with 9990
                // matches adds 10 to skipped. A failed batch is skipped as a whole, and the loop
                // ends when a query returns no rows.
                skipped += (int) nullSourceIdList.stream().filter(item -> StringUtils.isEmpty(item.getSourceId())).count();
            } catch (Exception e) {
                logger.info("万达仓培训数据插入sourceId失败");
                pageNum++;
                skipped += nullSourceIdList.size();
                transactionManager.rollback(status);
            } finally {
                nullSourceIdList.clear();
                nullSourceIdList = dao.getNullSourceIdList(cid, skipped, pageSize);
            }

        }
    }

    /**
     * Finds the chosen area in the per-city rate list and stores its rate, rank and score in
     * efficiencyVo; an empty list, or an area not in it, leaves efficiencyVo unchanged. Equal
     * rates share a rank: only a rate below the previous one moves rank to the current position,
     * and score is the list size minus that position plus one. Example with rates 0.9, 0.9, 0.8:
     * ranks 1, 1, 3 and scores 3, 3, 1.
     */
    public HomeEnergyEfficiencyVo getCertificateRate(HomeIndexSearchVo searchVo, HomeEnergyEfficiencyVo efficiencyVo) {
        List<HomeEnergyEfficiencyVo> list = dao.getCertificateCountNumByCity(searchVo);
        if (CollectionUtils.isEmpty(list)) {
            return efficiencyVo;
        }
        int score = list.size();//排名 分数
        int rank = 1; //排名
        int flag = 1;
        double previous = 1000;
        for (HomeEnergyEfficiencyVo item : list) {
            if (item == null) {
                continue;
            }
            if (previous > item.getRate()) {
                rank = flag;
                score = list.size() - flag + 1;
            }
            if (searchVo.getChooseAreaId().equals(item.getAreaId())) {
                efficiencyVo.setRate3(String.valueOf(item.getRate()));
                efficiencyVo.setRank3(rank);
                efficiencyVo.setScore3(String.valueOf(score));
                break;
            }
            previous = item.getRate();
            flag++;
        }
        return efficiencyVo;
    }

    @Override
    public List<CertificateStaffDetail> selectAutoData(Long cid) {
        return dao.selectAutoData(cid);
    }

    /**
     * A null or empty cid list returns null; otherwise certificates are counted with no validity
     * date filter.
     */
    public List<CertificateStaffCountVo> countCertByCids(List<Long> cids) {
        if (cids == null || cids.size() == 0) {
            return null;
        }
        return dao.countCertByCids(cids, null);
    }

    /**
     * Same as the single-argument version, with validityDate passed through to the count query.
     */
    @Override
    public List<CertificateStaffCountVo> countCertByCids(List<Long> cids, Date validityDate) {
        if (cids == null || cids.size() == 0) {
            return null;
        }
        return dao.countCertByCids(cids, validityDate);
    }

    /**
     * Loads each valid record named in the comma-separated ids, one query per id, and collects the
     * staff names. It returns the name when at most one distinct name is found and throws
     * HealthException when they differ, with a null name counting as its own value. Ids without a
     * valid record are ignored, so finding none returns null, and a non-numeric id fails in
     * Long.valueOf.
     */
    @Override
    public String checkCertStaffName(String ids) {
        Set<String> staffNameSet = new HashSet<>();
        Map<Long, String> idNameMap = new HashMap<>();
        String name = null;
        for (String idStr : ids.split(",")) {
            Long id = Long.valueOf(idStr);
            Example example = new Example(CertificateStaffDetail.class);
            example.createCriteria().andEqualTo("id", id)
                    .andEqualTo("isValid", true);
            CertificateStaffDetail certificateStaffDetail =
                    this.dao.selectOneByExample(example);
            if (certificateStaffDetail != null) {
                String staffName = certificateStaffDetail.getStaffName();
                staffNameSet.add(staffName);
                idNameMap.put(id, staffName);
                name = staffName;
            }
        }
        if (staffNameSet.size() <= 1) {
            return name;
        }
        throw new HealthException("错误，请确认所选对应证明人姓名是否一致");
    }

}
