/*
 * Maps a row of sys_notice, a notice with a title, content, publishing state, publishing
 * organisation, an SMS flag and audit columns, whose receivers live only in transient lists.
 */
package cn.belrilia.modules.health.supervise.entity.sys;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import lombok.Data;

@Data
@Table(name = "sys_notice")
public class SysNotice implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;
    private String noticeTitle;
    private String noticeContent;
    /**
     * noticeState is a Byte, the same type as the codes of SysNoticeStatusEnum.
     */
    private Byte noticeState;
    private String publicOrg;
    private Boolean sendSmsFlag;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
    @Transient
    private List<SysNoticeReceiver> allReceivers;
    @Transient
    private List<SysNoticeReceiver> sendReceivers = new ArrayList<>();
    @Transient
    private List<SysNoticeReceiver> copyReceivers = new ArrayList<>();
    @Transient
    private List<SysNoticeReceiver> separateReceivers = new ArrayList<>();
    @Transient
    private SysNoticeReceiver receiver;
}
