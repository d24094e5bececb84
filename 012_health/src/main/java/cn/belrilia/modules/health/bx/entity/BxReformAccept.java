/*
 * Serializable data holder for a reform-and-acceptance record: the reform director and solution,
 * required and actual finish times, the acceptance director, date and result, plus status and
 * audit fields.
 */
package cn.belrilia.modules.health.bx.entity;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for every field.
 */
@Data
public class BxReformAccept implements Serializable {
    private Long id;
    private Long riskId;
    private String reformDirector;
    private String reformSolution;
    private Date requireFinishTime;
    private Date actualFinishTime;
    private String acceptanceDirector;
    private Date acceptanceDate;
    private Integer acceptanceResult;

    /**
     * 状态
     */
    private Integer status;
    private Boolean isValid;
    private Date createDate;
    private Long createBy;
    private Date updateDate;
    private Long updateBy;
}
