/*
 * Serves worker training records over Dubbo: paged lists and single-record detail, both enriched
 * with proof-file metadata from the file provider, plus create/update, soft delete and a bulk
 * clear by cid. The class default is a read-only transaction, and each writing method opens its
 * own read-write one. updateTrain validates hours, state and date span, then writes the main
 * record. It then reconciles the linked staff rows by staffId and, on submit, adds an operation
 * log entry. deleteByIds marks one record invalid and logs it only when its stored status was 2.
 */
package cn.belrilia.modules.health.compliance.service;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.text.CharSequenceUtil;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.compliance.dao.ComplianceWorkerTrainRecordsMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceStaffInfo;
import cn.belrilia.modules.health.compliance.entity.ComplianceWorkerTrainRecords;
import cn.belrilia.modules.health.compliance.model.ComplianceWorkerTrainRecordsParam;
import cn.belrilia.modules.health.compliance.vo.ComplianceWorkerTrainRecordsVo;
import cn.belrilia.modules.health.supervise.enums.WorkOperateLogEnum;
import cn.belrilia.modules.health.supervise.enums.WorkOperateLogStatusEnum;
import cn.belrilia.modules.health.supervise.service.operate.IWorkOperateLogService;
import cn.belrilia.snowflake.IdWorker;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.github.pagehelper.page.PageMethod;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.belrilia.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 合规-员工培训记录Service业务层处理
 */
@DubboService
@Transactional(readOnly = true)
public class ComplianceWorkerTrainRecordsServiceImpl extends BaseServiceImpl<ComplianceWorkerTrainRecordsMapper, ComplianceWorkerTrainRecords> implements IComplianceWorkerTrainRecordsService {

    @DubboReference
    private ISysFileProvideService sysFileProvideService;
    @Autowired
    private IComplianceStaffInfoService complianceStaffInfoService;
    @Autowired
    private IWorkOperateLogService operateLogService;

    @Autowired
    protected IdWorker idworker;

    /**
     * 86,400,000 ms, used by updateTrain to turn the training date span into whole days.
     */
    private static long dayMilliseconds = 24*60*60*1000;

    public PageInfo<ComplianceWorkerTrainRecordsVo> pageList(ComplianceWorkerTrainRecordsParam search, JqGridParam page) {
        // startPage binds paging to the next mapper call on this thread, so dao.pageList must
        // follow directly. With PageHelper the mapper returns this same Page instance, so file
        // models set on its elements by postSetTrainProofFile appear in the PageInfo.
        Page<ComplianceWorkerTrainRecordsVo> trainPage = PageMethod.startPage(page.getPage(), page.getRows());
        List<ComplianceWorkerTrainRecordsVo> trainList = dao.pageList(search);
        postSetTrainProofFile(trainList);
        return new PageInfo<>(trainPage);
    }

    @Override
    public List<ComplianceWorkerTrainRecordsVo> getTrainStaffListBatch(List<Long> cidList) {
        if(CollUtil.isEmpty(cidList)){
            return Collections.emptyList();
        }
        // Reads by offset in chunks of 500000 rows until a chunk comes back empty, so even a short
        // last chunk costs one more query; every row is held in memory.
        int pageSize = 500000;
        int offset = 0;
        List<ComplianceWorkerTrainRecordsVo> result = new ArrayList<>();
        while(true){
            List<ComplianceWorkerTrainRecordsVo> pageResult = dao.getTrainStaffListBatch(cidList, offset, pageSize);
            if(pageResult.isEmpty()){
                return result;
            }
            result.addAll(pageResult);
            offset+=pageSize;
        }
    }

    public ComplianceWorkerTrainRecordsVo getTrainInfo(Long id) {

        // Combines the record with its staff rows, looked up by the same id. When fileId holds
        // text, it also adds the file model fetched by that id parsed as a Long.
        ComplianceWorkerTrainRecordsVo recordsVo = dao.getTrainInfo(id);

        List<ComplianceStaffInfo> staffInfoList = complianceStaffInfoService.getStaffInfoList(id);

        recordsVo.setStaffInfoList(staffInfoList);
        if(StringUtils.isNotBlank(recordsVo.getFileId())) {
            SysFileModel file =  sysFileProvideService.getFileById(Long.valueOf(recordsVo.getFileId()));
            recordsVo.setSysFileModel(file);
        }
        return recordsVo;
    }

    public PageInfo<ComplianceWorkerTrainRecordsVo> getListByStaffId(Long staffId, JqGridParam page) {
        // A null staffId returns an empty PageInfo without querying; otherwise startPage pages the
        // getListByStaffId query that follows.
        if (staffId == null) {
            return new PageInfo<>();
        }
        PageHelper.startPage(page.getPage(), page.getRows());
        List<ComplianceWorkerTrainRecordsVo> trainRecords = dao.getListByStaffId(staffId);

        return new PageInfo<>(trainRecords);
    }

