/*
 * Maps rows of wm_base_list_view: a base's area, sign type and name, position and manager, plus
 * the order and keyword text columns. The @Transient areaIds list exists only in memory.
 */
package cn.belrilia.modules.health.entity.base.wmbase;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
@Table(name = "wm_base_list_view")
public class WmBaseListView implements Serializable {
    @Column(name = "area_id")
    private Long areaId;
    @Column(name = "sign_type")
    private Long signType;
    private String order;
    @Transient
    private List<Long> areaIds;
    private Long cid;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "area_name")
    private String areaName;
    @Column(name = "name_chs")
    private String nameChs;
    @Column(name = "position_addr")
    private String positionAddr;
    @Column(name = "sign_name")
    private String signName;
    private String keyword;
    @Column(name = "manager_id")
    private Long managerId;

    private static final long serialVersionUID = 1L;
}
