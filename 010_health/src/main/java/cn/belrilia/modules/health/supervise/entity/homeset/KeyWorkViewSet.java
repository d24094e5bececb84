/*
 * Maps a row of key_work_view_set, one user's settings that hold a high and a low integer for each
 * of four items: check, train, physical and dec, plus a validity flag.
 */
package cn.belrilia.modules.health.supervise.entity.homeset;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import java.io.Serializable;
import lombok.Data;

@Data
@Table(name = "key_work_view_set")
public class KeyWorkViewSet implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;
    private Long userId;
    private Boolean isValid;
    private Integer checkHigh;
    private Integer checkLow;
    private Integer trainHigh;
    private Integer trainLow;
    private Integer physicalHigh;
    private Integer physicalLow;
    private Integer decHigh;
    private Integer decLow;
}
