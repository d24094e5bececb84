/*
 * Serializable Lombok data holder for hazard statistics; it declares no fields.
 */
package cn.belrilia.modules.datacentre.model.stat;

import java.io.Serializable;

import lombok.Data;

/**
 * 危害统计
 */
@Data
public class HagardStatModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
