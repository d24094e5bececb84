package cn.belrilia.modules.health.entity.work.shield;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
@Table(name = "shield_send_record")
public class ShieldSendRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long fetcher;

    @Transient
    private List<ShieldSendRecordDetail> details;
}
