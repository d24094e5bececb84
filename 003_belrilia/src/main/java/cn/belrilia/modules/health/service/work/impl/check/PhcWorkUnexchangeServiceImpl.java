/*
 * Keeps one open change record per cid and staff member, fed by physical-check results, and lets
 * callers finish, list and edit those records. addByResult asks the result service for deal info,
 * reuses the most recently updated unfinished record for that cid and staff (or inserts a new
 * one), then passes both to the child service. Records are closed by id, paged through with
 * data-scope rules, or edited. When an edit is saved as finished, the staff service is told of a
 * transfer.
 */
package cn.belrilia.modules.health.service.work.impl.check;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.framework.service.datascope.DataScopeHelper;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.dao.work.check.PhcWorkUnexchangeMapper;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckDataResult;
import cn.belrilia.modules.health.entity.work.check.PhcWorkUnexchange;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckResultDeal;
import cn.belrilia.modules.health.entity.work.check.vo.PhcWorkUnexchangeInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcWorkUnexchangeParam;
import cn.belrilia.modules.health.enums.staff.StaffWorkStatusEnum;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckDataResultService;
import cn.belrilia.modules.health.service.work.check.IPhcWorkUnexchangeLastCheckResultService;
import cn.belrilia.modules.health.service.work.check.IPhcWorkUnexchangeService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * [在岗员工体检信息变化]服务实现类
 */
@DubboService
@Transactional(readOnly = true)
public class PhcWorkUnexchangeServiceImpl extends BaseServiceImpl<PhcWorkUnexchangeMapper, PhcWorkUnexchange> implements IPhcWorkUnexchangeService {


    /**
     * Supplies the deal info that decides whether a check result creates or extends a change
     * record.
     */
    @Autowired
    IPhcPhysicalCheckDataResultService resultService;
    /**
     * Stores each result's detail rows against the parent change record.
     */
    @Autowired
    IPhcWorkUnexchangeLastCheckResultService childService;

    /**
     * Told about a staff transfer once a change record is saved as finished.
     */
    @Autowired
    IStaffInfoService staffInfoService;

    @Override
    @Transactional(readOnly = false)
    public void addByResult(PhcPhysicalCheckDataResult result) {
        // A null deal info means the result needs no change record, so nothing is written.
        PhcPhysicalCheckResultDeal resultDealInfo= resultService.getResultDealInfo(result);
        if(resultDealInfo==null) return ;
        // Reusing the latest unfinished record gathers successive results for one staff member
        // under a single open record until it is finished.
        PhcWorkUnexchange data= getByDealInfo(resultDealInfo);
        if(data==null){
            data=convertResult(resultDealInfo);
            // The id comes from the base class's idworker, not from the database, so it is known
            // before the insert.
            data.setId(idworker.nextId());
            dao.insert(data);
        }
        // Runs for both new and reused records, so each qualifying result adds child data.
        childService.addChild(resultDealInfo,data);
    }

    /**
     * Returns the most recently updated unfinished record for this cid and staffId. It returns
     * null when there is none; the caller then inserts a new record. If the query throws, the
     * exception is printed and rethrown.
     */
    private PhcWorkUnexchange getByDealInfo(PhcPhysicalCheckResultDeal resultDealInfo) {
        PhcWorkUnexchange result=null;
        try{
            Example example=new Example(PhcWorkUnexchange.class);
            Example.Criteria criteria=  example.createCriteria();
            criteria.andEqualTo("cid", resultDealInfo.getCid());
            criteria.andEqualTo("staffId", resultDealInfo.getStaffId());
            criteria.andEqualTo("isFinish",false);
            example.setOrderByClause("update_date desc");
            List<PhcWorkUnexchange> list= dao.selectByExample(example);
            if(list!=null&&list.size()>0){
                result=list.get(0);
            }
        }catch (Exception e){
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return result;
    }

    /**
     * Builds a new open, valid record. Creator and updater both come from the deal info's
     * updateBy, and both timestamps are now.
     */
    private PhcWorkUnexchange convertResult(PhcPhysicalCheckResultDeal resultDealInfo) {
        PhcWorkUnexchange data=new PhcWorkUnexchange();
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

    /**
     * ids is a comma-separated list; for example "3,7" calls setIsFinishById for 3 and then 7, all
     * inside this method's transaction.
     */
    @Transactional(readOnly = false)
    public void setIsFinishByIds(String ids, boolean isFinish, Long updateBy) {
        List<Long> idList = StringUtils.parseToLongList(ids,",");
        for (Long id:idList){
            setIsFinishById(id,isFinish,updateBy);
        }
    }

    @Transactional(readOnly = false)
    public void setIsFinishById(Long id, Boolean isFinish, Long updateBy) {
        // Only the id and the new flag are set on the fresh record handed to the base update with
        // the updater.
        PhcWorkUnexchange record = new PhcWorkUnexchange();
        record.setIsFinish(isFinish);
        record.setId(id);
        update(record,updateBy);
    }

    public PageInfo<PhcWorkUnexchangeInfo> getUnexchangePage(JqGridParam gparam,PhcWorkUnexchangeParam param) {
        // A missing grid parameter or cid returns an empty page without running any query.
        if(gparam==null)
        {
            return new PageInfo<>();
        }
        if(param.getCid()==null){
            return new PageInfo<>();
        }
        // PageHelper applies to the next query on this thread, so listDetails must come right
        // after it; page 2 with 20 rows selects rows 21 to 40.
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        DataScopeHelper.startDataScope("healthCheck","phc_work_unexchange");
        return new PageInfo<PhcWorkUnexchangeInfo>(listDetails(param));
    }

    @Override
    public List<PhcWorkUnexchangeInfo> listDetails(PhcWorkUnexchangeParam data   ) {
        return dao.getListByQuery(data);
    }

    public PhcWorkUnexchange getDetailById(Long id) {
        // A null id returns null without querying.
        if(id==null){
            return null;
        }
        return this.dao.getDetailById(id);
    }


    @Transactional(readOnly = false)
    public void updateChangeInfo(PhcWorkUnexchange data, Long updateBy) {
        data.setUpdateBy(updateBy);
        data.setUpdateDate(new Date());
        dao.updateChangeInfo(data);
        // A null or false isFinish stops after the write; only a true flag goes on to the transfer
        // notice.
        if(data.getIsFinish()==null || !data.getIsFinish()){
            return ;
        }
        // Passes the staff, new work id, leave and work times, the TRANSFER status, the updater
        // and the cid.
        staffInfoService.staffCurrentWorkInfoChangeInform(data.getStaffId(),data.getChangeWorkId(),data.getLeaveTime(),data.getWorkTime(),
                StaffWorkStatusEnum.TRANSFER,updateBy,data.getCid());
    }
}
