/*
 * Sends reminder emails and SMS messages for a named reminder configuration, throttled by a
 * Redis-backed Redisson rate limiter. sendRemind hands the work to the injected thread pool. The
 * task loads the SysRemindConfig by key, skips it when there are neither email addresses nor
 * mobiles, takes one permit from that key's limiter, then sends mail through JavaMailSenderImpl
 * and one SMS per mobile through ISMSProvideMasService. acquirePermission rewrites the limiter
 * only when its stored rate or interval differs from the configuration, with isSameConfig doing
 * the comparison.
 */
package cn.belrilia.modules.datacentre.provider.impl;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.modules.datacentre.model.sms.SysRemindConfig;
import cn.belrilia.modules.datacentre.provider.sms.ISMSProvideMasService;
import cn.belrilia.modules.datacentre.provider.system.ISysRemindProvideService;
import cn.belrilia.modules.datacentre.service.system.ISysRemindConfigService;
import cn.belrilia.common.util.StringUtils;

import jakarta.annotation.Resource;
import jakarta.mail.MessagingException;
import jakarta.mail.internet.MimeMessage;

import java.time.Duration;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.ThreadPoolExecutor;

import javax.cn.belrilia.modules.health.exception.HealthException;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang.ArrayUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.redisson.api.RRateLimiter;
import org.redisson.api.RateLimiterConfig;
import org.redisson.api.RateType;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.mail.MailException;
import org.springframework.mail.javamail.JavaMailSenderImpl;
import org.springframework.mail.javamail.MimeMessageHelper;

/**
 * <p>
 * 消息提醒体系
 * </p>
 *
 */
@Slf4j
@DubboService
public class SysRemindProvideServiceImpl implements ISysRemindProvideService {

    @Autowired
    ISysRemindConfigService sysRemindConfigService;

    @Autowired
    private JavaMailSenderImpl mailSender;

    @Autowired
    private ISMSProvideMasService smsService;

    /**
     * Named pool on which every sendRemind task runs.
     */
    @Autowired(required = false)
    @Qualifier(value = "commonThreadPoolExecutor")
    private ThreadPoolExecutor taskExecutor;

    @Resource
    protected RedissonClient redissonClient;


    /**
     * <p>
     * 发送邮件
     * </p>
     *
     */
    public void sendEmail(String[] receivers, String subject, String emailContent) {
        // Missing receivers or subject makes the call a silent no-op.
        if (ArrayUtils.isEmpty(receivers) || StringUtils.isEmpty(subject)) {
            return;
        }
        try {
            MimeMessage message = mailSender.createMimeMessage();
            // true builds a multipart message.
            MimeMessageHelper helper = new MimeMessageHelper(message, true);
            // The sender address is the mail account's configured username.
            helper.setFrom(mailSender.getUsername());
            // 邮件内容，第二个参数指定发送的是HTML格式
            helper.setText(emailContent, true);
            helper.setSubject(subject);
            helper.setTo(receivers);
            helper.setSentDate(new Date());
            mailSender.send(message);
        } catch (MailException e) {
            log.error("MailException邮箱发送错误：", e);
        } catch (MessagingException e) {
            log.error("MessagingException邮箱发送错误：", e);
        }
    }

    /**
     * <p>
     * 发送短信
     * </p>
     *
     */
    public void sendSms(SysRemindConfig sysRemindConfig, String context) {
        // Nothing is sent when the config has no mobiles or the text is empty.
        if (StringUtils.isEmpty(sysRemindConfig.getMobiles()) || StringUtils.isEmpty(context)) {
            return;
        }
        String smsContent = context;
        if (StringUtils.isNotBlank(sysRemindConfig.getSmsTemp())) {
            // StrUtil.format fills {} placeholders in the template with the text; e.g. template
            // "Alert: {}" with context "disk full" yields "Alert: disk full".
            smsContent = StrUtil.format(sysRemindConfig.getSmsTemp(), context);
        }
        // Mobiles are comma-separated, and each gets its own sendSms call in list order.
        for (String mobile : StrUtil.split(sysRemindConfig.getMobiles(), ",")) {
            smsService.sendSms(mobile, smsContent);
        }

    }

