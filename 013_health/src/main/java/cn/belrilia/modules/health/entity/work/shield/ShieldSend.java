package cn.belrilia.modules.health.entity.work.shield;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
@Table(name = "shield_send")
public class ShieldSend implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    @Column(name = "send_time")
    private Date sendTime;

    @Column(name = "work_name")
    private String workName;

    @Transient
    private List<ShieldSendRecord> records;

    @Transient
    private List<ShieldSendFile> files1;
}
