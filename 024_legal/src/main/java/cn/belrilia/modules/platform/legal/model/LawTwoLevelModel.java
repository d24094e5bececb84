/*
 * Holds one entry of a two-level law cascade: a name with law class, project class and parent IDs.
 * Lombok generates the accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.platform.legal.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * @DESCRIPTION: 法律法规二级联动model
 */
@ApiModel(value= "法律法规二级联动model")
@Data
public class LawTwoLevelModel implements Serializable {

    /**
     * Changing this serialization version makes instances serialized under the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = 8465497559132177495L;

    /**
     * 法律效力ID
     */
    @ApiModelProperty(value = "法律效力ID")
    private Long lawClassId;

    /**
     * 项目ID
     */
    @ApiModelProperty(value = "项目ID")
    private Long projClassId;

    /**
     * 名称
     */
    @ApiModelProperty(value = "名称")
    private String name;

    /**
     * 父ID
     */
    @ApiModelProperty(value = "父ID")
    private Long pid;
}
