/*
 * Three XXL-JOB handlers. Two pass the company supervision-unit defaults and the organization
 * ancestor-id tree to the organization service, logging how long each takes. The third sends
 * expiry reminder SMS: each company expiry record from the remote expiry service goes to sendMsg,
 * which resolves SMS parameters for the company's nearest area that has any. sendMsg then calls
 * sendCheckMsg once for the check-plan date and once for the physical-check date. sendCheckMsg
 * applies a month threshold, a text template and a per-area forbidden flag before sending through
 * the remote SMS provider.
 */
package cn.belrilia.modules.health.supervise.task;

import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.datacentre.provider.sms.ISMSProviderService;
import cn.belrilia.modules.health.supervise.entity.sys.Param;
import cn.belrilia.modules.health.supervise.home.entity.ComExpireDate;
import cn.belrilia.modules.health.supervise.home.service.IExpireDateCompanyService;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationService;
import cn.belrilia.modules.health.supervise.service.sys.IParamService;

import com.xxl.job.core.handler.annotation.XxlJob;

import java.time.LocalDate;
import java.util.Date;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.stereotype.Component;
import org.springframework.util.StopWatch;

@Component
@EnableScheduling
@Slf4j
public class ScheduleTask {

    protected Logger logger = LoggerFactory.getLogger(this.getClass());
    @Autowired
    private IParamService paramService;
    @Autowired
    private IOrganizationService organizationService;
    @DubboReference(version="1.0.0")
    private ISMSProviderService smsProviderService;
    /**
     * With check disabled, Dubbo does not require an expiry-service provider to be available when
     * this bean starts.
     */
    @DubboReference(check = false)
    private IExpireDateCompanyService expireDateCompanyService;

    @XxlJob("ScheduleTask-setCompanySupervisionUnit")
    public void setCompanySupervisionUnit(){
        long beginTime = new Date().getTime();
        logger.info("--------定时任务开始-------企业(浙江范围)没有填写监督单位的，设置默认监督单位");
        organizationService.setCompanySupervisionUnit();
        logger.info("--------定时任务结束-------企业(浙江范围)没有填写监督单位的，设置默认监督单位，耗时：" + (new Date().getTime() - beginTime) + "----------------");
    }

    @XxlJob("ScheduleTask-generateAllOrganizationAncestorIdTree")
    public void generateAllOrganizationAncestorIdTree(){
        StopWatch sw = new StopWatch("统计所有监管id祖先id树");
        log.info("[{}]开始执行", sw.getId());
        sw.start();
        organizationService.generateAllOrganizationAncestorIdTree();
        sw.stop();
        log.info("[{}]执行结束，总耗时::{}秒", sw.getId(), sw.getTotalTimeSeconds());
    }


    public void tm1() {
        logger.info("定时任务........Scheduled task");
    }


    @XxlJob("ScheduleTask-checkComExpireDateSendMsg")
    public void checkComExpireDateSendMsg() {
        logger.info("检查企业检测和体检过期时间是否快到期,然后发短信");
        for (ComExpireDate com : expireDateCompanyService.getComExpireDate()) {
            sendMsg(com);
        }
    }

    /**
     * Both reminders share the same parameter list and manager phone; a missing date or bad
     * setting for one does not stop the other.
     */
    private void sendMsg(ComExpireDate com) {
        List<Param> params = getSmsParam(com);
        if (params != null && !params.isEmpty()) {
            //检测过期
            sendCheckMsg(params, com.getHcCheckPlanExpireDate(), "check_sms_time", "check_sms_template", com.getOccManagerTel());
            //体检过期
            sendCheckMsg(params, com.getPhysicalCheckExpireDate(), "exam_sms_time", "exam_sms_template", com.getOccManagerTel());
        }
    }

    private void sendCheckMsg(final List<Param> params, Date expireDate, final String sendTimeStr, final String templateKey, final String phone) {
        if (expireDate == null) {
            return;
        }
        Param param = getParam(params, sendTimeStr);
        if (param == null) {
            return;
        }
        // The forbidden flag is looked up with the send-time parameter's area id, so area 42 gives
        // key sms_area_42; a true flag silences both reminders for that area.
        Long areaId = param.getAreaId();
        String key = "sms_area_" + areaId;
        Param forbiddenParam = paramService.getByKeyAndArea(key,areaId);
        if(forbiddenParam!=null && Boolean.TRUE.equals(forbiddenParam.getIsForbidden())){
            return;
        }
        String value = param.getParamValue();

        try {
            // A non-numeric month setting lands in the catch below and skips only this reminder.
            int month = Integer.parseInt(value);
            //计算过期时间和当前时间相差的月数
            long m = DateUtil.caculateMonths(LocalDate.now(),DateUtil.getFromDate(expireDate).toLocalDate());
            // Sends only when the month gap is positive and within the setting: with a setting of
            // 3, gaps of 1 to 3 send, while a gap of 0, a negative gap or a gap of 4 or more does
            // not.
            if (m <= month && m>0) {
                //相差月数不超过设置月数且大于0为快到期，发短信
                Param templateParam = getParam(params, templateKey);
                if (templateParam != null) {
                    String text = templateParam.getParamValue();
                    // Every ## in the template is replaced with the expiry date formatted as
                    // year-month-day.
                    text = text.replace("##",DateUtil.format(expireDate,"yyyy-MM-dd"));
                    logger.info("发送检测（体检）通知短信,phone:{}", phone);
                    smsProviderService.sendTextSms(text,phone);
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            logger.error("月份设置参数非法", e);
        }
    }

    /**
     * Tries the street, area, city and province ids in that order and stops at the first non-empty
     * list. If all four are empty, the province's result, possibly null or empty, is returned and
     * sendMsg sends nothing.
     */
    private  List<Param> getSmsParam(ComExpireDate com) {
        Long[] areaIds = new Long[]{com.getStreetId(), com.getAreaId(), com.getCityId(), com.getProvinceId()};
        List<Param> params = null;
        for (Long areaId : areaIds) {
            params = paramService.getSmsParamByArea(areaId);
            if (params != null && !params.isEmpty()) {
                break;
            }
        }
        return params;
    }

    /**
     * Linear search returning the first parameter whose key matches exactly, or null when none
     * does.
     */
    private  Param getParam(final List<Param> params, String key) {
        for (Param param : params) {
            if (param.getParamKey().equals(key)) {
                return param;
            }
        }
        return null;
    }
}
