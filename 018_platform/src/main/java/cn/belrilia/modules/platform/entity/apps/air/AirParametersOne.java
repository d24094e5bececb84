/*
 * Maps rows of table air_parameters_one, each describing a weather station by province, city,
 * pinyin, station code and coordinates, with wind-speed, temperature and humidity statistics and
 * two statistics-year fields. All measurements are Strings, so callers must parse them before
 * comparing numerically.
 */
package cn.belrilia.modules.platform.entity.apps.air;

import java.io.Serializable;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import lombok.Data;

/**
 * Lombok generates accessors, equals, hashCode and toString; because isVaild is a Boolean wrapper,
 * its getter is getIsVaild and it can be null as well as false.
 */
@Data
@Table(name = "air_parameters_one")
public class AirParametersOne implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "JDBC")
    private Integer id;

    //省份
    private String province;

    //城市
    private String city;

    //城市拼音
    private String py;

    //首字母
    private String initial;

    //气象站点名称
    private String stationsName;

    //气象站点区站号
    private String stationsCode;

    //纬度
    private String latitude;

    //经度
    private String longitude;

    //海拔
    private String altitude;

    //平均风速统计年份
    private String statisticalYear;

    //第二组平均风速统计年份
    private String statisticalYearTwo;

    //平均风速
    private String savgWindSpeed;

    //平均最大风速
    private String savgMaxwindSpeed;

    //平均风速
    private String wavgWindSpeed;

    //平均最大风速
    private String wavgMaxwindSpeed;

    //最高气温
    private String maxTemperature;

    //最低气温
    private String minTemperature;

    //最大相对湿度
    private String maxHumidity;

    //最小相对湿度
    private String minHumidity;

    //是否有效
    private Boolean isVaild;

}
