/*
 * Plain serializable record describing an evaluation institution, with Lombok @Data generating its
 * accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.giian.model.informationPublicity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
public class InstitutionsModel implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "id")
    private Long id;

    /**
     * The required flags only mark these fields as required in the Swagger documentation; nothing
     * in this class checks them.
     */
    @ApiModelProperty(value = "机构名称", required = true)
    private String institutionName;

    @ApiModelProperty(value = "法定代表人", required = true)
    private String legalRepresentative;

    /**
     * The money amounts and the phone number are held as free-form strings, so no numeric format
     * is enforced.
     */
    @ApiModelProperty(value = "注册资金", required = true)
    private String registeredFund;

    @ApiModelProperty(value = "固定资产总值", required = true)
    private String fixedAssetsTotal;

    @ApiModelProperty(value = "注册地址", required = true)
    private String registeredAddress;

    @ApiModelProperty(value = "联系方式", required = true)
    private String tel;

    @ApiModelProperty(value = "机构详情", required = true)
    private String institutionDetail;
}
