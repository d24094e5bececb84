/*
 * Serializable pair of a cid and a userId, with no table annotation.
 */
package cn.belrilia.modules.health.entity.sys.message.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class MessageParam implements Serializable {
    private Long cid;
    private Long userId;

    private static final long serialVersionUID = 1L;
}
