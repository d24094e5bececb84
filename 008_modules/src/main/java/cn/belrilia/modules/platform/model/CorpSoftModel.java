/*
 * Serializable record of a unit's software subscription: validity dates, keys, package space and
 * user counts, and order and payment details. Lombok @Data supplies accessors, equals, hashCode
 * and toString.
 */
package cn.belrilia.modules.platform.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * 单位软件信息
 *
 */
@Data
public class CorpSoftModel implements Serializable
{
    /**
     * A fixed serialization version keeps serialized copies readable while the fields are
     * unchanged.
     */
    private static final long serialVersionUID = -1034588436667064566L;

    /**
     * Unit id, stored beside corpSoftId, which is this record's own id. Every field here uses a
     * wrapper type, so any of them may be null when unset, payState included, even though it is
     * documented as 0 or 1.
     */
    private Long corpId;
    /**
     * ID
     */
    private Long corpSoftId;
    /**
     * 软件名称
     */
    private String softName;
    /**
     * 生效日期
     */
    private Date sdate;
    /**
     * 失效日期
     */
    private Date edate;
    /**
     * 版本号
     *
     * @deprecated
     */
    @Deprecated
    private String softVersion;
    /**
     * 版本名称，如：专业版
     *
     * @deprecated
     */
    @Deprecated
    private String softVersionName;
    /**
     * 软件秘钥
     */
    private String softkey;
    /**
     * app密钥
     */
    private String softsecure;
    /**
     * 开通套餐空间
     */
    private Integer comboSpaceCount;
    /**
     * 开通套餐用户数
     */
    private Integer comboUserCount;
    /**
     * 下单时间
     */
    private Date orderDate;
    /**
     * 支付状态,0:未支付;1:已支付
     */
    private Byte payState;
    /**
     * 缴费金额
     */
    private BigDecimal payCost;
    /**
     * 用户token
     */
    private String userToken;
}
