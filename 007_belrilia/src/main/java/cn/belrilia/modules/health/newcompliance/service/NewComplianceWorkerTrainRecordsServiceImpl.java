/*
 * Serves worker training records. It provides paged lists with their attachment files filled in, a
 * batch fetch by company ids, a detail view with its staff list and file, and updateTrain, which
 * checks a save or submit, inserts or updates the record, syncs its staff rows and writes an
 * operate log. It also provides a single-record soft delete and clearing by company id. The class
 * runs read-only transactions by default, and each writing method opts back into a writable
 * transaction with its own @Transactional.
 */
package cn.belrilia.modules.health.newcompliance.service;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.text.CharSequenceUtil;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceWorkerTrainRecordsMapper;
import cn.belrilia.modules.health.newcompliance.entity.ComplianceWorkerTrainRecords;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceStaffInfo;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceWorkerTrainRecordsParam;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceWorkerTrainRecordsVo;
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

@DubboService
@Transactional(readOnly = true)
public class NewComplianceWorkerTrainRecordsServiceImpl extends BaseServiceImpl<NewComplianceWorkerTrainRecordsMapper,ComplianceWorkerTrainRecords> implements INewComplianceWorkerTrainRecordsService {

    @DubboReference
    private ISysFileProvideService sysFileProvideService;
    @Autowired
    private INewComplianceStaffInfoService complianceStaffInfoService;
    @Autowired
    private IWorkOperateLogService operateLogService;
    @Autowired
    protected IdWorker idworker;

    /**
     * The number of milliseconds in a day, used to turn a training span into whole days.
     */
    private static long dayMilliseconds = 24*60*60*1000L;

    public PageInfo<NewComplianceWorkerTrainRecordsVo> pageList(NewComplianceWorkerTrainRecordsParam search, JqGridParam page) {
        // PageHelper fills trainPage with the rows of the next query. The PageInfo is built from
        // trainPage, so the files attached to the elements of trainList show up in the result.
        Page<NewComplianceWorkerTrainRecordsVo> trainPage = PageMethod.startPage(page.getPage(), page.getRows());
        List<NewComplianceWorkerTrainRecordsVo> trainList = dao.pageList(search);
        postSetTrainProofFile(trainList);
        return new PageInfo<>(trainPage);
    }

    @Override
    public List<NewComplianceWorkerTrainRecordsVo> getTrainStaffListBatch(List<Long> cidList) {
        if (CollUtil.isEmpty(cidList)){
            return Collections.emptyList();
        }
        // Reads in slices of 500,000 rows until a slice comes back empty. For example, 700,000
        // rows take three queries returning 500k, 200k and 0 rows.
        int pageSize = 50_0000;
        int offset = 0;
        List<NewComplianceWorkerTrainRecordsVo> result = new ArrayList<>();
        while (true){
            List<NewComplianceWorkerTrainRecordsVo> pageResult = dao.getTrainStaffListBatch(cidList, offset, pageSize);
            if (pageResult.isEmpty()) {
                break;
            }
            result.addAll(pageResult);
            offset += pageSize;
        }
        return result;
    }

    public NewComplianceWorkerTrainRecordsVo getTrainInfo(Long id) {
        NewComplianceWorkerTrainRecordsVo recordsVo = dao.getTrainInfo(id);
        List<NewComplianceStaffInfo> staffInfoList = complianceStaffInfoService.getStaffInfoList(id);
        recordsVo.setStaffInfoList(staffInfoList);
        if (StringUtils.isNotBlank(recordsVo.getFileId())){
            // The file id is held as a string and parsed with Long.valueOf, so it must be numeric.
            SysFileModel file = sysFileProvideService.getFileById(Long.valueOf(recordsVo.getFileId()));
            recordsVo.setSysFileModel(file);
        }
        return recordsVo;
    }

    public PageInfo<NewComplianceWorkerTrainRecordsVo> getListByStaffId(Long staffId, JqGridParam page) {
        if (staffId == null){
            // A null staff id returns an empty page without running a query.
            return new PageInfo<>();
        }
        PageHelper.startPage(page.getPage(), page.getRows());
        return new PageInfo<>(dao.getListByStaffId(staffId));
    }

