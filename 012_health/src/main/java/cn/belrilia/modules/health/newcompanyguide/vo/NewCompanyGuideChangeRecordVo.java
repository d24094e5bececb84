/*
 * Serializable value object holding one change record for a company guide: current and previous
 * type and status with their display names, who made or last edited the change and when, the
 * reason, materials, and reminder and pause times. Lombok's @Data generates accessors, equals and
 * hashCode, and @Accessors(chain = true) makes each setter return this. Jackson writes createDate,
 * updateDate and nextRemindTime as "yyyy-MM-dd HH:mm:ss"; pauseTime carries no pattern.
 */
package cn.belrilia.modules.health.newcompanyguide.vo;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * <p>
 * 功能描述：新建企业指引变更记录表
 * </p>
 */
@Data
@Accessors(chain = true)
public class NewCompanyGuideChangeRecordVo implements Serializable {
    /**
     * Fixed so Java serialization does not derive it from the class shape; changing it makes
     * earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = 1738957524259608454L;
    /**
     * 主键
     */
    private Long id;

    /**
     * 企业指引ID
     */
    private Long newCompanyId;

    /**
     * 客户ID
     */
    private Long cid;

    /**
     * 客户名称
     */
    private String cname;

    /**
     * 企业当前状态
     */
    private Byte status;

    /**
     * 企业当前状态名字
     */
    private String statusName;

    /**
     * 当前类型
     */
    private Byte type;

    /**
     * 当前类型名字
     */
    private String typeName;

    /**
     * 变更前类型
     */
    private Byte preType;

    /**
     * 变更前账户状态
     */
    private Byte preAccountStatus;

    /**
     * 变更前类型名字
     */
    private String preTypeName;

    /**
     * 变更人id
     */
    private Long createBy;

    /**
     * 变更人name
     */
    private String createByName;

    /**
     * 变更时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createDate;

    /**
     * 修改人id
     */
    private Long updatedBy;

    /**
     * 修改人name
     */
    private Long updatedByName;

    /**
     * 修改时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date updateDate;

    /**
     * 变更原因
     */
    private String changeReason;

    /**
     * 下次提醒节点时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime nextRemindTime;

    /**
     * 证明材料
     */
    private String materials;

    /**
     * 变更前的状态
     */
    private Byte lastStatus;

    /**
     * 变更前账户状态
     */
    private Byte lastAccountStatus;

    /**
     * 流程暂停开始时间
     */
    private Date pauseTime;

    /**
     * Written by hand, so Lombok generates no getter for preType, and Jackson serialization reads
     * through this method.
     */
    public Byte getPreType() {
        if (preType == null){
            // An unset preType reads as 0 while the field itself stays null.
            return 0;
        }
        return preType;
    }

}
