/*
 * Holds the criteria of an advanced search over finished rectification items, with Lombok
 * generating accessors, equals, hashCode and toString; the string constants repeat field names,
 * and businessStatus starts at the finished value of StatusEnum.
 */
package cn.belrilia.modules.health.entity.work.reform.vo;

import cn.belrilia.modules.health.enums.sys.StatusEnum;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/*
 * 已完成工作-高级查询
 */
@Data
public class ReformItemFinishedSeniorSearch implements Serializable {

    /**
     * Fixed serialization version; keep it when only compatible field changes are made.
     */
    private static final long serialVersionUID = 1L;

    //ID
    private Long cid;
    //整改项名称
    private String reformItemName;
    /**
     * Each name constant equals its field name spelled out, so renaming a field means updating its
     * constant too.
     */
    public static final String REFORM_ITEM_NAME = "reformItemName";
    //整改项等级
    private Byte reformItemLevel;
    public static final String REFORM_ITEM_LEVEL = "reformItemLevel";
    //整改项来源
    private Byte reformItemSource;
    //     隐患类别
    private Byte reformItemType;

    //事项状态
    private Byte status;
    //链接整改情况
    private Byte urlStatus;
    /**
     * Names reformItemSource, not the status fields just above.
     */
    public static final String REFORM_ITEM_SOURCE = "reformItemSource";
    //整改责任人
    private Long reformDirector;
    public static final String REFORM_DIRECTOR = "reformDirector";
    //     验收责任人
    private Long acceptanceDirector;
    //是否与有害因素有关
    private Byte harmFactorStatus;
    public static final String HARM_FACTOR_STATUS = "harmFactorStatus";
    //有害因素类型
    private Byte harmFactorType;

    /**
     * Names acceptanceDirector, declared several lines up.
     */
    public static final String ACCEPTANCE_DIRECTOR = "acceptanceDirector";
    //要求完成期限
    public Date requireFinishTimeStart;
    /**
     * Start and end bound the required finish time; being public, they are reachable directly as
     * well as through Lombok accessors.
     */
    public Date requireFinishTimeEnd;
    public static final String REQUIRE_FINISH_TIME_START = "requireFinishTimeStart";
    public static final String REQUIRE_FINISH_TIME_END = "requireFinishTimeEnd";

    //生成类别
    private Byte generationType;

    //业务状态，默认已完成
    private Byte businessStatus=StatusEnum.finished.getValue();

    /**
     *超期时间
     */
    private Integer overTime;

}
