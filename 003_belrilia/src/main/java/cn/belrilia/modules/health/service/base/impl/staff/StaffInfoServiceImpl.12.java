package cn.belrilia.modules.health.service.base.impl.staff;
import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.excel.ExcelUtil;
import cn.belrilia.modules.health.dao.base.staff.StaffInfoMapper;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.base.staff.WorkNatureInfo;
import cn.belrilia.modules.health.entity.base.staff.importstaff.StaffInfoExcelImportVo;
import cn.belrilia.modules.health.entity.base.staff.importstaff.StaffInfoNeedImportVo;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorWork;
import cn.belrilia.modules.health.enums.staff.NoInformStaffChangeWorkStatusEnum;
import cn.belrilia.modules.health.enums.staff.StaffExcelSheetNameEnum;
import cn.belrilia.modules.health.enums.staff.StaffFurloughStatusEnum;
import cn.belrilia.modules.health.enums.staff.StaffWorkChangeStatusRecordEnum;
import cn.belrilia.modules.health.enums.staff.StaffWorkPropertyEnum;
import cn.belrilia.modules.health.enums.staff.StaffWorkStatusEnum;
import cn.belrilia.modules.health.enums.staff.WorkNatureEnum;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicWorkService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffWorkRoleService;
import cn.belrilia.modules.health.service.base.staff.IWorkNatureInfoService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.apache.dubbo.config.annotation.DubboService;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Exposed as a Dubbo service. Every method runs in a read-only transaction unless it declares
 * readOnly = false itself, so any new method that writes must override this.
 */
@DubboService
@Transactional(readOnly = true)
public class StaffInfoServiceImpl extends BaseServiceImpl<StaffInfoMapper, StaffInfo> implements IStaffInfoService {

    @Autowired
    private IHarmfactorWorkService harmfactorWorkService;
    @Autowired
    private IStaffBasicInfoService staffBasicInfoService;
    @Autowired
    private IStaffWorkRoleService staffWorkRoleService;
    @Autowired
    private IStaffBasicWorkService staffBasicWorkService;
    @Autowired
    private IWorkNatureInfoService workNatureInfoService;


    @Transactional(readOnly = false)
    public List<StaffInfoExcelImportVo> getNewStaffBatchInfoFromExcelForInit(String ossfile, Long cid, Long loginStaffId)
    {
        HSSFWorkbook wb = null;
        List<StaffInfoExcelImportVo> list = new ArrayList<>();
        try {
            // If the workbook cannot be opened or read, the exception is swallowed and wb stays
            // null. The method then returns an empty list rather than failing.
            wb = new HSSFWorkbook(ExcelUtil.getInstance().getOssInputStream(ossfile));
        }
        catch (Exception e)
        {

        }
        finally {
            if (wb != null) {
                try {
                    // Sheets are read in the finally block, only when the workbook opened. Sheets
                    // whose names match neither enum name are skipped, so a renamed sheet quietly
                    // imports nothing.
                    for(int i = 0; i < wb.getNumberOfSheets();i++)
                    {
                        //自己公司的
                        if(StaffExcelSheetNameEnum.SELFCOMPANY.getName().equals((""+wb.getSheetAt(i).getSheetName()).trim()))
                        {
                            // The boolean marks third-party rows: false for the own-company sheet,
                            // true for the third-party sheet. Rows from both sheets end up in one
                            // list, in sheet order.
                            StaffInfoNeedImportVo data = getStaffInfoFromExcel(wb.getSheetAt(i), loginStaffId, cid, false, StaffExcelSheetNameEnum.SELFCOMPANY.getVal());
                            list.addAll(data.getStaffList());
                        }
                        //第三方的
                        if(StaffExcelSheetNameEnum.THIRDCOMPANY.getName().equals((""+wb.getSheetAt(i).getSheetName()).trim()))
                        {
                            StaffInfoNeedImportVo data = getStaffInfoFromExcel(wb.getSheetAt(i), loginStaffId, cid, true, StaffExcelSheetNameEnum.THIRDCOMPANY.getVal());
                            list.addAll(data.getStaffList());
                        }
                    }
                    // Closing happens only after every sheet has been read. An IOException from
                    // reading or closing is swallowed, and the rows already collected are still
                    // returned.
                    wb.close();
                }
                catch (IOException e)
                {

                }
            }
        }
        return list;
    }

