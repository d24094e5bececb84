/*
 * Maps a row of notification_template, keyed by integer type and status, whose eight fz string
 * fields each hold text for one stage, such as start, end, declare or check.
 */
package cn.belrilia.modules.health.supervise.entity.sys;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;
import java.io.Serializable;
import lombok.Data;

@Data
@Table(name = "notification_template")
public class NotificationTemplate implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;
    private Integer type;
    private Integer status;
    private Boolean isValid;
    private Long updateBy;
    @Transient
    private String updator;
    private String fzStart;
    private String fzEnd;
    private String fzDeclare;
    private String fzCheck;
    private String fzEvaluate;
    private String fzMain;
    private String fzHse;
    private String fzHealth;
}
