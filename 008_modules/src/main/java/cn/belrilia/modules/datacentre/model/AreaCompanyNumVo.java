/*
 * Serializable Lombok bean pairing an area id with a total and two sub-counts.
 */
package cn.belrilia.modules.datacentre.model;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description: 本地归属地返回结果
 */
@Data
public class AreaCompanyNumVo implements Serializable {

    private static final long serialVersionUID = -4126580472976068702L;

    private Long areaId;
    private Integer num;
    /**
     * The two sub-counts start at 0, so an unset one reads as 0 while an unset num stays null.
     */
    private Integer normalNum=0;
    private Integer suspensionNum=0;

}
