/*
 * Serializable holder for one staff member's health check, including its type, time span, result,
 * handling, descriptions and advice; Lombok's @Data generates its accessors, equals, hashCode and
 * toString.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class HHealthCheckInfo implements Serializable {

    /**
     * A fixed ID means serialized copies are checked against this value rather than one computed
     * from the class shape.
     */
    private static final long serialVersionUID = 8711046244209967176L;

    private Long id;

    private Long staffId;

    private String checkType;

    private Date beginTime;

    private Date endTime;

    private String examResult;

    private String dealType;

    private String infoDesc;

    private String dealDesc;

    private String harmDesc;

    private String nameCH;

    private String checkAdvice;

    private Integer confirmation;
}
