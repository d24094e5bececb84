/*
 * Row of table message_user that pairs a messageId with a userId and a Byte messageState.
 */
package cn.belrilia.modules.health.entity.sys.message;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "message_user")
public class MessageUser implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    private Long messageId;
    private Long userId;
    private Byte messageState;
}
