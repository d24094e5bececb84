/*
 * Adds one Boolean flag per field to the link record, each named for that field plus the suffix
 * Updable and read or written through hand-written getters and setters. The wrapper type lets
 * every flag be null as well as true or false, so code reading a flag must handle the unset case
 * before unboxing it.
 */
package cn.belrilia.modules.health.entity.work.thirdtime;

import java.io.Serializable;

public class TsProjectBasicinfoLinkUpdable extends TsProjectBasicinfoLink implements Serializable {

	/**
	 * Flags start out null because no constructor sets them, and the setters store whatever is
	 * passed, null included.
	 */
	private Boolean cidUpdable;


	private Boolean tsIdUpdable;


	private Boolean categoryUpdable;


	private Boolean linkIdUpdable;


	private Boolean createDateUpdable;


	private Boolean createByUpdable;


	private Boolean updateDateUpdable;


	private Boolean updateByUpdable;


	/**
	 * Its accessors keep the is prefix of the field, giving getIsValidUpdable and
	 * setIsValidUpdable rather than isValidUpdable.
	 */
	private Boolean isValidUpdable;


	private static final long serialVersionUID = 1L;

	public Boolean getCidUpdable() {
		return cidUpdable;
	}

	public void setCidUpdable(Boolean cidUpdable) {
		this.cidUpdable = cidUpdable;
	}

	public Boolean getTsIdUpdable() {
		return tsIdUpdable;
	}

	public void setTsIdUpdable(Boolean tsIdUpdable) {
		this.tsIdUpdable = tsIdUpdable;
	}

	public Boolean getCategoryUpdable() {
		return categoryUpdable;
	}

	public void setCategoryUpdable(Boolean categoryUpdable) {
		this.categoryUpdable = categoryUpdable;
	}

	public Boolean getLinkIdUpdable() {
		return linkIdUpdable;
	}

	public void setLinkIdUpdable(Boolean linkIdUpdable) {
		this.linkIdUpdable = linkIdUpdable;
	}

	public Boolean getCreateDateUpdable() {
		return createDateUpdable;
	}

	public void setCreateDateUpdable(Boolean createDateUpdable) {
		this.createDateUpdable = createDateUpdable;
	}

	public Boolean getCreateByUpdable() {
		return createByUpdable;
	}

	public void setCreateByUpdable(Boolean createByUpdable) {
		this.createByUpdable = createByUpdable;
	}

	public Boolean getUpdateDateUpdable() {
		return updateDateUpdable;
	}

	public void setUpdateDateUpdable(Boolean updateDateUpdable) {
		this.updateDateUpdable = updateDateUpdable;
	}

	public Boolean getUpdateByUpdable() {
		return updateByUpdable;
	}

	public void setUpdateByUpdable(Boolean updateByUpdable) {
		this.updateByUpdable = updateByUpdable;
	}

	public Boolean getIsValidUpdable() {
		return isValidUpdable;
	}

	public void setIsValidUpdable(Boolean isValidUpdable) {
		this.isValidUpdable = isValidUpdable;
	}
}