    /**
     * Writes each cached import row back over existing records. Only parts that carry an id are
     * updated; nothing here creates a staff, basic info or work record.
     */
    @Transactional(readOnly = false)
    public List<StaffInfoExcelImportVo> coverUpdateStaffDataFromExcel(List<StaffInfoExcelImportVo> cacheObj, Long loginStaffId)
    {
        List<StaffInfoExcelImportVo> updatedSheetDatas = new ArrayList<>();
        for(StaffInfoExcelImportVo v:cacheObj)
        {
            StaffBasicWork staffBasicWork = v.getStaffBasicWork();
            StaffBasicWork staffBasicWorkFromDB = staffBasicWorkService.getById(staffBasicWork.getId());
            StaffWorkRole currentStaffWorkRole = v.getCurrentStaffWorkRole();
            StaffWorkRole currentStaffWorkRoleDB = staffWorkRoleService.getById(currentStaffWorkRole.getId());
            StaffInfo staffInfo = v.getStaffInfo();
            if(staffInfo != null && staffInfo.getId() != null)
                this.update(staffInfo, loginStaffId);
            StaffBasicInfo staffBasicInfo = v.getStaffBasicInfo();
            if(staffBasicInfo != null&&staffBasicInfo.getId() != null)
                staffBasicInfoService.update(staffBasicInfo, loginStaffId);

            if(staffBasicWork != null && staffBasicWork.getId() != null)
            {
                boolean hasData = true;
                staffBasicWorkService.update(staffBasicWork, loginStaffId);
                if(staffBasicWork.getOrgId() != null && staffInfo != null && staffInfo.getId() != null)
                {
                    // A separate StaffInfo holding only the id and orgId. The staff record takes
                    // the org from the work record without resending the rest of staffInfo.
                    StaffInfo staffInfoOrg = new StaffInfo();
                    staffInfoOrg.setId(staffInfo.getId());
                    staffInfoOrg.setOrgId(staffBasicWork.getOrgId());
                    this.update(staffInfoOrg, loginStaffId);
                }

            }
            if(currentStaffWorkRole != null && currentStaffWorkRole.getId() != null)
            {
                staffWorkRoleService.update(currentStaffWorkRole, loginStaffId);
                // There should be one history row per staff and work role. If it exists, only its
                // begin time follows the current role; otherwise a new WORKED history row is
                // created from the current role.
                StaffWorkRole hisWork = staffWorkRoleService.getCurrentStaffWorkRoleHistory(staffInfo.getId(), currentStaffWorkRole.getWorkRoleId());
                if(hisWork != null)
                {
                    hisWork.setBeginTime(currentStaffWorkRole.getBeginTime());
                    staffWorkRoleService.update(hisWork, loginStaffId);
                }
                else
                {
                    StaffWorkRole curHistoryStaffWorkRole = new StaffWorkRole();
                    curHistoryStaffWorkRole.setCid(staffInfo.getCid());
                    curHistoryStaffWorkRole.setBeginTime(currentStaffWorkRole.getBeginTime());
                    curHistoryStaffWorkRole.setIsHistory(true);
                    curHistoryStaffWorkRole.setIsThirdParty(currentStaffWorkRole.getIsThirdParty());
                    curHistoryStaffWorkRole.setLeaveTime(currentStaffWorkRole.getLeaveTime());
                    curHistoryStaffWorkRole.setStaffId(staffInfo.getId());
                    curHistoryStaffWorkRole.setStatus(currentStaffWorkRole.getStatus());
                    curHistoryStaffWorkRole.setWorkProperty(StaffWorkPropertyEnum.WORKED.getValue());
                    curHistoryStaffWorkRole.setWorkRoleId(currentStaffWorkRole.getWorkRoleId());
                    staffWorkRoleService.add(curHistoryStaffWorkRole, loginStaffId, staffInfo.getCid());
                }

            }
            // Each call adds a new radiation record; none is looked up or updated. Importing the
            // same row twice gives two records. The begin time stays unset when the sheet gave no
            // year.
            if(v.getIsRadiation() != null && v.getIsRadiation())
            {
                WorkNatureInfo radiationWork = new WorkNatureInfo();
                radiationWork.setIsWork(v.getIsRadiation());
                radiationWork.setIsDefault(false);
                if(v.getRadiationYear() != null)
                    radiationWork.setWorkBeginTime(v.getRadiationYear());
                radiationWork.setWorkType(v.getRadiationTypeName());
                radiationWork.setNature(WorkNatureEnum.RadiationWork.getValue());
                radiationWork.setNatureName(WorkNatureEnum.RadiationWork.getName());
                radiationWork.setStaffId(staffInfo.getId());
                radiationWork.setCid(staffInfo.getCid());
                workNatureInfoService.add(radiationWork,loginStaffId, staffInfo.getCid());
            }
            // This record is a special-operations (ParticularWork) entry, despite the variable
            // name. Any non-null name, even an empty one, adds a new record.
            if(v.getSpecialOperationsName() != null)
            {
                WorkNatureInfo radiationWork = new WorkNatureInfo();
                radiationWork.setIsWork(true);
                radiationWork.setIsDefault(false);
                radiationWork.setWorkType(v.getSpecialOperationsName());
                radiationWork.setNature(WorkNatureEnum.ParticularWork.getValue());
                radiationWork.setNatureName(WorkNatureEnum.ParticularWork.getName());
                radiationWork.setStaffId(staffInfo.getId());
                radiationWork.setCid(staffInfo.getCid());
                workNatureInfoService.add(radiationWork,loginStaffId, staffInfo.getCid());
            }

        }
        return updatedSheetDatas;
    }



