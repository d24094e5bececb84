/*
 * Carries one service demand's summary for display or transfer: its type, company, industry,
 * location, publishing date and staff count. Lombok's @Data generates the accessors, equals,
 * hashCode and toString from these fields.
 */
package cn.belrilia.modules.health.entity.work.servicedemand.vo;

import cn.belrilia.modules.health.enums.servicedemand.ServiceDemandTypeEnum;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class ThirdServiceDemandVo implements Serializable {

    /**
     * 需求类型
     */
    private ServiceDemandTypeEnum type;

    /***
     * 行政省市区
     */
    private String locationName = null;

    /**
     * 企业名称
     */
    private String companyName;

    /**
     * 发布日期
     */
    private Date publishingDate;

    /*
     * 企业cid
     */
    private Long cid;


    /**
     * 所在区域id
     */
    private Long locationAreaId;

    private String locationDetail;

    /**
     * 涉及人数
     */
    private Long staffCount ;

    /**
     * 行业名称
     */
    private String industryName;

    /**
     * 服务需求id
     */
    private Long id;
}
