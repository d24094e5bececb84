/*
 * Manages occupational-disease patient records for each company: paged lists of records and of
 * supervision rows, counts over date ranges, logical deletion, insert-or-update, and creation of
 * records from a diagnosis process. Rows loaded from the mapper are filled in with names from
 * other services (staff, department, work role, harm factors, files) before they are returned.
 * Supervision rows also get age, gender and birthday from the ID-card number. The class runs in a
 * read-only transaction, and each method that writes switches it to read-write. Paged methods call
 * PageHelper.startPage just before the mapper query they page.
 */
package cn.belrilia.modules.health.service.work.impl.check;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.framework.service.datascope.DataScopeHelper;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.IDCardUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.modules.health.dao.work.check.PhcOccupationalDiseaserMapper;
import cn.belrilia.modules.health.entity.work.check.PhcCheckResultDetail;
import cn.belrilia.modules.health.entity.work.check.PhcDiagnoseDiseaseProcess;
import cn.belrilia.modules.health.entity.work.check.PhcOccupationalDiseaser;
import cn.belrilia.modules.health.entity.work.check.PhcOccupationalDiseaserDetail;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckDataResult;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserConfirmedDetail;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserUnProcessParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcOccupationalDiseaserParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcOccupationalDiseaserVo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckResultDeal;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalResultInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalYearCountQuery;
import cn.belrilia.modules.health.entity.work.check.vo.PhcSuperviseOccupationalDiseaserVo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcYearCheckInfo;
import cn.belrilia.modules.health.pojo.CidDiseaserCount;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;
import cn.belrilia.modules.health.service.work.check.IPhcOccupationalDiseaserDetailService;
import cn.belrilia.modules.health.service.work.check.IPhcOccupationalDiseaserService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckDataResultService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

import tk.mybatis.mapper.entity.Example;

/**
 * 用户职业病人档记录实现类
 */
