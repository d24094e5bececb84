/*
 * One search condition: a key string and an untyped value, so numbers, text or lists can all be
 * passed.
 */
package cn.belrilia.modules.health.vo.base.historyBasic;

import java.io.Serializable;

import lombok.Data;

@Data
public class BasicEntityContentSearch implements Serializable {
    private String key;
    private Object value;

    private static final long serialVersionUID = 1L;
}
