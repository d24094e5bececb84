/*
 * Manages unrecheck records, which mark a staff member's check result as needing a recheck or
 * replenish check. addByResult opens an unfinished record from a result's deal info and links it
 * to that result through childService. addRecheckInfo turns chosen records into a check, either a
 * new one or an existing one by id, adds a recheck data row for each staff member not yet in that
 * check, then marks the records finished with the check's id. setIsFinishByInfo reverses this by
 * deleting a data row and reopening matching records, and the listing methods share the mapper
 * query getListByQuery.
 */
package cn.belrilia.modules.health.service.work.impl.check;

import cn.belrilia.common.framework.enums.BusinessNoTypeEnum;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.framework.service.datascope.DataScopeHelper;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.dao.work.check.PhcUnrecheckMapper;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckData;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckDataResult;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckType;
import cn.belrilia.modules.health.entity.work.check.PhcUnrecheck;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckAbnormalParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckDataVO;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckQuery;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckRecheckInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckResultDeal;
import cn.belrilia.modules.health.enums.check.CheckTypeEnum;
import cn.belrilia.modules.health.service.base.IBusinessNoService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckDataResultService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckDataService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckService;
import cn.belrilia.modules.health.service.work.check.IPhcUnrecheckLastCheckResultService;
import cn.belrilia.modules.health.service.work.check.IPhcUnrecheckService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class PhcUnrecheckServiceImpl extends BaseServiceImpl<PhcUnrecheckMapper,PhcUnrecheck> implements IPhcUnrecheckService {


    @Autowired
    IPhcPhysicalCheckDataResultService resultService;

    @Autowired
    IPhcUnrecheckLastCheckResultService childService;

    @Autowired
    IPhcPhysicalCheckService checkService;

    @Autowired
    IPhcPhysicalCheckDataService checkDataService;

    @Autowired
    IBusinessNoService businessNoService;

    @Autowired
    IStaffInfoService staffService;

    @Override
    @Transactional(readOnly = false)
    public void addByResult(PhcPhysicalCheckDataResult result) {
        // When the result service finds no deal info for the result, no record is created.
        PhcPhysicalCheckResultDeal resultDealInfo = resultService.getResultDealInfo(result);
        if(resultDealInfo == null)
            return;
        // convertResult leaves type unset, so it stays empty for every deal type except the one
        // handled below.
        PhcUnrecheck data = this.convertResult(resultDealInfo);
        //处理方式为8时，类型设为1
        if(result.getDealType().byteValue() == 8){
            data.setType(1);
        }

        // The id must be set before addChild, which skips the link when the parent has no id;
        // inserting first means the link points at a stored row.
        data.setId(idworker.nextId());
        dao.insert(data);
        childService.addChild(resultDealInfo,data);
    }

    /**
     * Returns the most recently updated unfinished record for the cid and staff. Returns null when
     * there is none; a query exception is printed and rethrown.
     */
    public PhcUnrecheck getByDealInfo(PhcPhysicalCheckResultDeal resultDealInfo){
        PhcUnrecheck result = null;
        try {
            Example example = new Example(PhcUnrecheck.class);
            Example.Criteria criteria = example.createCriteria();
            criteria.andEqualTo("cid",resultDealInfo.getCid());
            criteria.andEqualTo("staffId",resultDealInfo.getStaffId());
            criteria.andEqualTo("isFinish",false);
            example.setOrderByClause("update_date desc");
            List<PhcUnrecheck> list = dao.selectByExample(example);
            if(list != null && list.size() > 0) {
                result = list.get(0);
            }
        }
        catch (Exception e){
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return result;
    }


    /**
     * New records always start unfinished and valid, with creator and updater both taken from the
     * deal info's updateBy and both dates set to now; type and recheckId are left for callers to
     * set.
     */
    private PhcUnrecheck convertResult(PhcPhysicalCheckResultDeal resultDealInfo){
        PhcUnrecheck data = new PhcUnrecheck();
        data.setCid(resultDealInfo.getCid());
        data.setCreateBy(resultDealInfo.getUpdateBy());
        data.setCreateDate(new Date());
        data.setIsFinish(false);
        data.setIsValid(true);
        data.setStaffId(resultDealInfo.getStaffId());
        data.setUpdateBy(resultDealInfo.getUpdateBy());
        data.setUpdateDate(new Date());
        data.setOrgId(resultDealInfo.getOrgId());
        return data;
    }

    public PageInfo<PhcPhysicalCheckRecheckInfo> getUnrecheckPage(JqGridParam gparam, PhcPhysicalCheckAbnormalParam param) {
        // A null grid parameter or a null cid returns an empty page without running a query.
        if(gparam == null)
            return new PageInfo<>();
        if(param.getCid() == null)
            return new PageInfo<>();
        // 使用pagehelper分页插件
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        // 开启数据权限
        DataScopeHelper.startDataScope("healthCheck","phc_unrecheck");

        return new PageInfo<>(listDetails(param));
    }

    @Override
    public List<PhcPhysicalCheckRecheckInfo> listDetails(PhcPhysicalCheckAbnormalParam data) {
        return dao.getListByQuery(data);
    }


    /**
     * An empty id string returns null and changes nothing. With no checkId a new recheck or
     * replenish check is built by getCheckInfo and saved through checkService. With a checkId only
     * an in-memory check carrying that id, cid and staffId as creator is used, and the stored
     * check itself is not changed here.
     */
    @Transactional(readOnly = false)
    public PhcPhysicalCheck addRecheckInfo(Long checkId, String unRecheckIds, Long cid, Long staffId, Integer reCheckType) {
        if(StringUtils.isEmpty(unRecheckIds))
            return null;
        List<Long> unRecheckIdList = StringUtils.parseToLongList(unRecheckIds,",");
        PhcPhysicalCheck check = null;
        if(checkId == null){
            check = this.getCheckInfo(cid,reCheckType);
            checkService.insertOrUpdate(check,cid,staffId);
        }
        else{
            check = new PhcPhysicalCheck();
            check.setId(checkId);
            check.setCid(cid);
            check.setCreateBy(staffId);
            check.setCreateDate(new Date());
        }

        // The records are read again by id and recheck type, and only those returned are
        // considered for data rows; the finish step afterwards still marks every id in
        // unRecheckIds.
        PhcPhysicalCheckAbnormalParam query = new PhcPhysicalCheckAbnormalParam();
        query.setUnRecheckIdList(unRecheckIdList);
        //补检类型
        query.setReCheckType(reCheckType);
        //这里是重新查询一次
        List<PhcPhysicalCheckRecheckInfo> unrechecks = dao.getListByQuery(query);
        //循环添加检查者
        this.addDataByUnrecheck(unrechecks,check);

        //更新未复检表的已完成字段
        this.setIsFinishByIds(unRecheckIds,true,check.getId());

        return check;
    }

    @Transactional(readOnly = false)
    private void addDataByUnrecheck(List<PhcPhysicalCheckRecheckInfo> unrechecks,PhcPhysicalCheck check) {
        if(check == null || unrechecks == null)
            return;
        //获取已存在的员工id
        List<Long> alreadyAddStaffId = this.getAlreadyExistStaffIdsByCheckId(check.getId());

        for (PhcPhysicalCheckRecheckInfo u : unrechecks) {
            Long staffId = u.getStaffId();
            //如果该员工id已存在，则不再添加
            if(alreadyAddStaffId.contains(staffId))
                continue;

           StaffInfo staff = staffService.getStaffInfoWithStaffBasicWorkById(staffId);

            PhcPhysicalCheckData data = new PhcPhysicalCheckData();
            if(staff != null && staff.getStaffBasicInfo() != null) {
                data.setCheckId(check.getId());
                data.setStaffId(staffId);

                StaffBasicInfo basicInfo = staff.getStaffBasicInfo();
                data.setStaffName(basicInfo.getRealName());

                // Missing work, role or role-info objects are replaced by empty ones, so the
                // related fields are stored as null instead of failing; a missing organization
                // gives an empty department name.
                StaffBasicWork basicWork = staff.getStaffBasicWork() == null ? new StaffBasicWork() : staff.getStaffBasicWork();
                data.setStaffWorkNo(basicWork.getWorkNo());
                data.setStaffDeptId(basicWork.getOrgId());
                data.setStaffDeptName(basicWork.getCompanyOrganization() == null ? "" : basicWork.getCompanyOrganization().getOrganizationName());

                StaffWorkRole staffWorkRole = staff.getStaffWorkRole() == null ? new StaffWorkRole() : staff.getStaffWorkRole();
                WorkRoleInfo work = staffWorkRole.getWorkRoleInfo()==null ? new WorkRoleInfo(): staffWorkRole.getWorkRoleInfo();

                data.setStaffWorkId(work.getId());
                data.setStaffWorkName(work.getWorkName());

                // Each added row is typed as a recheck, whether the check is a recheck or a
                // replenish check.
                data.setCheckType(Byte.parseByte(CheckTypeEnum.recheck.getCode()));
                checkDataService.add(data,check.getCreateBy(),check.getCid());

                //将id添加到已存在的id列表中
                alreadyAddStaffId.add(staffId);
            }
        }
    }

    /**
     * Returns the distinct staff ids already in the check as a mutable list, since
     * addDataByUnrecheck adds to it; a null checkId or null result gives an empty list. Staff ids
     * on the data view are strings and are parsed to Long here.
     */
    private List<Long> getAlreadyExistStaffIdsByCheckId(Long checkId) {
        List<Long> alreadyAddStaffId = new ArrayList<>();
        if(checkId == null)
            return alreadyAddStaffId;
        PhcPhysicalCheckQuery query = new PhcPhysicalCheckQuery();
        query.setCheckId(checkId);
        List<PhcPhysicalCheckDataVO> datas = checkDataService.listDatas(query);
        if(datas == null)
            return alreadyAddStaffId;
        for (PhcPhysicalCheckDataVO data : datas) {
            Long staffId = Long.parseLong(data.getStaffId());
            if(alreadyAddStaffId.contains(staffId))
                continue;
            alreadyAddStaffId.add(staffId);
        }
        return alreadyAddStaffId;
    }

    /**
     * Builds an unsaved check with one recheck type entry and a business number drawn for the cid.
     * A reCheckType of 1 marks it as a replenish check; any other value, null included, marks it
     * as a recheck. Status starts at 0.
     */
    private PhcPhysicalCheck getCheckInfo(Long cid, Integer reCheckType) {
        PhcPhysicalCheck check = new PhcPhysicalCheck();

        List<PhcPhysicalCheckType> checkTypes = new ArrayList<>();
        PhcPhysicalCheckType checkType = new PhcPhysicalCheckType();
        //因为是补检，设置为补检
        checkType.setCheckType(Byte.parseByte(CheckTypeEnum.recheck.getCode()));
        checkTypes.add(checkType);
        check.setCheckTypes(checkTypes);
        check.setNo(businessNoService.getBusinessNo(cid, BusinessNoTypeEnum.HEALTHCHECK.getCode()));

        if(reCheckType != null && reCheckType.intValue() == 1){
            check.setIsReplenish(true);
        }
        else{
            check.setIsRecheck(true);
        }

        check.setStatus((byte) 0);
        return check;
    }

    public List<PhcUnrecheck> listByIds(String ids) {
        // The comma-separated id string is passed unchanged to the mapper.
        return dao.selectByIds(ids);
    }

    @Transactional(readOnly = false)
    public void setIsFinishById(Long id, Boolean isFinish,Long checkId) {
        PhcUnrecheck record = new PhcUnrecheck();
        record.setIsFinish(isFinish);
        record.setId(id);
        //更新时将复检单id也更新
        record.setRecheckId(checkId);

        dao.updateByPrimaryKeySelective(record);
    }

    @Transactional(readOnly = false)
    public void setIsFinishByIds(String unRecheckIds, Boolean isFinish,Long checkId) {
        // One update is issued per parsed id, so a list of n ids costs n statements.
        List<Long> ids = StringUtils.parseToLongList(unRecheckIds,",");
        for (Long id : ids) {
            this.setIsFinishById(id,isFinish,checkId);
        }
    }

    @Transactional(readOnly = false)
    public void setIsFinishByInfo(PhcUnrecheck recheck, Long updateBy) {
        if(recheck == null)
            return;

        boolean flag = false;

        //先删除相关复检数据
        checkDataService.deleteById(recheck.getDataId());


        Example example = new Example(PhcUnrecheck.class);
        Example.Criteria criteria = example.createCriteria();
        if(recheck.getStaffId() != null) {
            criteria.andEqualTo("staffId", recheck.getStaffId());
            flag = true;
        }
        if(recheck.getRecheckId() != null) {
            criteria.andEqualTo("recheckId", recheck.getRecheckId());
            flag = true;
        }

        // With neither condition set the data row is still deleted but no record is reopened,
        // which keeps the update from running with no conditions.
        if(!flag)
            return;

        PhcUnrecheck data = new PhcUnrecheck();
        data.setIsFinish(false);
        data.setUpdateBy(updateBy);
        data.setUpdateDate(new Date());

        dao.updateByExampleSelective(data,example);
    }
}
