/*
 * Serializable Lombok bean that pairs a string key with a string value for one compliance item
 * code.
 */
package cn.belrilia.modules.health.newcompliance.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 合规项标识的实体类，即ITEMCODE相关信息
 */
@Data
public class NewCompliantItemcodeTypeVo implements Serializable {
    private static final long serialVersionUID = -3166931618148015702L;
    private String itemcodeKey;
    private String itemcodeValue;
}
