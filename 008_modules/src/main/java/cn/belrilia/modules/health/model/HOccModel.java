/*
 * Holds one hazard factor entry: its name, protection text, quantification flag and byte type
 * code.
 */
package cn.belrilia.modules.health.model;

import java.io.Serializable;

import lombok.Data;

/**
 * Lombok names the accessors of the primitive isAmount field isAmount() and setAmount().
 */
@Data
public class HOccModel implements Serializable {
    private static final long serialVersionUID = 1698580469740145510L;
    /**
     * 危害因素名称
     */
    private String occName;
    /**
     * 潜在个人防护
     */
    private String occPotion;
    /**
     * 是否需要量化
     */
    private boolean isAmount;
    /**
     * 危害类型
     */
    private Byte occType;
}
