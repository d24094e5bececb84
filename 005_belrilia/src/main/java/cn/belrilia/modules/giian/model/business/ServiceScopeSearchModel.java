/*
 * Search criteria and paging parameters for listing service-scope entries, with accessors
 * generated by Lombok @Data.
 */
package cn.belrilia.modules.giian.model.business;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
public class ServiceScopeSearchModel implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("服务区域名称")
    private String serviceAreaName;

    @ApiModelProperty("模糊匹配关键字")
    private String keyWord;

    @ApiModelProperty("业务类型")
    private String businessType;

    @ApiModelProperty("发布状态：0，未发布；1，已发布")
    private Integer issureStatus;

    @ApiModelProperty("首页展示：0，未展示；1，已展示")
    private Integer topPage;

    /**
     * Both paging fields are Integer wrappers, so they are null when omitted; this class sets no
     * defaults.
     */
    @ApiModelProperty("当前页数")
    private Integer pageNum;

    @ApiModelProperty("每页条数")
    private Integer pageSize;


}
