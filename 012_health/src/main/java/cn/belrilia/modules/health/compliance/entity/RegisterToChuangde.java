/*
 * Maps one row of the register_to_chuangde table, pairing a unit's registered name, region and
 * address with a Chuangde register address and address code. Two Integer flags record whether the
 * pair matches and whether the row is valid. Lombok @Data generates the accessors, equals,
 * hashCode and toString.
 */
package cn.belrilia.modules.health.compliance.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

/**
 * 单位注册名称转创德实体
 */
@Data
@Table(name = "register_to_chuangde")
public class RegisterToChuangde implements Serializable {

    /**
     * Keep this fixed while the fields stay compatible, so that instances serialized earlier still
     * deserialize.
     */
    private static final long serialVersionUID = -8603774372876491095L;

    /**
     * ID
     */
    @Id
    @Column(name = "id")
    private Long id;

    /**
     * 名称
     */
    @Column(name = "name")
    private String name;

    /**
     * 注册地址区域ID
     */
    @Column(name = "register_address_region_id")
    private Long registerAddressRegionId;

    /**
     * 注册地址
     */
    @Column(name = "register_address")
    private String registerAddress;

    /**
     * 创德注册地址
     */
    @Column(name = "chuangde_register_address")
    private String chuangdeRegisterAddress;

    /**
     * 创德地址编码
     */
    @Column(name = "chuangde_address_code")
    private String chuangdeAddressCode;

    /**
     * 是否匹配
     */
    @Column(name = "is_matching")
    private Integer isMatching;

    /**
     * 数据是否有效
     */
    @Column(name = "is_valid")
    private Integer isValid;
}
