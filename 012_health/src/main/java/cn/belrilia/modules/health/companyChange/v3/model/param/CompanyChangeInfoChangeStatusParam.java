package cn.belrilia.modules.health.companyChange.v3.model.param;

import jakarta.validation.constraints.NotNull;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * @description: 拟变更信息更改状态
 */
@Data
public class CompanyChangeInfoChangeStatusParam implements Serializable {

    /**
     * 拟变更信息id（必填）
     */
    @NotNull(message = "changeInfoId不能为空")
    private Long changeInfoId;

    /**
     * 企业id列表
     */
    private List<Long> cidList;

    /**
     * 状态（必填）
     */
    @NotNull(message = "status不能为空")
    private Integer status;

    /**
     * 附件id列表
     */
    private String fileIds;
    /**
     * 状态变更描述
     */
    private String reason;
    /**
     * 确认类型
     */
    private Integer confirmType;


    /**
     * 用户所属区域id
     */
    private Long userAreaId;
    /**
     * 用户id
     */
    private Long userId;
    /**
     * 用户名
     */
    private String userName;
    /**
     * 用户所属机构id
     */
    private Long userOrgId;

    /**
     * 用户所属机构名称
     */
    private String userOrgName;
}