    private void postSetTrainProofFile(List<ComplianceWorkerTrainRecordsVo> trainList){
        // Parses the non-blank fileIds to Longs and fetches them in one provider call. It maps the
        // results by id, keeping the later entry for a duplicate id. Records whose id has no match
        // keep their file model unset.
        if(CollUtil.isNotEmpty(trainList)){
            //处理证明文件
            List<Long> fileIdList = trainList.stream().map(ComplianceWorkerTrainRecordsVo::getFileId).filter(CharSequenceUtil::isNotBlank)
                    .map(Convert::toLong).collect(Collectors.toList());
            if(CollUtil.isNotEmpty(fileIdList)){
                List<SysFileModel> fileList = sysFileProvideService.getListByIds(fileIdList);
                Map<Long, SysFileModel> fileMap = fileList.stream().collect(Collectors.toMap(SysFileModel::getId, Function.identity(), (v1,v2) -> v2));
                trainList.forEach(train -> {
                    Long fileId = Convert.toLong(train.getFileId());
                   if(fileMap.containsKey(fileId)){
                       train.setSysFileModel(fileMap.get(fileId));
                   }
                });
            }
        }
    }

    /**
     * 新增或修改培训记录，同步人员信息
     */
    @Transactional
    public Long updateTrain(ComplianceWorkerTrainRecordsParam param, Integer changeState, Long loginStaffId, String loginStaffName) {
        // A null changeState is only checked after the hours checks, so hours errors are reported
        // first.
        if(param.getTrainHour() == null){
            throw new ServiceException("培训课时不可为空！");
        }
        BigDecimal trainHour = param.getTrainHour();
        BigDecimal max = Convert.toBigDecimal(99999999.99);
        // Only values strictly above the maximum fail; exactly 99999999.99 passes.
        if(trainHour.compareTo(max) > 0){
            throw new ServiceException("培训课时超过最大值["+max+"]！");
        }
        if(changeState == null){
            throw new RuntimeException("提交方式错误，请联系工作人员");
        }

        // changeState 0 saves a draft without dates; any other value needs both dates.
        if(changeState != 0){
            if(param.getTrainBeginTime() == null || param.getTrainEndTime() == null){
                throw new RuntimeException("培训开始和结束时间不能为空。");
            }
            long milliTime = param.getTrainEndTime().getTime() - param.getTrainBeginTime().getTime();
            // Integer division truncates. For example, a 30.5-day span gives 30 and passes, while
            // 31 days gives 31 and is refused.
            if(milliTime / dayMilliseconds > 30){//培训时间范围不能超过30天
                throw new RuntimeException("培训时间范围最多不超过30天");
            }
        }
        ComplianceWorkerTrainRecords records = new ComplianceWorkerTrainRecords();
        // Copies the id as well, so a non-null id in param selects the update branch below.
        BeanUtils.copyProperties(param, records);

        if (CollectionUtils.isNotEmpty(param.getStaffInfoList())) {
            // trainNumber is only set here when staff are given.
            records.setTrainNumber(param.getStaffInfoList().size());
        }

        List<ComplianceStaffInfo> newStaffInfoList = param.getStaffInfoList();

        // For an update the id is already known and the staff rows take it now. For an insert it
        // is null and this call does nothing, so the call is repeated after the id is generated.
        setTrainId(newStaffInfoList, records.getId());
        // Stays null for inserts; it holds the stored status only on the update path.
        Integer dbState = null;
        // 0保存，1提交，2提交并审核
        if(changeState == 0){
            // Any non-zero changeState stores status 2, not just 1 and 2.
            records.setStatus(1);// 保存为草稿-待提交
        }else{
            records.setStatus(2);// 提交并审核
        }
        records.setUpdateDate(new Date());
        records.setUpdateBy(loginStaffId);
        if (records.getId() == null) {//添加
            // Snowflake id; the staff rows must receive it before addStaffInfoList, which the
            // following setTrainId ensures.
            records.setId(idworker.nextId());
            records.setCreateBy(loginStaffId);
            records.setCreateDate(new Date());
            dao.insertSelective(records);

            // 处理关联表信息
            setTrainId(newStaffInfoList, records.getId());
            complianceStaffInfoService.addStaffInfoList(newStaffInfoList, loginStaffId);

        } else {//修改
            Example example = new Example(ComplianceWorkerTrainRecords.class);
            // Requiring isValid true means a soft-deleted record is reported as a wrong id. The
            // same example also limits the update below to that row.
            example.createCriteria().andEqualTo("id", records.getId()).andEqualTo("isValid", true);

            // 已提交的记录不能再保存为待提交
            ComplianceWorkerTrainRecords dbRecord = dao.selectOneByExample(example);
            if (dbRecord == null) {
                throw new RuntimeException("培训记录的id错误。");
            }

            dbState = dbRecord.getStatus();
            // Once a record is stored as submitted (2), a draft save is refused, though a further
            // submit is allowed.
            if( dbState == 2 && changeState == 0){
               throw new RuntimeException("已经提交的记录不能保存，只能修改") ;
            }


            // The selective update writes only the non-null fields of records, so null params
            // leave their columns unchanged.
            dao.updateByExampleSelective(records, example);

            // 处理关联表信息
            List<ComplianceStaffInfo> oldStaffInfoList = complianceStaffInfoService.getStaffInfoList(records.getId());
            List<ComplianceStaffInfo> addList = new ArrayList<>();
            List<Long> deleteIdList = new ArrayList<>();
            // Diffs by staffId. For example, old {A,B} and new {B,C} add C and delete A's row id,
            // while B's old row is kept and the new B entry ignored. An empty new list deletes
            // every old row, and an empty old list adds every new one.
            if(CollectionUtils.isNotEmpty(newStaffInfoList) && CollectionUtils.isNotEmpty(oldStaffInfoList)){
                addList.addAll(newStaffInfoList);
                List<Long> oldStaffIds = oldStaffInfoList.stream().map(ComplianceStaffInfo::getStaffId).collect(Collectors.toList());
                List<Long> newStaffIds = newStaffInfoList.stream().map(ComplianceStaffInfo::getStaffId).collect(Collectors.toList());
                addList = addList.stream().filter(e -> !oldStaffIds.contains(e.getStaffId())).collect(Collectors.toList());
                List<Long> deleteStaffIds = oldStaffIds.stream().filter(e -> !newStaffIds.contains(e)).collect(Collectors.toList());
                if(deleteStaffIds.size() > 0){
                    deleteIdList = oldStaffInfoList.stream().filter(e -> deleteStaffIds.contains(e.getStaffId())).map(e -> e.getId()).collect(Collectors.toList());
                }
            } else if(CollectionUtils.isEmpty(newStaffInfoList)){
                deleteIdList = oldStaffInfoList.stream().map(ComplianceStaffInfo::getId).collect(Collectors.toList());
            } else if(CollectionUtils.isEmpty(oldStaffInfoList)){
                addList.addAll(newStaffInfoList);
            }

            // Both calls run even when their list is empty.
            complianceStaffInfoService.addStaffInfoList(addList, loginStaffId);
            complianceStaffInfoService.deleteStaffInfoList(deleteIdList, loginStaffId);
        }

        // 如果原本是已提交数据，修改后无论是否提交直接改为提交并审核
        if(changeState != 0 && Objects.equals(dbState, 2)){
           // A resubmitted record that was already submitted is logged as 2 whatever value was
           // passed.
           changeState = 2;
        }
        if (changeState == 1 || changeState == 2) { // 提交、提交并审核，都要生成明细记录
            // 提交时记录提交明细
            WorkOperateLogStatusEnum status = changeState == 1 ? WorkOperateLogStatusEnum.report : WorkOperateLogStatusEnum.back;
            operateLogService.addOperateLog(records.getCid(), WorkOperateLogEnum.workerTrain.getTypeVal(),records.getTrainName(),loginStaffId,loginStaffName,status, records.getId().toString());
        }
        return records.getId();
    }

