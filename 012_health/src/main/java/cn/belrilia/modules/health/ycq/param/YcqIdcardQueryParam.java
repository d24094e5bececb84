/*
 * Wraps one id-card number as a query parameter; @NotBlank rejects null, empty and whitespace-only
 * values.
 */
package cn.belrilia.modules.health.ycq.param;

import jakarta.validation.constraints.NotBlank;

import java.io.Serializable;

import lombok.Data;

/**
 * 根据身份证查询参数
 */
@Data
public class YcqIdcardQueryParam implements Serializable{

	private static final long serialVersionUID = -2017026522716731592L;

	/**
	 * 身份证号码
	 */
	@NotBlank
	private String idcard;

}
