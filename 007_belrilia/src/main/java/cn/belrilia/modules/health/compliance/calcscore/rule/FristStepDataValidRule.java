package cn.belrilia.modules.health.compliance.calcscore.rule;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 走访核实-数据是否是结构化规则
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class FristStepDataValidRule {
    //关联的企业合规考核明细项码表值id
    private Long codeId;
    //字段名称
    private String fieldName;

    // 数据类型
    private Integer dataType;
    // 提示文案也做个说明说明支持的数据格式
    private String tips;




}
