package cn.belrilia.modules.health.supervise.entity.sys;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import java.io.Serializable;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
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
}
