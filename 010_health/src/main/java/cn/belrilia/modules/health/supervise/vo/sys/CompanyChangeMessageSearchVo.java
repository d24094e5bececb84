/*
 * Serializable search criteria for company change messages; Lombok @Data generates accessors,
 * equals, hashCode and toString. Time bounds are strings, and every filter field may be null.
 */
package cn.belrilia.modules.health.supervise.vo.sys;

import java.io.Serializable;

import lombok.Data;

@Data
public class CompanyChangeMessageSearchVo implements Serializable {
    private static final long serialVersionUID = 8498970192078631336L;
    private Long messageUserId;
    private Long orgUserId;
    private Byte title;
    private String beginTime;
    private String endTime;
    private Byte messageState;
    private String sourceIds;
    private String areaName;
    private Long areaId;
    private Boolean letIn;
    private Boolean letOut;

}
