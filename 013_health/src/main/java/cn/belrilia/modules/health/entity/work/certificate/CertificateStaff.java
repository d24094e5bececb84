/*
 * Maps a row of certificate_staff: a name, a serial number, a work address split into an area id
 * and detail text, and the stored staffNum and staffNames columns. It also carries a transient
 * list of CertificateStaffDetail rows. Nothing in this class keeps staffNum or staffNames in step
 * with that list, so whoever changes the list must update them too.
 */
package cn.belrilia.modules.health.entity.work.certificate;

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
@Table(name = "certificate_staff")
public class CertificateStaff implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "staff_num")
    private Integer staffNum;

    @Column(name = "staff_names")
    private String staffNames;

    @Column(name = "name_id")
    private Long nameId;

    @Column(name = "serial_num")
    private Integer serialNum;

    private String name;

    @Column(name = "work_add_area_id")
    private Long workAddAreaId;

    @Column(name = "work_add_detail")
    private String workAddDetail;

    @Column(name = "create_date")
    private Date createDate;

    @Column(name = "is_valid")
    private Boolean isValid;

    /**
     * Starts as null rather than an empty list, so readers must check for null before iterating.
     */
    @Transient
    private List<CertificateStaffDetail> staffs;
}