    private void setTrainId(List<ComplianceStaffInfo> staffInfoList, Long trainId) {
        // Does nothing for an empty list or a null trainId.
        if (CollectionUtils.isNotEmpty(staffInfoList) && trainId != null) {
            staffInfoList.forEach(e -> e.setStaffTrainId(trainId));
        }
    }

    @Transactional
    public String deleteByIds(String ids, Long loginStaffId, String loginStaffName) {
        if (StringUtils.isBlank(ids)) {
            throw new RuntimeException("删除参数ids不能为空");
        }
        // 拆分字符串，删除主表信息
        List<Long> idList = Arrays.stream(ids.split(",")).map(Long::valueOf).collect(Collectors.toList());
        // Exactly one id is accepted; two or more are refused.
        if (CollectionUtils.isNotEmpty(idList) && idList.size() > 1) {
            throw new RuntimeException("删除参数ids大于1");
        }

        Long id = idList.get(0);

        // Read before the update so its status, cid and name are still available for the log.
        ComplianceWorkerTrainRecords trainRecords = getById(id);


        Example example = new Example(ComplianceWorkerTrainRecords.class);
        Example.Criteria criteria = example.createCriteria();
        ComplianceWorkerTrainRecords records = new ComplianceWorkerTrainRecords();
        criteria.andEqualTo("id",id);
        // Soft delete: only isValid is non-null, so the selective update changes just that column
        // of the row matched by id.
        records.setIsValid(false);

        dao.updateByExampleSelective(records, example);

        // 详情记录合规删除记录
        if(trainRecords.getStatus() == 2){
            // Only a record whose status is 2 is logged, with status pass; drafts are removed
            // silently.
            operateLogService.addOperateLog(trainRecords.getCid(), WorkOperateLogEnum.workerTrain.getTypeVal(),trainRecords.getTrainName(), loginStaffId,loginStaffName,WorkOperateLogStatusEnum.pass,trainRecords.getId().toString());
        }

        // Returns the input string unchanged.
        return ids;
    }

    @Transactional
    public void clearComplianceStaffTrainByCid(Long cid) {
        // A null cid is ignored.
        if(cid == null) {
            return;
        }
        dao.clearComplianceStaffTrainByCid(cid);
    }
}
