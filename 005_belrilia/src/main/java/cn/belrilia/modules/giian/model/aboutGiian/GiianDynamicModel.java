/*
 * Serializable company-news record whose fields Lombok @Data exposes through generated accessors
 * and Swagger @ApiModelProperty describes for the API; draft or published state and pinning are
 * single Byte values.
 */
package cn.belrilia.modules.giian.model.aboutGiian;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 公司动态信息
 */
@Data
public class GiianDynamicModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Boxed Long and Byte fields may hold null, which primitive long or byte could not.
     */
    @ApiModelProperty("")
    private Long id;

    @ApiModelProperty("名称")
    private String dynamicName;

    /** 作者 */
    @ApiModelProperty("作者")
    private String dynamicAuthor;

    /** 摘要 */
    @ApiModelProperty("摘要")
    private String dynamicAbstract;

    /** 是否置顶 */
    @ApiModelProperty("是否置顶")
    private Byte topStatus;

    /** 图片文件 */
    @ApiModelProperty("图片文件")
    private String fileUrl;

    /** 文章内容 */
    @ApiModelProperty("文章内容")
    private String dynamicContent;

    /** 发布状态：0，草稿（默认）；1，已发布 */
    @ApiModelProperty("发布状态：0，草稿（默认）；1，已发布")
    private Byte dynamicStatus;
}
