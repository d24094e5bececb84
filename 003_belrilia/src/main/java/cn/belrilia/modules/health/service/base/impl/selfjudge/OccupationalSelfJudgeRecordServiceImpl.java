/*
 * Manages a company's occupational health self-assessment records through a draft and submit
 * cycle, where judgeStatus 1 marks a draft and 2 marks a submitted record. create returns the
 * newest valid draft if there is one and otherwise adds a new record. giveUp deletes that newest
 * record only while it is still a draft. completeSubmit first checks that no Byte property of the
 * record is still -1. It then derives a result level from the pass counts of the veto and general
 * items and marks the record submitted. Paged history lists only the company's submitted records.
 */
package cn.belrilia.modules.health.service.base.impl.selfjudge;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.base.selfjudge.OccupationalSelfJudgeRecordMapper;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeRecord;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeV308;
import cn.belrilia.modules.health.service.base.selfjudge.IOccupationalSelfJudgeRecordService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.beans.PropertyDescriptor;
import java.util.Date;
import java.util.List;

import javax.cn.belrilia.modules.health.exception.BusinessException;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * <p>
 * 职业卫生自评记录服务实现
 * </p>
 *
 */
@DubboService
@Service("occupationalSelfJudgeRecordServiceImpl")
public class OccupationalSelfJudgeRecordServiceImpl extends BaseServiceImpl<OccupationalSelfJudgeRecordMapper, OccupationalSelfJudgeRecord> implements IOccupationalSelfJudgeRecordService {

    /**
     * Supplies the display name of the assessing staff member when a record is created.
     */
    @Autowired
    private IStaffInfoService staffInfoServcie;
    @Autowired(required = false)
    private OccupationalSelfJudgeRecordMapper judgeRecordMapper;
    /**
     * 创建一条自评记录，如果上一个自评的状态是草稿，则返回该记录
     *
     * @param loginStaffId 当前登录人员id，为了保存
     * @param cid          当前公司id，为了保存
     * @return OccupationalSelfJudgeRecord 创建的自评
     */
    @Transactional(propagation = Propagation.NOT_SUPPORTED, rollbackFor = Exception.class)
    public synchronized OccupationalSelfJudgeRecord create(Long loginStaffId, Long cid) {
        //1. 获取上一个自评
        OccupationalSelfJudgeRecord lastJudge = getLastJudge(loginStaffId, cid);
        // An unfinished draft is reused, so calling create again returns the same record instead
        // of adding a second one.
        if(lastJudge != null && lastJudge.getJudgeStatus().equals((byte)1)){
            return lastJudge;
        }
        OccupationalSelfJudgeRecord record = new OccupationalSelfJudgeRecord();
        record.setJudgeStaffInfoId(loginStaffId);
        record.setJudgeStaffName(staffInfoServcie.getStaffNameByStaffId(loginStaffId));
        // The inherited add receives the staff and company ids. The method then returns the record
        // read back by the id that add set.
        super.add(record, loginStaffId, cid);
        return getById(record.getId());
    }

    /**
     * Finds the company's newest valid record by create_date. The filter uses only the company id
     * and the valid flag, so the record may belong to any staff member. Returns null if the
     * company has none.
     */
    public OccupationalSelfJudgeRecord getLastJudge(Long staffId, Long cid) {
        // 获取最近的一次自评
        Example example = new Example(OccupationalSelfJudgeRecord.class);
        example.createCriteria().andEqualTo("cid", cid).andEqualTo("isValid", true);
        example.setOrderByClause("create_date desc");
        // All matching rows are read and the first one, the newest, is returned.
        List<OccupationalSelfJudgeRecord> list = dao.selectByExample(example);
        if(list != null && !list.isEmpty()){
            return list.get(0);
        }
        return null;
    }

