/*
 * Extends an expiry-date entity with display strings for seven expiry dates, each built from the
 * inherited date on read. The export flag chooses short screen markers or text markers for export,
 * and statisticMsg can blank every export value. expireType and willExpireDateDays filter what is
 * printed: mode 0 prints only past dates, mode 1 prints only dates inside the window, and any
 * other mode prints every date.
 */
package cn.belrilia.modules.health.supervise.model.home;

import cn.belrilia.common.util.DateUtils;
import cn.belrilia.modules.health.supervise.home.entity.ExpireDateCompany;

import java.util.Date;

public class ExpireDateCompanyVo extends ExpireDateCompany {

	private boolean export = false;
	private boolean statisticMsg = false;

	/**
	 * Sets the filter mode and window; the no-argument constructor keeps mode 0 and a 30-day
	 * window.
	 */
	public ExpireDateCompanyVo(int expireType, int willExpireDateDays) {
		this.expireType = expireType;
		this.willExpireDateDays = willExpireDateDays;
	}

	public ExpireDateCompanyVo() {
	}

	public boolean isStatisticMsg() {
		return statisticMsg;
	}
	public void setStatisticMsg(boolean statisticMsg) {
		this.statisticMsg = statisticMsg;
	}

	private String selfJudgeExpireDateStr;
	private String principalTrainExpireDateStr;
	private String managerTrainExpireDateStr;
	private String physicalCheckExpireDateStr;
	private String hcCheckPlanExpireDateStr;
	private String evaluateExpireDateStr;
	private String declareExpireDateStr;

	private int expireType = 0; // 用于判断是临期/逾期或者是全部
	private int willExpireDateDays = 30; // 临期天数

	/**
	 * Ignores the stored string and formats the inherited date each time, as the other six Str
	 * getters do.
	 */
	public String getSelfJudgeExpireDateStr() {
		return formartDate(getSelfJudgeExpireDate());
	}

	public void setSelfJudgeExpireDateStr(String selfJudgeExpireDateStr) {
		this.selfJudgeExpireDateStr = selfJudgeExpireDateStr;
	}

	public String getPrincipalTrainExpireDateStr() {
		return formartDate(getPrincipalTrainExpireDate());
	}

	public void setPrincipalTrainExpireDateStr(String principalTrainExpireDateStr) {
		this.principalTrainExpireDateStr = principalTrainExpireDateStr;
	}

	public String getManagerTrainExpireDateStr() {
		return formartDate(getManagerTrainExpireDate());
	}

	public void setManagerTrainExpireDateStr(String managerTrainExpireDateStr) {
		this.managerTrainExpireDateStr = managerTrainExpireDateStr;
	}

	public String getPhysicalCheckExpireDateStr() {
		return formartDate(getPhysicalCheckExpireDate());
	}

	public void setPhysicalCheckExpireDateStr(String physicalCheckExpireDateStr) {
		this.physicalCheckExpireDateStr = physicalCheckExpireDateStr;
	}

	public String getHcCheckPlanExpireDateStr() {
		return formartDate(getHcCheckPlanExpireDate());
	}

	public void setHcCheckPlanExpireDateStr(String hcCheckPlanExpireDateStr) {
		this.hcCheckPlanExpireDateStr = hcCheckPlanExpireDateStr;
	}

	public String getEvaluateExpireDateStr() {
		return formartDate(getEvaluateExpireDate());
	}

	public void setEvaluateExpireDateStr(String evaluateExpireDateStr) {
		this.evaluateExpireDateStr = evaluateExpireDateStr;
	}

	public String getDeclareExpireDateStr() {
		return formartDate(getDeclareExpireDate());
	}

	public void setDeclareExpireDateStr(String declareExpireDateStr) {
		this.declareExpireDateStr = declareExpireDateStr;
	}

	public boolean isExport() {
		return export;
	}

	public void setExport(boolean export) {
		this.export = export;
	}

	/**
	 * Export mode goes to formartDate2; otherwise formartDate1 applies its screen markers.
	 */
	private String formartDate(Date date){
		if(export == false){
			return formartDate1(date);
		}
		return formartDate2(date);
	}
	@SuppressWarnings("all")
	private String formartDate1(Date date){
		// A missing date shows "O" in any filter mode.
		if(date == null){
			return "O";
		}
		switch (expireType) {
			case 0: // 逾期
				// Mode 0 hides dates still in the future with "/", so only dates at or before now
				// are printed.
				if (new Date().getTime() < date.getTime()) {
					return "/";
				}
				break;
			case 1: // 临期
				Date now = new Date();
				// With the default 30-day window, a date 40 days ahead is later than now plus 30
				// days and shows "/". A date 10 days ahead, or one already past, prints as
				// yyyy-MM-dd.
				Date expireDate = DateUtils.addDay(now, willExpireDateDays);
				if (expireDate.getTime() < date.getTime()) {
					return "/";
				}
				break;
			default:
				break;
		}
		return DateUtils.format(date,"yyyy-MM-dd");
	}

	@SuppressWarnings("all")
	private String formartDate2(Date date){
		// statisticMsg is checked before the null test, so it blanks every date, including missing
		// ones.
		if(statisticMsg == true){
			return "";
		}
		if(date == null){
			return "未开展";
		}

		switch (expireType) {
			case 0: // 逾期
				if (new Date().getTime() < date.getTime()) {
					return "未逾期";
				}
				break;
			case 1: // 临期
				Date now = new Date();
				Date expireDate = DateUtils.addDay(now, willExpireDateDays);
				if (expireDate.getTime() < date.getTime()) {
					return "未逾期";
				}
				break;
			default:
				break;
		}
		return DateUtils.format(date,"yyyy-MM-dd");
	}
}
