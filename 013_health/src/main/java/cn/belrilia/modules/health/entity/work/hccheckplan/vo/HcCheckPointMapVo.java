/*
 * Serializable holder of one check's work name, type name, time and attachment list, exposed
 * through hand-written getters and setters that do no validation.
 */
package cn.belrilia.modules.health.entity.work.hccheckplan.vo;

import java.io.Serializable;
import java.util.List;

public class HcCheckPointMapVo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String checkWorkName;
    private String checkTypeName;
    /**
     * This is a plain String, so its format is whatever the caller supplies; nothing here parses
     * it.
     */
    private String checkTime;
    private List<HcCheckAttachment> attachments;

    public String getCheckWorkName() {
        return checkWorkName;
    }

    public void setCheckWorkName(String checkWorkName) {
        this.checkWorkName = checkWorkName;
    }

    public String getCheckTypeName() {
        return checkTypeName;
    }

    public void setCheckTypeName(String checkTypeName) {
        this.checkTypeName = checkTypeName;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public List<HcCheckAttachment> getAttachments() {
        return attachments;
    }

    /**
     * The setter keeps the given reference, so later changes to that list show through
     * getAttachments.
     */
    public void setAttachments(List<HcCheckAttachment> attachments) {
        this.attachments = attachments;
    }
}
