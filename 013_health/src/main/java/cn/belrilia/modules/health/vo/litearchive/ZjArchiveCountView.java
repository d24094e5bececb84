/*
 * Holds one status code per archive module, each starting at 1, and derives each display label
 * from its code in a hand-written getter that takes the place of the Lombok getter. Those getters
 * never read the stored label strings, so their initial values and anything set on them never
 * reach getter callers.
 */
package cn.belrilia.modules.health.vo.litearchive;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class ZjArchiveCountView implements Serializable {

	private String thirdStateStr = "未上传"; /* 三级风险辨识 */

	private Integer thirdState = 1;

	private String hseManageStateStr = "未上传"; /* HSE管理架构及制度 */

	private Integer hseManageState = 1;

	private String trainStateStr = "未上传";; /* 安全培训 */

	private Integer trainState = 1;

	private String checkStateStr = "未上传";; /* 安全检查 */

	private Integer checkState = 1;

	private String physicalStateStr = "未上传";; /* 体检 */

	private Integer physicalState = 1;

	private String staffStateStr = "未上传";; /* 业务人员 */

	private Integer staffState = 1;

	private Boolean hasReform = false; /* 是否有整改 */

	/**
	 * Code 4 gets its own label only for this module; 3 and any other code outside 1, 2 and 4 read
	 * as "已完善", and a null code throws NullPointerException when it is unboxed for the comparison.
	 */
	public String getThirdStateStr() {

		if (thirdState == 1) {
			return "无数据";
		} else if (thirdState == 2) {
			return "待完善";
		} else if (thirdState == 3) {
			return "已完善";
		} else if (thirdState == 4) {
			return "合理缺项";
		} else {
			return "已完善";
		}

	}

	/**
	 * Here 3, 4 and any code other than 1 and 2 all read as "已完善", so a caller cannot tell them
	 * apart from the label.
	 */
	public String getHseManageStateStr() {

		if (hseManageState == 1) {
			return "无数据";
		} else if (hseManageState == 2) {
			return "待完善";
		} else if (hseManageState == 3) {
			return "已完善";
		} else {
			return "已完善";
		}

	}

	public String getTrainStateStr() {

		if (trainState == 1) {
			return "无数据";
		} else if (trainState == 2) {
			return "待完善";
		} else if (trainState == 3) {
			return "已完善";
		} else {
			return "已完善";
		}

	}

	public String getCheckStateStr() {

		if (checkState == 1) {
			return "无数据";
		} else if (checkState == 2) {
			return "待完善";
		} else if (checkState == 3) {
			return "已完善";
		} else {
			return "已完善";
		}

	}

	public String getPhysicalStateStr() {

		if (physicalState == 1) {
			return "无数据";
		} else if (physicalState == 2) {
			return "待完善";
		} else if (physicalState == 3) {
			return "已完善";
		} else {
			return "已完善";
		}

	}

	/**
	 * This uses the same mapping as the other modules besides the third, so the default code 1
	 * yields "无数据" rather than the field's initial "未上传".
	 */
	public String getStaffStateStr() {

		if (staffState == 1) {
			return "无数据";
		} else if (staffState == 2) {
			return "待完善";
		} else if (staffState == 3) {
			return "已完善";
		} else {
			return "已完善";
		}

	}

}