    /**
     * Compares the limiter's stored rate and interval with the config. Example: timeUnit " hours
     * ", timeAmount 2 and rateLimit 10 give HOURS, 2 × 3,600,000 = 7,200,000 ms and rate 10, and
     * both must match. An unknown unit name makes ChronoUnit.valueOf throw
     * IllegalArgumentException.
     */
    private boolean isSameConfig(RateLimiterConfig current,SysRemindConfig newConfig){
        ChronoUnit chronoUnit = ChronoUnit.valueOf(StrUtil.toUpperCase(StrUtil.trim(newConfig.getTimeUnit())));
        long rateInterval = chronoUnit.getDuration()
                .multipliedBy(newConfig.getTimeAmount().intValue()).toMillis();

        return Objects.equals(current.getRate(),newConfig.getRateLimit().longValue())
                && Objects.equals(current.getRateInterval(), rateInterval);
    }

    /**
     *  根据提醒配置设置限速器，并尝试获取令牌
     * @param config 提醒配置
     * @return 是否允许发送
     */
    private boolean acquirePermission(SysRemindConfig config) {
        // One limiter per reminder key, shared through Redis by every process that uses the same
        // key.
        String limiterKey = String.format("remind:rate:%s", config.getRemindKey());
        // 限速配置不完整时不限速
        if (!StringUtils.isNotBlank(config.getTimeUnit())
                || config.getTimeAmount() == null
            || config.getRateLimit() == null) {
                log.error("未正确配置限速：remindKey={}",config.getRemindKey());
                return true;
        }
        // 获取限速器实例
        RRateLimiter rateLimiter = redissonClient.getRateLimiter(limiterKey);
        // A limiter that was never configured has no stored config, which forces the setRate
        // below.
        RateLimiterConfig currentConfig = rateLimiter.getConfig();
        // 配置不存在或有变化时重新设置，确保最新配置生效
        if(currentConfig == null || !isSameConfig(currentConfig,config)){
            // The duration is computed the same way as in isSameConfig, so an unchanged config
            // compares equal on the next send.
            ChronoUnit chronoUnit = ChronoUnit.valueOf(StrUtil.toUpperCase(StrUtil.trim(config.getTimeUnit())));
            Duration duration = chronoUnit.getDuration()
                    .multipliedBy(config.getTimeAmount().intValue());
            // OVERALL applies the rate across all clients of this key rather than per client.
            rateLimiter.setRate(RateType.OVERALL, config.getRateLimit().intValue(),duration);
        }
        // 尝试获取令牌
        return rateLimiter.tryAcquire(1);
    }

    /**
     * 异步发送提醒邮件和短信
     *
     * @param remindKey 提醒Key值
     * @param title   短信/邮件标题
     * @param context 短信/邮件内容
     */
    public void sendRemind(String remindKey, String title, String context) {
        // Any empty argument drops the reminder before a task is queued.
        if (StringUtils.isEmpty(remindKey) || StringUtils.isEmpty(title) || StringUtils.isEmpty(context)) {
            return;
        }

        // Everything below runs on the pool thread, so sendRemind returns at once and exceptions
        // thrown inside never reach its caller.
        taskExecutor.execute(() -> {
            SysRemindConfig sysRemindConfig = sysRemindConfigService.getSysRemindConfigByKey(remindKey);
            String emails = sysRemindConfig.getEmails();
            if (StringUtils.isBlank(emails) && StringUtils.isBlank(sysRemindConfig.getMobiles())) {
                return;
            }
            // 如果超出了限流的配置，则不发送
            if(!acquirePermission(sysRemindConfig)){
                // Thrown on the pool thread, this stops both email and SMS for this reminder.
                throw new HealthException(String.format("提醒发送频率超限，策略：%s，%d %s内最多发送%d次",sysRemindConfig.getRemindKey(),sysRemindConfig.getTimeAmount(),sysRemindConfig.getTimeUnit(),sysRemindConfig.getRateLimit()));
            }
            // Email goes first; SMS still follows if mail fails, since sendEmail logs mail errors
            // instead of throwing them.
            sendEmail(StrUtil.splitToArray(emails, ","), title, context);
            sendSms(sysRemindConfig, context);
        });
    }
}
