/*
 * Holds two law-enforcement counts for small and micro companies, both as Long values that a count
 * query can fill directly.
 */
package cn.belrilia.modules.health.supervise.model.supervisionlaw;

import java.io.Serializable;

import lombok.Data;

@Data
public class SupervisionLawMinorModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 小微企业（规模 3 小型、4 微型）的执法文书数
     */
    private Long minorTotal;

    /**
     * 有执法文书的小微企业数
     */
    private Long minorAmount;
}
