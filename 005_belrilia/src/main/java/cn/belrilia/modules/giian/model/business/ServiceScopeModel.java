/*
 * Serializable data holder for one service-scope business entry, where Lombok @Data generates the
 * accessors, equals, hashCode and toString, and the Swagger annotations document each field for
 * the API.
 */
package cn.belrilia.modules.giian.model.business;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
public class ServiceScopeModel implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("id")
    private Long id;

    @ApiModelProperty("业务名称")
    private String businessName;

    @ApiModelProperty("业务类型")
    private String businessType;

    /**
     * Setting hidden to true only removes businessTypeName from the generated API docs; it stays
     * an ordinary serialized field.
     */
    @ApiModelProperty(value = "业务类型名称",hidden = true)
    private String businessTypeName;

    /**
     * serviceArea and serviceAreaName use different separators, so code that splits one list
     * cannot reuse the other's delimiter.
     */
    @ApiModelProperty("服务区域，多个id用英文 , 分隔")
    private String serviceArea;

    @ApiModelProperty("服务区域名称，多个名称用中文 、分隔")
    private String serviceAreaName;

    @ApiModelProperty("联系人")
    private String linkman;

    @ApiModelProperty("联系电话")
    private String linkmanTel;

    @ApiModelProperty("摘要")
    private String abstractContent;

    @ApiModelProperty("文章内容")
    private String articleContent;

    @ApiModelProperty("配图")
    private String fileUrl;

    @ApiModelProperty("发布状态:存草稿（默认为0，可不传）；1，发布")
    private Integer issureStatus;

    @ApiModelProperty("0，不展示；1，展示")
    private Integer topPage;

}
