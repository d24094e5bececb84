/*
 * Input for adding a reform item, with Lombok @Data generating accessors; every instance field is
 * an object type, so each stays null until set. The capitalised last field still yields
 * getReformGenerationSource.
 */
package cn.belrilia.modules.health.vo.summary;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 添加整改所需入参
 */
@Data
public class ReformAddParamXzxg implements Serializable {
    private static final long serialVersionUID = 1L;
    // 整改名称
    private String name;
    // 发现人名称
    private String finderName;
    // 发现时间
    private Date findTime;
    // 整改事项分级
    private Integer reformItemLevel;
    // 领域分类ID
    private Long cid;
    // 整改事项来源
    private Long reformItemSourceId;
    // 事项描述
    private String description;
    // 整改措施
    private String reformMeasure;
    // 整改生成来源
    private Byte ReformGenerationSource;


}
