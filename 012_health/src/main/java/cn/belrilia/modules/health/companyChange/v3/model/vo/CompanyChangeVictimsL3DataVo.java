/*
 * Serializable Lombok value object holding two Integer flags; @Data generates its getters,
 * setters, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.companyChange.v3.model.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class CompanyChangeVictimsL3DataVo implements Serializable {

	private Integer isVictimsL3Num;//是否有三级事故（0无1有）
	private Integer isDecNum;//是否有死亡人数（0否1是）
}
