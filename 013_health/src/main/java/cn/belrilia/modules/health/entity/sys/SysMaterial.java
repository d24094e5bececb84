/*
 * Row of table sys_material with nameCh, nicknameCh and casNo text columns and three Boolean
 * flags. Every field is a wrapper type, so any column can come back null.
 */
package cn.belrilia.modules.health.entity.sys;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "sys_material")
public class SysMaterial implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    private Long cid;
    /**
     * For a Boolean wrapper field like this one, Lombok generates getIsValid and setIsValid rather
     * than isIsValid. A null here stays distinct from false.
     */
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "name_ch")
    private String nameCh;
    @Column(name = "nickname_ch")
    private String nicknameCh;
    @Column(name = "cas_no")
    private String casNo;
    @Column(name = "is_hazardous")
    private Boolean isHazardous;
    @Column(name = "is_etoxic")
    private Boolean isEtoxic;

    private static final long serialVersionUID = 1L;
}
