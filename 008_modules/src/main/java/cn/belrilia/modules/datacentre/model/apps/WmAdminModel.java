/*
 * Serializable model of hazard warning-label data, with Lombok supplying the accessors; every
 * field carries JPA @Transient, which excludes it from persistence column mapping.
 */
package cn.belrilia.modules.datacentre.model.apps;

import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class WmAdminModel implements Serializable {
    private static final long serialVersionUID = -2343354476185704410L;
    /**
     * ID
     */
    @Transient
    private Long hazardId;
    /**
     * 推荐ID
     */
    @Transient
    private Long recommendId;

    @Transient
    private String hazardName;

    @Transient
    private String typeId;

    /**
     * 警告标签标示
     */
    @Transient
    private String warningLabel;

    /**
     * 警告标签图片
     */
    @Transient
    private String warningImg;

    @Transient
    private Date updateDate;

}
