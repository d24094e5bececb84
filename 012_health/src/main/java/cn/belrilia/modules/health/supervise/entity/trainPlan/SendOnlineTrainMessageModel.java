/*
 * Holds a training push message as a serializable Lombok bean: @Data generates getters, setters,
 * equals, hashCode and toString over its seven instance fields.
 */
package cn.belrilia.modules.health.supervise.entity.trainPlan;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * @Description 推送培训信息model
 */

@Data
@ToString
@EqualsAndHashCode
public class SendOnlineTrainMessageModel implements Serializable {


    /**
     * Java deserialization accepts a stream for this class only when its recorded identifier
     * equals this value.
     */
    private static final long serialVersionUID = 4834311829165797412L;


    /**
     * 培训id
     */
    private Long id;

    /**
     * cid
     */
    private Long cid;

    /**
     * 机构id
     */
    private Long businessId;

    /**
     * 区域id
     */
    private Long areaId;

    /**
     * 培训级别
     */
    private Byte level;

    /**
     * 培训名称
     */
    private String trainName;

    /**
     * 线上培训的推送路径
     */
    private String processUrl;

}
