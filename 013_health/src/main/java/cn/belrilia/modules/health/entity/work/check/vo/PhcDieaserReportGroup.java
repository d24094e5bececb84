/*
 * Sorts staff report entries into three maps keyed by a Long: suspected, sure and unsure.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import java.io.Serializable;
import java.util.Map;

import lombok.Data;

@Data
public class PhcDieaserReportGroup implements Serializable {

    /**
     * This value matches PhcDieaserReportInfo's, but Java checks it per class, so the match links
     * nothing.
     */
    private static final long serialVersionUID = -6229097915077230359L;

    private Map<Long, PhcDieaserReportInfo> suspectedStaff;

    private Map<Long, PhcDieaserReportInfo> sureStaff;

    private Map<Long, PhcDieaserReportInfo> unsureStaff;
}
