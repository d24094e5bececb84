package cn.belrilia.modules.health.service.base.impl.staff;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.excel.ExcelUtil;
import cn.belrilia.modules.health.dao.base.staff.StaffHeaderSetMapper;
import cn.belrilia.modules.health.dao.base.staff.StaffInfoMapper;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffHeaderSet;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.base.staff.WorkNatureInfo;
import cn.belrilia.modules.health.entity.base.staff.importstaff.StaffInfoExcelImportVo;
import cn.belrilia.modules.health.entity.base.staff.importstaff.StaffInfoNeedImportVo;
import cn.belrilia.modules.health.enums.staff.NoInformStaffChangeWorkStatusEnum;
import cn.belrilia.modules.health.enums.staff.StaffInfoImportStateEnum;
import cn.belrilia.modules.health.enums.staff.StaffListHeaderEnum;
import cn.belrilia.modules.health.enums.staff.StaffWorkPropertyEnum;
import cn.belrilia.modules.health.enums.staff.StaffWorkStatusEnum;
import cn.belrilia.modules.health.enums.staff.WorkNatureEnum;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicWorkService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffWorkRoleService;
import cn.belrilia.modules.health.service.base.staff.IWorkNatureInfoService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.apache.dubbo.config.annotation.DubboService;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * The class default is read-only. Every method that writes overrides it with readOnly = false.
 */
@DubboService
@Transactional(readOnly = true)
public class StaffInfoServiceImpl extends BaseServiceImpl<StaffInfoMapper, StaffInfo> implements  IStaffInfoService{

    @Autowired
    private StaffHeaderSetMapper staffHeaderSetMapper;

    @Autowired
    private IStaffBasicInfoService staffBasicInfoService;

    @Autowired
    private IStaffWorkRoleService staffWorkRoleService;

    @Autowired
    private IStaffBasicWorkService staffBasicWorkService;

    @Autowired
    private StaffInfoMapper staffInfoMapper;

    @Autowired
    private IWorkNatureInfoService workNatureInfoService;

