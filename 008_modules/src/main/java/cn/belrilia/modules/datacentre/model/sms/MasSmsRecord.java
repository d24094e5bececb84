/*
 * Maps one row of mas_sms_record, storing each sent message with its mobile, content, business id,
 * external and message ids, channel type, success flag and result text, plus a validity flag and
 * timestamps.
 */
package cn.belrilia.modules.datacentre.model.sms;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 短信发送记录
 */
@Data
@Table(name = "mas_sms_record")
public class MasSmsRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private String mobile;
    private String content;
    private Long bussId;
    private String outId;
    private Long msgId;
    /**
     * 短信类型：2 WeLink
     */
    private Integer smsType;
    private Boolean isSucceed;
    /**
     * 返回的结果说明
     */
    private String records;
    private Boolean isValid;
    private Date createDate;
    private Date updateDate;
}
