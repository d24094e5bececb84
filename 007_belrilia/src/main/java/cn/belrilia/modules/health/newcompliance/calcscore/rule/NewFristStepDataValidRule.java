package cn.belrilia.modules.health.newcompliance.calcscore.rule;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 *功能描述: 第一步 采集数据的校验字段用的
 */
@Data
@AllArgsConstructor
public class NewFristStepDataValidRule {
    /**
     * codeId
     */
    private Long codeId;
    /**
     * 字段名称
     */
    private String fieldName;
    /**
     * 数据类型
     */
    private Integer dataType;
    /**
     * 错误提示
     */
    private String tips;
}
