/*
 * Maps hc_check_result_collect_data rows to a Lombok data object storing one key/value pair per
 * row. Each pair is tagged with a row flag, collect type, hc id and result collect id.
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
@Table(name = "hc_check_result_collect_data")
public class HcCheckResultCollectData implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "row_flag")
    private String rowFlag;

    /**
     * Key and value are both plain strings, so the reader must parse any typed value and handle
     * blank text.
     */
    @Column(name = "data_key")
    private String dataKey;

    @Column(name = "data_value")
    private String dataValue;

    @Column(name = "collect_type")
    private Byte collectType;

    @Column(name = "hc_id")
    private Long hcId;

    @Column(name = "result_collect_id")
    private Long resultCollectId;

    @Column(name = "is_valid")
    private Boolean isValid;
}
