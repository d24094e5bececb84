/*
 * Runs two scheduled jobs over new-company guide records. send2Sms asks the progress service which
 * companies become normal companies, loads their SMS details and sends them in one batch, passing
 * the byte 2. typeChange scans all new guide records and uses convertToNewCompanyGuideInfo to turn
 * each one that meets a cancel or terminate rule into a change record. It then applies those
 * changes one at a time through doSingleChange.
 */
package cn.belrilia.modules.health.newcompanyguide.task;

import cn.belrilia.modules.health.newcompanyguide.enums.ChangeTypeEnum;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideChangeRecordModel;
import cn.belrilia.modules.health.newcompanyguide.service.INewCompanyGuideInfoService;
import cn.belrilia.modules.health.newcompanyguide.service.INewCompanyGuideProgressService;
import cn.belrilia.modules.health.newcompanyguide.service.INewCompanyGuideSmsRecordService;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideInfoVo;

import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 引导期完成企业发送短信
 */
@Component
public class NewCompanyGuideSend2SmsTask {
    @Autowired
    private INewCompanyGuideInfoService guideInfoService;

    @Autowired
    private INewCompanyGuideSmsRecordService guideSmsRecordService;

    @Autowired
    private INewCompanyGuideProgressService newCompanyGuideProgressService;

    @XxlJob("NewCompanyGuideSend2SmsTask-send2Sms")
    public void send2Sms() {
        // The cid list is fetched before the start message is logged. An empty SMS list ends the
        // job without the end message.
        List<Long> cidList = newCompanyGuideProgressService.convert2normalCompany(null);
        log.info("开始---申报完成企业短信发送");
        List<NewCompanyGuideInfoVo> list = guideInfoService.getSend2SmsInfoVos(cidList);
        if (CollectionUtils.isEmpty(list)) return;
        try {
            guideSmsRecordService.batchSendSms(list, (byte) 2);
        } catch (Exception e) {
            log.error("申报短信发送失败{}", e);
        }
        log.info("结束---申报完成企业短信发送");
    }

    private static final Logger log = LoggerFactory.getLogger(NewCompanyGuideSend2SmsTask.class);

    @XxlJob("NewCompanyGuideSend2SmsTask-typeChange")
    public void typeChange() {
        List<NewCompanyGuideInfoVo> list = guideInfoService.getAllNewInfoToTask();
        List<NewCompanyGuideChangeRecordModel> needChange = list.stream().map(this::convertToNewCompanyGuideInfo).filter(Objects::nonNull).collect(Collectors.toList());
        if (needChange.isEmpty()) return;

        XxlJobHelper.log("本次变更新建企业状态数据数：{}...", needChange.size());
        // Changes are applied in list order with no try block, so an exception stops the remaining
        // changes and reaches the scheduler.
        for (NewCompanyGuideChangeRecordModel model : needChange) {
            guideInfoService.doSingleChange(model);
        }
    }

    private NewCompanyGuideChangeRecordModel convertToNewCompanyGuideInfo(NewCompanyGuideInfoVo vo) {
        // Cancellation is checked first: business state 0 with type null or 0 gives a CANCELLED
        // change. Otherwise a paused record with a pause time is terminated only once pauseDay
        // exceeds 365. So 366 days gives TERMINATED, while exactly 365 gives null and the record
        // is skipped.
        if (vo.getIrsBusinessState() != null && Objects.equals((byte) 0, vo.getIrsBusinessState()) &&
                (vo.getType() == null || vo.getType() == (byte) 0)) {
            // 注销时,既没有转引导恢复正常也没有暂停或者终止的新建企业 转为注销状态
            return createNewCompanyGuideInfo(vo, ChangeTypeEnum.CANCELLED.getKey());
        } else if (vo.getPauseTime() != null && Objects.equals(ChangeTypeEnum.PAUSED.getKey(), vo.getType()) && vo.getPauseDay() > 365) {
            // 暂停超过365天的转为终止状态
            return createNewCompanyGuideInfo(vo, ChangeTypeEnum.TERMINATED.getKey());
        } else {
            return null;
        }
    }

    private NewCompanyGuideChangeRecordModel createNewCompanyGuideInfo(NewCompanyGuideInfoVo vo, Byte type) {
        NewCompanyGuideChangeRecordModel model = new NewCompanyGuideChangeRecordModel();
        model.setNewCompanyId(vo.getId());
        model.setType(type);
        model.setUpdateDate(new Date());
        // Every generated change carries the same fixed updater id 0 and the current time.
        model.setUpdatedBy(0L);
        return model;
    }
}
