/*
 * Runs once a day as a scheduled job and pushes a reminder message for each plan-year detail
 * returned by getWillExpirePlanList. For each detail it builds a message of the remind business
 * type from the work-plan source, with text giving the plan name and its implementation date
 * range. It then reloads the detail by id to pick receivers: the manager when the decompose status
 * is 1 and a manager id is set, otherwise every executor id. Each message is pushed with the
 * detail's creator and cid.
 */
package cn.belrilia.modules.health.service.work.impl.planyear;

import cn.belrilia.modules.health.entity.sys.message.Message;
import cn.belrilia.modules.health.entity.sys.message.MessageReceiver;
import cn.belrilia.modules.health.entity.work.planyear.PlanYearDetail;
import cn.belrilia.modules.health.enums.sys.MessageBusinessFromEnum;
import cn.belrilia.modules.health.enums.sys.MessageBusinessTypeEnum;
import cn.belrilia.modules.health.service.sys.message.IMessageService;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearDetailService;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearExpendService;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearService;
import cn.belrilia.modules.health.service.work.planyear.ISendPlanYearMessageTipService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.transaction.annotation.Transactional;

/**
 * Eager creation means the bean, and so its scheduled job, exists from startup even when lazy
 * initialization is the default.
 */
@Lazy(value = false)
@DubboService
@Transactional(readOnly = true)
public class SendPlanYearMessageTipServiceImpl implements ISendPlanYearMessageTipService {

    private static Logger logger = LoggerFactory.getLogger(PlanYearExpendServiceImpl.class);

    @Autowired
    private IPlanYearDetailService planYearDetailService;

    @Autowired
    IPlanYearService planYearService;

    @Autowired
    IMessageService messageService;

    @Autowired
    private IPlanYearExpendService planYearExpendService;

    /**
     * Fires at 00:00:00 every day; readOnly = false overrides the class-level read-only
     * transaction so pushMessage can write.
     */
    @Scheduled(cron = "0 0 0 * * ?")
    @Transactional(readOnly = false)
    public void sendMessage() {
        logger.info("消息发送---》" + new Date());
        List<PlanYearDetail> list = planYearDetailService.getWillExpirePlanList();
        // A null or empty result ends the run before any formatter or message is built.
        if (list == null || list.size() <= 0) {
            return;
        }
        // Gives year-month-day with zero padding, so month 3 day 7 prints as 03 and 07; it is
        // built per run rather than shared, as SimpleDateFormat is not thread-safe.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        for (PlanYearDetail detail : list) {
            Message mes = new Message();
            mes.setBussinesId(detail.getId());
            mes.setBussinesType(MessageBusinessTypeEnum.remind.getValue());
            mes.setTypeName(MessageBusinessTypeEnum.remind.getName());
            mes.setBussinesName(detail.getPlanWorkName());
            mes.setBussinesFromType(MessageBusinessFromEnum.workPlan.getValue());
            mes.setBussinesFrom(MessageBusinessFromEnum.workPlan.getName());
            mes.setSendTime(new Date());
            // Both implementation dates must be non-null, because formatting a null Date throws.
            String content = detail.getPlanWorkName() + "即将开始，原定计划实施日期为" + dateFormat.format(detail.getPlanImplDate())
                    + "至" + dateFormat.format(detail.getPlanImplDateEnd());
            mes.setBussinessContent(content);
            // 设置接收人id
            List<MessageReceiver> receivers = new ArrayList<>();
            PlanYearDetail pyd = planYearDetailService.getPlanYearDetailById(detail.getId());
            // With status 1 and a manager id, only the manager is notified; status 1 without a
            // manager id, or any other status, falls through to the executors.
            if (pyd.getDecomposeStatus() == 1 && pyd.getManagerId() != null) {
                MessageReceiver receiver = new MessageReceiver();
                receiver.setReveiver(pyd.getManagerId()); //管理人员
                receivers.add(receiver);
            } else {// 责任人员信息没有分解
                // With no executors the message is still pushed, carrying an empty receiver list.
                if (pyd.getExecutorList() != null && pyd.getExecutorList().size() > 0) {
                    for (Long eId : pyd.getExecutorList()) {
                        MessageReceiver receiver = new MessageReceiver();
                        receiver.setReveiver(eId); //执行人员
                        receivers.add(receiver);
                    }
                }
            }
            mes.setReceivers(receivers);
            messageService.pushMessage(mes, detail.getCreateBy(), detail.getCid());
        }
    }
}
