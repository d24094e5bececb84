/*
 * Holds company counts and derives proportion as num2 over companyNum on each read.
 */
package cn.belrilia.modules.health.supervise.model.home;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import lombok.Data;

@Data
public class HarmReceivingUnitVo implements Serializable {
	
	private static final long serialVersionUID = -2740874359833712104L;

	private Integer companyNum;
	private Integer laborCompanyNum;
	private Integer num1 = 0;
	private Integer num2 = 0;
	private String proportion;
	
	public String getProportion() {
		DecimalFormat df = new DecimalFormat("0.00%");
		// num2=3 and companyNum=12 give "25.00%". A zero num2, or a null or zero companyNum, gives
		// "0.00%". num1 and laborCompanyNum are not used.
		return proportion = num2 > 0 && companyNum != null && companyNum > 0 ? df.format(BigDecimal.valueOf((float) num2 / companyNum)) : "0.00%";
	}
}
