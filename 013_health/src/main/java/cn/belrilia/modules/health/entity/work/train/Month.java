package cn.belrilia.modules.health.entity.work.train;

import java.io.Serializable;

import lombok.Data;

/**
 * The number of trainings finished in a month (1 to 12) of a year, as Year counts them per year.
 */
@Data
public class Month implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer month;

    private Integer monthTrainingNum;
}
