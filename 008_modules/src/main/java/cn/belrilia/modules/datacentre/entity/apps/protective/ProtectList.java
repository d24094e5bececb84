/*
 * Entity for protect_list: one item of protective equipment under a category id, with its class,
 * name, function, production, remarks and a validity flag.
 */
package cn.belrilia.modules.datacentre.entity.apps.protective;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

/**
 * 防护用品
 */
@Data
@Table(name = "protect_list")
public class ProtectList implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    /**
     * 防护用品分类id
     */
    private Long classId;
    private String ppeId;
    private String proClass;
    private String proName;
    private String function;
    private String remake;
    private String other;
    private String production;
    private Boolean isValid;
}
