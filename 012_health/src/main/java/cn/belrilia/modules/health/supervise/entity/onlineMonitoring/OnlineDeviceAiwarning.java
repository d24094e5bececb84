/*
 * Holds one intelligent-warning record for an online monitoring device: audit fields, discovery
 * time, description, view record, on-duty staff name and ID card, and processing state. Lombok
 * generates the accessors, and chained accessors make each setter return this, so values can be
 * set in one expression. Fields marked Transient are not persisted. deviceNo and staffInfo carry
 * looked-up values alongside the stored deviceId and staff name and ID card.
 */
package cn.belrilia.modules.health.supervise.entity.onlineMonitoring;

import cn.belrilia.modules.health.entity.base.staff.StaffInfo;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
* @Description 智能预警实体
*/
@Data
@Accessors(chain = true)
public class OnlineDeviceAiwarning implements Serializable {

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Primary key in column ID. Under the IDENTITY strategy the database assigns it on insert, so
     * it stays null until the record is saved.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;

    private Long cid;

    /**
     * 设备编号
     */
    @Transient
    private String deviceNo;

    /**
     * 设备编号ID
     */
    private Long deviceId;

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
     * 是否有效
     */
    private Boolean isValid;

    /**
     * 类型
     */
    private Integer dataType;

    /**
     * 发现时间
     */
    private Date findTime;

    /**
     * 描述
     */
    private String desctible;

    /**
     * 查看记录
     */
    private String viewRecord;

    /**
     * 背景
     */
    private String backgroud;

    /**
     * 在岗人员姓名
     */
    private String staffInfoName;

    /**
     * 在岗人员身份证号
     */
    private String staffInfoIdcard;

    /**
     * 在岗人员信息
     */
    @Transient
    private StaffInfo staffInfo;

    /**
     * 状态
     */
    private Integer procState;
}
