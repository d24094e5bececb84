/*
 * Maps a row of key_industry_set_selected, linking a user to one KeyIndustrySet through
 * industrySetId, with a validity flag.
 */
package cn.belrilia.modules.health.supervise.entity.homeset;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import java.io.Serializable;
import lombok.Data;

@Data
@Table(name = "key_industry_set_selected")
public class KeyIndustrySetSelected implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;
    private Long industrySetId;
    private Long userId;
    private Boolean isValid;
}
