/*
 * Holds one row of lite_archive_lastdate_collector for a cid: ten Date fields with coded names
 * such as l201 and l404, a compliance flag with its own update date, and an archive last-update
 * date. All of these are plain columns with no logic.
 */
package cn.belrilia.modules.health.entity.archive;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "lite_archive_lastdate_collector")
public class LiteArchiveLastdateCollector implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    private Long cid;
    @Column(name = "compliance_update")
    private Date complianceUpdate;
    /**
     * Integer rather than Boolean, so it can carry more than two values, or null.
     */
    @Column(name = "is_compliance")
    private Integer isCompliance;
    private Date l201;
    private Date l202;
    private Date l204;
    private Date l206;
    private Date l210;
    private Date l211;
    private Date l216;
    private Date l302;
    private Date l303;
    private Date l404;
    @Column(name = "archive_last_update")
    private Date archiveLastUpdate;

    private static final long serialVersionUID = 1L;
}