    /**
     * Returns staff holding a non-history role on the given work whose basic info is valid. Each
     * staff id appears once even if it has several such roles.
     */
    public List<StaffInfo> getHarmStaffIdsByWork(Long workId, Long cid) {
        List<StaffWorkRole> list = staffWorkRoleService.getStaffWorkRoleByCidAndWorkIdAndNoHistory(workId, cid);
        List<String> staffIds = new ArrayList<>();
        List<StaffInfo> finalList = new ArrayList<>();
        for(StaffWorkRole s:list)
        {
            if(s.getStaffId() != null)
            {
                StaffInfo staffInfo = getById(s.getStaffId());
                if(staffInfo != null && staffInfo.getStaffBasicId() != null)
                {
                    StaffBasicInfo info = staffBasicInfoService.getById(staffInfo.getStaffBasicId());
                    if(info != null && info.getIsValid() && !staffIds.contains("" + s.getStaffId()))
                    {
                        staffIds.add("" + s.getStaffId());
                        staffInfo.setStaffBasicInfo(info);
                        finalList.add(staffInfo);
                    }
                }
            }
        }
        return finalList;
    }

    /**
     * Walks every harm-factor work of the company. A staff who works on several of them is
     * returned once, carrying the role of the first matching work. Roles with NOWORKED status are
     * left out.
     */
    public List<StaffInfo> getHarmStaffIdsByCid(Long cid) {
        List<HarmfactorWork> workList = harmfactorWorkService.getHarmfactorWorkListByCid(cid);
        List<String> staffIds = new ArrayList<>();
        List<StaffInfo> finalList = new ArrayList<>();
        for(HarmfactorWork work:workList)
        {
            if(work != null && work.getWorkId() != null)
            {
                List<StaffWorkRole> list = staffWorkRoleService.getStaffWorkRoleByCidAndWorkIdAndNoHistory(work.getWorkId(), cid);
                if(list != null && list.size() > 0)
                {
                    for(StaffWorkRole s:list)
                    {
                        if(s.getStaffId() != null && s.getStatus() != StaffWorkStatusEnum.NOWORKED.getValue())
                        {
                            StaffInfo staffInfo = getById(s.getStaffId());
                            if(staffInfo != null && staffInfo.getStaffBasicId() != null)
                            {
                                StaffBasicInfo info = staffBasicInfoService.getById(staffInfo.getStaffBasicId());
                                if(info != null && info.getIsValid() && !staffIds.contains("" + s.getStaffId()))
                                {
                                    staffIds.add("" + s.getStaffId());
                                    staffInfo.setStaffBasicInfo(info);
                                    staffInfo.setStaffWorkRole(s);
                                    finalList.add(staffInfo);
                                }
                            }
                        }
                    }

                }
            }
        }
        return finalList;
    }

