/*
 * Row of sys_menu_area_v3 granting one menu to one area, with a flag for whether the grant reaches
 * lower-level areas and the usual validity and audit fields.
 */
package cn.belrilia.modules.health.supervise.entity.sys.v3;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import java.io.Serializable;
import java.util.Date;
import lombok.Data;

@Data
@Table(name = "sys_menu_area_v3")
public class SysMenuAreaV3 implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;
    private Long menuId;
    private Long areaId;
    /**
     * Held as an Integer rather than a Boolean; SysMenuAreaV3Vo documents 1 as yes and 0 as no.
     */
    private Integer isOpenLowerLevel;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
