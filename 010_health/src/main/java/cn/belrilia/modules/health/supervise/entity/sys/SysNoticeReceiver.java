/*
 * Maps a row of sys_notice_receiver, one receiver of a notice with its id and name, whether it has
 * receipted, and audit columns.
 */
package cn.belrilia.modules.health.supervise.entity.sys;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import java.io.Serializable;
import java.util.Date;
import lombok.Data;

@Data
@Table(name = "sys_notice_receiver")
public class SysNoticeReceiver implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;
    private Long noticeId;
    private Long receiverId;
    private String receiverName;
    /**
     * receiverType and receiverState are strings, the same type as the codes of SysNoticeTypeEnum
     * and SysNoticeStateEnum.
     */
    private String receiverType;
    private String receiverState;
    private Boolean receipted;
    private Boolean isValid;
    private Long createBy;
    private Long updateBy;
    private Date updateDate;
}
