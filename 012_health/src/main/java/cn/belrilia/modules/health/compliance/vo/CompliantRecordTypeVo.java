/*
 * Holds one record-type option as an integer key with its display text, is serializable, has
 * Lombok accessors, and is built with either the no-argument or the two-argument constructor.
 */
package cn.belrilia.modules.health.compliance.vo;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * <b style="color:red;">
 * 记录类型 KV
 * </b>
 */
@Data
@NoArgsConstructor
public class CompliantRecordTypeVo implements Serializable {

    private static final long serialVersionUID = 6062047691667066370L;

    /**
     * 记录类型 key
     */
    private Integer recordKey;

    /**
     * 记录类型 value
     */
    private String recordValue;

    public CompliantRecordTypeVo(Integer recordKey, String recordValue){
        this.recordKey = recordKey;
        this.recordValue = recordValue;
    }
}
