package cn.belrilia.modules.health.supervise.vo.v3.company;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 添加企业信息 入参对象
 */
@Data
@Accessors(chain = true)
public class CompanyUserV3AddParam implements Serializable {

    // 登录的用户id
    private Long loginUserId;
    // 是否创建账号
    private Boolean isCreateUser;

    // 企业名称
    @NotBlank(message = "企业名称不能为空")
    private String name;
    // 统一社会信用代码
    @NotBlank(message = "统一社会信用代码不能为空")
    private String unifiedSocialCc;
    //区域地址选择最后一级ID
    @NotNull(message = "请选择区域地址")
    private Long detailAreaId;
    // 工作地址
    private String workAddress;
    // 企业隶属类型
    private Integer belongType;
    // 经营状态
    private Byte businessState;
    // 是否测试
    private Boolean isTest;
    // 监管平台被监管单位是否隐藏
    private Boolean superviseIsHide;
    // 注册类型
    private Long registerType;
    // 企业规模
    private String scale;
    // 行业类别
    private Long industryCategory;
    // 注册地址
    private String registerAddress;
    // 企业联系电话
    private String companyContactTel;
    // 法人姓名
    private String legalName;
    // 法人电话
    private String legalTel;
    // 负责人姓名
    private String occManagerName;
    // 负责人电话
    private String occManagerTel;
    // 第一负责人姓名
    private String mainLeaderName;
    // 第一负责人电话
    private String mainLeaderTel;

}
