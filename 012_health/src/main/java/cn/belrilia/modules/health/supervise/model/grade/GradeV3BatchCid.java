/*
 * Pairs a list of Long ids with the CompanyGradeEventSource they belong to, so both travel as one
 * serializable value.
 */
package cn.belrilia.modules.health.supervise.model.grade;

import cn.belrilia.modules.health.supervise.enums.company.grade.CompanyGradeEventSource;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class GradeV3BatchCid implements Serializable {
    private List<Long> cids;
    private CompanyGradeEventSource eventSource;

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * here.
     */
    public GradeV3BatchCid(List<Long> cids, CompanyGradeEventSource eventSource) {
        this.cids = cids;
        this.eventSource = eventSource;
    }
}
