/*
 * Serializable data holder for a delivery notice, where Lombok's @Data generates the accessors,
 * equals, hashCode and toString.
 */
package cn.belrilia.modules.platform.model.wechat;

import java.io.Serializable;

import lombok.Data;

@Data
public class ExpressTemlateModel implements Serializable {
    private static final long serialVersionUID = 9016941382255211787L;

    /**
     * A primitive long, so an unset id reads as 0, not null.
     */
    private long userId;
    private String mobile;
    private String jumpUrl;

    // 描述
    private String decript;
    // 快递供应商名称
    private String expressName;
    // 快递编号
    private String expressNO;
    // 发货时间
    private String sendDate;
    // 物品
    private String expressGoods;
    // 备注
    private String remark;

}
