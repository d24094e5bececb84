/*
 * Serializable wrapper that carries a list of KeyFactorsSet entries as one object, with
 * Lombok-generated accessors.
 */
package cn.belrilia.modules.health.supervise.entity.homeset;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class KeyFactorsSetList implements Serializable {
    private static final long serialVersionUID = 7435788063211636505L;

    List<KeyFactorsSet> factorList;

}
