/*
 * Maps a row of sys_notice_receiver_state, tying a notice, one of its SysNoticeReceiver rows and a
 * detail id and name to an integer send state.
 */
package cn.belrilia.modules.health.supervise.entity.sys;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import java.io.Serializable;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Send state of one notice receiver detail (a company, org or third org under a receiver).
 */
@Data
@NoArgsConstructor
@Table(name = "sys_notice_receiver_state")
public class SysNoticeReceiverState implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;
    private Long noticeId;
    private Long noticeReceiverId;
    private Long noticeReceiverDetailId;
    private String noticeReceiverDetailName;
    private Integer sendState;

    public SysNoticeReceiverState(Long noticeId, Long noticeReceiverId, Long noticeReceiverDetailId, String noticeReceiverDetailName) {
        this.noticeId = noticeId;
        this.noticeReceiverId = noticeReceiverId;
        this.noticeReceiverDetailId = noticeReceiverDetailId;
        this.noticeReceiverDetailName = noticeReceiverDetailName;
    }
}
