/*
 * Holds no fields; only serialVersionUID 1L shapes its serialized form.
 */
package cn.belrilia.modules.platform.model.user;

import java.io.Serializable;

import lombok.Data;

@Data
public class UserCompanyModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
