/*
 * A single data value tagged with its check organisation, check month and hcId.
 */
package cn.belrilia.modules.health.vo.work.harmFactorTest;

import java.io.Serializable;

import lombok.Data;

@Data
public class HcCheckPlanCountInfoVo implements Serializable {
    private String dataValue;
    private Long checkOrgId;
    private Integer checkMonth;
    private Long hcId;

    private static final long serialVersionUID = 1L;
}
