package cn.belrilia.modules.health.vo.work.harmFactorTest;

import java.io.Serializable;

import lombok.Data;

@Data
public class HcCheckPlanCountMonthVo implements Serializable {
    private Long hcId;
    private Double rate;
    private Integer total;
    private Integer failed;

    private static final long serialVersionUID = 1L;
}
