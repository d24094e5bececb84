/*
 * Maps one row of plan_work_executor_org_record, linking a plan and a plan detail or expend id to
 * an executor id and an org id, with a Byte type code.
 */
package cn.belrilia.modules.health.entity.work.planyear;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "plan_work_executor_org_record")
public class PlanWorkExecutorOrgRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    @Column(name = "plan_id")
    private Long planId;

    @Column(name = "plan_detail_or_expend_id")
    private Long planDetailOrExpendId;

    private Long executor;

    /**
     * Byte code stored as given, limited to -128..127; this class defines no named values for it.
     */
    private Byte type;

    @Column(name = "org_id")
    private Long orgId;

    @Column(name = "is_valid")
    private Boolean isValid;
}
