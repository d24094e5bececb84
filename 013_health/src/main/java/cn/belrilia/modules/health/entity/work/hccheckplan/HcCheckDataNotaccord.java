/*
 * Maps hc_check_data_notaccord rows, each pairing a row flag string with an hc id, to a Lombok
 * data object with a generated Long key.
 */
package cn.belrilia.modules.health.entity.work.hccheckplan;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "hc_check_data_notaccord")
public class HcCheckDataNotaccord implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    /**
     * Other hc_check tables in this package also carry row_flag together with hc_id.
     */
    @Column(name = "row_flag")
    private String rowFlag;

    @Column(name = "hc_id")
    private Long hcId;
}