    @Override
    public List<StaffInfo> getHarmStaffIdsByCidAndStatus(Long cid, StaffWorkStatusEnum status) {
        List<HarmfactorWork> workList = harmfactorWorkService.getHarmfactorWorkListByCid(cid);
        List<String> staffIds = new ArrayList<>();
        List<StaffInfo> finalList = new ArrayList<>();
        for(HarmfactorWork work:workList)
        {
            if(work != null && work.getWorkId() != null)
            {
                List<StaffWorkRole> list = staffWorkRoleService.geCurrenttStaffWorkRoleByCidAndWorkIdAndNoHistory(work.getWorkId(), cid);
                if(list != null && list.size() > 0)
                {
                    for(StaffWorkRole s:list)
                    {
                        // A role with no status counts as ONWORKING. The default is written onto
                        // the returned role object, so callers see ONWORKING rather than null.
                        if(s.getStatus() == null)
                            s.setStatus(StaffWorkStatusEnum.ONWORKING.getValue());
                        // Only roles whose status equals the requested one pass. The first
                        // matching work decides which role is attached, and later duplicates are
                        // dropped by staff id.
                        if(s.getStaffId() != null && s.getStatus() == status.getValue())
                        {
                            StaffInfo staffInfo = getById(s.getStaffId());
                            if(staffInfo != null && staffInfo.getStaffBasicId() != null)
                            {
                                StaffBasicInfo info = staffBasicInfoService.getById(staffInfo.getStaffBasicId());
                                if(info != null && info.getIsValid() && !staffIds.contains("" + s.getStaffId()))
                                {
                                    staffIds.add("" + s.getStaffId());
                                    staffInfo.setStaffBasicInfo(info);
                                    staffInfo.setStaffWorkRole(s);
                                    finalList.add(staffInfo);
                                }
                            }
                        }
                    }

                }
            }
        }
        return finalList;
    }

