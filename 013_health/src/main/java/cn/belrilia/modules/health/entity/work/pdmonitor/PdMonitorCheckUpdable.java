/*
 * Extends PdMonitorCheck with one nullable Boolean flag per named field, each named as a field
 * name plus Updable. The flags cover cid, work number and name, check leader, informant, monitor
 * number and exception reason, wear period, dose readings, conclusion, process files, finish date
 * and the audit columns. Each getter returns its field and each setter overwrites it, with no
 * validation, defaults or links between flags. Because the class is a PdMonitorCheck subtype, one
 * object carries both the record values and these flags. Nothing in this class reads the flags, so
 * what they mean is set by whichever caller checks them.
 */
package cn.belrilia.modules.health.entity.work.pdmonitor;

import java.io.Serializable;

/**
 * 个人剂量监测信息Updable
 */
public class PdMonitorCheckUpdable extends PdMonitorCheck implements Serializable {

	/**
	 * Every flag is a boxed Boolean with no initializer, so it has three states: null until a
	 * setter runs, then TRUE or FALSE. Unboxing one directly, as in if (getCidUpdable()), throws
	 * NullPointerException while it is still null, whereas Boolean.TRUE.equals(...) reads null as
	 * false.
	 */
	private Boolean cidUpdable;

	/**
	 * workNoUpdable and workNameUpdable are separate fields, so marking the number leaves the name
	 * flag unchanged; callers that want both must set both.
	 */
	private Boolean workNoUpdable;

	private Boolean workNameUpdable;

	/**
	 * The leader's sid and name flags are independent, like the informant pair below; for example
	 * setCheckLeaderSidUpdable(true) alone leaves checkLeaderNameUpdable null.
	 */
	private Boolean checkLeaderSidUpdable;

	private Boolean checkLeaderNameUpdable;

	private Boolean informantSidUpdable;

	private Boolean informantNameUpdable;

	private Boolean monitorNoUpdable;

	private Boolean monitorExceptionReasonUpdable;

	/**
	 * Start and end wear-time flags are set separately, so one end of the period can be flagged
	 * without the other.
	 */
	private Boolean doWearStartTimeUpdable;

	private Boolean doWearEndTimeUpdable;

	private Boolean checkDoseUpdable;

	/**
	 * hp10, hp07 and hp3 each have their own flag beside checkDoseUpdable; flagging checkDose does
	 * not flag any of the three.
	 */
	private Boolean hp10Updable;

	private Boolean hp07Updable;

	private Boolean hp3Updable;

	private Boolean checkConclusionUpdable;

	/**
	 * The fids flag and the location flag are distinct fields, so the two can be marked
	 * differently.
	 */
	private Boolean checkProcessFidsUpdable;

	private Boolean checkProcessLocationUpdable;

	private Boolean finishDateUpdable;

	/**
	 * The audit columns (create and update date and user, validity) carry flags of the same form
	 * as the business fields, with no special handling here.
	 */
	private Boolean createDateUpdable;

	private Boolean createByUpdable;

	private Boolean updateDateUpdable;

	private Boolean updateByUpdable;

	private Boolean isValidUpdable;

	/**
	 * Fixed at 1L, so Java serialization still reads streams written before a field was added; a
	 * flag absent from such a stream comes back null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 *cidUpdable
	 */
	public Boolean getCidUpdable() {
		// Returns the stored reference as is, null included, with no fallback to false.
		return this.cidUpdable;
			}

	/**
	 * cidUpdable
	 */
	public void setCidUpdable(Boolean cidUpdable) {
		// Accepts null, which puts the flag back into its unset state.
		this.cidUpdable = cidUpdable;
			}

	/**
	 *workNoUpdable
	 */
	public Boolean getWorkNoUpdable() {
		return this.workNoUpdable;
			}

	/**
	 * workNoUpdable
	 */
	public void setWorkNoUpdable(Boolean workNoUpdable) {
		this.workNoUpdable = workNoUpdable;
			}

