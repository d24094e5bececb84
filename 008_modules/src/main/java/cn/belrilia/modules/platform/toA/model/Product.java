/*
 * Serializable Lombok data holder for one product order row, giving cost, edition, package, space
 * and user limits, dates, and payment and state labels.
 */
package cn.belrilia.modules.platform.toA.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class Product implements Serializable {
    private static final long serialVersionUID = 7695814583823154566L;

    private String productName;
    private BigDecimal payCost;
    private String verson;
    private String comboName;
    private int space;
    private int userCount;
    private Date orderApplyDate;
    /**
     * Plain text kept beside orderApplyDate; the generated setters never derive one from the
     * other, so callers fill both.
     */
    private String orderApplyDateFormatter;
    private Byte payState;
    private String payStateName;
    private String softStateName;

    private Date productValidityDate;
    private String productValidityDateFormatter;
    private String typeName;
}
