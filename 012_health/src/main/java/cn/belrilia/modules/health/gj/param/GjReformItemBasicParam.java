/*
 * Holds the basic data of one rectification item: number, name, finder, find time, generation
 * source and the item source with its source id.
 */
package cn.belrilia.modules.health.gj.param;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * No field carries a validation constraint, so every field may arrive null, except
 * reformTtemSource, which defaults to 9 when not supplied.
 */
@Data
public class GjReformItemBasicParam implements Serializable {
    private static final long serialVersionUID = -4531418685025648263L;


    // region 整改事项基础信息
    private Long cid;
    /**
     * 整改编号
     */
    private String reformItemSn;

    /**
     * 整改名称
     */
    private String name;
    /**
     * 发现人员
     */
    private String finderName;

    /**
     * 发现时间
     */
    private Date findTime;

    /**
     * 生成源
     */
    private Integer generationSource;

    /**
     * 整改事项源
     */
    private Integer reformTtemSource = 9;

    /**
     * 整改事项源ID
     */
    private Long reformItemSourceId;
}
