/*
 * Carries an operation type and an untyped payload for forwarding.
 */
package cn.belrilia.modules.health.ycq.param;

import jakarta.validation.constraints.NotNull;

import java.io.Serializable;

import lombok.Data;

/**
 * 转发任务参数
 */
@Data
public class ForwardParam implements Serializable{

	private static final long serialVersionUID = -2177061982809000445L;

	@NotNull
	private String optType;
	@NotNull
	private Object param;

}
