/*
 * Value object pairing one shield item's id, name and counting unit with its per-year
 * ShieldSendInfo records; Lombok @Data supplies the accessors.
 */
package cn.belrilia.modules.health.entity.work.shield.vo;

import cn.belrilia.modules.health.enums.shield.ShieldCountUnitEnum;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ShieldSendCount implements Serializable {
    private static final long serialVersionUID = 7513962614296367286L;
    /**
     * 屏蔽项目名称
     */
    private String shieldName;
    /**
     * 屏蔽项目id
     */
    private String shieldId;

    /**
     * 屏蔽项目统计方式
     */
    private String unit;

    /**
     * 屏蔽项目统计方式名称
     */
    private String unitName;

    /**
     * 寄送信息
     */
    private List<ShieldSendInfo> sendInfos;

    /**
     * Rederives unitName from unit through ShieldCountUnitEnum on each call, so any value passed
     * to the setter is overwritten.
     */
    public String getUnitName() {
        unitName = ShieldCountUnitEnum.getName(unit);
        return unitName;
    }
}
