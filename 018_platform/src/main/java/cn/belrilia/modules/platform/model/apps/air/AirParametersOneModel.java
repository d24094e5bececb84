/*
 * Serializable record of one outdoor weather station's basic climate parameters: location,
 * statistical years, seasonal wind speeds, temperature and humidity extremes, and most frequent
 * wind directions. Lombok @Data generates the accessors, equals, hashCode and toString, and the
 * Swagger annotations only describe each field for the API documentation.
 */
package cn.belrilia.modules.platform.model.apps.air;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 室外基本气象参数基本信息
 */
@Data
public class AirParametersOneModel implements Serializable {
  private static final long serialVersionUID = 1L;

  @ApiModelProperty(value = "")
  private Integer id;

  @ApiModelProperty(value = "省")
  private String province;

  @ApiModelProperty(value = "市")
  private String city;

  @ApiModelProperty(value = "市 简拼")
  private String py;

  @ApiModelProperty(value = "省 首字母")
  private String initial;

  @ApiModelProperty(value = "台站")
  private String stationsName;

  @ApiModelProperty(value = "编号")
  private String stationsCode;

  /**
   * Latitude, longitude and altitude are stored as strings, so any numeric use has to parse them
   * first.
   */
  @ApiModelProperty(value = "北纬")
  private String latitude;

  @ApiModelProperty(value = "东经")
  private String longitude;

  @ApiModelProperty(value = "海拔")
  private String altitude;

  @ApiModelProperty(value = "统计年份")
  private String statisticalYear;

  /**
   * A second statistical year, kept apart from statisticalYear, that applies to the temperature
   * and humidity figures.
   */
  @ApiModelProperty(value = "统计年份(温湿度的)")
  private String statisticalYearTwo;


  @ApiModelProperty(value = "夏季室外平均风速(m/s)")
  private String savgWindSpeed;

  @ApiModelProperty(value = "夏季室外最多风向的平均风速(m/s)")
  private String savgMaxwindSpeed;

  @ApiModelProperty(value = "冬季室外平均风速( m/s)")
  private String wavgWindSpeed;

  @ApiModelProperty(value = "冬季室外最多风向的平均风速(m/s)")
  private String wavgMaxwindSpeed;

  @ApiModelProperty(value = "最高温度")
  private String maxTemperature;

  @ApiModelProperty(value = "最低温度")
  private String minTemperature;

  @ApiModelProperty(value = "最高湿度")
  private String maxHumidity;

  @ApiModelProperty(value = "最低湿度")
  private String minHumidity;

  @ApiModelProperty(value = "")
  private Boolean isValid;


  /**
   * Each of these three fields packs a direction and its frequency into one string.
   */
  @ApiModelProperty(value = "夏季最高频率风向及频率")
  private String smaxDirectionFrequency;

  @ApiModelProperty(value = "冬季最高频率风向及频率")
  private String wmaxDirectionFrequency;

  @ApiModelProperty(value = "年最高频率风向及频率")
  private String maxDirectionFrequency;

}
