/*
 * Work hall task item for last-exposure workers. It adds an unfinished count and a total to the
 * base item, and Lombok supplies the accessors.
 */
package cn.belrilia.modules.health.vo.work.thirdtime;

import cn.belrilia.modules.health.vo.work.BaseWorkItemVO;

import java.io.Serializable;

import lombok.Data;

/**
 * <p>
 * Title: ThirdtimeWorkItemVO
 * </p>
 * <p>
 * Description: 职业病工作大厅的三次劳动人员-任务
 * </p>
 */
@Data
public class ThirdtimeWorkItemVO extends BaseWorkItemVO implements Serializable {

    private static final long serialVersionUID = 4851738746471168720L;

    /**
     * 末次接触危害作业人员数未完成数量
     */
    private Integer tspNoFinishTotal = 0;

    /**
     * 末次接触危害作业人员总数
     */
    private Integer tspTotal = 0;
}
