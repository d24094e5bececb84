/*
 * Serializable class with no fields; Lombok's Data adds only equals, hashCode and toString.
 */
package cn.belrilia.modules.health.vo.work.check;

import java.io.Serializable;

import lombok.Data;

@Data
public class OccPatientVo implements Serializable {
}
