/*
 * Holds one row of yearly physical-check statistics for a unit, tagged with province, city, area
 * and street IDs and names plus unit type, business state and ownership type. Three stage prefixes
 * (before, on, leave) each carry three Integer counts: checked people and two further headcounts.
 * Lombok's @Data generates the getters, setters, equals, hashCode and toString, and Serializable
 * lets instances be passed as serialized objects.
 */
package cn.belrilia.modules.health.supervise.entity;

import jakarta.persistence.Id;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * (StatisticsPhysicalCheck)实体类
 */
@Data
public class StatisticsPhysicalCheck implements Serializable {
        @Id
    private  Long id   ;
    
    /**
    * 单位ID
    */
    private Long cid ;
    
    /**
    * 省ID
    */
    private Long provinceId ;
    
    /**
    * 省名称
    */
    private String provinceName ;
    
    /**
    * 市ID
    */
    private Long cityId ;
    
    /**
    * 市名称
    */
    private String cityName ;
    
    /**
    * 区ID
    */
    private Long areaId ;
    
    /**
    * 区名称
    */
    private String areaName ;
    
    /**
    * 街ID
    */
    private Long streetId ;
    
    /**
    * 街名称
    */
    private String streetName ;
    
    /**
    * 统计年份:2021
    */
    private Integer year ;
    
    /**
    * 单位类型
    */
    private Integer companyType ;
    
    /**
     * 是否显示伤亡
     */
    private Integer isShowVictims;

    /**
     * 经营状态
     */
    private Integer businessState;

    /**
     * 归属类型
     */
    private Integer belongType;
    /**
    * 上岗前体检人数
    */
    private Integer beforeNumberOfCheck ;
    
    /**
     * 上岗前疑似职业病人数
     */
    private Integer beforeNumberOfYszyb;

    /**
     * 上岗前职业禁忌证人数
     */
    private Integer beforeNumberOfZzyjz;
    /**
    * 在岗期间体检人数
    */
    private Integer onNumberOfCheck ;
    
    /**
     * 在岗期间疑似职业病人数
     */
    private Integer onNumberOfYszyb;
    /**
     * 在岗期间职业禁忌证人数
     */
    private Integer onNumberOfZzyjz;
    /**
    * 离岗时体检人数
    */
    private Integer leaveNumberOfCheck ;
    
    /**
     * 离岗时疑似职业病人数
     */
    private Integer leaveNumberOfYszyb;
    /**
     * 离岗时职业禁忌证人数
     */
    private Integer leaveNumberOfZzyjz;
    /**
    * 创建时间
    */
    private Date createDate ;
    
    /**
    * 创建人
    */
    private Long createBy ;
    
    /**
    * 修改时间
    */
    private Date updateDate ;
    
    /**
    * 修改人
    */
    private Long updateBy ;
    
    /**
    * 是否有效 1:有效 0:无效
    */
    private Boolean isValid ;
    
}
