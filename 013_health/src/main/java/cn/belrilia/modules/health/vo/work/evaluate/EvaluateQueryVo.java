package cn.belrilia.modules.health.vo.work.evaluate;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import lombok.Data;

/**
 * 评价子项 查询条件 vo
 *
 */
@Data
public class EvaluateQueryVo implements Serializable {

    /**
     * 业务范围查询条件
     */
    private Long cid;

    /**
     * 关键字
     */
    private String keywork;

    /**
     * 是否已完成
     */
    private Boolean isFinish = false;

    /**
     * 评价类型范围
     */
    private Set<String> eTypes = new HashSet<>();

    /**
     * 年
     */
    private Integer year;

    /**
     * 旧年份
     */
    private Integer oldYear;
}
