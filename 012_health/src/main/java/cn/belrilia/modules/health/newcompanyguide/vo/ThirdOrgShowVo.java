/*
 * Serializable Lombok pair of an id and an areaId, both nullable Long values.
 */
package cn.belrilia.modules.health.newcompanyguide.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class ThirdOrgShowVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long areaId;
}
