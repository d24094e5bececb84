/*
 * Carries optional search filters for the per-area figures; boxed types let an unset filter stay
 * null, and Lombok makes fields private and generates accessors.
 */
package cn.belrilia.modules.health.supervise.model.supervisionlaw;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.FieldDefaults;

import static lombok.AccessLevel.PRIVATE;

@FieldDefaults(level = PRIVATE)
@Data
public class SupervisionLawVisualSearch implements Serializable {
    Long areaId;
    Byte groupBy;
    Byte areaLevel;
    Long orgAreaId;
    Byte orgAreaLevel;
    Integer year;
    Integer isFcImportanceCompany;
}
