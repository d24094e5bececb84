/*
 * Unmapped Lombok holder grouping HcCheckYearCount entries under one work id and name.
 */
package cn.belrilia.modules.health.entity.work.hccheckplan;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class HcCheckStatHarmByYearAndWork implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long workId;

    private String workName;

    /**
     * Starts empty rather than null, so callers can add counts to it directly.
     */
    private List<HcCheckYearCount> list = new ArrayList<>();
}
