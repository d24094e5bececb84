/*
 * Extends PdMonitor with one nullable Boolean flag per named field, each named as a field name
 * plus Updable. The flags cover cid, work name and number, monitoring period, leader, service cid,
 * proxy contract, monitor report, archive time and the audit columns. Each getter returns its
 * field and each setter overwrites it, with no validation or coupling between flags. Because it is
 * a PdMonitor subtype, one object carries both the record values and these flags. Its flag set
 * differs from PdMonitorCheckUpdable's: it has serviceCidUpdable and archiveTimeUpdable and lacks
 * checkDoseUpdable.
 */
package cn.belrilia.modules.health.entity.work.pdmonitor;

import java.io.Serializable;

/**
 * 个人剂量监测信息Updable
 */
public class PdMonitorUpdable extends PdMonitor implements Serializable {

	/**
	 * No flag has an initializer, so each starts null; unboxing one before a setter runs, as in if
	 * (getCidUpdable()), throws NullPointerException, while Boolean.TRUE.equals(...) reads null as
	 * false.
	 */
	private Boolean cidUpdable;

	private Boolean workNameUpdable;

	private Boolean workNoUpdable;

	/**
	 * Start and end flags for the monitoring period are independent; setting
	 * monitorStartTimeUpdable to true leaves monitorEndTimeUpdable null.
	 */
	private Boolean monitorStartTimeUpdable;

	private Boolean monitorEndTimeUpdable;

	/**
	 * leaderSidUpdable and leaderNameUpdable are set separately, so a sid can be flagged without
	 * its name.
	 */
	private Boolean leaderSidUpdable;

	private Boolean leaderNameUpdable;

	private Boolean serviceCidUpdable;

	/**
	 * The proxy contract and the monitor report each have one flag for the value and another for
	 * its location; flagging one of a pair leaves the other untouched.
	 */
	private Boolean proxyContractUpdable;

	private Boolean proxyContractLocationUpdable;

	private Boolean monitorReportUpdable;

	private Boolean monitorReportLocationUpdable;

	private Boolean archiveTimeUpdable;

	/**
	 * Audit-column flags follow the same form as the business ones, with no special treatment
	 * here.
	 */
	private Boolean createDateUpdable;

	private Boolean createByUpdable;

	private Boolean updateDateUpdable;

	private Boolean updateByUpdable;

	private Boolean isValidUpdable;

	/**
	 * Fixed at 1L, so deserializing a stream written before a flag was added still succeeds and
	 * leaves that flag null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 *cidUpdable
	 */
	public Boolean getCidUpdable() {
		// Returns the stored reference, null included.
		return this.cidUpdable;
			}

	/**
	 * cidUpdable
	 */
	public void setCidUpdable(Boolean cidUpdable) {
		// Null is accepted and puts the flag back to unset.
		this.cidUpdable = cidUpdable;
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
	 *monitorStartTimeUpdable
	 */
	public Boolean getMonitorStartTimeUpdable() {
		return this.monitorStartTimeUpdable;
			}

	/**
	 * monitorStartTimeUpdable
	 */
	public void setMonitorStartTimeUpdable(Boolean monitorStartTimeUpdable) {
		this.monitorStartTimeUpdable = monitorStartTimeUpdable;
			}

	/**
	 *monitorEndTimeUpdable
	 */
	public Boolean getMonitorEndTimeUpdable() {
		return this.monitorEndTimeUpdable;
			}

	/**
	 * monitorEndTimeUpdable
	 */
	public void setMonitorEndTimeUpdable(Boolean monitorEndTimeUpdable) {
		this.monitorEndTimeUpdable = monitorEndTimeUpdable;
			}

	/**
	 *leaderSidUpdable
	 */
	public Boolean getLeaderSidUpdable() {
		return this.leaderSidUpdable;
			}

	/**
	 * leaderSidUpdable
	 */
	public void setLeaderSidUpdable(Boolean leaderSidUpdable) {
		this.leaderSidUpdable = leaderSidUpdable;
			}

	/**
	 *leaderNameUpdable
	 */
	public Boolean getLeaderNameUpdable() {
		return this.leaderNameUpdable;
			}

	/**
	 * leaderNameUpdable
	 */
	public void setLeaderNameUpdable(Boolean leaderNameUpdable) {
		this.leaderNameUpdable = leaderNameUpdable;
			}

	/**
	 *serviceCidUpdable
	 */
	public Boolean getServiceCidUpdable() {
		return this.serviceCidUpdable;
			}

	/**
	 * serviceCidUpdable
	 */
	public void setServiceCidUpdable(Boolean serviceCidUpdable) {
		this.serviceCidUpdable = serviceCidUpdable;
			}

	/**
	 *proxyContractUpdable
	 */
	public Boolean getProxyContractUpdable() {
		return this.proxyContractUpdable;
			}

	/**
	 * proxyContractUpdable
	 */
	public void setProxyContractUpdable(Boolean proxyContractUpdable) {
		this.proxyContractUpdable = proxyContractUpdable;
			}

	/**
	 *proxyContractLocationUpdable
	 */
	public Boolean getProxyContractLocationUpdable() {
		return this.proxyContractLocationUpdable;
			}

	/**
	 * proxyContractLocationUpdable
	 */
	public void setProxyContractLocationUpdable(Boolean proxyContractLocationUpdable) {
		this.proxyContractLocationUpdable = proxyContractLocationUpdable;
			}

	/**
	 *monitorReportUpdable
	 */
	public Boolean getMonitorReportUpdable() {
		return this.monitorReportUpdable;
			}

	/**
	 * monitorReportUpdable
	 */
	public void setMonitorReportUpdable(Boolean monitorReportUpdable) {
		this.monitorReportUpdable = monitorReportUpdable;
			}

	/**
	 *monitorReportLocationUpdable
	 */
	public Boolean getMonitorReportLocationUpdable() {
		return this.monitorReportLocationUpdable;
			}

	/**
	 * monitorReportLocationUpdable
	 */
	public void setMonitorReportLocationUpdable(Boolean monitorReportLocationUpdable) {
		this.monitorReportLocationUpdable = monitorReportLocationUpdable;
			}

	/**
	 *archiveTimeUpdable
	 */
	public Boolean getArchiveTimeUpdable() {
		return this.archiveTimeUpdable;
			}

	/**
	 * archiveTimeUpdable
	 */
	public void setArchiveTimeUpdable(Boolean archiveTimeUpdable) {
		this.archiveTimeUpdable = archiveTimeUpdable;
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
		// Plain assignment like every setter here, so flags can be set in any order.
		this.isValidUpdable = isValidUpdable;
			}


}
