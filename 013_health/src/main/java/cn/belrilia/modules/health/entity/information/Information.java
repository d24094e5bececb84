/*
 * Maps an information row made of a source code, a title, a click counter and a textId reference,
 * all read and written through @Data accessors.
 */
package cn.belrilia.modules.health.entity.information;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "information")
public class Information implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    private Integer source;
    private String title;
    @Column(name = "text_id")
    private Long textId;
    /**
     * An Integer wrapper, so a fresh instance's count is null, not zero, until code sets it.
     */
    @Column(name = "click_num")
    private Integer clickNum;

    private static final long serialVersionUID = 1L;
}
