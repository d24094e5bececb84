/*
 * Holds serializable figures for the online-monitoring home view: counts for risks, cleared
 * hazards, law outreach, dust and mask checks, plus area, company and month fields. Lombok
 * generates the getters, and setters that return this for chaining. Two extra getters turn the
 * counts into percentage strings.
 */
package cn.belrilia.modules.health.supervise.model.home.v3223.onlineMonitoring;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 在线监控数据展示
 */
@Data
@Accessors(chain = true)
public class OnlineDeviceHomeData implements Serializable {

	private static final long serialVersionUID = -5331525187639840564L;
	private int idx;
	private Integer riskNum;//安全风险
	private Integer defuseNum;//隐患消除数
	private Integer lawNum;//普法数
	private Integer lawCompanyNum;	//接受宣贯企业数量
	//隐患消除率
	private String defuseNumRate;
	//普法率
	private String lawNumRate;
	//判定厂家是否成功
	private Integer cfbNum;
	//ysb判定安装厂家是否一致
	private Integer ysCfbNum;
	//重点关注粉尘源
	private Integer keyDustCompanyNum;
	//口罩不达标
	private Integer maskNonStandardNum;
	//粉尘超标
	private Integer dustOverProof;


	/**
	 * Gives defuseNum as a percentage of riskNum with two decimals, so 3 of 4 gives "75.00".
	 * Either value being zero gives "0.00", and either being null gives an empty string.
	 */
	public String getDefuseNumRateStr(){
		if(this.riskNum != null && defuseNum != null) {
			if (riskNum == 0 || defuseNum == 0) {
				return "0.00";
			} else {
				return String.format("%.2f", (double) defuseNum / (double) riskNum * 100);
			}
		}
		return "";
	}


	/**
	 * Follows the same rule for lawNum over riskNum, so 1 of 8 gives "12.50".
	 */
	public String getLawNumRateStr(){
		if(this.riskNum != null && lawNum != null) {
			if (riskNum == 0 || lawNum == 0) {
				return "0.00";
			} else {
				return String.format("%.2f", (double) lawNum / (double) riskNum * 100);
			}
		}
		return "";
	}

	private Long provinceId;
	private String provinceName;
	private Long cityId;
	private String cityName;
	private Long areaId;
	private String areaName;
	private Long streetId;
	private String streetName;
	private Byte areaLevel;

	private Long cid;
	private String companyName;

	private String currentHeadAreaName;
	private Long currentHeadAreaId;
	private String currentListAreaName;
	private Long currentListAreaId;
	/**
	 * Starts as false rather than null, so an unset flag reads as false.
	 */
	private Boolean onlyThisLevelArea = false;
	private Long onlyThisLevelAreaId;

	private Integer month;


}