    /**
     * 批量导入员工数据
     * 不包含防护措施
     * @param datas
     * @return 已经存在的人员数据
     */
    @Transactional(readOnly = false)
    public List<StaffInfoExcelImportVo> batchStaffDataStaffInfoExcel(List<StaffInfoExcelImportVo> datas, Long loginStaffId, Long cid){
        List<StaffInfoExcelImportVo> existData = new ArrayList<>();
        for(StaffInfoExcelImportVo vo:datas){

            // A row's own cid replaces the parameter. The variable is never reset, so later rows
            // that carry no cid keep using the last cid seen.
            if(vo.getCid() != null){
                cid = vo.getCid();
            }

            StaffInfo staffInfo = vo.getStaffInfo();
            StaffBasicInfo staffBasicInfo = vo.getStaffBasicInfo();
            StaffBasicWork staffBasicWork = vo.getStaffBasicWork();
            StaffWorkRole currentStaffWorkRole = vo.getCurrentStaffWorkRole();

            staffBasicWork.setWorkNo(vo.getWorkNo());
            staffBasicInfo.setHabitSmoke(vo.getHobby());
            staffBasicWork.setOrgId(vo.getDeptId());

            currentStaffWorkRole.setWorkRoleId(vo.getWorkId());

            staffBasicWork.setOrgId(vo.getDeptId());

            // Only rows in the normal state are touched. Rows in any other state are neither
            // written nor returned.
            if(vo.getDataState()!=null && vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()){

                StaffBasicInfo staffBasicInfoFromBase = null;
                if(staffBasicInfo.getIdCard() != null){

                    staffBasicInfoFromBase = staffBasicInfoService.getStaffBasicInfoByIdCard(staffBasicInfo.getIdCard(),
                            null,cid);
                }

                // A person with this ID card already exists in cid. The row is marked exist and
                // its entities take the stored ids, so the caller gets back rows it can update.
                // Nothing is written here for such rows.
                if(staffBasicInfoFromBase != null){
                    vo.setDataState(StaffInfoImportStateEnum.exist.getValue());
                    existData.add(vo);
                    staffBasicInfo.setId(staffBasicInfoFromBase.getId());

                    List<Long> staffBasicIds = new ArrayList<>();
                    staffBasicIds.add(staffBasicInfoFromBase.getId());
                    List<StaffInfo> staffInfos = getStaffInfosByStaffBasicIds(staffBasicIds, cid);
                    if(staffInfos !=null && staffInfos.size()>0){
                        // Only the first valid StaffInfo for that basic person in cid is used. If
                        // none is found, staffInfo keeps the id it came with, and the two lookups
                        // below use that id.
                        staffInfo.setId(staffInfos.get(0).getId());
                    }

                    StaffBasicWork staffBasicWorkDB = staffBasicWorkService.getStaffBasicWorkByStaffId(staffInfo.getId());
                    if(staffBasicWorkDB !=null){
                        staffBasicWork.setId(staffBasicWorkDB.getId());
                    }

                    StaffWorkRole staffWorkRoleDB = staffWorkRoleService.getCurrentStaffWorkRoleByStaffId(staffInfo.getId());
                    if(staffWorkRoleDB !=null){
                        currentStaffWorkRole.setId(staffWorkRoleDB.getId());
                    }

                }else{

                    // There is no match by ID card, so the work number within cid is the second
                    // way to find an existing person.
                    StaffBasicWork bsWork = null;
                    if(staffBasicWork.getWorkNo() != null){
                        bsWork = staffBasicWorkService.getStaffBasicWorkByWorkNo(staffBasicWork.getWorkNo(),cid);
                    }

                    if(bsWork != null){
                        vo.setDataState(StaffInfoImportStateEnum.exist.getValue());
                        existData.add(vo);

                        staffInfo.setId(bsWork.getStaffId());

                        StaffInfo staffinfoDB = this.getById(bsWork.getStaffId());
                        if(staffinfoDB!=null){
                            staffBasicInfo.setId(staffinfoDB.getStaffBasicId());
                        }

                        staffBasicWork.setId(bsWork.getId());

                        StaffWorkRole staffWorkRoleDB = staffWorkRoleService.getCurrentStaffWorkRoleByStaffId(staffInfo.getId());
                        if(staffWorkRoleDB !=null){
                            currentStaffWorkRole.setId(staffWorkRoleDB.getId());
                        }

                    }else{
                        // 新增
                        staffBasicInfoService.add(staffBasicInfo,loginStaffId,cid);
                        staffInfo.setStaffBasicId(staffBasicInfo.getId());
                        this.add(staffInfo,loginStaffId,cid); //添加员工信息
                        staffBasicWork.setStaffId(staffInfo.getId());
                        staffBasicWorkService.add(staffBasicWork,loginStaffId,cid); //添加人员工作基本信息

                        //冗余兼容处理org_id
                        if(staffInfo.getId() != null && staffBasicWork.getOrgId() != null){
                            StaffInfo nstaffInfo = new StaffInfo();
                            nstaffInfo.setId(staffInfo.getId());
                            nstaffInfo.setOrgId(staffBasicWork.getOrgId());
                            this.update(nstaffInfo,loginStaffId);
                        }

                        //添加 辐射工作
                        WorkNatureInfo radiationWork = new WorkNatureInfo();
                        radiationWork.setIsWork(vo.getIsRadiation());
                        radiationWork.setIsDefault(true);
                        if(vo.getRadiationYear() != null ){
                            radiationWork.setWorkBeginTime(vo.getRadiationYear());
                        }
                        radiationWork.setWorkType(vo.getRadiationTypeName());
                        radiationWork.setNature(WorkNatureEnum.RadiationWork.getValue());
                        radiationWork.setNatureName(WorkNatureEnum.RadiationWork.getName());
                        radiationWork.setStaffId(staffInfo.getId());
                        radiationWork.setCid(cid);
                        workNatureInfoService.add(radiationWork,loginStaffId,cid);

                        //添加 特种设备作业
                        WorkNatureInfo particularWork = new WorkNatureInfo();
                        // With no name given, isWork stays unset and the row is still stored.
                        if(vo.getSpecialOperationsName() != null){
                            particularWork.setIsWork(true);
                            particularWork.setWorkType(vo.getSpecialOperationsName());
                        }
                        particularWork.setIsDefault(true);
                        particularWork.setNature(WorkNatureEnum.ParticularWork.getValue());
                        particularWork.setNatureName(WorkNatureEnum.ParticularWork.getName());
                        particularWork.setStaffId(staffInfo.getId());
                        particularWork.setCid(cid);
                        workNatureInfoService.add(particularWork,loginStaffId,cid);

                        //添加 特殊工种
                        WorkNatureInfo specialWork = new WorkNatureInfo();
                        if(vo.getSpecialWorkName() != null){
                            specialWork.setIsWork(true);
                            specialWork.setWorkType(vo.getSpecialWorkName());
                        }
                        specialWork.setIsDefault(true);
                        specialWork.setNature(WorkNatureEnum.SpecialWork.getValue());
                        specialWork.setNatureName(WorkNatureEnum.SpecialWork.getName());
                        specialWork.setStaffId(staffInfo.getId());
                        specialWork.setCid(cid);
                        workNatureInfoService.add(specialWork,loginStaffId,cid);

                        //添加 当前履历
                        currentStaffWorkRole.setStaffId(staffInfo.getId());
                        staffWorkRoleService.add(currentStaffWorkRole,loginStaffId,cid);

                        // A notification record is created only when the current role is in the
                        // ONWORKING state.
                        if(currentStaffWorkRole.getStatus() == StaffWorkStatusEnum.ONWORKING.getValue() ){
                            this.createNoInformStaff(currentStaffWorkRole, NoInformStaffChangeWorkStatusEnum.ONWORKING, staffInfo.getCreateBy(),staffInfo.getCid());
                        }

                        //添加 历史履历
                        StaffWorkRole curHistoryStaffWorkRole = new StaffWorkRole();
                        curHistoryStaffWorkRole.setCid(cid);
                        curHistoryStaffWorkRole.setBeginTime(currentStaffWorkRole.getBeginTime());
                        curHistoryStaffWorkRole.setIsHistory(true);
                        curHistoryStaffWorkRole.setIsThirdParty(currentStaffWorkRole.getIsThirdParty());
                        curHistoryStaffWorkRole.setLeaveTime(currentStaffWorkRole.getLeaveTime());
                        curHistoryStaffWorkRole.setStaffId(currentStaffWorkRole.getStaffId());
                        curHistoryStaffWorkRole.setStatus(currentStaffWorkRole.getStatus());
                        curHistoryStaffWorkRole.setWorkProperty(StaffWorkPropertyEnum.WORKED.getValue());
                        curHistoryStaffWorkRole.setWorkRoleId(currentStaffWorkRole.getWorkRoleId());
                        staffWorkRoleService.add(curHistoryStaffWorkRole,loginStaffId,cid);
                    }
                }
            }
        }

        // Holds only rows matched to existing staff, with their state set to exist.
        return existData;
    }

