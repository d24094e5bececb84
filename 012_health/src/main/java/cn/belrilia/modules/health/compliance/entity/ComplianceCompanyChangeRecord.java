/*
 * Serializable entity mapped to table compliance_company_change_record, holding a before and after
 * value for one compliance indicator of a company. Lombok generates its accessors, and
 * @Accessors(chain = true) makes each setter return this, so setters can be chained.
 */
package cn.belrilia.modules.health.compliance.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@Table(name = "compliance_company_change_record")
public class ComplianceCompanyChangeRecord implements Serializable {
    private static final long serialVersionUID = 7924476529454072643L;

    @Id
    private Long id;
    private Long  cid;//企业id
    private Long  complianceId;//合规填写信息id
    private Long itemcodeId;//合规指标id
     private String originalData;//变动前数据
     private String finalData;//变动后数据
    /**
     * BigDecimal keeps the score exact, with no binary floating-point rounding.
     */
    private BigDecimal changeScore;//调整后的合规指标最终得分
    private Date changeTime;//修改时间
    private String changeReason;//修改原因
    private Integer source;//数据来源
    private Long  createBy;//创建人
    private Date createDate;//创建时间

}
