/*
 * Serializable result of a submitted training exam: total score, pass flag, start and end times,
 * and a duration text worked out from the two times whenever it is read.
 */
package cn.belrilia.modules.eduTraining.model;

import java.io.Serializable;
import java.time.Duration;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * <p>
 * 培训考试提交结果数据存储实体类
 * <p/>
 */
@EqualsAndHashCode
@Data
@NoArgsConstructor
public class TrainingExamResultModel implements Serializable {
    private static final long serialVersionUID = -6441742734740140449L;
    /**
     * 总分
     */
    private Integer score;
    /**
     * 是否合格 1合格 0不合格
     */
    private Integer isEligible;
    /**
     * 成绩用时
     */
    private String examTime;
    /**
     * 开始答题时间
     */
    private LocalDateTime beginTime;
    /**
     * 结束答题时间
     */
    private LocalDateTime endTime;

    /**
     * Recomputes examTime from beginTime and endTime on every call, stores it and returns it; a
     * value set through the setter is overwritten, or null is returned when either time is
     * missing.
     */
    public String getExamTime(){
        if (null == beginTime || null == endTime){
            return null;
        }
        Duration duration = Duration.between(beginTime,endTime);
        // Hours do not wrap at 24, while minutes and seconds take the remainder mod 60; 10:00:00
        // to 11:05:07.5 gives 01:05:07, with the milliseconds dropped.
        this.examTime = formatString(duration.toHours())+":"+formatString(duration.toMinutes()%60)+":"+formatString(duration.toMillis()/1000%60);
        return this.examTime;
    }

    /**
     * Pads a one-character value with a leading zero, so 7 becomes 07 and 123 stays 123.
     */
    private String formatString(Long s){
        String result = String.valueOf(s);
        if (result.length()<2){
            result = "0"+result;
        }
        return result;
    }
}
