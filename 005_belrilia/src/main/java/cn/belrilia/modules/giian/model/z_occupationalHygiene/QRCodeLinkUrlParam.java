/*
 * Carries the parameters for getting or deleting a QR code link URL, with Lombok generating
 * accessors and equality.
 */
package cn.belrilia.modules.giian.model.z_occupationalHygiene;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;

/**
 * @Description: 二维码链接路径参数实体
 */
@Data
@ToString
@EqualsAndHashCode(callSuper = false)
public class QRCodeLinkUrlParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed Integer, so it may be null when the caller omits it.
     */
    @ApiModelProperty(value = "1-获取；或0-删除")
    private Integer actionCode;
    @ApiModelProperty(value = "二维码链接路径")
    private String linkUrl;
    @ApiModelProperty(value = "二维码链接路径前缀")
    private String linkUrlPrefix;
}
