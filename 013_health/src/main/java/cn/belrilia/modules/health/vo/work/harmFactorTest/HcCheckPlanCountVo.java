/*
 * A check count with its over-limit rate, already held as text.
 */
package cn.belrilia.modules.health.vo.work.harmFactorTest;

import java.io.Serializable;

import lombok.Data;

@Data
public class HcCheckPlanCountVo implements Serializable {
    private Integer checkTimes;
    private String overRate;

    private static final long serialVersionUID = 1L;
}
