/*
 * Serializable row describing one protective item for the list carried by ProtectModel: its ID,
 * protection class, name, function, remark, style and product, each held as a string.
 */
package cn.belrilia.modules.datacentre.model.apps.protective;

import java.io.Serializable;

import lombok.Data;

/**
 *
 * 五官防护-眼部防护
 *
 */
@Data
public class ProtectListModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 防护用品主键ID
     */
    private String ppeId;

    /**
     * 防护等级
     */
    private String proClass;

    /**
     * 防护用品名称
     */
    private String proName;

    /**
     * 用品功能
     */
    private String function;

    /**
     * 备注
     */
    private String remake;

    /**
     * 样式
     */
    private String other;

    /**
     * 产品
     */
    private String production;


}
