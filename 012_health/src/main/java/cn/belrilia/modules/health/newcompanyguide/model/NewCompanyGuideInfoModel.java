/*
 * Mutable, serializable data holder made of nullable wrapper and list fields; Lombok's @Data
 * generates its getters, setters, equals, hashCode and toString. It has no logic of its own, and
 * only nextRemindTime carries a fixed Jackson date pattern.
 */
package cn.belrilia.modules.health.newcompanyguide.model;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 新单户指导类
 *
 */
@Data
public class NewCompanyGuideInfoModel implements Serializable {

    /**
     * Changing this value makes earlier serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 5046617336684221911L;

    private Long id;

    /**
     * Held separately from idList; nothing in this class keeps the two in step.
     */
    private String ids;

    private List<Long> idList;

    /**
     * 所属客户
     */
    private Long cid;

    /**
     * 所选客户id
     */
    private List<Long> selectCids;

    /**
     * 菜单类型
     */
    private Byte menu;

    /**
     * 分类
     */
    private Byte type;

    /**
     * 短信发送状态
     */
    private Byte sendStatus;

    /**
     * 短信发送日期
     */
    private Date sendDate;

    /**
     * 异常处理环节
     */
    private Byte exceptionProgress;

    /**
     * 条线步骤
     */
    private Byte step;

    /**
     * 所属工商的行业大类
     */
    private Long industryCategory;

    /**
     * 工商行业代码
     */
    private String industryCategoryCode;

    /**
     * 工商行业大类列表
     */
    private List<Long> industryCategoryList;

    /**
     * 客户所属区域
     */
    private Long regionId;

    /**
     * 区域级别
     */
    private Byte regionLevel;

    /**
     * 是否完善电话
     */
    private Boolean telComplete;

    /**
     * 关键词
     */
    private String keyword;

    /**
     * Because this is a Boolean wrapper, Lombok generates getIsChoose and setIsChoose rather than
     * an is-prefixed getter.
     */
    private Boolean isChoose;

    /**
     * Unlike nextRemindTime, this has no JsonFormat, so Jackson's default Date handling applies.
     */
    private Date loginTimeStart;

    /**
     * Nothing here checks that the end comes after loginTimeStart.
     */
    private Date loginTimeEnd;

    private Long loginUserId;

    /**
     * 暂停预警
     */
    private Boolean pauseWarn;

    /**
     * 移出新单户
     */
    private Boolean moveCompany;

    /**
     * 下次提醒时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime nextRemindTime;

    /**
     * 距离下次提醒时间的天数
     */
    private Integer nextRemindDay;

    /**
     * 新单户来源
     */
    private Integer newCompanyDatasource;

    /**
     * 资料缺失情况
     */
    private Byte lackMaterialSituation;

    /**
     * 入会年份
     */
    private String enterNewComYear;

    /**
     * 所属一级或者二级机构
     */
    private Integer belongType;

    /**
     * 是否仅查询本级
     */
    private Boolean onlyThisLevel;
}
