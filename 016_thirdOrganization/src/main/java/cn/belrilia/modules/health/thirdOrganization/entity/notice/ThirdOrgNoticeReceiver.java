/*
 * Maps third_org_notice_receiver: one receiver of a notice, with the receiver's id and name, and
 * its state and type, both stored as strings.
 */
package cn.belrilia.modules.health.thirdOrganization.entity.notice;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import java.io.Serializable;
import lombok.Data;

@Data
@Table(name = "third_org_notice_receiver")
public class ThirdOrgNoticeReceiver implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;
    private Long noticeId;
    private Long receiverId;
    private String receiverName;
    private String receiverState;
    private String receiverType;
}