    /**
     * Write order matters. Basic info is saved first so its id can be linked, the staff record
     * next so its id exists, and the work and role rows last so they can reference it.
     */
    @Transactional(readOnly = false)
    public StaffInfo addNewStaffInfoSubmitV24(StaffInfo staffInfo) {
        // The ID card number is uppercased before saving, so a lowercase letter in it is stored
        // the same way as an uppercase one.
        if (ObjectUtil.isNotNull(staffInfo.getStaffBasicInfo()) && StringUtils.isNotEmpty(staffInfo.getStaffBasicInfo().getIdCard())) {
            String idCard = staffInfo.getStaffBasicInfo().getIdCard();
            staffInfo.getStaffBasicInfo().setIdCard(idCard.toUpperCase());
        }
        staffBasicInfoService.add(staffInfo.getStaffBasicInfo(), staffInfo.getCreateBy(), staffInfo.getCid());
        staffInfo.setStaffBasicId(staffInfo.getStaffBasicInfo().getId());
        // The lookup flag is "0" followed by the current role status. For example, status 3 gives
        // "03". If no enum matches, the change record is left as given.
        StaffWorkChangeStatusRecordEnum workChangeRecord = StaffWorkChangeStatusRecordEnum.getThisEnumByFlag("0" + staffInfo.getStaffBasicWork().getCurrentStaffWorkRole().getStatus());
        if (workChangeRecord != null) {
            staffInfo.setWorkChangeStatusRecord(workChangeRecord.getValue());
            //若保存人员时，人员在岗状态逻辑判断结果为：未上岗转离岗，则在岗状态存为离岗
            if (staffInfo.getWorkChangeStatusRecord() == StaffWorkChangeStatusRecordEnum.NOSTATUS_TO_FURLOUGH.getValue()) {
                staffInfo.setFurloughStatus(StaffFurloughStatusEnum.FURLOUGHING.getCode());
            }
        }
        // Furlough begins now when the staff is on furlough and no begin time was supplied. This
        // also covers the NOSTATUS_TO_FURLOUGH case set just above.
        if (staffInfo.getFurloughStatus() == StaffFurloughStatusEnum.FURLOUGHING.getCode() && staffInfo.getFurloughBeginTime() == null) {
            staffInfo.setFurloughBeginTime(new Date());
        }
        add(staffInfo, staffInfo.getCreateBy(), staffInfo.getCid());
        StaffBasicWork staffBasicWork = staffInfo.getStaffBasicWork();
        staffBasicWork.setStaffId(staffInfo.getId());
        staffBasicWork.setCid(staffInfo.getCid());
        staffBasicWork.setCreateBy(staffInfo.getCreateBy());
        // A missing radiation flag is stored as Global.FALSE rather than null.
        if (staffBasicWork.getIsRadiation() == null) {
            staffBasicWork.setIsRadiation(Global.FALSE);
        }
        //添加组织id
        staffInfo.setOrgId(staffBasicWork.getOrgId());


        staffBasicWorkService.add(staffBasicWork, staffInfo.getCreateBy(), staffInfo.getCid());
        StaffWorkRole staffWorkRole = staffBasicWork.getCurrentStaffWorkRole();
        staffWorkRole.setCid(staffInfo.getCid());
        staffWorkRole.setStaffId(staffInfo.getId());
        // A staff created here always gets a non-third-party, non-history current role, whatever
        // the caller set.
        staffWorkRole.setIsThirdParty(Global.FALSE);
        staffWorkRole.setIsHistory(Global.FALSE);
        staffWorkRole.setCreateBy(staffInfo.getCreateBy());
        // The WORKED history row copies the current role after its staffId has been set above. It
        // is added before the current role itself.
        StaffWorkRole curHistoryStaffWorkRole = new StaffWorkRole();
        curHistoryStaffWorkRole.setCid(staffInfo.getCid());
        curHistoryStaffWorkRole.setBeginTime(staffWorkRole.getBeginTime());
        curHistoryStaffWorkRole.setIsHistory(Global.TRUE);
        curHistoryStaffWorkRole.setIsThirdParty(staffWorkRole.getIsThirdParty());
        curHistoryStaffWorkRole.setLeaveTime(staffWorkRole.getLeaveTime());
        curHistoryStaffWorkRole.setFirstBeginTime(staffWorkRole.getFirstBeginTime());
        curHistoryStaffWorkRole.setStaffId(staffWorkRole.getStaffId());
        curHistoryStaffWorkRole.setStatus(staffWorkRole.getStatus());
        curHistoryStaffWorkRole.setWorkProperty(StaffWorkPropertyEnum.WORKED.getValue());
        staffWorkRoleService.add(curHistoryStaffWorkRole, staffInfo.getCreateBy(), staffInfo.getCid());
        staffWorkRoleService.add(staffWorkRole, staffInfo.getCreateBy(), staffInfo.getCid());
        // The no-inform staff record is created only when the new staff starts in ONWORKING
        // status.
        if (staffWorkRole.getStatus() == StaffWorkStatusEnum.ONWORKING.getValue())
            createNoInformStaff(staffWorkRole, NoInformStaffChangeWorkStatusEnum.ONWORKING, staffInfo.getCreateBy(), staffInfo.getCid());
        return staffInfo;
    }

}