    /**
     * excel 批量员工导入解析，默认无防护措施
     * @param ossfile 路径
     * @return
     */
    @Transactional(readOnly = false)
    public StaffInfoNeedImportVo getBatchStaffInfoFromExcel(String ossfile,Long cid, Boolean isThirdCompany, Long loginStaffId, Byte outsource){
        // Reads the first sheet of an .xls (HSSF) workbook from the OSS path. If the workbook
        // cannot be opened, the empty StaffInfoNeedImportVo created next is returned.
        HSSFWorkbook wb = null;
        StaffInfoNeedImportVo data = new StaffInfoNeedImportVo();
        try {
            wb = new HSSFWorkbook(ExcelUtil.getInstance().getOssInputStream(ossfile));
        }catch (Exception ex){

        }finally {
            try {
                if(wb != null){
                    // Parsing runs inside finally, and only when the workbook was opened.
                    HSSFSheet sheet = wb.getSheetAt(0);
                    data = getStaffInfoFromExcel(sheet,loginStaffId,cid,isThirdCompany, outsource);
                    wb.close();
                }
            } catch (IOException e) {
            }
        }
        return data;
    }

    /**
     * 根据证件号码和租户id获取员工信息。
     * @param idCard
     * @return
     */
    public StaffInfo getStaffInfoIdByIdCardAndCid(String idCard, Long cid){

        //查询出 基础人信息
        StaffBasicInfo sbi = staffBasicInfoService.getStaffBasicInfoByIdCard(idCard, null, cid);

        //根据 权限范围 如果不等于空则查询
        if(sbi != null) {

            // Returns the first valid StaffInfo of that person in cid, with the basic info
            // attached. Returns null when either lookup finds nothing.
            Example e = new Example(StaffInfo.class);
            e.createCriteria().andEqualTo("staffBasicId", sbi.getId()).andEqualTo("cid", cid)
                    .andEqualTo("isValid",Global.TRUE);

            List<StaffInfo> list = staffInfoMapper.selectByExample(e);

            if(list != null && list.size() > 0){
                list.get(0).setStaffBasicInfo(sbi);
                return list.get(0);
            }else{
                return null;
            }

        }else{
            return null;
        }


    }

