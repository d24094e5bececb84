/*
 * Reports the outcome of creating users: a result code, an error message, a count and the list of
 * user models concerned.
 */
package cn.belrilia.modules.health.supervise.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CreateUserResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer resultCode;
    private String errorMsg;
    private Integer count;
    private List<CreateUserModel> createUserModelList;
}
