/*
 * Maps one row of delayed_sms: a message held back until it may be sent, with its channel type,
 * send status, allowed daily time window, workday restriction, and creation and send times.
 */
package cn.belrilia.modules.datacentre.model.sms;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

/**
 * 延迟发送的短信
 */
@Data
@Table(name = "delayed_sms")
public class DelayedSms implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private String mobile;
    private String content;
    /**
     * 短信类型：1 MAS，2 WeLink
     */
    private Byte smsType;
    /**
     * 状态：0 待发送，1 已发送
     */
    private Integer status;
    /**
     * 允许发送的时段（HH:mm）
     */
    private String allowedStartTime;
    /**
     * End of the same HH:mm window that allowedStartTime begins.
     */
    private String allowedEndTime;
    /**
     * 1 为只在工作日发送
     */
    private Byte workdayOnly;
    private LocalDateTime createDate;
    private LocalDateTime sendTime;
}
