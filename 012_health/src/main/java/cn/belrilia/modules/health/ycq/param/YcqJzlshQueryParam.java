/*
 * Wraps one jzlsh visit number as a query parameter, which validation rejects when it is null or
 * blank.
 */
package cn.belrilia.modules.health.ycq.param;

import jakarta.validation.constraints.NotBlank;

import java.io.Serializable;

import lombok.Data;

/**
 * 根据就诊流水号查询参数
 */
@Data
public class YcqJzlshQueryParam implements Serializable{

	private static final long serialVersionUID = -2017026522716731592L;

	/**
	 * 就诊流水号
	 */
	@NotBlank
	private String jzlsh;

}
