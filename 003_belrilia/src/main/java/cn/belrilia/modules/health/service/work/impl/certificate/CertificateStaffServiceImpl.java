/*
 * Serves a company's staff certificates, keyed by company id (cid), over Dubbo. Mapper queries
 * fetch the certificate rows, and the detail service and the staff, role and organization services
 * then add holder names, counts and labels. The to-do and training summaries are built from the
 * count and classification methods further down. The class is read-only transactional by default,
 * and only the add, update and delete wrappers open writable transactions.
 */
package cn.belrilia.modules.health.service.work.impl.certificate;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.dao.work.certificate.CertificateStaffMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffBasicVo;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaff;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.enums.certificate.CertificateStaffTypeEnum;
import cn.belrilia.modules.health.enums.certificate.OccHeaStaffTypeEnum;
import cn.belrilia.modules.health.enums.sys.coreWork.TodlistInfoTypeEnum;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;
import cn.belrilia.modules.health.service.sys.ISysCoreWorkModuleCorrelationService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateCompanyService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateDeviceService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateStaffDetailService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateStaffService;
import cn.belrilia.modules.health.vo.summary.CertificateNumSummVo;
import cn.belrilia.modules.health.vo.work.certificate.CertificateStaffDetailVo;
import cn.belrilia.modules.health.vo.work.certificate.CertificateWorkItemVo;
import cn.belrilia.modules.health.vo.work.judge.TrainCertificateInfo;
import cn.belrilia.util.common.date.DateUtils;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>人员证件信息服务</p>
 */
@DubboService
@Transactional(readOnly = true)
public class CertificateStaffServiceImpl extends BaseServiceImpl<CertificateStaffMapper, CertificateStaff> implements ICertificateStaffService {
    @Autowired
    CertificateStaffMapper certificateStaffMapper;
    @Autowired
    private ICertificateStaffDetailService certificateStaffDetailService;
    @Autowired
    private ICertificateCompanyService certificateCompanyService;
    @Autowired
    private ICertificateDeviceService certificateDeviceService;
    @DubboReference
    ISysFileProvideService sysFileServiceImpl;
    @Autowired
    private IWorkRoleInfoService workRoleInfoService;
    @Autowired
    private ICompanyOrganizationService companyOrganizationService;
    @Autowired
    ISysCoreWorkModuleCorrelationService  sysCoreWorkModuleCorrelationService;
    @Autowired
    private IStaffInfoService stafInfoService;

    @Value("${isActualize}")
    private String isActualize;



