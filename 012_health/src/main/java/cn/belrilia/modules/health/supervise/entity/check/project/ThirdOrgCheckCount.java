/*
 * Lombok data holder pairing a thirdOrgId with a checks count that defaults to zero.
 */
package cn.belrilia.modules.health.supervise.entity.check.project;

import java.io.Serializable;

import lombok.Data;

@Data
public class ThirdOrgCheckCount implements Serializable {
	private Long thirdOrgId;
	private Integer checks = 0;
}
