/*
 * Maps a row of key_industry_train_log, an entry recorded against a work item with its status, a
 * reason, the organisation id and name, and the operator.
 */
package cn.belrilia.modules.health.supervise.entity.keyIndustryTrain;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import java.io.Serializable;
import java.util.Date;
import lombok.Data;

@Data
@Table(name = "key_industry_train_log")
public class KeyIndustryTrainLog implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;
    private Long workId;
    private Integer status;
    private String reason;
    private Long orgId;
    private String orgName;
    /**
     * operator is kept as a plain string, unlike createBy and updateBy, which are numeric ids.
     */
    private String operator;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
