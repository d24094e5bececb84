/*
 * Carries the outcome of handling one pushed record: its unique ID, when it was handled, its
 * status, the department, the handler and the result text. Lombok supplies the accessors, equality
 * and toString.
 */
package cn.belrilia.modules.health.entity.work.assign.push;

import java.io.Serializable;
import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 推送处理结果
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class PushResult implements Serializable {
    private static final long serialVersionUID = 5223232292443621166L;
    private String uniqueId;// 记录唯一标识
    private Date dealTime;// 处理时间
    /**
     * Boxed Integer, so the status can be null when no status was set.
     */
    private Integer status;// 状态
    private String dealDeptName;// 处理科室
    private String dealWorker;// 处理人
    private String dealResult;// 处理结果

    public PushResult() {
    }


}
