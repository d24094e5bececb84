/*
 * Carries a chemical's name, CAS number, alias, pinyin forms, a remark and a set of hazard flags
 * as a serializable data object, with accessors, equals and hashCode generated by Lombok.
 */
package cn.belrilia.modules.platform.model.apps;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
public class ChemicalsAttrModel implements Serializable {
    private static final long serialVersionUID = 1L;
    @ApiModelProperty(value = "id")
    private String name;
    @ApiModelProperty(value = "id")
    private String cas;
    @ApiModelProperty(value = "id")
    private String alias;
    /**
     * The flags are boxed Booleans, so each one can be null when unset, which is distinct from
     * false.
     */
    @ApiModelProperty(value = "id")
    private Boolean isHt;
    @ApiModelProperty(value = "id")
    private Boolean hazard;
    @ApiModelProperty(value = "id")
    private Boolean toxic;
    @ApiModelProperty(value = "id")
    private Boolean regulate;
    @ApiModelProperty(value = "id")
    private Boolean easyPtoxic;
    @ApiModelProperty(value = "id")
    private Boolean easyPexpolde;
    @ApiModelProperty(value = "id")
    private String remake;
    @ApiModelProperty(value = "id")
    private String py;
    @ApiModelProperty(value = "id")
    private String fullPy;
}
