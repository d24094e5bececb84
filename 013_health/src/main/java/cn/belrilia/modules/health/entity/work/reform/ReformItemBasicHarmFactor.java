/*
 * Extends ReformItemBasic with extra values for a harm-factor reform item: who leads and assists
 * the reform, when it must finish, what it solves, which acceptance record it belongs to and the
 * measure taken. Every added field is @Transient, so persistence skips them and they only travel
 * with the object. Accessors are written by hand as plain get/set pairs with void setters, so
 * setter calls cannot be chained.
 */
package cn.belrilia.modules.health.entity.work.reform;

import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;

public class ReformItemBasicHarmFactor extends ReformItemBasic implements Serializable {

    /**
     * Explicit value; serialized forms stay readable only while it is unchanged.
     */
    private static final long serialVersionUID = 2844563933319557518L;

    /**
     * 整改负责人
     */
    @Transient
    private Long reformDirector;

    /**
     * 协助人
     */
    @Transient
    private String reformCollaborator;

    /**
     * 要求完成时间
     */
    @Transient
    private Date requireFinishTime;

    /**
     * 本次整改解决问题
     */
    @Transient
    private String reformSolution;


    /**
     * 验收记录Id
     */
    @Transient
    private Long acceptanceRecordId;

    /**
     * 整改措施
     */
    @Transient
    private String reformMeasure;

    
    public Long getReformDirector() {
        return reformDirector;
    }

    public void setReformDirector(Long reformDirector) {
        this.reformDirector = reformDirector;
    }

    public String getReformCollaborator() {
        return reformCollaborator;
    }

    public void setReformCollaborator(String reformCollaborator) {
        this.reformCollaborator = reformCollaborator;
    }

    public Date getRequireFinishTime() {
        return requireFinishTime;
    }

    /**
     * Stores the given Date reference itself, so later changes to that object show through the
     * getter.
     */
    public void setRequireFinishTime(Date requireFinishTime) {
        this.requireFinishTime = requireFinishTime;
    }

    public String getReformSolution() {
        return reformSolution;
    }

    public void setReformSolution(String reformSolution) {
        this.reformSolution = reformSolution;
    }

    public Long getAcceptanceRecordId() {
        return acceptanceRecordId;
    }
    

    public void setAcceptanceRecordId(Long acceptanceRecordId) {
        this.acceptanceRecordId = acceptanceRecordId;
    }

    public String getReformMeasure() {
        return reformMeasure;
    }

    public void setReformMeasure(String reformMeasure) {
        this.reformMeasure = reformMeasure;
    }
}
