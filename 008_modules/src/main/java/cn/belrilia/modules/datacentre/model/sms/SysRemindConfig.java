/*
 * Maps one row of sys_remind_config, keyed by remindKey, which lists who receives a reminder by
 * email or SMS, the SMS template and a rate limit.
 */
package cn.belrilia.modules.datacentre.model.sms;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

/**
 * 提醒配置
 */
@Data
@Table(name = "sys_remind_config")
public class SysRemindConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private String remindKey;
    /**
     * 接收提醒的邮箱、手机号，逗号分隔
     */
    private String emails;
    private String mobiles;
    /**
     * 短信模板，{} 处填入提醒内容
     */
    private String smsTemp;
    /**
     * 限速：timeAmount 个 timeUnit（ChronoUnit 名称）内最多 rateLimit 次
     */
    private Integer rateLimit;
    /**
     * For example, rateLimit 5, timeAmount 1 and timeUnit HOURS allow at most five reminders per
     * hour.
     */
    private Integer timeAmount;
    private String timeUnit;
    private Boolean isValid;
}
