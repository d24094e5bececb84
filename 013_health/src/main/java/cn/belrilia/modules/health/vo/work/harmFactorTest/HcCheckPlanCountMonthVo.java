/*
 * A month's count for one hcId: total and failed start at zero, while rate stays null until set.
 */
package cn.belrilia.modules.health.vo.work.harmFactorTest;

import java.io.Serializable;

import lombok.Data;

@Data
public class HcCheckPlanCountMonthVo implements Serializable {
    private Long hcId;
    private Double rate;
    private Integer total = 0;
    private Integer failed = 0;

    private static final long serialVersionUID = 1L;
}
