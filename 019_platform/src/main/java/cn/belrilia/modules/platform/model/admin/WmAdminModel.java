/*
 * Holds a hazard factor with its recommended factor, type, warning slogan, warning image and
 * update time for display. Every field is marked Transient, so a JPA provider would map none of
 * them to a column, and Lombok generates the accessors and toString.
 */
package cn.belrilia.modules.platform.model.admin;

import java.io.Serializable;
import java.util.Date;

import jakarta.persistence.Transient;

import lombok.Data;
import lombok.ToString;

/**
 * @Title: WmAdminModel.java
 * @Package cn.belrilia.modules.platform.model.admin
 */
@Data
@ToString
public class WmAdminModel implements Serializable {

    private static final long serialVersionUID = -2343354476185704410L;
    /**
     * 危险因素Id
     */
    @Transient
    private Long hazardId;
    /**
     * 推荐因素Id
     */
    @Transient
    private Long recommendId;

    /**
     * 危险因素
     */
    @Transient
    private String hazardName;

    /**
     * 类型
     */
    @Transient
    private String typeId;

    /**
     * 提示框标语
     */
    @Transient
    private String warningLabel;

    /**
     * 警示图
     */
    @Transient
    private String warningImg;

    @Transient
    private Date updateDate;

}
