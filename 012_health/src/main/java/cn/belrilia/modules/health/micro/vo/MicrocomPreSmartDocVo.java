/*
 * Serializable Lombok view of one document value: a Byte type code with its display name, the cid,
 * a business id and a String value.
 */
package cn.belrilia.modules.health.micro.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class MicrocomPreSmartDocVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long businessId;
    private Byte type;
    private String typeName;
    private Long cid;
    private String value;
}