    /**
     * Returns null rather than an empty page when cid is null. Each row gets staffNum and a
     * comma-joined staffNames built from its detail records, skipping holders the detail service
     * treats as no longer working.
     */
    public PageInfo<CertificateStaff> getCertficateList(CertificateStaff info, JqGridParam param) {
        if(info.getCid()==null){
            return null;
        }

        // PageHelper pages only the next query it sees, so startPage must come right before
        // getByParam. The detail and name lookups inside the loop then run unpaged.
        PageHelper.startPage(param.getPage(), param.getRows());
        List<CertificateStaff> list = certificateStaffMapper.getByParam(info);
        for(CertificateStaff cert:list){
            int num = 0;
            String names = null;
            List<CertificateStaffDetail> staffList = certificateStaffDetailService.getListNoIncludeNoWorkedByCertId(cert.getId());
            for(CertificateStaffDetail staff:staffList){
                String staffName = null;
                // Details with dataSource 2 and a staffId are named from the organization-side
                // staff record. All other details use the lookup that also resolves deleted staff.
                if(staff.getDataSource()!= null && staff.getDataSource()==2 && staff.getStaffId() !=null){
                    StaffBasicVo staffBasicVo = stafInfoService.getStaffBasicVoFromOrgById(staff.getStaffId());
                    if(staffBasicVo!= null) {
                        staffName = staffBasicVo.getStaffName();
                    }
                }else{
                    staffName = stafInfoService.getStaffNameIncludeDelStatusAndDepByStaffId(staff.getStaffId());
                }
                // If no current name resolves, the name stored on the detail is shown with the
                // "（已删除）" prefix. A null stored name gives "（已删除）null".
                if (staffName == null || staffName.equals("")) {
                    staffName = "（已删除）" + staff.getStaffName();
                }
                num++;
                // Example: holders A and B give names "A,B" and num 2. A certificate with no
                // holders keeps num 0 and names null.
                if(names == null){
                    names = staffName;
                }else{
                    names = names+","+staffName;
                }
            }

            cert.setStaffNum(num);
            cert.setStaffNames(names);
        }
        // PageInfo is built from the list the paged query returned, so it keeps the total count.
        // Only its list is then replaced by the sorted copy.
        PageInfo<CertificateStaff> page = new PageInfo<>(list);
        // Orders by createDate ascending with nulls last. The sort covers only the rows of the
        // current page, not the whole result.
        page.setList(list.stream().sorted(Comparator.comparing(CertificateStaff::getCreateDate, Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList()));
        return page;
    }

    /**
     * 根据企业id获取人员证件列表
     * @param cid
     * @return
     */
    @Override
    public List<CertificateStaff> getCertficateListByCid(Long cid) {
        // Returns null, not an empty list, for a null cid.
        if (cid == null) {
            return null;
        }
        CertificateStaff info = new CertificateStaff();
        info.setCid(cid);
        List<CertificateStaff> list = certificateStaffMapper.getByParam(info);
        for (CertificateStaff cert : list) {
            // Only certificates with nameId 12 or 13 get their holder list attached. For all
            // others, staffs is left unset.
            if(cert.getNameId()!=null && (cert.getNameId()==12 || cert.getNameId()==13)){
                List<CertificateStaffDetail> staffList = certificateStaffDetailService.getListNoIncludeNoWorkedByCertId(cert.getId());
                cert.setStaffs(staffList);
            }
        }
        return list;
    }

    /**
     * 获取安全总监或经理最新证件过期时间
     *
     * @param cid
     * @return
     */
    public Date getHseCertExpireDate(Long cid) {
        return certificateStaffMapper.getHseCertExpireDate(cid);
    }

    public List<CertificateStaff> getExportListByCid(Long cid) {
        if (cid == null) {
            return null;
        }
        // Serial numbers start at 1 and follow the mapper's order of the valid certificates.
        int serialNum = 1;
        CertificateStaff info = new CertificateStaff();
        info.setCid(cid);
        info.setIsValid(true);
        List<CertificateStaff> list = certificateStaffMapper.getByParam(info);
        for (CertificateStaff cert : list) {
            cert.setSerialNum(serialNum);
            serialNum++;
            int num = 0;
            String names = null;
            // Unlike the paged list, this uses getListByCertId, not the variant that drops holders
            // who are not working. It also resolves every holder by the deleted-inclusive lookup,
            // with no dataSource branch.
            List<CertificateStaffDetail> staffList = certificateStaffDetailService.getListByCertId(cert.getId());
            for (CertificateStaffDetail staff : staffList) {
                String staffName = stafInfoService.getStaffNameIncludeDelStatusAndDepByStaffId(staff.getStaffId());
                if (staffName == null || staffName.equals("")) {
                    staffName = "（已删除）" + staff.getStaffName();
                }
                num++;
                if (names == null) {
                    names = staffName;
                } else {
                    names = names + "," + staffName;
                }
            }

            cert.setStaffNum(num);
            cert.setStaffNames(names);
        }
        return list;
    }


    /**
     * Builds the certificate to-do card for the current year.
     */
    public CertificateWorkItemVo getCertTodoInfo(Long cid) {
       CertificateWorkItemVo vo = new CertificateWorkItemVo();

       // tipNum counts the two manager certificate checks (name ids 12 and 13) that are missing
       // and not ignored for this year, so it ranges from 0 to 2.
       Integer tipNum =0;
       Integer year = DateUtils.getYear();

        // When the isActualize property is the string "true", the result of haveManagerCertificate
        // replaces this one.
        Boolean haveCompManagerCert = certificateStaffDetailService.haveManagerCertificateByCid(cid,12L);
        if("true".equals(isActualize)){
          haveCompManagerCert = certificateStaffDetailService.haveManagerCertificate(cid,12L,null);
        }

       vo.setHaveCompManagerCert(haveCompManagerCert);
       if(!haveCompManagerCert){
           Boolean isIgnore = sysCoreWorkModuleCorrelationService.hasIgnoreData(TodlistInfoTypeEnum.staffCertificate_leader,cid,year);
           // A missing certificate that is ignored for this year is reported as present and not
           // counted. Example: 12 missing and ignored, 13 missing and not ignored gives tipNum 1,
           // with both flags as 12 true and 13 false.
           if(isIgnore){
             vo.setHaveCompManagerCert(true);
           }else{
              tipNum++;
           }
       }
       Boolean haveHseManagerCert = certificateStaffDetailService.haveManagerCertificateByCid(cid,13L);
        if("true".equals(isActualize)){
            haveHseManagerCert = certificateStaffDetailService.haveManagerCertificate(cid,13L,null);
        }

       vo.setHaveHseManagerCert(haveHseManagerCert);
       if(!haveHseManagerCert){
           Boolean isIgnore = sysCoreWorkModuleCorrelationService.hasIgnoreData(TodlistInfoTypeEnum.staffCertificate_manager,cid,year);
           if(isIgnore){
               vo.setHaveHseManagerCert(true);
           }else{
               tipNum++;
           }
       }
       vo.setTipNum(tipNum);
       vo.setCertOfExpireCertNum(getNumOfExpireCert(cid));

       // isShowAdd is set only when the company has no staff, device or company certificates at
       // all. Otherwise it is left unset.
       int num = getNumofAllCert(cid);
       if(num==0){
           vo.setIsShowAdd(true);
       }
       return vo;
    }

    public Integer getNumOfExpireCert(Long cid){
        // The expiry count comes wholly from the detail service for this cid.
        int num1 = certificateStaffDetailService.getExpireCertficateNum(cid);
        return num1;
    }



    /**
     * Example: 3 staff, 1 device and 0 company certificates give 4.
     */
    public Integer getNumofAllCert(Long cid){
        int num1 = getCertNumByCid(cid);
        int num2 = certificateDeviceService.getNumOfDeviceCertByCid(cid);
        int num3 = certificateCompanyService.getCertficateNumByCid(cid);
        return num1+num2+num3;
    }

    @Override
    public CertificateNumSummVo certStaffSummaryInfo(Long cid,Long nameId,Integer staffType){
        CertificateNumSummVo certSummaryInfo = new CertificateNumSummVo();
        Map<String, Object> params = new HashMap<>();
        params.put("cid",cid);
        params.put("nameId",nameId);
        params.put("type",staffType);
        List<CertificateStaffDetail> list = certificateStaffDetailService.getCertListByParam(params);
        Date thisDay = new Date();//当前时间
        // With no matching details, all counts stay 0 on the returned object.
        if(list!=null && list.size()>0) {
            int effectiveNum = 0;
            int reviewNum = 0;
            int overdueNum = 0;

            certSummaryInfo.setTotalNum(list.size());
            for (CertificateStaffDetail cert : list) {
                // The validity date takes precedence. Date.before is strict, so a validity date
                // equal to the current instant counts as overdue.
                if (cert.getValidityDate() != null) {
                    //比较时间大小（未过期）
                    if (thisDay.before(cert.getValidityDate())) {
                        // A certificate still within validity is judged by its review date when
                        // one exists. Example: validity next year and review last month counts as
                        // awaiting review, not effective.
                        if (cert.getRepeatData() != null) {
                            if (thisDay.before(cert.getRepeatData())) { //有效
                                effectiveNum = effectiveNum + 1;
                            } else {//待复审
                                reviewNum = reviewNum + 1;
                            }

                        } else {
                            //未过期 有效
                            effectiveNum = effectiveNum + 1;
                        }
                    } else {
                        //过期
                        overdueNum=overdueNum +1;
                    }
                } else {
                    //证件详细表中 未填写有效期 仅有复审时间。
                    if (cert.getRepeatData() != null) {
                        // With no validity date, a past review date means awaiting review, and a
                        // missing review date means effective.
                        if (thisDay.before(cert.getRepeatData())) { //有效
                            effectiveNum = effectiveNum + 1;
                        } else {//待复审
                            reviewNum = reviewNum + 1;
                        }
                    }else{
                        effectiveNum = effectiveNum + 1;
                    }
                }

            }
            certSummaryInfo.setEffectiveNum(effectiveNum);
            certSummaryInfo.setOverdueNum(overdueNum);
            certSummaryInfo.setReviewNum(reviewNum);
        }
        return certSummaryInfo;
    }
    /**
     * 获取主体企业人员证件数量
     *
     * @param cid
     * @return
     */
    public int getCertNumByCid(Long cid) {
        CertificateStaff info = new CertificateStaff();
        info.setCid(cid);
        List<CertificateStaff> list = certificateStaffMapper.getByParam(info);
        if (list != null && list.size() > 0) {
            return list.size();
        }
        return 0;
    }

    /**
     * Delegates to the inherited update, with staffid passed through, inside a writable
     * transaction that overrides the class-level read-only setting.
     */
    @Transactional(readOnly = false)
    public void updateWithHistory(CertificateStaff record,Long staffid){
        update(record,staffid);
    }

    /**
     * Delegates to the inherited add, with staffid and cid passed through, and returns its result
     * under a writable transaction.
     */
    @Transactional(readOnly = false)
    public CertificateStaff addWithHistory(CertificateStaff data,Long staffid,Long cid){
       return add(data,staffid,cid);
    }

    /**
     * 判断主体企业某项证件是否存在
     *
     * @param nameId
     * @param cid
     * @return
     */
    @Override
    public Boolean haveThisName(Long nameId, Long cid) {
        CertificateStaff info = new CertificateStaff();
        info.setCid(cid);
        info.setNameId(nameId);
        info.setIsValid(true);
        List<CertificateStaff> list = certificateStaffMapper.select(info);
        if (list != null && list.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 获取主体企业某项证件信息
     *
     * @param nameId
     * @param cid
     * @return
     */
    public CertificateStaff getByNameId(Long nameId, Long cid) {
        CertificateStaff info = new CertificateStaff();
        info.setCid(cid);
        info.setNameId(nameId);
        info.setIsValid(true);
        List<CertificateStaff> list = certificateStaffMapper.select(info);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }


    /**
     * 获取员工培训证件统计信息
     * @param cid
     * @return
     */
    public TrainCertificateInfo getTrainCertificateInfo(Long cid){
       TrainCertificateInfo  info = new TrainCertificateInfo();
       //管理人员
       CertificateNumSummVo vo1 = certStaffSummaryInfo(cid, CertificateStaffTypeEnum.OccTrain.getId(), OccHeaStaffTypeEnum.MAIN.getCode());
       //专（兼）职HSE管理人员
       CertificateNumSummVo vo2 = certStaffSummaryInfo(cid,CertificateStaffTypeEnum.OccTrain.getId(), OccHeaStaffTypeEnum.OccHeaMan.getCode());
       //Hse培训合格证
       CertificateNumSummVo vo3 = certStaffSummaryInfo(cid,CertificateStaffTypeEnum.OccTrain.getId(),null);

       info.setEhsTrainCertificateNum(vo3.getTotalNum());
       info.setManagerTrainCertificateNum(vo1.getTotalNum());
       // Certificates awaiting review still count as valid, and only overdue ones are excluded.
       // Example: effective 3, review 1, overdue 2 gives a total of 6 and a valid count of 4.
       info.setManagerTrainCertificateNumValid(vo1.getEffectiveNum()+vo1.getReviewNum());
       info.setEhsManagerTrainCertificateNum(vo2.getTotalNum());
       info.setEhsManagerTrainCertificateNumValid(vo2.getEffectiveNum()+vo2.getReviewNum());
       return info;
    }

    /**
     * 删除人员证件
     * @param info
     * @param staffid
     * @param cid
     */
    @Transactional(readOnly = false)
    public void deleteWithHis(CertificateStaff info,Long staffid,Long cid){
        info.setIsValid(false);
        // The flag update and the detail deletion run in one writable transaction. A runtime
        // failure in the second step rolls back the first.
        update(info,staffid);
        //同时删除关联人员
        certificateStaffDetailService.delByCertId(info.getId());
    }


    /**
     * 根据企业ids和CertificateStaff获取员工的所有详细信息（CertificateStaffDetail）
     * @param info 需要CertificateStaffDetail对应的属性
     * @return
     */
    public List<CertificateStaffDetailVo> getCertStaffByParam(CertificateStaff info){
        // Passes the filter straight to the mapper, with no name or role enrichment.
        return dao.getCertStaffByParam(info);
    }


    /**
     * 根据企业ids和CertificateStaff获取员工的所有详细信息（CertificateStaffDetail）不含停滞员工
     * @param info 需要CertificateStaffDetail对应的属性
     * @return
     */
    public List<CertificateStaffDetailVo> getCertStaffNoIncludeNoWorkedByParam(CertificateStaff info){
        // Caches organizations by orgId for this call only, so rows sharing an organization
        // trigger a single getById.
        Map<Long, CompanyOrganization> companyOrganizationMap = new HashMap<>();
        List<CertificateStaffDetailVo> list = dao.getCertStaffNoIncludeNoWorkedByParam(info);
        for (CertificateStaffDetailVo cert : list) {
            List<String> workNames = new ArrayList<>();
            List<String> orgNames = new ArrayList<>();
            // Looks up role records for each row's staffId. Each record adds a "role/organization"
            // entry, and its organization name goes to orgNames.
            List<WorkRoleInfo> workRoleInfos = workRoleInfoService.getCurrentAndPluralityWorkRoleInfosByCid(cert.getStaffId());
            workRoleInfos.forEach(s -> {
                if (companyOrganizationMap.get(s.getOrgId()) == null) {
                    companyOrganizationMap.put(s.getOrgId(), companyOrganizationService.getById(s.getOrgId()));
                }
                String workName = "";
                // A deleted role or organization gets "(已删除)" before its name. When no
                // organization is found, orgName stays empty, giving an entry like "role/" and no
                // orgNames entry.
                if (s.getIsValid() != null && !s.getIsValid()) {
                    workName += "(已删除)";
                }
                String orgName = "";
                CompanyOrganization co = companyOrganizationMap.get(s.getOrgId());
                if (co != null) {
                    if (co.getIsValid() != null && !co.getIsValid()) {
                        orgName += "(已删除)";
                    }
                    orgName += co.getOrganizationName();
                    orgNames.add(orgName);
                }
                workNames.add(workName + s.getWorkName() + "/" + orgName);
            });
            // Duplicates are removed before joining. Example: the same role at the same
            // organization reached twice yields "Operator/Plant A" once.
            cert.setWorkNames(workNames.stream().distinct().collect(Collectors.joining(",")));
            cert.setOrgNames(orgNames.stream().distinct().collect(Collectors.joining(",")));
        }
        return list;
    }


    /**
     * 根据企业ID和分类获取安全培训证件
     * @param cid
     * @param nameId
     * @return
     */
    public CertificateStaff getHseTrainCert(Long cid,Long nameId){
        // A null cid or nameId returns null. Otherwise the first getByParam match is returned,
        // with no isValid filter set.
        if(cid==null || nameId==null){
            return null;
        }
        CertificateStaff info = new CertificateStaff();
        info.setCid(cid);
        info.setNameId(nameId);
        List<CertificateStaff> list = certificateStaffMapper.getByParam(info);
        if(list!=null && list.size()>0){
            return list.get(0);
        }
        return null;
    }
}