    /**
     * 批量获取附件并赋值
     * @param trainList 数据
     */
    private void postSetTrainProofFile(List<NewComplianceWorkerTrainRecordsVo> trainList){
        if (CollUtil.isNotEmpty(trainList)){

            // Blank file ids are dropped and the rest are converted to Long. This lets all files
            // be fetched with a single remote call.
            List<Long> fileIdList = trainList.stream().map(NewComplianceWorkerTrainRecordsVo::getFileId)
                    .filter(CharSequenceUtil::isNotBlank)
                    .map(Convert::toLong).collect(Collectors.toList());
            if (CollUtil.isNotEmpty(fileIdList)){
                List<SysFileModel> fileList = sysFileProvideService.getListByIds(fileIdList);
                // If two files share an id, the later one wins.
                Map<Long, SysFileModel> fileMap = fileList.stream().collect(Collectors.toMap(SysFileModel::getId, Function.identity(), (v1, v2) -> v2));
                trainList.forEach(train -> {
                    Long fileId = Convert.toLong(train.getFileId());
                    // Records with no matching file keep their file model unset.
                    if (fileMap.containsKey(fileId)){
                        train.setSysFileModel(fileMap.get(fileId));
                    }
                });
            }
        }
    }

    @Transactional
    public Long updateTrain(NewComplianceWorkerTrainRecordsParam param, Integer changeState, Long loginStaffId,String loginStaffName) {
        //课时校验
        if (param.getTrainHour() == null) {
            throw new ServiceException("培训课时不可为空！");
        }
        BigDecimal trainHour = param.getTrainHour();
        // Upper bound for training hours, 99999999.99.
        BigDecimal max = Convert.toBigDecimal(99999999.99);
        if (trainHour.compareTo(max) > 0) {
            throw new ServiceException("培训课时超过最大值[" + max + "]！");
        }

        // changeState 0 means save, which gives status 1. Any other value means submit, which
        // gives status 2.
        if (changeState == null) {
            throw new RuntimeException("提交方式错误，请联系工作人员");
        }
        //提交时培训时间范围不能超过30天
        if (changeState != 0) {
            if (param.getTrainBeginTime() == null || param.getTrainEndTime() == null) {
                throw new RuntimeException("培训开始和结束时间不能为空。");
            }
            long milliTime = param.getTrainEndTime().getTime() - param.getTrainBeginTime().getTime();
            // Integer division counts only whole days. A span of 30 days and 23 hours gives 30 and
            // passes, while 31 full days fails.
            if (milliTime / dayMilliseconds > 30) {
                throw new RuntimeException("培训时间范围最多不超过30天");
            }
        }
        ComplianceWorkerTrainRecords records = new ComplianceWorkerTrainRecords();
        // The id is copied from the param, and whether it is null decides between insert and
        // update.
        BeanUtils.copyProperties(param,records);
        if (CollectionUtils.isNotEmpty(param.getStaffInfoList())){
            // trainNumber is set only when a staff list is given. Otherwise the value copied from
            // the param stays.
            records.setTrainNumber(param.getStaffInfoList().size());
        }
        List<NewComplianceStaffInfo> newStaffInfoList = param.getStaffInfoList();
        // For a new record the id is still null here, so nothing is set. The call after the insert
        // assigns the new id.
        setTrainId(newStaffInfoList,records.getId());
        Integer dbState = null;

        //保存  提交   提交并添加
        if (changeState == 0) {
            records.setStatus(1);
        } else {
            records.setStatus(2);
        }
        records.setUpdateDate(new Date());
        records.setUpdateBy(loginStaffId);

        if (records.getId() == null) {
            //执行插入操作
            records.setId(idworker.nextId());
            records.setCreateBy(loginStaffId);
            records.setCreateDate(new Date());
            dao.insertSelective(records);
            setTrainId(newStaffInfoList, records.getId());
            complianceStaffInfoService.addStaffInfoList(newStaffInfoList,loginStaffId);
        } else {
            //执行数据更新操作
            Example example = new Example(ComplianceWorkerTrainRecords.class);
            // Only valid records match, so a soft-deleted id is rejected.
            example.createCriteria().andEqualTo("id",records.getId()).andEqualTo("isValid",true);
            ComplianceWorkerTrainRecords dbRecord = dao.selectOneByExample(example);
            if (dbRecord == null) {
                throw new RuntimeException("培训记录的id错误。");
            }
            dbState = dbRecord.getStatus();
            // A submitted record (status 2) cannot go back to draft through a save.
            if (dbState == 2 && changeState == 0) {
                throw new RuntimeException("已经提交的记录不能保存，只能修改");
            }
            // The selective update writes only non-null fields, to the valid row with this id.
            dao.updateByExampleSelective(records, example);
            //编辑包含人员信息记录
            List<NewComplianceStaffInfo> oldStaffInfoList = complianceStaffInfoService.getStaffInfoList(records.getId());
            List<NewComplianceStaffInfo> addList = new ArrayList<>();
            List<Long> deleteIdList = new ArrayList<>();
            // Staff rows are compared by staffId. For example, old {A,B} and new {B,C} add C and
            // delete A's row, while B stays as it is and its new entry is not inserted again.
            if (CollectionUtils.isNotEmpty(newStaffInfoList) && CollectionUtils.isNotEmpty(oldStaffInfoList)) {
                addList.addAll(newStaffInfoList);
                List<Long> oldStaffIds = oldStaffInfoList.stream().map(NewComplianceStaffInfo::getStaffId).collect(Collectors.toList());
                List<Long> newStaffIds = newStaffInfoList.stream().map(NewComplianceStaffInfo::getStaffId).collect(Collectors.toList());
                //获取addList  新增人员信息记录
                //筛选需要新增的list 将详细信息确定好
                addList = addList.stream().filter(e -> !oldStaffIds.contains(e.getStaffId())).collect(Collectors.toList());
                //删除人员信息记录
                List<Long> deleteStaffIds = oldStaffIds.stream().filter(e -> !newStaffIds.contains(e)).collect(Collectors.toList());
                if (deleteStaffIds.size() > 0) {
                    deleteIdList = oldStaffInfoList.stream().filter(e -> deleteStaffIds.contains(e.getStaffId())).map(NewComplianceStaffInfo::getId).collect(Collectors.toList());
                }

            } else if (CollectionUtils.isEmpty(newStaffInfoList)) {
                deleteIdList = oldStaffInfoList.stream().map(NewComplianceStaffInfo::getId).collect(Collectors.toList());
            } else if (CollectionUtils.isEmpty(oldStaffInfoList)) {
                addList.addAll(newStaffInfoList);
            }

            //新增人员信息记录
            complianceStaffInfoService.addStaffInfoList(addList,loginStaffId);

            //删除人员信息记录
            complianceStaffInfoService.deleteStaffInfoList(deleteIdList,loginStaffId);

        }
        // Submitting a record that was already submitted is logged as changeState 2, which maps to
        // the back status, while a first submit maps to report. Saves write no log.
        if (changeState != 0 && Objects.equals(dbState,2)) {
            changeState = 2;
        }
        /** 添加操作日志，如果通过提交或者打回则记录。 **/
        if (changeState == 1 || changeState == 2) {
            WorkOperateLogStatusEnum status = changeState == 1 ? WorkOperateLogStatusEnum.report : WorkOperateLogStatusEnum.back;
            operateLogService.addOperateLog(records.getCid(), WorkOperateLogEnum.workerTrain.getTypeVal(), records.getTrainName(), loginStaffId,loginStaffName, status,records.getId().toString());
        }

        return records.getId();
    }

