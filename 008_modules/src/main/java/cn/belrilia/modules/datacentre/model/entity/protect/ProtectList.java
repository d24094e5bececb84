/*
 * Describes one protective equipment item within a class, with its ppeId, proClass, name,
 * function, remake and other texts, production and validity flag.
 */
package cn.belrilia.modules.datacentre.model.entity.protect;

import java.io.Serializable;

import lombok.Data;

/**
 * 防护用品
 */
@Data
public class ProtectList implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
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
