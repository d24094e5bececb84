/*
 * Counts an organisation's reforms in total and finished, both starting at zero rather than null.
 */
package cn.belrilia.modules.health.vo.summary;

import java.io.Serializable;

import lombok.Data;

@Data
public class ReformOrgCountSummaryVo implements Serializable {
    private Long orgId;
    private Integer all = 0;
    private Integer finished = 0;
    private String orgName;

    private static final long serialVersionUID = 1L;
}
