/*
 * Maps a protect_list row describing one protective item for a cid, with a name, a ppeId, a class
 * id, a function, a level, a class, a production field, other text and a validity flag.
 */
package cn.belrilia.modules.health.entity.work.shield;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "protect_list")
public class ProtectList implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "pro_name")
    private String proName;

    /**
     * ppeId is stored as a String in the ppe_id column, not as a numeric key.
     */
    @Column(name = "ppe_id")
    private String ppeId;

    private String other;

    /**
     * classId is a boxed Integer, so an unset value reads as null.
     */
    @Column(name = "class_id")
    private Integer classId;

    private String function;

    @Column(name = "pro_level")
    private String proLevel;

    @Column(name = "pro_class")
    private String proClass;

    private String production;

    private String remake;

    @Column(name = "is_valid")
    private Boolean isValid;
}
