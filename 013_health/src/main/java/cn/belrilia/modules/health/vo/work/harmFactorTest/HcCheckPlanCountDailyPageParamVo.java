/*
 * Page query for check plan counts, taking a year and a company id.
 */
package cn.belrilia.modules.health.vo.work.harmFactorTest;

import java.io.Serializable;

import lombok.Data;

@Data
public class HcCheckPlanCountDailyPageParamVo implements Serializable {
    private Integer year;
    private Long cid;

    private static final long serialVersionUID = 1L;
}
