/*
 * Manages attachment links between legal records and stored files: it checks for and adds links
 * per company, and fills file ids and names onto SysLegal rows. The links live in this service's
 * own table, while file names come from a remote ISysFileProvideService over Dubbo. Only addFile
 * writes.
 */
package cn.belrilia.modules.health.service.sys.impl.legal;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.dao.sys.legal.SysLegalUploadFileMapper;
import cn.belrilia.modules.health.entity.sys.legal.SysLegal;
import cn.belrilia.modules.health.entity.sys.legal.SysLegalUploadFile;
import cn.belrilia.modules.health.service.sys.legal.ISysLegalUploadFileService;

import java.util.ArrayList;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 描述：法规附件接口
 */

@DubboService
@Transactional(readOnly = true)
public class SysLegalUploadFileServiceImpl extends BaseServiceImpl<SysLegalUploadFileMapper, SysLegalUploadFile>
		implements ISysLegalUploadFileService {

	/**
	 * Remote file service; each getFileById call made here is a Dubbo round trip.
	 */
	@DubboReference
	ISysFileProvideService sysFileServiceImpl;

	@Autowired
	SysLegalUploadFileMapper sysLegalUploadFileMapper;

	public List<SysLegalUploadFile> getByLegalIdAndFileId(Long cid, Long id, Long fileId) {
		Example example = new Example(SysLegalUploadFile.class);
		Example.Criteria c = example.createCriteria();
		// All four conditions are ANDed, and rows come back in id order.
		c.andEqualTo("cid", cid).andEqualTo("legalId", id).andEqualTo("fileId", fileId).andEqualTo("isValid",
				Global.TRUE);
		example.setOrderByClause("id asc");
		return this.getListByExample(example);
	}

	public boolean getExistsByLegalIdAndFileId(Long cid, Long id, Long fileId) {
		return sysLegalUploadFileMapper.selectExists(cid, id, fileId);
	}

	@Transactional(readOnly = false)
	public void addFile(Long id, Integer fromTable, Long[] fileId2, Long cid, Long staffid) {
		// Each id is checked first and inserted only if no link exists, so calling again with the
		// same ids adds nothing new.
		for (int i = 0; i < fileId2.length; i++) {
			boolean isFile = getExistsByLegalIdAndFileId(cid, id, fileId2[i]);
			if (!isFile) {
				SysLegalUploadFile sysLegalUploadFile = new SysLegalUploadFile();
				sysLegalUploadFile.setLegalId(id);
				sysLegalUploadFile.setFromTable(fromTable);
				sysLegalUploadFile.setFileId(fileId2[i]);
				// The base-class add receives the staff id and cid; legalId, fromTable and fileId
				// are set here.
				add(sysLegalUploadFile, staffid,cid);
			}
		}
	}

	@Override
	public List<SysLegal> setLegalUploadFileIdAndName(List<SysLegal> list, Long cid) {
		// Costs one query per legal row plus one remote call per attached file. For example, a
		// page of 20 rows with 3 files each costs 20 queries and 60 remote calls.
		for (SysLegal sysLegal : list) {
			List<Long> fileIdList = new ArrayList<>();
			List<String> fileNameList = new ArrayList<>();
			Example example = new Example(SysLegalUploadFile.class);
			Example.Criteria c = example.createCriteria();
			c.andEqualTo("cid", cid).andEqualTo("legalId", sysLegal.getId()).andEqualTo("isValid", Global.TRUE).andEqualTo(
					"fromTable", sysLegal.getFromTable());
			example.setOrderByClause("id asc");
			List<SysLegalUploadFile> fileList = this.getListByExample(example);
			if (fileList != null) {
				for (SysLegalUploadFile sysLegalUploadFile : fileList) {
					// Null file ids are skipped. A file whose lookup returns null keeps its id but
					// gets no name, so fileIds and fileNames can differ in length and must not be
					// paired by index.
					if (sysLegalUploadFile.getFileId() != null) {
						fileIdList.add(sysLegalUploadFile.getFileId());
						SysFileModel sysFile = sysFileServiceImpl.getFileById(sysLegalUploadFile.getFileId());
						if (sysFile != null) {
							fileNameList.add(sysFile.getFileName());
						}
					}
				}
			}
			sysLegal.setFileIds(fileIdList);
			sysLegal.setFileNames(fileNameList);
		}
		return list;
	}
	
}
