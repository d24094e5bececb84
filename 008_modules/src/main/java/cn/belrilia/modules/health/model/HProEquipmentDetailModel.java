/*
 * Serializable holder for one piece of protective equipment, keeping its name, description, usage
 * instructions, issue cycle and function as plain strings.
 */
package cn.belrilia.modules.health.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class HProEquipmentDetailModel implements Serializable {

    /**
     * The constant serialVersionUID.
     */
    private static final long serialVersionUID = 4414127709828104110L;

    /**
     * 劳防用品名称
     */
    private String protectiveName;

    /**
     * 描述
     */
    private String describe;

    /**
     * 使用说明
     */
    private String instructions;

    /**
     * 发放周期
     */
    private String issueCycle;

    /**
     * 作用
     */
    private String func;
}
