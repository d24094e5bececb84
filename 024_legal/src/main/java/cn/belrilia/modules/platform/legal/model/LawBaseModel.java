/*
 * Holds the common fields that describe one law or regulation record, which the list and detail
 * models extend. Lombok's @Data generates getters, setters, equals, hashCode and toString from
 * these fields. The Swagger annotations document each field for the API description.
 */
package cn.belrilia.modules.platform.legal.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
@ApiModel("法律法规基础model")
public class LawBaseModel implements Serializable {

    /**
     * Fixed serialization version; changing it breaks reading of instances serialized earlier.
     */
    private static final long serialVersionUID = 3665151895096082430L;

    @ApiModelProperty("法律法规名称")
    private String lawName;

    @ApiModelProperty("文号")
    private String lawNo;

    @ApiModelProperty("颁布部门")
    private String department;

    @ApiModelProperty("状态名")
    private String status;

    /**
     * The release, execute and cancel dates are plain strings, so this class does no date parsing
     * or format checking.
     */
    @ApiModelProperty("颁布日期")
    private String releaseDate;

    @ApiModelProperty("实施日期")
    private String executeDate;

    @ApiModelProperty("失效日期")
    private String cancelDate;

    @ApiModelProperty("代替/修订关系")
    private String replaceRelationship;

    @ApiModelProperty("描述")
    private String remake;

    @ApiModelProperty("法律效力名")
    private String lawClassName;

    @ApiModelProperty("法律效力Id")
    private Long lawClassId;

    @ApiModelProperty("法规文件id")
    private Long fileId;

    @ApiModelProperty("阿里云全路径")
    private String ossFullUrl;

    @ApiModelProperty("法律法规Id")
    private Long lawId;

    /**
     * This numeric code sits beside the status text field above, and neither value is derived from
     * the other here.
     */
    @ApiModelProperty("状态值：1.现行 2：作废3：即将实施4：废止")
    private Integer lawStatus;

    /**
     * Nested model without a Swagger description; it still takes part in the generated equals,
     * hashCode and toString.
     */
    private LawTwoLevelModel lawTwoLevelModel;
}