    /**
     * 根据基础员工ID列表获取 员工基本信息列表
     * @param staffBasicIds
     * @return
     */
    @Override
    public List<StaffInfo> getStaffInfosByStaffBasicIds(List<Long> staffBasicIds, Long cid){

        Example e = new Example(StaffInfo.class);
        // An empty IN list is replaced with the single id -9, so the query still runs. It then
        // returns only rows whose staffBasicId is -9.
        if (staffBasicIds == null || staffBasicIds.size() == 0){
            staffBasicIds = new ArrayList<>();
            staffBasicIds.add(-9l);
        }
        e.createCriteria().andIn("staffBasicId", staffBasicIds).andEqualTo("cid",cid)
                .andEqualTo("isValid",Global.TRUE);

        return staffInfoMapper.selectByExample(e);
    }




    /**
     * 根据证件号码  和 cid
     * @param idCard
     * @return
     */
    @Override
   public List<StaffInfo> getStaffInfoByCardId(String idCard, Long cid) {
        // A blank card returns null, not an empty list. Callers must check for both.
        if(StringUtils.isBlank(idCard)){
            return null;
        }

        // With a null cid, only the first basic record for the card is used, and its valid
        // StaffInfo rows are returned from every company.
        if(cid == null) { //查询第一条信息 主要为平台端提供支撑

            List<StaffInfo> list = new ArrayList<>();

            StaffBasicInfo sbi = staffBasicInfoService.getFirstStaffBasicInfoByIdCard(idCard);

            if(sbi != null) {
                Example e = new Example(StaffInfo.class);
                e.createCriteria().andEqualTo("staffBasicId",sbi.getId())
                        .andEqualTo("isValid",Global.TRUE);

                list = staffInfoMapper.selectByExample(e);

                for(StaffInfo s : list) {
                    s.setStaffBasicInfo(sbi);
                }
            }

            return list;
        }

        List<StaffInfo> finalList = new ArrayList<>();

        // With cid 0, every basic record for the card is searched. Valid rows from all companies
        // are merged, with no cid filter.
        if(0l == cid) { //cid 为0，不展示 企业间关系
            List<StaffBasicInfo> sbis = staffBasicInfoService.getAllStaffBasicInfoByIdCard(idCard);

            for(StaffBasicInfo sbi : sbis) {

                Example e = new Example(StaffInfo.class);
                e.createCriteria().andEqualTo("staffBasicId", sbi.getId())
                        .andEqualTo("isValid",Global.TRUE);

                List<StaffInfo> list = staffInfoMapper.selectByExample(e);

                for(StaffInfo s : list) {
                    s.setStaffBasicInfo(sbi);
                }

                if(list.size() > 0) {
                    finalList.addAll(list);
                }

            }

            return finalList;

        }else{

            //查询出 基础人信息
            StaffBasicInfo sbi = staffBasicInfoService.getStaffBasicInfoByIdCard(idCard, null, cid);

            //根据 权限范围 如果不等于空则查询
            if(sbi != null) {

                Example e = new Example(StaffInfo.class);
                e.createCriteria().andEqualTo("staffBasicId", sbi.getId()).andEqualTo("cid", cid)
                .andEqualTo("isValid",Global.TRUE);

                finalList = staffInfoMapper.selectByExample(e);

                for(StaffInfo s : finalList) {
                    s.setStaffBasicInfo(sbi);
                }
            }

            return finalList;
        }



    }

