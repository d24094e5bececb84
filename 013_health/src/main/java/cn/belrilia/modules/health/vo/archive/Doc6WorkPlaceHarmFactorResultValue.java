/*
 * Collects numeric readings for one result cell, keeping the smallest and largest value with any
 * text prefix, and renders them as a display string. Readings arrive through setRealNumberResult,
 * which strips leading non-numeric characters and hands the number to setResultNumber, or through
 * setLaserRadiationResultNumber, which scales a mantissa by a power of ten. merge folds another
 * cell's range into this one. getReault then builds the text from min, max and the attribute, and
 * falls back to the stored reault string when no number was recorded.
 */
package cn.belrilia.modules.health.vo.archive;

import cn.belrilia.common.util.StringUtils;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class Doc6WorkPlaceHarmFactorResultValue implements Serializable{
	private static final long serialVersionUID = 1L;
	//最大值
	private BigDecimal max;
	//最小值
	private BigDecimal min;
	//最小值激光辐射单独保存值
	private String minStr;
	//最大值激光辐射单独保存值
	private String maxStr;
	//最小值激光辐射独有字段 保存10的倍数
	private String minPower;
	//最大值激光辐射独有字段保存10的倍数
	private String maxPower;
	//最大值前部分字符
	private String maxBeforChar;
	//最小值前部分字符
	private String minBeforChar;
	//实际结果
	private String reault;
	//单位
	private String unit;
	//检测项目属性
	private ResultAttributeName attribute;
	
	
	
	public ResultAttributeName getAttribute() {
		return attribute;
	}
	public void setAttribute(ResultAttributeName attribute) {
		this.attribute = attribute;
	}
	/**
	 * For a null attribute or a cmac/ctwa attribute only the maximum is shown; otherwise min 0.2
	 * and max 0.5 give "0.2~0.5" and equal values give "0.2", with each side preceded by its
	 * prefix if one is set.
	 */
	public String getReault() {
		StringBuffer resultStr = new StringBuffer();
		//无检测项目属性或cmac/ctwa项目只返回最大值
		if(this.attribute == null || this.attribute.getName().startsWith("cmac") || this.attribute.getName().startsWith("ctwa")) {
			if(max == null) {
				return this.reault;
			}
			if(maxBeforChar != null) {
				resultStr.append(maxBeforChar);
			}
			resultStr.append(max.toString());
			return resultStr.toString();
		}else {
			//最大最小值不同时返回"最小值~最大值"范围
			if(min == null) {
				if(max == null) {
					return this.reault;
				}
				if(maxBeforChar != null) {
					resultStr.append(maxBeforChar);
				}
				resultStr.append(max.toString());
				return resultStr.toString();
			}
			if(minBeforChar != null) {
				resultStr.append(minBeforChar);
			}
			resultStr.append(min.toString());
			if(max != null) {
				if(min.compareTo(max) == 0) {
					return resultStr.toString();
				}
				resultStr.append("~");
				if(maxBeforChar != null) {
					resultStr.append(maxBeforChar);
				}
				resultStr.append(max.toString());
				return resultStr.toString();
			}	
			return resultStr.toString();
		}
		
	}
	
	public void setReault(String reault) {
		this.reault = reault;
	}
	/**
	 * Widens the range with one reading: the first non-null reading sets both ends, and a later
	 * one replaces min or max only when it lies strictly beyond that end, taking its prefix along;
	 * null is ignored.
	 */
	public void setResultNumber(BigDecimal result,String beforChar ) {
		if(result == null) {
			return;
		}
		if(this.min == null) {
			this.min = result;
			setMinBeforChar(beforChar);
		}else {
			if(this.min.compareTo(result) > 0) {
				this.min = result;
				setMinBeforChar(beforChar);
			}
		}
		if(this.max == null) {
			this.max = result;
			setMaxBeforChar(beforChar);
		}else {
			if(this.max.compareTo(result) < 0) {
				this.max = result;
				setMaxBeforChar(beforChar);
			}
		}
	}
	
	/**
	 * Scales valueStr by ten to the given power, so "2.5" with "3" gives 2500, with "-2" gives
	 * 0.025, and with "0" stays 2.5 through the else branch; valueStr must parse as a BigDecimal,
	 * and the raw strings are kept beside whichever end they set.
	 */
	public void setLaserRadiationResultNumber(String valueStr,String powerStr) {
		if(!StringUtils.isNumber(powerStr)) {
			return;
		}
		BigDecimal value = new BigDecimal(valueStr);
		Integer power = Integer.valueOf(powerStr);
		//激光辐射按10的幂次换算出数值，同时保存原来的字符串
		BigDecimal result = null;
		if(power.intValue() > 0) {
			result = value.multiply(new BigDecimal(10).pow(power.intValue()));
		}else {
			result = value.multiply(new BigDecimal("0.1").pow(Math.abs(power.intValue())));
		}
		if(this.min == null) {
			this.min = result;
			this.minStr = valueStr;
			this.minPower =powerStr;
		}else {
			if(this.min.compareTo(result) > 0) {
				this.min = result;
				this.minStr = valueStr;
				this.minPower =powerStr;
			}
		}
		if(this.max == null) {
			this.max = result;
			this.maxStr = valueStr;
			this.maxPower =powerStr;
		}else {
			if(this.max.compareTo(result) < 0) {
				this.max = result;
				this.maxStr = valueStr;
				this.maxPower =powerStr;
			}
		}
	}
	
	/**
	 * Each leading character that isNumber rejects is appended to the prefix and the rest is
	 * parsed again recursively, so "<0.5" yields prefix "<" and value 0.5 when '<' is rejected;
	 * leftover text that is not a valid decimal makes new BigDecimal throw NumberFormatException.
	 */
	public void setRealNumberResult(String resultStr,String beforChar ) {
		if(resultStr == null) {
			return;
		}
		if(beforChar == null) {
			beforChar = "";
		}
		resultStr = resultStr.trim();
		if(StringUtils.isEmpty(resultStr)) {
			return;
		}
		else if( resultStr.length() > 0) {
			String firstChar = resultStr.substring(0,1);
			if(StringUtils.isNumber(firstChar)) {
				BigDecimal numberData = new BigDecimal(resultStr);
				setResultNumber(numberData,beforChar);
				return;
			}else {
				if(StringUtils.isBlank(beforChar)) {
					beforChar = firstChar;
				}else {
					beforChar = beforChar+firstChar;
				}
				setRealNumberResult(resultStr.substring(1),beforChar );
			}
				
		}
	} 
	
	/**
	 * Keeps the lower min and the higher max of the two values and copies the string and power for
	 * the two laser attributes; this.attribute must be set, and oldValue's max must be present
	 * whenever its min is, which both setters ensure.
	 */
	public void merge(Doc6WorkPlaceHarmFactorResultValue oldValue) {
		if(oldValue.getMin() != null) {
			if(this.min == null) {
				this.min = oldValue.getMin();
				this.minBeforChar = oldValue.getMinBeforChar();
				if(ResultAttributeName.laserRadiation_exposure1.name().equals(this.getAttribute().name()) || ResultAttributeName.laserRadiation_irradiance1.name().equals(this.getAttribute().name())) {
					this.minStr = oldValue.getMinStr();
					this.minPower = oldValue.getMinPower();
				}
			}else {
				if(this.min.compareTo(oldValue.getMin()) > 0) {
					this.min = oldValue.getMin();
					this.minBeforChar = oldValue.getMinBeforChar();
				if(ResultAttributeName.laserRadiation_exposure1.name().equals(this.getAttribute().name()) || ResultAttributeName.laserRadiation_irradiance1.name().equals(this.getAttribute().name())) {
						this.minStr = oldValue.getMinStr();
						this.minPower = oldValue.getMinPower();
					}
				}
			}
			if(this.max == null) {
				this.max = oldValue.getMax();
				this.maxBeforChar = oldValue.getMaxBeforChar();
				if(ResultAttributeName.laserRadiation_exposure1.name().equals(this.getAttribute().name()) || ResultAttributeName.laserRadiation_irradiance1.name().equals(this.getAttribute().name())) {
					this.maxStr = oldValue.getMaxStr();
					this.maxPower = oldValue.getMaxPower();
				}
			}else {
				if(this.max.compareTo(oldValue.getMax()) < 0) {
					this.max = oldValue.getMax();
					this.maxBeforChar = oldValue.getMaxBeforChar();
				if(ResultAttributeName.laserRadiation_exposure1.name().equals(this.getAttribute().name()) || ResultAttributeName.laserRadiation_irradiance1.name().equals(this.getAttribute().name())) {
						this.maxStr = oldValue.getMaxStr();
						this.maxPower = oldValue.getMaxPower();
					}
				}
			}
		}
		
	}
}
