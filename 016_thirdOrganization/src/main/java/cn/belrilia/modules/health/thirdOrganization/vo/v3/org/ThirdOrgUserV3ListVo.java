/*
 * Holds one row of the organization user list, combining organization fields with its manager
 * account's user id, username and forbidden state and times. Lombok @Data generates getters,
 * setters, equals, hashCode and toString. @Accessors(chain = true) makes each setter return this,
 * so setters can be chained.
 */
package cn.belrilia.modules.health.thirdOrganization.vo.v3.org;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 机构人员信息列表vo
 */
@Data
@Accessors(chain = true)
public class ThirdOrgUserV3ListVo implements Serializable {
    /**
     * 机构id  orgId
     */
    private Long id;

    /**
     * 机构名称
     */
    private String name;

    /**
     * 机构项目id-统一社会代码
     */
    private String creditCode;

    /**
     * 机构类型-多选
     */
    private String orgTypes;

    private Map<String, String> orgTypeMap;

    /**
     * 页面的多选框
     */
    private String orgTypeStr;

    /**
     * 所在区域的id
     */
    private Long supervisionUnit;

    /**
     * Display name that goes with the supervisionUnit id above.
     */
    private String supervisionUnitName;

    /**
     * 详细地址区域id
     */
    private Long detailAreaId;

    private String address;

    /**
     * 测试机构
     */
    private Boolean testData;

    /**
     * 隐藏
     */
    private Boolean hidden;

    /**
     * 人员 ：id
     */
    private Long userId;

    /**
     * 管理员用户名
     */
    private String username;

    /**
     * 禁用标志 true:禁用 ;false:启用
     */
    private Boolean isForbidden;

    /**
     * 禁用时间
     */
    private Date forbiddenTime;

    /**
     * 取消禁用时间
     */
    private Date cancelForbiddenTime;
}
