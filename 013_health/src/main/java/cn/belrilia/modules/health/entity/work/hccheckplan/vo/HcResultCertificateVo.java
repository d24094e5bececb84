/*
 * Carries the check type, check time and work name as strings, together with a list of
 * attachments.
 */
package cn.belrilia.modules.health.entity.work.hccheckplan.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class HcResultCertificateVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String checkTypeName;

    private String checkTime;

    private String checkWorkName;

    /**
     * Starts as an empty list, so getAttachments() is non-null on a new object, though
     * setAttachments(null) can still clear it.
     */
    private List<HcCheckAttachment> attachments = new ArrayList<>();
}
