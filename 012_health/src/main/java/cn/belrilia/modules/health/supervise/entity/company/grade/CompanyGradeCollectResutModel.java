/*
 * Lombok bean that tallies a total plus class A, B and C counts, all starting at zero.
 */
package cn.belrilia.modules.health.supervise.entity.company.grade;

import java.io.Serializable;

import lombok.Data;

@Data
public class CompanyGradeCollectResutModel implements Serializable {
    private int total;
    private Long classA = 0L;
    private Long classB = 0L;
    private Long classC = 0L;
}
