/*
 * Entity for chemicals_attr: a chemical's name, CAS number and alias, its Boolean hazard classes,
 * a remark, and both short and full pinyin forms.
 */
package cn.belrilia.modules.datacentre.entity.apps.chemicalsAttr;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

/**
 * 化学品属性
 */
@Data
@Table(name = "chemicals_attr")
public class ChemicalsAttr implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private String name; //名称
    private String cas; //cas号
    private String alias; //别名
    private Boolean isHt;// 是否高毒
    private Boolean hazard;// 危化品
    private Boolean toxic;// 剧毒化学品
    private Boolean regulate;// 监管
    private Boolean easyPtoxic; // 是否易制毒
    private Boolean easyPexpolde; // 是否易制爆
    private String remake;// 备注
    private String py;// 首字母
    private String fullPy;
    private Boolean isValid;
}
