/*
 * Maps a row of abnormal_com_ignore, an entry kept per login user with a type, an id, a name and a
 * message, plus delete and valid flags and update audit columns.
 */
package cn.belrilia.modules.health.supervise.entity.company;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import java.io.Serializable;
import java.util.Date;
import lombok.Data;

@Data
@Table(name = "abnormal_com_ignore")
public class AbnormalComIgnore implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;
    private Long loginUserId;
    private Integer comType;
    private Long comId;
    private String name;
    private String abnormalMsg;
    private Boolean isDelete;
    private Boolean isValid;
    private Long updateBy;
    private Date updateDate;
}
