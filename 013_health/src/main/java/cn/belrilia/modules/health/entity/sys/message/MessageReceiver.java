/*
 * Row of table message_receiver: a receiver id in reveiver, with receiverType, receiverName and
 * messageSate text, tied to a message row through messageId.
 */
package cn.belrilia.modules.health.entity.sys.message;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "message_receiver")
public class MessageReceiver implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    private Long reveiver;
    @Column(name = "receiver_type")
    private String receiverType;
    @Column(name = "receiver_name")
    private String receiverName;
    @Column(name = "message_sate")
    private String messageSate;
    @Column(name = "message_id")
    private Long messageId;

    private static final long serialVersionUID = 1L;
}
