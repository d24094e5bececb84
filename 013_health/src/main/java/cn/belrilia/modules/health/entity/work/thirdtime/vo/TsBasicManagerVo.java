/*
 * Has no fields, so all instances compare equal and share one hashCode.
 */
package cn.belrilia.modules.health.entity.work.thirdtime.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class TsBasicManagerVo implements Serializable {

    private static final long serialVersionUID = 1L;
}
