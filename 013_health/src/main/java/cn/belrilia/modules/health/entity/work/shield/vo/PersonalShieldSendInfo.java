/*
 * Holds one personal protective equipment hand-out row as a flat serializable bean, with the
 * record and detail ids, the sending staff member, the equipment item's type, model, unit and
 * protective function, and the sent and fetched amounts and times side by side. Lombok @Data
 * generates the getters, setters, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.entity.work.shield.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description: 领取个人防护装备记录 - （用于查询使用）
 */
@Data
public class PersonalShieldSendInfo implements Serializable {

    /**
     * Fixed so serialized copies stay readable while the fields are unchanged.
     */
    private static final long serialVersionUID = 1975429045671222678L;

    private Long recordId;
    /**
     * 记录详情id
     */
    private Long detailId;

    /**
     * 员工ID 发送者ID
     */
    private Long staffId;

    /**
     * 发送者名称
     */
    private String staffName;
    /**
     * 防护装备商品ID
     */
    private Long shieldId;

    /**
     * 防护装备商品名称
     */
    private String shieldName;

    /**
     * 防护装备商品种类
     */
    private String type;

    /**
     * 发送描述说明
     */
    private String explain;

    /**
     * 发送数量
     */
    private Integer sendAmount;

    /**
     * 领取数量
     */
    private Integer fetchAmount;

    /**
     * 发送时间
     */
    private java.util.Date sendTime;
    /**
     * 领取时间
     */
    private java.util.Date fetchTime;
    /**
     * 型号规格
     */
    private String model;
    /**
     * 单位
     */
    private String unit;
    /**
     * 防护功能
     */
    private String func;
}
