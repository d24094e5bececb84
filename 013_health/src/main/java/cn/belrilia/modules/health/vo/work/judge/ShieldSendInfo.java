package cn.belrilia.modules.health.vo.work.judge;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * Lombok-generated accessors expose a send count and a last send date.
 */
@Data
public class ShieldSendInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int sendNum;

    private Date lastSendDate;
}
