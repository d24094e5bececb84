/*
 * Maps one row of the sys_tip table to a serializable object, with each field bound to a named
 * column and Lombok generating the accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.entity.sys;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Table(name = "sys_tip")
@Data
public class SysTip implements Serializable {
    /**
     * A fixed value keeps serialized instances readable after the class is recompiled.
     */
    private static final long serialVersionUID = 4602754567012564492L;
    /**
     * IDENTITY leaves key creation to the database on insert, so id is null on a new instance
     * until it is saved.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long           id;

    @Column(name = "tip_code")
    private String         tipCode;

    @Column(name = "tip_title")
    private String         tipTitle;

    @Column(name = "tip_placement")
    private String         tipPlacement;

    @Column(name = "tip_trigger")
    private String         tipTrigger;

    /**
     * Boxed Boolean, so a null is_valid reads as null rather than false.
     */
    @Column(name = "is_valid")
    private Boolean        isValid;

    @Column(name = "create_by")
    private Long           createBy;

    @Column(name = "create_date")
    private Date           createDate;

    @Column(name = "update_by")
    private Long           updateBy;

    @Column(name = "update_date")
    private Date           updateDate;

    @Column(name = "tip_content")
    private String tipContent;
}
