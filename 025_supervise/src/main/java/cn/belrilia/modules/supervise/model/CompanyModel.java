/*
 * Carries one company between the platform and the supervision system, pairing each side's ID and
 * name with the shared social credit code; Lombok @Data generates the accessors, equals and
 * hashCode.
 */
package cn.belrilia.modules.supervise.model;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
public class CompanyModel implements Serializable {
    private static final long serialVersionUID = 1L;
    @ApiModelProperty("企业ID(平台)")
    private Long platFormId;
    @ApiModelProperty("企业ID(监管系统)")
    private Long superviseId;
    @ApiModelProperty("统一社会信用代码")
    private String unifiedSocialCc;
    @ApiModelProperty("企业名称(平台)")
    private String namePlatForm;
    @ApiModelProperty("系统企业名称(监管系统)")
    private String nameSupervise;
    @ApiModelProperty("系统企业简称(监管系统)")
    private String shortNameSupervise;
    @ApiModelProperty("企业所在的行政区域(平台)")
    private Long areaIdPlatForm;
    @ApiModelProperty("监管部门ID(监管系统)")
    private Long organId;
    /**
     * Defaults to false, so a model built without setting it reads as not agreeing to join
     * supervision.
     */
    @ApiModelProperty("是否同意加入监管范围")
    private Boolean result = false;

}
