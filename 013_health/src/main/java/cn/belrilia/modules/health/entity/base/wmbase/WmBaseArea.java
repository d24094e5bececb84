/*
 * Maps a row of wm_base_area, a link pairing a baseId with an areaId under a cid, with an isValid
 * flag.
 */
package cn.belrilia.modules.health.entity.base.wmbase;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "wm_base_area")
public class WmBaseArea implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    private Long cid;
    /**
     * Nothing here stops the same baseId and areaId pair from appearing twice.
     */
    @Column(name = "base_id")
    private Long baseId;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "area_id")
    private Long areaId;

    private static final long serialVersionUID = 1L;
}
