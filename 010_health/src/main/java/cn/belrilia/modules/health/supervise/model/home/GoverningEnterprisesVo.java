/*
 * Serializable pair of counts, governed enterprises and rectified ones, with Lombok accessors.
 */
package cn.belrilia.modules.health.supervise.model.home;

import java.io.Serializable;

import lombok.Data;

@Data
public class GoverningEnterprisesVo implements Serializable {
	
	private static final long serialVersionUID = 3642858316695758359L;
	
	private Integer governanceNums;
	private Integer	rectifiedNums;

}
