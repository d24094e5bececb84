/*
 * Maps a row of staff_occupation_health: a staff member's file number, filing time and storage
 * location, with a cid scope and an isValid flag.
 */
package cn.belrilia.modules.health.entity.base.staff;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.FieldNameConstants;

@Data
@FieldNameConstants
@Table(name = "staff_occupation_health")
public class StaffOccupationHealth implements Serializable {
    @Column(name = "staff_id")
    private Long staffId;
    @Column(name = "file_no")
    private String fileNo;
    @Column(name = "filing_time")
    private Date filingTime;
    @Column(name = "files_storage_location")
    private String filesStorageLocation;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "is_valid")
    private Boolean isValid;
    private Long cid;

    private static final long serialVersionUID = 1L;
}
