/*
 * Serializable map coordinate record holding two coordinate strings and a floor value.
 */
package cn.belrilia.modules.health.supervise.model.company.grade;

import java.io.Serializable;

import lombok.Data;

/**
 * 地图坐标对象
 */

@Data
public class MapRecord implements Serializable {
    /**
     * Pre-sized to two slots, both null until set.
     */
    private String[] coord = new String[2] ;
    // 楼层
    private String elevation;
}
