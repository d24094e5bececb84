/*
 * Serializable result with a list of protective items, a harmful-factor count starting at 0.0, a
 * hypoxia flag starting at false, and tips.
 */
package cn.belrilia.modules.datacentre.model.apps.protective;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Because the flag is a boxed Boolean, Lombok names its getter getIsHypoxia.
 */
@Data
public class ProtectModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 列表
     */
    private List<ProtectListModel> list;

    /**
     * 有害因数个数
     */
    private Double maxHarmNum = 0.0;

    /**
     * 是否缺氧作业:true-是，false-否
     */
    private Boolean isHypoxia = false;

    /**
     * 提示
     */
    private String tips;

}
