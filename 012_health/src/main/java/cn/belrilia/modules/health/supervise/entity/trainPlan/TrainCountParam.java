/*
 * Serializable parameter object with two fields, given accessors by Lombok @Data.
 */
package cn.belrilia.modules.health.supervise.entity.trainPlan;

import java.io.Serializable;

import lombok.Data;

@Data
public class TrainCountParam implements Serializable {
    private static final long serialVersionUID = 2867234834579456519L;
    /**
     * Starts true on every new instance until a setter changes it.
     */
    private Boolean isFilter = true;
    private String orderCase;
}
