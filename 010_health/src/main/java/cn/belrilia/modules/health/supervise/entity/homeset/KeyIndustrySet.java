/*
 * Maps a row of key_industry_set, a user's named group of industries kept as id and name strings.
 */
package cn.belrilia.modules.health.supervise.entity.homeset;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;
import java.io.Serializable;
import lombok.Data;

@Data
@Table(name = "key_industry_set")
public class KeyIndustrySet implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;
    private Long userId;
    private String name;
    private String industryIds;
    private String industryNames;
    private Boolean isValid;
    @Transient
    private Boolean selected;
}
