/*
 * Serializable value that holds only an id marked as the JPA identifier; it declares no accessors.
 */
package cn.belrilia.modules.health.bloc.entity.trainPlan;

import jakarta.persistence.Id;

import java.io.Serial;
import java.io.Serializable;

public class TrainPlanBlocVo implements Serializable {

    @Serial
    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
}
