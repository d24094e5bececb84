package cn.belrilia.modules.health.vo.work.harmFactorTest;

import java.io.Serializable;

import lombok.Data;

@Data
public class HcCheckPlanCountDailyPageVo implements Serializable {
    private Long checkOrgId;
    private String month1;
    private String month2;
    private String month3;
    private String month4;
    private String month5;
    private String month6;
    private String month7;
    private String month8;
    private String month9;
    private String month10;
    private String month11;
    private String month12;

    private static final long serialVersionUID = 1L;
}