	/**
	 *workNameUpdable
	 */
	public Boolean getWorkNameUpdable() {
		return this.workNameUpdable;
			}

	/**
	 * workNameUpdable
	 */
	public void setWorkNameUpdable(Boolean workNameUpdable) {
		this.workNameUpdable = workNameUpdable;
			}

	/**
	 *checkLeaderSidUpdable
	 */
	public Boolean getCheckLeaderSidUpdable() {
		return this.checkLeaderSidUpdable;
			}

	/**
	 * checkLeaderSidUpdable
	 */
	public void setCheckLeaderSidUpdable(Boolean checkLeaderSidUpdable) {
		this.checkLeaderSidUpdable = checkLeaderSidUpdable;
			}

	/**
	 *checkLeaderNameUpdable
	 */
	public Boolean getCheckLeaderNameUpdable() {
		return this.checkLeaderNameUpdable;
			}

	/**
	 * checkLeaderNameUpdable
	 */
	public void setCheckLeaderNameUpdable(Boolean checkLeaderNameUpdable) {
		this.checkLeaderNameUpdable = checkLeaderNameUpdable;
			}

	/**
	 *informantSidUpdable
	 */
	public Boolean getInformantSidUpdable() {
		return this.informantSidUpdable;
			}

	/**
	 * informantSidUpdable
	 */
	public void setInformantSidUpdable(Boolean informantSidUpdable) {
		this.informantSidUpdable = informantSidUpdable;
			}

	/**
	 *informantNameUpdable
	 */
	public Boolean getInformantNameUpdable() {
		return this.informantNameUpdable;
			}

	/**
	 * informantNameUpdable
	 */
	public void setInformantNameUpdable(Boolean informantNameUpdable) {
		this.informantNameUpdable = informantNameUpdable;
			}

	/**
	 *monitorNoUpdable
	 */
	public Boolean getMonitorNoUpdable() {
		return this.monitorNoUpdable;
			}

	/**
	 * monitorNoUpdable
	 */
	public void setMonitorNoUpdable(Boolean monitorNoUpdable) {
		this.monitorNoUpdable = monitorNoUpdable;
			}

	/**
	 *monitorExceptionReasonUpdable
	 */
	public Boolean getMonitorExceptionReasonUpdable() {
		return this.monitorExceptionReasonUpdable;
			}

	/**
	 * monitorExceptionReasonUpdable
	 */
	public void setMonitorExceptionReasonUpdable(Boolean monitorExceptionReasonUpdable) {
		this.monitorExceptionReasonUpdable = monitorExceptionReasonUpdable;
			}

	/**
	 *doWearStartTimeUpdable
	 */
	public Boolean getDoWearStartTimeUpdable() {
		return this.doWearStartTimeUpdable;
			}

	/**
	 * doWearStartTimeUpdable
	 */
	public void setDoWearStartTimeUpdable(Boolean doWearStartTimeUpdable) {
		this.doWearStartTimeUpdable = doWearStartTimeUpdable;
			}

	/**
	 *doWearEndTimeUpdable
	 */
	public Boolean getDoWearEndTimeUpdable() {
		return this.doWearEndTimeUpdable;
			}

	/**
	 * doWearEndTimeUpdable
	 */
	public void setDoWearEndTimeUpdable(Boolean doWearEndTimeUpdable) {
		this.doWearEndTimeUpdable = doWearEndTimeUpdable;
			}

	/**
	 *checkDoseUpdable
	 */
	public Boolean getCheckDoseUpdable() {
		return this.checkDoseUpdable;
			}

	/**
	 * checkDoseUpdable
	 */
	public void setCheckDoseUpdable(Boolean checkDoseUpdable) {
		this.checkDoseUpdable = checkDoseUpdable;
			}

	/**
	 *hp10Updable
	 */
	public Boolean getHp10Updable() {
		return this.hp10Updable;
			}

