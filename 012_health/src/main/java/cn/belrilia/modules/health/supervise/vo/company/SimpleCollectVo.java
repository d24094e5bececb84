/*
 * Holds a named tally with a category and extra text. The num field starts at 0L, and that
 * initializer runs under both constructors, so a new instance reports zero rather than null.
 */
package cn.belrilia.modules.health.supervise.vo.company;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class SimpleCollectVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long num = 0L;
    private String category;
    private String name;
    private String extra;

    public SimpleCollectVo(String name) {
        this.name = name;
    }
}
