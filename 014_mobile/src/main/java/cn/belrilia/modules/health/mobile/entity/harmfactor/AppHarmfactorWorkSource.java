/*
 * Serializable work-source row with id and workName; Lombok @Data generates accessors, equals,
 * hashCode and toString.
 */
package cn.belrilia.modules.health.mobile.entity.harmfactor;

import java.io.Serializable;
import java.util.List;

import jakarta.persistence.Id;
import jakarta.persistence.Transient;

import lombok.Data;

@Data
public class AppHarmfactorWorkSource implements Serializable {

    private static final long serialVersionUID = -3072347885887346960L;

    @Id
    private Long id;

    private String workName;

    @Transient
    private String harmName;

    @Transient
    private List<String> harmList;

}
