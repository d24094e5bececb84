/*
 * Unmapped Lombok holder for one count tied to one year; both fields are nullable Integers.
 */
package cn.belrilia.modules.health.entity.work.hccheckplan;

import java.io.Serializable;

import lombok.Data;

@Data
public class HcCheckYearCount implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer count;

    private Integer year;
}
