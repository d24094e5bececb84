/*
 * Maps a row of threshold_param, a parameter whose default value is held as a Byte, so it is
 * limited to -128 through 127.
 */
package cn.belrilia.modules.health.supervise.entity.setting;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "threshold_param")
public class ThresholdParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Byte defaultValue;
    private Boolean isValid;
}
