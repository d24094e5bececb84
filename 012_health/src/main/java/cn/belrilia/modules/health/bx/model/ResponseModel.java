/*
 * Serializable wrapper carrying a list of save results, with Lombok-generated accessors.
 */
package cn.belrilia.modules.health.bx.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ResponseModel implements Serializable {

    private List<ResponseSaveResult> saveResultList;

}
