/*
 * Paging (page, rows) and filters by area, level and year for training statistics.
 */
package cn.belrilia.modules.health.pojo;

import java.io.Serializable;

import lombok.Data;

@Data
public class TrainStatParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer page;
    private Integer rows;
    private Long areaId;
    private Byte level;
    private Integer year;
}
