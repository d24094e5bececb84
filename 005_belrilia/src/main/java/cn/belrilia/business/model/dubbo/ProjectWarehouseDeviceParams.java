/*
 * Serializable query input naming a project and a device, with accessors, equals and hashCode
 * generated by Lombok @Data.
 */
package cn.belrilia.business.model.dubbo;

import lombok.Data;

import java.io.Serializable;

/**
 * Dubbo 接口参数实体
 */
@Data
public class ProjectWarehouseDeviceParams implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 项目编号
     */
    private String projectNo;

    /**
     * 设备编号
     */
    private String deviceNo;

}
