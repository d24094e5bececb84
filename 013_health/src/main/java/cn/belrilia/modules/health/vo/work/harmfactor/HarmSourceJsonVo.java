/*
 * Links a harmid to the source text recorded for it; both may be null.
 */
package cn.belrilia.modules.health.vo.work.harmfactor;

import java.io.Serializable;

import lombok.Data;

@Data
public class HarmSourceJsonVo implements Serializable {
    private Long harmid;
    private String source;

    private static final long serialVersionUID = 1L;
}
