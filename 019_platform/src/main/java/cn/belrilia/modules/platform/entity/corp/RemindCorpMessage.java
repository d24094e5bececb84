/*
 * Records one reminder message for one company, with its read flag and read time, mapped to
 * remind_corp_message. Lombok @Data supplies accessors, equals, hashCode and toString, and every
 * field except cid names its column explicitly.
 */
package cn.belrilia.modules.platform.entity.corp;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

@Data
@Table(name = "remind_corp_message")

public class RemindCorpMessage implements Serializable{
    /**
     * As with the trial entity, the database assigns this key on insert under the identity
     * strategy.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    @ApiModelProperty(value = "企业提醒消息id")
    private Long id;


    /**
     * Links to the reminder itself, while id identifies this company-specific record of it.
     */
    @ApiModelProperty(value = "提醒消息ID")
    @Column(name = "message_id")
    private Long messageId;


    @ApiModelProperty(value = "企业编号")
    private Long cid;


    /**
     * The column is described as 0 or 1 but is held as a Boolean wrapper, so null stays distinct
     * from false.
     */
    @ApiModelProperty(value = "是否已读(0-未读,1-已读)")
    @Column(name = "is_read")
    private Boolean isRead;


    @ApiModelProperty(value = "阅读时间")
    @Column(name = "read_datetime")
    private Date readDatetime;


    @ApiModelProperty(value = "是否有效", hidden = true)
    @Column(name = "is_valid")
    private Boolean isValid;


    @ApiModelProperty(value = "创建时间")
    @Column(name = "create_date")
    private Date createDate;


    @ApiModelProperty(value = "最后修改时间")
    @Column(name = "update_date")
    private Date updateDate;


    @ApiModelProperty(value = "企业号id")
    @Column(name = "corp_admin_id")
    private Long corpAdminId;

    private static final long serialVersionUID = 1L;

}