    /**
     * 根据 证件号查找所有人员信息。超级管理员
     * @param idCard
     * @return
     */
    public List<StaffInfo> getStaffInfoByCardId(String idCard) {
        // This uses isEmpty, so a whitespace-only card still runs the query, while the cid
        // overload uses isBlank and returns null.
        if(StringUtils.isEmpty(idCard)) {
            return null;
        }

        List<StaffInfo> finalList = new ArrayList<>();
        //查找所有的基础人信息
        List<StaffBasicInfo> sbis = staffBasicInfoService.getAllBasicInfoByIdCard(idCard);

        for (StaffBasicInfo sbi : sbis){
            Example e = new Example(StaffInfo.class);
            e.createCriteria().andEqualTo("staffBasicId",sbi.getId())
                    .andEqualTo("isValid",Global.TRUE);

            List<StaffInfo> list = staffInfoMapper.selectByExample(e);
            for(StaffInfo s : list) {
                s.setStaffBasicInfo(sbi);
            }

            if(list.size() > 0) {
                finalList.addAll(list);
            }
        }


        return finalList;

    }


    /**
     * 根据当前企业、企业类型(安全管理/劳务管理)获取人员列表表头设置
     * 该企业该类型没有设置时，按默认配置为两种类型存入数据
     * @param cid 企业id
     * @param defaultHeader 默认选择配置
     * @return 该企业该类型下有效的表头信息
     */
    @Transactional(readOnly = false)
    public List<StaffHeaderSet> getStaffHeaderSetsByCid(Long cid , StaffListHeaderEnum[] defaultHeader, Boolean isThirdParty, Long loginStaffId) {
        //查询
        Example e = new Example(StaffHeaderSet.class);
        e.createCriteria().andEqualTo("cid",cid).andEqualTo("isThirdCompany",isThirdParty).andEqualTo("isValid",Global.TRUE);
        List<StaffHeaderSet> listFromDB = staffHeaderSetMapper.selectByExample(e);


            // Seeding happens only when this cid has no valid rows for the requested type. Both
            // types are then filled from defaultHeader.
            if(listFromDB.size() <=0){
                //没查到，则需要把本租户下所有的默认的都添加到数据库里
                for(StaffListHeaderEnum slhe :defaultHeader){

                    // Any entry whose thirdParty is not TRUE goes to the requested type. An entry
                    // with a null thirdParty passes both this check and the one below, so it is
                    // stored for both types.
                    if(!(Global.TRUE ).equals(slhe.getThirdParty())){
                        StaffHeaderSet shs = new StaffHeaderSet();
                        shs.setCid(cid);
                        shs.setCreateBy(loginStaffId);
                        shs.setUpdateBy(loginStaffId);
                        shs.setCreateDate(new Date());
                        shs.setUpdateDate(new Date());
                        shs.setIsValid(Global.TRUE);

                        shs.setIsThirdCompany(isThirdParty);
                        shs.setHeaderName(slhe.getHeaderName());
                        shs.setHeaderValue(slhe.getValue().intValue());
                        shs.setIsSelect(slhe.getIsSelected());

                        shs.setId(idworker.nextId());
                        staffHeaderSetMapper.insert(shs);
                        // On this seeding call the returned list also holds the rows added for the
                        // opposite type below.
                        listFromDB.add(shs);

                    }
                }

                //同时为相反的企业类型添加默认配置
                for(StaffListHeaderEnum slhe :defaultHeader){

                    // Any entry whose thirdParty is not FALSE goes to the opposite type.
                    if(!(Global.FALSE ).equals(slhe.getThirdParty())){
                        StaffHeaderSet shs = new StaffHeaderSet();
                        shs.setCid(cid);
                        shs.setCreateBy(loginStaffId);
                        shs.setUpdateBy(loginStaffId);
                        shs.setCreateDate(new Date());
                        shs.setUpdateDate(new Date());
                        shs.setIsValid(Global.TRUE);
                        shs.setIsThirdCompany(!isThirdParty); //相反的添加
                        shs.setHeaderName(slhe.getHeaderName());
                        shs.setHeaderValue(slhe.getValue().intValue());
                        shs.setIsSelect(slhe.getIsSelected());

                        shs.setId(idworker.nextId());
                        staffHeaderSetMapper.insert(shs);
                        listFromDB.add(shs);

                    }
                }
            }


         return listFromDB;
    }


