package cn.belrilia.modules.health.supervise.model.sys.v3.organization;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * equals and hashCode include the JqGridParam fields because callSuper is true. systemWide is an
 * Integer here, not a String as in the add and edit forms. The flags and levels are wrapper types,
 * so each may be null.
 */
@EqualsAndHashCode(callSuper = true)
@Data
@Accessors(chain = true)
public class OrganizationUserV3ListParam extends JqGridParam {
    /**
     * systemWide=1 是中心监管和省级，=0是离线版本
     */
    private Integer systemWide;

    /**
     * 是否是线上特殊测试用户
     */
    private Boolean isOnlineSpecialTestUser;

    /**
     * 登录用户的区划id，系统用户管理，查询哪里的用户为当前用户所在的区划（查看市、区的用户会用到）
     */
    private Long userAreaId;

    /**
     * 登录用户的区划level
     */
    private Byte userAreaLevel;

    /**
     * 查询条件中的区划id（只供管理员使用）
     */
    private Long searchAreaId;

    /**
     * 查询条件中的区划level（只供管理员使用）
     */
    private Byte searchAreaLevel;

    /**
     * 所属组织的id
     */
    private Long oid;

    /**
     * 是否被禁用   1：是  0：正常
     */
    private Boolean isForbidden;

    /**
     * 是否被验证码绑定   1：是  0：正常
     */
    private Boolean isBind;

    /**
     * 是否为测试用户  1：是  0：正常
     */
    private Boolean isTest;

    /**
     * 用户等级
     */
    private Integer level;

    private String keyword;

    /**
     * keyword in its stored (encrypted) form, for the query.
     */
    private String keywordEn;
}
