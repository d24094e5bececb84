package cn.belrilia.modules.health.supervise.entity.sys;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import java.io.Serializable;
import lombok.Data;

/**
 * 企业变更提醒用户关系: a change message for one organisation user, as SysMessageUser is for a
 * system message.
 */
@Data
@Table(name = "company_change_message_user")
public class CompanyChangeMessageUser implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;
    private Long messageId;
    private Long userId;
    /** 用户一方 (CompanyChangeMessageUserTypeEnum) */
    private Byte type;
    /** 0:未读 1:已读 */
    private Byte messageState;
    private Boolean isValid;
}