    @Transactional(readOnly = false)
    public void submitStaffHeaderSets(Boolean isThirdParty, Long cid, String headerValues, Long loginStaffId) {
        // headerValues is a comma list of header codes, for example "3,7". Each code must parse as
        // both Byte (-128..127) and Integer. A bad code throws, and the whole transaction rolls
        // back.
        String[] headerValuesArr = headerValues.split(",");
        //把该企业下原来选中的都置为未选中

        Example ex = new Example(StaffHeaderSet.class);
        // The reset has no isThirdCompany filter, so it clears every selected header of the
        // company for both types.
        ex.createCriteria().andEqualTo("cid",cid).andEqualTo("isSelect", true);
        StaffHeaderSet s = new StaffHeaderSet();
        s.setIsSelect(Global.FALSE);
        staffHeaderSetMapper.updateByExampleSelective(s,ex);

        //把提交过来的表头置为选中

            //安全的
            for(String str : headerValuesArr){

                StaffHeaderSet shs = new StaffHeaderSet();
                shs.setCid(cid);
                shs.setCreateBy(loginStaffId);
                shs.setUpdateBy(loginStaffId);
                shs.setCreateDate(new Date());
                shs.setUpdateDate(new Date());
                shs.setIsThirdCompany(false); //置为安全
                shs.setHeaderName(StaffListHeaderEnum.getHeaderName(Byte.valueOf(str)));
                shs.setIsSelect(Global.TRUE);

                ex = new Example(StaffHeaderSet.class);
                ex.createCriteria().andEqualTo("cid",cid).andEqualTo("isThirdCompany",Boolean.valueOf(false))
                .andEqualTo("headerValue",Integer.valueOf(str));
                // The selective update writes only non-null fields, including the create fields
                // set above. A code with no matching row changes nothing, and no row is inserted.
                staffHeaderSetMapper.updateByExampleSelective(shs,ex);
            }

            //劳务的
            for(String str : headerValuesArr){

                StaffHeaderSet shs = new StaffHeaderSet();
                shs.setCid(cid);
                shs.setCreateBy(loginStaffId);
                shs.setUpdateBy(loginStaffId);
                shs.setCreateDate(new Date());
                shs.setUpdateDate(new Date());
                shs.setIsThirdCompany(true); //置为劳务
                shs.setHeaderName(StaffListHeaderEnum.getHeaderName(Byte.valueOf(str)));
                shs.setIsSelect(Global.TRUE);

                ex = new Example(StaffHeaderSet.class);
                ex.createCriteria().andEqualTo("cid",cid).andEqualTo("isThirdCompany",Boolean.valueOf(true))
                .andEqualTo("headerValue",Integer.valueOf(str));
                staffHeaderSetMapper.updateByExampleSelective(shs,ex);
            }



    }



}
