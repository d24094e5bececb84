/*
 * Represents a first-level project node that keeps its second-level children in a list, with id,
 * tempId and pid linking the nodes and two flags for open and parent state. Lombok's @Data names
 * the boolean accessors isOpen()/setOpen() and isParent()/setParent(), dropping the "is" prefix.
 */
package cn.belrilia.modules.platform.legal.model;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * @DESCRIPTION: 项目一级联动model
 */
@Data
public class ProjectOneLevelModel implements Serializable {

    /**
     * Changing this version breaks deserialization of instances serialized under the old value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * id
     */
    @ApiModelProperty(value = "id")
    private Long id;

    /**
     * id 供级联使用
     */
    @ApiModelProperty(value = "id 供级联使用")
    private Long tempId;

    /**
     * 父id
     */
    @ApiModelProperty(value = "父id")
    private Long pid;

    /**
     * 名称
     */
    @ApiModelProperty(value = "名称")
    private String name;

    /**
     * 能否打开
     */
    @ApiModelProperty(value = "能否打开")
    private boolean isOpen;

    /**
     * 是否为父
     */
    @ApiModelProperty(value = "是否为父")
    private boolean isParent;

    /**
     * 二级项目列表
     */
    @ApiModelProperty(value = "二级项目列表")
    private List<ProjectTwoLevelModel> projectTwoLevelModels;
}
