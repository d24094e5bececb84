/*
 * Gives shared confirm and suspend states for project trusteeship, with values 0 to 3. Jackson
 * writes each as an object holding commonType and value.
 */
package cn.belrilia.modules.health.enums.trusteeship;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * @Description 项目托管情况通用状态枚举
 */
@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum TrusteeshipCommonTypeEnum {
    noConfirm("不确认",0),
    confirm("确认",1),
    noSuspend("不暂停",2),
    suspend("暂停",3);

    private String commonType;
    private Integer value;
}
