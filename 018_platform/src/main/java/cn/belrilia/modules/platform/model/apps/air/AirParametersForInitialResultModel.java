/*
 * Serializable data holder, with Lombok-generated accessors, that lists per province the cities
 * having wind-direction data, with the province's initial letter.
 */
package cn.belrilia.modules.platform.model.apps.air;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
public class AirParametersForInitialResultModel implements Serializable {
  private static final long serialVersionUID = 1L;

  @ApiModelProperty(value = "省")
  private String province;

  @ApiModelProperty(value = "省的首字母")
  private String initial;

  @ApiModelProperty(value = "省下有风向信息的市的数量")
  private Integer cityCount;

  /**
   * Holds every city in one comma-separated string; cityCount is a separate field, so nothing here
   * keeps the two in agreement.
   */
  @ApiModelProperty(value = "省下有风向信息的市(多个用','隔开)")
  private String citys;

}
