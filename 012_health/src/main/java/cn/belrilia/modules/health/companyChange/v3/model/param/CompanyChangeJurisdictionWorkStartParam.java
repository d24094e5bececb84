/*
 * Names the change details whose business workflow should start, plus an optional start flag and
 * user id.
 */
package cn.belrilia.modules.health.companyChange.v3.model.param;

import jakarta.validation.constraints.NotEmpty;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 确认启动业务工作流参数
 *
 */
@Data
public class CompanyChangeJurisdictionWorkStartParam implements Serializable {

    /**
     * A null or empty list fails validation.
     */
    @NotEmpty(message = "变更详情id列表不能为空")
    private List<Long> changeInfoDetailIdList;
    private Integer workStart;
    private Long userId;
}
