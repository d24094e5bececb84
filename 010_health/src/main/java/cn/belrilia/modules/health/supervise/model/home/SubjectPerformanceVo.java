/*
 * Holds six Integer counts as a serializable value object with Lombok-generated accessors, equals,
 * hashCode and toString, and no logic of its own.
 */
package cn.belrilia.modules.health.supervise.model.home;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class SubjectPerformanceVo implements Serializable {

    private static final long serialVersionUID = -6715736833046196028L;

    /**
     * Each count is a boxed Integer, so one left unset stays null rather than zero.
     */
    private Integer num1;
    private Integer num2;
    private Integer num3;
    private Integer num4;
    private Integer num5;
    private Integer companyNum;
}
