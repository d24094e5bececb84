/*
 * Maps a row of contact_rebind_appeal, a user's request to replace a company's current contact
 * name and phone with new ones, backed by an evidence file id and carrying an audit status byte.
 */
package cn.belrilia.modules.health.supervise.entity.contactRebindAppeal;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;
import java.io.Serializable;
import lombok.Data;

@Data
@Table(name = "contact_rebind_appeal")
public class ContactRebindAppeal implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;
    private Long cid;
    private Long userId;
    private Byte systemWide;
    private String currentContactName;
    private String currentContactPhone;
    private String newContactName;
    private String newContactPhone;
    private Long evidenceId;
    private Byte auditStatus;
    private Boolean isValid;
    private Long createBy;
    @Transient
    private String ossUrl;
    @Transient
    private String fullOssUrl;
}
