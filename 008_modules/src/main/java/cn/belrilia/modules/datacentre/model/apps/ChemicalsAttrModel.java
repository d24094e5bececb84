/*
 * Serializable chemical record holding names, CAS number, alias, hazard and regulation flags and
 * spelling keys; Lombok generates the accessors, but not the hand-written py setter.
 */
package cn.belrilia.modules.datacentre.model.apps;

import java.io.Serializable;

import lombok.Data;

import org.springframework.util.StringUtils;

@Data
public class ChemicalsAttrModel implements Serializable {
    private static final long serialVersionUID = 1L;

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
    private String initial;// 首字母

    public void setPy(String py) {
        this.py = py;
        // The initial is taken as the first character of py, so "abc" gives "a"; a null or empty
        // py leaves any earlier initial unchanged.
        if (!StringUtils.isEmpty(py))
            this.initial = py.charAt(0) + "";
    }
}
