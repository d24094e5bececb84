/*
 * Serializable area row with id, areaId and areaName; Lombok @Data generates accessors, equals,
 * hashCode and toString.
 */
package cn.belrilia.modules.health.mobile.entity.harmfactor;

import java.io.Serializable;
import java.util.List;

import jakarta.persistence.Id;
import jakarta.persistence.Transient;

import lombok.Data;

@Data
public class AppHarmfactorArea implements Serializable {

    private static final long serialVersionUID = -3072846785889256960L;


    @Id
    private Long id;

    private Long areaId;

    private String areaName;

    @Transient
    private String harmName;

    @Transient
    private List<String> harmList;
}
