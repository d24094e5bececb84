/*
 * Serializable search filter for paging company news by keyword, publish status and pin status,
 * with page number and page size; Lombok @Data supplies accessors.
 */
package cn.belrilia.modules.giian.model.aboutGiian;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 公司动态分页条件信息
 */
@Data
public class GiianDynamicSearchModel implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("匹配关键字")
    private String keyWord;

    /**
     * Boxed Byte, so this filter can be null, unlike a primitive byte.
     */
    @ApiModelProperty("发布状态")
    private Byte dynamicStatus;

    @ApiModelProperty("置顶状态")
    private Byte topStatus;

    @ApiModelProperty("当前页数")
    private Integer pageNum;

    @ApiModelProperty("每页条数")
    private Integer pageSize;

}
