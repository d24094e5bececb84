/*
 * Serializable cid and year pair; Lombok @Data supplies accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.model.phyphcCheck;

import java.io.Serializable;

import lombok.Data;

@Data
public class CidYear implements Serializable {
    private Long cid;
    private int year;
}
