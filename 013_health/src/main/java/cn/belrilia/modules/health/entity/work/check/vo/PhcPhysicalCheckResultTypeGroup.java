/*
 * Gathers result tallies under one check type.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.Data;

@Data
public class PhcPhysicalCheckResultTypeGroup implements Serializable {
	private static final long serialVersionUID = 4343775228523182461L;
	private Byte checkType;
	/**
	 * Keyed by a Long id; it starts as an empty HashMap, so entries can be put straight away.
	 */
	private Map<Long, PhcPhysicalCheckResultGroup> resultGroup = new HashMap<>();
}
