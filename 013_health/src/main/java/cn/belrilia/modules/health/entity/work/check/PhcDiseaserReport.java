/*
 * Maps a row of phc_diseaser_report: an org id and check id, a check time window, a report file
 * URL and time, three counts, a status code and update audit fields. Unlike most sibling tables it
 * has no cid and no create_date column. Three transient fields carry a check name, a creator name
 * and a list of SysFileModel for display.
 */
package cn.belrilia.modules.health.entity.work.check;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
@Table(name = "phc_diseaser_report")
public class PhcDiseaserReport implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    @Column(name = "org_id")
    private Long orgId;

    @Column(name = "check_id")
    private Long checkId;

    @Column(name = "check_begin_time")
    private Date checkBeginTime;

    @Column(name = "check_end_time")
    private Date checkEndTime;

    @Column(name = "report_file_url")
    private String reportFileUrl;

    @Column(name = "report_time")
    private Date reportTime;

    /**
     * The suspected, sure and unsure counts are stored independently, and the class ties them to
     * nothing. For example, suspected 5, sure 3 and unsure 1 would be saved exactly as given.
     */
    @Column(name = "suspected_count")
    private Integer suspectedCount;

    @Column(name = "sure_count")
    private Integer sureCount;

    @Column(name = "unsure_count")
    private Integer unsureCount;

    private Byte status;

    @Column(name = "is_valid")
    private Boolean isValid;

    @Column(name = "update_date")
    private Date updateDate;

    @Column(name = "update_by")
    private Long updateBy;

    @Column(name = "create_by")
    private Long createBy;

    @Transient
    private String checkName;

    @Transient
    private String createByName;

    /**
     * A display-only file list that exists beside the single stored reportFileUrl string; the
     * class does not derive either from the other.
     */
    @Transient
    private List<SysFileModel> reportFiles;
}
