/*
 * Maps param rows holding a key/value setting scoped by cid and area id, with a display name, a
 * description and a validity flag.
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
@Table(name = "param")
public class Param implements Serializable {
    private Long cid;
    @Column(name = "param_key")
    private String paramKey;
    @Column(name = "is_valid")
    private Boolean isValid;
    /**
     * The value is kept as a String, so numeric or boolean settings must be parsed by whatever
     * reads them.
     */
    @Column(name = "param_value")
    private String paramValue;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "area_id")
    private Long areaId;
    private String name;
    @Column(name = "param_describe")
    private String paramDescribe;

    private static final long serialVersionUID = 1L;
}
