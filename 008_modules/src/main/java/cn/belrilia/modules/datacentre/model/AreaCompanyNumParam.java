/*
 * Serializable bean holding an area id and two integer values; Lombok @Data generates its getters,
 * setters, equals, hashCode and toString.
 */
package cn.belrilia.modules.datacentre.model;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description: 本地归属地参数
 */
@Data
public class AreaCompanyNumParam implements Serializable {

    private static final long serialVersionUID = -4126580472976068702L;

    private Long areaId;
    private Integer belongType;
    private Integer business_state;

}
