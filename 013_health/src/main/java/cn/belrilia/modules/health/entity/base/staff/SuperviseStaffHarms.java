/*
 * Maps a row of supervise_staff_harms, a link pairing one harmId with one staffId. Several rows
 * give one staff member several harms.
 */
package cn.belrilia.modules.health.entity.base.staff;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "supervise_staff_harms")
public class SuperviseStaffHarms implements Serializable {
    /**
     * Nothing here stops the same harmId and staffId pair from appearing twice.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "harm_id")
    private Long harmId;
    @Column(name = "staff_id")
    private Long staffId;

    private static final long serialVersionUID = 1L;
}