	/**
	 * hp10Updable
	 */
	public void setHp10Updable(Boolean hp10Updable) {
		this.hp10Updable = hp10Updable;
			}

	/**
	 *hp07Updable
	 */
	public Boolean getHp07Updable() {
		return this.hp07Updable;
			}

	/**
	 * hp07Updable
	 */
	public void setHp07Updable(Boolean hp07Updable) {
		this.hp07Updable = hp07Updable;
			}

	/**
	 *hp3Updable
	 */
	public Boolean getHp3Updable() {
		return this.hp3Updable;
			}

	/**
	 * hp3Updable
	 */
	public void setHp3Updable(Boolean hp3Updable) {
		this.hp3Updable = hp3Updable;
			}

	/**
	 *checkConclusionUpdable
	 */
	public Boolean getCheckConclusionUpdable() {
		return this.checkConclusionUpdable;
			}

	/**
	 * checkConclusionUpdable
	 */
	public void setCheckConclusionUpdable(Boolean checkConclusionUpdable) {
		this.checkConclusionUpdable = checkConclusionUpdable;
			}

	/**
	 *checkProcessFidsUpdable
	 */
	public Boolean getCheckProcessFidsUpdable() {
		return this.checkProcessFidsUpdable;
			}

	/**
	 * checkProcessFidsUpdable
	 */
	public void setCheckProcessFidsUpdable(Boolean checkProcessFidsUpdable) {
		this.checkProcessFidsUpdable = checkProcessFidsUpdable;
			}

	/**
	 *checkProcessLocationUpdable
	 */
	public Boolean getCheckProcessLocationUpdable() {
		return this.checkProcessLocationUpdable;
			}

	/**
	 * checkProcessLocationUpdable
	 */
	public void setCheckProcessLocationUpdable(Boolean checkProcessLocationUpdable) {
		this.checkProcessLocationUpdable = checkProcessLocationUpdable;
			}

	/**
	 *finishDateUpdable
	 */
	public Boolean getFinishDateUpdable() {
		return this.finishDateUpdable;
			}

	/**
	 * finishDateUpdable
	 */
	public void setFinishDateUpdable(Boolean finishDateUpdable) {
		this.finishDateUpdable = finishDateUpdable;
			}

	/**
	 *createDateUpdable
	 */
	public Boolean getCreateDateUpdable() {
		return this.createDateUpdable;
			}

	/**
	 * createDateUpdable
	 */
	public void setCreateDateUpdable(Boolean createDateUpdable) {
		this.createDateUpdable = createDateUpdable;
			}

	/**
	 *createByUpdable
	 */
	public Boolean getCreateByUpdable() {
		return this.createByUpdable;
			}

	/**
	 * createByUpdable
	 */
	public void setCreateByUpdable(Boolean createByUpdable) {
		this.createByUpdable = createByUpdable;
			}

	/**
	 *updateDateUpdable
	 */
	public Boolean getUpdateDateUpdable() {
		return this.updateDateUpdable;
			}

	/**
	 * updateDateUpdable
	 */
	public void setUpdateDateUpdable(Boolean updateDateUpdable) {
		this.updateDateUpdable = updateDateUpdable;
			}

	/**
	 *updateByUpdable
	 */
	public Boolean getUpdateByUpdable() {
		return this.updateByUpdable;
			}

	/**
	 * updateByUpdable
	 */
	public void setUpdateByUpdable(Boolean updateByUpdable) {
		this.updateByUpdable = updateByUpdable;
			}

	/**
	 *是否有效Updable
	 */
	public Boolean getIsValidUpdable() {
		return this.isValidUpdable;
			}

	/**
	 * 是否有效Updable
	 */
	public void setIsValidUpdable(Boolean isValidUpdable) {
		// Like every setter here it only assigns, so the order in which flags are set makes no
		// difference.
		this.isValidUpdable = isValidUpdable;
			}


}
