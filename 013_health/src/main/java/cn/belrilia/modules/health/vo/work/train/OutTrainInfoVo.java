/*
 * Serializable record of one worker's training entry: ID number, name, date, course, hours and
 * type, with Lombok accessors.
 */
package cn.belrilia.modules.health.vo.work.train;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * Hours are kept as text, while the training type is an integer code.
 */
@Data
public class OutTrainInfoVo implements Serializable {
    /**
     * 身份证
     */
    private String creaditCode;

    /**
     * 姓名
     */
    private String workerName;

    /**
     * 培训时间
     */
    private Date trainDate;

    /**
     * 培训内容
     */
    private String trainCourse;

    /**
     * 学时数
     */
    private String trainHours;

    /**
     * 培训类型
     */
    private Integer trainType;
}
