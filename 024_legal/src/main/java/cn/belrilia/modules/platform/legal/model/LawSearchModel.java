/*
 * Holds the criteria of one law and regulation search request: paging, a name or document-number
 * text, status codes, class and project filters, date ranges, sort flags and per-user collect,
 * download and note flags. Lombok's @Data generates the accessors, equals, hashCode and toString,
 * and the class has no logic of its own.
 */
package cn.belrilia.modules.platform.legal.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 法律搜索条件
 */
@ApiModel(value = "法律法规搜索model")
@Data
public class LawSearchModel implements Serializable {

    /**
     * A fixed serialVersionUID lets serialized instances still be read after recompiling, as long
     * as the fields stay compatible.
     */
    private static final long serialVersionUID = 248248785881684656L;

    @ApiModelProperty(value = "页码")
    private Integer pageNum;

    @ApiModelProperty(value = "页条数")
    private Integer pageSize;

    @ApiModelProperty(value = "(搜索条件)名称和文号")
    private String nameNo;

    /**
     * Several status codes travel in one comma-separated string such as "1,2,3"; nothing here
     * parses or checks it.
     */
    @ApiModelProperty(value = "状态值：1.现行 2：作废3：即将实施4：废止", notes = "字符串,以逗号分隔,不能以逗号结尾!", example = "1,2,3")
    private String lawStatus;

    /**
     * The default of 1 is only in the API documentation; the field itself starts as null.
     */
    @ApiModelProperty(value = "是否包含已失效,默认为1", example = "0")
    private Byte isContainsValid;

    /**
     * The documented default of 0 likewise is not set here, so unset means null.
     */
    @ApiModelProperty(value = "是否查询失效法律,默认为0", example = "1")
    private Byte isViewValid;

    @ApiModelProperty(value = "法律效力Id")
    private Long lawClassId;

    @ApiModelProperty(value = "法律效力是否为一级法律效力")
    private Byte isClassifyOneLevel;

    @ApiModelProperty(value = "项目Id")
    private Long projClassId;

    @ApiModelProperty(value = "项目是否为一级项目")
    private Byte isProjOneLevel;

    @ApiModelProperty(value = "是否是电力行业:1,是;0,不是")
    private Integer isDL;

    /**
     * Dates stay plain strings, in the form yyyy-MM-dd by the example, and are not parsed in this
     * class.
     */
    @ApiModelProperty(value = "(搜索条件)实施开始时间", example = "2018-12-18")
    private String executeDateStartTime;

    @ApiModelProperty(value = "(搜索条件)实施结束时间", example = "2018-12-18")
    private String executeDateEndTime;

    @ApiModelProperty(value = "(搜索条件)颁布开始时间", example = "2018-12-18")
    private String releaseDateStartTime;

    @ApiModelProperty(value = "(搜索条件)颁布结束时间", example = "2018-12-18")
    private String releaseDateEndTime;

    @ApiModelProperty(value = "(搜索条件)失效开始时间", example = "2018-12-18")
    private String cancelDateStartTime;

    @ApiModelProperty(value = "(搜索条件)失效结束时间", example = "2018-12-18")
    private String cancelDateEndTime;

    @ApiModelProperty(value = "是否按颁布时间排序")
    private Byte isOrderByReleaseDate;

    @ApiModelProperty(value = "是否按失效时间排序")
    private Byte isOrderByCancelDate;

    @ApiModelProperty(value = "是否已收藏")
    private Byte isCollect;

    @ApiModelProperty(value = "是否已下载")
    private Byte isDownload;

    @ApiModelProperty(value = "是否有笔记内容")
    private Byte hasNotes;

    /**
     * Unlike the dates above, the collect and download bounds carry a time, as in "2018-12-18
     * 00:00:00".
     */
    @ApiModelProperty(value = "(搜索条件)收藏日期开始时间", example = "2018-12-18 00:00:00")
    private String collectDateStartTime;

    @ApiModelProperty(value = "(搜索条件)收藏日期结束时间", example = "2018-12-18 00:00:00")
    private String collectDateEndTime;

    @ApiModelProperty(value = "(搜索条件)下载日期开始时间", example = "2018-12-18 00:00:00")
    private String downloadDateStartTime;

    @ApiModelProperty(value = "(搜索条件)下载日期结束时间", example = "2018-12-18 00:00:00")
    private String downloadDateEndTime;

}
