/*
 * Maps a row of key_factors_set, a named set saved per user, with the chosen factors held as id
 * and name strings and default, checked and valid flags.
 */
package cn.belrilia.modules.health.supervise.entity.homeset;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import java.io.Serializable;
import lombok.Data;

@Data
@Table(name = "key_factors_set")
public class KeyFactorsSet implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;
    private Long userId;
    private String name;
    private String factorsIds;
    private String factorsNames;
    private Boolean isDefault;
    private Boolean isCheck;
    private Boolean isValid;
}
