/*
 * Lists project risk warning states, each with a label and an integer value from 1 to 5. Jackson's
 * OBJECT shape writes each constant as an object of its getter properties, not as its name.
 */
package cn.belrilia.modules.health.enums.trusteeship;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * @Description 项目风险预警状态枚举
 */
@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum RiskWarningTypeEnum {

    trusteeshipReport("机构上报风险",1),
    unmanagedVerification("未托管核查",2),
    overdueRectification("整改超期",3),
    closed("已关闭",4),
    suspensionOfBusiness("暂停营业",5);


    private String riskWarningType;
    private Integer value;
}
