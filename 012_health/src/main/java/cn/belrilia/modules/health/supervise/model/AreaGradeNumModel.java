/*
 * Reports a change for one area id: whether it went up, by how many and at what rate.
 */
package cn.belrilia.modules.health.supervise.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class AreaGradeNumModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Boolean isUp;
    private Integer changeNum;
    private Double changeRate;
}
