/*
 * Dubbo-exported service that creates and lists ContractInform records and prepares the
 * contraindication and summary data around them, mostly by delegating to other injected services
 * and to ContractInformMapper. Creating an inform first needs a ContractInformTemplate found by
 * the inform's work id; without one nothing is stored and null comes back. Contraindication rows
 * are kept per company, template and work, and are copied on demand from base rows keyed by work.
 * List methods run one mapper query and then fill display names row by row. The paged lists rely
 * on PageHelper.startPage and DataScopeHelper.startDataScope being called just before that query,
 * so the row-by-row lookups that follow are not paged.
 */
package cn.belrilia.modules.health.service.work.impl.informmanager;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.framework.service.datascope.DataScopeHelper;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.dao.work.informmanager.ContractInformMapper;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceInfoVo;
import cn.belrilia.modules.health.entity.work.informmanager.ContractInform;
import cn.belrilia.modules.health.entity.work.informmanager.ContractInformTemplate;
import cn.belrilia.modules.health.entity.work.informmanager.NoInformStaff;
import cn.belrilia.modules.health.entity.work.informmanager.OccupationalDiseaseContraindication;
import cn.belrilia.modules.health.entity.work.informmanager.vo.ContractInformDocVo;
import cn.belrilia.modules.health.model.HContractInfoModel;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.company.role.ICompanyRoleRelationService;
import cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicWorkService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckCountService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckPlanService;
import cn.belrilia.modules.health.service.work.informmanager.IContractInformService;
import cn.belrilia.modules.health.service.work.informmanager.IContractInformTemplateService;
import cn.belrilia.modules.health.service.work.informmanager.INoInformStaffService;
import cn.belrilia.modules.health.service.work.informmanager.IOccupationalDiseaseContraindicationService;
import cn.belrilia.modules.health.vo.summary.InformManagerSummaryVo;
import cn.belrilia.modules.health.vo.work.informManager.InformManagerFirstPageVo;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class ContractInformServiceImpl extends BaseServiceImpl<ContractInformMapper, ContractInform>
        implements IContractInformService {

    @Autowired
    private ICompanyRoleRelationService companyRoleRelationService;
    @Autowired
    IPhcPhysicalCheckCountService phcPhysicalCheckCountService;
    @Autowired
    IHcCheckPlanService hcCheckPlanService;
    @Autowired
    ContractInformMapper contractInformMapper;
    @Autowired
    IWorkRoleInfoService workRoleInfoService;
    @Autowired
    ICompanyOrganizationService companyOrganizationService;
    @Autowired
    IStaffInfoService staffInfoService;
    @Autowired
    IContractInformTemplateService contractInformTemplateService;
    @Autowired
    IHarmfactorWorkService harmfactorWorkService;
    @Autowired
    IOccupationalDiseaseContraindicationService occupationalDiseaseContraindicationService;
    @Autowired
    IOccupationalRiskFactorsService occupationalRiskFactorsService;
    @Autowired
    INoInformStaffService noInformStaffService;
    @Autowired
    IStaffBasicWorkService staffBasicWorkService;
    /**
     * Unlike the Spring-injected collaborators above, this is a Dubbo remote reference; it is used
     * only to resolve paper file attachments for the yearly document view.
     */
    @DubboReference
    ISysFileProvideService sysFileService;

    /**
     * Finds the template for the inform's work in company cid, stores its id on the inform, and
     * persists it through add, whose return value replaces the argument. Staff info is attached
     * only when a staff id is set. When no template exists for the work, nothing is saved and null
     * is returned, so callers must check for null.
     */
    @Transactional(readOnly = false)
    public ContractInform addContractInformSubmit(ContractInform contractInform, Long loginStaffId, Long cid) {
        ContractInformTemplate contractInformTemplate = contractInformTemplateService.getContractInformTemplateByWorkId(contractInform.getInformWorkId(), cid);
        if(contractInformTemplate != null) {
            contractInform.setInformTempId(contractInformTemplate.getId());
            contractInform = add(contractInform,loginStaffId,cid);
            if(contractInform.getStaffId() != null) {
                contractInform.setStaffInfo(staffInfoService.getStaffInfoWithStaffBasicWorkById(contractInform.getStaffId()));
            }
            if(contractInform.getInformWorkId() != null) {
                // Whenever a work id is present, the returned inform carries no harmfactorWorks
                // list.
                contractInform.setHarmfactorWorks(null);
            }
            return contractInform;
        }
        return null;
    }

    /**
     * Merges base contraindication rows for workId with the company's own rows for templateId;
     * this needs a write transaction because it may insert or update. For each base row, a company
     * row matching cid, harm, template and work is looked up. If there is none, the base row is
     * saved as a new company row. If there is one, it is reactivated when invalid, and its id and
     * texts are copied onto the base row. Example: base rows for harms A and B, company row only
     * for A: A comes back with the company's id and text, and B is inserted; both are returned.
     */
    @Override
    @Transactional(readOnly = false)
    public List<OccupationalDiseaseContraindication> getOccupationalDiseaseContraindicationListFromBaseData(Long templateId, Long workId,Long cid,Long loginStaffId) {

        List<OccupationalDiseaseContraindication> list = occupationalDiseaseContraindicationService.getBaseListByWorkId(workId,cid);
        // Evaluated once per call; it decides for every new copy whether the base text is kept or
        // blanked.
        boolean isPro = companyRoleRelationService.hasProfessionalRole(cid);
        for(OccupationalDiseaseContraindication o:list) {
            Example e = new Example(OccupationalDiseaseContraindication.class);
            e.createCriteria().andEqualTo("cid",cid)
                    .andEqualTo("harmId",o.getHarmId())
                    .andEqualTo("templateId",templateId)
                    .andEqualTo("workId",workId);
            OccupationalRiskFactors orf=occupationalRiskFactorsService.getById(o.getHarmId());
            // Harm name falls back to an empty string when no risk factor row exists for the harm
            // id.
            o.setHarmName(orf==null?"":orf.getNameCh());

            List<OccupationalDiseaseContraindication> listFromSelf = occupationalDiseaseContraindicationService.getListByExample(e);
            if(listFromSelf==null||listFromSelf.size()<=0){
                //这里存入该模板id
                o.setTemplateId(templateId);
                // The company's copy is a new row under the work it was looked up by.
                o.setId(null);
                o.setWorkId(workId);
                // Companies without the professional role get new copies with contraindication,
                // disease and precautions cleared, so they fill in their own text.
                if(!isPro) {
                    o.setContraindication(null);
                    o.setDisease(null);
                    o.setPrecautions(null);
                }
                logger.info("合同告知模板获取数据json（4）==" + o.getDisease());
                occupationalDiseaseContraindicationService.add(o,loginStaffId,cid);
                continue;
            }else{
                // If several company rows match, each invalid one is set valid again, but the id
                // and texts copied onto o come from the last row in the list.
                for(OccupationalDiseaseContraindication os : listFromSelf){
                    if(Global.FALSE.equals(os.getIsValid())) {
                        os.setIsValid(Global.TRUE);
                        occupationalDiseaseContraindicationService.update(os,loginStaffId);
                    }
                    o.setId(os.getId());
                    o.setContraindication(os.getContraindication());
                    o.setPrecautions(os.getPrecautions());
                    o.setRemark(os.getRemark());
                    o.setDisease(os.getDisease());
                }
            }

        }
        return list;
    }

    @Transactional(readOnly = false)
    public void editOccupationalDiseaseContraindicationSubmit(OccupationalDiseaseContraindication o, Long loginStaffId) {
        occupationalDiseaseContraindicationService.update(o,loginStaffId);
    }

    /**
     * Resolves the harm name the same way as the merge above, with an empty string when no risk
     * factor row is found.
     */
    public OccupationalDiseaseContraindication getOccupationalDiseaseContraindication(Long id) {
        OccupationalDiseaseContraindication o = occupationalDiseaseContraindicationService.getById(id);
        OccupationalRiskFactors orf=occupationalRiskFactorsService.getById(o.getHarmId());
        o.setHarmName(orf==null?"":orf.getNameCh());
        return o;
    }

    /**
     * Paged, data-scoped list of informs. startPage and startDataScope both act on the next mapper
     * query, so the mapper call must stay the first query after them.
     */
    public PageInfo<ContractInform> getcontractInformListByJParam(JqGridParam jparam, ContractInform inform) {
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        DataScopeHelper.startDataScope("informingmanagement","contract_inform");

        // 将搜索内容加密后再搜索
        inform.setSearchKeyEncrypt(inform.getSearchKey());
        // Only this query is paged; the per-row work name and real name lookups below run
        // afterwards and are not affected by paging. A work name is set only when the row has a
        // work id.
        List<ContractInform> list = contractInformMapper.getContractInformListBySearch(inform);
        for(ContractInform ci:list) {
            if(ci.getInformWorkId() != null) {
                ci.setWorkName(workRoleInfoService.getWorkNameIncludeOrgName(ci.getInformWorkId()));
            }
            ci.setRealName(staffInfoService.getStaffNameIncludeDelStatusByStaffId(ci.getStaffId()));
        }

        return new PageInfo<>(list);
    }

    /**
     * Counts by loading the full matching list and taking its size; unlike the paged list, this
     * starts neither paging nor a data scope.
     */
    @Override
    public Integer getcontractInformedCountByParam(ContractInform inform) {
        inform.setSearchKeyEncrypt(inform.getSearchKey());
        List<ContractInform> list = contractInformMapper.getContractInformListBySearch(inform);
        return list.size();
    }

    @Override
    public ContractInform getContractInformById(Long id) {
        return getById(id);
    }

    /**
     * Paged list of staff without an inform, each row filled with staff name, organisation name,
     * work name and a joined list of harm names.
     */
    public PageInfo<NoInformStaff> getNoInformStaffLisByJParam(JqGridParam jparam ,NoInformStaff noInformStaff) throws Exception {
        PageHelper.startPage(jparam.getPage(), jparam.getRows());

        // Joins the org id list into a bare comma list: [3, 7] gives "[3, 7]" from
        // Arrays.toString, and "3,7" once brackets and spaces are removed. A null or empty list
        // leaves orgIdsStr unchanged.
        if (noInformStaff.getOrgIds() != null && noInformStaff.getOrgIds().size() > 0) {
            noInformStaff.setOrgIdsStr(Arrays.toString(noInformStaff.getOrgIds().toArray())
                    .replace("[", "").replace("]", "").replace(" ", ""));
        }
        // This is the first query after startPage, so it is the one that gets paged.
        List<NoInformStaff> list = noInformStaffService.getNoInformStaffLisBySearchV24(noInformStaff);

        for(NoInformStaff n:list) {
            n.setRealName(staffInfoService.getStaffNameIncludeDelStatusByStaffId(n.getStaffId()));
            n.setOrgName(companyOrganizationService.getOrgNameById(n.getOrgId()));
            n.setWorkName(workRoleInfoService.getWorkNameIncludeOrgName(n.getWorkInfoId()));

            // Harms are looked up with the cid from the search parameter and the row's work id.
            List<HarmfactorWorkSourceInfoVo>  harms = harmfactorWorkService.getHarmfactorListByWork(noInformStaff.getCid(),n.getWorkInfoId());
            // Harm names are joined with commas and no trailing separator: harms A, B, C give
            // "A,B,C"; no harms gives an empty string.
            String harmNames="";
            if(harms != null && harms.size() > 0 ) {
                for(int i =0; i<harms.size();i++) {
                    harmNames+=harms.get(i).getHarmName();
                    if(i!=harms.size()-1) {
                        harmNames += ",";
                    }
                }
            }
            n.setHarmNames(harmNames);
        }
        return new PageInfo<>(list);
    }

    /**
     * Dashboard counts for company cid. The underway inform count takes informs in state 0 under
     * the data scope started just before that query. The person count is the size of the full
     * no-inform staff list for cid. Neither query is paged, so both counts are full list sizes.
     */
    public InformManagerFirstPageVo getInformManagerFirstPageVoData(Long cid) {
        InformManagerFirstPageVo vo = new InformManagerFirstPageVo();
        ContractInform ci= new ContractInform();
        ci.setCid(cid);
        ci.setInformState(0L);
        ci.setSearchKeyEncrypt(ci.getSearchKey());
        DataScopeHelper.startDataScope("informingmanagement","contract_inform");
        vo.setUnderwayInformCount(contractInformMapper.getContractInformListBySearch(ci).size());
        NoInformStaff noStaff = new NoInformStaff();
        noStaff.setCid(cid);
        vo.setUnderwayInformPersonCount(noInformStaffService.getNoInformStaffLisBySearchV24(noStaff).size());
        return vo;
    }

    /**
     * Summary for one company and year built from four separate counts: two from the physical
     * check count service, one from the check plan service and one from the inform mapper.
     */
    @Override
    public InformManagerSummaryVo getSummaryData(Long cid,String year) {
        InformManagerSummaryVo vo = new InformManagerSummaryVo();
        vo.setInformedHealthCount(phcPhysicalCheckCountService.checkConfiredTimes(cid,year));
        vo.setInformedHcCheckCount(hcCheckPlanService.getInformedHcCheckCountByCidAndYear(cid,year));
        vo.setInformedContract(contractInformMapper.getInformedContractCount(cid,year));
        vo.setOccDiagnosisCount(phcPhysicalCheckCountService.getConfirmedCountByYear(cid,year));
        return vo;
    }

    /**
     * Loads every inform in state 1 for cid and filters by year in memory rather than in the
     * query.
     */
    @Override
    public List<ContractInformDocVo> getContractInformDocVoByCidAndYear(String year, Long cid) {
        ContractInform inform = new ContractInform();
        inform.setCid(cid);
        inform.setInformState(1L);
        inform.setSearchKeyEncrypt(inform.getSearchKey());
        List<ContractInform> listFromData = contractInformMapper.getContractInformListBySearch(inform);
        List<ContractInformDocVo> list = new ArrayList<>();
        for(ContractInform ci : listFromData) {
            // The year is compared as text: an inform dated in 2023 gives "" + 2023 = "2023",
            // which matches year "2023". Integer.valueOf(year) below is reached only after this
            // match, so it always receives a numeric string.
            if( year.equals( ""+DateUtils.getYear(ci.getInformDate()))) {
                ContractInformDocVo vo = new ContractInformDocVo();
                // Name and work name are taken as they were on the last day of the requested year,
                // not as they are now.
                vo.setRealName(staffInfoService.getHistroyRealNameByIdAndYear(ci.getStaffId(), DateUtils.getYearLastDay(Integer.valueOf(year))));
                StaffBasicWork basicWork = staffBasicWorkService.getStaffBasicWorkByStaffId(ci.getStaffId());
                vo.setWorkName(workRoleInfoService.getHistoryWorkNameIncludeOrgNameByWorkIdAndYear(ci.getInformWorkId(), DateUtils.getYearLastDay(Integer.valueOf(year))));

                // Work number is set only when the staff member has a basic work record.
                if(basicWork != null) {
                    vo.setWorkNo(basicWork.getWorkNo());
                }
                vo.setReaSonName(ci.getInformReasonStr());
                // File URL, attachment and file name are set only when a paper file id exists and
                // the file service returns a file for it.
                if(ci.getPaperFileId()  != null) {
                    SysFileModel sysFile = sysFileService.getFileById(ci.getPaperFileId());
                    if(sysFile != null) {
                        vo.setFileUrl(sysFile.getOssUrl());
                        vo.setAttachment(sysFile);
                        vo.setInformFileName(sysFile.getFileName());
                    }
                }
                vo.setInformDate(ci.getInformDate());
                list.add(vo);
            }
        }
        return list;
    }

    /**
     * Same steps and result as addContractInformSubmit: template lookup by work, add, attach staff
     * info, clear harmfactorWorks when a work id is set. Returns null and stores nothing when the
     * work has no template.
     */
    @Override
    @Transactional(readOnly = false)
    public ContractInform informContractInformFromWorkChange(ContractInform inform, Long loginStaffId, Long cid) {
        ContractInformTemplate contractInformTemplate = contractInformTemplateService.getContractInformTemplateByWorkId(inform.getInformWorkId(), cid);
        if(contractInformTemplate != null) {
            inform.setInformTempId(contractInformTemplate.getId());
            inform = add(inform,loginStaffId,cid);
            if(inform.getStaffId() != null) {
                inform.setStaffInfo(staffInfoService.getStaffInfoWithStaffBasicWorkById(inform.getStaffId()));
            }
            if(inform.getInformWorkId() != null) {
                inform.setHarmfactorWorks(null);
            }
            return inform;
        }
        return null;
    }

    /**
     * Returns the same object it was given, not a row reloaded after the update.
     */
    @Transactional(readOnly = false)
    public ContractInform updateContractInformSubmit(ContractInform contractInform, Long loginStaffId) {
        update(contractInform,loginStaffId);
        return contractInform;
    }

    /**
     * A missing endTime defaults to the current time; beginTime is passed to the mapper unchanged,
     * null included.
     */
    public Long getContractInformLastNewIdByStaffIdAndWorkId(Long staffId, Long workId, Long cid, Date beginTime, Date endTime) {
        if(endTime==null)
        {
            endTime=new Date();
        }
        return contractInformMapper.getContractInformLastNewIdByStaffIdAndWorkId(staffId,workId,cid,beginTime,endTime);
    }

    /**
     * Chooses insert or update by id: a null id goes through add and returns its result, and any
     * other id goes through updateContractInformSubmit.
     */
    @Transactional(readOnly = false)
    public ContractInform addNewContractInformSubmit(ContractInform contractInform, Long loginStaffId, Long cid) {
        if(contractInform.getId() == null ) {
            contractInform = add(contractInform,loginStaffId,cid);
        } else {
            contractInform = updateContractInformSubmit(contractInform,loginStaffId);
        }
        return contractInform;
    }

    /**
     * staffIds and workIds are passed to the mapper as plain strings; their expected format is set
     * by the mapper query.
     */
    @Override
    public List<HContractInfoModel> getContractInformByStaffIdsAndWorkIdsAndCid(String staffIds, String workIds, Long cid) {
        return contractInformMapper.getContractInformByStaffIdsAndWorkIdsAndCid(staffIds,workIds,cid);
    }

    /**
     * Unpaged form of the list above, started with no data scope; it fills work name and real name
     * the same way.
     */
    public List<ContractInform> getcontractInformListByParam(ContractInform inform) {
        inform.setSearchKeyEncrypt(inform.getSearchKey());
        List<ContractInform> list = contractInformMapper.getContractInformListBySearch(inform);
        for(ContractInform ci:list) {
            if(ci.getInformWorkId() != null) {
                ci.setWorkName(workRoleInfoService.getWorkNameIncludeOrgName(ci.getInformWorkId()));
            }
            ci.setRealName(staffInfoService.getStaffNameIncludeDelStatusByStaffId(ci.getStaffId()));
        }
        return list;
    }
}
