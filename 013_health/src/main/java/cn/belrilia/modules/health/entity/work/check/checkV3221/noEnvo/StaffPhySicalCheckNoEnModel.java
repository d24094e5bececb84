/*
 * Holds one staff member's health-check status as a serializable bean: work status, on-duty and
 * leave dates, the check type needed, and whether today's checks are due or done. Lombok's @Data
 * generates its getters, setters, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.entity.work.check.checkV3221.noEnvo;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * <p>
 * 基础信息（职工）
 * </p>
 */
@Data
public class StaffPhySicalCheckNoEnModel implements Serializable {

    /**
     * Kept fixed so Java serialization still reads stored instances after rebuilds, as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private Long cid;

    private String cardId;

    /**
     * 用工名称
     */
    private String name;

    /**
     * 职工ID
     */
    private Long staffId;

    /**
     * 工作状态
     */
    private Byte workStatus;

    /**
     * 到岗时间
     */
    private Date beginTime;

    /**
     * 该职工首次到岗时间
     */
    private Date firstBeginTime;

    /**
     * 离岗时间
     */
    private Date leaveTime;

    /**
     * 需要的检测项类型
     */
    private Byte needCheckType;

    /**
     * 本日是否需要检测
     */
    private Boolean doCheck;

    /**
     * 连续未到岗次数
     */
    private Integer noWorkStatusNum;

    /**
     * 本日到岗检是否已检测
     */
    private Boolean doOnWorkCheck = false;

    /**
     * 本条数据目前是否有异常（false-正常  true-有异常）
     */
    private Boolean problem = false;

    /**
     * 是否暂缓检测
     */
    private Boolean zyjjz = false;

    /**
     * 体检类型  首次 定期 离岗
     */
    private String bodyCheckType;

    /**
     * Only checkTime carries a Jackson pattern, so it is written and parsed as year-month-day
     * hours:minutes:seconds text, while the other Date fields get Jackson's configured default.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date checkTime;

    private String idcardCode;

    /**
     * A boxed Boolean with no initializer, so it stays null until set, unlike doOnWorkCheck,
     * problem and zyjjz, which start as false.
     */
    private Boolean isThirdParty;
}
