/*
 * Groups one year's training count with its list of Month entries. Lombok adds accessors, equality
 * and toString.
 */
package cn.belrilia.modules.health.entity.work.train;

import java.io.Serializable;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class Year implements Serializable {
    int year;
    int yearTrainingNum;
    List<Month> monthItemList;
}
