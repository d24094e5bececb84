/*
 * Pairs a risk type byte with a count, as one grouped tally for key factories.
 */
package cn.belrilia.modules.health.supervise.model.keyFactory;

import java.io.Serializable;

import lombok.Data;

@Data
public class KeyFactoryAudit implements Serializable {

    private static final long serialVersionUID = 1L;

    private Byte riskType;
    private Integer count;
}