    /**
     * 给新的集合隐藏赋值
     * @param staffInfoList 员工集合
     * @param trainId 培训记录Id
     */
    private void setTrainId(List<NewComplianceStaffInfo> staffInfoList, Long trainId) {
        if (CollectionUtils.isNotEmpty(staffInfoList) && trainId!=null) {
            staffInfoList.forEach(e->e.setStaffTrainId(trainId));
        }
    }

    @Transactional
    public String deleteByIds(String ids, Long loginStaffId,String loginStaffName) {
        if (StringUtils.isBlank(ids)) {
            throw new RuntimeException("删除参数ids不能为空");
        }
        // Ids are comma-separated and parsed as Long, so a non-numeric part throws. Only one id is
        // accepted.
        List<Long> idList = Arrays.stream(ids.split(",")).map(Long::valueOf).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(idList) && idList.size() > 1) {
            throw new RuntimeException("删除参数ids大于1");
        }

        Long id =  idList.get(0);
        // The record is read before the soft delete so that its status, cid and name are still
        // there for the log.
        ComplianceWorkerTrainRecords trainRecords = getById(id);
        //执行删除操作（软）
        Example example = new Example(ComplianceWorkerTrainRecords.class);
        Example.Criteria criteria = example.createCriteria();
        // Only isValid is set on this entity, so the selective update changes just that column.
        ComplianceWorkerTrainRecords records = new ComplianceWorkerTrainRecords();
        criteria.andEqualTo("id",id);
        records.setIsValid(false);
        dao.updateByExampleSelective(records,example);
        // Only records that were already submitted get a log entry on deletion, with the pass
        // status.
        if (trainRecords.getStatus() == 2) {
            operateLogService.addOperateLog(trainRecords.getCid(), WorkOperateLogEnum.workerTrain.getTypeVal(),
                    trainRecords.getTrainName(), loginStaffId, loginStaffName,
                    WorkOperateLogStatusEnum.pass, trainRecords.getId().toString());
        }
        return ids;
    }

    @Transactional
    public void clearComplianceStaffTrainByCid(Long cid) {
        // A null company id returns without touching the data.
        if (cid == null){
            return;
        }
        dao.clearComplianceStaffTrainByCid(cid);
    }
}
