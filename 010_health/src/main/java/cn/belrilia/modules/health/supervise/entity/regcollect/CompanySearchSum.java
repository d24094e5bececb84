/*
 * Carries one row of the pre-registration statistics: a label in dust plus long totals such as
 * company count, head counts, counts of trained people, and declaration and check counts. Fields
 * are filled through setters and read through getters. equals, hashCode and toString cover all
 * eleven fields, the row number no included.
 */
package cn.belrilia.modules.health.supervise.entity.regcollect;

import jakarta.persistence.Transient;

/**
 * 
 *
 * @Description:  登记前收集统计功能实体
 *
 */
public class CompanySearchSum {
	@Transient
	private long no;//序号
	/**
	 * dust is the only object field and the only one that can be null; equals and hashCode handle
	 * its null case explicitly.
	 */
	private String dust;//行业类别
	/**
	 * Every total is a long that defaults to 0 when never set, so a missing total reads the same
	 * as a zero total.
	 */
	private long companyNumber;//企业个数
	private long people;//人数合计
	private long dustNumber;//接触尘毒人数
	private long leaderNumber;//法人人数
	private long managerNumber;//健康管理员人数
	private long workNumber;//员工培训
	private long reportNumber;//申报个数
	private long checkHarmNumber;//危害项目检查个数
	private long checkNumber;//健康检查总人数
	public long getNo() {
		return no;
	}
	public String getDust() {
		return dust;
	}
	public long getCompanyNumber() {
		return companyNumber;
	}
	public long getPeople() {
		return people;
	}
	public long getDustNumber() {
		return dustNumber;
	}
	public long getLeaderNumber() {
		return leaderNumber;
	}
	public long getManagerNumber() {
		return managerNumber;
	}
	public long getWorkNumber() {
		return workNumber;
	}
	public long getReportNumber() {
		return reportNumber;
	}
	public long getCheckHarmNumber() {
		return checkHarmNumber;
	}
	public long getCheckNumber() {
		return checkNumber;
	}
	public void setNo(long no) {
		this.no = no;
	}
	public void setDust(String dust) {
		this.dust = dust;
	}
	public void setCompanyNumber(long companyNumber) {
		this.companyNumber = companyNumber;
	}
	public void setPeople(long people) {
		this.people = people;
	}
	public void setDustNumber(long dustNumber) {
		this.dustNumber = dustNumber;
	}
	public void setLeaderNumber(long leaderNumber) {
		this.leaderNumber = leaderNumber;
	}
	public void setManagerNumber(long managerNumber) {
		this.managerNumber = managerNumber;
	}
	public void setWorkNumber(long workNumber) {
		this.workNumber = workNumber;
	}
	public void setReportNumber(long reportNumber) {
		this.reportNumber = reportNumber;
	}
	public void setCheckHarmNumber(long checkHarmNumber) {
		this.checkHarmNumber = checkHarmNumber;
	}
	public void setCheckNumber(long checkNumber) {
		this.checkNumber = checkNumber;
	}
	/**
	 * Returns true only for another CompanySearchSum whose canEqual accepts this, with every long
	 * equal by != and dust equal null-safely.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof CompanySearchSum)) return false;
		final CompanySearchSum other = (CompanySearchSum) o;
		if (!other.canEqual((Object) this)) return false;
		if (this.getNo() != other.getNo()) return false;
		if (this.getCompanyNumber() != other.getCompanyNumber()) return false;
		if (this.getPeople() != other.getPeople()) return false;
		if (this.getDustNumber() != other.getDustNumber()) return false;
		if (this.getLeaderNumber() != other.getLeaderNumber()) return false;
		if (this.getManagerNumber() != other.getManagerNumber()) return false;
		if (this.getWorkNumber() != other.getWorkNumber()) return false;
		if (this.getReportNumber() != other.getReportNumber()) return false;
		if (this.getCheckHarmNumber() != other.getCheckHarmNumber()) return false;
		if (this.getCheckNumber() != other.getCheckNumber()) return false;
		final Object this$dust = this.getDust();
		final Object other$dust = other.getDust();
		if (this$dust == null ? other$dust != null : !this$dust.equals(other$dust)) return false;
		return true;
	}
	/**
	 * Accepts any CompanySearchSum, subclasses included; a subclass with extra fields overrides
	 * this so equality stays symmetric.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof CompanySearchSum;
	}
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final long $no = this.getNo();
		// Each long is folded to an int by XOR-ing its high and low 32 bits, the same folding
		// Long.hashCode uses. With no = 1 the fold is 1 and result becomes 1*59+1 = 60;
		// companyNumber = 2 then gives 60*59+2 = 3542.
		result = result * PRIME + (int) ($no >>> 32 ^ $no);
		final long $companyNumber = this.getCompanyNumber();
		result = result * PRIME + (int) ($companyNumber >>> 32 ^ $companyNumber);
		final long $people = this.getPeople();
		result = result * PRIME + (int) ($people >>> 32 ^ $people);
		final long $dustNumber = this.getDustNumber();
		result = result * PRIME + (int) ($dustNumber >>> 32 ^ $dustNumber);
		final long $leaderNumber = this.getLeaderNumber();
		result = result * PRIME + (int) ($leaderNumber >>> 32 ^ $leaderNumber);
		final long $managerNumber = this.getManagerNumber();
		result = result * PRIME + (int) ($managerNumber >>> 32 ^ $managerNumber);
		final long $workNumber = this.getWorkNumber();
		result = result * PRIME + (int) ($workNumber >>> 32 ^ $workNumber);
		final long $reportNumber = this.getReportNumber();
		result = result * PRIME + (int) ($reportNumber >>> 32 ^ $reportNumber);
		final long $checkHarmNumber = this.getCheckHarmNumber();
		result = result * PRIME + (int) ($checkHarmNumber >>> 32 ^ $checkHarmNumber);
		final long $checkNumber = this.getCheckNumber();
		result = result * PRIME + (int) ($checkNumber >>> 32 ^ $checkNumber);
		final Object $dust = this.getDust();
		// A null dust adds 43 rather than failing on hashCode.
		result = result * PRIME + ($dust == null ? 43 : $dust.hashCode());
		return result;
	}
	@Override
	public String toString() {
		// Prints all eleven fields in declaration order; a null dust prints as "null".
		return "CompanySearchSum(no=" + this.getNo() + ", dust=" + this.getDust() + ", companyNumber=" + this.getCompanyNumber() + ", people=" + this.getPeople() + ", dustNumber=" + this.getDustNumber() + ", leaderNumber=" + this.getLeaderNumber() + ", managerNumber=" + this.getManagerNumber() + ", workNumber=" + this.getWorkNumber() + ", reportNumber=" + this.getReportNumber() + ", checkHarmNumber=" + this.getCheckHarmNumber() + ", checkNumber=" + this.getCheckNumber() + ")";
	}
	
	
	
}
