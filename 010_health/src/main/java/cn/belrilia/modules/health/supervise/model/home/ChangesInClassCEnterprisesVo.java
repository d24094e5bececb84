/*
 * Holds two count pairs and turns each into "part/percentage" text on every read: num5 from num1
 * and num2, num6 from num3 and num4.
 */
package cn.belrilia.modules.health.supervise.model.home;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import lombok.Data;

@Data
public class ChangesInClassCEnterprisesVo implements Serializable {
	
	private static final long serialVersionUID = 8700715777563777842L;
	
	private Integer num1 = 0;
	private Integer num2 = 0;
	
	private Integer num3 = 0;
	private Integer num4 = 0;
	
	private String num5;
	private String num6;
	
	private Integer flag = 0;

	
	public String getNum5() {
		DecimalFormat df = new DecimalFormat("0.00%");
		// The getter recomputes and overwrites num5, so a value set through the setter is
		// replaced. With num1=4 and num2=1 it gives "1/25.00%". A num1 of 0 gives "0/0.00%"
		// instead of dividing.
		return num5 = num1 > 0 ? num2 + "/" + df.format(BigDecimal.valueOf((float)num2 / num1)) : "0/0.00%"  ;
	}

	public String getNum6() {
		DecimalFormat df = new DecimalFormat("0.00%");
		return num6 = num3 > 0 ? num4 + "/" + df.format(BigDecimal.valueOf((float)num4 / num3)) : "0/0.00%"  ;
	}

	
}
