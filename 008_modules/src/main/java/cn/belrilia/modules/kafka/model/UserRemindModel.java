/*
 * Kafka reminder payload that is Serializable through the empty base model; Lombok @Data generates
 * its accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.kafka.model;

import lombok.Data;

/**
 * 用户消息提醒模型
 **/
@Data
public class UserRemindModel extends KafkaBaseModel {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = -61092016116749183L;

    /**
     * 接收方用户ID
     *
     * @deprecated 建议使用{@link UserRemindModel#toUserIds}
     */
    @Deprecated
    private Long toUserId;

    /**
     * 接收方用户ID，支持多个
     */
    private String toUserIds;

    /**
     * 消息标题
     */
    private String msgTitle;

    /**
     * 发送的消息资源类型
     */
    private Integer msgResource;

    /**
     * 发送的消息类型
     */
    private Integer msgType;

    /**
     * 发送的消息跳转URL
     */
    private String msgUrl;

    /**
     * 发送的消息内容
     */
    private String msgContent;
}
