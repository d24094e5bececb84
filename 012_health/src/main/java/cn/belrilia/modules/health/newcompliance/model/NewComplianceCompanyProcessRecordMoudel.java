/*
 * Carries one rectification record for a compliance promise: the objection appeal it belongs to, a
 * before/after update payload, an explanation, a proof file and a pass/fail status. When
 * validated, a null appeal ID or an empty update string is rejected with the given messages.
 */
package cn.belrilia.modules.health.newcompliance.model;

import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;

import java.io.Serializable;

import lombok.Data;

/**
 * 合规 承诺书-整改信息
 *
 */
@Data
public class NewComplianceCompanyProcessRecordMoudel implements Serializable {

	/**
	 * A fixed ID keeps serialized instances readable across recompiles while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = -6806082883612486136L;

	/**
    * 异议申诉ID
    */
	@NotNull(message = "异议申诉ID不能为空")
	private Long  objectionApplyId;

	/**
	 * 更新数据 json格式 {beforeUpdate:{field1:"",field2:""},"afterUpdate":{fidle1:"",field2:""}}
	 */
	@NotEmpty(message = "更新数据不能为空")
	private String updateData;

	/**
	 * 整改说明
	 */
	private String comment;

	/**
	 * 证明文件
	 */
	private String proveFile;
    /**
     * 状态 1 通过 2 未通过
     */
	private Byte type;
}
