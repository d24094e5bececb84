/*
 * Serializable record that pairs the current compliance score, status and update date with the
 * previous score and date, so one object shows both sides of a change.
 */
package cn.belrilia.modules.health.newcompliance.entity;

import jakarta.persistence.Id;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class NewComplianceScoreChangeRecord implements Serializable {

    /**
     * A fixed version id keeps Java serialization stable.
     */
    private static final long serialVersionUID = 4187463185133533223L;
    /**
     * 记录ID
     */
    @Id
    private Long id;

    /**
     *得分变化对应调整项ID
     */
    private Long complianceId;

    /**
     * 当前合规得分
     */
    private BigDecimal complianceScore;


    /**
     *上次合规得分
     */
    private BigDecimal preComplianceScore;

    /**
     * 得分状态
     */
    private Integer status;

    /**
     *更新日期
     */
    private Date updateDate ;

    /**
     *上次更新日期
     */
    private Date preUpdateDate ;

}
