package cn.belrilia.modules.health.compliance.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * <b style="color:red;">
 * 检查项目类型 KV
 * </b>
 */
@Data
public class CompliantItemcodeTypeVo implements Serializable {

    /**
     * Changing this value stops instances serialized with the old value from deserializing.
     */
    private static final long serialVersionUID = -3166931618148015702L;

    /**
     * 检查项目 key
     */
    private String itemcodeKey;

    /**
     * 检查项目 value
     */
    private String itemcodeValue;
}
