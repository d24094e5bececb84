/*
 * Holds one harmful-factor check result as a serializable object; Lombok generates its getters,
 * setters, equals, hashCode and toString, and every field stays null until it is set.
 */
package cn.belrilia.modules.health.vo.base.company;

import java.io.Serializable;

import lombok.Data;

/**
 * 有害因素检查结果VO
 */
@Data
public class HarmFactoCheckResultVo implements Serializable {
    private Long id;
    private Integer targetId;
    private String checkResult;
    private String unit;
    private String checkName;
    private String showCheckName;
    private Integer checkValueType;
    private String checkValue;
    private Integer checkValueRangeType;
    private String checkValueMin;
    private String checkValueMax;
}
