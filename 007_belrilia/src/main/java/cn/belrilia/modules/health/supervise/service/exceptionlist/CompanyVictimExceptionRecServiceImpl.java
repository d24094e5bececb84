/*
 * Detects companies whose casualty figures look inconsistent and keeps one current exception
 * record per company. calculateVictimException compares system pickup counts from the supervise
 * provider with staff work numbers summed from the staff service. calculateVictimExceptionV2
 * compares mapper-selected companies against worker counts from the risk-exposure service. Both
 * use the current valid records from getCurrVictimRecList as a baseline, build a list of rows to
 * write, and save them through the Spring bean's saveVictimException. That gives the save its own
 * REQUIRES_NEW write transaction instead of the caller's read-only one. The list, count and page
 * methods read the exception list through the mapper, and paging uses PageHelper.
 */
package cn.belrilia.modules.health.supervise.service.exceptionlist;

import cn.hutool.core.collection.ListUtil;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.SpringContextHolder;
import cn.belrilia.modules.datacentre.model.supervise.CompanyGradeModelV3;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideService;
import cn.belrilia.modules.health.compliance.service.IComplianceCompanyInfoService;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.supervise.dao.exceptionlist.CompanyVictimExceptionRecMapper;
import cn.belrilia.modules.health.supervise.entity.exceptionlist.CompanyVictimExceptionRec;
import cn.belrilia.modules.health.supervise.model.exceptionlist.CompanyExceptionCountModel;
import cn.belrilia.modules.health.supervise.model.exceptionlist.CompanyExceptionListModel;
import cn.belrilia.modules.health.supervise.model.exceptionlist.CompanyExceptionListParam;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluate;
import cn.belrilia.services.hfi.api.service.riskev.IRiskExposeEvaluateService;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
public class CompanyVictimExceptionRecServiceImpl
        extends BaseServiceImpl<CompanyVictimExceptionRecMapper, CompanyVictimExceptionRec>
        implements ICompanyVictimExceptionRecService {
    @DubboReference
    private IStaffInfoService staffInfoService;
    @Autowired
    private IComplianceCompanyInfoService complianceCompanyInfoService;
    /**
     * Remote provider, pinned to version 1.0.0, that supplies the system-computed pickup count per
     * company.
     */
    @DubboReference(version = "1.0.0")
    private ICompanyProvideService superviseService;
    @Autowired
    private IRiskExposeEvaluateService exposeEvaluateService;

    /**
     * A row with isCurr and isValid both 1 is a company's current state. Both calculations compare
     * against these rows.
     */
    public List<CompanyVictimExceptionRec> getCurrVictimRecList() {
        Example e =new Example(CompanyVictimExceptionRec.class);
        e.createCriteria()
                .andEqualTo("isCurr",1)
                .andEqualTo("isValid",1);
        return this.getListByExample(e);
    }

    public List<CompanyVictimExceptionRec> listVictimRecByCid(Long cid){
        Example e =new Example(CompanyVictimExceptionRec.class);
        e.createCriteria()
                .andEqualTo("cid",cid)
                .andEqualTo("isValid",1);
        return this.getListByExample(e);
    }

    @Override
    @Transactional(readOnly = false,propagation = Propagation.REQUIRES_NEW)
    public void saveVictimException(List<CompanyVictimExceptionRec> list) {
        // New rows get dates, a generated id and the valid flag before insert. Rows carrying an
        // id, such as retired old records, get a selective update.
        super.batchUpdateOrInsert(list, CompanyVictimExceptionRecMapper.class, (item, m) -> {
            if (null == item.getId()) {
                item.setCreateDate(new Date());
                item.setUpdateDate(new Date());
                item.setId(IdWorker.getId());
                item.setIsValid(true);
                return m.insert(item);
            } else {
                item.setUpdateDate(new Date());
                return m.updateByPrimaryKeySelective(item);
            }
        });
    }

    @Transactional(readOnly = true)
    public void calculateVictimException(List<Long> cids) {
        // Without explicit cids, the candidates come from the compliance service; if it returns
        // none, nothing is computed or saved.
        if(CollectionUtils.isEmpty(cids)){
            Set<Long> cidsByVictimnullorgt3 = complianceCompanyInfoService.getCidsByVictimnullorgt3();
            if(CollectionUtils.isEmpty(cidsByVictimnullorgt3)){
                return;
            }
            cids = new ArrayList<>(cidsByVictimnullorgt3);
        }
        //获取系统算得伤亡数
        List<CompanyGradeModelV3> companyGradeModelV3s =superviseService.listComapnyGradeInfoV3(cids);
        Map<Long,Integer> pickUpCountMap =new HashMap<>();
        if(CollectionUtils.isNotEmpty(companyGradeModelV3s)){
            // A three-argument collect with HashMap::put accepts null pickup counts and duplicate
            // cids, with the last one winning; Collectors.toMap would reject nulls.
            pickUpCountMap = companyGradeModelV3s.stream().collect(
                    HashMap::new,
                    (map, item) -> map.put(item.getCid(),item.getPickupCount()),
                    HashMap::putAll);
        }
        //获取各公司约定伤亡数据
        Map<Long,Integer> staffWorkNumDataMap =new HashMap<>();
        // Staff are fetched 1000 cids at a time. Each company's value is the sum of local plus out
        // work numbers over all its staff rows, e.g. rows (2,1) and (0,1) give 4.
        ListUtil.partition(cids,1000).forEach((cisListPart)->{
            List<StaffInfo> staffInfos = staffInfoService.collectStaffInfoWorkNum(cisListPart,null,1);
            if(CollectionUtils.isNotEmpty(staffInfos)){
                Map<Long, Integer> partDataMap = staffInfos.stream()
                        .collect(Collectors.groupingBy(
                                StaffInfo::getCid,
                                Collectors.collectingAndThen(
                                        Collectors.toList(),
                                        l -> {
                                            int totalLocalWorkNum = l.stream().mapToInt(StaffInfo::getLocalWorkNum).sum();
                                            int totalOutWorkNum = l.stream().mapToInt(StaffInfo::getOutWorkNum).sum();
                                            return totalLocalWorkNum + totalOutWorkNum;
                                        }
                                )
                        ));
                staffWorkNumDataMap.putAll(partDataMap);
            }
        });
        //获取所有公司以往的记录
        List<CompanyVictimExceptionRec> currVictimRecList = getCurrVictimRecList();
        Map<Long, CompanyVictimExceptionRec> recMap = new HashMap<>();
        if(CollectionUtils.isNotEmpty(currVictimRecList)){
            // If a company has several current records, the first one listed is kept as its
            // baseline.
            recMap =currVictimRecList.stream().collect(Collectors.toMap(CompanyVictimExceptionRec::getCid, Function.identity(),(v1,v2)->v1));
        }
        //本次需要保存的计算记录
        List<CompanyVictimExceptionRec> result = new ArrayList<>();
        for(Long cid:cids){
            //本次计算方式
            Integer victims = pickUpCountMap.get(cid);
            // A company with no staff data counts as 0 workers, which falls under the exception
            // threshold below.
            Integer workNum =staffWorkNumDataMap.get(cid)==null?0:staffWorkNumDataMap.get(cid);
            //从map中找寻以往记录
            CompanyVictimExceptionRec dbRec =recMap.get(cid);
            //---------获取本次记录
            CompanyVictimExceptionRec rec = new CompanyVictimExceptionRec();
            rec.setEvaluateTime(new Date());
            rec.setPromiseVictim(workNum);
            rec.setSysVictim(victims);
            rec.setCid(cid);
            rec.setIsCurr(1);
            Integer currException =0;
            // Exceptional when the system count is missing or above 2 and the work number is below
            // 3. For example, victims 3 and workNum 1 give 1; victims 2 gives 0.
            if((victims==null||victims>2)&&(workNum<3||workNum==null)){
                //异常
                currException=1;
            }
            //---------------------------------------------------------------
            //如果有以往记录,查看一下,本次记录的状态与以往记录是否一致,
            if(dbRec!=null){
                //1,如果以往是异常,这次没有异常了,就把以往记录设置成不是当前状态,本次记录不记录
                //2,以往记录没有异常,这次有异常,先把旧的置为非当前状态,再记录新的,并设置异常状态为真
                Integer dbRecException = dbRec.getException();
                // Only a change of status produces writes. If the status matches the stored one,
                // nothing is saved and the old record stays current.
                if(!Objects.equals(dbRecException,currException)){
                    //说明状态不一致
                    if(Objects.equals(currException,0)){
                        //本次是正常的,设置旧记录状态为非当前,
                        dbRec.setIsCurr(0);
                        // Returning to normal only retires the old record; no new normal record is
                        // stored.
                        result.add(dbRec);
                    }else {
                        //设置异常状态为真
                        rec.setException(1);
                        // A new exception is saved as a fresh current row, and the old row, which
                        // has an id, is updated to non-current.
                        result.add(rec);
                        // 以往记录为非当前
                        dbRec.setIsCurr(0);
                        result.add(dbRec);
                    }
                }

            }else {
            //没有记录,就是新数据,需要记录进去
                if(Objects.equals(currException,1)){
                //当前异常才需要记录,正常的不需要保存
                    rec.setException(currException);
                    // A company with no prior record is saved only when it is exceptional.
                    result.add(rec);
                }
            }
        }
        // The save goes through the bean so its REQUIRES_NEW transaction can write despite this
        // method's read-only transaction.
        if(CollectionUtils.isNotEmpty(result)){
            //保存,当前需要保存成功才算成功
            SpringContextHolder.getBean(ICompanyVictimExceptionRecService.class)
                    .saveVictimException(result);
        }
    }

    /**
     * 计算伤亡异常v2版本
     */
    @Override
    @Transactional(readOnly = true)
    public void calculateVictimExceptionV2(List<Long> cids) {
        // The mapper decides which companies qualify; an empty result ends the run without
        // touching stored records.
        List<CompanyGradeModelV3> companyGradeModelV3s = dao.listVictIdentifyLt3(cids);
        //企业list
        if(CollectionUtils.isEmpty(companyGradeModelV3s)){
            return;
        }
        List<Long> cidList = companyGradeModelV3s.stream().map(CompanyGradeModelV3::getCid).collect(Collectors.toList());
        //根据企业id获取关联的危害因素，计算当前的标识人员数量
        List<RiskExposeEvaluate> allRiskEvaluete =new ArrayList<>();
        // Exposed-worker counts are fetched in batches of 1000 cids and merged into one list.
        ListUtil.partition(cidList,1000).forEach((cisListPart)->{
            List<RiskExposeEvaluate> touchHarmPeopleNumber = exposeEvaluateService.getTouchHarmPeopleNumber(cisListPart);
            allRiskEvaluete.addAll(touchHarmPeopleNumber);
        });
        // Without any risk data, the method returns before comparing, so existing records stay as
        // they are.
        if(CollectionUtils.isEmpty(allRiskEvaluete)){
            return;
        }
        //cid：标识人员数
        Map<Long,Integer> cidHarmNumMap =  allRiskEvaluete.stream().collect(Collectors.toMap(RiskExposeEvaluate::getCid, RiskExposeEvaluate::getWorkNum));
        //查询历史伤亡等级记录
        List<CompanyVictimExceptionRec> currVictimRecList = getCurrVictimRecList();
        Map<Long, CompanyVictimExceptionRec> recMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(currVictimRecList)) {
            recMap = currVictimRecList.stream().collect(Collectors.toMap(CompanyVictimExceptionRec::getCid, Function.identity(), (v1, v2) -> v1));
        }
        List<CompanyVictimExceptionRec> result = new ArrayList<>();
        for (Long cid : cidList) {
            //从map中找寻以往记录
            CompanyVictimExceptionRec dbRec = recMap.get(cid);
            // Null when the risk service returned no row for this company, which then counts as
            // not exceptional.
            Integer harmNum =cidHarmNumMap.get(cid);
            //---------获取本次记录
            CompanyVictimExceptionRec rec = new CompanyVictimExceptionRec();
            rec.setEvaluateTime(new Date());
            rec.setPromiseVictim(harmNum);
            // In this version, the system victim value is always set to 1 rather than computed.
            rec.setSysVictim(1);
            rec.setCid(cid);
            rec.setIsCurr(1);
            Integer currException = 0;
            // Exceptional only when the worker count exceeds 2, e.g. 3 gives 1, while 2 or null
            // gives 0.
            if (harmNum!=null &&harmNum>2) {
                //异常
                currException = 1;
            }
            //---------------------------------------------------------------
            if (dbRec != null) {
                // Unlike the first version, an existing record is overwritten in place by reusing
                // its id, on every run, whether or not the status changed. The selective update
                // leaves a null promiseVictim unchanged in the stored row.
                rec.setException(currException);
                rec.setId(dbRec.getId());
                result.add(rec);
            } else {
                //没有记录,就是新数据,需要记录进去
                if (Objects.equals(currException, 1)) {
                    //当前异常才需要记录,正常的不需要保存
                    rec.setException(currException);
                    result.add(rec);
                }
            }
        }
        if (CollectionUtils.isNotEmpty(result)) {
            //保存,当前需要保存成功才算成功
            SpringContextHolder.getBean(ICompanyVictimExceptionRecService.class)
                    .saveVictimException(result);
        }
    }


    public List<CompanyExceptionListModel> listExceptionListModel(CompanyExceptionListParam param) {
        //业务逻辑在dao中
       return dao.listExceptionListModel(param);
    }

    public CompanyExceptionCountModel countExceptionListModel(CompanyExceptionListParam param){
        return dao.countExceptionListModel(param);
    }

    /**
     * startPage applies to the next query, which is the one in listExceptionListModel. No other
     * query may run in between, or it would consume the paging.
     */
    public PageInfo<CompanyExceptionListModel> pageExceptionListModel(JqGridParam page, CompanyExceptionListParam param) {
        PageHelper.startPage(page.getPage(), page.getRows());
        return new PageInfo<>(this.listExceptionListModel(param));
    }

    /**
     * Returns the first matching model for the cid, or null when there is none.
     */
    public CompanyExceptionListModel getExceptionModel(Long cid) {
        CompanyExceptionListParam param =new CompanyExceptionListParam();
        param.setCid(cid);
        List<CompanyExceptionListModel> companyExceptionListModels = this.listExceptionListModel(param);
        if(CollectionUtils.isNotEmpty(companyExceptionListModels)){
            return companyExceptionListModels.get(0);
        }
        return null;
    }
}
