package cn.belrilia.modules.health.service.base.impl.staff;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.dao.base.staff.StaffInfoMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffInfoSearchParam;
import cn.belrilia.modules.health.entity.base.staff.StaffShowInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.base.staff.importstaff.StaffInfoExcelImportVo;
import cn.belrilia.modules.health.entity.base.staff.importstaff.StaffInfoNeedImportVo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffCurrentWorkVo;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorWorkSource;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldWorkRelation;
import cn.belrilia.modules.health.enums.hccheckplan.ResultCollectTypeEnum;
import cn.belrilia.modules.health.enums.staff.StaffGenderEnum;
import cn.belrilia.modules.health.enums.staff.StaffWorkPropertyEnum;
import cn.belrilia.modules.health.enums.staff.StaffWorkStatusEnum;
import cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffWorkRoleService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckResultCollectDataService;
import cn.belrilia.modules.health.service.work.shield.IShieldEquipRuleService;
import cn.belrilia.modules.health.vo.base.historyBasic.BasicEntityContentSearch;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.apache.dubbo.config.annotation.DubboService;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Exposed as a Dubbo service; every method runs in a read-only transaction unless it declares its
 * own.
 */
@DubboService
@Transactional(readOnly = true)
public class StaffInfoServiceImpl extends BaseServiceImpl<StaffInfoMapper,StaffInfo> implements IStaffInfoService {
    @Autowired
    private IOccupationalRiskFactorsService occupationalRiskFactorsService;
    @Autowired
    private IHcCheckResultCollectDataService hcCheckResultCollectDataService;
    @Autowired
    private IHarmfactorWorkService harmfactorWorkService;
    @Autowired
    private IShieldEquipRuleService shieldEquipRuleService;
    @Autowired
    private IStaffBasicInfoService staffBasicInfoService;
    @Autowired
    private IStaffWorkRoleService staffWorkRoleService;
    @Autowired
    private StaffInfoMapper staffInfoMapper;
    /**
     * Builds one entry per past or current work role of the staff, in begin-time order, for roles
     * that have a work role id and at least one archived harm factor.
     */
    @Override
    public List<StaffCurrentWorkVo> getStaffCurrentWorkVoByStaffId(Long staffId) {

        List<StaffCurrentWorkVo> vos = new ArrayList<>();
        //岗位变更记录排序
        List<StaffWorkRole> localHistories = staffWorkRoleService.getLocalStaffWorkRolesByStaffIdOrderByBeginTime(staffId);
        for (StaffWorkRole role : localHistories) {
            // Role records without a work role id are skipped entirely.
            if(role.getWorkRoleId()==null){
                continue;
            }
            StaffCurrentWorkVo vo = new StaffCurrentWorkVo();
            if(role.getWorkRoleInfo()!=null){
                vo.setWorkName(role.getWorkRoleInfo().getWorkName());
                //防护用品
                String protectiveArticles = "";
                // The shield lookup runs before the leave time is defaulted, so for a role still
                // held it receives a null leave time.
                List<ShieldWorkRelation> infos = shieldEquipRuleService.getHistoryShieldInfosByWorkId(role.getWorkRoleInfo().getId(),role.getCid(),role.getLeaveTime());
                if(infos!=null && !infos.isEmpty()){
                    for (int i=0;i<infos.size(); i++) {
                        // Joins items as name, optionally "—" plus description, separated by
                        // commas, e.g. A with "x" and B gives "A—x,B".
                        protectiveArticles += infos.get(i).getDetailName();
                        if(StringUtils.isNotEmpty(infos.get(i).getShieldDesc())){
                            protectiveArticles += "—"+infos.get(i).getShieldDesc();
                        }
                        if(i!=infos.size()-1){
                            protectiveArticles += ",";
                        }
                    }
                }
                vo.setProtectiveArticles(protectiveArticles);
            }

            // An open role is treated as ending now, so harm factors are looked up as of the
            // current time; this writes into the role object itself.
            if(role.getLeaveTime()==null){
                role.setLeaveTime(new Date());
            }
            List<HarmfactorWorkSource> factorList = harmfactorWorkService.getArchiveHarmfactorByWork(role.getCid(),role.getWorkRoleId(),role.getLeaveTime());
            // A role with no harm factors adds nothing, even when its work name and protective
            // articles were already filled in.
            if(factorList!=null && factorList.size()>0){
                Map<Long, HashMap<String, ArrayList<Long>>> hcMap = new HashMap<>();
                Map<Long, ArrayList<String>> hcHarmSourcesMap = new HashMap<>();
                Map<Long,Long> harmMap = new HashMap<>();
                for (HarmfactorWorkSource harm : factorList) {
                    // Used only as a set of distinct harm ids; duplicate rows collapse here but
                    // not in the per-plan lists below.
                    harmMap.put(harm.getHarmId(),harm.getHarmId());
                    if(hcMap.get(harm.getCheckPlanId())==null){
                        hcMap.put(harm.getCheckPlanId(), new HashMap<>());
                        ArrayList<Long> collectTypes = new ArrayList<>();
                        hcMap.get(harm.getCheckPlanId()).put("collectTypes", collectTypes);
                        ArrayList<Long> harmIds = new ArrayList<>();
                        // Every per-plan harm id list starts with this -999 entry, followed by one
                        // id per factor row, duplicates kept.
                        harmIds.add(-999L);
                        hcMap.get(harm.getCheckPlanId()).put("harmIds", harmIds);
                    }
                    if(hcHarmSourcesMap.get(harm.getCheckPlanId()) == null){
                        ArrayList<String> hcHarmSources = new ArrayList<>();
                        // Likewise every per-plan hazard source list starts with an empty string,
                        // kept in step with the harm id list.
                        hcHarmSources.add("");
                        hcHarmSourcesMap.put(harm.getCheckPlanId(), hcHarmSources);
                    }
                    hcMap.get(harm.getCheckPlanId()).get("harmIds").add(harm.getHarmId());
                    hcHarmSourcesMap.get(harm.getCheckPlanId()).add(harm.getHazardSource());
                    OccupationalRiskFactors orf = occupationalRiskFactorsService.getById(harm.getHarmId());
                    Integer collectType = null;
                    if (orf != null && StringUtils.isNotEmpty(orf.getParamcode())) {
                        // Matching uses contains and stops at the first hit, so a paramcode
                        // holding several codes is filed as chemical before biological before
                        // dust; other codes go through the enum lookup, and an unknown one adds no
                        // collect type.
                        if(orf.getParamcode().contains(ResultCollectTypeEnum.CHEMICAL.getParamCode())){
                            hcMap.get(harm.getCheckPlanId()).get("collectTypes").add(ResultCollectTypeEnum.CHEMICAL.getCode().longValue());
                        }else if(orf.getParamcode().contains(ResultCollectTypeEnum.BIOLOGICAL.getParamCode())){
                            hcMap.get(harm.getCheckPlanId()).get("collectTypes").add(ResultCollectTypeEnum.BIOLOGICAL.getCode().longValue());
                        }else if(orf.getParamcode().contains(ResultCollectTypeEnum.DUST.getParamCode())){
                            hcMap.get(harm.getCheckPlanId()).get("collectTypes").add(ResultCollectTypeEnum.DUST.getCode().longValue());
                        }else {
                            collectType = ResultCollectTypeEnum.getCodeByParamCode(orf.getParamcode());
                            if(collectType!=null){
                                hcMap.get(harm.getCheckPlanId()).get("collectTypes").add(collectType.longValue());
                            }
                        }
                    }
                }
                StringBuilder harmIdStr = null;
                // Produces a comma-separated id list such as "3,7"; order follows HashMap
                // iteration and is not defined.
                for (Long v : harmMap.values()) {
                    if(harmIdStr==null){
                        harmIdStr = new StringBuilder(v.toString());
                    }else {
                        harmIdStr.append(",").append(v.toString());
                    }
                }
                if(harmIdStr!=null){
                    vo.setHarmNames(occupationalRiskFactorsService.getHarmNamesByIds(harmIdStr.toString().toString()));
                }
                vo.setList(hcCheckResultCollectDataService.getStaffWorkHarmCheckResultVoByHcMap(hcMap,hcHarmSourcesMap,role.getCid()));
                vos.add(vo);
            }

        }
        return vos;
    }
    @Override
    public Integer getNoWorkCheckStaffIdsByCidAndStaffIds(Long cid,Long staffId) {

        // Returns 1 when the staff's current work role has at least one harm factor under the
        // given cid, otherwise 0, including when there is no current role or it has no work id.
        StaffWorkRole role = staffWorkRoleService.getCurrentStaffWorkRoleByStaffId(staffId);
        if(role == null){
            return 0;
        }
        if(role.getWorkRoleId()==null){
            return 0;
        }
        Integer count = harmfactorWorkService.countHarmfactorByCidAndWork(cid,role.getWorkRoleId());
        if(count>0){
            return 1;
        }
        return 0;
    }

