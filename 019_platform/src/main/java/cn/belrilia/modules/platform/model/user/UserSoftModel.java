/*
 * Holds one enterprise software entry (ids, software name and logo, start and end dates, user
 * token) as a serializable Swagger-documented value object.
 */
package cn.belrilia.modules.platform.model.user;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class UserSoftModel implements Serializable {

    /**
     * Changing this makes earlier serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1613855649819303598L;

    @ApiModelProperty("企业软件编号")
    private Long corpSoftId;

    @ApiModelProperty("企业编号")
    private Long cid;

    @ApiModelProperty("用户名")
    private String corpName;

    @ApiModelProperty("软件ID")
    private Long softId;

    @ApiModelProperty("软件名称")
    private String softName;

    @ApiModelProperty("软件图标")
    private String softLogo;

    @ApiModelProperty("开始时间")
    private Date sdate;

    @ApiModelProperty("结束日期")
    private Date edate;

    @ApiModelProperty("用户令牌")
    private String userToken;
}
