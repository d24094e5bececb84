/*
 * Serializable value pairing a key factor's code and name with its state as a plain string,
 * unchecked against any enum; Lombok generates accessors, equals/hashCode and a constructor
 * ordered code, name, state.
 */
package cn.belrilia.modules.health.vo.work.keyFactory;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 要素状态
 **/
@Data
@NoArgsConstructor
@AllArgsConstructor
public class KeyFactoryStateVo implements Serializable {
    private static final long serialVersionUID = -1433424815315443639L;

    /**
     * 要素编码
     */
    private String keyFactorCode;

    /**
     * 要素名称
     */
    private String keyFactorName;


    /**
     * 要素状态 {@link cn.belrilia.modules.health.constant.YesNoNaEnums.YesNoNaAndDataEnums}
     */
    private String keyFactorState;


}
