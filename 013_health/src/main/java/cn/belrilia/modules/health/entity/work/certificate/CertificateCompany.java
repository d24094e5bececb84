/*
 * Row of table certificate_company: a nameId with validityDate and repeatData dates, a serialNum,
 * a cid and an isValid flag. files is @Transient, so the attached CertificateFiles are held only
 * on the object.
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
@Table(name = "certificate_company")
public class CertificateCompany implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "serial_num")
    private Integer serialNum;

    @Column(name = "name_id")
    private Long nameId;

    @Column(name = "validity_date")
    private Date validityDate;

    /**
     * repeatData is a java.util.Date read from the repeat_data column.
     */
    @Column(name = "repeat_data")
    private Date repeatData;

    @Column(name = "is_valid")
    private Boolean isValid;

    /**
     * files has no initializer, unlike the lists in EmeAccident, so it is null on a new instance.
     */
    @Transient
    private List<CertificateFiles> files;
}
