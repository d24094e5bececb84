/*
 * Holds one enterprise's key-factor status: completion, defuse and problem flags overall, a
 * defuse/has pair each for monitoring, detection and physical check, and audit fields. Lombok
 * generates the accessors, toString, and equals and hashCode over every field.
 */
package cn.belrilia.modules.health.entity;

import java.io.Serializable;
import java.util.Date;

import jakarta.persistence.Id;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class KeyFactoryScore implements Serializable {

    /**
     * The id is part of the generated equals and hashCode, so an instance's hash changes when its
     * id is assigned. Keep unsaved instances out of hash sets.
     */
    @Id
    private Long id;

    /**
     * 企业id
     */
    private Long cid;

    /**
     * 是否完成
     */
    private Boolean isComplete;

    /**
     * 是否消除完毕
     */
    private Boolean isDefuse;

    /**
     * 是否有问题
     */
    private Boolean hasDefuse;

    /**
     * 创建时间
     */
    private Date createDate;

    /**
     * 创建人
     */
    private Long createBy;

    /**
     * 更新时间
     */
    private Date updateDate;

    /**
     * 更新人
     */
    private Long updateBy;

    /**
     * 是否可用
     */
    private Boolean isValid;


    /*
    监测
     */
    private Boolean defuseMonitor;

    private Boolean hasMonitor;


    /*
    检查
     */

    private Boolean defuseDetection;

    private Boolean hasDetection;



    /*
    体检
     */
    private Boolean defusePhysicalCheck;

    private Boolean hasPhysicalCheck;

}
