package cn.belrilia.modules.health.vo.base.company;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * With callSuper false, equals and hashCode compare only areaName and the two lists, ignoring
 * inherited work-type fields.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class AreaWorkInfoParseVo extends AreaWorkInfo {
    /**
     * 区域名称
     */
    private String areaName;
    /**
     * 防护设施列表
     */
    private List<AreaShield> shieldList;
    /**
     * 设备列表
     */
    private List<AreaDevice> deviceList;

    /**
     * Nested id/name pairs keep each area's protective facilities and devices as lists on one
     * record.
     */
    @Data
    public static class AreaShield implements Serializable {
        private Long shieldId;
        private String shieldName;
    }

    @Data
    public static class AreaDevice implements Serializable {
        private Long deviceId;
        private String deviceName;
    }

}
