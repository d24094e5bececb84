/*
 * Maps a row of staff_physiological_feature that holds only an id, a staffId and an isValid flag.
 * StaffInfo refers to this class through a @Transient field.
 */
package cn.belrilia.modules.health.entity.base.staff;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.FieldNameConstants;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding a field
 * changes it.
 */
@Data
@FieldNameConstants
@Table(name = "staff_physiological_feature")
public class StaffPhysiologicalFeature implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "staff_id")
    private Long staffId;
    @Column(name = "is_valid")
    private Boolean isValid;
}
