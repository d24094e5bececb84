package cn.belrilia.modules.health.companyChange.v3.model.param;

import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 变更申报页面移除子表数据
 */
@Data
public class CompanyChangeInfoIndexSubRemoveParam  implements Serializable {

    /**
     * 变更主表id
     */
    @NotNull(message = "changeInfoId不能为空")
    private Long changeInfoId;

    /**
     * 本次申报的企业idList
     */
    @NotEmpty(message = "cidList不能为空")
    private List<Long> cidList;

    /**
     * 提交用户
     */
    private Long submitUserId;

}
