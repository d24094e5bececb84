/*
 * Flat variant holding a single shield and device per record; equals ignores inherited fields.
 */
package cn.belrilia.modules.health.vo.base.company;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 区域工种
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class AreaWorkInfoVo extends AreaWorkInfo {
    private Long shieldId;
    private String shieldName;
    private Long deviceId;
    private String deviceName;

}
