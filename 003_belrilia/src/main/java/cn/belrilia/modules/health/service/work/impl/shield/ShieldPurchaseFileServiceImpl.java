/*
 * Stores a purchase's attached files in three groups, recorded as fileType 1, 2 and 3. A save
 * deletes the purchase's existing file rows and then inserts the current lists.
 */
package cn.belrilia.modules.health.service.work.impl.shield;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.shield.ShieldPurchaseFileMapper;
import cn.belrilia.modules.health.entity.work.shield.ShieldPurchase;
import cn.belrilia.modules.health.entity.work.shield.ShieldPurchaseFile;
import cn.belrilia.modules.health.service.work.shield.IShieldPurchaseFileService;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Service
@Transactional(readOnly = true)
public class ShieldPurchaseFileServiceImpl extends BaseServiceImpl<ShieldPurchaseFileMapper, ShieldPurchaseFile>
		implements IShieldPurchaseFileService {

	@Override
	@Transactional(readOnly = false)
	public void updateFilesByParent(ShieldPurchase data) {
		if (data == null){
			return;
		}
		deleteFilesByPid(data.getId());
		// Each group keeps its own type byte, and that byte is the only thing that tells files1,
		// files2 and files3 apart when they are read back.
		addFilesByType(data.getFiles1(), data, (byte)1);
		addFilesByType(data.getFiles2(), data, (byte) 2);
		addFilesByType(data.getFiles3(), data, (byte) 3);
	}

	private void deleteFilesByPid(Long pid) {
		if (pid == null){
			return;
		}
		Example example = new Example(ShieldPurchaseFile.class);
		example.createCriteria().andEqualTo("buyId", pid);
		this.dao.deleteByExample(example);
	}

	private void addFilesByType(List<ShieldPurchaseFile> files,ShieldPurchase data,Byte fileType) {
		if (files == null || files.size() == 0){
			return;
		}
		for(ShieldPurchaseFile file : files){
			// Entries without a fileId are skipped. Every stored row gets a fresh id from
			// idworker, so any id the caller sent is replaced.
			if (file.getFileId() == null) continue;
			setParentInfos(data, file);
			file.setFileType(fileType);
			file.setId(idworker.nextId());
			this.dao.insert(file);
		}
	}

	private void setParentInfos(ShieldPurchase data, ShieldPurchaseFile file) {
		file.setBuyId(data.getId());
		file.setCid(data.getCid());
		// File rows copy the parent's create user and date, not its update stamp.
		file.setCreateBy(data.getCreateBy());
		file.setCreateDate(data.getCreateDate());
		file.setUpdateBy(data.getUpdateBy());
		file.setUpdateDate(data.getUpdateDate());
	}

	@Override
	public List<ShieldPurchaseFile> getFilesByPid(Long buyId) {
		if (buyId == null) {
			return null;
		}
		Example example = new Example(ShieldPurchaseFile.class);
		example.createCriteria().andEqualTo("buyId", buyId);
		return this.dao.selectByExample(example);
	}

}
