/*
 * Extends the notebook entity with display text: the overridden type and status setters fill
 * typeName and statusName alongside the stored codes, so any caller of these setters gets both at
 * once.
 */
package cn.belrilia.modules.platform.model.admin;

import cn.belrilia.modules.platform.entity.admin.AdminNotebook;
import cn.belrilia.modules.platform.enums.admin.AdminNotebookTypeEnum;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper=false)
public class AdminNotebookModel extends AdminNotebook {
	private static final long serialVersionUID = 1L;
	
	@ApiModelProperty(value = "问题创建人", hidden = true)
	private String creator;
	
	@Override
	public void setType(Byte type) {
		// A null type is ignored entirely, leaving both the stored code and typeName unchanged.
		if(type==null) return;
		super.setType(type);
		typeName = AdminNotebookTypeEnum.getName(type);
	}
	
	@Override
	public void setStatus(Byte status) {
		if(status==null) return;
		super.setStatus(status);
		// Only codes 1 and 2 map to a label; any other code is stored, but statusName keeps its
		// previous value.
		if(status==1){
			statusName="未解决";
		}else if(status ==2){
			statusName="已解决";
		}
	}
	@ApiModelProperty("问题类型")
	private String typeName;
	
	@ApiModelProperty("问题状态(1：未解决；2：已解决)")
	private String statusName;
	
}
