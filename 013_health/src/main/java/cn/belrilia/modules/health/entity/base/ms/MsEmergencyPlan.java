/*
 * Holds one ms_emergency_plan row: type name, emergency type, cid and update date. File references
 * come in three forms: a stored text list, a single stored file id and name, and a transient Long
 * array.
 */
package cn.belrilia.modules.health.entity.base.ms;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "ms_emergency_plan")
public class MsEmergencyPlan implements Serializable {
    @Column(name = "type_name")
    private String typeName;
    @Column(name = "file_ids_str")
    private String fileIdsStr;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    private Long cid;
    @Column(name = "emergency_type")
    private String emergencyType;
    @Transient
    private Long[] fileIds;
    @Column(name = "file_id")
    private Long fileId;
    @Column(name = "file_name")
    private String fileName;
    @Column(name = "update_date")
    private Date updateDate;

    private static final long serialVersionUID = 1L;
}
