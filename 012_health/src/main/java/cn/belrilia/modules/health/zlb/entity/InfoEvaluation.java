/*
 * Maps info_evaluation: a user's evaluation of a source item, with a type byte, the evaluation
 * date, the creation and update dates and an isValid flag. ScienceModel extends this class, so it
 * shares these columns.
 */
package cn.belrilia.modules.health.zlb.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "info_evaluation")
public class InfoEvaluation implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long userId;
    private Byte type;
    private Date evaluateDate;
    private Long sourceId;
    private Date createDate;
    private Date updateDate;
    private Boolean isValid;
}
