/*
 * Maps one row of reform_item_message_receiver, pairing a business id and cid with a receiver id,
 * a Byte status code and an isValid flag.
 */
package cn.belrilia.modules.health.entity.work.reform;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "reform_item_message_receiver")
public class ReformItemMessageReceiver implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "business_id")
    private Long businessId;

    private Long reveiver;

    private Byte status;

    @Column(name = "is_valid")
    private Boolean isValid;
}
