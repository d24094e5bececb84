/*
 * Maps check_plan_reform_item with a generated id and a result_id link; @Data gives setters for
 * both and bases equals on both.
 */
package cn.belrilia.modules.health.entity.work.reform;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Column;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "check_plan_reform_item")
public class CheckPlanReformItem implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    /**
     * Nullable Long link to a result row id.
     */
    @Column(name = "result_id")
    private Long resultId;
}
