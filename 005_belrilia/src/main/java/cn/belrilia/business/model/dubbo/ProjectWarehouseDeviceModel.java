/*
 * Serializable record pairing a project and a device with receive and return dates kept as plain
 * strings; Lombok @Data generates its accessors.
 */
package cn.belrilia.business.model.dubbo;

import lombok.Data;

import java.io.Serializable;

/**
 * 项目设备出入库信息 DO 模型
 */
@Data
public class ProjectWarehouseDeviceModel implements Serializable {

    /**
     * Fixed so serialization does not rely on a compiler-computed version value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 项目编号
     */
    private String projectNo;

    /**
     * 设备编号
     */
    private String deviceNo;

    /**
     * 领用日期
     */
    private String receiveDate;

    /**
     * 归还日期
     */
    private String returnDate;

}
