/*
 * Carries an online-device query: the device id, a factor id and a data type code.
 */
package cn.belrilia.modules.health.supervise.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class OnlineDeviceParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long factorId;
    private Integer dataType;
}
