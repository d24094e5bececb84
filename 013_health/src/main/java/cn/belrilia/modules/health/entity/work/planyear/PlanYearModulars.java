/*
 * Maps one row of the plan_year_modulars table: a module type code, its display name, the name of
 * the bean that reports it, and optionally a jump URL and an icon. The id is left to the database
 * identity column on insert. Lombok generates accessors, toString and equals/hashCode over every
 * field, id included, so rows with equal content but different ids are unequal.
 */
package cn.belrilia.modules.health.entity.work.planyear;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 功能描述: 工作内容管理
 *
 * @decription: 作业计划对应表，用于记录下《专业作业》中各作业模块如果转化为作业计划
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@Table(name = "plan_year_modulars")
public class PlanYearModulars implements Serializable {

    private static final long serialVersionUID = -5131258581381577884L;

    /**
     * 标识
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    /**
     * 模块类型编码
     */
    @Column(name = "modular_code")
    private String modularCode;

    /**
     * 模块显示名称
     */
    @Column(name = "modular_name")
    private String modularName;

    /**
     * 模块对应的上报BEAN
     */
    @Column(name = "modular_bean")
    private String modularBean;

    /**
     * 模块如果跳转URL,则填写
     */
    @Column(name = "modular_url")
    private String modularUrl;

    /**
     * 模块对应的icon
     */
    @Column(name = "modular_icon")
    private String modularIcon;


}
