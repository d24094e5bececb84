/*
 * Serializable row pairing one company with one of its products, with Lombok accessors. It carries
 * the registration date both as a Date and as a preformatted string, plus product validity,
 * payment and usage state codes, order time, amount, package, space and user counts, and a list of
 * purchased products. The space and user counts are primitive ints and read 0 when unset, whereas
 * the Byte states stay null.
 */
package cn.belrilia.modules.platform.toA.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 *
 * 包括：企业名称 ，注册时间，产品名称，产品有效期，交易状态，
 *       是否使用，  下单时间，交易金额，版本，套餐，空间容量，用户数
 *
 */
@Data
public class CorpProductItemModel implements Serializable {

    /**
     * Serialization version; change it only when older serialized rows should be rejected as
     * incompatible.
     */
    private static final long serialVersionUID = 7695814583823154565L;
    /**
     * 企业id
     */
    private Long corpId;
    /**
     * 企业名称
     */
    private String corpName;

    /**
     * 注册时间
     */
    private java.util.Date registerDate;


    /**
     * 注册时间  格式化
     */
    private String registerDateFormatter;

    /**
     * 软件名称
     */
    private String productName;

    /**
     * 产品有效期
     */
    private java.util.Date productValidityDate;

    /**
     * 交易状态
     */
    private Byte payState;

    /**
     * 是否使用
     */
    private Byte softState;

    /**
     * 下单时间
     */
    private java.util.Date orderApplyDate;

    /**
     * 交易金额
     */
    private java.math.BigDecimal payCost;
    /** 软件版本 **/
    /** 已作废 **/
    @Deprecated
    private String softVersionName;
    /** 当前套餐名称 **/
    private String comboName;
    /** 空间 **/
    private int spaceCount;
    /** 用户数 **/
    private int userCount;

    /**
     * 当前企业购买成功的产品列表
     */
    private List<Product> product;


}
