/*
 * Holds one service demand record for transfer: its type, company and industry, area id, location
 * name and detail, publish date and staff count.
 */
package cn.belrilia.modules.health.supervise.vo.servicedemand;

import cn.belrilia.modules.health.enums.servicedemand.ServiceDemandTypeEnum;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class ThirdServiceDemandVo implements Serializable {

    /**
     * 类型
     */
    private ServiceDemandTypeEnum type;

    /**
     * 地点名称
     */
    private String locationName;

    /**
     * 企业名称
     */
    private String companyName;

    /**
     * 发布时间
     */
    private Date publishingDate;

    /**
     * 企业id
     */
    private Long cid;

    /**
     * 区域id
     */
    private Long locationAreaId;

    /**
     * 地点详细
     */
    private String locationDetail;

    /**
     * 工作人数
     */
    private Long staffCount;

    /**
     * 行业名称
     */
    private String industryName;

    /**
     * id
     */
    private Long id;
}
