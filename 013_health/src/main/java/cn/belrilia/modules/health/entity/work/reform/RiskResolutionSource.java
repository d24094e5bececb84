/*
 * Maps one row of risk_resolution_source, linking a risk basic id to a reform item source, given
 * as a Byte kind plus that source's own id.
 */
package cn.belrilia.modules.health.entity.work.reform;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "risk_resolution_source")
public class RiskResolutionSource implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    @Column(name = "risk_basic_id")
    private Long riskBasicId;

    /**
     * Read together with reformItemSourceId, since the id alone does not say which kind of source
     * it refers to.
     */
    @Column(name = "reform_item_source")
    private Byte reformItemSource;

    @Column(name = "reform_item_source_id")
    private Long reformItemSourceId;

    @Column(name = "is_valid")
    private Boolean isValid;
}
