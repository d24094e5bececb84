/*
 * Carries seven Integer counts of pending work for a trusteeship unit, such as reports awaiting
 * checks, overdue rectifications and ledger reviews. The constructor zeroes every count, so a new
 * instance reports 0 for anything not yet filled in. Lombok @Data adds equals, hashCode and
 * toString over all seven fields.
 */
package cn.belrilia.modules.health.mobile.entity.data;

import java.io.Serializable;

import lombok.Data;

/**
 * 托管单位的提醒信息
 */
@Data
public class TrusteeshipWorkReminder implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer tobeCheckNum;           // 待检测报告数量
    private Integer tobeAcceptanceNum;      // 待核准验收数量
    private Integer reformOverNum;          // 整改过期数量
    private Integer shouldCheckNum;         // 应审核台账数量
    private Integer haveCheckNum;           // 待审核台账数量
    private Integer historyCheckNum;        // 已审核台账数量
    private Integer serviceNum;             // 现场服务数量


    /**
     * Starting at 0 instead of null lets a caller fill in only some counts and still read or unbox
     * the others without a null check; passing null to a setter undoes this for that field.
     */
    public TrusteeshipWorkReminder() {
        this.tobeCheckNum = 0;
        this.tobeAcceptanceNum = 0;
        this.reformOverNum = 0;
        this.shouldCheckNum = 0;
        this.haveCheckNum = 0;
        this.historyCheckNum = 0;
        this.serviceNum = 0;
    }

    /**
     * Lombok does not generate a getter or setter that already exists, so these hand-written
     * accessors are the ones used.
     */
    public Integer getTobeCheckNum() {
        return tobeCheckNum;
    }

    public Integer getTobeAcceptanceNum() {
        return tobeAcceptanceNum;
    }

    public Integer getReformOverNum() {
        return reformOverNum;
    }

    public Integer getShouldCheckNum() {
        return shouldCheckNum;
    }

    public Integer getHaveCheckNum() {
        return haveCheckNum;
    }

    public Integer getHistoryCheckNum() {
        return historyCheckNum;
    }

    public Integer getServiceNum() {
        return serviceNum;
    }

    public void setTobeCheckNum(Integer tobeCheckNum) {
        this.tobeCheckNum = tobeCheckNum;
    }

    public void setTobeAcceptanceNum(Integer tobeAcceptanceNum) {
        this.tobeAcceptanceNum = tobeAcceptanceNum;
    }

    public void setReformOverNum(Integer reformOverNum) {
        this.reformOverNum = reformOverNum;
    }

    public void setShouldCheckNum(Integer shouldCheckNum) {
        this.shouldCheckNum = shouldCheckNum;
    }

    public void setHaveCheckNum(Integer haveCheckNum) {
        this.haveCheckNum = haveCheckNum;
    }

    public void setHistoryCheckNum(Integer historyCheckNum) {
        this.historyCheckNum = historyCheckNum;
    }

    public void setServiceNum(Integer serviceNum) {
        this.serviceNum = serviceNum;
    }
}