    /**
     * Only a draft is deleted. If the newest record is already submitted, or there is no record,
     * nothing happens.
     */
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class,readOnly = false)
    public void giveUp(Long staffId, Long cid) {
        // 1. 获取当前自评记录
        // 查找最近的一次自评
        OccupationalSelfJudgeRecord lastJudge = getLastJudge(staffId, cid);
        // 如果最近的一次自评并且是草稿，则直接删除
        if(lastJudge != null && lastJudge.getJudgeStatus().equals((byte)1)){
            super.delete(lastJudge, staffId);
        }
    }

    public PageInfo<OccupationalSelfJudgeRecord> getHistoryList(int pageNum, int pageSize, Long staffId, Long cid) {
        // 获取历史记录
        Example example = new Example(OccupationalSelfJudgeRecord.class);
        // judgeStatus 2 limits the history to submitted records, newest first.
        example.createCriteria().andEqualTo("cid", cid).andEqualTo("isValid", true).andEqualTo("judgeStatus", 2);
        example.setOrderByClause("create_date desc");
        // PageHelper paginates the next query on this thread, so startPage has to come directly
        // before selectByExample.
        PageHelper.startPage(pageNum, pageSize);
        List<OccupationalSelfJudgeRecord> list = dao.selectByExample(example);
        return new PageInfo<>(list);
    }

    /**
     * Submitting an already submitted record returns it unchanged. Otherwise an unfinished record
     * throws BusinessException. A finished one gets its level and status 2, and is saved.
     */
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public OccupationalSelfJudgeRecord completeSubmit(Long recordId,Long loginStaffId,Long cid) throws BusinessException {
        // 1. 获取该自评记录
        OccupationalSelfJudgeRecord record = super.getById(recordId);
        // 如果已经是提交状态，则直接返回
        if(record.getJudgeStatus().equals((byte)2)){
            return record;
        }

        // 检查是否所有项目都已经填写完毕
        boolean checkResult = checkDone(record);
        if(!checkResult){
            throw new BusinessException("还有评定项未完成");
        }

        // 2. 确定自评结果
        Integer level = getResultLevel(record);
        record.setResultLevel(level.byteValue());
        record.setJudgeStatus((byte)2);
        // 3. 提交保存
        record.setUpdateBy(loginStaffId);
        record.setUpdateDate(new Date());
        super.updateByPrimaryKey(record, loginStaffId);
        return record;
    }

    /**
     * 检查是否所有评定组件都已完成
     *
     * @param record
     * @return 是否已完成，完成为true，否则为false
     */
    private Boolean checkDone(OccupationalSelfJudgeRecord record){
        // Each bean property of type Byte is read through its getter. A value of -1 marks an item
        // that has not been filled in, and the first such item makes the check fail.
        PropertyDescriptor[] propertyDescriptors = PropertyUtils.getPropertyDescriptors(record);
        for (PropertyDescriptor propertyDescriptor : propertyDescriptors) {
            boolean equals = propertyDescriptor.getPropertyType().equals(Byte.class);
            if (equals) {
                byte value = 0;
                try {
                    value = (byte) propertyDescriptor.getReadMethod().invoke(record);
                } catch (Exception e) {
                    e.printStackTrace();
                    logger.error("cn.belrilia.modules.health.service.base.impl.selfjudge.OccupationalSelfJudgeRecordServiceImpl.checkDone:" + e.getMessage());
                    // A getter that fails is logged and rethrown as a RuntimeException, which
                    // stops the submit.
                    throw new RuntimeException(e);
                }
                if(value == (byte)-1){
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Example: with all 7 veto items passed, 12 general passes give level 1, 8 give level 2 and 5
     * give level 3. If any veto item fails, the level is 3 whatever the general count.
     */
    private Integer getResultLevel(OccupationalSelfJudgeRecord record){

        // 1.总评定分数：按“否决项”和“一般项”所填项目结果分别记录符合项的数量，并得出总评分为：
        if(isAllVetoTermPassed(record)) {
            int generalTermPassNum = getGeneralTermNum(record);
            if (generalTermPassNum >= 11) {
                return 1;
            } else if (generalTermPassNum >= 6) {
                return 2;
            }
        }
        return 3;
    }

    /**
     * Counts the 15 general items whose value is 1, so the result is between 0 and 15.
     */
    public Integer getGeneralTermNum(OccupationalSelfJudgeRecord record){
        int num = 0 ;
        if(record.getManagerialSystem() == (byte)1){num++;}
        if(record.getManagerialStaff() == (byte)1){num++;}
        if(record.getSituationEvaluation() == (byte)1){num++;}
        if(record.getOverProofSituation() == (byte)1){num++;}
        if(record.getLocationSetup() == (byte)1){num++;}
        if(record.getCaution() == (byte)1){num++;}
        if(record.getThreeSameTime() == (byte)1){num++;}
        if(record.getContractImpart() == (byte)1){num++;}
        if(record.getFacilitiesEffective() == (byte)1){num++;}
        if(record.getProtectionArticle() == (byte)1){num++;}
        if(record.getUsingManagement() == (byte)1){num++;}
        if(record.getPrincipalTraining() == (byte)1){num++;}
        if(record.getWorkerTraining() == (byte)1){num++;}
        if(record.getUpOffGuardPhysicalExam() == (byte)1){num++;}
        if(record.getWardshipRecord() == (byte)1){num++;}

        return num;
    }

    /**
     * Counts the 7 veto items whose value is 1, so the result is between 0 and 7.
     */
    public Integer getVetoTermNum(OccupationalSelfJudgeRecord record){
        int num = 0 ;
        if(record.getManagerialOrg() == (byte)1){num++;}
        if(record.getHarmfulCheck() == (byte)1){num++;}
        if(record.getProperRedistribution() == (byte)1){num++;}
        if(record.getProjectApplication() == (byte)1){num++;}
        if(record.getOnGuardPhysicalExam() == (byte)1){num++;}
        if(record.getOccupationalDisease() == (byte)1){num++;}
        if(record.getGovPunish() == (byte)1){num++;}

        return num;
    }

    /**
     * This overload passes the company, year and status straight to the mapper's own query.
     */
    public OccupationalSelfJudgeRecord getLastJudge(Long cid, Integer year, Integer status) {

        return dao.getLastJudge(cid,year,status);
    }

    public OccupationalSelfJudgeV308 getLastJudgeV308(Long cid, Integer year, Integer status){
        return dao.getLastJudgeV308(cid,year,status);
    }

    /**
     * Passes only when all seven veto items equal 1.
     */
    private boolean isAllVetoTermPassed(OccupationalSelfJudgeRecord record){
        return getVetoTermNum(record) == 7;
    }
}
