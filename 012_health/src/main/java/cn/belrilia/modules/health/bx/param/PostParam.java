/*
 * Bundles four independent lists of append records into one serializable request body. Any list
 * may be null or empty.
 */
package cn.belrilia.modules.health.bx.param;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class PostParam implements Serializable {

    /**
     * These fields are package-private, so outside code reaches them through the accessors that
     * Lombok generates.
     */
    List<BxZybAppendParam> zybAppendParamList;

    List<BxJdAppendParam> jdAppendParamList;

    List<BxYszybAppendParam> yszybAppendParamList;

    List<BxFxhjAppendParam> fxhjAppendParamList;


}
