/*
 * Holds the data for editing one company. It carries the company's identity, area, address,
 * classification, state and contact people, plus details of the logged-in user and a flag for
 * credit code conflicts. Only a few fields carry validation constraints; all others may be left
 * null.
 */
package cn.belrilia.modules.health.supervise.vo.v3.company;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Lombok generates getters, setters, equals, hashCode and toString. With chain=true each setter
 * returns this, so calls such as new CompanyUserV3EditParam().setId(1L).setName("A") can be
 * chained.
 */
@Data
@Accessors(chain = true)
public class CompanyUserV3EditParam implements Serializable {
    /**
     * 是否是线上体验测试账号
     */
    private Boolean isOnlineSpecialTestUser;

    /**
     * 登录用户id
     */
    private Long loginUserId;

    /**
     * 登录用户名
     */
    private String userName;

    /**
     * 登录用户的区域id
     */
    private Long loginUserAreaId;

    /**
     * 登录用户的区域层级
     */
    private Byte loginAreaLevle;

    /**
     * 是否强制更新，即使唯一社会信用代码字段冲突了，也执行编辑
     */
    private Boolean isForceUpdateWithCreditCode;


    @NotNull(message = "id不能为空")
    private Long id;

    /**
     * NotBlank rejects null, an empty string and whitespace-only text, so "  " fails just as null
     * does.
     */
    @NotBlank(message = "企业名称不能为空")
    private String name;

    /**
     * Every String field after this one has no constraint and may be null or blank.
     */
    @NotBlank(message = "统一社会信用代码不能为空")
    private String unifiedSocialCc;

    /**
     * 区域id
     */
    @NotNull(message = "请选择区域地址")
    private Long detailAreaId;

    /**
     * 所在地址
     */
    private String workAddress;

    /**
     * 所属类型
     */
    private Integer belongType;

    /**
     * 企业状态
     */
    private Byte businessState;


    /**
     * 是否为测试数据
     */
    private Boolean isTest;

    /**
     * 监管端是否隐藏
     */
    private Boolean superviseIsHide;

    /**
     * 注册类型
     */
    private Long registerType;

    /**
     * 规模
     */
    private String scale;

    /**
     * 行业分类
     */
    private Long industryCategory;

    /**
     * 注册地址
     */
    private String registerAddress;

    /**
     * 公司联系电话
     */
    private String companyContactTel;

    /**
     * 法定代表人姓名
     */
    private String legalName;

    /**
     * 法定代表人电话
     */
    private String legalTel;

    /**
     * 职业卫生管理负责人
     */
    private String occManagerName;

    /**
     * 职业卫生管理负责人电话
     */
    private String occManagerTel;

    /**
     * 主要负责人
     */
    private String mainLeaderName;

    /**
     * 主要负责人电话
     */
    private String mainLeaderTel;

    /**
     * 是否存在放射性工作场所
     */
    private Boolean isExistRadioactivity;

}
