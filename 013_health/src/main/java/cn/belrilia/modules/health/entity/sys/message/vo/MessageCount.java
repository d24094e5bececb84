package cn.belrilia.modules.health.entity.sys.message.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * The number of unread messages of a business type (module).
 */
@Data
public class MessageCount implements Serializable {

    private static final long serialVersionUID = 1L;

    private Byte bussinesType;

    private Integer num;
}
