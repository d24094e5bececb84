/*
 * Holds the criteria for a standard or law search: paging, implementation and release date ranges,
 * a name or number text filter, status, classification and industry filters, and file ids for
 * replacement links. Lombok's @Data generates the getters, setters, equals, hashCode and toString,
 * and Serializable lets instances be serialized.
 */
package cn.belrilia.modules.platform.legal.model;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class StandardLawSearchParamModel implements Serializable {

    /**
     * Fixed serialization version id; changing it stops earlier serialized instances from
     * deserializing.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("页码")
    private Integer pageNo;

    @ApiModelProperty("页数")
    private Integer pageSize;

    @ApiModelProperty("实施起止时间")
    private String executeStartTime;

    @ApiModelProperty("实施结束时间")
    private String executeEndTime;

    @ApiModelProperty("颁布起止时间")
    private String releaseStartTime;

    @ApiModelProperty("颁布结束时间")
    private String releaseEndTime;

    /**
     * The Date fields are separate from their String counterparts, so each must be set on its own.
     */
    @ApiModelProperty("实施起止时间-date类型")
    private Date executeStartTimeForDate;

    @ApiModelProperty("实施结束时间-date类型")
    private Date executeEndTimeForDate;

    @ApiModelProperty("颁布起止时间-date类型")
    private Date releaseStartTimeForDate;

    @ApiModelProperty("颁布结束时间-date类型")
    private Date releaseEndTimeForDate;

    @ApiModelProperty("标准名称或者文号或者代替修订情况")
    private String nameOrNum;

    @ApiModelProperty("状态：1.现行 2：作废3：即将实施4：废止")
    private Integer lawStatus;

    @ApiModelProperty("法律效力id")
    private Long lawClassId;

    @ApiModelProperty("项目id")
    private Long projClassId;

    @ApiModelProperty("项目id是否是第一级")
    private Boolean isProjOneLevel;

    @ApiModelProperty("无源文件 选中传1 ")
    private Integer noFileId;

    @ApiModelProperty("无代替修订关联  选中传1 ")
    private Integer noReplace;

    @ApiModelProperty("行业  1是表示电力 2表示其他")
    private Integer hyName;

    @ApiModelProperty("替代或者修订为文件id")
    private Long replaceOrRevisionrFileId;

    @ApiModelProperty("部分代替或者由...修订文件id")
    private Long portionRevisionOrRevisionrFileId;

    @ApiModelProperty("被...代替文件id")
    private Long beReplaceFileId;

    /**
     * Not computed from pageNo or pageSize here, so callers must set it themselves.
     */
    private Integer startRow;

}
