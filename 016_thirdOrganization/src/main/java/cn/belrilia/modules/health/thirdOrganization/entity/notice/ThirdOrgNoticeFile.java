/*
 * Maps third_org_notice_file: a file attached to a notice by noticeId, with its display name and
 * the value held in fileOss.
 */
package cn.belrilia.modules.health.thirdOrganization.entity.notice;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import java.io.Serializable;
import lombok.Data;

@Data
@Table(name = "third_org_notice_file")
public class ThirdOrgNoticeFile implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;
    private Long noticeId;
    private String fileName;
    private String fileOss;
}
