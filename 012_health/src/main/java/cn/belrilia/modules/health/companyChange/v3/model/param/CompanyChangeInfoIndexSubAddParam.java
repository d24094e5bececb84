package cn.belrilia.modules.health.companyChange.v3.model.param;

import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * 变更申报页面添加子表数据
 */
@Data
public class CompanyChangeInfoIndexSubAddParam  implements Serializable {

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
     * 是否是跨省停保变更
     */
    private Integer isTransProvincial;

    /**
     * 停保目标企业区域
     */
    private Long stopAreaId;

    /**
     * 情况说明
     */
    @Size(max = 200, message = "情况说明字数不能超过200字")
    private String situationExplanation;

    /**
     * 提交用户
     */
    private Long submitUserId;

    /**
     * 修改后的变更类型
     */
    private Integer changeType;

    /**
     * 企业id对应的变更类型 ( cid, change_type )
     */
    private Map<Long, Integer> cidChangeTypeMap;

}
