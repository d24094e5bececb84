/*
 * Row of sys_notice_user linking one notice to one user, with read and validity flags plus creator
 * and creation time; Lombok @Data supplies the accessors, equals, hashCode and toString.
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
@Table(name = "sys_notice_user")
public class SysNoticeUser implements Serializable {
    /**
     * Key marked as IDENTITY-generated, with a generator text that selects the rightmost 19
     * characters of uuid_short().
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;
    private Long noticeId;
    private Long userId;
    private Boolean isRead;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
}
