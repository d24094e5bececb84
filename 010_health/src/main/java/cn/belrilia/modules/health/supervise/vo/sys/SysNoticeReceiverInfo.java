package cn.belrilia.modules.health.supervise.vo.sys;

import java.io.Serializable;

import lombok.Data;

/**
 * <p>@description : 通知公告-接收方列表参数</p>
 */
@Data
public class SysNoticeReceiverInfo implements Serializable {

    /**
     * 接收人id
     */
    private Long receiverId;

    /**
     * 接收人类型
     */
    private String receiverType;

    /**
     * 接收人姓名
     */
    private String receiverName;

    /**
     * 推送状态
     */
    private String sendSate;

    /**
     * 阅读状态
     */
    private String readSate;

}
