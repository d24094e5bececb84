/*
 * Extends MsOther with a list of SysFileModel attachments, so file details can travel with the
 * record without being stored.
 */
package cn.belrilia.modules.health.mobile.entity.ms.emergency;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.entity.base.ms.MsOther;

import java.util.List;

import jakarta.persistence.Transient;

/**
 * <p>
 * 多发应急预案表
 * </p>
 *
 */
public class MsOtherMobile extends MsOther {

	private static final long serialVersionUID = -5822323975391067337L;
	
	@Transient
	private List<SysFileModel> fileList;

	public List<SysFileModel> getFileList() {
		return fileList;
	}

	public void setFileList(List<SysFileModel> fileList) {
		this.fileList = fileList;
	}
	
}