@DubboService
@Transactional(readOnly = true)
public class PhcOccupationalDiseaserServiceImpl
        extends BaseServiceImpl<PhcOccupationalDiseaserMapper, PhcOccupationalDiseaser>
        implements IPhcOccupationalDiseaserService {
    /**
     * Reads and writes the child detail rows of a record: getChildrenByPid when loading and
     * addList when saving from a diagnosis.
     */
    @Autowired
    IPhcOccupationalDiseaserDetailService detailService;
    /**
     * Used only by setCheckInfo to look up the department and work-role snapshot of a check
     * result.
     */
    @Autowired
    IPhcPhysicalCheckDataResultService resultService;

    /**
     * Remote file service that resolves credence file ids into file models for the confirmed-list
     * methods.
     */
    @DubboReference
    ISysFileProvideService sysFileService;


    /**
     * Resolves staff names, including staff whose status is deleted.
     */
    @Autowired
    IStaffInfoService staffInfoService;
    @Autowired
    ICompanyOrganizationService orgService;
    @Autowired
    IWorkRoleInfoService workRoleService;

    /**
     * Remote harm-factor service, version 1.0.0, that turns a record's harm ids into display
     * names.
     */
    @DubboReference(version = "1.0.0")
    IHarmFactorService harmFactorService;

    /**
     * Returns an empty page when there are no grid settings or no company id. Otherwise it pages
     * listDetails, so page 2 with 10 rows gives rows 11 to 20.
     */
    public PageInfo<PhcOccupationalDiseaserVo> getList(JqGridParam gparam, PhcOccupationalDiseaserParam param) {
        if (gparam == null) {
            return new PageInfo<>();
        }
        if (param.getCid() == null) {
            return new PageInfo<>();
        }
        // PageHelper pages the next mapper query on the thread, which here is dao.listDetails
        // inside listDetails, so no query may run between these calls.
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        return new PageInfo<>(listDetails(param));
    }

    /**
     * Same guards and paging as getList, but over supervision rows enriched by setOtherInfos.
     */
    public PageInfo<PhcSuperviseOccupationalDiseaserVo> listSuperviseData(JqGridParam gparam,
            PhcOccupationalDiseaserParam param) {
        if (gparam == null) {
            return new PageInfo<>();
        }
        if (param.getCid() == null) {
            return new PageInfo<>();
        }
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        List<PhcSuperviseOccupationalDiseaserVo> superviseDataList = getSuperviseDataList(param);
        return new PageInfo<>(superviseDataList);
    }

    /**
     * Gives 0 without a company id instead of querying every company.
     */
    public Integer getSuperviseNum(PhcOccupationalDiseaserParam param) {
        if (param.getCid() == null) {
            return 0;
        }
        return dao.getSuperviseNum(param);
    }

    public List<PhcSuperviseOccupationalDiseaserVo> getSuperviseDataList(PhcOccupationalDiseaserParam param) {
        // The mapper query receives the raw keyword in both the keyword and keywordEncrypt fields.
        param.setKeywordEncrypt(param.getKeyword());
        List<PhcSuperviseOccupationalDiseaserVo> list = dao
                .listSuperviseData(param);
        // CollectionUtils.isEmpty also covers null, so a null or empty result goes back unchanged.
        if (CollectionUtils.isEmpty(list)) {
            return list;
        }
        list.forEach(l -> setOtherInfos(l));
        return list;
    }

    /**
     * Loads every supervision row as a single page of Integer.MAX_VALUE rows and counts distinct
     * staff ids. Rows for staff 5, 5 and 9 give 2, so a person with several records counts once.
     */
    public Integer diseaserCount(PhcOccupationalDiseaserParam param) {
        JqGridParam gridParam = new JqGridParam();
        gridParam.setRows(Integer.MAX_VALUE);
        gridParam.setPage(1);
        List<PhcSuperviseOccupationalDiseaserVo> list = this.listSuperviseData(gridParam, param).getList();
        Set<Long> staffIds = new HashSet<>();
        for (PhcSuperviseOccupationalDiseaserVo vo : list) {
            staffIds.add(vo.getStaffId());
        }
        return staffIds.size();
    }

    /**
     * Company ids that have records in the date range, with duplicates removed.
     */
    public Set<Long> diseaserCids(Date begin, Date end) {
        return new HashSet<>(dao.diseaserCids(begin, end));
    }

    /**
     * Maps company id to record count. If the query returned the same cid twice, the later count
     * would overwrite the earlier one.
     */
    public Map<Long, Integer> diseaserCidCount(Date begin, Date end) {
        List<CidDiseaserCount> list = dao.diseaserCidCount(begin, end);
        Map<Long, Integer> map = new HashMap<>();
        for (CidDiseaserCount count : list) {
            map.put(count.getCid(), count.getNum());
        }
        return map;
    }

    /**
     * Writes in its own read-write transaction, overriding the class-level read-only setting.
     */
    @Transactional(readOnly = false)
    public void updateSuperviseStatus(Long diseaerId, Integer superviseStatus) {
        dao.updateSuperviseStatus(diseaerId, superviseStatus);
    }

    /**
     * Age, gender and birthday are derived only when the ID-card number passes validation;
     * otherwise they keep their loaded values. Harm names and the diagnosis period, formatted as
     * start " 至 " end, are always set.
     */
    private void setOtherInfos(PhcSuperviseOccupationalDiseaserVo l) {
        if (IDCardUtil.isIDCard(l.getIdCard())) {
            l.setAge(IDCardUtil.getAge(l.getIdCard()));
            l.setGender(IDCardUtil.getGenderName(l.getIdCard()));
            l.setBirthday(IDCardUtil.getBirthday(l.getIdCard()));
        }
        l.setHarmNames(harmFactorService.getHarmNames(l.getHarmIds()));
        l.setDiagnosedTimeStr(DateUtils.formatCheckTime(l.getDiagnosedTime(), l.getDiagnosedEndTime(), " 至 "));

    }

    /**
     * Returns null when no record exists. The staff name is looked up even for deleted staff, and
     * child details are loaded by the record id.
     */
    public PhcOccupationalDiseaser getDetailById(Long id) {
        PhcOccupationalDiseaser data = dao.getDetailById(id);
        if (data != null) {
            if (data.getStaffId() != null)
                data.setStaffName(staffInfoService.getStaffNameIncludeDelStatusByStaffId(data.getStaffId()));
            data.setDetails(detailService.getChildrenByPid(id));
        }
        return data;
    }


    /**
     * Each name lookup runs only when its id is present, and each costs one service call per row
     * and field, so long pages make many calls.
     */
    public List<PhcOccupationalDiseaserVo> listDetails(PhcOccupationalDiseaserParam param) {
        List<PhcOccupationalDiseaserVo> list = dao.listDetails(param);
        if (list == null) {
            return list;
        }
        for (PhcOccupationalDiseaserVo l : list) {
            if (l.getStaffId() != null) {
                l.setStaffName(staffInfoService.getStaffNameIncludeDelStatusByStaffId(l.getStaffId()));
            }
            if (l.getCheckDeptId() != null) {
                l.setCheckDeptName(orgService.getOrgNameById(l.getCheckDeptId()));
            }
            if (l.getCheckWorkId() != null) {
                l.setCheckWorkName(workRoleService.getWorkNameIncludeOrgName(l.getCheckWorkId()));
            }
        }
        return list;
    }

    /**
     * Logical delete: every id in the comma-separated list, such as "3,7", gets isValid false plus
     * update time and user. Nothing happens when no id parses.
     */
    @Transactional(readOnly = false)
    public void deleteByIds(String ids, Long staffId) {
        List<Long> idArray = StringUtils.parseToLongList(ids, ",");
        if (idArray == null || idArray.size() == 0) {
            return;
        }
        Example example = new Example(PhcOccupationalDiseaser.class);
        example.createCriteria().andIn("id", idArray);
        PhcOccupationalDiseaser data = new PhcOccupationalDiseaser();
        // 逻辑删除
        data.setIsValid(false);
        data.setUpdateDate(new Date());
        data.setUpdateBy(staffId);
        // Selective update writes only the non-null fields set above (isValid, updateDate,
        // updateBy), so other columns of the matched rows are untouched.
        dao.updateByExampleSelective(data, example);
    }


    /**
     * @Title: insertOrUpdate
     * @Description: 插入，或者更新
     * @Param: [data, cid, staffId]
     * @Return: cn.belrilia.modules.health.entity.work.check.PhcOccupationalDiseaser
     */
    @Transactional(readOnly = false)
    public PhcOccupationalDiseaser insertOrUpdate(PhcOccupationalDiseaser data, Long cid, Long staffId) {
        // A null id means a new record, and the entity returned by add replaces data so the caller
        // gets the saved one. Note that add takes staffId before cid. Otherwise the record is
        // updated in place and returned as given.
        if (data == null) {
            return data;
        }
        if (data.getId() == null) {
            data = add(data, staffId, cid);
        } else {
            update(data, staffId);
        }
        return data;
    }

    /**
     * @return void
     * @Title: addByProcess
     * @Description: 通过依托诊断信息 直接添加职业病人档
     * @Param [data, cid, staffId]
     */
    @Override
    @Transactional(readOnly = false)
    public void addByProcess(PhcDiagnoseDiseaseProcess data, Long cid, Long staffId) {
        // Returns without saving when the process or its detail list is null or empty.
        if (data == null) {
            return;
        }
        List<PhcCheckResultDetail> details = data.getDetails();
        if (details == null || details.size() == 0) {
            return;
        }
        // 先验证 职业病人档是否已存在
        PhcOccupationalDiseaser diseaser = getByStaffId(data.getStaffId());
        List<PhcOccupationalDiseaserDetail> diseaserDetails = new ArrayList<>();
        for (PhcCheckResultDetail d : details) {
            // 只记录是职业病的
            if (d.getIsDisease() != null && d.getIsDisease()) {
                // A new record is built only once a disease detail appears, so a process with no
                // disease details never creates one.
                if (diseaser == null) {
                    diseaser = convertToDiseaser(data);
                }
                PhcOccupationalDiseaserDetail diseaserDetail = convertToDiseaserDetail(d, data);
                diseaserDetails.add(diseaserDetail);
            }
        }
        // The record is saved first so a new one gets its id before detailService.addList links
        // the details to it.
        if (diseaserDetails.size() != 0 && diseaser != null) {
            diseaser = this.insertOrUpdate(diseaser, cid, staffId);
            detailService.addList(diseaser, diseaserDetails);
        }
    }

    /**
     * @return cn.belrilia.modules.health.entity.work.check.PhcOccupationalDiseaser
     * @Title: getByStaffId
     * @Description: 根据档案id 获得档案  且有效的档案
     * @Param [staffId]
     */
    private PhcOccupationalDiseaser getByStaffId(Long staffId) {
        // Only valid records match. If several exist for the staff member, whichever the query
        // returns first is used; null means none.
        Example example = new Example(PhcOccupationalDiseaser.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("staffId", staffId);
        criteria.andEqualTo("isValid", true);
        List<PhcOccupationalDiseaser> diseasers = dao.selectByExample(example);
        return diseasers == null || diseasers.size() == 0 ? null : diseasers.get(0);
    }

    /**
     * Copies the diagnosis fields of one check-result detail. The company id comes from the
     * process, not from the detail.
     */
    private PhcOccupationalDiseaserDetail convertToDiseaserDetail(PhcCheckResultDetail d,
            PhcDiagnoseDiseaseProcess data) {
        PhcOccupationalDiseaserDetail detail = new PhcOccupationalDiseaserDetail();
        detail.setCid(data.getCid());

        detail.setCheckResultId(d.getCheckResultId());
        // 诊断id
        detail.setDiagnosedId(d.getDiagnosedId());
        // 诊断名称
        detail.setDiagnosedName(d.getDiagnosedName());
        // 诊断时间
        detail.setDiagnosedTime(d.getDiagnosedTime());
        // 职业病名称
        detail.setDiseaseName(d.getDiseaseName());
        // 病情程度
        detail.setLevel(d.getLevel());
        // 工龄
        detail.setHarmYear(d.getHarmYear());

        // 证书id
        detail.setCertId(d.getCertId());
        detail.setCertIds(d.getCertIds());
        // 依据id
        detail.setCredenceIds(d.getCredenceIds());
        // 1 维持  2 调离 3 处理无法 4 待处理
        detail.setDealTypeInfo(d.getDealTypeInfo());
        // 是否确认 0 怀疑   1 确认
        detail.setIsSure(d.getIsSure());

        // 0 正常 1  职业病 2 依托此诊断信息  3 疑似职业病 4 需要复查
        detail.setInfoDesc(d.getInfoDesc());
        // 处置
        detail.setDealDesc(d.getDealDesc());

        // New detail rows always start valid.
        detail.setIsValid(true);

        // Adds the department and work-role snapshot from the linked check result, when one can be
        // found.
        setCheckInfo(detail);
        return detail;
    }

    /**
     * Skips the lookup when there is no check result id, and leaves the fields unset when the
     * result service returns nothing. The query object carries only the id.
     */
    private void setCheckInfo(PhcOccupationalDiseaserDetail detail) {
        Long checkResultId = detail.getCheckResultId();
        if (checkResultId == null) {
            return;
        }
        PhcPhysicalCheckDataResult result = new PhcPhysicalCheckDataResult();
        result.setId(checkResultId);
        PhcPhysicalCheckResultDeal resultDealInfo = resultService.getResultDealInfo(result);
        if (resultDealInfo == null) {
            return;
        }
        detail.setCheckType(resultDealInfo.getCheckType());
        detail.setCheckDeptId(resultDealInfo.getStaffDeptId());
        detail.setCheckDeptName(resultDealInfo.getStaffDeptName());
        detail.setCheckWorkId(resultDealInfo.getStaffWorkId());
        detail.setCheckWorkName(resultDealInfo.getStaffWorkName());
    }

    /**
     * Builds a record with no id, so insertOrUpdate adds it. Staff identity and organisation come
     * from the diagnosis process.
     */
    private PhcOccupationalDiseaser convertToDiseaser(PhcDiagnoseDiseaseProcess data) {


        PhcOccupationalDiseaser diseaser = new PhcOccupationalDiseaser();
        diseaser.setCid(data.getCid());
        diseaser.setStaffId(data.getStaffId());
        diseaser.setStaffName(data.getStaffName());
        diseaser.setStaffWorkNo(data.getStaffWorkNo());

        diseaser.setIsValid(true);

        diseaser.setOrgId(data.getOrgId());
        return diseaser;
    }

    /**
     * A null count from the mapper becomes 0.
     */
    @Override
    public Integer countYearDiseasers(PhcYearCheckInfo params) {
        Integer count = dao.countYearDiseasers(params);
        return count == null ? 0 : count;
    }

    /**
     * Runs only when company id, begin year and end year are all present; otherwise it returns
     * null, not an empty list.
     */
    @Override
    public List<PhcPhysicalResultInfo> getResultInfo(PhcPhysicalYearCountQuery query) {
        if (query != null && query.getCid() != null
                && query.getBeginYear() != null
                && query.getEndYear() != null) {
            return dao.getResultInfo(query);
        }
        return null;
    }

    /**
     * Same guard as getResultInfo, with the same null return, for the department or work-role
     * breakdown.
     */
    @Override
    public List<PhcPhysicalResultInfo> getDeptOrWorkYearResultInfo(PhcPhysicalYearCountQuery query) {
        if (query != null && query.getCid() != null
                && query.getBeginYear() != null
                && query.getEndYear() != null) {
            return dao.getDeptOrWorkYearResultInfo(query);
        }
        return null;
    }

    /**
     * Each row has its credence files resolved by getFilesByIds; a null or empty result is
     * returned unchanged.
     */
    @Override
    public List<PhcDiseaserConfirmedDetail> getConfirmedListByQuery(PhcDiseaserUnProcessParam param) {
        List<PhcDiseaserConfirmedDetail> list = dao.getConfirmedListByQuery(param);
        if (list == null || list.size() == 0) {
            return list;
        }
        for (PhcDiseaserConfirmedDetail l : list) {
            this.getFilesByIds(l);
        }
        return list;
    }

    /**
     * Same as getConfirmedListByQuery, but it reads the confirmed view after starting the
     * "healthCheck" data scope for that view.
     */
    @Override
    public List<PhcDiseaserConfirmedDetail> getConfirmedListFromViewByQuery(PhcDiseaserUnProcessParam param) {
        DataScopeHelper.startDataScope("healthCheck", "phc_diseaser_confirmed_view");
        List<PhcDiseaserConfirmedDetail> list = dao.getConfirmedListFromViewByQuery(param);
        if (list == null || list.size() == 0) {
            return list;
        }
        for (PhcDiseaserConfirmedDetail l : list) {
            this.getFilesByIds(l);
        }
        return list;
    }

    /**
     * Resolves each credence id with one remote call and skips ids whose file is not found. Names
     * are joined with a trailing space, e.g. "a.pdf b.pdf ". Without ids both fields stay unset.
     */
    private void getFilesByIds(PhcDiseaserConfirmedDetail data) {
        if (data == null) {
            return;
        }
        List<Long> ids = data.getCredenceIds();
        if (ids == null || ids.size() == 0) {
            return;
        }
        List<SysFileModel> files = new ArrayList<>();
        String names = "";
        for (Long id : ids) {
            SysFileModel file;
            file = sysFileService.getFileById(id);
            if (file == null) {
                continue;
            }
            files.add(file);
            names += file.getFileName() + " ";
        }
        data.setCredenceFiles(files);
        data.setCredenceFileNames(names);
    }

    /**
     * Passes the query straight to the mapper without adding file details.
     */
    public List<PhcDiseaserConfirmedDetail> doc6Table4_2(PhcDiseaserUnProcessParam param) {
        return dao.doc6Table4_2(param);
    }

    @Override
    public List<PhcDiseaserConfirmedDetail> getDiseaserInfosByQuery(PhcDiseaserUnProcessParam param) {
        return dao.getDiseaserInfosByQuery(param);
    }

    @Override
    public Integer getNewOccupationalDiseasesNum(PhcOccupationalDiseaserParam param) {
        return dao.getNewOccupationalDiseasesNum(param);
    }

    @Override
    public Integer getOccupationalDiseasesNum(Long cid) {
        return dao.getOccupationalDiseasesNum(cid);
    }

    /**
     * Returns null when no supervision row exists. Otherwise it derives the same extra fields as
     * the paged supervision list.
     */
    public PhcSuperviseOccupationalDiseaserVo getSuperviseInfo(Long id) {
        PhcSuperviseOccupationalDiseaserVo vo = dao.getSuperviseInfo(id);
        if (vo != null) {
            this.setOtherInfos(vo);
        }
        return vo;
    }
}
