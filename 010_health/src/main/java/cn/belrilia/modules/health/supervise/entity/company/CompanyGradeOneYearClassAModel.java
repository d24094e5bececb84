/*
 * Declares a serializable model with no fields, so Lombok's @Data adds only equals, hashCode and
 * toString.
 */
package cn.belrilia.modules.health.supervise.entity.company;

import java.io.Serializable;
import lombok.Data;

@Data
public class CompanyGradeOneYearClassAModel implements Serializable {
}