    @Override
    public Integer getStaffCountByWork(Long workId, Long cid) {
        List<StaffWorkRole> list = staffWorkRoleService.getStaffWorkRoleByCidAndWorkIdAndNoHistory(workId,cid);
        List<String> staffIds = new ArrayList<>();
        for (StaffWorkRole s : list) {
            // Counts distinct staff ids holding the work as a major role while on work, whose
            // staff record links to valid basic info.
            if(s.getStaffId()!=null &&  s.getWorkProperty() == StaffWorkPropertyEnum.MAJOR.getValue() && s.getStatus() ==  StaffWorkStatusEnum.ONWORKING.getValue()){
                StaffInfo staffInfo = this.getById(s.getStaffId());
                if(staffInfo!=null && staffInfo.getStaffBasicId()!=null){
                    StaffBasicInfo info = staffBasicInfoService.getById(staffInfo.getStaffBasicId());
                    if(info!=null && info.getIsValid() && !staffIds.contains(s.getStaffId()+"")){
                        staffIds.add(s.getStaffId()+"");
                    }
                }
            }
        }
        return staffIds.size();
    }

    public Integer getStaffCountHarmsByWork(Long workId, Long cid) {
        List<StaffWorkRole> list = staffWorkRoleService.getStaffWorkRoleByCidAndWorkIdAndNoHistory(workId,cid);
        List<String> staffIds = new ArrayList<>();
        for (StaffWorkRole s : list) {
            // Same as getStaffCountByWork, but staff on furlough are counted as well.
            if(s.getStaffId()!=null && s.getWorkProperty() == StaffWorkPropertyEnum.MAJOR.getValue() && (s.getStatus()== StaffWorkStatusEnum.ONWORKING.getValue()||s.getStatus()== StaffWorkStatusEnum.FURLOUGH.getValue())){
                StaffInfo staffInfo = this.getById(s.getStaffId());
                if(staffInfo!=null && staffInfo.getStaffBasicId()!=null){
                    StaffBasicInfo info = staffBasicInfoService.getById(staffInfo.getStaffBasicId());
                    if(info!=null && info.getIsValid() && !staffIds.contains(s.getStaffId()+"")){
                        staffIds.add(s.getStaffId()+"");
                    }
                }
            }
        }
        return staffIds.size();
    }
    @Override
    public Integer getHistoryBasicStaffCountByWork(Long workId, Long cid,Date date) {
        List<BasicEntityContentSearch> search = new ArrayList<>();
        BasicEntityContentSearch bs = new BasicEntityContentSearch();
        bs.setKey("workProperty");
        bs.setValue(1);
        search.add(bs);
        bs = new BasicEntityContentSearch();
        bs.setKey("workRoleId");
        bs.setValue(workId);
        search.add(bs);
        bs = new BasicEntityContentSearch();
        bs.setKey("cid");
        bs.setValue(cid);
        search.add(bs);
        bs = new BasicEntityContentSearch();
        bs.setKey("status");
        bs.setValue(1);
        search.add(bs);
        List<String> staffIds = new ArrayList<>();
        return staffIds.size();
    }
    @Override
    public Integer getHistoryBasicFemaleStaffCountByWork(Long workId, Long cid, Date date) {
        List<BasicEntityContentSearch> search = new ArrayList<>();
        BasicEntityContentSearch bs = new BasicEntityContentSearch();
        bs.setKey("workProperty");
        bs.setValue(1);
        search.add(bs);
        bs = new BasicEntityContentSearch();
        bs.setKey("workRoleId");
        bs.setValue(workId);
        search.add(bs);
        bs = new BasicEntityContentSearch();
        bs.setKey("cid");
        bs.setValue(cid);
        search.add(bs);
        bs = new BasicEntityContentSearch();
        bs.setKey("status");
        bs.setValue(1);
        search.add(bs);
        List<String> staffIds = new ArrayList<>();
        return staffIds.size();
    }
    /**
     * Counts female staff with valid basic info on any role row of the work, whatever its property
     * or status.
     */
    public Integer getFemaleStaffCountByWork(Long workId, Long cid) {
        List<StaffWorkRole> list = staffWorkRoleService.getStaffWorkRoleByCidAndWorkIdAndNoHistory(workId,cid);
        List<String> staffIds = new ArrayList<>();
        for (StaffWorkRole s : list) {
            if(s.getStaffId()!=null){
                StaffInfo staffInfo = this.getById(s.getStaffId());
                if(staffInfo!=null && staffInfo.getStaffBasicId()!=null){
                    StaffBasicInfo basicInfo = staffBasicInfoService.getById(staffInfo.getStaffBasicId());
                    if(basicInfo!=null && basicInfo.getIsValid() && basicInfo.getGender()!=null  && StaffGenderEnum.FEMALE.getValue().byteValue() == basicInfo.getGender().byteValue()){
                        staffIds.add(s.getStaffId()+"");
                    }
                }
            }
        }
        return staffIds.size();
    }

