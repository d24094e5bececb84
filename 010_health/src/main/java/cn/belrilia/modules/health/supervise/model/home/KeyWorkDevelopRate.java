/*
 * Serializable holder for rate strings and counts of declaration, training, check and physical
 * work, plus a total and a count label. The rates are stored as given rather than computed here,
 * and the counts default to 0.
 */
package cn.belrilia.modules.health.supervise.model.home;

import java.io.Serializable;

import lombok.Data;

@Data
public class KeyWorkDevelopRate implements Serializable {

	private static final long serialVersionUID = 695157045673043786L;

	private String declareRate;
	private Integer declareNum = 0;
	private String trainReta;
	private Integer trainNum = 0;
	private String checkRate;
	private Integer checkNum = 0;
	private String physicalRate;
	private Integer physicalNum = 0;
	private Integer totalNum = 0;
	private String countName;
	private String countNameValue;

}
