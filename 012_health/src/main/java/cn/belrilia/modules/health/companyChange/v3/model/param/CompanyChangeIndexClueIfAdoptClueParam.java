/*
 * Carries a decision to adopt or reject a batch of clue ids, along with the acting user's details.
 * Bean Validation checks only idList (non-null and non-empty), ifAdopt and stopType.
 */
package cn.belrilia.modules.health.companyChange.v3.model.param;

import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CompanyChangeIndexClueIfAdoptClueParam implements Serializable {
    /**
     * This field and the three user fields below have no constraint, so any of them may arrive
     * null; nothing in this class fills them.
     */
    private Byte systemDeploymentSource;

    private Long userId;

    private Long userOrgId;

    private String userName;
    /**
     * 线索id（必填）
     */
    @NotEmpty(message = "idList不能为空")
    private List<Long> idList;

    /**
     * 是否采纳（必填）
     */
    @NotNull(message = "是否采纳不能为空")
    private Boolean ifAdopt;

    /**
     * 当前暂停类型（必填）
     */
    @NotNull(message = "拟变更类型不能为空")
    private Integer stopType;
}