    @Override
    public Integer getStaffCountByCid(Long cid, Boolean isThirdParty) {
        // Counts every staff row the list query returns for the company, with no keyword, no name
        // and no senior search.
        StaffInfoSearchParam param = new StaffInfoSearchParam();
        param.setCid(cid);
        param.setIsThirdParty(isThirdParty);
        param.setIsSeniorSearch(false);
        param.setSearchKeyEncrypt(param.getSearchKey());
        param.setStaffNameEncrypt(param.getStaffName());
        List<StaffShowInfo> list =  staffInfoMapper.getStaffInfoListBySearchParam(param);
        return list.size();
    }


    /**
     * Reads staff rows from an import sheet; the first two rows are headers and are skipped.
     */
    public StaffInfoNeedImportVo getStaffInfoFromExcel(HSSFSheet sheet, Long loginStaffId, Long cid, Boolean isThirdCompany, Byte outsource) {
        StaffInfoNeedImportVo info = new StaffInfoNeedImportVo();
        List<StaffInfoExcelImportVo> list = new ArrayList<>();
        int rowIndex = 0;
        int cellIndex = 0;
        // Third-company sheets carry 24 columns, others 22; cells beyond that are ignored.
        if(isThirdCompany){
            cellIndex = 24;
        }else {
            cellIndex = 22;
        }
        Iterator<Row> iter = sheet.rowIterator();
        //采集创建的机构列表
        Map<String,CompanyOrganization> needAddOrg = new HashMap<>();
        //采集创建的工种列表
        Map<String,WorkRoleInfo> needAddworkList = new HashMap<>();
        //采集导入时的工种名称
        List<String> workAndDeptNames = new ArrayList<>();
        while (iter.hasNext()) {
            Row row = iter.next();
            rowIndex++;
            if( rowIndex == 1 || rowIndex == 2 ) {
                continue;
            }
            StaffInfoExcelImportVo vo = new StaffInfoExcelImportVo();
            vo.setLoginStaffId(loginStaffId);
            vo.setCid(cid);
            if(isThirdCompany){
                vo.setIsThirdCompany(Global.TRUE);
            }else{
                vo.setIsThirdCompany(Global.FALSE);
            }
            // The error reason starts as an empty string rather than null.
            vo.setErrorReason("");
            for (int i = 0; i < cellIndex; i++) {
                Cell cell = row.getCell(i); //遍历列
                // A missing cell is replaced by a blank cell from a throwaway workbook, so the
                // formatters never receive null.
                if (cell == null) {
                    HSSFWorkbook wb = new HSSFWorkbook();
                    HSSFSheet sh = wb.createSheet();
                    Row rowTemp = sh.createRow(1);
                    cell = rowTemp.createCell(0);
                }
                if(isThirdCompany){
                    // These columns keep their native type; the third-company indexes are each the
                    // self-company ones plus 2. All other cells are forced to text so that numbers
                    // are read as strings, not doubles.
                    if(i == 16 || i == 20 || i == 17 || i == 9){
                        //部门类型，工种类型，出生日期，录用日期，专业等不格式化
                    }else {
                        cell.setCellType(CellType.STRING);
                    }
                    formatEveryExcelCellforThird(cell,i,rowIndex,vo,needAddOrg,needAddworkList,workAndDeptNames);
                }else {
                    if(i == 14 || i == 18 || i == 15 || i == 7){
                        //部门类型，工种类型，出生日期，录用日期，专业等不格式化
                    }else {
                        cell.setCellType(CellType.STRING);
                    }
                    formatEveryExcelCellforSelf(cell,i,rowIndex,vo,needAddOrg,needAddworkList,workAndDeptNames);
                }
            }
            //去除无数据，员工
            String allValues="";
            // A row is dropped when all collected values join to an empty string; a null value
            // joins as the text "null" and keeps the row.
            for (String value:vo.getKeyValue().values()){
                allValues+=value;
            }
            if(!StringUtils.isNotEmpty(allValues)){
                continue;
            }
            list.add(vo);
        }
        info.setStaffList(list);

        List<CompanyOrganization> needAddOrgs = getOrgList(needAddOrg);
        List<WorkRoleInfo> needAddworks = getWorkList(needAddworkList);
        // Organisations and work roles to create are set only when there are any; the collected
        // names are always set.
        if(needAddOrgs!=null && needAddOrgs.size()>0){
            info.setNeedAddOrgs(needAddOrgs);
        }
        if(needAddworks!=null && needAddworks.size()>0){
            info.setNeedAddwork(needAddworks);
        }
        info.setWorkAndDeptNames(workAndDeptNames);
        return info;
    }

    /**
     * The map is keyed by name, so each distinct name yields one work role; order follows HashMap
     * iteration.
     */
    private List<WorkRoleInfo> getWorkList(Map<String, WorkRoleInfo> needAddworkList) {
        List<WorkRoleInfo> workList = new ArrayList<>();
        for (String key : needAddworkList.keySet()) {
            workList.add(needAddworkList.get(key));
        }
        return workList;
    }

    private List<CompanyOrganization> getOrgList(Map<String, CompanyOrganization> needAddOrg) {
        List<CompanyOrganization> orglist = new ArrayList<>();
        for (String key : needAddOrg.keySet()) {
            orglist.add(needAddOrg.get(key));
        }
        return orglist;
    }

}
