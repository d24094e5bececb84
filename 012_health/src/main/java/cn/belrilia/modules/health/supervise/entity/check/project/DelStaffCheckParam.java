/*
 * Serializable Lombok holder for a single list of Long check-staff ids.
 */
package cn.belrilia.modules.health.supervise.entity.check.project;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class DelStaffCheckParam implements Serializable {

    List<Long> checkStaffIdList;
}
