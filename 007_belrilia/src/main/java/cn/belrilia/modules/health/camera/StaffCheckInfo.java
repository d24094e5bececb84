/*
 * Serializable value pairing a staff id with a check id and that check's exam result and type;
 * Lombok @Data adds accessors.
 */
package cn.belrilia.modules.health.camera;

import java.io.Serializable;

import lombok.Data;

@Data
public class StaffCheckInfo implements Serializable {

	private Long staffId;

	private Long checkId;

	private Integer examResult;

	private Integer checkType;

}
