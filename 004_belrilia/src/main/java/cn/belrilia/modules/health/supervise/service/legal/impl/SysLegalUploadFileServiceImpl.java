/*
 * Links regulations to uploaded files for each organisation. addFile records each new file id
 * against a regulation and skips pairs that already exist. setLegalUploadFileIdAndName gives each
 * regulation its file ids and display names, fetching the names from a remote file service over
 * Dubbo. SysLegalServiceImpl calls it on a paged list, so it must keep returning the list it was
 * given.
 */
package cn.belrilia.modules.health.supervise.service.legal.impl;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.supervise.dao.legal.SysLegalUploadFileMapper;
import cn.belrilia.modules.health.entity.sys.legal.SysLegal;
import cn.belrilia.modules.health.entity.sys.legal.SysLegalUploadFile;
import cn.belrilia.modules.health.supervise.service.legal.ISysLegalUploadFileService;

import java.util.ArrayList;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * <p>
 * 法规上传文件表 服务实现类
 * </p>
 *
 */
@Service
@DubboService
@Transactional(readOnly = true)
public class SysLegalUploadFileServiceImpl extends BaseServiceImpl<SysLegalUploadFileMapper, SysLegalUploadFile>
		implements ISysLegalUploadFileService {

	/**
	 * The remote file service is resolved through Dubbo, so each file name lookup is a network
	 * call.
	 */
	@DubboReference
	ISysFileProvideService sysFileServiceImpl;
	@Autowired
	SysLegalUploadFileMapper sysLegalUploadFileMapper;

	/**
	 * This query filters on isValid explicitly, while what selectExists checks depends on its
	 * mapper SQL.
	 */
	public List<SysLegalUploadFile> getByLegalIdAndFileId(Long orgId, Long id, Long fileId) {
		Example example = new Example(SysLegalUploadFile.class);
		Example.Criteria c = example.createCriteria();
		c.andEqualTo("orgId", orgId).andEqualTo("legalId", id).andEqualTo("fileId", fileId)
				.andEqualTo("isValid", Global.TRUE);
		example.setOrderByClause("id asc");
		return getListByExample(example);
	}

	public boolean getExistsByLegalIdAndFileId(Long orgId, Long id, Long fileId) {
		return sysLegalUploadFileMapper.selectExists(orgId, id, fileId);
	}

	/**
	 * 法规上传附件信息
	 */
	@Transactional(readOnly = false)
	public void addFile(Long id, Long[] fileIds, Long orgId, Long staffid) {
		// The method-level readOnly=false overrides the class's read-only setting, which these
		// inserts need. An empty array adds nothing.
		for (int i = 0; i < fileIds.length; i++) {
			boolean isFile = getExistsByLegalIdAndFileId(orgId, id, fileIds[i]);
			// Existing links are left as they are, so calling again with the same ids adds no new
			// rows.
			if (isFile == false) {
				SysLegalUploadFile sysLegalUploadFile = new SysLegalUploadFile();
				sysLegalUploadFile.setLegalId(id);
				sysLegalUploadFile.setFileId(fileIds[i]);
				sysLegalUploadFile.setOrgId(orgId);
				this.add(sysLegalUploadFile, staffid, null);
			}
		}
	}

	/**
	 * 返回一个带ID名称
	 */
	@Override
	public List<SysLegal> setLegalUploadFileIdAndName(List<SysLegal> list, Long orgId) {
		// Makes one query per regulation plus one remote call per file. A page of 10 regulations
		// with 2 files each therefore costs 10 queries and 20 remote calls.
		for (SysLegal sysLegal : list) {
			List<Long> fileIdList = new ArrayList<>();
			List<String> fileNameList = new ArrayList<>();
			Example example = new Example(SysLegalUploadFile.class);
			Example.Criteria c = example.createCriteria();
			// Files are matched by org as well as by regulation, so the same regulation can show
			// different files to different orgs.
			c.andEqualTo("orgId", orgId).andEqualTo("legalId", sysLegal.getId()).andEqualTo("isValid",
					Global.TRUE);
			example.setOrderByClause("id asc");
			List<SysLegalUploadFile> fileList = getListByExample(example);
			for (SysLegalUploadFile sysLegalUploadFile : fileList) {
				// Rows without a file id are skipped in both lists, which keeps fileIds and
				// fileNames the same length and aligned by index.
				if (sysLegalUploadFile.getFileId() != null) {
					fileIdList.add(sysLegalUploadFile.getFileId());
					SysFileModel sysFile = sysFileServiceImpl.getFileById(sysLegalUploadFile.getFileId());
					// The display name joins the name and the extension with a dot, so report and
					// pdf give report.pdf.
					fileNameList.add(sysFile.getFileName() + "." + sysFile.getFileExt());
				}
			}
			// Both lists are always set, and they are empty when a regulation has no files.
			sysLegal.setFileIds(fileIdList);
			sysLegal.setFileNames(fileNameList);
		}
		return list;
	}
}
