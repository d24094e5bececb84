/*
 * Serializable Lombok data holder of per-area company totals. The two percentage getters recompute
 * their string from checked or declare over companyNum on every call, so the stored point fields
 * always reflect the current counts.
 */
package cn.belrilia.modules.health.supervise.entity.company;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import lombok.Data;

@Data
public class CompanyCollectModel implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private String cids;
	//地区代码
	private String code;
	private String name;
	private Integer level;
	private Integer companyNum; //企业数量
	private List<Long> cidArray;
	private Integer size;

	private Integer harm; //需要检查的企业
	private Integer suspected; // 检测中
	private Integer sure; // 检测后确定为需要干预的

	private Integer checked; // 已检查
	private String checkedPoint; // 已检查占比

	private Integer declare; // 已申报
	private String declarePoint; // 申报占比

	/**
	 * A value passed to setCheckedPoint does not last, because this getter overwrites it before
	 * returning.
	 */
	public String getCheckedPoint() {
		this.checkedPoint = this.getPoint(checked, companyNum);
		return this.checkedPoint;
	}
	public String getDeclarePoint() {
		this.declarePoint = this.getPoint(declare, companyNum);
		return this.declarePoint;
	}

	/**
	 * Returns an empty string if either input is null, and "0%" if either is zero. Otherwise it
	 * divides to four decimals with half-up rounding and scales by 100, so 1 of 3 gives 0.3333 and
	 * then "33.33%", while 1 of 2 gives "50.0%".
	 */
	private static String getPoint(Integer numerator, Integer denominator) {
		String result = "";
		if (numerator == null || denominator == null) {
			return result;
		}else{
			if (numerator == 0 || denominator == 0 ) {
				result =  "0%";
			}else {
				BigDecimal num = new BigDecimal(numerator);
				BigDecimal den = new BigDecimal(denominator);
				BigDecimal res = num.divide(den, 4, RoundingMode.HALF_UP);
				res = res.multiply(new BigDecimal(100));
				result = res.doubleValue()+"%";
			}
		}
		return result;
	}

	
}
