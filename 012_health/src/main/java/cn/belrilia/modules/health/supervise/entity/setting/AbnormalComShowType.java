/*
 * Maps a row of abnormal_com_show_type, which stores for one login user the abnormal types as a
 * single string, along with an isValid flag.
 */
package cn.belrilia.modules.health.supervise.entity.setting;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "abnormal_com_show_type")
public class AbnormalComShowType implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long loginUserId;
    private String abnormalTypes;
    private Boolean isValid;
}
